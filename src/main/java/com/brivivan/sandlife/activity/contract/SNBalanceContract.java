package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.model.po.suning.SNAddressesPo;
import com.brivivan.sandlife.activity.model.po.suning.SNGoodsPo;
import com.brivivan.sandlife.activity.model.po.suning.ShippingPo;
import com.brivivan.sandlife.activity.presenter.BasePresenter;
import com.brivivan.sandlife.activity.view.base.BaseView;

import java.util.List;

/**
 * Contract for the checkout step: goods, address, shipping and order creation.
 */
public interface SNBalanceContract {
    interface Presenter extends BasePresenter {
        /**
         * Overloads narrow the checkout by cart, then address, then shipping method.
         */
        void snCheckout(String cartId);

        void snAddNum(String cartId, String skuId, String quantity);

        void snCheckout(String cartId, String addressId);

        void snCheckout(String cartId, String addressId, String shippingId);

        /**
         * Freight takes the full address id, with an optional shipping id.
         */
        void snCost_freight(String cartId, String fulladdressId);

        void snCost_freight(String cartId, String fulladdressId, String shippingId);

        /**
         * The two overloads put name and addressId in opposite positions, so arguments must match
         * the chosen overload.
         */
        void snOrder_create(String payType,String addressId,String name);

        void snOrder_create(String payType,String name,String addressId,String stocktype);
    }


    //check层
    interface SNCheckView extends BaseView<Presenter> {
        void snGoodsResult(List<SNGoodsPo> snGoodsPo);

        void snAddressResult(SNAddressesPo snAddressesPo);

        void snShippingResult(ShippingPo shippingPo);

        /**
         * Receives a cart digest string from checkout.
         */
        void snMd5_cart_info(String md5_cart_info);
    }

    //snAddNum
    interface SNAddNumView extends BaseView<Presenter> {
        void snAddNumSucc();
    }

    interface SNCost_freight extends BaseView<Presenter> {
        void snCost_freightResult(ShippingPo shippingPo);
    }

    interface SNOrderCreateView extends BaseView<Presenter> {
        /**
         * isGift tells the view whether the new order is a gift order.
         */
        void snOrder_createResult(String orderId, String payUrl, boolean isGift);
    }
}
