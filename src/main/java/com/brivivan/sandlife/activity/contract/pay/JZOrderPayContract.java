/*
 * Declares the order payment contract: the Presenter fetches the pay tools available for an order
 * and pre-creates the payment. The View receives the tool list and the order id returned by
 * pre-creation.
 */
package com.brivivan.sandlife.activity.contract.pay;

import com.brivivan.sandlife.activity.model.po.PayToolBean;
import com.brivivan.sandlife.activity.presenter.BasePresenter;
import com.brivivan.sandlife.activity.view.base.BaseView;

import java.util.List;

public interface JZOrderPayContract {

    interface Presenter extends BasePresenter {

        void getPayTools(String orderId, String amount, String process_chn, String settlement_mode, String lun_cur_code);

        void preCreateOrder(String orderCode, String payCode);
    }

    interface View extends BaseView<JZOrderPayContract.Presenter> {

        void setPayTools(List<PayToolBean> data);

        void setPreCreateOrderResult(String orderId);
    }

}
