/*
 * Looks up the views of a SendBusinessFragment layout, stores them in the fragment's fields, and
 * routes clicks on the check label, the send button and the message-choice label to onViewClicked.
 * onViewClicked tells the three apart by view id. The constructor must run before the fragment
 * reads any bound field. unbind clears the fields and removes the listeners through the three
 * saved views, which are the only state the two methods share.
 */
package com.brivivan.sandlife.activity.view.fragment.byfu;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class SendBusinessFragment_ViewBinding implements Unbinder {
  private SendBusinessFragment target;

  /**
   * Saved so unbind can remove this view's listener, which captures the target fragment.
   */
  private View merNoView;

  private View sendView;

  private View chooseMsgView;

  public SendBusinessFragment_ViewBinding(final SendBusinessFragment target, View source) {
    this.target = target;

    View view;
    target.mMerNoEt = Utils.findRequiredViewAsType(source, R.id.et_mer_no, "field 'mMerNoEt'", EditText.class);
    // The missing-view error names both the field and the method, since this one view fills
    // tv_merNo and also reports clicks.
    view = Utils.findRequiredView(source, R.id.tv_mer_no, "field 'tv_merNo' and method 'onViewClicked'");
    target.tv_merNo = Utils.castView(view, R.id.tv_mer_no, "field 'tv_merNo'", TextView.class);
    merNoView = view;
    // A repeat tap that arrives while an earlier click is still being handled is dropped, so one
    // double tap starts one check request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBusinessNameTv = Utils.findRequiredViewAsType(source, R.id.tv_business_name, "field 'mBusinessNameTv'", TextView.class);
    target.mBusinessNameLl = Utils.findRequiredViewAsType(source, R.id.ll_business_name, "field 'mBusinessNameLl'", LinearLayout.class);
    target.mChooseMsgCb = Utils.findRequiredViewAsType(source, R.id.cb_choose_msg, "field 'mChooseMsgCb'", CheckBox.class);
    target.mPhoneNumEt = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mPhoneNumEt'", EditText.class);
    target.mMsgTemplateTv = Utils.findRequiredViewAsType(source, R.id.tv_msg_template, "field 'mMsgTemplateTv'", TextView.class);
    target.mMsgEt = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'mMsgEt'", EditText.class);
    target.mMsgCountTv = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'mMsgCountTv'", TextView.class);
    target.mMsgRl = Utils.findRequiredViewAsType(source, R.id.rl_msg, "field 'mMsgRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mSendBtn' and method 'onViewClicked'");
    target.mSendBtn = Utils.castView(view, R.id.btn_send, "field 'mSendBtn'", Button.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a click handler is attached here; the fragment has no field for this label, and the
    // saved view is the one reference unbind needs.
    view = Utils.findRequiredView(source, R.id.tv_choose_msg, "method 'onViewClicked'");
    chooseMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SendBusinessFragment target = this.target;
    // A second unbind throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMerNoEt = null;
    target.tv_merNo = null;
    target.mBusinessNameTv = null;
    target.mBusinessNameLl = null;
    target.mChooseMsgCb = null;
    target.mPhoneNumEt = null;
    target.mMsgTemplateTv = null;
    target.mMsgEt = null;
    target.mMsgCountTv = null;
    target.mMsgRl = null;
    target.mSendBtn = null;

    // Listeners are removed through the saved views because the fragment's own references to them
    // were nulled just above.
    merNoView.setOnClickListener(null);
    merNoView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    chooseMsgView.setOnClickListener(null);
    chooseMsgView = null;
  }
}
