/*
 * Declares the callbacks for the 业财 screens: a Presenter fetches account data or submits transfer,
 * card and limit requests, and reports the results back through HomeView or TransferView.
 */
package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.model.po.BM.RechargeLimitPo;
import com.brivivan.sandlife.activity.model.po.BMAccInfoPo;
import com.brivivan.sandlife.activity.presenter.BasePresenter;

import java.util.List;
import java.util.Map;

/**
 * 业财接口
 */
public class BussinessManagerContract {


    public interface HomeView {
        /**
         * Receives the accounts grouped by mediumType, or null when there is no data or the
         * request failed.
         */
        void setUserInfo(Map<String, List<BMAccInfoPo>> mapData);

    }


    public interface TransferView {
        void setData(String message, boolean isSuccess);

        /**
         * Receives the parsed limit result, or null when the query failed.
         */
        void queryCardResult(RechargeLimitPo po);
    }

    public interface Presenter extends BasePresenter {
        void getUserInfo();

        void transferAccounts(String outAccKey, String outAccType, String tranAmt, String fee, String payPass, String inAccKey, String inAccType);

        void changeBankCard();

        void queryCard(String kid, String tid, String orgid, String idCardNO, String rgNo);
    }

    public interface Service {
        Map<String, String> getUserInfo(String mediumKey, String mediumType);

    }
}
