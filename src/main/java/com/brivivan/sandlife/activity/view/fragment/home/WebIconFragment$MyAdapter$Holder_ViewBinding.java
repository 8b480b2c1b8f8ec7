/*
 * Binds the icon holder's text and image views from an item view and clears them on unbind. Each
 * required lookup throws if its id is missing or has the wrong type.
 */
package com.brivivan.sandlife.activity.view.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class WebIconFragment$MyAdapter$Holder_ViewBinding implements Unbinder {
  private WebIconFragment.MyAdapter.Holder target;

  public WebIconFragment$MyAdapter$Holder_ViewBinding(WebIconFragment.MyAdapter.Holder target,
      View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.item_home_icon_detail_tv, "field 'tv'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.item_home_icon_detail_iv, "field 'iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    WebIconFragment.MyAdapter.Holder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.iv = null;
  }
}
