/*
 * Fills the seven view fields of HomeFloorAdapter.Holder from an inflated item view and clears
 * them on unbind. ButterKnife.bind in the holder constructor finds this class by the holder's
 * binary name.
 */
package com.brivivan.sandlife.activity.view.adapter.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.RoundImageView;

public class HomeFloorAdapter$Holder_ViewBinding implements Unbinder {
  private HomeFloorAdapter.Holder target;

  public HomeFloorAdapter$Holder_ViewBinding(HomeFloorAdapter.Holder target, View source) {
    this.target = target;

    // riv_icon is looked up as a RoundImageView and tv_price as a MyTextView. The layout must
    // declare those widget types at these ids, or the lookup throws IllegalStateException.
    target.riv_icon = Utils.findRequiredViewAsType(source, R.id.riv_icon, "field 'riv_icon'", RoundImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_title_tag = Utils.findRequiredViewAsType(source, R.id.iv_title_tag, "field 'iv_title_tag'", ImageView.class);
    // The field tv_price is bound to the id mtv_price, not tv_price.
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.mtv_price, "field 'tv_price'", MyTextView.class);
    target.iv_price_tag = Utils.findRequiredViewAsType(source, R.id.iv_price_tag, "field 'iv_price_tag'", ImageView.class);
    target.tv_price_tag = Utils.findRequiredViewAsType(source, R.id.tv_price_tag, "field 'tv_price_tag'", TextView.class);
    target.tv_price_max = Utils.findRequiredViewAsType(source, R.id.tv_price_max, "field 'tv_price_max'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFloorAdapter.Holder target = this.target;
    // Calling unbind a second time throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.riv_icon = null;
    target.tv_title = null;
    target.iv_title_tag = null;
    target.tv_price = null;
    target.iv_price_tag = null;
    target.tv_price_tag = null;
    target.tv_price_max = null;
  }
}
