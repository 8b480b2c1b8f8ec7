/*
 * Binds PJ_SwitchPortView's five views from its layout and connects taps on the port row to
 * choosePort. unbind clears every field and removes the click listener, and it may be called only
 * once.
 */
package com.brivivan.sandlife.activity.view.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class PJ_SwitchPortView_ViewBinding implements Unbinder {
  private PJ_SwitchPortView target;

  private View portView;

  public PJ_SwitchPortView_ViewBinding(final PJ_SwitchPortView target, View source) {
    this.target = target;

    target.tv_date = Utils.findRequiredViewAsType(source, R.id.fragment_pj_exchange_date, "field 'tv_date'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.fragment_pj_exchange_num, "field 'tv_num'", TextView.class);
    View view;
    // One lookup serves both the ll_port field and the click handler, so the error message names
    // both.
    view = Utils.findRequiredView(source, R.id.fragment_pj_exchange_ll_port, "field 'll_port' and method 'choosePort'");
    target.ll_port = Utils.castView(view, R.id.fragment_pj_exchange_ll_port, "field 'll_port'", LinearLayout.class);
    // The row is kept here so unbind can remove the listener after target.ll_port has been nulled.
    portView = view;
    // The debouncing listener drops a click that follows too closely after another, so a quick
    // double tap does not toggle the popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePort();
      }
    });
    target.tv_portName = Utils.findRequiredViewAsType(source, R.id.fragment_pj_exchange_name, "field 'tv_portName'", TextView.class);
    target.iv_port = Utils.findRequiredViewAsType(source, R.id.fragment_pj_exchange_port, "field 'iv_port'", ImageView.class);
  }

  @Override
  public void unbind() {
    PJ_SwitchPortView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_date = null;
    target.tv_num = null;
    target.ll_port = null;
    target.tv_portName = null;
    target.iv_port = null;

    // Removing the listener drops the anonymous listener's reference to the target from the row
    // view.
    portView.setOnClickListener(null);
    portView = null;
  }
}
