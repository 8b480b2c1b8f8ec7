/*
 * Wires LifeBillItemFragment to its inflated layout. The constructor looks up each required view,
 * assigns the fragment's fields and attaches click listeners that forward to the fragment's
 * onClick, and unbind reverses all of that. Each lookup throws when the id is missing from the
 * layout or the view has the wrong type, so the layout must contain all ten fields and the four
 * clickable views.
 */
package com.brivivan.sandlife.activity.view.fragment.life2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class LifeBillItemFragment_ViewBinding implements Unbinder {
  private LifeBillItemFragment target;

  /**
   * These four fields keep the clickable views so that unbind can detach their listeners after the
   * fragment's own fields are cleared.
   */
  private View view7f0904bd;

  private View view7f0904ba;

  private View view7f0904bb;

  private View view7f0904b9;

  public LifeBillItemFragment_ViewBinding(final LifeBillItemFragment target, View source) {
    this.target = target;

    View view;
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_bill_item_time, "field 'tv_time'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_tv_money_name, "field 'tv_name'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_tv_money, "field 'tv_money'", TextView.class);
    target.ll_service = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_ll_service, "field 'll_service'", LinearLayout.class);
    target.tv_service = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_tv_service, "field 'tv_service'", TextView.class);
    target.ll_late = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_ll_late, "field 'll_late'", LinearLayout.class);
    target.tv_late = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_tv_late, "field 'tv_late'", TextView.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_tv_account, "field 'tv_account'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_tv_info, "field 'tv_info'", TextView.class);
    // The pay view is found once and used both as the tv_confirm field and as a click source,
    // which is why the lookup and the cast are separate steps.
    view = Utils.findRequiredView(source, R.id.layout_life_recharge_pay, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = Utils.castView(view, R.id.layout_life_recharge_pay, "field 'tv_confirm'", TextView.class);
    view7f0904bd = view;
    // Debouncing listeners drop clicks that arrive in quick succession until the main thread runs
    // again, so a fast double tap on pay reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The main_phone, main_youka and main_more views are not stored on the fragment; only their
    // listeners are attached, and onClick tells them apart by id.
    view = Utils.findRequiredView(source, R.id.layout_life_recharge_main_phone, "method 'onClick'");
    view7f0904ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_life_recharge_main_youka, "method 'onClick'");
    view7f0904bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_life_recharge_main_more, "method 'onClick'");
    view7f0904b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LifeBillItemFragment target = this.target;
    // A second unbind throws instead of clearing twice; this.target is nulled first so that any
    // later call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.tv_name = null;
    target.tv_money = null;
    target.ll_service = null;
    target.tv_service = null;
    target.ll_late = null;
    target.tv_late = null;
    target.tv_account = null;
    target.tv_info = null;
    target.tv_confirm = null;

    // Removing the listeners drops the anonymous classes' reference to the fragment, so these
    // views no longer hold it.
    view7f0904bd.setOnClickListener(null);
    view7f0904bd = null;
    view7f0904ba.setOnClickListener(null);
    view7f0904ba = null;
    view7f0904bb.setOnClickListener(null);
    view7f0904bb = null;
    view7f0904b9.setOnClickListener(null);
    view7f0904b9 = null;
  }
}
