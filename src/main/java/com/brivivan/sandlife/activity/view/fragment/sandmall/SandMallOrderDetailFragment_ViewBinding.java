/*
 * Connects SandMallOrderDetailFragment's annotated view fields to the views in an inflated layout
 * and disconnects them again. The constructor looks up each id under the given root, checks its
 * type and stores it in the matching field of the fragment. unbind reverses this by nulling every
 * field, and it may run only once per binding.
 */
package com.brivivan.sandlife.activity.view.fragment.sandmall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

/**
 * Holds the fragment whose fields it filled, until unbind releases it.
 */
public class SandMallOrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value to detect a second call.
   */
  private SandMallOrderDetailFragment target;

  /**
   * Each lookup searches under source for the id. Utils.findRequiredViewAsType throws if the view
   * is absent or of the wrong class, using the quoted field description in its message, so a
   * missing view fails immediately instead of leaving a null field.
   */
  public SandMallOrderDetailFragment_ViewBinding(SandMallOrderDetailFragment target, View source) {
    this.target = target;

    target.sd_orderdetail_payways = Utils.findRequiredViewAsType(source, R.id.sd_orderdetail_payways, "field 'sd_orderdetail_payways'", MyTextView.class);
    target.sd_orderdetail_icon = Utils.findRequiredViewAsType(source, R.id.sd_orderdetail_icon, "field 'sd_orderdetail_icon'", ImageView.class);
    target.sd_orderdetail_product_name = Utils.findRequiredViewAsType(source, R.id.sd_orderdetail_product_name, "field 'sd_orderdetail_product_name'", MyTextView.class);
    target.sd_orderdetail_dispatching = Utils.findRequiredViewAsType(source, R.id.sd_orderdetail_dispatching, "field 'sd_orderdetail_dispatching'", MyTextView.class);
    target.sd_order_detail_recyleview = Utils.findRequiredViewAsType(source, R.id.sd_order_detail_recyleview, "field 'sd_order_detail_recyleview'", RecyclerView.class);
    // This field is a plain View, so the lookup needs no type check or cast.
    target.sd_order_detail_view = Utils.findRequiredView(source, R.id.sd_order_detail_view, "field 'sd_order_detail_view'");
    target.sd_order_detail_logistics = Utils.findRequiredViewAsType(source, R.id.sd_order_detail_logistics, "field 'sd_order_detail_logistics'", LinearLayout.class);
    target.sd_logistics_img = Utils.findRequiredViewAsType(source, R.id.sd_logistics_img, "field 'sd_logistics_img'", ImageView.class);
    target.sd_order_detail_new_logistics = Utils.findRequiredViewAsType(source, R.id.sd_order_detail_new_logistics, "field 'sd_order_detail_new_logistics'", MyTextView.class);
    target.sd_order_detail_img = Utils.findRequiredViewAsType(source, R.id.sd_order_detail_img, "field 'sd_order_detail_img'", ImageView.class);
    target.sd_orderdatail_tip = Utils.findRequiredViewAsType(source, R.id.sd_orderdatail_tip, "field 'sd_orderdatail_tip'", MyTextView.class);
    target.sd_orderdatail_wait_paytime = Utils.findRequiredViewAsType(source, R.id.sd_orderdatail_wait_paytime, "field 'sd_orderdatail_wait_paytime'", MyTextView.class);
    target.sd_consignee_name = Utils.findRequiredViewAsType(source, R.id.sd_consignee_name, "field 'sd_consignee_name'", MyTextView.class);
    target.sd_consignee_mobile = Utils.findRequiredViewAsType(source, R.id.sd_consignee_mobile, "field 'sd_consignee_mobile'", MyTextView.class);
    target.sd_consignee_adress = Utils.findRequiredViewAsType(source, R.id.sd_consignee_adress, "field 'sd_consignee_adress'", MyTextView.class);
    target.fragment_sd_orderdetail_cost_freight_tv = Utils.findRequiredViewAsType(source, R.id.fragment_sd_orderdetail_cost_freight_tv, "field 'fragment_sd_orderdetail_cost_freight_tv'", MyTextView.class);
    target.fragment_sd_orderdetail_total_amount_tv = Utils.findRequiredViewAsType(source, R.id.fragment_sd_orderdetail_total_amount_tv, "field 'fragment_sd_orderdetail_total_amount_tv'", MyTextView.class);
    target.sd_ll_more = Utils.findRequiredViewAsType(source, R.id.sd_ll_more, "field 'sd_ll_more'", LinearLayout.class);
    target.sd_sandlife_orderId = Utils.findRequiredViewAsType(source, R.id.sd_sandlife_orderId, "field 'sd_sandlife_orderId'", MyTextView.class);
    target.sd_order_time = Utils.findRequiredViewAsType(source, R.id.sd_order_time, "field 'sd_order_time'", MyTextView.class);
    target.sd_ll_btn_tx = Utils.findRequiredViewAsType(source, R.id.sd_ll_btn_tx, "field 'sd_ll_btn_tx'", LinearLayout.class);
    target.sd_tx_orderdetail_btn = Utils.findRequiredViewAsType(source, R.id.sd_tx_orderdetail_btn, "field 'sd_tx_orderdetail_btn'", MyTextView.class);
    target.fragment_sd_balance_order_detail_ll = Utils.findRequiredViewAsType(source, R.id.fragment_sd_balance_order_detail_ll, "field 'fragment_sd_balance_order_detail_ll'", LinearLayout.class);
  }

  /**
   * Releases every view reference so the fragment stops holding the old view hierarchy.
   */
  @Override
  public void unbind() {
    SandMallOrderDetailFragment target = this.target;
    // A second unbind on the same binding throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so any later call hits the check above.
    this.target = null;

    // Each bound field is reset to null, in the same order the constructor assigned them; the
    // fragment must not use these fields after this call.
    target.sd_orderdetail_payways = null;
    target.sd_orderdetail_icon = null;
    target.sd_orderdetail_product_name = null;
    target.sd_orderdetail_dispatching = null;
    target.sd_order_detail_recyleview = null;
    target.sd_order_detail_view = null;
    target.sd_order_detail_logistics = null;
    target.sd_logistics_img = null;
    target.sd_order_detail_new_logistics = null;
    target.sd_order_detail_img = null;
    target.sd_orderdatail_tip = null;
    target.sd_orderdatail_wait_paytime = null;
    target.sd_consignee_name = null;
    target.sd_consignee_mobile = null;
    target.sd_consignee_adress = null;
    target.fragment_sd_orderdetail_cost_freight_tv = null;
    target.fragment_sd_orderdetail_total_amount_tv = null;
    target.sd_ll_more = null;
    target.sd_sandlife_orderId = null;
    target.sd_order_time = null;
    target.sd_ll_btn_tx = null;
    target.sd_tx_orderdetail_btn = null;
    target.fragment_sd_balance_order_detail_ll = null;
  }
}
