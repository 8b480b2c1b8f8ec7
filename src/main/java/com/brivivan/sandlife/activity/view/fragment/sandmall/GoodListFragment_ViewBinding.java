/*
 * Connects the layout to the list fragment. The constructor looks up each required view in source,
 * stores it into the fragment's fields, and routes clicks on seven views to onViewClick through
 * debouncing listeners. It keeps those seven views so that unbind can remove their listeners and
 * clear the fragment's fields. A second call to unbind throws.
 */
package com.brivivan.sandlife.activity.view.fragment.sandmall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class GoodListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null marks the bindings as already cleared.
   */
  private GoodListFragment target;

  /**
   * Each clickable view is kept only so unbind can detach its listener.
   */
  private View view7f090924;

  private View view7f090995;

  private View view7f0908c9;

  private View view7f0908cb;

  private View view7f09078b;

  private View view7f090789;

  private View view7f090787;

  public GoodListFragment_ViewBinding(final GoodListFragment target, View source) {
    this.target = target;

    View view;
    // A required view that is missing or of the wrong type makes the lookup throw, naming the
    // field in the message.
    target.mPtrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'mPtrLayout'", PtrClassicFrameLayout.class);
    // This view is both stored in a field and wired to onViewClick.
    view = Utils.findRequiredView(source, R.id.tv_default, "field 'mDefaultTv' and method 'onViewClick'");
    target.mDefaultTv = Utils.castView(view, R.id.tv_default, "field 'mDefaultTv'", TextView.class);
    view7f090924 = view;
    // The debouncing listener filters out rapid repeat clicks before onViewClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mSaleTv = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'mSaleTv'", TextView.class);
    target.mSaleIv = Utils.findRequiredViewAsType(source, R.id.iv_sale, "field 'mSaleIv'", ImageView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceTv'", TextView.class);
    target.mPriceIv = Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'mPriceIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_new, "field 'mNewTv' and method 'onViewClick'");
    target.mNewTv = Utils.castView(view, R.id.tv_new, "field 'mNewTv'", TextView.class);
    view7f090995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mGoodsRv = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'mGoodsRv'", RecyclerView.class);
    // The toolbar cart icon has no field; it must sit inside the inflated fragment view for this
    // lookup to succeed.
    view = Utils.findRequiredView(source, R.id.toolbar_title_right_iv, "method 'onViewClick'");
    view7f0908c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goods_back_top, "method 'onViewClick'");
    view7f0908cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onViewClick'");
    view7f09078b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sale, "method 'onViewClick'");
    view7f090789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_price, "method 'onViewClick'");
    view7f090787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodListFragment target = this.target;
    // Clearing twice is rejected instead of silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment no longer holds the views after unbinding.
    target.mPtrLayout = null;
    target.mDefaultTv = null;
    target.mSaleTv = null;
    target.mSaleIv = null;
    target.mPriceTv = null;
    target.mPriceIv = null;
    target.mNewTv = null;
    target.mGoodsRv = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the fragment.
    view7f090924.setOnClickListener(null);
    view7f090924 = null;
    view7f090995.setOnClickListener(null);
    view7f090995 = null;
    view7f0908c9.setOnClickListener(null);
    view7f0908c9 = null;
    view7f0908cb.setOnClickListener(null);
    view7f0908cb = null;
    view7f09078b.setOnClickListener(null);
    view7f09078b = null;
    view7f090789.setOnClickListener(null);
    view7f090789 = null;
    view7f090787.setOnClickListener(null);
    view7f090787 = null;
  }
}
