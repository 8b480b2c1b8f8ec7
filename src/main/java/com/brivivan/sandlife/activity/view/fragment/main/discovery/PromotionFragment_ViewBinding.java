/*
 * Wires the three views of a PromotionFragment's layout into its fields and clears them again. The
 * constructor looks each view up by id under source and casts it, failing when one is absent or of
 * another type; unbind drops the target first, so a second call throws instead of nulling twice.
 */
package com.brivivan.sandlife.activity.view.fragment.main.discovery;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.refresh.CustomRefreshLayout;

public class PromotionFragment_ViewBinding implements Unbinder {
  private PromotionFragment target;

  @UiThread
  public PromotionFragment_ViewBinding(PromotionFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", NestedScrollView.class);
    target.mPromotionRv = Utils.findRequiredViewAsType(source, R.id.rv_promotion, "field 'mPromotionRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PromotionFragment target = this.target;
    // A null target means unbind has already run on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mScrollView = null;
    target.mPromotionRv = null;
  }
}
