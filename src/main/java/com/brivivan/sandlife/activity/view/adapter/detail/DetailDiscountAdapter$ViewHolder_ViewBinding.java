/*
 * Binds the seven child views of a DetailDiscountAdapter.ViewHolder from an inflated coupon row
 * and later clears them. ButterKnife.bind in the holder's constructor finds this class by the
 * holder's binary name plus "_ViewBinding". The constructor fills each field, and unbind nulls
 * them, so the pair must run in that order.
 */
package com.brivivan.sandlife.activity.view.adapter.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class DetailDiscountAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DetailDiscountAdapter.ViewHolder target;

  /**
   * Each findRequiredViewAsType call looks up one id under source and casts it to the given class.
   * It throws if the view is missing or has another type, naming the field in the message, so a
   * layout without any of these ids fails here.
   */
  public DetailDiscountAdapter$ViewHolder_ViewBinding(DetailDiscountAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", MyTextView.class);
    target.tv_price_info = Utils.findRequiredViewAsType(source, R.id.tv_price_info, "field 'tv_price_info'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_use = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'tv_use'", TextView.class);
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
  }

  @Override
  public void unbind() {
    DetailDiscountAdapter.ViewHolder target = this.target;
    // The target reference doubles as the bound flag, so a second unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_type = null;
    target.tv_price = null;
    target.tv_price_info = null;
    target.tv_title = null;
    target.tv_date = null;
    target.tv_use = null;
    target.iv_check = null;
  }
}
