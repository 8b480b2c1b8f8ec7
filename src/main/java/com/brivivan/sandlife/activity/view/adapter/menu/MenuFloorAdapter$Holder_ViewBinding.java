/*
 * Binds a MenuFloorAdapter.Holder, a plain holder kept in a list row's tag, to the row's heading
 * text and nested RecyclerView by id; unbind nulls both fields and refuses a second call.
 */
package com.brivivan.sandlife.activity.view.adapter.menu;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class MenuFloorAdapter$Holder_ViewBinding implements Unbinder {
  private MenuFloorAdapter.Holder target;

  public MenuFloorAdapter$Holder_ViewBinding(MenuFloorAdapter.Holder target, View source) {
    this.target = target;

    // Either view missing from the row, or of another type, makes this constructor fail with the
    // quoted field name.
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.fragment_menu_second_tv_type, "field 'tv_type'", TextView.class);
    target.rv_shop = Utils.findRequiredViewAsType(source, R.id.fragment_menu_second_rv_shop, "field 'rv_shop'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MenuFloorAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_type = null;
    target.rv_shop = null;
  }
}
