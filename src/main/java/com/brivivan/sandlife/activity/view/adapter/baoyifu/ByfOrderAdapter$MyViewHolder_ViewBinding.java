/*
 * Fills the fourteen view fields of ByfOrderAdapter.MyViewHolder from an inflated order row and
 * later releases them. The constructor resolves each R.id under the source view and fails if a
 * view is absent or not of the declared type. unbind nulls exactly the same fields, so the holder
 * no longer references the row's views.
 */
package com.brivivan.sandlife.activity.view.adapter.baoyifu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class ByfOrderAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ByfOrderAdapter.MyViewHolder target;

  @UiThread
  public ByfOrderAdapter$MyViewHolder_ViewBinding(ByfOrderAdapter.MyViewHolder target,
      View source) {
    // Keeping target lets unbind later clear the same holder.
    this.target = target;

    // The quoted field name appears in the error raised when a lookup fails.
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    target.tv_order_id = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tv_order_id'", TextView.class);
    target.tv_order_state = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tv_order_state'", TextView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_coupon_name = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tv_coupon_name'", TextView.class);
    target.tv_coupon_price = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tv_coupon_price'", TextView.class);
    target.tv_coupon_count = Utils.findRequiredViewAsType(source, R.id.tv_coupon_count, "field 'tv_coupon_count'", TextView.class);
    target.tv_total_amt = Utils.findRequiredViewAsType(source, R.id.tv_total_amt, "field 'tv_total_amt'", TextView.class);
    target.ll_operate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'll_operate'", LinearLayout.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    target.tv_buy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tv_buy'", TextView.class);
    target.tv_use = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'tv_use'", TextView.class);
    target.tv_use_time = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'tv_use_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is read and cleared before the fields, so a second unbind call throws
    // IllegalStateException rather than running twice. The holder object stays usable, but all of
    // its view fields become null.
    ByfOrderAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_item = null;
    target.tv_order_id = null;
    target.tv_order_state = null;
    target.iv_img = null;
    target.tv_coupon_name = null;
    target.tv_coupon_price = null;
    target.tv_coupon_count = null;
    target.tv_total_amt = null;
    target.ll_operate = null;
    target.tv_cancel = null;
    target.tv_pay = null;
    target.tv_buy = null;
    target.tv_use = null;
    target.tv_use_time = null;
  }
}
