package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.model.po.ordernew.OrderEnjoyDetailPo;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderNewDetailPo;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderNewExpressPo;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderNewMultiPackagePo;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderNewPo;
import com.brivivan.sandlife.activity.presenter.BasePresenter;

import java.util.List;

/**
 * Contract for the newer order screens, with a separate view per result type.
 */
public class OrderNewContract {

    public interface Presenter extends BasePresenter {

        /**
         * All paging values are strings, and the member id goes with each list request.
         */
        void getOrderList(String pageNumber, String pageSize, String minTime, String orderType, String status, String memberId);

        /**
         * orderType is passed as a string.
         */
        void getOrderDetail(String memberId, String orderId, String orderType);

        void getOrderEnjoyDetail(String orderId, String activityType);

        void getOrderNewMultiPackage(String orderId);

        void getOrderSearchList(String pageNumber, String pageSize, String keywords, String memberId);

        /**
         * The order type is also passed along when the message is sent.
         */
        void sendMsm(String memberId, String orderId, String orderType);

        void orderDelivery(String orderId);

        void getExpressInfo(String orderId, String deliveryId);

        /**
         * Confirms receipt of the order for the member.
         */
        void getOrderSign(String memberId,String orderId);

    }

    public interface OrderNewMultiPackageView {
        void setMultiPackage(List<OrderNewMultiPackagePo> orderNewMultiPackagePos);
    }

    public interface OrderExpressInfoView {
        void setExpressInfo(OrderNewExpressPo orderNewExpressPo);
    }

    public interface OrderDeliveryView {
        void setMsg(String msg);
    }

    public interface OrderEnjoyView {
        void setDetail(OrderEnjoyDetailPo orderEnjoyDetailPo);
    }

    public interface OrderDetailView {
        void setOrderDetail(OrderNewDetailPo orderNewDetailPo);

        void sendMsm(boolean result);
    }

    public interface OrderListView {
        /**
         * isSuccess tells the view whether orderNewPo holds data.
         */
        void setOrderList(OrderNewPo orderNewPo, boolean isSuccess);
        void setOrderSign(boolean success);
    }


}
