/*
 * Builds the two parameter maps for phone verification: one sends the phone with an image code as
 * imgCode, the other sends the phone with verifyCode.
 */
package com.brivivan.sandlife.activity.service;

import java.util.Map;

public class SendMessageService extends BaseService {
    public String tag = "SendMessageService";

    public Map<String, String> SendCodeLoginParas(String phone, String key) {
        return createRequestParas("api5.passport.sendCode",
                "&phone=" + phone, "&imgCode=" + key);
    }

    public Map<String, String> IdentifyLoginParas(String mPhone, String mCode) {
        return createRequestParas("api5.passport.loginByCode",
                "&phone=" + mPhone, "&verifyCode=" + mCode);
    }
}
