/*
 * Looks up the balance screen's views in a given root view, stores each one into the matching
 * field of a JDBalanceFragment, and clears those fields again on unbind. The constructor must run
 * before the fragment reads any of its nineteen view fields. unbind may be called only once per
 * binding, because it drops the fragment reference before nulling the fields.
 */
package com.brivivan.sandlife.activity.view.fragment.jd;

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
 * Implements Butter Knife's Unbinder. The fragment reference doubles as the bound state: non-null
 * means the views are attached, and null means they have already been released.
 */
public class JDBalanceFragment_ViewBinding implements Unbinder {
  private JDBalanceFragment target;

  /**
   * Every lookup here is required. findRequiredViewAsType throws when source lacks the id or when
   * the view there is not of the given class, and the quoted field text goes into the error. A
   * layout that drops or retypes one of these ids therefore fails here, not later as a null field
   * in the fragment.
   */
  public JDBalanceFragment_ViewBinding(JDBalanceFragment target, View source) {
    this.target = target;

    target.consignee_RL = Utils.findRequiredViewAsType(source, R.id.fragment_jd_balance_consignee_rl, "field 'consignee_RL'", RelativeLayout.class);
    target.consignee_LL = Utils.findRequiredViewAsType(source, R.id.fragment_jd_balance_consignee_ll, "field 'consignee_LL'", LinearLayout.class);
    target.consignee_tv = Utils.findRequiredViewAsType(source, R.id.fragment_jd_balance_consignee_tv, "field 'consignee_tv'", MyTextView.class);
    target.consignee_name_TV = Utils.findRequiredViewAsType(source, R.id.fragment_jd_balance_consignee_name_tv, "field 'consignee_name_TV'", MyTextView.class);
    target.consignee_contact_TV = Utils.findRequiredViewAsType(source, R.id.fragment_jd_balance_consignee_contact_tv, "field 'consignee_contact_TV'", MyTextView.class);
    target.consignee_address_TV = Utils.findRequiredViewAsType(source, R.id.fragment_jd_balance_consignee_address_tv, "field 'consignee_address_TV'", MyTextView.class);
    target.selected_areas_RL = Utils.findRequiredViewAsType(source, R.id.fragment_jd_balance_selected_areas_rl, "field 'selected_areas_RL'", RelativeLayout.class);
    target.selected_areas_LL = Utils.findRequiredViewAsType(source, R.id.fragment_jd_balance_selected_areas_ll, "field 'selected_areas_LL'", LinearLayout.class);
    target.selected_areas_TV = Utils.findRequiredViewAsType(source, R.id.fragment_jd_balance_selected_areas_tv, "field 'selected_areas_TV'", MyTextView.class);
    // The order list is a ZrcListView from the zrc.widget library, so the layout must declare that
    // exact widget class under this id.
    target.order_ListView = Utils.findRequiredViewAsType(source, R.id.fragment_jd_balance_order_zrc, "field 'order_ListView'", ZrcListView.class);
    target.order_postage_TV = Utils.findRequiredViewAsType(source, R.id.fragment_jd_balance_order_postage_tv, "field 'order_postage_TV'", MyTextView.class);
    target.order_total_amount_TV = Utils.findRequiredViewAsType(source, R.id.fragment_jd_balance_order_total_amount_tv, "field 'order_total_amount_TV'", MyTextView.class);
    target.pay_mode_TV = Utils.findRequiredViewAsType(source, R.id.fragment_jd_balance_pay_mode_tv, "field 'pay_mode_TV'", MyTextView.class);
    target.send_mode_TV = Utils.findRequiredViewAsType(source, R.id.fragment_jd_balance_send_mode_tv, "field 'send_mode_TV'", MyTextView.class);
    target.final_amount_TV = Utils.findRequiredViewAsType(source, R.id.fragment_jd_balance_final_amount_tv, "field 'final_amount_TV'", MyTextView.class);
    target.submit_order_LL = Utils.findRequiredViewAsType(source, R.id.fragment_jd_balance_submit_order_ll, "field 'submit_order_LL'", LinearLayout.class);
    target.order_fail_LL = Utils.findRequiredViewAsType(source, R.id.fragment_jd_balance_order_fail_ll, "field 'order_fail_LL'", LinearLayout.class);
    // These two lookups use layout_order_submit_fail ids rather than fragment_jd_balance ones. The
    // views of that failure layout must therefore sit inside the same source view as the rest of
    // the screen.
    target.fail_message_TV = Utils.findRequiredViewAsType(source, R.id.layout_order_submit_fail_tv, "field 'fail_message_TV'", MyTextView.class);
    target.fail_cancle_IV = Utils.findRequiredViewAsType(source, R.id.layout_order_submit_fail_cancle_iv, "field 'fail_cancle_IV'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies the reference into a local before clearing the field, so the fields below can still
    // be nulled through it.
    JDBalanceFragment target = this.target;
    // A second unbind finds the field already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the fragment no longer holds these views after unbind, so they can
    // be released even while the fragment object lives on.
    target.consignee_RL = null;
    target.consignee_LL = null;
    target.consignee_tv = null;
    target.consignee_name_TV = null;
    target.consignee_contact_TV = null;
    target.consignee_address_TV = null;
    target.selected_areas_RL = null;
    target.selected_areas_LL = null;
    target.selected_areas_TV = null;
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
