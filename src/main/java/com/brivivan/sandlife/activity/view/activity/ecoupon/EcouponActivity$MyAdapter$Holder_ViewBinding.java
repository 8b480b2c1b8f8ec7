/*
 * Holds the view lookups for one coupon list row: the constructor finds five required text views
 * in the row by id and stores them in the holder's fields, and unbind clears them once.
 */
package com.brivivan.sandlife.activity.view.activity.ecoupon;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class EcouponActivity$MyAdapter$Holder_ViewBinding implements Unbinder {
  private EcouponActivity.MyAdapter.Holder target;

  /**
   * Each lookup throws if the id is missing from the row or the view is not a MyTextView, and the
   * message names the field.
   */
  public EcouponActivity$MyAdapter$Holder_ViewBinding(EcouponActivity.MyAdapter.Holder target,
      View source) {
    this.target = target;

    target.tv_money = Utils.findRequiredViewAsType(source, R.id.item_ecoupon_money_tv, "field 'tv_money'", MyTextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.item_ecoupon_tv1, "field 'tv_title'", MyTextView.class);
    target.tv_condition = Utils.findRequiredViewAsType(source, R.id.item_ecoupon_tv2, "field 'tv_condition'", MyTextView.class);
    target.tv_range = Utils.findRequiredViewAsType(source, R.id.item_ecoupon_tv3, "field 'tv_range'", MyTextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.item_ecoupon_tv4, "field 'tv_date'", MyTextView.class);
  }

  @Override
  public void unbind() {
    EcouponActivity.MyAdapter.Holder target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money = null;
    target.tv_title = null;
    target.tv_condition = null;
    target.tv_range = null;
    target.tv_date = null;
  }
}
