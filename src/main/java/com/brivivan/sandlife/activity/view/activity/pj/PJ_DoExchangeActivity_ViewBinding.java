/*
 * Connects PJ_DoExchangeActivity's annotated fields and click handler to its layout. The
 * constructor looks up each required view by id under source, assigns it to the activity's field,
 * and gives four views debouncing listeners that forward clicks to onViewClicked. unbind clears
 * all of this and may succeed only once.
 */
package com.brivivan.sandlife.activity.view.activity.pj;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class PJ_DoExchangeActivity_ViewBinding implements Unbinder {
  private PJ_DoExchangeActivity target;

  /**
   * The four click targets are kept so unbind can remove their listeners after the target is
   * released.
   */
  private View viewSendCode;

  private View viewContacts;

  private View viewUseGuide;

  private View viewExchange;

  public PJ_DoExchangeActivity_ViewBinding(PJ_DoExchangeActivity target) {
    // Uses the activity window's decor view as the root under which all ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  public PJ_DoExchangeActivity_ViewBinding(final PJ_DoExchangeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view has the wrong type, with the
    // quoted field description in the message.
    target.mTicketCountTv = Utils.findRequiredViewAsType(source, R.id.tv_ticket_count, "field 'mTicketCountTv'", TextView.class);
    target.mBeginTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'mBeginTimeTv'", TextView.class);
    target.mStartWharfTv = Utils.findRequiredViewAsType(source, R.id.tv_start_wharf, "field 'mStartWharfTv'", TextView.class);
    target.mBoatNameTv = Utils.findRequiredViewAsType(source, R.id.tv_boat_name, "field 'mBoatNameTv'", TextView.class);
    target.mFlightNameTv = Utils.findRequiredViewAsType(source, R.id.tv_flight_name, "field 'mFlightNameTv'", TextView.class);
    target.mBoatNoTv = Utils.findRequiredViewAsType(source, R.id.tv_boat_no, "field 'mBoatNoTv'", TextView.class);
    target.mMobileEt = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mMobileEt'", EditText.class);
    target.mVerifyCodeEt = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mVerifyCodeEt'", EditText.class);
    // tv_send_code is both a bound field and a click target, so it is found once, cast for the
    // field, and kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mSendCodeTv' and method 'onViewClicked'");
    target.mSendCodeTv = Utils.castView(view, R.id.tv_send_code, "field 'mSendCodeTv'", TextView.class);
    viewSendCode = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which hands
    // the view to the shared onViewClicked switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_passager = Utils.findRequiredViewAsType(source, R.id.ll_passager, "field 'll_passager'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_contacts, "method 'onViewClicked'");
    viewContacts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_use_guide, "method 'onViewClicked'");
    viewUseGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exchange, "method 'onViewClicked'");
    viewExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PJ_DoExchangeActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTicketCountTv = null;
    target.mBeginTimeTv = null;
    target.mStartWharfTv = null;
    target.mBoatNameTv = null;
    target.mFlightNameTv = null;
    target.mBoatNoTv = null;
    target.mMobileEt = null;
    target.mVerifyCodeEt = null;
    target.mSendCodeTv = null;
    target.ll_passager = null;

    // Listeners are removed so the views no longer hold references back to the released activity.
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewContacts.setOnClickListener(null);
    viewContacts = null;
    viewUseGuide.setOnClickListener(null);
    viewUseGuide = null;
    viewExchange.setOnClickListener(null);
    viewExchange = null;
  }
}
