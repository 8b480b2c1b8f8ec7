/*
 * Defines mall browsing: home page, navigation menu, goods list, goods detail, cart count, search
 * and make-up orders. None of these views or this Presenter extend a base type, so how a presenter
 * reaches its views is not fixed here. Presenter methods take the values a screen holds, while
 * Service methods return a Map<String, String> and take further fields such as code, catId,
 * sellerId, fromInfo, typeCode and sourceTypeCode, which an implementation has to supply when it
 * calls through.
 */
package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.model.po.sandmall.BannerPo;
import com.brivivan.sandlife.activity.model.po.sandmall.DetailPo;
import com.brivivan.sandlife.activity.model.po.sandmall.GoodsPo;
import com.brivivan.sandlife.activity.model.po.sandmall.HomeFloorPo;
import com.brivivan.sandlife.activity.model.po.sandmall.MakeUpGoodPo;
import com.brivivan.sandlife.activity.model.po.sandmall.MenuListPo;
import com.brivivan.sandlife.activity.model.po.sandmall.RecommendPo;

import java.util.List;
import java.util.Map;

/**
 * 杉德商城相关
 */

public class SandMallContract {

    /**
     * 购买提示View
     */
    public interface BuyView {
        void setBuyView(String info);
    }

    /**
     * 补录订单商品列表View
     */
    public interface MakeUpOrderView {
        /**
         * The page number comes back with the list, so the view knows which page the items belong
         * to.
         */
        void setList(List<MakeUpGoodPo> list, int page);
    }

    /**
     * 查询View
     */
    public interface SearchView {
        void setSearch(List<String> search);

        void setSearchHistory(List<String> history);

        /**
         * result reports whether clearing the history worked.
         */
        void clearSearchHistory(boolean result);
    }

    /**
     * 购物车View
     */
    public interface CartView {
        /**
         * The count arrives as a String, not a number.
         */
        void setCartNum(String result);
    }

    /**
     * 商品详情View
     */
    public interface DetailView {
        void setDetail(DetailPo detail);
    }

    /**
     * 首页编辑View
     */
    public interface HomeView{
        /**
         * The home page arrives in three separate calls: banners, recommendations and floors.
         */
        void setBanner(List<BannerPo> banner);
        void setRecommend(List<RecommendPo> recommend);
        void setFloor(List<HomeFloorPo> floor);
    }

    /**
     * 商品列表View
     */
    public interface GoodsListView {
        void setGoodsList(List<GoodsPo> list, int page);
    }

    /**
     * 导航View
     */
    public interface MenuView {
        void setMenu(List<MenuListPo> menuList);
    }

    /**
     * 杉德商城相关代理
     */
    public interface Presenter{
        void getHome();
        void getMenu();
        /**
         * page is a String here, while the list methods of ZyContract take an int page.
         */
        void getList(String keyword, String source, String orderBy, String order, String page);
        void getDetail(String goodsId);
        void addCart(String goodsId,String quantity);
        void getCartNum();
        /**
         * Unlike Service.getMakeUpGoodList, this takes no sourceTypeCode, so the implementation
         * must add it.
         */
        void getMakeUpGoodList(String goodsList,String orderSn,String orderType,String orderTime);
    }

    /**
     * Each method returns its Map directly instead of reporting through a listener; getDetail,
     * addCart and getCartNum also need fromInfo or typeCode, which the Presenter versions lack.
     */
    public interface Service {
        Map<String, String> getHome();
        //导航
        Map<String, String> getMenu();
        //商品列表
        Map<String, String> getList(String code, String catId, String orderBy, String order, String page, String sellerId);
        //商品详情
        Map<String, String> getDetail(String goodsId, String fromInfo);
        //添加购物车
        Map<String, String> addCart(String goodsId,String quantity, String typeCode);
        //查询购物车数量
        Map<String, String> getCartNum(String typeCode);
        //补录列表
        Map<String, String> getMakeUpGoodList(String goodsList,String orderSn,String orderType,String sourceTypeCode,String orderTime);
    }
}
