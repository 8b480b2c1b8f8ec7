/*
 * Declares the contract for product detail and buy-now screens as a Service that returns string
 * maps, a Presenter with void counterparts, and four narrow view interfaces. Requests cover the
 * cart, collection, detail, goods lists, stock and discounts. Each view covers one concern, so a
 * screen implements only the callbacks it needs.
 */
package com.brivivan.sandlife.activity.contract.common;

import com.brivivan.sandlife.activity.model.po.common.CommonDetailPo;
import com.brivivan.sandlife.activity.model.po.common.CommonGoodPo;
import com.brivivan.sandlife.activity.model.po.common.DetailDiscountPo;
import com.brivivan.sandlife.activity.model.po.common.DiscountReceivePo;

import java.util.List;
import java.util.Map;

/**
 * Description:商品详情、立即购买接口
 */

public class MerCommonContract {
    /**
     * Every method returns a Map<String, String> rather than a typed object, so callers work with
     * string keys and values.
     */
    public interface Service {
        public Map<String, String> addCart(CommonDetailPo detail);

        public Map<String, String> collect(String goodsId, String collect);

        /**
         * Only the Service takes the user code here; the Presenter's getCartNum has no arguments.
         */
        public Map<String, String> getCartNum(String code);

        public Map<String, String> getDetail(String goodsId);

        /**
         * This overload takes an ordersn alongside the goods id, and the Presenter declares the
         * same pair.
         */
        public Map<String, String> getDetail(String goodsId, String ordersn);

        /**
         * All arguments here are strings, page included, and they match the Presenter overload one
         * to one.
         */
        public Map<String, String> getGoodListByCatId(String orderBy, String order, String page, String backOneId, String backTwoId, String backThreeId);

        public Map<String, String> getGoodListBySellerId(String orderBy, String order, String page, String sellerId);

        public Map<String, String> getGoodState(String goodsId);

        public Map<String, String> getGoodsDiscount(String cat_id, String goods_id, String sort);

        public Map<String, String> getStock(CommonDetailPo detail, String area);

        public Map<String, String> receiveDiscount(String couponId, String dis);

        public Map<String, String> snAddNum(String cityCode, String goods_id, String auto_cancel);
    }

    /**
     * Mirrors the Service without getGoodState and snAddNum, so a presenter has no entry point for
     * those two calls.
     */
    public interface Presenter {
        public void addCart(CommonDetailPo detail);

        public void collect(String goodsId, String collect);

        public void getCartNum();

        public void getDetail(String goodsId);

        public void getDetail(String goodsId, String ordersn);

        public void getGoodListByCatId(String orderBy, String order, String page, String backOneId, String backTwoId, String backThreeId);

        public void getGoodListBySellerId(String orderBy, String order, String page, String sellerId);

        public void getGoodsDiscount(String cat_id, String goods_id, String sort);

        public void getStock(CommonDetailPo detail, String area);

        public void receiveDiscount(String couponId, String dis);
    }

    public interface CartView {

        public void setCartNum(String num);
    }

    public interface GoodListView {

        public void setGoodsList(List<CommonGoodPo> goodsList, boolean isAdd);
    }

    public interface DiscountView {

        /**
         * Shares its name with the Service and Presenter receiveDiscount but takes the result
         * object instead of the request arguments.
         */
        public void receiveDiscount(DiscountReceivePo data);

        public void setDiscountList(DetailDiscountPo data);
    }

    public interface DetailView {

        public void addCartSucc();

        public void collectResult(boolean isCollect);

        public void setDetail(CommonDetailPo detail);

        /**
         * stockDesc is the stock text that goes with the flag; when the query fails it is the
         * error message.
         */
        public void setStock(boolean hasStock, String stockDesc);
    }

}
