/*
 * Binds the code and new-password fields and the send-code and next buttons of the step-two
 * activity from a view tree, and nulls them on unbind. The one-argument constructor uses the
 * window decor view as that tree.
 */
package com.brivivan.sandlife.activity.view.activity.userinfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyEditText;

public class UserRetrievePasswordStep2Activity_ViewBinding implements Unbinder {
  private UserRetrievePasswordStep2Activity target;

  public UserRetrievePasswordStep2Activity_ViewBinding(UserRetrievePasswordStep2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserRetrievePasswordStep2Activity_ViewBinding(UserRetrievePasswordStep2Activity target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the layout lacks the id or the view is not
    // of the given type. The customer service text is not bound here; initView finds it instead.
    target.code_EditText = Utils.findRequiredViewAsType(source, R.id.user_retrieve_password_reset_password_code_ed, "field 'code_EditText'", MyEditText.class);
    target.newPwd_EditText = Utils.findRequiredViewAsType(source, R.id.user_retrieve_password_reset_password_newPwd_ed, "field 'newPwd_EditText'", MyEditText.class);
    target.send_code_Button = Utils.findRequiredViewAsType(source, R.id.user_retrieve_password_reset_password_sendCode_bt, "field 'send_code_Button'", MyButton.class);
    target.next_Button = Utils.findRequiredViewAsType(source, R.id.user_retrieve_password_reset_password_next_bt, "field 'next_Button'", MyButton.class);
  }

  @Override
  public void unbind() {
    UserRetrievePasswordStep2Activity target = this.target;
    // A second unbind throws, because the target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.code_EditText = null;
    target.newPwd_EditText = null;
    target.send_code_Button = null;
    target.next_Button = null;
  }
}
