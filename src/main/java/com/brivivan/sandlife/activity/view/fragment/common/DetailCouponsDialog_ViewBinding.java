/*
 * Binds the coupon list into DetailCouponsDialog and sends clicks on the coupons-using text and
 * the question-mark icon to its onViewClick. Unbind clears the list field and both listeners, and
 * a second call throws.
 */
package com.brivivan.sandlife.activity.view.fragment.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class DetailCouponsDialog_ViewBinding implements Unbinder {
  private DetailCouponsDialog target;

  private View couponsUsingView;

  private View iqView;

  public DetailCouponsDialog_ViewBinding(DetailCouponsDialog target) {
    // Searches the window's decor view, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DetailCouponsDialog_ViewBinding(final DetailCouponsDialog target, View source) {
    this.target = target;

    View view;
    // Binding fails at once if the layout lacks a RecyclerView with this id.
    target.rv_coups = Utils.findRequiredViewAsType(source, R.id.rv_coups, "field 'rv_coups'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_coupons_using, "method 'onViewClick'");
    couponsUsingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_q, "method 'onViewClick'");
    iqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the field be nulled after this.target has been cleared.
    DetailCouponsDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rv_coups = null;

    couponsUsingView.setOnClickListener(null);
    couponsUsingView = null;
    iqView.setOnClickListener(null);
    iqView = null;
  }
}
