/*
 * Binds the password-setting screen's seven views into fields of a RegisterSetPwdActivity and
 * later clears them, following ButterKnife's Unbinder contract. A binding is built either from the
 * activity alone, which searches the window's decor view, or from an explicit root view. Each
 * lookup is required, so a layout missing one of the IDs, or holding a view of another type, fails
 * at construction instead of leaving a null field. unbind() may run only once after construction,
 * and it returns the activity's view fields to null.
 */
package com.brivivan.sandlife.activity.view.activity.reg;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyEditText;

public class RegisterSetPwdActivity_ViewBinding implements Unbinder {
    private RegisterSetPwdActivity target;

    public RegisterSetPwdActivity_ViewBinding(RegisterSetPwdActivity target) {
        // Uses the whole window's view tree as the search root, so the activity's content view
        // must already be set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public RegisterSetPwdActivity_ViewBinding(RegisterSetPwdActivity target, View source) {
        this.target = target;

        target.user_regsiter_password_ed = Utils.findRequiredViewAsType(source, R.id.user_regsiter_password_ed, "field 'user_regsiter_password_ed'", MyEditText.class);
        target.iv_regsiter_pwd_delete = Utils.findRequiredViewAsType(source, R.id.iv_regsiter_pwd_delete, "field 'iv_regsiter_pwd_delete'", ImageView.class);
        target.iv_register_pwd_switch = Utils.findRequiredViewAsType(source, R.id.iv_register_pwd_switch, "field 'iv_register_pwd_switch'", ImageView.class);
        target.user_regsiter_again_pwd_et = Utils.findRequiredViewAsType(source, R.id.user_regsiter_again_pwd_et, "field 'user_regsiter_again_pwd_et'", MyEditText.class);
        target.iv_user_regsiter_again_pwd_delete = Utils.findRequiredViewAsType(source, R.id.iv_user_regsiter_again_pwd_delete, "field 'iv_user_regsiter_again_pwd_delete'", ImageView.class);
        target.iv_user_regsiter_again_pwd_switch = Utils.findRequiredViewAsType(source, R.id.iv_user_regsiter_again_pwd_switch, "field 'iv_user_regsiter_again_pwd_switch'", ImageView.class);
        target.user_register_complete_bt = Utils.findRequiredViewAsType(source, R.id.user_register_complete_bt, "field 'user_register_complete_bt'", MyButton.class);
    }

    @Override
    public void unbind() {
        RegisterSetPwdActivity target = this.target;
        // A second unbind() throws here because the first call clears target just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.user_regsiter_password_ed = null;
        target.iv_regsiter_pwd_delete = null;
        target.iv_register_pwd_switch = null;
        target.user_regsiter_again_pwd_et = null;
        target.iv_user_regsiter_again_pwd_delete = null;
        target.iv_user_regsiter_again_pwd_switch = null;
        target.user_register_complete_bt = null;
    }
}
