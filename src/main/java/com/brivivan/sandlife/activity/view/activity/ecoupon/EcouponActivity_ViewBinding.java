/*
 * Connects an EcouponActivity to its layout: the constructor looks up seventeen views by id under
 * a source view and stores them in the activity's fields. unbind nulls the same fields and the
 * target, so a second call throws.
 */
package com.brivivan.sandlife.activity.view.activity.ecoupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

import zrc.widget.ZrcListView;

public class EcouponActivity_ViewBinding implements Unbinder {
  private EcouponActivity target;

  /**
   * Uses the window's decor view as the search root. The activity's content view must already be
   * set, or the required lookups fail.
   */
  public EcouponActivity_ViewBinding(EcouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EcouponActivity_ViewBinding(EcouponActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view has another type. A layout
    // change that drops one of these ids therefore breaks binding as soon as it runs.
    target.ll_ecoupon = Utils.findRequiredViewAsType(source, R.id.ll_ecoupon, "field 'll_ecoupon'", LinearLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", MyTextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", MyTextView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.ll_status = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'll_status'", LinearLayout.class);
    target.img_status = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'img_status'", ImageView.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.img_time = Utils.findRequiredViewAsType(source, R.id.img_time, "field 'img_time'", ImageView.class);
    target.ll_start_date = Utils.findRequiredViewAsType(source, R.id.ll_start_date, "field 'll_start_date'", LinearLayout.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", MyTextView.class);
    target.tv_startdate = Utils.findRequiredViewAsType(source, R.id.tv_startdate, "field 'tv_startdate'", MyTextView.class);
    target.ll_end_date = Utils.findRequiredViewAsType(source, R.id.ll_end_date, "field 'll_end_date'", LinearLayout.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", MyTextView.class);
    target.layout_notfound_rl = Utils.findRequiredViewAsType(source, R.id.layout_notfound_rl, "field 'layout_notfound_rl'", LinearLayout.class);
    target.tv_enddate = Utils.findRequiredViewAsType(source, R.id.tv_enddate, "field 'tv_enddate'", MyTextView.class);
    // The list and tv_buy are found by the ids the activity also keeps as ID_LISTVIEW and ID_BUY,
    // so the buy click handler and this field refer to one view.
    target.lv = Utils.findRequiredViewAsType(source, R.id.ecoupon_lv, "field 'lv'", ZrcListView.class);
    target.tv_buy = Utils.findRequiredViewAsType(source, R.id.ecoupon_tv, "field 'tv_buy'", MyTextView.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes unbind one-shot. The field nulls that follow release the view
    // references held by the activity.
    EcouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_ecoupon = null;
    target.tv_time = null;
    target.tv_status = null;
    target.iv_search = null;
    target.ll_status = null;
    target.img_status = null;
    target.ll_time = null;
    target.img_time = null;
    target.ll_start_date = null;
    target.tv_start_time = null;
    target.tv_startdate = null;
    target.ll_end_date = null;
    target.tv_end_time = null;
    target.layout_notfound_rl = null;
    target.tv_enddate = null;
    target.lv = null;
    target.tv_buy = null;
  }
}
