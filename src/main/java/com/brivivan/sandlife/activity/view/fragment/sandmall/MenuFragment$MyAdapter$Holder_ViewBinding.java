/*
 * Binds one menu row's holder to its views: the constructor assigns the name text, the marker view
 * and the divider line found under the row's root, and unbind nulls those fields.
 */
package com.brivivan.sandlife.activity.view.fragment.sandmall;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class MenuFragment$MyAdapter$Holder_ViewBinding implements Unbinder {
  private MenuFragment.MyAdapter.Holder target;

  public MenuFragment$MyAdapter$Holder_ViewBinding(MenuFragment.MyAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the row layout, so a layout without these views
    // fails here rather than later.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.item_menu_name, "field 'tv_name'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.item_menu_iv, "field 'view'");
    target.view_line = Utils.findRequiredView(source, R.id.item_menu_line, "field 'view_line'");
  }

  @Override
  public void unbind() {
    MenuFragment.MyAdapter.Holder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.view = null;
    target.view_line = null;
  }
}
