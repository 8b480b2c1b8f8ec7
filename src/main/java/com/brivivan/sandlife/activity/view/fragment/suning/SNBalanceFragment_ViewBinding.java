/*
 * Connects SNBalanceFragment's view fields to the views under a given root view, matched by
 * resource id, and later disconnects them. The constructor fills every field once, so the fragment
 * can use the fields only after this object has been built. unbind nulls the same sixteen fields
 * and drops the target, which makes the binding single-use.
 */
package com.brivivan.sandlife.activity.view.fragment.suning;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

import zrc.widget.ZrcListView;

/**
 * Holds the only link from this binding to its fragment; a null target here marks the binding as
 * already released.
 */
public class SNBalanceFragment_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can reach the fragment's fields; it is set in the constructor and cleared
   * on the first unbind.
   */
  private SNBalanceFragment target;

  /**
   * Each lookup searches source for the id, casts the view to the given class and throws
   * IllegalStateException if the id is absent or the view has the wrong class; the quoted field
   * name is used only in that error text. Since the lookups run in order, the first failure leaves
   * the later fields unset.
   */
  public SNBalanceFragment_ViewBinding(SNBalanceFragment target, View source) {
    this.target = target;

    target.consignee_RL = Utils.findRequiredViewAsType(source, R.id.fragment_sn_balance_consignee_rl, "field 'consignee_RL'", RelativeLayout.class);
    target.consignee_LL = Utils.findRequiredViewAsType(source, R.id.fragment_sn_balance_consignee_ll, "field 'consignee_LL'", LinearLayout.class);
    target.consignee_tv = Utils.findRequiredViewAsType(source, R.id.fragment_sn_balance_consignee_tv, "field 'consignee_tv'", MyTextView.class);
    target.consignee_name_TV = Utils.findRequiredViewAsType(source, R.id.fragment_sn_balance_consignee_name_tv, "field 'consignee_name_TV'", MyTextView.class);
    target.consignee_contact_TV = Utils.findRequiredViewAsType(source, R.id.fragment_sn_balance_consignee_contact_tv, "field 'consignee_contact_TV'", MyTextView.class);
    target.consignee_address_TV = Utils.findRequiredViewAsType(source, R.id.fragment_sn_balance_consignee_address_tv, "field 'consignee_address_TV'", MyTextView.class);
    target.order_ListView = Utils.findRequiredViewAsType(source, R.id.fragment_sn_balance_order_zrc, "field 'order_ListView'", ZrcListView.class);
    target.order_postage_TV = Utils.findRequiredViewAsType(source, R.id.fragment_sn_balance_order_postage_tv, "field 'order_postage_TV'", MyTextView.class);
    target.order_total_amount_TV = Utils.findRequiredViewAsType(source, R.id.fragment_sn_balance_order_total_amount_tv, "field 'order_total_amount_TV'", MyTextView.class);
    target.pay_mode_TV = Utils.findRequiredViewAsType(source, R.id.fragment_sn_balance_pay_mode_tv, "field 'pay_mode_TV'", MyTextView.class);
    target.send_mode_TV = Utils.findRequiredViewAsType(source, R.id.fragment_sn_balance_send_mode_tv, "field 'send_mode_TV'", MyTextView.class);
    target.final_amount_TV = Utils.findRequiredViewAsType(source, R.id.fragment_sn_balance_final_amount_tv, "field 'final_amount_TV'", MyTextView.class);
    target.submit_order_LL = Utils.findRequiredViewAsType(source, R.id.fragment_sn_balance_submit_order_ll, "field 'submit_order_LL'", LinearLayout.class);
    target.order_fail_LL = Utils.findRequiredViewAsType(source, R.id.fragment_sn_balance_order_fail_ll, "field 'order_fail_LL'", LinearLayout.class);
    // These last two ids carry a different layout prefix from the rest, yet they are required like
    // the others and must be found under source, or construction fails.
    target.fail_message_TV = Utils.findRequiredViewAsType(source, R.id.layout_order_submit_fail_tv, "field 'fail_message_TV'", MyTextView.class);
    target.fail_cancle_IV = Utils.findRequiredViewAsType(source, R.id.layout_order_submit_fail_cancle_iv, "field 'fail_cancle_IV'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the member is cleared, so the fields can still be
    // nulled after this.target is set to null.
    SNBalanceFragment target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment holds no views after
    // unbind and any later use of them fails with a null reference.
    target.consignee_RL = null;
    target.consignee_LL = null;
    target.consignee_tv = null;
    target.consignee_name_TV = null;
    target.consignee_contact_TV = null;
    target.consignee_address_TV = null;
    target.order_ListView = null;
    target.order_postage_TV = null;
    target.order_total_amount_TV = null;
    target.pay_mode_TV = null;
    target.send_mode_TV = null;
    target.final_amount_TV = null;
    target.submit_order_LL = null;
    target.order_fail_LL = null;
    target.fail_message_TV = null;
    target.fail_cancle_IV = null;
  }
}
