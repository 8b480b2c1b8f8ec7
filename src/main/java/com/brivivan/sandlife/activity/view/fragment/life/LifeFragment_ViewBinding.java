/*
 * Connects LifeFragment to its layout. Four required views are assigned to its fields, and five
 * tile views each get a debouncing listener that forwards to onClick. Each tile view is also kept
 * in a field here so unbind can detach its listener. After unbind the fragment's view fields are
 * null, and a second unbind throws IllegalStateException.
 */
package com.brivivan.sandlife.activity.view.fragment.life;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class LifeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared on unbind; a null value is how a repeated unbind is
   * detected.
   */
  private LifeFragment target;

  private View view2131297433;

  private View view2131297434;

  private View view2131297435;

  private View view2131297372;

  private View view2131297485;

  public LifeFragment_ViewBinding(final LifeFragment target, View source) {
    this.target = target;

    // Temporary reused for each click target in turn.
    View view;
    target.sv = Utils.findRequiredViewAsType(source, R.id.layout_life_sv, "field 'sv'", ScrollView.class);
    target.ll_qa = Utils.findRequiredViewAsType(source, R.id.fragment_qa_inner_ll, "field 'll_qa'", LinearLayout.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.fragment_qa_inner_tv, "field 'tv'", TextView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.fragment_qa_inner_more, "field 'tv_more'", RelativeLayout.class);
    // findRequiredView throws if the id is absent from source, so every tile in the @OnClick list
    // must exist in the layout.
    view = Utils.findRequiredView(source, R.id.layout_life_electricity, "method 'onClick'");
    view2131297433 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    // It passes the clicked view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_life_water, "method 'onClick'");
    view2131297485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_life_gas, "method 'onClick'");
    view2131297434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_life_net, "method 'onClick'");
    view2131297435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_cable, "method 'onClick'");
    view2131297372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LifeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above instead of nulling the
    // fields twice.
    this.target = null;

    target.sv = null;
    target.ll_qa = null;
    target.tv = null;
    target.tv_more = null;

    // Removing the listeners means the tile views no longer reference the fragment through them.
    view2131297433.setOnClickListener(null);
    view2131297433 = null;
    view2131297485.setOnClickListener(null);
    view2131297485 = null;
    view2131297434.setOnClickListener(null);
    view2131297434 = null;
    view2131297435.setOnClickListener(null);
    view2131297435 = null;
    view2131297372.setOnClickListener(null);
    view2131297372 = null;
  }
}
