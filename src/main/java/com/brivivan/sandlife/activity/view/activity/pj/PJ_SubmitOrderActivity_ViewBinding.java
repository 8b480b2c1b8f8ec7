/*
 * Connects the order-submission screen's views to its activity. The constructor looks up each
 * required view by resource id in the source tree and stores a typed reference in the activity's
 * fields. It routes clicks on eight views to the activity's single onClick through debouncing
 * listeners, which suppress rapid repeat clicks. Those eight views are also kept in this object's
 * own fields so that unbind can detach their listeners. unbind clears the activity's fields and
 * every listener, and it may succeed only once.
 */
package com.brivivan.sandlife.activity.view.activity.pj;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class PJ_SubmitOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings are already cleared.
   */
  private PJ_SubmitOrderActivity target;

  /**
   * Each of these fields exists only so unbind can remove that view's click listener. For
   * iv_contacts and tv_check these are the only references, because the activity has no field for
   * them.
   */
  private View minusBtnView;
  private View countTvView;
  private View addBtnView;
  private View sendCodeTvView;
  private View readTipTvView;
  private View payBtnView;
  private View contactsIvView;
  private View checkTvView;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set before
   * this runs, or the required lookups fail.
   */
  public PJ_SubmitOrderActivity_ViewBinding(PJ_SubmitOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PJ_SubmitOrderActivity_ViewBinding(final PJ_SubmitOrderActivity target, View source) {
    this.target = target;

    View view;
    // Throws if tv_name is missing or is not a TextView, and the quoted text is used in that error
    // message. The other lookups below behave the same way.
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
    target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mDurationTv'", TextView.class);
    target.mTransPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_trans_price, "field 'mTransPriceTv'", TextView.class);
    target.mPlanPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_plan_price, "field 'mPlanPriceTv'", TextView.class);
    // The view is fetched untyped first so that the same instance can be cast into the field and
    // then given the click listener.
    view = Utils.findRequiredView(source, R.id.btn_minus, "field 'mMinusBtn' and method 'onClick'");
    target.mMinusBtn = Utils.castView(view, R.id.btn_minus, "field 'mMinusBtn'", Button.class);
    minusBtnView = view;
    // Every listener forwards to the same target.onClick and passes the clicked view along. It
    // captures the final target parameter, so the activity stays reachable until unbind removes
    // the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_count, "field 'mCountTv' and method 'onClick'");
    target.mCountTv = Utils.castView(view, R.id.tv_count, "field 'mCountTv'", TextView.class);
    countTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'mAddBtn' and method 'onClick'");
    target.mAddBtn = Utils.castView(view, R.id.btn_add, "field 'mAddBtn'", Button.class);
    addBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mPhoneNumEt = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mPhoneNumEt'", EditText.class);
    target.mVerifyCodeEt = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mVerifyCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mSendCodeTv' and method 'onClick'");
    target.mSendCodeTv = Utils.castView(view, R.id.tv_send_code, "field 'mSendCodeTv'", TextView.class);
    sendCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mBuyTipCb = Utils.findRequiredViewAsType(source, R.id.cb_buy_tip, "field 'mBuyTipCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_read_tip, "field 'mReadTipTv' and method 'onClick'");
    target.mReadTipTv = Utils.castView(view, R.id.tv_read_tip, "field 'mReadTipTv'", TextView.class);
    readTipTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mFinalAmtTv = Utils.findRequiredViewAsType(source, R.id.tv_final_amt, "field 'mFinalAmtTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mPayBtn' and method 'onClick'");
    target.mPayBtn = Utils.castView(view, R.id.btn_pay, "field 'mPayBtn'", Button.class);
    payBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This view is bound for clicks only, and no activity field receives it.
    view = Utils.findRequiredView(source, R.id.iv_contacts, "method 'onClick'");
    contactsIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check, "method 'onClick'");
    checkTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PJ_SubmitOrderActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mDurationTv = null;
    target.mTransPriceTv = null;
    target.mPlanPriceTv = null;
    target.mMinusBtn = null;
    target.mCountTv = null;
    target.mAddBtn = null;
    target.mPhoneNumEt = null;
    target.mVerifyCodeEt = null;
    target.mSendCodeTv = null;
    target.mBuyTipCb = null;
    target.mReadTipTv = null;
    target.mFinalAmtTv = null;
    target.mPayBtn = null;

    // Removing the listeners drops the views' references to the anonymous classes that hold
    // target, which lets the activity be released.
    minusBtnView.setOnClickListener(null);
    minusBtnView = null;
    countTvView.setOnClickListener(null);
    countTvView = null;
    addBtnView.setOnClickListener(null);
    addBtnView = null;
    sendCodeTvView.setOnClickListener(null);
    sendCodeTvView = null;
    readTipTvView.setOnClickListener(null);
    readTipTvView = null;
    payBtnView.setOnClickListener(null);
    payBtnView = null;
    contactsIvView.setOnClickListener(null);
    contactsIvView = null;
    checkTvView.setOnClickListener(null);
    checkTvView = null;
  }
}
