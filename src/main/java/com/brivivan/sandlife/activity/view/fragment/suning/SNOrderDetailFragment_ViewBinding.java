/*
 * Binds the view fields of an SNOrderDetailFragment to the views in its inflated layout, and
 * clears them again. The constructor looks up each id in the source view with ButterKnife's Utils
 * and casts the result to the field's type. A missing id or a view of the wrong class makes the
 * lookup throw, and the message names the field. unbind works once per binding: it drops the
 * target and then nulls every field the constructor set.
 */
package com.brivivan.sandlife.activity.view.fragment.suning;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class SNOrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards is the marker that the bindings were
   * already cleared.
   */
  private SNOrderDetailFragment target;

  /**
   * Assumes source is the root of the inflated detail layout, since every id below is looked up
   * beneath it and each one is required.
   */
  public SNOrderDetailFragment_ViewBinding(SNOrderDetailFragment target, View source) {
    this.target = target;

    target.order_detail_recyleview = Utils.findRequiredViewAsType(source, R.id.order_detail_recyleview, "field 'order_detail_recyleview'", RecyclerView.class);
    // Bound as a plain View with no type check, so any widget class at this id is accepted.
    target.order_detail_view = Utils.findRequiredView(source, R.id.order_detail_view, "field 'order_detail_view'");
    target.ll_btn_tx = Utils.findRequiredViewAsType(source, R.id.ll_btn_tx, "field 'll_btn_tx'", LinearLayout.class);
    // These fields are cast to the project's MyTextView, so the layout must use that class at each
    // of these ids or binding fails when the fragment's view is created.
    target.tx_orderdetail_btn = Utils.findRequiredViewAsType(source, R.id.tx_orderdetail_btn, "field 'tx_orderdetail_btn'", MyTextView.class);
    target.orderdatail_tip = Utils.findRequiredViewAsType(source, R.id.orderdatail_tip, "field 'orderdatail_tip'", MyTextView.class);
    target.consignee_name = Utils.findRequiredViewAsType(source, R.id.consignee_name, "field 'consignee_name'", MyTextView.class);
    target.consignee_mobile = Utils.findRequiredViewAsType(source, R.id.consignee_mobile, "field 'consignee_mobile'", MyTextView.class);
    target.consignee_adress = Utils.findRequiredViewAsType(source, R.id.consignee_adress, "field 'consignee_adress'", MyTextView.class);
    target.sandlife_orderId = Utils.findRequiredViewAsType(source, R.id.sandlife_orderId, "field 'sandlife_orderId'", MyTextView.class);
    target.sn_orderId = Utils.findRequiredViewAsType(source, R.id.sn_orderId, "field 'sn_orderId'", MyTextView.class);
    target.order_time = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'order_time'", MyTextView.class);
    target.fragment_sn_orderdetail_cost_freight_tv = Utils.findRequiredViewAsType(source, R.id.fragment_sn_orderdetail_cost_freight_tv, "field 'fragment_sn_orderdetail_cost_freight_tv'", MyTextView.class);
    target.fragment_sn_orderdetail_total_amount_tv = Utils.findRequiredViewAsType(source, R.id.fragment_sn_orderdetail_total_amount_tv, "field 'fragment_sn_orderdetail_total_amount_tv'", MyTextView.class);
    target.fragment_sn_balance_order_detail_ll = Utils.findRequiredViewAsType(source, R.id.fragment_sn_balance_order_detail_ll, "field 'fragment_sn_balance_order_detail_ll'", LinearLayout.class);
    target.layout_order_safe_ll = Utils.findRequiredViewAsType(source, R.id.layout_order_safe_ll, "field 'layout_order_safe_ll'", LinearLayout.class);
    target.sn_order_detail_logistics = Utils.findRequiredViewAsType(source, R.id.sn_order_detail_logistics, "field 'sn_order_detail_logistics'", LinearLayout.class);
    target.sn_order_detail_new_logistics = Utils.findRequiredViewAsType(source, R.id.sn_order_detail_new_logistics, "field 'sn_order_detail_new_logistics'", MyTextView.class);
    target.logistics_img = Utils.findRequiredViewAsType(source, R.id.logistics_img, "field 'logistics_img'", ImageView.class);
    target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", LinearLayout.class);
    target.order_detail_img = Utils.findRequiredViewAsType(source, R.id.order_detail_img, "field 'order_detail_img'", ImageView.class);
    target.orderdatail_wait_paytime = Utils.findRequiredViewAsType(source, R.id.orderdatail_wait_paytime, "field 'orderdatail_wait_paytime'", MyTextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target has been nulled.
    SNOrderDetailFragment target = this.target;
    // A second unbind call ends here with an exception, because the first call already nulled the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the fragment outlive its view without still holding
    // references to the old view hierarchy.
    target.order_detail_recyleview = null;
    target.order_detail_view = null;
    target.ll_btn_tx = null;
    target.tx_orderdetail_btn = null;
    target.orderdatail_tip = null;
    target.consignee_name = null;
    target.consignee_mobile = null;
    target.consignee_adress = null;
    target.sandlife_orderId = null;
    target.sn_orderId = null;
    target.order_time = null;
    target.fragment_sn_orderdetail_cost_freight_tv = null;
    target.fragment_sn_orderdetail_total_amount_tv = null;
    target.fragment_sn_balance_order_detail_ll = null;
    target.layout_order_safe_ll = null;
    target.sn_order_detail_logistics = null;
    target.sn_order_detail_new_logistics = null;
    target.logistics_img = null;
    target.ll_more = null;
    target.order_detail_img = null;
    target.orderdatail_wait_paytime = null;
  }
}
