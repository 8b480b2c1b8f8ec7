/*
 * Binds the four views of one order-item row onto a MyViewHolder of the wait-pay adapter, and
 * clears them again in unbind().
 */
package com.brivivan.sandlife.activity.view.activity.baoyifu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class Byf_OrderDetail_WaitPayActivity$MyAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private Byf_OrderDetail_WaitPayActivity.MyAdapter.MyViewHolder target;

  public Byf_OrderDetail_WaitPayActivity$MyAdapter$MyViewHolder_ViewBinding(
      Byf_OrderDetail_WaitPayActivity.MyAdapter.MyViewHolder target, View source) {
    // Kept only so unbind() can reach the holder. unbind() nulls it first, so a second call
    // throws.
    this.target = target;

    // Any id missing from the row layout, or a view of another type, makes construction fail with
    // the quoted field name.
    target.iv_detailIcon = Utils.findRequiredViewAsType(source, R.id.iv_detail_icon, "field 'iv_detailIcon'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.item_byf_order_detail_pay_name, "field 'tv_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.item_byf_order_detail_pay_price, "field 'tv_price'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.item_byf_order_detail_pay_num, "field 'tv_num'", TextView.class);
  }

  @Override
  public void unbind() {
    Byf_OrderDetail_WaitPayActivity.MyAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row views.
    target.iv_detailIcon = null;
    target.tv_name = null;
    target.tv_price = null;
    target.tv_num = null;
  }
}
