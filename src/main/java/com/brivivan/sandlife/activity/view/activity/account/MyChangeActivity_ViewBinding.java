/*
 * Looks up the tab layout and view pager by id, casts them and assigns them to the activity's
 * fields, then nulls them on unbind.
 */
package com.brivivan.sandlife.activity.view.activity.account;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.brivivan.sandlife.activity.R;

public class MyChangeActivity_ViewBinding implements Unbinder {
  private MyChangeActivity target;

  public MyChangeActivity_ViewBinding(MyChangeActivity target) {
    // With no view given, the lookup searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MyChangeActivity_ViewBinding(MyChangeActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws an exception naming the field.
    target.mOrderTypeTab = Utils.findRequiredViewAsType(source, R.id.order_type_tab, "field 'mOrderTypeTab'", TabLayout.class);
    target.mOrderVp = Utils.findRequiredViewAsType(source, R.id.order_vp, "field 'mOrderVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyChangeActivity target = this.target;
    // Nulling the target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderTypeTab = null;
    target.mOrderVp = null;
  }
}
