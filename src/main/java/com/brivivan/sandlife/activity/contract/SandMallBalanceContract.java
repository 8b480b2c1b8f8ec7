/*
 * Defines mall checkout. One Presenter serves three views: CheckView for goods, address, shipping,
 * freight and coupon results, Cost_freight for a single ShippingPo, and OrderCreateView for the
 * outcome of placing an order. checkout and order_create are overloaded by argument count, so
 * callers pick a variant by how many fields they hold. Since every argument is a String, two
 * swapped positions still compile.
 */
package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.model.po.common.DetailDiscountPo;
import com.brivivan.sandlife.activity.model.po.sandmall.AddressPo;
import com.brivivan.sandlife.activity.model.po.sandmall.GoodsPo;
import com.brivivan.sandlife.activity.model.po.sandmall.ShippingPo;
import com.brivivan.sandlife.activity.presenter.BasePresenter;
import com.brivivan.sandlife.activity.view.base.BaseView;

import java.util.List;

/**
 * 结算相关
 */

public interface SandMallBalanceContract {

    /**
     * 结算View
     */
    public interface CheckView extends BaseView<Presenter> {
        //商品结果
        void goodsResult(List<GoodsPo> goodsList);
        //地址结果
        void addressResult(AddressPo addressPo);
        //配送结果
        void shippingResult(ShippingPo shippingPo);
        //运费结果
        void freightResult(ShippingPo shippingPo);
        //优惠券结果
        void rcouponResult(DetailDiscountPo discountPo);
    }

    /**
     * 运费View
     */
    public interface Cost_freight extends BaseView<Presenter> {
        void cost_freightResult(ShippingPo lowestShippingPo);
    }

    /**
     * 订单生成View
     */
    public interface OrderCreateView extends BaseView<Presenter> {
        /**
         * The outcome arrives as three separate values, so a view gets the error text, the image
         * and the success flag in one call.
         */
        void order_createResult(String error, String image, boolean success);
    }

    /**
     * 结算相关
     */
    public interface Presenter extends BasePresenter {
        //获取结算信息
        void checkout(String payType,String rcouponId,String giftCardPrice);
        /**
         * This checkout form takes an address id instead of the coupon and gift-card values.
         */
        void checkout(String payType, String addressId);
        //获取配送方式和运费
        void cost_freight(String addressId,String payType,String token,String giftCardPrice,String rcouponId);
        //订单生成
        void order_create(String type,String address,String shipping,String payType,String cardPayPrice,String rcouponId,String internalMessage,String giftCardPwd);
        /**
         * The overloads shorten the eight-argument form: this one drops giftCardPwd, the next also
         * drops cardPayPrice and internalMessage, and the four-argument one also drops type and
         * names the coupon coupon instead of rcouponId.
         */
        void order_create(String type,String address,String shipping,String payType,String cardPayPrice,String rcouponId,String internalMessage);
        void order_create(String type,String address,String shipping,String payType,String rcouponId);
        void order_create(String address,String shipping,String payType,String coupon);

        /**
         * Takes the sku types as one List<String>, unlike the separate String fields of the other
         * methods.
         */
        void orderCalc(List<String> skuType);
    }
}
