/*
 * Declares a presenter for phone calls and data traffic: it looks up a phone number, recharges an
 * amount, and pages through recharge records. Its two setters attach either the recharge view or
 * the history view. The static factories build a new PhonePresenter and attach one of these views.
 */
package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.model.po.phone.PhoneRecordPo;
import com.brivivan.sandlife.activity.presenter.BasePresenter;
import com.brivivan.sandlife.activity.presenter.PhonePresenter;

import java.util.List;
import java.util.Map;

public class PhoneContract {

    public interface Presenter extends BasePresenter{
        Presenter setView(View view);
        Presenter setHistoryView(HistoryView view);
        void selectCall(String phone);
        void selectTraffic(String phone);
        void callRecharge(String phone, String amount);
        void trafficRecharge(String phone, String amount);
        /**
         * Both detail queries take an int page index instead of a phone number.
         */
        void selectTrafficDetail(int pageIndex);
        void seletcCallDetail(int pageIndex);
    }

    public interface View {
        void setValue(Map<String, String> map);
        void setCompany(String company);
        void setOrderId(String orderId);
        void setType(List<String> amountList);
    }

    public interface HistoryView{
        void setDetail(List<PhoneRecordPo> quotaPoList);
    }

    public static Presenter getPresenter(View view){
        // Returns whatever setView returns on a new PhonePresenter. The overload below does the
        // same with setHistoryView.
        return new PhonePresenter().setView(view);
    }

    public static Presenter getPresenter(HistoryView view){
        return new PhonePresenter().setHistoryView(view);
    }

}
