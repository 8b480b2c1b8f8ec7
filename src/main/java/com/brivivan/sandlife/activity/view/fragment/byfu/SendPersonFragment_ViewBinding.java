/*
 * Binds the fragment's eight views from a source hierarchy into its fields, and routes clicks on
 * the message-choice text and the send button to the fragment's onClick. Unbind later nulls those
 * fields and detaches both listeners. The constructor has to run first, and unbind may run only
 * once: a second call finds the target cleared and throws.
 */
package com.brivivan.sandlife.activity.view.fragment.byfu;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class SendPersonFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
   */
  private SendPersonFragment target;

  /**
   * Kept only so unbind can detach the click listener set on this view.
   */
  private View chooseMsgTvView;

  private View sendBtnView;

  public SendPersonFragment_ViewBinding(final SendPersonFragment target, View source) {
    this.target = target;

    View view;
    target.mAccountNoEt = Utils.findRequiredViewAsType(source, R.id.et_account_no, "field 'mAccountNoEt'", EditText.class);
    target.mChooseMsgCb = Utils.findRequiredViewAsType(source, R.id.cb_choose_msg, "field 'mChooseMsgCb'", CheckBox.class);
    // Looked up as a plain View first because the same view both fills a field and takes a
    // listener; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.tv_choose_msg, "field 'mChooseMsgTv' and method 'onClick'");
    target.mChooseMsgTv = Utils.castView(view, R.id.tv_choose_msg, "field 'mChooseMsgTv'", TextView.class);
    chooseMsgTvView = view;
    // The debouncing wrapper drops a further click that arrives while the previous one is still
    // being dispatched, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMsgRl = Utils.findRequiredViewAsType(source, R.id.rl_msg, "field 'mMsgRl'", RelativeLayout.class);
    target.mMsgTemplateTv = Utils.findRequiredViewAsType(source, R.id.tv_msg_template, "field 'mMsgTemplateTv'", TextView.class);
    target.mMsgEt = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'mMsgEt'", EditText.class);
    target.mMsgCountTv = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'mMsgCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mSendBtn' and method 'onClick'");
    target.mSendBtn = Utils.castView(view, R.id.btn_send, "field 'mSendBtn'", Button.class);
    sendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SendPersonFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are nulled, so any later unbind call sees the cleared state.
    this.target = null;

    target.mAccountNoEt = null;
    target.mChooseMsgCb = null;
    target.mChooseMsgTv = null;
    target.mMsgRl = null;
    target.mMsgTemplateTv = null;
    target.mMsgEt = null;
    target.mMsgCountTv = null;
    target.mSendBtn = null;

    // Removing the listeners stops the views from holding the fragment after unbinding.
    chooseMsgTvView.setOnClickListener(null);
    chooseMsgTvView = null;
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
  }
}
