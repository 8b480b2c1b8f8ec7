/*
 * ButterKnife binding for HomeReportFrgment. It assigns the layout and ViewFlipper fields, and
 * wires both the flipper and the delete view to the fragment's onClick through debouncing
 * listeners. It keeps references to both clickable views so that unbind can detach their
 * listeners.
 */
package com.brivivan.sandlife.activity.view.fragment.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class HomeReportFrgment_ViewBinding implements Unbinder {
  private HomeReportFrgment target;
  private View viewFlipperView;
  private View deleteView;

  public HomeReportFrgment_ViewBinding(HomeReportFrgment target, View source) {
    this.target = target;

    target.ll_report = Utils.findRequiredViewAsType(source, R.id.layout_home_page_report_ll, "field 'll_report'", LinearLayout.class);
    View view;
    // One lookup serves both as the viewFlipper field and as the click source; castView then
    // checks that it really is a ViewFlipper.
    view = Utils.findRequiredView(source, R.id.layout_home_page_report_vf, "field 'viewFlipper' and method 'onClick'");
    target.viewFlipper = Utils.castView(view, R.id.layout_home_page_report_vf, "field 'viewFlipper'", ViewFlipper.class);
    viewFlipperView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click has
    // finished, so a double tap does not open or delete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The delete view is only looked up to attach the click listener; it has no field on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.layout_home_page_rl_report_delete, "method 'onClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    HomeReportFrgment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_report = null;
    target.viewFlipper = null;

    // Detaching the listeners stops these views from calling into the fragment after unbind.
    viewFlipperView.setOnClickListener(null);
    viewFlipperView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
