/*
 * Connects a MenuMorePopWindow to the four row views of its inflated layout and later detaches
 * them. The constructor looks up each row by id, keeps the view, and gives it a debouncing click
 * listener that forwards to the popup's onClick. unbind() removes those listeners and drops every
 * reference.
 */
package com.brivivan.sandlife.activity.view.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class MenuMorePopWindow_ViewBinding implements Unbinder {
  private MenuMorePopWindow target;

  /**
   * Kept so unbind() can clear each row's listener.
   */
  private View llMainView;
  private View llCategoryView;
  private View llCartView;
  private View llMyCollectView;

  @UiThread
  public MenuMorePopWindow_ViewBinding(MenuMorePopWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the id when a row is absent, rather than
    // returning null.
    view = Utils.findRequiredView(source, R.id.ll_main, "method 'onClick'");
    llMainView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the first one is handled,
    // so one quick double tap starts one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_category, "method 'onClick'");
    llCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cart, "method 'onClick'");
    llCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_collect, "method 'onClick'");
    llMyCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind() throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    llMainView.setOnClickListener(null);
    llMainView = null;
    llCategoryView.setOnClickListener(null);
    llCategoryView = null;
    llCartView.setOnClickListener(null);
    llCartView = null;
    llMyCollectView.setOnClickListener(null);
    llMyCollectView = null;
  }
}
