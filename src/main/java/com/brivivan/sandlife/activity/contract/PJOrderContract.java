package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.model.po.PJOrderListPo;
import com.brivivan.sandlife.activity.model.po.PJOrderPo;
import com.brivivan.sandlife.activity.model.po.pj.PJ_ExchangeDetailPo;
import com.brivivan.sandlife.activity.model.po.pj.PJ_ExchangeListPo;
import com.brivivan.sandlife.activity.presenter.BasePresenter;

import java.util.Map;

/**
 * Contract for orders and exchanges, with a presenter layer and a service layer.
 */
public class PJOrderContract {

    public interface Presenter extends BasePresenter {
        /**
         * platform is passed along with the order number and user.
         */
        void getOrderDetail(String orderNo, String userid,String platform);

        void getOrders(int page, int page_size, String status, String user_id, String platform);

        void getExchangeList(int page, int page_size, String user_id);

        void getExchangeDetail(String order_no);

        void getcanceOrders(String order_id);

        void getreshipOrders(String order_id);

    }

    /**
     * Each service method returns a parameter map instead of running the request, so the caller
     * sends it.
     */
    public interface Service {
        Map<String, String> getOrderDetail(String orderNo, String userid, String platform);

        Map<String, String> getOrders(int page, int page_size, String status, String user_id, String platform);

        Map<String, String> getExchangeList(int page, int page_size, String user_id);

        Map<String, String> getExchangeDetail(String order_no);

        /**
         * The parameter is named order_no here but order_id on the presenter.
         */
        Map<String, String> getcanceOrders(String order_no);

        Map<String, String> getreshipOrders(String order_no);

    }

    /**
     * setcancelOrders takes no data, so the view reloads or updates itself after a cancel.
     */
    public interface OrderListView {

        void setOrders(PJOrderListPo orders);

        void setcancelOrders();

    }

    public interface OrderDetailView {

        void setOrderDetail(PJOrderPo order);
    }

    public interface ExchangeListView {

        void setExchangeOrders(PJ_ExchangeListPo orders);
    }


    public interface ExchangeDetailView {

        void setExchangeDetail(PJ_ExchangeDetailPo orders);
    }


    /**
     * setreshipOrders only signals completion.
     */
    public interface OrderRefundView {

        void setreshipOrders();
    }

}
