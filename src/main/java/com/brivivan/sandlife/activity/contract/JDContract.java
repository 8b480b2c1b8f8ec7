/*
 * Covers goods browsing. The presenter handles detail, stock, price, parameters, adding to the
 * cart, search history, goods lists for the home, more and banner screens, and the menu, with
 * views split by screen. Most Service methods return a map of string parameters, while getMenu
 * alone takes Volley listeners. Only the search and menu views have setters on the presenter, and
 * getPresenter hands out a new JDPresenter each time.
 */
package com.brivivan.sandlife.activity.contract;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.model.po.jd.JDGoodsDetailPo;
import com.brivivan.sandlife.activity.model.po.jd.JDGoodsPo;
import com.brivivan.sandlife.activity.model.po.suning.MenuListPo;
import com.brivivan.sandlife.activity.presenter.BasePresenter;
import com.brivivan.sandlife.activity.presenter.JDPresenter;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 京东商品相关定义
 */

public class JDContract {

    public interface Presenter extends BasePresenter {

        Presenter setSearchView(SearchView view);

        Presenter setMenuView(MenuView view);

        void goodsDetail(String goodsId);

        /**
         * With showDialog a progress dialog is shown while the stock loads; the two-argument
         * overload below shows none.
         */
        void getGoodStock(String goodsBn, String area, boolean showDialog);

        void goodPrice(String goodsBn);

        void goodParam(String goodsBn);

        void addCart(String goodsId, String area);

        void clearSearchHistory();

        void getSearchHistory();

        /**
         * page is an int and is passed straight to the service together with the user's code the
         * service needs.
         */
        void homeGoods(String catId, String searchKey, String orderBy, int page);

        void moreGoods(String catId, String searchKey, String orderBy, int page);

        void bannerGoods(String catId);

        /**
         * Receives the keyword together with a list of strings, the same type
         * SearchView.setSearchHistory is given.
         */
        void saveSearchHistory(String keyword, List<String> list);

        void getMenu(String menuType);

        void getGoodStock(String goodsBn, String area);
    }

    public interface Service {

        /**
         * The user's code is added at the service level, so the presenter signatures leave it out.
         */
        Map<String, String> goodsDetail(String goodsId, String code);

        Map<String, String> getGoodStock(String goodsBn, String area);

        Map<String, String> goodPrice(String goodsBn);

        Map<String, String> goodParam(String goodsBn);

        Map<String, String> addCart(String goodsId, String area, String code);

        /**
         * homeGoods and moreGoods take identical parameters, both here and in the Presenter.
         */
        Map<String, String> homeGoods(String catId, String searchKey, String orderBy, int page, String code);

        Map<String, String> moreGoods(String catId, String searchKey, String orderBy, int page, String code);

        Map<String, String> bannerGoods(String catId);

        void getMenu(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);
    }

    /**
     * HomeView adds nothing to MoreView, so the home and more-goods screens share setTitle and
     * setMoreGoods.
     */
    public interface HomeView extends MoreView {

    }

    public interface MoreView {

        void setTitle(String keyString);

        void setMoreGoods(List<JDGoodsPo> infoList, boolean hasMore);
    }

    /**
     * BannerView declares its own setTitle with the same signature as MoreView's, so one class
     * implementing both satisfies them with a single method.
     */
    public interface BannerView {

        void setTitle(String bannerName);

        void setBannerGoods(List<JDGoodsPo> infoList);
    }

    public interface DetailView {

        void setGoodsDetail(JDGoodsDetailPo info);

        /**
         * Stock and price results carry a success flag next to the text, whereas parameters arrive
         * as introduction and standard strings with no flag.
         */
        void setGoodsStock(boolean success, String info);

        void setPrice(boolean success, String price);

        void setParam(String introduction, String standard);

        void addAddCartSuccess();
    }

    public interface SearchView {

        void setSearchHistory(List<String> infoList);

        /**
         * Clearing reports only whether it succeeded.
         */
        void clearSearchHistory(boolean success);
    }

    public interface MenuView {

        void setMenu(List<MenuListPo> infoList);
    }

    public static Presenter getPresenter() {
        return new JDPresenter();
    }
}
