/*
 * Connects the order-detail row holder to the views in its inflated row. The constructor looks up
 * six child views by id and stores each one in the matching holder field, and unbind clears those
 * fields again. The constructor must run before the holder's fields are read, and unbind may run
 * once.
 */
package com.brivivan.sandlife.activity.view.adapter.sandmall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class SDOrderDetailAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SDOrderDetailAdapter.MyViewHolder target;

  public SDOrderDetailAdapter$MyViewHolder_ViewBinding(SDOrderDetailAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing from the row or
    // the view has a different class, so the row layout must contain all six ids.
    target.sd_good_iv = Utils.findRequiredViewAsType(source, R.id.sd_good_iv, "field 'sd_good_iv'", ImageView.class);
    target.sd_good_name = Utils.findRequiredViewAsType(source, R.id.sd_good_name, "field 'sd_good_name'", MyTextView.class);
    target.sd_good_count = Utils.findRequiredViewAsType(source, R.id.sd_good_count, "field 'sd_good_count'", MyTextView.class);
    target.sd_good_price = Utils.findRequiredViewAsType(source, R.id.sd_good_price, "field 'sd_good_price'", MyTextView.class);
    target.sd_btn_check_tracking = Utils.findRequiredViewAsType(source, R.id.sd_btn_check_tracking, "field 'sd_btn_check_tracking'", MyButton.class);
    target.ll_sd_orderdetail = Utils.findRequiredViewAsType(source, R.id.ll_sd_orderdetail, "field 'll_sd_orderdetail'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SDOrderDetailAdapter.MyViewHolder target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sd_good_iv = null;
    target.sd_good_name = null;
    target.sd_good_count = null;
    target.sd_good_price = null;
    target.sd_btn_check_tracking = null;
    target.ll_sd_orderdetail = null;
  }
}
