/*
 * Binds the views of a ZyBalanceFragment layout into the fragment's fields and routes clicks on
 * five views to the fragment's single onClick, then undoes both on unbind. The constructor looks
 * up each required id in source and checks its type; ButterKnife's Utils throws if an id is
 * missing or the view has a different type, and the quoted string names the field or method in
 * that error. Each clickable view is also kept in a field of this class so unbind can detach its
 * listener. Bindings can be cleared only once, because unbind nulls target and throws on a second
 * call.
 */
package com.brivivan.sandlife.activity.view.fragment.common;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class ZyBalanceFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can null the fragment's fields; null after unbind, which marks the bindings as
   * cleared.
   */
  private ZyBalanceFragment target;

  /**
   * These five view fields exist only so unbind can remove their click listeners; two of them,
   * edit address and cancel, have no matching field on the fragment.
   */
  private View rlCouponsView;

  private View orderFailView;

  private View submitView;

  private View editAddressView;

  private View cancelView;

  public ZyBalanceFragment_ViewBinding(final ZyBalanceFragment target, View source) {
    this.target = target;

    target.mConsigneeRl = Utils.findRequiredViewAsType(source, R.id.rl_consignee, "field 'mConsigneeRl'", LinearLayout.class);
    target.mAddAddressLl = Utils.findRequiredViewAsType(source, R.id.ll_add_address, "field 'mAddAddressLl'", LinearLayout.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhoneTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddressTv'", MyTextView.class);
    target.mShopTv = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'mShopTv'", TextView.class);
    target.mGoodsRv = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'mGoodsRv'", RecyclerView.class);
    target.mPostageTv = Utils.findRequiredViewAsType(source, R.id.tv_postage, "field 'mPostageTv'", MyTextView.class);
    target.mTotalAmtTv = Utils.findRequiredViewAsType(source, R.id.tv_total_amt, "field 'mTotalAmtTv'", MyTextView.class);
    View view;
    // Looked up as a plain View and then cast, rather than with findRequiredViewAsType, because
    // the same view is needed both as the typed fragment field and as the untyped view that gets
    // the listener.
    view = Utils.findRequiredView(source, R.id.rl_coupons, "field 'rl_coupons' and method 'onClick'");
    target.rl_coupons = Utils.castView(view, R.id.rl_coupons, "field 'rl_coupons'", RelativeLayout.class);
    rlCouponsView = view;
    // ButterKnife's debouncing listener ignores a click that arrives right after another, so a
    // quick double tap reaches onClick once; every listener passes the clicked view, so the
    // fragment's onClick must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_coupons = Utils.findRequiredViewAsType(source, R.id.tv_coupons, "field 'tv_coupons'", TextView.class);
    target.mPayModeTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode, "field 'mPayModeTv'", TextView.class);
    target.mSendModeTv = Utils.findRequiredViewAsType(source, R.id.tv_send_mode, "field 'mSendModeTv'", MyTextView.class);
    target.mCertifyLl = Utils.findRequiredViewAsType(source, R.id.ll_certify, "field 'mCertifyLl'", LinearLayout.class);
    target.mRealNameEt = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'mRealNameEt'", EditText.class);
    target.mIdCartEt = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'mIdCartEt'", EditText.class);
    target.mPhoneNumEt = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mPhoneNumEt'", EditText.class);
    target.mFinalAmtTv = Utils.findRequiredViewAsType(source, R.id.tv_final_amt, "field 'mFinalAmtTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_fail, "field 'mOrderFailLl' and method 'onClick'");
    target.mOrderFailLl = Utils.castView(view, R.id.ll_order_fail, "field 'mOrderFailLl'", LinearLayout.class);
    orderFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFailMsgTv = Utils.findRequiredViewAsType(source, R.id.layout_order_submit_fail_tv, "field 'mFailMsgTv'", MyTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.btn_submit, "field 'mSubmitBtn'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for its click only, with no fragment field, so this class's editAddressView is the
    // only reference kept.
    view = Utils.findRequiredView(source, R.id.ll_edit_address, "method 'onClick'");
    editAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_order_submit_fail_cancle_iv, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ZyBalanceFragment target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConsigneeRl = null;
    target.mAddAddressLl = null;
    target.mNameTv = null;
    target.mPhoneTv = null;
    target.mAddressTv = null;
    target.mShopTv = null;
    target.mGoodsRv = null;
    target.mPostageTv = null;
    target.mTotalAmtTv = null;
    target.rl_coupons = null;
    target.tv_coupons = null;
    target.mPayModeTv = null;
    target.mSendModeTv = null;
    target.mCertifyLl = null;
    target.mRealNameEt = null;
    target.mIdCartEt = null;
    target.mPhoneNumEt = null;
    target.mFinalAmtTv = null;
    target.mOrderFailLl = null;
    target.mFailMsgTv = null;
    target.mSubmitBtn = null;

    // Each anonymous listener captures target, so clearing the listeners stops these views from
    // keeping the fragment reachable after unbind.
    rlCouponsView.setOnClickListener(null);
    rlCouponsView = null;
    orderFailView.setOnClickListener(null);
    orderFailView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    editAddressView.setOnClickListener(null);
    editAddressView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
