/*
 * Looks up the image and name views of a MenuFourthFloorAdapter row by id and stores them in its
 * holder; unbind clears them, throwing IllegalStateException if called twice.
 */
package com.brivivan.sandlife.activity.view.adapter.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class MenuFourthFloorAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MenuFourthFloorAdapter.MyViewHolder target;

  public MenuFourthFloorAdapter$MyViewHolder_ViewBinding(MenuFourthFloorAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // A view that is missing or of another type for either id fails here, with the quoted field
    // name in the error.
    target.iv = Utils.findRequiredViewAsType(source, R.id.adapter_menu_fourth_floor_iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.adapter_menu_fourth_floor_tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuFourthFloorAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv = null;
  }
}
