/*
 * Defines the cart for three goods sources on one Presenter: standard mall goods (sd-prefixed
 * calls and the batch and collect calls), JD goods (orderCreate, upDateShopCart, deleteShopCart,
 * shopCartList, getCost, jdArea, jdChecking) and the sn-prefixed calls. Each view extends BaseView
 * bound to that Presenter and receives only its own part of the results: cart lists, single-item
 * results, cart count, batch results for invalid goods, JD areas and JD checkout. Every argument,
 * quantities and prices included, is a String, so parsing and checking are left to the
 * implementation.
 */
package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.model.po.AddressPo;
import com.brivivan.sandlife.activity.model.po.MerShopCartPo;
import com.brivivan.sandlife.activity.model.po.common.ErrorPo;
import com.brivivan.sandlife.activity.model.po.jd.JDBillsInfoPo;
import com.brivivan.sandlife.activity.presenter.BasePresenter;
import com.brivivan.sandlife.activity.view.base.BaseView;

import java.util.List;

/**
 * 购物车相关
 */

public interface ShopCartContract {

    interface Presenter extends BasePresenter {

        //标品，杉德商城
        //添加购物车接口
        void sdcartAdd(String info, String sku, String quantity);

        //提交订单
        void snOrderShipping(String cart_id_info,String pay_type,String rcouponId );
        //更新购物车接口
        void sdcartUpdate(String cart_id,String dicount_id, String quantity);

        //直接购买
        void addCart(String goods_id, String quantity, String spec_key);

        //删除购物车接口
        void sdcartDelete(String cartId, String dicount_id);

        //添加到我的补录订单
        void addCartByIdentitiy(String orderid);

        //查询购物车中商品数量
        void getCartNum(String spec_key);

        //标品购物车列表所有商品数量
        void shopcartListAll(String spec_key);

        //批量收藏
        void batchCollect(String cartId);

        //商品批量添加到杉德收藏
        void batchAdd(String idList, String spec_key);

        //批量收藏
        void batchCollectInvalid(String idList);

        // 收藏单个商品
        void collect(String cartId);

        //获取购物车信息（包括有效和失效商品）
        void getShopcartData(String spec_key);

        /**
         * batchClearInvalid, batchDelete, batchAdd and batchCollectInvalid each take several ids
         * packed into one String, so caller and implementation must agree on how they are joined.
         */
        void batchClearInvalid(String list);

        void batchDelete(String idList);

        //京东购物车相关
        //提交订单
        void orderCreate(String addressId,String rcouponId);

        /**
         * Same as the two-argument form plus a trailing message.
         */
        void orderCreate(String addressId,String rcouponId,String message);

        //更新购物车
        void upDateShopCart(String cartId,String quantity,String pay_total,String area_id);

        //删除商品
        void deleteShopCart(String cartId,String commonid,String num);

        //购物车列表
        void shopCartList(String window_type);

        //购物车运费
        void getCost(String pay_type,String total_price,String cod);

        //修改省市
        void jdArea(String area_id,String area_name);

        /**
         * Adds is_region after the area id and name.
         */
        void jdArea(String area_id,String area_name,String is_region);

        //可用配送方式
        void jdChecking(String address);

        /**
         * jdChecking grows by trailing arguments: address alone, then eng, then company_id.
         */
        void jdChecking(String address,String eng);

        void jdChecking(String address,String eng,String company_id);

        //添加购物车
        void snCartAdd(String goodsId, String company_id, String num, String pay_type, String eng);

        //更新购物车接口
        void snCartUpdate(String goodsId, String company_id, String num, String pay_type);

        //删除购物车
        void snCartDelete(String cartId, String goodsId,String pay_type);

        //结算商品信息
        void snGoodStore(String codeList, String eng, String company_id, String rcouponId);
        /**
        *   获取购物车中商品数量
        */
        void snCartNumber(String cartNumber);
    }


    interface View extends BaseView<Presenter> {

        /**
         * View and ShopCartListView both declare shopCartListResult; the ShopCartListView version
         * adds a second list of invalid items.
         */
        void shopCartListResult(List<MerShopCartPo> cartList);

    }

    /**
     * 购物车单项view
     */
    interface ShopCartItemView extends BaseView<Presenter> {

        /**
         * The sd and sn update callbacks both carry a message, but sdDeleteResult carries none
         * while snDeleteResult does.
         */
        void sdUpDateResult(String msg);

        void sdDeleteResult();

        void snUpDateResult(String msg);

        void snDeleteResult(String msg);

        /**
         * success reports whether collecting the item worked.
         */
        void collectResult(boolean success);

        /**
         * JD updates answer with a new list of MerShopCartPo rather than a message.
         */
        void jdUpDateResult(List<MerShopCartPo> lists);
    }

    interface ShopCartListView extends BaseView<Presenter> {

        void shopCartListResult(List<MerShopCartPo> cartList, List<MerShopCartPo> invalidCartList);

        /**
         * success reports whether the batch collect worked.
         */
        void batchCollectResult(boolean success);

        /**
         * The boolean comes with a list of ErrorPo entries.
         */
        void batchAddResult(boolean result, List<ErrorPo> errorPos);

    }

    interface CartNumView extends BaseView<Presenter> {

        /**
         * The cart count arrives as a String.
         */
        void setCartNum(String result);

    }

    interface InvalidGoodView extends BaseView<Presenter> {

        /**
         * Both callbacks take no arguments, so the view gets no detail about which items were
         * affected.
         */
        void batchCollectSucc();

        void batchDeleteSucc();

    }

    interface JDView extends BaseView<Presenter> {

        /**
         * AddressPo here comes from model.po, not the sandmall AddressPo used by
         * SandMallAddressContract.
         */
        void jdAreaResult(List<AddressPo> list);
    }

    interface JDCheckView extends BaseView<Presenter> {

        void jdCheckingResult(JDBillsInfoPo billsInfoPo);

        /**
         * The freight cost arrives as a String.
         */
        void getCostResult(String cost);

        /**
         * The message, the order id info and the success flag arrive in one call.
         */
        void orderCreateResult(String msg, String order_id_info, boolean success);
    }
}
