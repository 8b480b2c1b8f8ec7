/*
 * Connects a MenuFragment to its layout: the constructor assigns the menu list to mMenuLv and
 * routes clicks on the search row to onViewClick, keeping that row so unbind can detach its
 * listener and clear the field.
 */
package com.brivivan.sandlife.activity.view.fragment.sandmall;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class MenuFragment_ViewBinding implements Unbinder {
  private MenuFragment target;

  private View rlSearchView;

  public MenuFragment_ViewBinding(final MenuFragment target, View source) {
    this.target = target;

    target.mMenuLv = Utils.findRequiredViewAsType(source, R.id.lv_menu, "field 'mMenuLv'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onViewClick'");
    rlSearchView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so rapid taps
    // reach onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MenuFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMenuLv = null;

    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
  }
}
