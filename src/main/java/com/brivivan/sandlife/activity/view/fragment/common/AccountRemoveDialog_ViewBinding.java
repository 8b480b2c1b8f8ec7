/*
 * Binds the list view into the account-removal dialog and sends clicks on the cancel text, confirm
 * text and cancel row to its onViewClick, which decides by view id what to do. Unbind nulls the
 * list field and detaches the three listeners; calling it a second time throws.
 */
package com.brivivan.sandlife.activity.view.fragment.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class AccountRemoveDialog_ViewBinding implements Unbinder {
  private AccountRemoveDialog target;

  private View cancelTvView;

  private View confirmView;

  private View rlCancelView;

  /**
   * This form searches the window's decor view, so the dialog's content view must already be set,
   * as it is after setContentView in onCreate.
   */
  public AccountRemoveDialog_ViewBinding(AccountRemoveDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountRemoveDialog_ViewBinding(final AccountRemoveDialog target, View source) {
    this.target = target;

    View view;
    // Binding fails at once if the layout has no RecyclerView with this id.
    target.rv_coups = Utils.findRequiredViewAsType(source, R.id.rv_coups, "field 'rv_coups'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
    cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cancel, "method 'onViewClick'");
    rlCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target has been nulled.
    AccountRemoveDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rv_coups = null;

    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    rlCancelView.setOnClickListener(null);
    rlCancelView = null;
  }
}
