/*
 * Looks up the eighteen views of the pay-password screen, stores them in fields of a
 * SandTreasure_Open_Activity, and nulls them all on unbind(). The views fall into three groups,
 * each with a LinearLayout container: setting the pay password, sending a verification code, and a
 * forgotten-password group with its button. All three groups are bound together, so the layout
 * must carry every ID or construction fails. As with the other binding classes here, unbind() may
 * run only once and clears target before the fields.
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

public class SandTreasure_Open_Activity_ViewBinding implements Unbinder {
    private SandTreasure_Open_Activity target;

    public SandTreasure_Open_Activity_ViewBinding(SandTreasure_Open_Activity target) {
        // The decor view root means the content view must be set before this one-argument
        // constructor is called.
        this(target, target.getWindow().getDecorView());
    }

    public SandTreasure_Open_Activity_ViewBinding(SandTreasure_Open_Activity target, View source) {
        this.target = target;

        // Each call throws if the ID is missing or the view has the wrong type, and the quoted
        // text in the message names the field, not the ID.
        target.set_payPwd_LL = Utils.findRequiredViewAsType(source, R.id.set_payPwd_ll, "field 'set_payPwd_LL'", LinearLayout.class);
        target.set_payPwd_ET1 = Utils.findRequiredViewAsType(source, R.id.set_payPwd_et1, "field 'set_payPwd_ET1'", MyEditText.class);
        target.set_payPwd_TV = Utils.findRequiredViewAsType(source, R.id.set_payPwd_tv, "field 'set_payPwd_TV'", MyTextView.class);
        target.set_payPwd_ET2 = Utils.findRequiredViewAsType(source, R.id.set_payPwd_et2, "field 'set_payPwd_ET2'", MyEditText.class);
        // Field and ID names diverge from here on (set_payPwd_iv2 fills set_payPwd_clear_IV2), so
        // when tracing an error, follow the quoted field text rather than the ID.
        target.set_payPwd_clear_IV2 = Utils.findRequiredViewAsType(source, R.id.set_payPwd_iv2, "field 'set_payPwd_clear_IV2'", ImageView.class);
        target.set_payPwd_IV3 = Utils.findRequiredViewAsType(source, R.id.set_payPwd_iv3, "field 'set_payPwd_IV3'", ImageView.class);
        target.set_payPwd_clear_IV3 = Utils.findRequiredViewAsType(source, R.id.set_payPwd_clear_iv3, "field 'set_payPwd_clear_IV3'", ImageView.class);
        target.set_payPwd_IV4 = Utils.findRequiredViewAsType(source, R.id.set_payPwd_iv4, "field 'set_payPwd_IV4'", ImageView.class);
        target.set_payPwd_clear_IV4 = Utils.findRequiredViewAsType(source, R.id.set_payPwd_clear_iv4, "field 'set_payPwd_clear_IV4'", ImageView.class);
        target.set_payPwd_BTN = Utils.findRequiredViewAsType(source, R.id.set_payPwd_btn, "field 'set_payPwd_BTN'", MyButton.class);
        target.forget_sendCode_LL = Utils.findRequiredViewAsType(source, R.id.forget_send_code_ll, "field 'forget_sendCode_LL'", LinearLayout.class);
        // Bound from forget_send_code_et1; only the field name marks this input as the phone
        // number.
        target.forget_sendCode_phone_ET1 = Utils.findRequiredViewAsType(source, R.id.forget_send_code_et1, "field 'forget_sendCode_phone_ET1'", MyEditText.class);
        target.forget_sendCode_TV = Utils.findRequiredViewAsType(source, R.id.forget_send_code_tv, "field 'forget_sendCode_TV'", MyTextView.class);
        target.forget_sendCode_ET2 = Utils.findRequiredViewAsType(source, R.id.forget_send_code_et2, "field 'forget_sendCode_ET2'", MyEditText.class);
        target.forget_sendCode_clear_IV = Utils.findRequiredViewAsType(source, R.id.forget_send_code_iv, "field 'forget_sendCode_clear_IV'", ImageView.class);
        target.forget_sendCode_BTN = Utils.findRequiredViewAsType(source, R.id.forget_send_code_btn, "field 'forget_sendCode_BTN'", MyButton.class);
        // The forgotten-password group binds only its container and one button.
        target.forget_payPwd_LL = Utils.findRequiredViewAsType(source, R.id.forget_payPwd_ll, "field 'forget_payPwd_LL'", LinearLayout.class);
        target.forget_payPwd_BTN = Utils.findRequiredViewAsType(source, R.id.forget_payPwd_btn, "field 'forget_payPwd_BTN'", MyButton.class);
    }

    @Override
    public void unbind() {
        SandTreasure_Open_Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the field loop makes any later unbind() throw the exception above
        // instead of nulling the fields again.
        this.target = null;

        // Every field set in the constructor is reset here, so a newly bound field needs a
        // matching line in both places.
        target.set_payPwd_LL = null;
        target.set_payPwd_ET1 = null;
        target.set_payPwd_TV = null;
        target.set_payPwd_ET2 = null;
        target.set_payPwd_clear_IV2 = null;
        target.set_payPwd_IV3 = null;
        target.set_payPwd_clear_IV3 = null;
        target.set_payPwd_IV4 = null;
        target.set_payPwd_clear_IV4 = null;
        target.set_payPwd_BTN = null;
        target.forget_sendCode_LL = null;
        target.forget_sendCode_phone_ET1 = null;
        target.forget_sendCode_TV = null;
        target.forget_sendCode_ET2 = null;
        target.forget_sendCode_clear_IV = null;
        target.forget_sendCode_BTN = null;
        target.forget_payPwd_LL = null;
        target.forget_payPwd_BTN = null;
    }
}
