/*
 * Groups presenter and view interfaces for three order sources: general orders, Suning orders and
 * sand mall orders. Each presenter extends BasePresenter and takes pages, ids and string filters.
 * The views are plain callback interfaces that receive lists, detail objects or a boolean. No type
 * links a view to a presenter, so the implementing classes decide which view each presenter calls.
 */
package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.model.po.OrderDetailPo;
import com.brivivan.sandlife.activity.model.po.OrderPayPo;
import com.brivivan.sandlife.activity.model.po.sandmall.SDOrderDetailPo;
import com.brivivan.sandlife.activity.model.po.sandmall.SDOrdersPo;
import com.brivivan.sandlife.activity.model.po.suning.GoodsListPo;
import com.brivivan.sandlife.activity.model.po.suning.OrderDetailConsigneePo;
import com.brivivan.sandlife.activity.model.po.suning.SNOrderListPo;
import com.brivivan.sandlife.activity.model.po.suning.SNOrderTrackingPo;
import com.brivivan.sandlife.activity.presenter.BasePresenter;

import java.util.List;

public class OrderContract {

    /**
     * Page arguments are ints, while the type and status filters, order ids and pay types are all
     * strings.
     */
    public interface Presenter extends BasePresenter {
        void getElemeOrder(int page);

        void getMyOrder(int page, String type);

        void getQrOrder(int page, String status);

        void getSdkyqOrder(int page);

        void dopay(String orderId, String type);

        void cancelOrder(String orderId);

        void getCPS(int page);

        void getOrderPaying(int page);

        void couponPay(String order_id);
    }

    public interface View {
        void setData(List<OrderPayPo> orderPayPos);
    }

    /**
     * setResult has no arguments, so it can only report that an action finished, with no data.
     */
    public interface DetailView {
        void setDetail(OrderDetailPo detail);

        void setResult();
    }

    public interface CancelOrderView {
        /**
         * Reports only success or failure, with no message.
         */
        void cancelOrderResult(boolean success);
    }

    /**
     * Declares the same setData signature as View, so a class that implements both satisfies them
     * with one method.
     */
    public interface doPayView {
        void setData(List<OrderPayPo> orderPayPos);
    }

    //suning
    public interface SNOrderListPresenter extends BasePresenter {
        /**
         * Overloaded: this form filters by status alone, and the next one takes an order id and an
         * int page.
         */
        void SNOrderList(String status);
        void SNOrderList(String orderId, int page);
        void SNOrderDetail(String orderId, String userId);
    }
    public interface SNorderView {
        /**
         * total comes with the list, separate from the size of the page just loaded.
         */
        void setSNOrderList(List<SNOrderListPo> snOrderListPo, int total);
    }

    public interface SNOrderDetailView {
        /**
         * Receives the order as separate values rather than one object. time is a long, while
         * prices, freight and the order time are strings.
         */
        void setOrderDetail(String userAddress, boolean showCancelButton, long time, String orderNO,
                            String orderFreight, String orderTime,
                            String orderPrice, String consigneeName,
                            String consigneePhone, String consigneeAddress,
                                    String consigneeAddressZip);

        void setConsignee(OrderDetailConsigneePo orderDetailConsigneePo);

        void setGoodsList(List<GoodsListPo> goodslist);
    }

    public interface SNOrderTrackingPresenter extends BasePresenter{
        /**
         * The user's code, the Suning order id, the item id and the bn travel with each tracking
         * request.
         */
        void SNOrderTracking(String code,String snOrderId,String itemId, String bn);
        /**
         * Differs from SNOrderTracking only in the extra latest argument, and its result comes back
         * as a raw response string.
         */
        void NewSNOrderTracking(String code,String snOrderId,String itemId, String bn, String latest);
        /**
         * Cancelling needs both the order id and the order bundle id.
         */
        void SNOrderCancel(String orderId,String orderBundleId);
    }
    public interface SNorderTrackingView{
        void setSNOrderTracking(List<SNOrderTrackingPo> snOrderTrackingPo);
    }

    public interface SNorderCancelView{
        void setSNorderCancel(boolean isSuccess);
    }
    public interface NewSNorderTrackingView{
        void setNewSNOrderTracking(String response);
    }

    public interface SNOrderPayPresenter extends BasePresenter{
        void SNdoPay(String orderId,String payType);
    }


    //sandmall
    public interface SDOrderListPresenter extends BasePresenter {
        /**
         * The sand mall list request passes code, order type and function as strings, with an int
         * page.
         */
        void OrderListResult(String code,String orderType,String function,int page);
    }

    public interface SDOrderView {
        /**
         * order_count comes with the list, separate from that list's size.
         */
        void setSDOrderList(List<SDOrdersPo> ordersPo,int order_count);
    }

    public interface SDOrderDetailPresenter extends BasePresenter{
        /**
         * Detail and cancel take the same order id and user id pair. SDOrderCancelView is the
         * boolean callback for a cancel result.
         */
        void OrderDetailResult(String orderId,String userId);
        void OrderCancelResult(String orderId,String userId);
    }
    public interface SDOrderDetailView{
        void setSDOrderDetail(SDOrderDetailPo sdOrderDetailPo);
    }
    public interface SDOrderCancelView{
        void setSDOrderCancel(boolean isSuccess);
    }

}
