/*
 * Binds the first registration screen's seven views (phone-number input, code-request button, two
 * agreement icon and text pairs, and a clear icon) into a UserRegisterStep1Activity and nulls them
 * on unbind(). The constructor either takes an explicit root view or falls back to the window's
 * decor view. Each lookup is mandatory and throws an exception naming the field when its ID is
 * absent or its view type does not match.
 */
package com.brivivan.sandlife.activity.view.activity.reg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyEditText;

public class UserRegisterStep1Activity_ViewBinding implements Unbinder {
    private UserRegisterStep1Activity target;

    public UserRegisterStep1Activity_ViewBinding(UserRegisterStep1Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserRegisterStep1Activity_ViewBinding(UserRegisterStep1Activity target, View source) {
        this.target = target;

        target.phoneNumber_EditText = Utils.findRequiredViewAsType(source, R.id.user_register_phone_number_ed, "field 'phoneNumber_EditText'", MyEditText.class);
        target.click_identify_Button = Utils.findRequiredViewAsType(source, R.id.user_register_click_identify_bt, "field 'click_identify_Button'", MyButton.class);
        target.register_agree_ImageView = Utils.findRequiredViewAsType(source, R.id.user_register_agreement_iv, "field 'register_agree_ImageView'", ImageView.class);
        target.user_register_agreement_tv = Utils.findRequiredViewAsType(source, R.id.user_register_agreement_tv, "field 'user_register_agreement_tv'", TextView.class);
        target.register_agree_ImageView2 = Utils.findRequiredViewAsType(source, R.id.user_register_agreement_iv2, "field 'register_agree_ImageView2'", ImageView.class);
        target.user_register_agreement_tv2 = Utils.findRequiredViewAsType(source, R.id.user_register_agreement_tv2, "field 'user_register_agreement_tv2'", TextView.class);
        // The ID is spelled regsiter while the field says register; the quoted text reports the
        // field name if this lookup fails.
        target.iv_register_phoneNum_delete = Utils.findRequiredViewAsType(source, R.id.iv_regsiter_phoneNum_delete, "field 'iv_register_phoneNum_delete'", ImageView.class);
    }

    @Override
    public void unbind() {
        UserRegisterStep1Activity target = this.target;
        // Reaching this with target null means unbind() already ran once, because target is
        // cleared on the next line so that a repeat call is caught here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field assigned in the constructor is reset, releasing the activity's references to
        // its views.
        target.phoneNumber_EditText = null;
        target.click_identify_Button = null;
        target.register_agree_ImageView = null;
        target.user_register_agreement_tv = null;
        target.register_agree_ImageView2 = null;
        target.user_register_agreement_tv2 = null;
        target.iv_register_phoneNum_delete = null;
    }
}
