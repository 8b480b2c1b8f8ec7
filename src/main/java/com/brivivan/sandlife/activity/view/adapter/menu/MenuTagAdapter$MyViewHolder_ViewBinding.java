/*
 * Finds the title view of one MenuTagAdapter holder by resource id, failing if it is missing or
 * not a TextView, and clears it on unbind.
 */
package com.brivivan.sandlife.activity.view.adapter.menu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class MenuTagAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MenuTagAdapter.MyViewHolder target;

  public MenuTagAdapter$MyViewHolder_ViewBinding(MenuTagAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_menu_name, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuTagAdapter.MyViewHolder target = this.target;
    // A second unbind throws here because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
  }
}
