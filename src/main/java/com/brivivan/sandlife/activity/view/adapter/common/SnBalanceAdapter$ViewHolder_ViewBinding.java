/*
 * Binds the picture, name, quantity and price views of a SnBalanceAdapter.ViewHolder by id under
 * its row view, cast to each field's type, and sets them back to null on unbind. A lookup throws
 * when its id is absent or of another class. A second unbind throws since target was already
 * cleared.
 */
package com.brivivan.sandlife.activity.view.adapter.common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.bannerImageLoader.RoundAngleImageView;

public class SnBalanceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SnBalanceAdapter.ViewHolder target;

  @UiThread
  public SnBalanceAdapter$ViewHolder_ViewBinding(SnBalanceAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used only in the message of a failed lookup.
    target.mGoodPicIv = Utils.findRequiredViewAsType(source, R.id.iv_good_pic, "field 'mGoodPicIv'", RoundAngleImageView.class);
    target.mGoodNameTv = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'mGoodNameTv'", MyTextView.class);
    target.mGoodNumTv = Utils.findRequiredViewAsType(source, R.id.tv_good_num, "field 'mGoodNumTv'", MyTextView.class);
    target.mGoodPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_good_price, "field 'mGoodPriceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SnBalanceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets the null check above catch any later call.
    this.target = null;

    target.mGoodPicIv = null;
    target.mGoodNameTv = null;
    target.mGoodNumTv = null;
    target.mGoodPriceTv = null;
  }
}
