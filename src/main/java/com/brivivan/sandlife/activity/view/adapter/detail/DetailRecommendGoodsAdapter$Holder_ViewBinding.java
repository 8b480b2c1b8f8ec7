/*
 * Binds the seven child views of a DetailRecommendGoodsAdapter.Holder from an inflated goods card
 * and clears them on unbind. The price field is filled from the layout id mtv_price, not from an
 * id named after the field. Each lookup requires the view to exist with the given type and throws
 * otherwise. unbind nulls the same fields and refuses to run twice.
 */
package com.brivivan.sandlife.activity.view.adapter.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.RoundImageView;

public class DetailRecommendGoodsAdapter$Holder_ViewBinding implements Unbinder {
  private DetailRecommendGoodsAdapter.Holder target;

  public DetailRecommendGoodsAdapter$Holder_ViewBinding(DetailRecommendGoodsAdapter.Holder target,
      View source) {
    this.target = target;

    target.riv_icon = Utils.findRequiredViewAsType(source, R.id.riv_icon, "field 'riv_icon'", RoundImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_title_tag = Utils.findRequiredViewAsType(source, R.id.iv_title_tag, "field 'iv_title_tag'", ImageView.class);
    // The field name and the view id differ here, so renaming either side means changing both this
    // line and the @BindView in Holder.
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.mtv_price, "field 'tv_price'", MyTextView.class);
    target.iv_price_tag = Utils.findRequiredViewAsType(source, R.id.iv_price_tag, "field 'iv_price_tag'", ImageView.class);
    target.tv_price_tag = Utils.findRequiredViewAsType(source, R.id.tv_price_tag, "field 'tv_price_tag'", TextView.class);
    target.tv_price_max = Utils.findRequiredViewAsType(source, R.id.tv_price_max, "field 'tv_price_max'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailRecommendGoodsAdapter.Holder target = this.target;
    // A null target means unbind already ran, and a repeated call throws instead of silently doing
    // nothing.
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
