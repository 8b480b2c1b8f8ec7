package com.brivivan.sandlife.activity.contract;

import android.os.Bundle;

import com.brivivan.sandlife.activity.presenter.BasePresenter;
import com.brivivan.sandlife.activity.view.base.BaseView;

/**
 * 杉德解绑卡功能的相应接口
 *
 */

public interface OblaLorUnBindContract {

    interface View extends BaseView<Presenter> {
        /**
         * Called after the trade password check; payId carries the pay string that unBindCardV2
         * and getRandomNumber take as payID.
         */
        void getPwdTradeResult(String payId, String msg);
        void unBindCardResult(String msg);
        /**
         * Delivers the random key fetched by getRandomNumber, paired with a message for the user.
         */
        void randomCodeResult(String randomKey, String msg);
        void findMoneyResult(Bundle data);
    }

    /**
     * The payID passed to unBindCardV2 and getRandomNumber is the payId returned through
     * getPwdTradeResult, so the password check comes first.
     */
    interface Presenter extends BasePresenter {
        /**
         * 解绑信用卡
         *
         * @param payID 支付串
         * @param sms   验证码
         */
        void unBindCardV2(String payID, String sms, String phoneNumber, String cardLevel, String orderType);

        /**
         * 交易密码校验
         *
         * @param bind336fromCard 归属卡号
         * @param extNo 查询卡号
         * @param phoneNumber 手机号
         */
        void getPwdTrade(String bind336fromCard, String extNo, String phoneNumber);

        /**
         * 获取随机数
         *
         * @param payID 支付串
         */
        void getRandomNumber(String payID);

        /**
         * 查询可提金额
         *
         * @param userIdentityCode 用户登录状态
         */
        void findMoney(String userIdentityCode);
    }
}
