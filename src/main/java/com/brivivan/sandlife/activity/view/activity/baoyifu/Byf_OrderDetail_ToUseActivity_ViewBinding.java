/*
 * Binds the views of the to-use order detail screen onto the activity's fields. It also wires two
 * of those views to the activity's check() and use() handlers. The constructor looks up every view
 * by id under one root view. unbind() reverses this by nulling each field and detaching both click
 * listeners, and it may run only once per binding.
 */
package com.brivivan.sandlife.activity.view.activity.baoyifu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class Byf_OrderDetail_ToUseActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(). It is null afterwards, which is how a second unbind() call is detected.
   */
  private Byf_OrderDetail_ToUseActivity target;

  /**
   * The check view, kept so unbind() can remove its click listener.
   */
  private View view7f090093;

  /**
   * The use view, kept for the same reason as the check view.
   */
  private View view7f09009a;

  public Byf_OrderDetail_ToUseActivity_ViewBinding(Byf_OrderDetail_ToUseActivity target) {
    // Without an explicit root, the activity's window decor view is searched, so setContentView
    // must already have run when this is called.
    this(target, target.getWindow().getDecorView());
  }

  public Byf_OrderDetail_ToUseActivity_ViewBinding(final Byf_OrderDetail_ToUseActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is absent or the view is not of the given type. The
    // quoted text names the field in that error.
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.activity_byf_order_detail_state, "field 'tv_state'", TextView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.activity_byf_order_detail_no, "field 'tv_no'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.activity_byf_order_detail_order_time, "field 'tv_order_time'", TextView.class);
    target.ll_pay_time = Utils.findRequiredViewAsType(source, R.id.ll_byf_order_detail_pay_time, "field 'll_pay_time'", LinearLayout.class);
    target.tv_pay_time = Utils.findRequiredViewAsType(source, R.id.activity_byf_order_detail_pay_time, "field 'tv_pay_time'", TextView.class);
    target.ll_pay_method = Utils.findRequiredViewAsType(source, R.id.ll_byf_order_detail_pay_method, "field 'll_pay_method'", LinearLayout.class);
    target.tv_pay_method = Utils.findRequiredViewAsType(source, R.id.activity_byf_order_detail_pay_method, "field 'tv_pay_method'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.activity_byf_order_detail_money, "field 'tv_money'", TextView.class);
    target.rl_check = Utils.findRequiredViewAsType(source, R.id.activity_byf_order_detail_use_rl_check, "field 'rl_check'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_byf_order_detail_check, "field 'iv_check' and method 'check'");
    target.iv_check = Utils.castView(view, R.id.activity_byf_order_detail_check, "field 'iv_check'", ImageView.class);
    view7f090093 = view;
    // DebouncingOnClickListener filters clicks that follow each other too quickly, so a rapid
    // double tap reaches check() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.check();
      }
    });
    target.lv = Utils.findRequiredViewAsType(source, R.id.activity_byf_order_detail_lv, "field 'lv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.activity_byf_order_detail_pay, "field 'tv_use' and method 'use'");
    target.tv_use = Utils.castView(view, R.id.activity_byf_order_detail_pay, "field 'tv_use'", TextView.class);
    view7f09009a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.use();
      }
    });
  }

  @Override
  public void unbind() {
    Byf_OrderDetail_ToUseActivity target = this.target;
    // Guards against a second unbind(). target is cleared before the fields below, so any later
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_state = null;
    target.tv_no = null;
    target.tv_order_time = null;
    target.ll_pay_time = null;
    target.tv_pay_time = null;
    target.ll_pay_method = null;
    target.tv_pay_method = null;
    target.tv_money = null;
    target.rl_check = null;
    target.iv_check = null;
    target.lv = null;
    target.tv_use = null;

    // Listeners are detached so the two views stop referring back to the activity after unbinding.
    view7f090093.setOnClickListener(null);
    view7f090093 = null;
    view7f09009a.setOnClickListener(null);
    view7f09009a = null;
  }
}
