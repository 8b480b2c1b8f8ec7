/*
 * Binds the subcategory list into MenuItemFragment.mMenuItemLv, throwing if the layout lacks it,
 * and unbind clears that field; a second unbind throws because target is already null.
 */
package com.brivivan.sandlife.activity.view.fragment.sandmall;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class MenuItemFragment_ViewBinding implements Unbinder {
  private MenuItemFragment target;

  public MenuItemFragment_ViewBinding(MenuItemFragment target, View source) {
    this.target = target;

    target.mMenuItemLv = Utils.findRequiredViewAsType(source, R.id.lv_menu_item, "field 'mMenuItemLv'", ListView.class);
  }

  @Override
  public void unbind() {
    MenuItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMenuItemLv = null;
  }
}
