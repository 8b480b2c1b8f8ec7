/*
 * Connects DiscoveryFragment to its layout. It fills the three tab labels, the three underline
 * views and the ViewPager, and sends clicks on rl_discovery and the three tab containers to
 * onClick through debouncing listeners. unbind sets all seven view fields to null and removes the
 * four listeners; calling it again throws IllegalStateException because the target is already
 * gone.
 */
package com.brivivan.sandlife.activity.view.fragment.main.discovery;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class DiscoveryFragment_ViewBinding implements Unbinder {
  private DiscoveryFragment target;

  /**
   * Each of these fields keeps one click target so unbind can remove its listener later.
   */
  private View view2131298146;

  private View view2131297714;

  private View view2131297695;

  private View view2131297732;

  public DiscoveryFragment_ViewBinding(final DiscoveryFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or has another type, so the layout must provide
    // every bound id.
    target.mSpecialTv = Utils.findRequiredViewAsType(source, R.id.tv_special, "field 'mSpecialTv'", TextView.class);
    target.mSpecialView = Utils.findRequiredView(source, R.id.view_special, "field 'mSpecialView'");
    target.mPromotionTv = Utils.findRequiredViewAsType(source, R.id.tv_promotion, "field 'mPromotionTv'", TextView.class);
    target.mPromotionView = Utils.findRequiredView(source, R.id.view_promotion, "field 'mPromotionView'");
    target.mZoneTv = Utils.findRequiredViewAsType(source, R.id.tv_zone, "field 'mZoneTv'", TextView.class);
    target.mZoneView = Utils.findRequiredView(source, R.id.view_zone, "field 'mZoneView'");
    target.mDiscoveryVp = Utils.findRequiredViewAsType(source, R.id.vp_discovery, "field 'mDiscoveryVp'", ViewPager.class);
    // The same local is reused for each click target; only the stored field keeps a reference for
    // unbind.
    view = Utils.findRequiredView(source, R.id.rl_discovery, "method 'onClick'");
    view2131298146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_special, "method 'onClick'");
    view2131297714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_promotion, "method 'onClick'");
    view2131297695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zone, "method 'onClick'");
    view2131297732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DiscoveryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.mSpecialTv = null;
    target.mSpecialView = null;
    target.mPromotionTv = null;
    target.mPromotionView = null;
    target.mZoneTv = null;
    target.mZoneView = null;
    target.mDiscoveryVp = null;

    view2131298146.setOnClickListener(null);
    view2131298146 = null;
    view2131297714.setOnClickListener(null);
    view2131297714 = null;
    view2131297695.setOnClickListener(null);
    view2131297695 = null;
    view2131297732.setOnClickListener(null);
    view2131297732 = null;
  }
}
