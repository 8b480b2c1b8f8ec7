/*
 * Pairs a request for a password-recovery verification code with a view callback that gets the
 * outcome as a String flag.
 */
package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.presenter.BasePresenter;
import com.brivivan.sandlife.activity.view.base.BaseView;

/**
 * 找回密码
 */

public interface UserRetrievePwdStep2Contract {

    interface Presenter extends BasePresenter {
        //获取验证码
        void sendCode(String phoneNumber);
    }

    interface View extends BaseView<Presenter> {
        //获取验证码结果
        void sendResult(String flag);
    }

}
