/*
 * Binds six order-detail widgets of an OrderDetailActivity by resource id and clears them again on
 * unbind: four MyTextView fields, one LinearLayout and one RelativeLayout. The one-argument
 * constructor looks them up under the activity window's decor view. unbind works once, and a
 * second call throws IllegalStateException.
 */
package com.brivivan.sandlife.activity.view.activity.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has another type, so the layout must contain all six ids.
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.layout_order_detail_tv_no, "field 'tv_no'", MyTextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.layout_order_detail_tv_date, "field 'tv_date'", MyTextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.layout_order_detail_tv_money, "field 'tv_money'", MyTextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.layout_order_detail_tv_state, "field 'tv_state'", MyTextView.class);
    target.ll_pay = Utils.findRequiredViewAsType(source, R.id.layout_order_detail_ll_pay, "field 'll_pay'", LinearLayout.class);
    target.rl_cancel = Utils.findRequiredViewAsType(source, R.id.layout_order_detail_rl_cancel, "field 'rl_cancel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail the null check above.
    this.target = null;

    target.tv_no = null;
    target.tv_date = null;
    target.tv_money = null;
    target.tv_state = null;
    target.ll_pay = null;
    target.rl_cancel = null;
  }
}
