/*
 * Declares the contract for password recovery. Three view interfaces, each a BaseView of the one
 * Presenter below, receive results for the image code, the account-to-mobile lookup, the SMS code
 * and the password change. Every Presenter method takes nullable strings and returns nothing, so
 * outcomes can reach a screen only through these view callbacks.
 */
package com.brivivan.sandlife.activity.contract

import com.brivivan.sandlife.activity.model.po.login.ForgotUserPo
import com.brivivan.sandlife.activity.model.po.login.ImgCodePo
import com.brivivan.sandlife.activity.presenter.BasePresenter
import com.brivivan.sandlife.activity.view.base.BaseView

/**
 * 忘记密码
 */
class ForgotPasswordContract {

    //图片验证码
    interface ForgetView : BaseView<Presenter> {
        fun setImgCode(imgCodePo: ImgCodePo)
        //是否有手机号，跳转到短信类
        fun setLoginNameGetMobile(forgotUserPo: ForgotUserPo)
    }

    //短信验证码和修改
    interface SmsCodeView : BaseView<Presenter> {
        //获取短信验证码
        fun setSmsCode()
        //修改成功
        fun setForgetPwd()
    }

    /**
     * This is a separate type with the same setForgetPwd signature as SmsCodeView. It does not
     * extend SmsCodeView, so one cannot be passed where the other is expected.
     */
    interface ForgetPwdView : BaseView<Presenter> {

        fun setForgetPwd()

    }

    interface Presenter : BasePresenter {
        //图片验证码
        fun imgCode(username: String?)
        //短信验证码
        fun getSmsCode(mobile: String?, sms_code: String?, code_type: String?)
    // 忘记密码,修改密码
        fun forgetPwd(
            username: String?,
            mobile: String?,
            sms_code: String?,
            new_password: String?
        )
        //根据登录账号找手机号
        fun loginNameGetMobile(username: String?, img_code: String?)
    }

}
