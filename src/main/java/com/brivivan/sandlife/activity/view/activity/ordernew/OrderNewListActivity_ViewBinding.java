/*
 * Binds the six view fields of OrderNewListActivity to the views with matching ids and clears them
 * in unbind. ButterKnife's Utils.findRequiredViewAsType throws, naming the field, when a view is
 * missing or of another type, and unbind throws IllegalStateException if called a second time.
 */
package com.brivivan.sandlife.activity.view.activity.ordernew;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.brivivan.sandlife.activity.R;

public class OrderNewListActivity_ViewBinding implements Unbinder {
  private OrderNewListActivity target;

  @UiThread
  public OrderNewListActivity_ViewBinding(OrderNewListActivity target) {
    // The decor view is the search root, so this form only works after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderNewListActivity_ViewBinding(OrderNewListActivity target, View source) {
    this.target = target;

    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.mOrderTypeTab = Utils.findRequiredViewAsType(source, R.id.tab_order_type, "field 'mOrderTypeTab'", TabLayout.class);
    target.mOrderVp = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'mOrderVp'", ViewPager.class);
    target.layout_home_city1 = Utils.findRequiredViewAsType(source, R.id.layout_home_city1, "field 'layout_home_city1'", LinearLayout.class);
    target.tv_home_city1 = Utils.findRequiredViewAsType(source, R.id.tv_home_city1, "field 'tv_home_city1'", TextView.class);
    // Field iv_home_city is bound to id iv_home_city1; the field name and the id differ here, so
    // keep both in mind when renaming either.
    target.iv_home_city = Utils.findRequiredViewAsType(source, R.id.iv_home_city1, "field 'iv_home_city'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets target be nulled first, which is what makes a second call fail.
    OrderNewListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_search = null;
    target.mOrderTypeTab = null;
    target.mOrderVp = null;
    target.layout_home_city1 = null;
    target.tv_home_city1 = null;
    target.iv_home_city = null;
  }
}
