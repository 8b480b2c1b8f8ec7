package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.model.po.suning.MenuListPo;
import com.brivivan.sandlife.activity.model.po.suning.SNBannerPo;
import com.brivivan.sandlife.activity.model.po.suning.SNDetailPo;
import com.brivivan.sandlife.activity.model.po.suning.SNGoodsPo;
import com.brivivan.sandlife.activity.model.po.suning.SNHomePo;
import com.brivivan.sandlife.activity.model.po.suning.SNRecommendPo;
import com.brivivan.sandlife.activity.presenter.SNPresenter;

import java.util.List;
import java.util.Map;

/**
 * Contract for the shop: menu, search, list, detail, cart and home.
 */
public class SNContract {

    /**
     * Each call returns a new presenter.
     */
    public static Presenter getPresenter() {
        return new SNPresenter();
    }

    /**
     * Service methods return parameter maps for the caller to send.
     */
    public interface Service {
        Map<String, String> getMenu();

        Map<String, String> getSearch();

        Map<String, String> getSearchHistory(String code);

        /**
         * The service also takes the user's code; the presenter reads it from the current user.
         */
        Map<String, String> getList(String code, String catId, String key, String buyCount, String price, String uptime, int page);

        /**
         * Detail and stock queries need the user's code.
         */
        Map<String, String> getDetail(String goodsId, String code);

        Map<String, String> addCart(String code, String skuId, String area);

        /**
         * code is only on the service; the presenter's buy reads it from the current user.
         */
        Map<String, String> buy(String code, String skuId, String area, String number);

        Map<String, String> getCartNum(String code);

        Map<String, String> getHome();

        Map<String, String> getStock(String skuId, String area, String code);

        Map<String, String> clearSearchHistory(String code);
    }

    /**
     * Setters return the presenter so views can be chained before a request.
     */
    public interface Presenter {
        Presenter setSearchView(SearchView view);

        Presenter setListView(ListView view);

        Presenter setCartView(CartView view);

        Presenter setMenuView(MenuView view);

        void getHome();

        void buy(String goodsId, String area, String num);

        void getMenu(String menuType);

        void getSearch();

        void getCartNum();

        void getSearchHistory();

        void getList(String catId, String key, String buyCount, String price, String uptime, int page);

        void getDetail(String goodsId);

        void addCart(String goodsId, String area);

        void getStock(String skuId, String area);

        /**
         * hasDialog decides whether a progress dialog is shown while the stock loads.
         */
        void getStock(String skuId, String area, boolean hasDialog);

        void clearSearchHistory();
    }

    public interface CartView {
        /**
         * Receives the cart count; null when it could not be read.
         */
        void setCartNum(String num);
    }

    public interface SearchView {
        void setSearch(List<String> search);

        void setSearchHistory(List<String> history);

        /**
         * result says whether clearing the history worked.
         */
        void clearSearchHistory(boolean result);
    }

    public interface MenuView {
        void setMenu(List<MenuListPo> menuListPos);
    }

    public interface BuyView {
        void setBuyView(String gotoUrl);
    }

    public interface ListView {
        /**
         * total goes with each page so the list can stop loading.
         */
        void setList(List<SNGoodsPo> snGoodsPos, int total);
    }

    public interface DetailView {
        void setDetail(SNDetailPo detailPo);

        void addCartSucc();

        /**
         * can says whether the goods can be bought; stockDesc is shown as text.
         */
        void setStock(boolean can, String stockDesc);

        /**
         * priceState says whether the price could be read; priceText is the price or the reason.
         */
        void setPrice(boolean priceState, String priceText);
    }

    public interface HomeView {
        void setBanner(List<SNBannerPo> bannerPos);

        void setFloor(List<SNHomePo> floors);

        void setRecommend(List<SNRecommendPo> recommendPos);
    }

}
