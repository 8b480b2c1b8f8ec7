/*
 * Defines the Byf contract. A presenter loads account info, usage and history, fetches
 * verification info, binds, and creates, cancels and queries orders, reporting to one view
 * interface per screen. The Service mirrors those requests, with a Volley Listener and
 * ErrorListener added at the end of each. Views are attached through chained setters, and the
 * static factories hand out the presenter and the service.
 */
package com.brivivan.sandlife.activity.contract;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.model.po.byf.ByfInfoPo;
import com.brivivan.sandlife.activity.model.po.byf.ByfOrderPo;
import com.brivivan.sandlife.activity.model.po.byf.ByfVerifyInfo;
import com.brivivan.sandlife.activity.model.po.byf.Byf_OrderDetailPo;
import com.brivivan.sandlife.activity.model.po.byf.Byf_RecordPo;
import com.brivivan.sandlife.activity.presenter.Byf_Presenter;
import com.brivivan.sandlife.activity.service.Byf_Service;

import java.util.List;

import org.json.JSONObject;

public class Byf_Contract {
    /**
     * Each setter returns the presenter, so the views a screen uses can be attached in one chain
     * before any request is started.
     */
    public interface Presenter {
        Presenter setHomeView(HomeView view);

        Presenter setByfUseView(ByfUseView view);

        Presenter setHistoryView(HistoryView view);

        Presenter setBindView(ByfBindView view);

        Presenter setCreateOrderView(CreateOrderView view);

        Presenter setCancelOrderView(CancelOrderView view);

        Presenter setOrderDetailView(OrderDetailView view);

        Presenter setOrderListView(ByfOrderListView view);

        void getList();

        /**
         * Overloads getList with an account id; the Service's matching overload names that
         * argument cid.
         */
        void getList(String accountId);

        void getByfUseInfo(String accountId);

        void getHistory(String accountId);

        void getVerifyInfo(String accountId, String phone);

        /**
         * All eight bind values are strings and appear in the same order in the Service's bind,
         * followed by the two listeners.
         */
        void bind(String trueName, String certId, String accountId, String phone, String cardId, String openBank, String verify, String risk_key);

        void createOrder(String accountId, String productId, int price, String callback);

        /**
         * Besides the int, a double maximum price is passed; the Service counterpart takes a
         * double order_amount in that position.
         */
        void createDefaultOrder(String accountId, String productId, int price, double maxprice);

        void cancelOrder(String orderId);

        /**
         * The boolean overload lets a caller pass a cancel flag with the order id, while the
         * Service declares only the single-argument cancelOrder.
         */
        void cancelOrder(boolean cancel, String orderId);

        void getOrderDetail(String orderId);

        /**
         * Page and page size are strings, not ints, and the Service takes them the same way.
         * Results come back through ByfOrderListView.setOrderList together with an isMore flag.
         */
        void getOrderList(String accountId, String page, String pageSize);
    }

    public interface OrderDetailView {
        /**
         * The result flag arrives together with the detail object, so the view can branch on the
         * flag before reading detailPo.
         */
        void getDetail(boolean result, Byf_OrderDetailPo detailPo);
    }

    public interface CancelOrderView {
        void cancelOrder();
    }

    public interface CreateOrderView {
        void createOrder(String date);
    }

    public interface ByfBindView {
        void setVerifyInfo(ByfVerifyInfo infoPo);

        void bindError();

        void bindSucc();
    }

    public interface ByfCancelOrderView {
        void cancelOrder();
    }

    public interface ByfOrderListView {
        void setOrderList(List<ByfOrderPo> byfOrderList, boolean isMore);
    }

    public interface HistoryView {
        void history(List<Byf_RecordPo> infoList);
    }

    public interface HomeView {
        void getList(ByfInfoPo infoPo);
    }

    public interface ByfUseView {
        void setByfUseInfo(boolean result);
    }

    /**
     * 网络请求
     */
    public interface Service {
        void getList(Response.Listener<JSONObject> listener, Response.ErrorListener error);

        void getList(String cid, Response.Listener<JSONObject> listener, Response.ErrorListener error);

        void getByfUseInfo(String accountId, Response.Listener<JSONObject>  listener, Response.ErrorListener error);

        void getHistory(String accountId, Response.Listener<JSONObject>  listener, Response.ErrorListener error);

        void getVerifyInfo(String accountId, String phone, Response.Listener<JSONObject> listener, Response.ErrorListener error);

        void bind(String trueName, String certId, String accountId, String phone, String cardId, String openBank, String verify, String risk_key, Response.Listener<JSONObject> listener, Response.ErrorListener error);

        void createOrder(String accountId, String product_id, int order_count, String password, Response.Listener<JSONObject> listener, Response.ErrorListener error);

        void createDefaultOrder(String accountId, String product_id, int order_count, double order_amount, Response.Listener<JSONObject> listener, Response.ErrorListener error);

        void cancelOrder(String orderId, Response.Listener<JSONObject> listener, Response.ErrorListener error);

        void getOrderDetail(String orderId, Response.Listener<JSONObject> listener, Response.ErrorListener error);

        void getOrderList(String accountId, String page, String pageSize, Response.Listener<JSONObject> listener, Response.ErrorListener error);
    }

    /**
     * Creates a fresh Byf_Presenter per call, so views set on one presenter stay with that
     * instance.
     */
    public static Presenter getPresenter() {
        return new Byf_Presenter();
    }

    /**
     * Delegates to Byf_Service.getService() instead of constructing with new, unlike getPresenter.
     */
    public static Service getService() {
        return Byf_Service.getService();
    }
}
