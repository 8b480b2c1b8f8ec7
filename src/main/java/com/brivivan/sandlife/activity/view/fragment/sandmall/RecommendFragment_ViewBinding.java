/*
 * Binds the recommendation grid into RecommendFragment.mRecommendGv, throwing if the layout lacks
 * it; unbind clears that field, and a second call throws because target is already null.
 */
package com.brivivan.sandlife.activity.view.fragment.sandmall;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
    this.target = target;

    target.mRecommendGv = Utils.findRequiredViewAsType(source, R.id.gv_recommend, "field 'mRecommendGv'", GridView.class);
  }

  @Override
  public void unbind() {
    RecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecommendGv = null;
  }
}
