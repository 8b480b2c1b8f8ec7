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

        Map<String, String> getSearchHistory(String userId);

        /**
         * The service takes pageNum and page, but the presenter only takes page.
         */
        Map<String, String> getList(String keyword, String appCat, String category, String order, String sku, String pageNum, int page);

        /**
         * Detail and stock queries need a city id.
         */
        Map<String, String> getDetail(String goodsId, String cityId);

        Map<String, String> addCart(String goodsId, String quantity, String sku);

        /**
         * orderRemark is only on the service; the presenter's buy has no remark.
         */
        Map<String, String> buy(String payway, String consigneeId, String risk, String orderRemark);

        Map<String, String> getCartNum(String sessionId);

        Map<String, String> getHome();

        Map<String, String> getStock(String goodsId, String cityId, String orderBy);

        Map<String, String> clearSearchHistory(String userId);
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

        void buy(String payway, String consigneeId, String risk);

        void getMenu(String userid);

        void getSearch();

        void getCartNum();

        void getSearchHistory();

        void getList(String keyword, String appCat, String category, String order, String sku, int page);

        void getDetail(String goodsId);

        /**
         * Takes no goods id, so it relies on goods from an earlier getDetail.
         */
        void addCart(String quantity, String sku);

        void getStock(String goodsId, String cityId);

        /**
         * showPrice decides whether the price is also sent to the view.
         */
        void getStock(String goodsId, String cityId, boolean showPrice);

        void clearSearchHistory();
    }

    public interface CartView {
        /**
         * Receives the session id in the cart count callback.
         */
        void setCartNum(String sessionId);
    }

    public interface SearchView {
        void setSearch(List<String> search);

        void setSearchHistory(List<String> listPoList);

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
         * isSaasPackage goes with the price text.
         */
        void setPrice(boolean isSaasPackage, String showPrice);
    }

    public interface HomeView {
        void setBanner(List<SNBannerPo> bannerPos);

        void setFloor(List<SNHomePo> floors);

        void setRecommend(List<SNRecommendPo> recommendPos);
    }

}
