/*
 * Fills a ZyListAdapter.MyViewHolder's four views from one inflated item row and clears them in
 * unbind, which can run only once per binding.
 */
package com.brivivan.sandlife.activity.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class ZyListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ZyListAdapter.MyViewHolder target;

  public ZyListAdapter$MyViewHolder_ViewBinding(ZyListAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Field names differ from the ids, so iv is bound to R.id.iv_good; a missing id or wrong type
    // throws naming the quoted field.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_good, "field 'iv'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tv_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_good_price, "field 'tv_price'", TextView.class);
    target.tv_short_name = Utils.findRequiredViewAsType(source, R.id.tv_short_name, "field 'tv_short_name'", TextView.class);
  }

  @Override
  public void unbind() {
    ZyListAdapter.MyViewHolder target = this.target;
    // After the first unbind target is null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv_title = null;
    target.tv_price = null;
    target.tv_short_name = null;
  }
}
