/*
 * Finds the title view of one MenuTagAdapter1 holder by resource id, failing if it is missing or
 * not a TextView, and clears it on unbind.
 */
package com.brivivan.sandlife.activity.view.adapter.menu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class MenuTagAdapter1$MyViewHolder_ViewBinding implements Unbinder {
  private MenuTagAdapter1.MyViewHolder target;

  public MenuTagAdapter1$MyViewHolder_ViewBinding(MenuTagAdapter1.MyViewHolder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_menu_name, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuTagAdapter1.MyViewHolder target = this.target;
    // target becomes null after the first unbind, so repeating the call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
  }
}
