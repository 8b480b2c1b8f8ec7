/*
 * Wires the two order rows of PJ_OrderActivity to its onViewClick handler and later unwires them.
 * The constructor finds each row under a root view, keeps it in a field and sets a debouncing
 * click listener that forwards to the target. unbind clears those listeners and fields.
 */
package com.brivivan.sandlife.activity.view.activity.pj;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class PJ_OrderActivity_ViewBinding implements Unbinder {
  private PJ_OrderActivity target;

  private View buyOrderView;
  private View exchangeOrderView;

  public PJ_OrderActivity_ViewBinding(PJ_OrderActivity target) {
    // With no explicit root, lookups start at the activity's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PJ_OrderActivity_ViewBinding(final PJ_OrderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_buy_order, "method 'onViewClick'");
    buyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_exchange_order, "method 'onViewClick'");
    exchangeOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PJ_OrderActivity target = this.target;
    // Calling unbind a second time throws here, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    buyOrderView.setOnClickListener(null);
    buyOrderView = null;
    exchangeOrderView.setOnClickListener(null);
    exchangeOrderView = null;
  }
}
