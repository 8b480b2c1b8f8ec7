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
         * All paging values are strings, and the token goes with each list request.
         */
        void getOrderList(String type, String status, String page, String pageSize, String keyword, String token);

        /**
         * showExpress is passed as a string flag.
         */
        void getOrderDetail(String orderId, String buyerToken, String showExpress);

        void getOrderEnjoyDetail(String orderNo, String userId);

        void getOrderNewMultiPackage(String orderId);

        void getOrderSearchList(String keyword, String orderStatus, String page, String pageSize);

        /**
         * The showExpress flag is also passed along when the message is sent.
         */
        void sendMsm(String orderId, String phone, String showExpress);

        void orderDelivery(String orderId);

        void getExpressInfo(String orderId, String type);

        /**
         * The same call is used for signing and cancelling, selected by the cancel argument.
         */
        void getOrderSign(String orderId,String cancel);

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
         * isSearch tells the view whether the data came from a search or a plain list query.
         */
        void setOrderList(OrderNewPo orderNewPo, boolean isSearch);
        void setOrderSign(boolean success);
    }


}
