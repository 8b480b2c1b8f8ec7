/*
 * Looks up the phone field, clear icon, next button and the two link texts under a root view and
 * stores them in SMSCodeActivity's fields, then clears them again on unbind. It sets no listeners;
 * the activity attaches its own in initClick after binding.
 */
package com.brivivan.sandlife.activity.view.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class SMSCodeActivity_ViewBinding implements Unbinder {
    private SMSCodeActivity target;

    public SMSCodeActivity_ViewBinding(SMSCodeActivity smsCodeActivity) {
        // The decor view is the search root, so all five ids must be in the content layout that is
        // set before binding.
        this(smsCodeActivity, smsCodeActivity.getWindow().getDecorView());
    }

    public SMSCodeActivity_ViewBinding(SMSCodeActivity target, View source) {
        this.target = target;

        // Throws when an id is missing or its view is not of the given class, naming the field in
        // the message.
        target.SMS_code_login_mobile_ed = Utils.findRequiredViewAsType(source, R.id.SMS_code_login_mobile_ed, "field 'SMS_code_login_mobile_ed'", EditText.class);
        target.iv_mobile_delete = Utils.findRequiredViewAsType(source, R.id.iv_mobile_delete, "field 'iv_mobile_delete'", ImageView.class);
        target.next_bt = Utils.findRequiredViewAsType(source, R.id.next_bt, "field 'next_bt'", MyButton.class);
        target.tv_mobile_login = Utils.findRequiredViewAsType(source, R.id.tv_mobile_login, "field 'tv_mobile_login'", MyTextView.class);
        target.tv_user_register = Utils.findRequiredViewAsType(source, R.id.tv_user_register, "field 'tv_user_register'", MyTextView.class);
    }

    @Override
    public void unbind() {
        SMSCodeActivity target = this.target;
        // Unbinding twice throws, because the first call nulls target before clearing the fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.SMS_code_login_mobile_ed = null;
        target.iv_mobile_delete = null;
        target.next_bt = null;
        target.tv_mobile_login = null;
        target.tv_user_register = null;
    }
}
