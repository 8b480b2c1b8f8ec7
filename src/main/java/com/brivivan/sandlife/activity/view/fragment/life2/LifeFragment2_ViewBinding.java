/*
 * Wires LifeFragment2's views and tile clicks from its inflated layout. The constructor assigns
 * the scroll view, the FAQ layout, the FAQ text and the more row to the fragment, failing if any
 * id is missing. It also gives each of the four tiles a debouncing listener that forwards to
 * target.onClick. unbind clears the fields and listeners and throws IllegalStateException on a
 * second call.
 */
package com.brivivan.sandlife.activity.view.fragment.life2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class LifeFragment2_ViewBinding implements Unbinder {
  private LifeFragment2 target;

  /**
   * Tile views are kept so unbind can detach their listeners; otherwise those listeners would keep
   * the fragment reachable after unbind.
   */
  private View electricityView;
  private View waterView;
  private View gasView;
  private View netView;

  public LifeFragment2_ViewBinding(final LifeFragment2 target, View source) {
    this.target = target;

    target.sv = Utils.findRequiredViewAsType(source, R.id.layout_life_sv, "field 'sv'", ScrollView.class);
    target.ll_qa = Utils.findRequiredViewAsType(source, R.id.fragment_qa_inner_ll, "field 'll_qa'", LinearLayout.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.fragment_qa_inner_tv, "field 'tv'", TextView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.fragment_qa_inner_more, "field 'tv_more'", RelativeLayout.class);
    // One local is reused for each tile lookup, and each value is also saved to its own field.
    View view;
    view = Utils.findRequiredView(source, R.id.layout_life_electricity, "method 'onClick'");
    electricityView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps before forwarding, so one quick
    // double tap does not open the recharge screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_life_water, "method 'onClick'");
    waterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_life_gas, "method 'onClick'");
    gasView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_life_net, "method 'onClick'");
    netView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LifeFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv = null;
    target.ll_qa = null;
    target.tv = null;
    target.tv_more = null;

    // Listeners are removed before the references are dropped, and after this the tile taps do
    // nothing.
    electricityView.setOnClickListener(null);
    electricityView = null;
    waterView.setOnClickListener(null);
    waterView = null;
    gasView.setOnClickListener(null);
    gasView = null;
    netView.setOnClickListener(null);
    netView = null;
  }
}
