/*
 * Fills a SnMenuAdapter.Holder's four view fields from one inflated menu row and later clears
 * them; unbind can run only once per binding.
 */
package com.brivivan.sandlife.activity.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class SnMenuAdapter$Holder_ViewBinding implements Unbinder {
  private SnMenuAdapter.Holder target;

  public SnMenuAdapter$Holder_ViewBinding(SnMenuAdapter.Holder target, View source) {
    this.target = target;

    // Looks up by id and casts to the given class; a missing id or a wrong view type throws an
    // exception naming the quoted field.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.item_menu_name, "field 'tv_name'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.view_start = Utils.findRequiredViewAsType(source, R.id.item_menu_iv, "field 'view_start'", ImageView.class);
    target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SnMenuAdapter.Holder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_tag = null;
    target.view_start = null;
    target.rl_item = null;
  }
}
