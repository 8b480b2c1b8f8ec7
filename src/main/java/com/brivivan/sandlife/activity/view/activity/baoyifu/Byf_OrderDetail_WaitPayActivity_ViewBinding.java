/*
 * Butter Knife view binding for the wait-pay order detail activity. The constructor looks up each
 * required view by id under a root view, casts it and stores it in the activity's fields. It also
 * attaches debounced click listeners that call the activity's buy, cancel and pay. References to
 * the three clickable views are kept so that unbind can detach their listeners. unbind may run
 * once and throws on a second call; after it, every bound field of the activity is null.
 */
package com.brivivan.sandlife.activity.view.activity.baoyifu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

/**
 * Binds the unpaid order's views and wires cancel, pay and buy. The cancel and pay ids are
 * literal numbers in the activity, so they are used as such here.
 */
public class Byf_OrderDetail_WaitPayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private Byf_OrderDetail_WaitPayActivity target;

  /**
   * Kept only so unbind can remove the buy listener; the two fields below do the same for cancel
   * and pay.
   */
  private View viewActivityByfOrderDetailPayBuy;

  private View view7f09009c;

  private View view7f09009e;

  public Byf_OrderDetail_WaitPayActivity_ViewBinding(Byf_OrderDetail_WaitPayActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public Byf_OrderDetail_WaitPayActivity_ViewBinding(final Byf_OrderDetail_WaitPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // text names the field in that error.
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.activity_byf_order_detail_state, "field 'tv_state'", TextView.class);
    target.tv_restTime = Utils.findRequiredViewAsType(source, R.id.activity_byf_order_detail_pay_rest_time, "field 'tv_restTime'", TextView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.activity_byf_order_detail_no, "field 'tv_no'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.activity_byf_order_detail_order_time, "field 'tv_order_time'", TextView.class);
    target.ll_pay_time = Utils.findRequiredViewAsType(source, R.id.ll_byf_order_detail_pay_time, "field 'll_pay_time'", LinearLayout.class);
    target.tv_pay_time = Utils.findRequiredViewAsType(source, R.id.activity_byf_order_detail_pay_time, "field 'tv_pay_time'", TextView.class);
    target.tv_pay_method = Utils.findRequiredViewAsType(source, R.id.activity_byf_order_detail_pay_method, "field 'tv_pay_method'", TextView.class);
    target.tv_deadtime = Utils.findRequiredViewAsType(source, R.id.activity_byf_order_detail_deadtime, "field 'tv_deadtime'", TextView.class);
    target.ll_deadtime = Utils.findRequiredViewAsType(source, R.id.ll_byf_order_detail_deadtime, "field 'll_deadtime'", LinearLayout.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.activity_byf_order_detail_pay_total, "field 'tv_total'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.activity_byf_order_detail_money, "field 'tv_money'", TextView.class);
    // The buy view is both a field and a click target, so it is found once, cast for the field,
    // and the same object gets the listener.
    view = Utils.findRequiredView(source, R.id.activity_byf_order_detail_pay_buy, "field 'tv_buy' and method 'buy'");
    target.tv_buy = Utils.castView(view, R.id.activity_byf_order_detail_pay_buy, "field 'tv_buy'", TextView.class);
    viewActivityByfOrderDetailPayBuy = view;
    // Butter Knife's debouncing ignores further taps on any debounced view until the main thread
    // re-enables clicks, so a quick double tap calls buy once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buy();
      }
    });
    target.ll_pay = Utils.findRequiredViewAsType(source, R.id.activity_byf_order_detail_ll_pay, "field 'll_pay'", LinearLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.activity_byf_order_detail_lv, "field 'lv'", RecyclerView.class);
    // Cancel and pay are bound for clicks only; the activity holds no field for either view.
    view = Utils.findRequiredView(source, R.id.activity_byf_order_detail_pay_cancel, "method 'cancel'");
    view7f09009c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_byf_order_detail_pay_now, "method 'pay'");
    view7f09009e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
  }

  @Override
  public void unbind() {
    Byf_OrderDetail_WaitPayActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later call hits the guard above.
    this.target = null;

    // Nulling the fields drops the activity's references into the view tree.
    target.tv_state = null;
    target.tv_restTime = null;
    target.tv_no = null;
    target.tv_order_time = null;
    target.ll_pay_time = null;
    target.tv_pay_time = null;
    target.tv_pay_method = null;
    target.tv_deadtime = null;
    target.ll_deadtime = null;
    target.tv_total = null;
    target.tv_money = null;
    target.tv_buy = null;
    target.ll_pay = null;
    target.lv = null;

    // Each anonymous listener captures target, so removing the listeners breaks the views' link
    // back to the activity.
    viewActivityByfOrderDetailPayBuy.setOnClickListener(null);
    viewActivityByfOrderDetailPayBuy = null;
    view7f09009c.setOnClickListener(null);
    view7f09009c = null;
    view7f09009e.setOnClickListener(null);
    view7f09009e = null;
  }
}
