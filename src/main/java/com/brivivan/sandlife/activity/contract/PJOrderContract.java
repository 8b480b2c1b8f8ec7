/*
 * Declares the presenter, service and view interfaces for PJ orders and exchanges. Each presenter
 * method has a service twin with the same parameters that returns a Map<String, String> instead of
 * void. The views receive list and detail objects, or get a call with no arguments once a cancel
 * or reship completes.
 */
package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.model.po.PJOrderListPo;
import com.brivivan.sandlife.activity.model.po.PJOrderPo;
import com.brivivan.sandlife.activity.model.po.pj.PJ_ExchangeDetailPo;
import com.brivivan.sandlife.activity.model.po.pj.PJ_ExchangeListPo;
import com.brivivan.sandlife.activity.presenter.BasePresenter;

import java.util.Map;

public class PJOrderContract {

    public interface Presenter extends BasePresenter {
        /**
         * apiType is passed along with the order type and order id.
         */
        void getOrderDetail(String type, String apiType,String orderId);

        /**
         * Paging uses int page and size. type, apiType and orderId narrow the list.
         */
        void getOrders(int page, int size, String type, String apiType, String orderId);

        void getExchangeList(int page, int size, String type);

        void getExchangeDetail(String orderId);

        void getcanceOrders(String orderId);

        void getreshipOrders(String orderId);

    }

    /**
     * Takes the same arguments as Presenter, method for method, but returns a string map for each
     * call.
     */
    public interface Service {
        Map<String, String> getOrderDetail(String type, String apiType, String orderId);

        Map<String, String> getOrders(int page, int size, String type, String apiType, String orderId);

        Map<String, String> getExchangeList(int page, int size, String type);

        Map<String, String> getExchangeDetail(String orderId);

        Map<String, String> getcanceOrders(String orderId);

        Map<String, String> getreshipOrders(String orderId);

    }

    public interface OrderListView {

        void setOrders(PJOrderListPo orders);

        /**
         * Takes no arguments, so it only marks that a cancel finished.
         */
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


    public interface OrderRefundView {

        /**
         * Like setcancelOrders, it carries no data and only marks that a reship finished.
         */
        void setreshipOrders();
    }

}
