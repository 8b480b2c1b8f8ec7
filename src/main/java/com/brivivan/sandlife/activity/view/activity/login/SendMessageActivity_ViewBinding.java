/*
 * Looks up the image-code panel, its input and image, the SMS code input, the send button and the
 * masked-number text under a root view, storing them into SendMessageActivity's fields; unbind
 * clears them. The activity attaches its own click and text listeners after binding.
 */
package com.brivivan.sandlife.activity.view.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyEditText;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class SendMessageActivity_ViewBinding implements Unbinder {
    private SendMessageActivity target;

    public SendMessageActivity_ViewBinding(SendMessageActivity sendMessageActivity) {
        // Searches from the window's decor view, so the layout must already be set with all six
        // ids present.
        this(sendMessageActivity, sendMessageActivity.getWindow().getDecorView());
    }

    public SendMessageActivity_ViewBinding(SendMessageActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or its view is not the given class; the quoted
        // name appears in that error.
        target.ll_imgCode = Utils.findRequiredViewAsType(source, R.id.ll_imgCode, "field 'll_imgCode'", LinearLayout.class);
        target.user_mobile_sendmessage_code_ed = Utils.findRequiredViewAsType(source, R.id.user_mobile_sendmessage_code_ed, "field 'user_mobile_sendmessage_code_ed'", MyEditText.class);
        target.user_mobile_login_verification_code_iv = Utils.findRequiredViewAsType(source, R.id.user_mobile_login_verification_code_iv, "field 'user_mobile_login_verification_code_iv'", ImageView.class);
        target.user_register_verification_code_ed = Utils.findRequiredViewAsType(source, R.id.user_register_verification_code_ed, "field 'user_register_verification_code_ed'", MyEditText.class);
        target.user_send_verification_code_bt = Utils.findRequiredViewAsType(source, R.id.user_send_verification_code_bt, "field 'user_send_verification_code_bt'", MyButton.class);
        target.send_message_mobile = Utils.findRequiredViewAsType(source, R.id.send_message_mobile, "field 'send_message_mobile'", MyTextView.class);
    }

    @Override
    public void unbind() {
        SendMessageActivity target = this.target;
        // A repeated unbind throws because the first call has already nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ll_imgCode = null;
        target.user_mobile_sendmessage_code_ed = null;
        target.user_mobile_login_verification_code_iv = null;
        target.user_register_verification_code_ed = null;
        target.user_send_verification_code_bt = null;
        target.send_message_mobile = null;
    }
}
