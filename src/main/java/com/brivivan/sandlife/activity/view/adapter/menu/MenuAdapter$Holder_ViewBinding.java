/*
 * Fills a MenuAdapter.Holder's image and text fields from its row by id and clears them in unbind;
 * a second unbind throws IllegalStateException.
 */
package com.brivivan.sandlife.activity.view.adapter.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class MenuAdapter$Holder_ViewBinding implements Unbinder {
  private MenuAdapter.Holder target;

  public MenuAdapter$Holder_ViewBinding(MenuAdapter.Holder target, View source) {
    this.target = target;

    // A view that is missing or of another type for either id fails here, with the quoted field
    // name in the error.
    target.iv = Utils.findRequiredViewAsType(source, R.id.adapter_menu_second_shop_iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.adapter_menu_second_shop_tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv = null;
  }
}
