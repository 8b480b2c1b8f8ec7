/*
 * Connects the order-list row holder to its row's child views. The constructor finds fifteen views
 * by id and writes them into the holder's fields, and unbind nulls each field so the holder no
 * longer refers to the row. The binding keeps the holder in target between the two calls, and
 * unbind may be called once.
 */
package com.brivivan.sandlife.activity.view.adapter.sandmall;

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

public class SDOrderListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; the constructor sets it and unbind clears it, which is how a repeated
   * unbind is detected.
   */
  private SDOrderListAdapter.MyViewHolder target;

  public SDOrderListAdapter$MyViewHolder_ViewBinding(SDOrderListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Typed lookups throw with the quoted field name if an id is absent from the row or the found
    // view is not of the requested class. A layout change that drops or retypes any of these views
    // therefore fails here instead of later.
    target.tv_item_sd_orderlist_orderid = Utils.findRequiredViewAsType(source, R.id.tv_item_sd_orderlist_orderid, "field 'tv_item_sd_orderlist_orderid'", MyTextView.class);
    target.tv_item_sd_orderlist_state = Utils.findRequiredViewAsType(source, R.id.tv_item_sd_orderlist_state, "field 'tv_item_sd_orderlist_state'", MyTextView.class);
    target.ll_sd_hsvlist = Utils.findRequiredViewAsType(source, R.id.ll_sd_hsvlist, "field 'll_sd_hsvlist'", LinearLayout.class);
    target.sd_hslv = Utils.findRequiredViewAsType(source, R.id.sd_hslv, "field 'sd_hslv'", HorizontalScrollView.class);
    target.item_sd_orderlist_hsv_ll = Utils.findRequiredViewAsType(source, R.id.item_sd_orderlist_hsv_ll, "field 'item_sd_orderlist_hsv_ll'", LinearLayout.class);
    target.iv_item_sd_orderlist_pic = Utils.findRequiredViewAsType(source, R.id.iv_item_sd_orderlist_pic, "field 'iv_item_sd_orderlist_pic'", ImageView.class);
    target.tv_item_sd_orderlist_name = Utils.findRequiredViewAsType(source, R.id.tv_item_sd_orderlist_name, "field 'tv_item_sd_orderlist_name'", MyTextView.class);
    target.item_sd_orderlist_short_name = Utils.findRequiredViewAsType(source, R.id.item_sd_orderlist_short_name, "field 'item_sd_orderlist_short_name'", MyTextView.class);
    target.btn_sd_orerlist_pay = Utils.findRequiredViewAsType(source, R.id.btn_sd_orerlist_pay, "field 'btn_sd_orerlist_pay'", MyButton.class);
    target.tv_item_sd_orderlist_number = Utils.findRequiredViewAsType(source, R.id.tv_item_sd_orderlist_number, "field 'tv_item_sd_orderlist_number'", MyTextView.class);
    target.tv_item_sd_orderlist_amount = Utils.findRequiredViewAsType(source, R.id.tv_item_sd_orderlist_amount, "field 'tv_item_sd_orderlist_amount'", MyTextView.class);
    target.rl_sd_pay = Utils.findRequiredViewAsType(source, R.id.rl_sd_pay, "field 'rl_sd_pay'", RelativeLayout.class);
    target.sd_all_layout = Utils.findRequiredViewAsType(source, R.id.sd_all_layout, "field 'sd_all_layout'", LinearLayout.class);
    target.sd_orderlist_payment = Utils.findRequiredViewAsType(source, R.id.sd_orderlist_payment, "field 'sd_orderlist_payment'", MyTextView.class);
    // The divider is looked up without a type check because its holder field is a plain View; the
    // view must still exist.
    target.sd_line_view = Utils.findRequiredView(source, R.id.sd_line_view, "field 'sd_line_view'");
  }

  @Override
  public void unbind() {
    SDOrderListAdapter.MyViewHolder target = this.target;
    // Copying target into a local first lets the method clear this.target before nulling the
    // holder fields; a second call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_item_sd_orderlist_orderid = null;
    target.tv_item_sd_orderlist_state = null;
    target.ll_sd_hsvlist = null;
    target.sd_hslv = null;
    target.item_sd_orderlist_hsv_ll = null;
    target.iv_item_sd_orderlist_pic = null;
    target.tv_item_sd_orderlist_name = null;
    target.item_sd_orderlist_short_name = null;
    target.btn_sd_orerlist_pay = null;
    target.tv_item_sd_orderlist_number = null;
    target.tv_item_sd_orderlist_amount = null;
    target.rl_sd_pay = null;
    target.sd_all_layout = null;
    target.sd_orderlist_payment = null;
    target.sd_line_view = null;
  }
}
