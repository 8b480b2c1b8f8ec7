/*
 * Wires the shop cart fragment's layout to its fields and its click handling. The constructor
 * looks up each required view by id in the source hierarchy and casts it into the matching field
 * of the target. Where a view is clickable, it also attaches a debouncing listener that forwards
 * to the target's single onClick method. References to the clickable views are kept here so that
 * unbind can detach their listeners later. Calling unbind after the constructor nulls the target's
 * view fields and these references, and a second call throws.
 */
package com.brivivan.sandlife.activity.view.fragment.shopCart;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class ShopCartFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what marks the bindings as already cleared.
   */
  private ShopCartFragment target;

  /**
   * Kept only so unbind can remove the listener, because the target's field holds the same view
   * cast to its layout type.
   */
  private View rlToolbarTitleView;

  private View tvToolbarManageView;

  private View llToolbarBackView;

  private View ivBackView;

  private View tvManageView;

  private View btnCollectView;

  private View btnDeleteView;

  private View btnGoAroundView;

  public ShopCartFragment_ViewBinding(final ShopCartFragment target, View source) {
    this.target = target;

    // Reused for each lookup that needs both a field and a listener. The description string names
    // the field and method, so a missing id or a wrong view type reports which binding failed when
    // construction runs, not on first use.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_toolbar_title, "field 'mToolbarTitleRl' and method 'onClick'");
    target.mToolbarTitleRl = Utils.castView(view, R.id.rl_toolbar_title, "field 'mToolbarTitleRl'", RelativeLayout.class);
    rlToolbarTitleView = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view here routes to this same handler, so it must tell them apart by the
        // id of v.
        target.onClick(v);
      }
    });
    target.mToolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mToolbarTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_toolbar_manage, "field 'mToolbarManageTv' and method 'onClick'");
    target.mToolbarManageTv = Utils.castView(view, R.id.tv_toolbar_manage, "field 'mToolbarManageTv'", TextView.class);
    tvToolbarManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_toolbar_back, "field 'mToolbarBackLl' and method 'onClick'");
    target.mToolbarBackLl = Utils.castView(view, R.id.ll_toolbar_back, "field 'mToolbarBackLl'", LinearLayout.class);
    llToolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSuccSv = Utils.findRequiredViewAsType(source, R.id.sv_succ, "field 'mSuccSv'", NestedScrollView.class);
    target.mFragmentsLl = Utils.findRequiredViewAsType(source, R.id.ll_fragments, "field 'mFragmentsLl'", LinearLayout.class);
    target.mInvalidFl = Utils.findRequiredViewAsType(source, R.id.fl_invalid, "field 'mInvalidFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = Utils.castView(view, R.id.iv_back, "field 'mBackIv'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mShopcartTv = Utils.findRequiredViewAsType(source, R.id.tv_shopcart, "field 'mShopcartTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_manage, "field 'mManageTv' and method 'onClick'");
    target.mManageTv = Utils.castView(view, R.id.tv_manage, "field 'mManageTv'", TextView.class);
    tvManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mManageLl = Utils.findRequiredViewAsType(source, R.id.rl_manage, "field 'mManageLl'", RelativeLayout.class);
    // Bound as a plain View, so no cast or type check applies.
    target.mPreLoadView = Utils.findRequiredView(source, R.id.view_pre_layout, "field 'mPreLoadView'");
    target.mFailRl = Utils.findRequiredViewAsType(source, R.id.rl_fail, "field 'mFailRl'", RelativeLayout.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    // These three buttons have no field on the target. Only a listener is bound, and this local
    // reference is the only way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.btn_collect, "method 'onClick'");
    btnCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go_around, "method 'onClick'");
    btnGoAroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShopCartFragment target = this.target;
    // Clearing this.target straight after the check makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the fragment outlive its view hierarchy without holding on to
    // the views.
    target.mToolbarTitleRl = null;
    target.mToolbarTitleTv = null;
    target.mToolbarManageTv = null;
    target.mToolbarBackLl = null;
    target.mSuccSv = null;
    target.mFragmentsLl = null;
    target.mInvalidFl = null;
    target.mBackIv = null;
    target.mShopcartTv = null;
    target.mManageTv = null;
    target.mManageLl = null;
    target.mPreLoadView = null;
    target.mFailRl = null;
    target.rl_top = null;

    // Removing each listener drops the anonymous class that captures the target, so the views no
    // longer reference the fragment.
    rlToolbarTitleView.setOnClickListener(null);
    rlToolbarTitleView = null;
    tvToolbarManageView.setOnClickListener(null);
    tvToolbarManageView = null;
    llToolbarBackView.setOnClickListener(null);
    llToolbarBackView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvManageView.setOnClickListener(null);
    tvManageView = null;
    btnCollectView.setOnClickListener(null);
    btnCollectView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    btnGoAroundView.setOnClickListener(null);
    btnGoAroundView = null;
  }
}
