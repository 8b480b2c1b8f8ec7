/*
 * Declares fuel-card top-up. The presenter queries the card's options, creates an order and loads
 * history. The view receives option and history lists, an order-created notice and an order id.
 */
package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.model.po.OilCardHistoryPo;
import com.brivivan.sandlife.activity.model.po.OilCardSetPo;
import com.brivivan.sandlife.activity.presenter.BasePresenter;
import com.brivivan.sandlife.activity.view.base.BaseView;

import java.util.ArrayList;

public interface OilCardContract {
    //油卡充值
    interface Presenter extends BasePresenter {
        void queryOilCardSet(String cardNo);

        void oilCardCreateOrder(String cardNo, String money, String driverName, String driverMobile);

        /**
         * This overload adds a quick password after the driver details; the four-argument one
         * takes none.
         */
        void oilCardCreateOrder(String cardNo, String money, String driverName, String driverMobile, String quickPassword);

        void oilCardHistory(String code, String type);
    }

    interface View extends BaseView<Presenter> {
        void queryOilCardSet(ArrayList<OilCardSetPo> oilList);

        void oilCardCreateOrderResult();

        void oilCardHistoryResult(ArrayList<OilCardHistoryPo> orderList);

        void setOrderId(String orderId);
    }
}
