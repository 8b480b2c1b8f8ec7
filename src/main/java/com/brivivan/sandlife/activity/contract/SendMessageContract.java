package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.presenter.BasePresenter;

/**
 * 发送验证码相关
 */

public class SendMessageContract {

    /**
     * 验证码相关
     */
    public interface Presenter extends BasePresenter {
        /**
         * Result arrives through SendView.
         */
        void SendCode(String phone, String imgCode);
        /**
         * Result arrives through IdentifyView as UserLoginResultPo.
         */
        void Identify(String phone, String verifyCode);
    }

    /**
     * 发送验证码相关view
     */
    public interface SendView {
        /**
         * resultCode is the server's code ("0005" or "0002"), which comes with a text result.
         */
        void SendCodeResult(String resultCode, String result);

        /**
         * For "0000", reporting only whether sending worked.
         */
        void SendCodeResult(String resultCode, boolean result);
    }

    /**
     * 验证验证码相关view
     */
    public interface IdentifyView {
        void IdentifyResult(UserLoginResultPo data);
    }
}
