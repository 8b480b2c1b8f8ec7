/*
 * Connects OrderListActivity's pull-to-refresh frame, list, title bar and title text to views
 * found by id, and sends clicks on the title bar and its left view to titleClick. Both click views
 * are kept as fields so unbind can detach their listeners. unbind works once and throws on a
 * second call.
 */
package com.brivivan.sandlife.activity.view.activity.order;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  private View rlTitleView;
  private View leftView;

  public OrderListActivity_ViewBinding(OrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
    this.target = target;

    View view;
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.layout_order_list_pf, "field 'frameLayout'", PtrClassicFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.layout_order_list_rv, "field 'recyclerView'", RecyclerView.class);
    // The title bar is both a bound field and a click source, so it is fetched as a plain View,
    // then cast for the field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.include_title_first_view, "field 'rl_title' and method 'titleClick'");
    target.rl_title = Utils.castView(view, R.id.include_title_first_view, "field 'rl_title'", RelativeLayout.class);
    rlTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // The clicked view is passed on, so titleClick can tell its two sources apart by id.
      @Override
      public void doClick(View p0) {
        target.titleClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.include_title_first_title, "field 'tv_title'", TextView.class);
    // The left view only takes a click handler and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.include_title_first_left, "method 'titleClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.recyclerView = null;
    target.rl_title = null;
    target.tv_title = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so these views no
    // longer refer to it after unbind.
    rlTitleView.setOnClickListener(null);
    rlTitleView = null;
    leftView.setOnClickListener(null);
    leftView = null;
  }
}
