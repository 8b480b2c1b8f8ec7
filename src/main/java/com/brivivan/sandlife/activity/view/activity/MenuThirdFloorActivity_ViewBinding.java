/*
 * Connects MenuThirdFloorActivity to its layout by looking up each view field by id and attaching
 * click listeners that route to searchClick or menuClick, then releases all of it in unbind.
 * Construction must happen after the activity's content view is set, because the lookups search
 * the given root view. unbind may be called only once, since a second call throws.
 */
package com.brivivan.sandlife.activity.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

/**
 * Holds the activity and every clicked view so unbind can detach the listeners it attached.
 */
public class MenuThirdFloorActivity_ViewBinding implements Unbinder {
  private MenuThirdFloorActivity target;

  private View rlMoreView;
  private View backView;
  private View llSearchView;
  private View rlNormalView;
  private View rlSaleView;
  private View rlPriceView;
  private View rlNewView;

  @UiThread
  public MenuThirdFloorActivity_ViewBinding(MenuThirdFloorActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenuThirdFloorActivity_ViewBinding(final MenuThirdFloorActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing from the layout or the view has the wrong
    // type, and the message names the field.
    target.tv_default = Utils.findRequiredViewAsType(source, R.id.activity_menu_third_floor_tv_default, "field 'tv_default'", TextView.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.activity_menu_third_floor_tv_ll_search, "field 'll_search'", LinearLayout.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.activity_menu_third_floor_tv_search, "field 'tv_search'", TextView.class);
    // The more button is both a field and a click target, so it is found once, cast for the field
    // and kept for the listener.
    view = Utils.findRequiredView(source, R.id.activity_menu_third_floor_more, "field 'rl_more' and method 'searchClick'");
    target.rl_more = Utils.castView(view, R.id.activity_menu_third_floor_more, "field 'rl_more'", RelativeLayout.class);
    rlMoreView = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous one has been
    // handled, so a double tap does not run two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick(p0);
      }
    });
    target.rv_menu = Utils.findRequiredViewAsType(source, R.id.activity_menu_third_floor_rv_menu, "field 'rv_menu'", RecyclerView.class);
    target.iv_price = Utils.findRequiredViewAsType(source, R.id.activity_menu_third_floor_iv_price, "field 'iv_price'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.include_refresdh_srl, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.include_refresh_rv, "field 'rv_list'", RecyclerView.class);
    target.tv_miss = Utils.findRequiredViewAsType(source, R.id.include_refresh_tv_miss, "field 'tv_miss'", TextView.class);
    // The back button and search bar are bound only for clicks; the activity has no field for
    // them, and searchClick tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.activity_menu_third_floor_back, "method 'searchClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_menu_third_floor_ll_search, "method 'searchClick'");
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick(p0);
      }
    });
    // The four sort rows all route to menuClick, which chooses the sort by view id.
    view = Utils.findRequiredView(source, R.id.activity_menu_third_floor_rl_normal, "method 'menuClick'");
    rlNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_menu_third_floor_rl_sale, "method 'menuClick'");
    rlSaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_menu_third_floor_rl_price, "method 'menuClick'");
    rlPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_menu_third_floor_rl_new, "method 'menuClick'");
    rlNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuClick(p0);
      }
    });
    // Builds tv_list in the order normal, sale, price, new, which matches the indices
    // changeTextColor uses.
    target.tv_list = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.activity_menu_third_floor_tv_normal, "field 'tv_list'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.activity_menu_third_floor_tv_sale, "field 'tv_list'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.activity_menu_third_floor_tv_price, "field 'tv_list'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.activity_menu_third_floor_tv_new, "field 'tv_list'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuThirdFloorActivity target = this.target;
    // Clearing target first makes any second unbind fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the bound fields so the activity no longer holds the views.
    target.tv_default = null;
    target.ll_search = null;
    target.tv_search = null;
    target.rl_more = null;
    target.rv_menu = null;
    target.iv_price = null;
    target.refreshLayout = null;
    target.rv_list = null;
    target.tv_miss = null;
    target.tv_list = null;

    // Removing each listener drops the view's reference back to the activity, which the anonymous
    // listener held.
    rlMoreView.setOnClickListener(null);
    rlMoreView = null;
    backView.setOnClickListener(null);
    backView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    rlNormalView.setOnClickListener(null);
    rlNormalView = null;
    rlSaleView.setOnClickListener(null);
    rlSaleView = null;
    rlPriceView.setOnClickListener(null);
    rlPriceView = null;
    rlNewView.setOnClickListener(null);
    rlNewView = null;
  }
}
