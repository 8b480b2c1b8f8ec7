/*
 * Splits registration into two presenter and view pairs: Presenter with View for registering and
 * sending codes, and RegisterPresenter with RegisterView for checking the phone number and the SMS
 * code. RegisterView extends nothing, while View extends BaseView.
 */
package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.presenter.BasePresenter;
import com.brivivan.sandlife.activity.view.base.BaseView;

/**
 * 注册
 */

public interface UserRegisterStep1Contract {

    /**
     * register takes an int flag alongside its String fields.
     */
    interface Presenter extends BasePresenter {
        //注册
        void register(String phoneNumber, String userPwd, String phoneCode, int flag);
        //获取注册验证码
        void sendCode(String phoneNumber, String phoneCode);
        //获取找回密码验证码
        void sendCode(String phoneNumber);
    }

    interface View extends BaseView<Presenter> {

        //注册返回结果
        void registerResult(UserLoginResultPo data);
        //找回密码返回结果
        void sendResult(String flag);
    }

    interface RegisterPresenter extends BasePresenter {

        //校验手机号是否已注册
        void userisexists(String phoneNumber);
        //校验短信是否正确
        void isVeryCode(String sms, String phoneNumber);
    }

    /**
     * isVeryCodeResult hands the phone number back together with the boolean.
     */
    interface RegisterView {

        //校验手机号是否已注册返回结果
        void userisexistsResult(String flag);
        //校验短信是否正确返回结果
        void isVeryCodeResult(boolean flag,String phoneNumber);
    }

}
