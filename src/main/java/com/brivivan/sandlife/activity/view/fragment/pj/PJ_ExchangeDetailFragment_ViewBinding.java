/*
 * Binds the exchange-detail fragment's text fields and passenger container to views in its
 * inflated layout, and sends clicks on the exchange-code row to the fragment's onViewClick. The
 * constructor does every lookup at once, so a layout missing any id fails during binding rather
 * than on first use. unbind undoes this by clearing the fragment's fields and removing the click
 * listener, and it works only once, because it nulls target and a second call throws.
 */
package com.brivivan.sandlife.activity.view.fragment.pj;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class PJ_ExchangeDetailFragment_ViewBinding implements Unbinder {
  private PJ_ExchangeDetailFragment target;

  /**
   * Holds the clickable row so unbind can remove its listener, because the fragment itself keeps
   * no field for this view.
   */
  private View rlExchangeCodeView;

  public PJ_ExchangeDetailFragment_ViewBinding(final PJ_ExchangeDetailFragment target,
      View source) {
    this.target = target;

    // Each string only labels the error thrown when the id is absent or the view has a different
    // type; it does not affect the lookup.
    target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mStartTimeTv'", TextView.class);
    target.mBoatNameTv = Utils.findRequiredViewAsType(source, R.id.tv_boat_name, "field 'mBoatNameTv'", TextView.class);
    target.mRouteNameTv = Utils.findRequiredViewAsType(source, R.id.tv_route_name, "field 'mRouteNameTv'", TextView.class);
    target.mStartWharfTv = Utils.findRequiredViewAsType(source, R.id.tv_start_wharf, "field 'mStartWharfTv'", TextView.class);
    target.mFlightIdTv = Utils.findRequiredViewAsType(source, R.id.tv_flight_id, "field 'mFlightIdTv'", TextView.class);
    target.mCountTv = Utils.findRequiredViewAsType(source, R.id.tv_sailing_count, "field 'mCountTv'", TextView.class);
    target.mOrderIdTv = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'mOrderIdTv'", TextView.class);
    target.mOrderCreateTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_order_create_time, "field 'mOrderCreateTimeTv'", TextView.class);
    target.mExchangeCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_exchange_code, "field 'mExchangeCodeTv'", TextView.class);
    target.mMobileTv = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mMobileTv'", TextView.class);
    target.mOrderStateTv = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'mOrderStateTv'", TextView.class);
    target.mExchangeStateTv = Utils.findRequiredViewAsType(source, R.id.tv_exchange_state, "field 'mExchangeStateTv'", TextView.class);
    target.ll_orderPassengers = Utils.findRequiredViewAsType(source, R.id.ll_order_passengers, "field 'll_orderPassengers'", LinearLayout.class);
    View view;
    // The row is looked up untyped because only its click handler is needed, not a field on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.rl_exchange_code, "method 'onViewClick'");
    rlExchangeCodeView = view;
    // The DebouncingOnClickListener subclass drops rapid repeat clicks, so onViewClick is not run
    // several times by one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PJ_ExchangeDetailFragment target = this.target;
    // A repeated unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartTimeTv = null;
    target.mBoatNameTv = null;
    target.mRouteNameTv = null;
    target.mStartWharfTv = null;
    target.mFlightIdTv = null;
    target.mCountTv = null;
    target.mOrderIdTv = null;
    target.mOrderCreateTimeTv = null;
    target.mExchangeCodeTv = null;
    target.mMobileTv = null;
    target.mOrderStateTv = null;
    target.mExchangeStateTv = null;
    target.ll_orderPassengers = null;

    // Detaching the listener stops the row from keeping the fragment reachable through the
    // anonymous class after unbinding.
    rlExchangeCodeView.setOnClickListener(null);
    rlExchangeCodeView = null;
  }
}
