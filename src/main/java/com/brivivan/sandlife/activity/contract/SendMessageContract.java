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
        void SendCode(String phoneNumber, String phoneCode);
        /**
         * Result arrives through IdentifyView as UserLoginResultPo.
         */
        void Identify(String phoneNumber, String phoneCode);
    }

    /**
     * 发送验证码相关view
     */
    public interface SendView {
        /**
         * tag tells the view which request produced this result, since one view may start more
         * than one request.
         */
        void SendCodeResult(String tag, String info);

        /**
         * Same tag scheme, reporting only whether sending worked.
         */
        void SendCodeResult(String tag, boolean status);
    }

    /**
     * 验证验证码相关view
     */
    public interface IdentifyView {
        void IdentifyResult(UserLoginResultPo data);
    }
}
