/*
 * Connects the views of one shopping-cart row to the fields of ShopCartAdapter.MyHolder, and later
 * detaches them. The constructor looks up each id in the row view and assigns it to the matching
 * holder field with a checked cast. unbind nulls the same fields, and it may run only once.
 * ButterKnife.bind in MyHolder's constructor finds this class by the holder's name and creates it.
 */
package com.brivivan.sandlife.activity.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.SwipeLayout;
import com.brivivan.sandlife.activity.view.widget.bannerImageLoader.RoundAngleImageView;

public class ShopCartAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and used as the marker that the bindings are already cleared.
   */
  private ShopCartAdapter.MyHolder target;

  public ShopCartAdapter$MyHolder_ViewBinding(ShopCartAdapter.MyHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is missing or the view has another type,
    // naming the quoted field in its message, rather than leaving a null field to fail later.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeLayout.class);
    target.mGoodLl = Utils.findRequiredViewAsType(source, R.id.ll_good, "field 'mGoodLl'", LinearLayout.class);
    target.mCheckIv = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mCheckIv'", ImageView.class);
    target.mGoodPicIv = Utils.findRequiredViewAsType(source, R.id.iv_good_pic, "field 'mGoodPicIv'", RoundAngleImageView.class);
    target.mGoodNameTv = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'mGoodNameTv'", MyTextView.class);
    target.mGoodPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_good_price, "field 'mGoodPriceTv'", TextView.class);
    target.mAddBtn = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'mAddBtn'", MyButton.class);
    target.mGoodNumTv = Utils.findRequiredViewAsType(source, R.id.tv_good_num, "field 'mGoodNumTv'", MyTextView.class);
    target.mMinusBtn = Utils.findRequiredViewAsType(source, R.id.btn_minus, "field 'mMinusBtn'", MyButton.class);
    target.mDeleteTv = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mDeleteTv'", MyTextView.class);
    target.mCollectTv = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'mCollectTv'", MyTextView.class);
  }

  @Override
  public void unbind() {
    ShopCartAdapter.MyHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the holder's references to the row views; the holder cannot
    // be used again after this.
    target.swipeLayout = null;
    target.mGoodLl = null;
    target.mCheckIv = null;
    target.mGoodPicIv = null;
    target.mGoodNameTv = null;
    target.mGoodPriceTv = null;
    target.mAddBtn = null;
    target.mGoodNumTv = null;
    target.mMinusBtn = null;
    target.mDeleteTv = null;
    target.mCollectTv = null;
  }
}
