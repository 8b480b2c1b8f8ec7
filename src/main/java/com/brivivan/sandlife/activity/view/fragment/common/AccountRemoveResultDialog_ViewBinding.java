/*
 * Routes clicks on the confirm view to the result dialog's onViewClick and detaches that listener
 * on unbind. With no fields to clear, unbind checks and nulls target directly, and a second call
 * throws.
 */
package com.brivivan.sandlife.activity.view.fragment.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class AccountRemoveResultDialog_ViewBinding implements Unbinder {
  private AccountRemoveResultDialog target;

  private View confirmView;

  public AccountRemoveResultDialog_ViewBinding(AccountRemoveResultDialog target) {
    // Searches the window's decor view, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AccountRemoveResultDialog_ViewBinding(final AccountRemoveResultDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
