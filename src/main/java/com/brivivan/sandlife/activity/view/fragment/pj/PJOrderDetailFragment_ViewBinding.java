/*
 * Connects PJOrderDetailFragment to its inflated layout. The constructor finds each view by id in
 * the source view, stores it in the matching fragment field, and routes clicks on four views to
 * onViewClick. unbind nulls those fields and removes the listeners. It can run only once per
 * instance.
 */
package com.brivivan.sandlife.activity.view.fragment.pj;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class PJOrderDetailFragment_ViewBinding implements Unbinder {
  private PJOrderDetailFragment target;

  /**
   * Kept only so unbind can detach their listeners. tv_refund and tv_exchange have no fragment
   * field, so these references are the only handle on them.
   */
  private View exchangeCodeClickView;
  private View operateClickView;
  private View refundClickView;
  private View exchangeClickView;

  /**
   * Each required lookup throws if the id is missing from the layout or the view has the wrong
   * type, so a layout change fails here rather than at first use.
   */
  public PJOrderDetailFragment_ViewBinding(final PJOrderDetailFragment target, View source) {
    this.target = target;

    View view;
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.tv_ticket_type = Utils.findRequiredViewAsType(source, R.id.tv_ticket_type, "field 'tv_ticket_type'", MyTextView.class);
    target.tv_exchange_period = Utils.findRequiredViewAsType(source, R.id.tv_exchange_period, "field 'tv_exchange_period'", MyTextView.class);
    target.tv_ticket_amount = Utils.findRequiredViewAsType(source, R.id.tv_ticket_amount, "field 'tv_ticket_amount'", MyTextView.class);
    target.tv_monovalent = Utils.findRequiredViewAsType(source, R.id.tv_monovalent, "field 'tv_monovalent'", MyTextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", MyTextView.class);
    // The field name differs from its id: tv_amount is bound to tv_order_amount.
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tv_amount'", MyTextView.class);
    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", MyTextView.class);
    target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", MyTextView.class);
    target.tv_order_create_time = Utils.findRequiredViewAsType(source, R.id.tv_order_create_time, "field 'tv_order_create_time'", MyTextView.class);
    target.rl_pay_amount = Utils.findRequiredViewAsType(source, R.id.rl_pay_amount, "field 'rl_pay_amount'", RelativeLayout.class);
    target.tv_pay_amount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tv_pay_amount'", MyTextView.class);
    target.ll_pay_order_id = Utils.findRequiredViewAsType(source, R.id.ll_pay_order_id, "field 'll_pay_order_id'", LinearLayout.class);
    target.tv_pay_order_id = Utils.findRequiredViewAsType(source, R.id.tv_pay_order_id, "field 'tv_pay_order_id'", MyTextView.class);
    target.rl_pay_status = Utils.findRequiredViewAsType(source, R.id.rl_pay_status, "field 'rl_pay_status'", RelativeLayout.class);
    target.tv_pay_status = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'tv_pay_status'", MyTextView.class);
    target.rl_payment_type = Utils.findRequiredViewAsType(source, R.id.rl_payment_type, "field 'rl_payment_type'", RelativeLayout.class);
    target.tv_payment_type = Utils.findRequiredViewAsType(source, R.id.tv_payment_type, "field 'tv_payment_type'", MyTextView.class);
    target.ll_ticket_info = Utils.findRequiredViewAsType(source, R.id.ll_ticket_info, "field 'll_ticket_info'", LinearLayout.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", MyTextView.class);
    target.rl_exchange_code = Utils.findRequiredViewAsType(source, R.id.rl_exchange_code, "field 'rl_exchange_code'", RelativeLayout.class);
    // This view is both a field and a click source, so it is found once and then cast, and the
    // same instance takes the listener.
    view = Utils.findRequiredView(source, R.id.tv_exchange_code, "field 'tv_exchange_code' and method 'onViewClick'");
    target.tv_exchange_code = Utils.castView(view, R.id.tv_exchange_code, "field 'tv_exchange_code'", MyTextView.class);
    exchangeCodeClickView = view;
    // DebouncingOnClickListener drops a second click that arrives before its first one has
    // finished being handled, so a double tap does not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rl_exchange_status = Utils.findRequiredViewAsType(source, R.id.rl_exchange_status, "field 'rl_exchange_status'", RelativeLayout.class);
    target.tv_exchange_status = Utils.findRequiredViewAsType(source, R.id.tv_exchange_status, "field 'tv_exchange_status'", MyTextView.class);
    target.mOperateLl = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'mOperateLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_operate, "field 'mOperateBtn' and method 'onViewClick'");
    target.mOperateBtn = Utils.castView(view, R.id.btn_operate, "field 'mOperateBtn'", MyButton.class);
    operateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mRefundAndExchangeLl = Utils.findRequiredViewAsType(source, R.id.ll_refund_and_exchange, "field 'mRefundAndExchangeLl'", LinearLayout.class);
    // Only the click is bound here; the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_refund, "method 'onViewClick'");
    refundClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exchange, "method 'onViewClick'");
    exchangeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PJOrderDetailFragment target = this.target;
    // A second unbind call fails here, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv = null;
    target.tv_ticket_type = null;
    target.tv_exchange_period = null;
    target.tv_ticket_amount = null;
    target.tv_monovalent = null;
    target.tv_number = null;
    target.tv_amount = null;
    target.tv_order_no = null;
    target.tv_order_status = null;
    target.tv_order_create_time = null;
    target.rl_pay_amount = null;
    target.tv_pay_amount = null;
    target.ll_pay_order_id = null;
    target.tv_pay_order_id = null;
    target.rl_pay_status = null;
    target.tv_pay_status = null;
    target.rl_payment_type = null;
    target.tv_payment_type = null;
    target.ll_ticket_info = null;
    target.tv_mobile = null;
    target.rl_exchange_code = null;
    target.tv_exchange_code = null;
    target.rl_exchange_status = null;
    target.tv_exchange_status = null;
    target.mOperateLl = null;
    target.mOperateBtn = null;
    target.mRefundAndExchangeLl = null;

    // Removing the listeners drops their references to the fragment, which is nulled above, so the
    // views no longer reach it.
    exchangeCodeClickView.setOnClickListener(null);
    exchangeCodeClickView = null;
    operateClickView.setOnClickListener(null);
    operateClickView = null;
    refundClickView.setOnClickListener(null);
    refundClickView = null;
    exchangeClickView.setOnClickListener(null);
    exchangeClickView = null;
  }
}
