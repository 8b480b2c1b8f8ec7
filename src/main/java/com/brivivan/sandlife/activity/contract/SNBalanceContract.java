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
         * Overloads add the fast-buy flag, then the goods ids.
         */
        void snCheckout(String code);

        void snAddNum(String sku, String area, String num);

        void snCheckout(String code, String isFastBuy);

        void snCheckout(String code, String isFastBuy, String goodIds);

        /**
         * Freight takes the area, with an optional fast-buy flag.
         */
        void snCost_freight(String code, String area);

        void snCost_freight(String code, String area, String isFastBuy);

        /**
         * The second overload also passes the fast-buy flag.
         */
        void snOrder_create(String code,String md5CartInfo,String addrId);

        void snOrder_create(String code,String md5CartInfo,String addrId,String isFastBuy);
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
         * success tells the view whether the order was created; on failure the second argument
         * holds the server's message instead of the total amount.
         */
        void snOrder_createResult(String orderId, String totalAmount, boolean success);
    }
}
