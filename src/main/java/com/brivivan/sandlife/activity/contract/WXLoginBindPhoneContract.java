/*
 * Binds a WeChat account to a phone number: the presenter requests an SMS code, then binds with
 * that code and the unionid, and each step reports to the view as a String flag.
 */
package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.presenter.BasePresenter;
import com.brivivan.sandlife.activity.view.base.BaseView;

/**
 * 绑定微信相关
 */

public interface WXLoginBindPhoneContract {

    interface Presenter extends BasePresenter {
        //获取验证码信息
        void sendCode(String phoneNumber);
        //绑定微信手机号
        void WXBind(String phoneNumber, String sms, String unionid);
    }

    interface View extends BaseView<Presenter> {
        //获取验证码结果
        void sendResult(String flag);
        //绑定微信手机号结果
        void WXBindResult(String flag);
    }

}
