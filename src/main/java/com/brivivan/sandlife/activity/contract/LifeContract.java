/*
 * Declares utility-bill payment. The presenter looks up areas, bills, history and records, deletes
 * history, starts recharges for ordinary and telephone bills and checks authorization. Results
 * reach three views: the main View, RecordView and AccreditView. Several presenter calls carry a
 * token string alongside their other arguments.
 */
package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.model.po.life.LifeAccountPo;
import com.brivivan.sandlife.activity.model.po.life.LifeAreaPo;
import com.brivivan.sandlife.activity.model.po.life.LifeRecordPo;
import com.brivivan.sandlife.activity.presenter.BasePresenter;

import java.util.List;

public class LifeContract {
    /**
     * 生活缴费
     */
    public interface View {
        void setArea(LifeAreaPo info);

        void setBill(List<LifeAccountPo> infoList);

        void setHistory(List<String> infoList);

        void setOrderId(String orderId);

        void deleteHistory();
    }

    public interface RecordView {
        void setRecord(LifeRecordPo info);
    }

    public interface AccreditView {
        /**
         * Authorization state arrives as an int, not a boolean.
         */
        void setAccredit(int isAccredit);
    }

    public interface Presenter extends BasePresenter {
        void selectRecord(String orderId);

        void deleteHistory(String type, String orderId, String token);

        void deleteAllHistory(String type, String token);

        void selectArea(String province);

        /**
         * There are three selectBill overloads. This one takes an area list and four strings, the
         * next takes six strings, and the third takes six strings, including a token, plus an
         * isCheck flag.
         */
        void selectBill(List<String> areaList, String type, String name, String orgNo, String orgName);

        void selectBill(String province, String orgNo, String typeNo, String accountNo, String accountType, String orgName);

        //提前查询
        void selectBill(String account, String typeNo, String province, String orgNo, String orgName, String token, boolean isCheck);

        void selectHistory(boolean isRefresh, String type, String token);

        void selectTelBill(String telType, String province, String areaNo, String selType, String number, String token, String orgName);

        void recharge(List<String> areaList, String type, String textType, String btypeNo, String btypeName, String account, String accountType, String orgName, String version, String orgCode, String version2, String amount, String token);

        /**
         * Telephone recharges take the area list plus thirteen strings, including both an amount
         * and a nativeAmount.
         */
        void rechargeTellBill(List<String> areaList, String type, String amount, String nativeAmount, String mobilePhone, String textType, String year, String month, String other, String telCode, String city, String telType, String orgName, String cardNum);

        void is_accredit();

        void accredit_succ();
    }
}
