/*
 * Binds the seven view fields of RegisterIdenfyActivity from a source view and clears them again.
 * The one-argument constructor uses the activity's decor view as the source. The two-argument
 * constructor looks up each id with Utils.findRequiredViewAsType, which throws an exception naming
 * the field when a view is absent or of another type. unbind nulls the same seven fields and the
 * target reference.
 */
package com.brivivan.sandlife.activity.view.activity.reg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyEditText;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class RegisterIdenfyActivity_ViewBinding implements Unbinder {
  private RegisterIdenfyActivity target;

  public RegisterIdenfyActivity_ViewBinding(RegisterIdenfyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterIdenfyActivity_ViewBinding(RegisterIdenfyActivity target, View source) {
    this.target = target;

    // Each lookup is independent of the others, and the first missing or wrongly typed view stops
    // the constructor with its exception, so any later fields stay unassigned.
    target.send_ver_code_Button =
        Utils.findRequiredViewAsType(
            source,
            R.id.user_register_send_verification_code_bt,
            "field 'send_ver_code_Button'",
            MyButton.class);
    target.verificationCode_EditText =
        Utils.findRequiredViewAsType(
            source,
            R.id.user_register_verification_code_ed,
            "field 'verificationCode_EditText'",
            MyEditText.class);
    target.tv_tel_phoneNum =
        Utils.findRequiredViewAsType(
            source, R.id.tv_tel_phoneNum, "field 'tv_tel_phoneNum'", MyTextView.class);
    target.register_identify_next_btn =
        Utils.findRequiredViewAsType(
            source, R.id.register__identifynext_bt, "field 'register_identify_next_btn'", MyButton.class);
    target.user_register_iv_verification_code_ed =
        Utils.findRequiredViewAsType(
            source,
            R.id.user_register_iv_verification_code_ed,
            "field 'user_register_iv_verification_code_ed'",
            MyEditText.class);
    target.user_register_send_verification_code_iv =
        Utils.findRequiredViewAsType(
            source,
            R.id.user_register_send_verification_code_iv,
            "field 'user_register_send_verification_code_iv'",
            ImageView.class);
    target.ll_vercode =
        Utils.findRequiredViewAsType(source, R.id.ll_vercode, "field 'll_vercode'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RegisterIdenfyActivity target = this.target;
    // Target doubles as the bound marker. It is cleared before the fields, so only the first
    // unbind reaches the resets and every later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.send_ver_code_Button = null;
    target.verificationCode_EditText = null;
    target.tv_tel_phoneNum = null;
    target.register_identify_next_btn = null;
    target.user_register_iv_verification_code_ed = null;
    target.user_register_send_verification_code_iv = null;
    target.ll_vercode = null;
  }
}
