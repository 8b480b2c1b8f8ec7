/*
 * Binds the nine view fields of PJHolder from a pujiang row and nulls them on unbind. The layout
 * must hold every id below, or construction of the holder fails with IllegalStateException. The
 * adapter later toggles the container, the two buttons and the spacer.
 */
package com.brivivan.sandlife.activity.view.adapter.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class OrderNewDetailAdapter$PJHolder_ViewBinding implements Unbinder {
  private OrderNewDetailAdapter.PJHolder target;

  public OrderNewDetailAdapter$PJHolder_ViewBinding(OrderNewDetailAdapter.PJHolder target,
      View source) {
    this.target = target;

    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_used = Utils.findRequiredViewAsType(source, R.id.tv_used, "field 'tv_used'", TextView.class);
    // ll_order_pj wraps the two action buttons below. onBindViewHolder shows it when a
    // puJiaingExchange or puJiaingShowCode event is present.
    target.ll_order_pj = Utils.findRequiredViewAsType(source, R.id.ll_order_pj, "field 'll_order_pj'", LinearLayout.class);
    target.tv_order_pj_look = Utils.findRequiredViewAsType(source, R.id.tv_order_pj_look, "field 'tv_order_pj_look'", TextView.class);
    // view_magin is bound as a plain View. The adapter makes it visible only when both buttons are
    // visible.
    target.view_magin = Utils.findRequiredView(source, R.id.view_magin, "field 'view_magin'");
    target.tv_order_pj_send = Utils.findRequiredViewAsType(source, R.id.tv_order_pj_send, "field 'tv_order_pj_send'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderNewDetailAdapter.PJHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon = null;
    target.tv_name = null;
    target.tv_date = null;
    target.tv_price = null;
    target.tv_used = null;
    target.ll_order_pj = null;
    target.tv_order_pj_look = null;
    target.view_magin = null;
    target.tv_order_pj_send = null;
  }
}
