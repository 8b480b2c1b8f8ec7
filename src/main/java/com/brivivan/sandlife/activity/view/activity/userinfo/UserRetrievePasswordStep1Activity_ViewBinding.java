/*
 * Binds the phone field and submit button of the step-one activity from a view tree and clears
 * them again on unbind. The one-argument constructor uses the activity's window decor view as that
 * tree.
 */
package com.brivivan.sandlife.activity.view.activity.userinfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyEditText;

public class UserRetrievePasswordStep1Activity_ViewBinding implements Unbinder {
  private UserRetrievePasswordStep1Activity target;

  public UserRetrievePasswordStep1Activity_ViewBinding(UserRetrievePasswordStep1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserRetrievePasswordStep1Activity_ViewBinding(UserRetrievePasswordStep1Activity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType looks the view up by id and casts it, failing with the quoted field
    // name when the view is absent.
    target.phoneNumber_EditText = Utils.findRequiredViewAsType(source, R.id.user_retrieve_password_phone_number_ed, "field 'phoneNumber_EditText'", MyEditText.class);
    target.submit_Button = Utils.findRequiredViewAsType(source, R.id.user_retrieve_password_phone_number_bt, "field 'submit_Button'", MyButton.class);
  }

  @Override
  public void unbind() {
    UserRetrievePasswordStep1Activity target = this.target;
    // unbind works only once: the target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumber_EditText = null;
    target.submit_Button = null;
  }
}
