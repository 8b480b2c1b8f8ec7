/*
 * Declares one SMS-code request that takes a mobile number, SMS code, code type and code, and a
 * view callback that gets the send result as a string.
 */
package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.presenter.BasePresenter;
import com.brivivan.sandlife.activity.view.base.BaseView;

/**
 * 账号短信验证
 */

public interface AccountMessageCodeContract {
    interface Presenter extends BasePresenter {
        void getSmsCode(String mobile, String smsCode, String codeType, String code);
    }

    interface View extends BaseView<Presenter> {
        void sendResult(String result);
    }
}
