/*
 * Connects ArticalDetailFragment to its inflated layout. It fills mWebView and sends clicks on
 * three toolbar views to onViewClick through debouncing listeners. unbind reverses this: it drops
 * the target, clears mWebView and removes each listener, and a second call throws
 * IllegalStateException.
 */
package com.brivivan.sandlife.activity.view.fragment.main.discovery;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class ArticalDetailFragment_ViewBinding implements Unbinder {
  private ArticalDetailFragment target;

  /**
   * Each of these fields keeps one clicked view so unbind can remove its listener.
   */
  private View view2131298507;

  private View view2131298500;

  private View view2131298505;

  public ArticalDetailFragment_ViewBinding(final ArticalDetailFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent from the layout or has the wrong type, so the
    // layout must contain all four ids.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_iv, "method 'onViewClick'");
    view2131298507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_title_back_ll, "method 'onViewClick'");
    view2131298500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_title_right_iv, "method 'onViewClick'");
    view2131298505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ArticalDetailFragment target = this.target;
    // The target is cleared first, so a repeated unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;

    view2131298507.setOnClickListener(null);
    view2131298507 = null;
    view2131298500.setOnClickListener(null);
    view2131298500 = null;
    view2131298505.setOnClickListener(null);
    view2131298505 = null;
  }
}
