/*
 * Sets HomeTabFragment's rv from the inflated view and clears it in unbind, which may run only
 * once. The view is looked up by adapter_home_floor_item_rv, so the fragment's layout must contain
 * a RecyclerView with that id.
 */
package com.brivivan.sandlife.activity.view.fragment.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

/**
 * Binds the goods list of HomeTabFragment.
 */
public class HomeTabFragment_ViewBinding implements Unbinder {
  private HomeTabFragment target;

  public HomeTabFragment_ViewBinding(HomeTabFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.adapter_home_floor_item_rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
