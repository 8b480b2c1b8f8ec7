/*
 * Wires DetailCouponsUseDialog's views through ButterKnife. The constructor looks up each required
 * view in source, assigns the dialog's fields, and gives six views debounced click listeners that
 * all call target.onViewClick. It keeps each clickable view so unbind can detach its listener.
 * After unbind runs, the dialog's view fields are null, and a second unbind throws.
 */
package com.brivivan.sandlife.activity.view.fragment.common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

/**
 * Binds the coupon list and tabs of DetailCouponsUseDialog and sends their taps to onViewClick;
 * the dialog binds against its inflated content view.
 */
public class DetailCouponsUseDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses the null value to detect a repeated call.
   */
  private DetailCouponsUseDialog target;

  /**
   * Each clicked view is kept here, including those with no dialog field, so unbind can remove its
   * listener.
   */
  private View viewTvCouponsUsing;

  private View viewTvCouponsNotUsing;

  private View viewRlClose;

  private View viewIvQ;

  private View viewLlCouponsUsing;

  private View viewLlCouponsUseNot;

  public DetailCouponsUseDialog_ViewBinding(final DetailCouponsUseDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at binding time when an id is missing from source, so a layout change
    // shows up as soon as the dialog binds rather than on first use.
    target.rv_coups = Utils.findRequiredViewAsType(source, R.id.rv_coups, "field 'rv_coups'", RecyclerView.class);
    target.view_line_use = Utils.findRequiredView(source, R.id.view_line_use, "field 'view_line_use'");
    target.view_line_use_not = Utils.findRequiredView(source, R.id.view_line_use_not, "field 'view_line_use_not'");
    target.tv_use = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'tv_use'", TextView.class);
    target.tv_use_not = Utils.findRequiredViewAsType(source, R.id.tv_use_not, "field 'tv_use_not'", TextView.class);
    target.ll_nto_view = Utils.findRequiredViewAsType(source, R.id.ll_nto_view, "field 'll_nto_view'", LinearLayout.class);
    // These two views are both dialog fields and click targets, so each is found once and then
    // cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_coupons_using, "field 'tv_coupons_using' and method 'onViewClick'");
    target.tv_coupons_using = Utils.castView(view, R.id.tv_coupons_using, "field 'tv_coupons_using'", TextView.class);
    viewTvCouponsUsing = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coupons_not_using, "field 'tv_coupons_not_using' and method 'onViewClick'");
    target.tv_coupons_not_using = Utils.castView(view, R.id.tv_coupons_not_using, "field 'tv_coupons_not_using'", TextView.class);
    viewTvCouponsNotUsing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The close button, the question icon and the two tab rows have no dialog field; only their
    // clicks are bound.
    view = Utils.findRequiredView(source, R.id.rl_close, "method 'onViewClick'");
    viewRlClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_q, "method 'onViewClick'");
    viewIvQ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupons_using, "method 'onViewClick'");
    viewLlCouponsUsing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupons_use_not, "method 'onViewClick'");
    viewLlCouponsUseNot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DetailCouponsUseDialog target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_coups = null;
    target.view_line_use = null;
    target.view_line_use_not = null;
    target.tv_use = null;
    target.tv_use_not = null;
    target.ll_nto_view = null;
    target.tv_coupons_using = null;
    target.tv_coupons_not_using = null;

    // Listeners are removed so the views stop holding the dialog through their anonymous listener
    // classes.
    viewTvCouponsUsing.setOnClickListener(null);
    viewTvCouponsUsing = null;
    viewTvCouponsNotUsing.setOnClickListener(null);
    viewTvCouponsNotUsing = null;
    viewRlClose.setOnClickListener(null);
    viewRlClose = null;
    viewIvQ.setOnClickListener(null);
    viewIvQ = null;
    viewLlCouponsUsing.setOnClickListener(null);
    viewLlCouponsUsing = null;
    viewLlCouponsUseNot.setOnClickListener(null);
    viewLlCouponsUseNot = null;
  }
}
