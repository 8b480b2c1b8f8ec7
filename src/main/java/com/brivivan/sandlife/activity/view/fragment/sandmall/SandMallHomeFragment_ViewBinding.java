/*
 * ButterKnife binding for SandMallHomeFragment: the constructor finds the refresh layout, floor
 * list, scroll view and the banner and recommendation containers by id and stores them in the
 * fragment's fields, and unbind nulls them.
 */
package com.brivivan.sandlife.activity.view.fragment.sandmall;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.refresh.RefreshLayout;

public class SandMallHomeFragment_ViewBinding implements Unbinder {
  private SandMallHomeFragment target;

  public SandMallHomeFragment_ViewBinding(SandMallHomeFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or has another view type, so the
    // layout must provide all five.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_home, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mHomelv = Utils.findRequiredViewAsType(source, R.id.lv_home, "field 'mHomelv'", ListView.class);
    target.mHomeSv = Utils.findRequiredViewAsType(source, R.id.sv_home, "field 'mHomeSv'", ScrollView.class);
    target.mHomeBannerFl = Utils.findRequiredViewAsType(source, R.id.fl_home_banner, "field 'mHomeBannerFl'", FrameLayout.class);
    target.mHomeRecommendFl = Utils.findRequiredViewAsType(source, R.id.fl_home_recommend, "field 'mHomeRecommendFl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SandMallHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.mRefreshLayout = null;
    target.mHomelv = null;
    target.mHomeSv = null;
    target.mHomeBannerFl = null;
    target.mHomeRecommendFl = null;
  }
}
