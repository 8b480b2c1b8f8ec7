/*
 * Finds the picture, name, quantity, price, add and minus views of a ZyBalanceAdapter.ViewHolder
 * under its row view, casting each to its field type, and nulls all six on unbind. A missing id or
 * wrong view class makes the constructor throw. unbind may run once; a second call throws because
 * target is already null.
 */
package com.brivivan.sandlife.activity.view.adapter.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.bannerImageLoader.RoundAngleImageView;

public class ZyBalanceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ZyBalanceAdapter.ViewHolder target;

  @UiThread
  public ZyBalanceAdapter$ViewHolder_ViewBinding(ZyBalanceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mGoodPicIv = Utils.findRequiredViewAsType(source, R.id.iv_good_pic, "field 'mGoodPicIv'", RoundAngleImageView.class);
    target.mGoodNameTv = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'mGoodNameTv'", MyTextView.class);
    target.mGoodNumTv = Utils.findRequiredViewAsType(source, R.id.tv_good_num, "field 'mGoodNumTv'", MyTextView.class);
    target.mGoodPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_good_price, "field 'mGoodPriceTv'", TextView.class);
    // The add and minus buttons are required too, so the row layout must contain iv_add and
    // iv_min.
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    target.iv_min = Utils.findRequiredViewAsType(source, R.id.iv_min, "field 'iv_min'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZyBalanceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so only the first call passes the check above.
    this.target = null;

    target.mGoodPicIv = null;
    target.mGoodNameTv = null;
    target.mGoodNumTv = null;
    target.mGoodPriceTv = null;
    target.iv_add = null;
    target.iv_min = null;
  }
}
