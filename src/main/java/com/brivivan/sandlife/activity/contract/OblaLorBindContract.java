/*
 * Declares the presenter and view pair for binding a card. The presenter sends three requests: a
 * trade-password query, a random code for a card number, and the binding itself. The view gets
 * each result back as strings, and BaseView ties it to this presenter type.
 */
package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.presenter.BasePresenter;
import com.brivivan.sandlife.activity.view.base.BaseView;

public interface OblaLorBindContract {

    interface Presenter extends BasePresenter {

        /**
         * The user id is sent with the card number and pay type. The view's getPwdTradeResult
         * receives a result string and a message.
         */
        void getPwdTrade(String cardNo, String payType, String user_id);

        //获取随机码getRandomNumber
        void getRandomNumber(String cardNo);

        //绑卡
        void bindCardV2(String user_id, String bank_code, String card_type, String card_no, String mf_code, String sms_code);

    }

    interface View extends BaseView<Presenter> {

        //Pwd trade
        void getPwdTradeResult(String result, String message);

        //getRandomNumber
        void randomCodeResult(String smKey, String message);

        //绑卡结果

        void bindCardResult(String message);

    }
}
