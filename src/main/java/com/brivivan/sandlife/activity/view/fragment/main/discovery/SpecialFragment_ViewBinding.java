/*
 * Binds the five views SpecialFragment uses to its fields by id: the refresh layout, the top bar,
 * the scroll view, and the shop and recommendation lists. Binding fails when any of them is
 * missing or of another type. unbind nulls them all and throws if called a second time, since the
 * target is cleared on the first call.
 */
package com.brivivan.sandlife.activity.view.fragment.main.discovery;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.FixScrollerRecyclerView;
import com.brivivan.sandlife.activity.view.widget.refresh.CustomRefreshLayout;

public class SpecialFragment_ViewBinding implements Unbinder {
  private SpecialFragment target;

  @UiThread
  public SpecialFragment_ViewBinding(SpecialFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
    target.mSpecialLl = Utils.findRequiredViewAsType(source, R.id.ll_special, "field 'mSpecialLl'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", NestedScrollView.class);
    // The shop list must be the FixScrollerRecyclerView subtype, so a plain RecyclerView under
    // that id fails the type check.
    target.mShopRv = Utils.findRequiredViewAsType(source, R.id.rv_shop, "field 'mShopRv'", FixScrollerRecyclerView.class);
    target.mRecommendRv = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'mRecommendRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SpecialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mSpecialLl = null;
    target.mScrollView = null;
    target.mShopRv = null;
    target.mRecommendRv = null;
  }
}
