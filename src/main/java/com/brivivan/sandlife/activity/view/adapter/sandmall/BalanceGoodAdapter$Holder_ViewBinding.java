/*
 * Fills the four view fields of a BalanceGoodAdapter.Holder from a row view and clears them again.
 * The constructor looks up each id in the source view and casts it to the field's type. unbind
 * drops the holder reference before nulling the fields, so a second unbind call throws "Bindings
 * already cleared."
 */
package com.brivivan.sandlife.activity.view.adapter.sandmall;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class BalanceGoodAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null, which is how a repeated call is detected.
   */
  private BalanceGoodAdapter.Holder target;

  public BalanceGoodAdapter$Holder_ViewBinding(BalanceGoodAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the row or the
    // view has another type.
    target.mGoodPicIv = Utils.findRequiredViewAsType(source, R.id.iv_good_pic, "field 'mGoodPicIv'", ImageView.class);
    target.mGoodNameTv = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'mGoodNameTv'", MyTextView.class);
    target.mGoodNumTv = Utils.findRequiredViewAsType(source, R.id.tv_good_num, "field 'mGoodNumTv'", MyTextView.class);
    target.mGoodPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_good_price, "field 'mGoodPriceTv'", MyTextView.class);
  }

  @Override
  public void unbind() {
    BalanceGoodAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodPicIv = null;
    target.mGoodNameTv = null;
    target.mGoodNumTv = null;
    target.mGoodPriceTv = null;
  }
}
