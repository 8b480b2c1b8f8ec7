/*
 * Connects GoodListFragment's annotated fields and its click handler to views of an inflated
 * layout, and undoes that on unbind. The constructor looks up each required view by id, casts it
 * into the target's field, and gives each clickable view a debouncing listener that forwards to
 * onViewClick. Clickable views are also kept in this object's fields so that unbind can remove
 * their listeners. unbind works once: it nulls the target's view fields, clears the listeners and
 * drops the references, and a second call throws IllegalStateException.
 */
package com.brivivan.sandlife.activity.view.fragment.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.brivivan.sandlife.activity.R;

public class GoodListFragment_ViewBinding implements Unbinder {
  private GoodListFragment target;

  /**
   * Views with click listeners, kept only so unbind can detach them; some have no matching field
   * in the fragment.
   */
  private View viewLeft;

  private View viewRight;

  private View viewToolbarRight;

  private View viewTop;

  private View viewSearch;

  private View viewDefault;

  private View viewSale;

  private View viewPrice;

  private View viewNew;

  /**
   * A missing view or one of another type makes the lookup throw, with the quoted field or method
   * description in the message.
   */
  public GoodListFragment_ViewBinding(final GoodListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_default, "field 'mDefaultTv'");
    target.mDefaultTv = Utils.castView(view, R.id.tv_default, "field 'mDefaultTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sale, "field 'mSaleTv'");
    target.mSaleTv = Utils.castView(view, R.id.tv_sale, "field 'mSaleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_price, "field 'mPriceTv'");
    target.mPriceTv = Utils.castView(view, R.id.tv_price, "field 'mPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_price, "field 'mPriceIv'");
    target.mPriceIv = Utils.castView(view, R.id.iv_price, "field 'mPriceIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_new, "field 'mNewTv'");
    target.mNewTv = Utils.castView(view, R.id.tv_new, "field 'mNewTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_common_good_list_appbar, "field 'appBarLayout'");
    target.appBarLayout = Utils.castView(view, R.id.fragment_common_good_list_appbar, "field 'appBarLayout'", AppBarLayout.class);
    // Lookup and cast in one call, for views that have no click handler.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.include_refresdh_srl, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.mGoodsRv = Utils.findRequiredViewAsType(source, R.id.include_refresh_rv, "field 'mGoodsRv'", RecyclerView.class);
    // The left and right images are both stored in fragment fields and wired to onViewClick.
    view = Utils.findRequiredView(source, R.id.fragment_common_good_list_left, "field 'iv_left' and method 'onViewClick'");
    target.iv_left = Utils.castView(view, R.id.fragment_common_good_list_left, "field 'iv_left'", ImageView.class);
    viewLeft = view;
    // The debouncing listener ignores further clicks until it re-enables itself on a later
    // main-thread post, so a fast double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_common_good_list_right, "field 'iv_riht' and method 'onViewClick'");
    target.iv_riht = Utils.castView(view, R.id.fragment_common_good_list_right, "field 'iv_riht'", ImageView.class);
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Click-only views: found and wired, but not stored on the target.
    view = Utils.findRequiredView(source, R.id.toolbar_title_right_iv, "method 'onViewClick'");
    viewToolbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.include_refresh_top_iv, "method 'onViewClick'");
    viewTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onViewClick'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_default, "method 'onViewClick'");
    viewDefault = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sale, "method 'onViewClick'");
    viewSale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_price, "method 'onViewClick'");
    viewPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_new, "method 'onViewClick'");
    viewNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GoodListFragment target = this.target;
    // The target is cleared first, so a repeated unbind fails here before touching anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no references to views from this layout.
    target.mDefaultTv = null;
    target.mSaleTv = null;
    target.mPriceTv = null;
    target.mPriceIv = null;
    target.mNewTv = null;
    target.appBarLayout = null;
    target.refreshLayout = null;
    target.mGoodsRv = null;
    target.iv_left = null;
    target.iv_riht = null;

    // Each listener is removed before its reference is dropped, so the view no longer calls back
    // into the fragment.
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewToolbarRight.setOnClickListener(null);
    viewToolbarRight = null;
    viewTop.setOnClickListener(null);
    viewTop = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewDefault.setOnClickListener(null);
    viewDefault = null;
    viewSale.setOnClickListener(null);
    viewSale = null;
    viewPrice.setOnClickListener(null);
    viewPrice = null;
    viewNew.setOnClickListener(null);
    viewNew = null;
  }
}
