/*
 * Wires BankCardAddActivity's annotated fields to views under a root view and routes five
 * clickable views to its onClick. The constructor looks up each required view by id and casts it
 * to the field's type. It also keeps a reference to each clickable view so that unbind can remove
 * its listener. unbind reverses all of this and may run only once, because a second call throws.
 */
package com.brivivan.sandlife.activity.view.activity.bankcard;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class BankCardAddActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private BankCardAddActivity target;

  /**
   * These view references are held only so that unbind can detach their click listeners.
   */
  private View sendVerifyCodeView;

  private View commitView;

  private View takePhotoView;

  private View checkView;

  private View readProtocolView;

  public BankCardAddActivity_ViewBinding(BankCardAddActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public BankCardAddActivity_ViewBinding(final BankCardAddActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type, and the error message
    // names the field.
    target.mNameTipLl = Utils.findRequiredViewAsType(source, R.id.ll_name_tip, "field 'mNameTipLl'", LinearLayout.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
    target.mCardNumEt = Utils.findRequiredViewAsType(source, R.id.et_bank_card_num, "field 'mCardNumEt'", EditText.class);
    target.mPhoneNumEt = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mPhoneNumEt'", EditText.class);
    target.mVerifyCodeEt = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mVerifyCodeEt'", EditText.class);
    // The send button is both a field and a click source, so it is looked up once, cast for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_send_verify_code, "field 'mSendVerifyCodeBtn' and method 'onClick'");
    target.mSendVerifyCodeBtn = Utils.castView(view, R.id.btn_send_verify_code, "field 'mSendVerifyCodeBtn'", Button.class);
    sendVerifyCodeView = view;
    // Clicks pass through ButterKnife's debouncing listener and then all reach the same onClick,
    // which tells the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mProtocolCb = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'mProtocolCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mCommitBtn' and method 'onClick'");
    target.mCommitBtn = Utils.castView(view, R.id.btn_commit, "field 'mCommitBtn'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The photo, check and protocol views are only click sources, so no field is assigned for
    // them.
    view = Utils.findRequiredView(source, R.id.iv_take_photo, "method 'onClick'");
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check, "method 'onClick'");
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_read_protocol, "method 'onClick'");
    readProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BankCardAddActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTipLl = null;
    target.mNameTv = null;
    target.mCardNumEt = null;
    target.mPhoneNumEt = null;
    target.mVerifyCodeEt = null;
    target.mSendVerifyCodeBtn = null;
    target.mProtocolCb = null;
    target.mCommitBtn = null;

    // Removing the listeners stops these views from holding the activity through them.
    sendVerifyCodeView.setOnClickListener(null);
    sendVerifyCodeView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    checkView.setOnClickListener(null);
    checkView = null;
    readProtocolView.setOnClickListener(null);
    readProtocolView = null;
  }
}
