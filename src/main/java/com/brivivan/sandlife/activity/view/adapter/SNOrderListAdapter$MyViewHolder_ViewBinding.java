/*
 * Resolves the fourteen view fields of one order-list row by id into a
 * SNOrderListAdapter.MyViewHolder, which ButterKnife.bind in the holder constructor finds by this
 * class name. The constructor must run with the row root as source so every id can be found;
 * unbind then nulls the same fourteen fields and releases the holder. unbind works once: calling
 * it again throws IllegalStateException, because the target reference has already been cleared.
 */
package com.brivivan.sandlife.activity.view.adapter;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class SNOrderListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SNOrderListAdapter.MyViewHolder target;

  public SNOrderListAdapter$MyViewHolder_ViewBinding(SNOrderListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row layout or the view isn't of the
    // requested class; the string names the field in that error.
    target.tv_item_orderlist_orderid = Utils.findRequiredViewAsType(source, R.id.tv_item_orderlist_orderid, "field 'tv_item_orderlist_orderid'", MyTextView.class);
    target.tv_item_orderlist_state = Utils.findRequiredViewAsType(source, R.id.tv_item_orderlist_state, "field 'tv_item_orderlist_state'", MyTextView.class);
    target.ll_hsvlist = Utils.findRequiredViewAsType(source, R.id.ll_hsvlist, "field 'll_hsvlist'", LinearLayout.class);
    target.hslv = Utils.findRequiredViewAsType(source, R.id.hslv, "field 'hslv'", HorizontalScrollView.class);
    target.item_orderlist_hsv_ll = Utils.findRequiredViewAsType(source, R.id.item_orderlist_hsv_ll, "field 'item_orderlist_hsv_ll'", LinearLayout.class);
    target.iv_item_orderlist_pic = Utils.findRequiredViewAsType(source, R.id.iv_item_orderlist_pic, "field 'iv_item_orderlist_pic'", ImageView.class);
    target.tv_item_orderlist_name = Utils.findRequiredViewAsType(source, R.id.tv_item_orderlist_name, "field 'tv_item_orderlist_name'", MyTextView.class);
    target.btn_orerlist_pay = Utils.findRequiredViewAsType(source, R.id.btn_orerlist_pay, "field 'btn_orerlist_pay'", MyButton.class);
    target.tv_item_orderlist_number = Utils.findRequiredViewAsType(source, R.id.tv_item_orderlist_number, "field 'tv_item_orderlist_number'", MyTextView.class);
    target.tv_item_orderlist_amount = Utils.findRequiredViewAsType(source, R.id.tv_item_orderlist_amount, "field 'tv_item_orderlist_amount'", MyTextView.class);
    target.rl_pay = Utils.findRequiredViewAsType(source, R.id.rl_pay, "field 'rl_pay'", RelativeLayout.class);
    target.all_layout = Utils.findRequiredViewAsType(source, R.id.all_layout, "field 'all_layout'", LinearLayout.class);
    target.orderlist_payment = Utils.findRequiredViewAsType(source, R.id.orderlist_payment, "field 'orderlist_payment'", MyTextView.class);
    // line_view uses the untyped lookup since the holder declares it as a plain View, so any
    // widget class under that id is accepted.
    target.line_view = Utils.findRequiredView(source, R.id.line_view, "field 'line_view'");
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the guard below trips on every
    // call after the first.
    SNOrderListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row views.
    target.tv_item_orderlist_orderid = null;
    target.tv_item_orderlist_state = null;
    target.ll_hsvlist = null;
    target.hslv = null;
    target.item_orderlist_hsv_ll = null;
    target.iv_item_orderlist_pic = null;
    target.tv_item_orderlist_name = null;
    target.btn_orerlist_pay = null;
    target.tv_item_orderlist_number = null;
    target.tv_item_orderlist_amount = null;
    target.rl_pay = null;
    target.all_layout = null;
    target.orderlist_payment = null;
    target.line_view = null;
  }
}
