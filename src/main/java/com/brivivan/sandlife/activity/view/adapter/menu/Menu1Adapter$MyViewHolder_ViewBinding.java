/*
 * Connects a Menu1Adapter.MyViewHolder to the views of its inflated row: the constructor looks up
 * four views by id in the row and stores them in the holder's fields, and unbind clears them
 * again. ButterKnife.bind in the holder's constructor is what creates it.
 */
package com.brivivan.sandlife.activity.view.adapter.menu;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.CircleImageView;

public class Menu1Adapter$MyViewHolder_ViewBinding implements Unbinder {
  private Menu1Adapter.MyViewHolder target;

  public Menu1Adapter$MyViewHolder_ViewBinding(Menu1Adapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent from the row or its view is of another type, and the
    // quoted name appears in that error.
    target.iv = Utils.findRequiredViewAsType(source, R.id.adapter_menu_fourth_floor_iv, "field 'iv'", CircleImageView.class);
    target.civ_sel = Utils.findRequiredViewAsType(source, R.id.civ_sel, "field 'civ_sel'", CircleImageView.class);
    target.rl_icon = Utils.findRequiredViewAsType(source, R.id.rl_icon, "field 'rl_icon'", RelativeLayout.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.adapter_menu_fourth_floor_tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    Menu1Adapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.civ_sel = null;
    target.rl_icon = null;
    target.tv = null;
  }
}
