/*
 * Binds the four views of one MenuLeftAdapter row holder and releases them again. The constructor
 * finds each view by resource id under the row view and fails at once if one is missing or has
 * another type; unbind sets those fields back to null.
 */
package com.brivivan.sandlife.activity.view.adapter.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class MenuLeftAdapter$Holder_ViewBinding implements Unbinder {
  private MenuLeftAdapter.Holder target;

  public MenuLeftAdapter$Holder_ViewBinding(MenuLeftAdapter.Holder target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.item_menu_name, "field 'tv_name'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.view_start = Utils.findRequiredViewAsType(source, R.id.item_menu_iv, "field 'view_start'", ImageView.class);
    target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MenuLeftAdapter.Holder target = this.target;
    // target is nulled on the first call, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_tag = null;
    target.view_start = null;
    target.rl_item = null;
  }
}
