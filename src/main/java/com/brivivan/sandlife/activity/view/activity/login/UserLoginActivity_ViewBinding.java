/*
 * Looks up each login-screen view by its resource id and stores it in the matching field of
 * UserLoginActivity, then clears those fields again on unbind. The one-argument constructor
 * searches the activity window's decor view, so the layout must already be set. The two-argument
 * constructor accepts any root view. After construction every listed field is filled, and unbind
 * may be called only once.
 */
package com.brivivan.sandlife.activity.view.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyEditText;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class UserLoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null marks the bindings as cleared.
   */
  private UserLoginActivity target;

  public UserLoginActivity_ViewBinding(UserLoginActivity target) {
    // getDecorView is the root of the whole window, so every id below must lie somewhere under it.
    this(target, target.getWindow().getDecorView());
  }

  public UserLoginActivity_ViewBinding(UserLoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted string names the field in that error. Several field names differ from their ids.
    // For example, user_login_message_code is bound to user_login_iv_verification_code_ed.
    target.rl_login_close =
        Utils.findRequiredViewAsType(source, R.id.rl_login_close, "field 'rl_login_close'", RelativeLayout.class);
    target.user_login_message_code =
        Utils.findRequiredViewAsType(
            source, R.id.user_login_iv_verification_code_ed, "field 'user_login_message_code'", MyEditText.class);
    target.user_login_message_code_img =
        Utils.findRequiredViewAsType(
            source, R.id.user_login_send_verification_code_iv, "field 'user_login_message_code_img'", ImageView.class);

    target.iv_mobile_delete =
            Utils.findRequiredViewAsType(source, R.id.iv_mobile_delete, "field 'iv_mobile_delete'", ImageView.class);
    target.iv_password_delete =
            Utils.findRequiredViewAsType(source, R.id.iv_password_delete, "field 'iv_password_delete'", ImageView.class);

    target.username_EditText =
        Utils.findRequiredViewAsType(source, R.id.user_login_username_ed, "field 'username_EditText'", MyEditText.class);
    target.pwd_EditText =
        Utils.findRequiredViewAsType(source, R.id.user_login_password_ed, "field 'pwd_EditText'", MyEditText.class);
    target.pwd_Switch_ImageView =
        Utils.findRequiredViewAsType(source, R.id.user_login_password_switch_iv, "field 'pwd_Switch_ImageView'",
                ImageView.class);
    target.login_Button =
        Utils.findRequiredViewAsType(source, R.id.user_login_bt, "field 'login_Button'", MyButton.class);
    target.sms_code_login =
        Utils.findRequiredViewAsType(source, R.id.tv_sms_code_login, "field 'sms_code_login'", MyTextView.class);
    target.user_register =
        Utils.findRequiredViewAsType(source, R.id.tv_user_register, "field 'user_register'", MyTextView.class);

    target.cb_login = Utils.findRequiredViewAsType(source, R.id.cb_login, "field 'cb_login'", CheckBox.class);
    target.tv_login_a = Utils.findRequiredViewAsType(source, R.id.tv_login_a, "field 'tv_login_a'", TextView.class);

    target.ll_login = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'll_login'", LinearLayout.class);
    target.ll_bg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'll_bg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so this.target can be cleared before the fields are nulled.
    UserLoginActivity target = this.target;
    // A second unbind reaches this branch and throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling each field drops the activity's references to these views, and any code reading
    // these fields after unbind gets null.
    target.rl_login_close = null;
    target.user_login_message_code = null;
    target.user_login_message_code_img = null;
    target.iv_mobile_delete = null;
    target.iv_password_delete = null;
    target.username_EditText = null;
    target.pwd_EditText = null;
    target.pwd_Switch_ImageView = null;
    target.login_Button = null;
    target.sms_code_login = null;
    target.user_register = null;
    target.cb_login = null;
    target.tv_login_a = null;
    target.ll_login = null;
    target.ll_bg = null;
  }
}
