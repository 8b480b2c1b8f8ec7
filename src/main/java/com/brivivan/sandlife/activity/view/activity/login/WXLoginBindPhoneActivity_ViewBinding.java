/*
 * Finds the phone field, code field, send-code button and bind button of WXLoginBindPhoneActivity
 * by id and assigns them to its @BindView fields. unbind nulls those fields again and may run only
 * once.
 */
package com.brivivan.sandlife.activity.view.activity.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyEditText;

public class WXLoginBindPhoneActivity_ViewBinding implements Unbinder {
  private WXLoginBindPhoneActivity target;

  public WXLoginBindPhoneActivity_ViewBinding(WXLoginBindPhoneActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public WXLoginBindPhoneActivity_ViewBinding(WXLoginBindPhoneActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated class.
    target.phone_EditText =
        Utils.findRequiredViewAsType(
            source, R.id.wx_login_username_ed, "field 'phone_EditText'", MyEditText.class);
    target.code_EditText =
        Utils.findRequiredViewAsType(
            source, R.id.wx_login_verification_code_ed, "field 'code_EditText'", MyEditText.class);
    target.send_code_Button =
        Utils.findRequiredViewAsType(
            source,
            R.id.wx_login_send_verification_code_bt,
            "field 'send_code_Button'",
            MyButton.class);
    target.bind_Button =
        Utils.findRequiredViewAsType(
            source, R.id.wx_login_bind_bt, "field 'bind_Button'", MyButton.class);
  }

  @Override
  public void unbind() {
    WXLoginBindPhoneActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so that the repeat-call check above triggers on any later unbind.
    this.target = null;

    target.phone_EditText = null;
    target.code_EditText = null;
    target.send_code_Button = null;
    target.bind_Button = null;
  }
}
