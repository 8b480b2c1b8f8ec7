/*
 * Binds the views of one goods-grid row to the fields of ZoneGoodAdapter.MyViewHolder, and later
 * clears them. The constructor looks up each view by id under the given row view and casts it to
 * the field's type. unbind nulls the same thirteen fields and drops the holder. unbind works only
 * once per binding: a second call finds the holder already gone and throws.
 */
package com.brivivan.sandlife.activity.view.adapter.discovery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.RoundImageView;

public class ZoneGoodAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ZoneGoodAdapter.MyViewHolder target;

  public ZoneGoodAdapter$MyViewHolder_ViewBinding(ZoneGoodAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type makes the call fail, with
    // the quoted field name in its message, instead of leaving the field null.
    target.iv_good = Utils.findRequiredViewAsType(source, R.id.iv_good, "field 'iv_good'", RoundImageView.class);
    target.tv_good_name = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tv_good_name'", TextView.class);
    target.iv_title_tag = Utils.findRequiredViewAsType(source, R.id.iv_title_tag, "field 'iv_title_tag'", ImageView.class);
    target.ll_rules_false = Utils.findRequiredViewAsType(source, R.id.ll_rules_false, "field 'll_rules_false'", LinearLayout.class);
    // The field name and the layout id differ here: tv_price is filled from the view whose id is
    // mtv_price.
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.mtv_price, "field 'tv_price'", MyTextView.class);
    target.iv_price_tag = Utils.findRequiredViewAsType(source, R.id.iv_price_tag, "field 'iv_price_tag'", ImageView.class);
    target.tv_price_tag = Utils.findRequiredViewAsType(source, R.id.tv_price_tag, "field 'tv_price_tag'", TextView.class);
    target.tv_price_max = Utils.findRequiredViewAsType(source, R.id.tv_price_max, "field 'tv_price_max'", TextView.class);
    target.iv_shopcart = Utils.findRequiredViewAsType(source, R.id.iv_shopcart, "field 'iv_shopcart'", ImageView.class);
    target.ll_rules_true = Utils.findRequiredViewAsType(source, R.id.ll_rules_true, "field 'll_rules_true'", LinearLayout.class);
    target.tv_rules_price = Utils.findRequiredViewAsType(source, R.id.tv_rules_price, "field 'tv_rules_price'", TextView.class);
    target.tv_rules_num = Utils.findRequiredViewAsType(source, R.id.tv_rules_num, "field 'tv_rules_num'", TextView.class);
    target.tv_stage_count = Utils.findRequiredViewAsType(source, R.id.tv_stage_count, "field 'tv_stage_count'", TextView.class);
  }

  @Override
  public void unbind() {
    ZoneGoodAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call reaches the exception above.
    this.target = null;

    target.iv_good = null;
    target.tv_good_name = null;
    target.iv_title_tag = null;
    target.ll_rules_false = null;
    target.tv_price = null;
    target.iv_price_tag = null;
    target.tv_price_tag = null;
    target.tv_price_max = null;
    target.iv_shopcart = null;
    target.ll_rules_true = null;
    target.tv_rules_price = null;
    target.tv_rules_num = null;
    target.tv_stage_count = null;
  }
}
