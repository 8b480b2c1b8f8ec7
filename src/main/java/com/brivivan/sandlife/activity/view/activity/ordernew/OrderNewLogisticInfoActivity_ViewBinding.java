/*
 * Binds the ten view fields of OrderNewLogisticInfoActivity to the views with matching ids and
 * nulls them in unbind. ButterKnife's Utils.findRequiredViewAsType throws, naming the field, when
 * an id is missing or its view has another type, so the layout must contain every one of these
 * ids.
 */
package com.brivivan.sandlife.activity.view.activity.ordernew;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class OrderNewLogisticInfoActivity_ViewBinding implements Unbinder {
  private OrderNewLogisticInfoActivity target;

  @UiThread
  public OrderNewLogisticInfoActivity_ViewBinding(OrderNewLogisticInfoActivity target) {
    // Searches from the window's decor view, so this form only works after setContentView has
    // inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderNewLogisticInfoActivity_ViewBinding(OrderNewLogisticInfoActivity target,
      View source) {
    // Stored before the lookups; if one of them fails, the fields bound so far stay set.
    this.target = target;

    target.ll_logistic = Utils.findRequiredViewAsType(source, R.id.ll_logistic, "field 'll_logistic'", LinearLayout.class);
    target.tv_logistic_01 = Utils.findRequiredViewAsType(source, R.id.tv_logistic_01, "field 'tv_logistic_01'", TextView.class);
    target.tv_logistic_02 = Utils.findRequiredViewAsType(source, R.id.tv_logistic_02, "field 'tv_logistic_02'", TextView.class);
    target.tv_logistic_03 = Utils.findRequiredViewAsType(source, R.id.tv_logistic_03, "field 'tv_logistic_03'", TextView.class);
    target.rv_logistic = Utils.findRequiredViewAsType(source, R.id.rv_logistic, "field 'rv_logistic'", RecyclerView.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_cfh = Utils.findRequiredViewAsType(source, R.id.tv_cfh, "field 'tv_cfh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderNewLogisticInfoActivity target = this.target;
    // A cleared target marks the binding as used, so a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list has to name the same fields as the constructor, or a bound view would stay
    // referenced after unbind.
    target.ll_logistic = null;
    target.tv_logistic_01 = null;
    target.tv_logistic_02 = null;
    target.tv_logistic_03 = null;
    target.rv_logistic = null;
    target.ll_address = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.tv_cfh = null;
  }
}
