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

        void goodsDetail(String skuId);

        /**
         * With paramsSeekSum the stock check carries an extra flag; the two-argument overload
         * below has none.
         */
        void getGoodStock(String skuId, String area, boolean paramsSeekSum);

        void goodPrice(String skuId);

        void goodParam(String skuId);

        void addCart(String skuId, String count);

        void clearSearchHistory();

        void getSearchHistory();

        /**
         * firstClick is an int and is passed straight to the service together with the token the
         * service needs.
         */
        void homeGoods(String firstId, String secondId, String key, int firstClick);

        void moreGoods(String first_Id, String second_Id, String keyString, int firstClick);

        void bannerGoods(String first_Id);

        /**
         * Takes the new entry and the current list, so the presenter can build the saved history
         * from both.
         */
        void saveSearchHistory(String first, List<String> list);

        void getMenu(String menuType);

        void getGoodStock(String skuId, String area);
    }

    /**
     * Most methods only build request parameters and return them as a map; only getMenu sends a
     * request with listeners.
     */
    public interface Service {

        /**
         * The token is added at the service level, so the presenter signatures leave it out.
         */
        Map<String, String> goodsDetail(String skuId, String token);

        Map<String, String> getGoodStock(String skuId, String area);

        Map<String, String> goodPrice(String skuId);

        Map<String, String> goodParam(String skuId);

        Map<String, String> addCart(String skuId, String count, String token);

        Map<String, String> homeGoods(String firstId, String secondId, String key, int firstClick, String token);

        Map<String, String> moreGoods(String firstId, String secondId, String key, int firstClick, String token);

        Map<String, String> bannerGoods(String bannerId);

        void getMenu(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);
    }

    /**
     * The home list reuses MoreView callbacks and adds nothing of its own.
     */
    public interface HomeView extends MoreView {

    }

    public interface MoreView {

        void setTitle(String keyString);

        void setMoreGoods(List<JDGoodsPo> infoList, boolean success);
    }

    public interface BannerView {

        void setTitle(String bannerName);

        void setBannerGoods(List<JDGoodsPo> infoList);
    }

    public interface DetailView {

        void setGoodsDetail(JDGoodsDetailPo info);

        /**
         * The success flag decides whether the text is a stock message or an error message.
         */
        void setGoodsStock(boolean success, String info);

        void setPrice(boolean success, String price);

        void setParam(String param, String value);

        /**
         * Only success is reported; failures are not sent to this view.
         */
        void addAddCartSuccess();
    }

    public interface SearchView {

        void setSearchHistory(List<String> infoList);

        void clearSearchHistory(boolean success);
    }

    public interface MenuView {

        void setMenu(List<MenuListPo> infoList);
    }

    /**
     * A new presenter is built on each call, with no view set.
     */
    public static Presenter getPresenter() {
        return new JDPresenter();
    }
}
