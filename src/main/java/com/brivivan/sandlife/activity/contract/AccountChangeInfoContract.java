/*
 * Declares the account-change requests: login password, mobile number, payment password, a
 * trade-password check, a code request and a random number. The View has a result callback named
 * after each request, and every result is a plain string.
 */
package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.presenter.BasePresenter;
import com.brivivan.sandlife.activity.view.base.BaseView;

/**
 * 账号信息修改
 */

public interface AccountChangeInfoContract {
    interface Presenter extends BasePresenter {
        void changeLoginPwdV2(String oldPassword, String password, String rePassword, String token, String risk);

        void changeMobileV2(String mobile, String smsCode, String rePassword, String risk);

        void changePayPwdV2(String oldPassword, String password, String rePassword, String token, String risk);

        void getPwdTrade (String oldPassword, String mobile, String risk);

        void spsCodeV2 ( String type, String mobile, String token, String risk);

        /**
         * The View's randomCodeResult also takes a methodName. The name given here can travel back
         * with the random number, so callers can be told apart.
         */
        void getRandomNumber(String methodName);
    }

    interface View extends BaseView<Presenter> {
        void randomCodeResult(String result, String methodName);

        void spsCodeResult(String result);

        /**
         * getPwdTradeResult carries a token beside its result, and changeLoginPwdV2,
         * changePayPwdV2 and spsCodeV2 each take a token parameter.
         */
        void getPwdTradeResult(String result, String token);

        void changeLoginPwdResult(String result);

        void changeMobileResult(String result);

        void changePayPwdResult(String result);
    }
}
