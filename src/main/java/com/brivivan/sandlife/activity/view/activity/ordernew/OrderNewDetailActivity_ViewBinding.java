/*
 * Fills the view fields of an OrderNewDetailActivity from its inflated layout and clears them
 * again. The constructor looks up each field's view by id under a root view. ButterKnife's
 * Utils.findRequiredViewAsType throws an exception naming the field if a view is missing or has
 * another type. unbind is the reverse step: it may run once per binding and sets every field it
 * filled back to null, so the activity stops holding its views.
 */
package com.brivivan.sandlife.activity.view.activity.ordernew;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class OrderNewDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private OrderNewDetailActivity target;

  @UiThread
  public OrderNewDetailActivity_ViewBinding(OrderNewDetailActivity target) {
    // Uses the window's decor view as the search root, so every id must be present somewhere in
    // the activity's content, and this form only works after setContentView has inflated the
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderNewDetailActivity_ViewBinding(OrderNewDetailActivity target, View source) {
    // Stored before any lookup so unbind can reach the activity later; lookups run in field order,
    // so the first missing id aborts the constructor with the earlier fields already assigned.
    this.target = target;

    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.tv_address_name = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tv_address_name'", TextView.class);
    target.tv_address_phone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tv_address_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.ll_seller = Utils.findRequiredViewAsType(source, R.id.ll_seller, "field 'll_seller'", LinearLayout.class);
    target.iv_seller = Utils.findRequiredViewAsType(source, R.id.iv_seller, "field 'iv_seller'", ImageView.class);
    target.tv_seller = Utils.findRequiredViewAsType(source, R.id.tv_seller, "field 'tv_seller'", TextView.class);
    target.rv_good = Utils.findRequiredViewAsType(source, R.id.rv_good, "field 'rv_good'", RecyclerView.class);
    target.rl_num = Utils.findRequiredViewAsType(source, R.id.rl_num, "field 'rl_num'", RelativeLayout.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.rl_postage = Utils.findRequiredViewAsType(source, R.id.rl_postage, "field 'rl_postage'", RelativeLayout.class);
    target.tv_postage = Utils.findRequiredViewAsType(source, R.id.tv_postage, "field 'tv_postage'", TextView.class);
    target.rl_poundage = Utils.findRequiredViewAsType(source, R.id.rl_poundage, "field 'rl_poundage'", RelativeLayout.class);
    target.tv_poundage = Utils.findRequiredViewAsType(source, R.id.tv_poundage, "field 'tv_poundage'", TextView.class);
    target.rl_total = Utils.findRequiredViewAsType(source, R.id.rl_total, "field 'rl_total'", RelativeLayout.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.rv_event = Utils.findRequiredViewAsType(source, R.id.rv_event, "field 'rv_event'", RecyclerView.class);
    target.rl_event = Utils.findRequiredViewAsType(source, R.id.rl_event, "field 'rl_event'", RelativeLayout.class);
    target.rv_order_type = Utils.findRequiredViewAsType(source, R.id.rv_order_type, "field 'rv_order_type'", RecyclerView.class);
    target.refund_tv = Utils.findRequiredViewAsType(source, R.id.refund_tv, "field 'refund_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local so the binding can drop its own reference before clearing the
    // views; a second call finds null and throws IllegalStateException instead of clearing twice.
    OrderNewDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same fields the constructor bound; this list has to stay in step with the
    // constructor, or a bound view would stay referenced after unbind.
    target.tv_status = null;
    target.tv_pay_type = null;
    target.ll_address = null;
    target.tv_address_name = null;
    target.tv_address_phone = null;
    target.tv_address = null;
    target.ll_seller = null;
    target.iv_seller = null;
    target.tv_seller = null;
    target.rv_good = null;
    target.rl_num = null;
    target.tv_num = null;
    target.rl_postage = null;
    target.tv_postage = null;
    target.rl_poundage = null;
    target.tv_poundage = null;
    target.rl_total = null;
    target.tv_total = null;
    target.rv_event = null;
    target.rl_event = null;
    target.rv_order_type = null;
    target.refund_tv = null;
  }
}
