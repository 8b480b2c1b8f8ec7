/*
 * Declares the product list, menu and search contract, with static factories for its
 * implementations. Each Presenter setter returns a Presenter, so views can be attached in a chain
 * such as getPresenter().setListView(v).setSearchView(s). Service methods return nothing and take
 * a Volley Response.Listener<JSONObject> and ErrorListener, so results arrive through callbacks,
 * and the presenter then calls the attached views. ListView holds the string constants for sort
 * field, sort direction and goods source.
 */
package com.brivivan.sandlife.activity.contract;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.model.po.home.ZyListPo;
import com.brivivan.sandlife.activity.model.po.menu.NewMenuCatPo;
import com.brivivan.sandlife.activity.model.po.menu.NewMenuListPo;
import com.brivivan.sandlife.activity.model.po.menu.NewMenuPo;
import com.brivivan.sandlife.activity.model.po.suning.MenuListPo;
import com.brivivan.sandlife.activity.presenter.ZyPresenter;
import com.brivivan.sandlife.activity.service.ZyService;

import java.util.List;

import org.json.JSONObject;

public class ZyContract {

    public interface ListView {

        /**
         * Sort-field strings for the orderBy and orderby parameters.
         */
        interface OrderBy {
            String PRICE = "price";
            String BUY_COUNT = "buy_count";
            String UPTIME = "uptime";
        }

        /**
         * Sort-direction strings for the order parameter.
         */
        interface Order {
            String ASC = "asc";
            String DESC = "desc";
        }

        /**
         * Goods-source strings, matching the source argument of getNewMenuListFromKey.
         */
        interface GOODS_SOURCE {
            String SELF = "self";
            String SN = "sn";
            String JD = "jd";
        }

        /**
         * The intelligent recommendation list comes together with the main list and the int page.
         */
        void setList(List<ZyListPo> list, List<ZyListPo> intelligentRecommendList, int page);
    }

    public interface MenuView {
        /**
         * MenuListPo here is the suning class, not the sandmall MenuListPo used by
         * SandMallContract.
         */
        void setMenu(List<MenuListPo> menuList);
    }

    public interface SearchView {
        void setSearch(List<String> searchWordsList);

        void setSearchHistory(List<String> searchHistoryList);

        void clearSearchHistory(boolean success);
    }

    public interface Presenter {

        /**
         * Returning a Presenter allows chained calls, and one presenter can hold all five view
         * types.
         */
        ZyContract.Presenter setListView(ListView listView);

        ZyContract.Presenter setNewMenuView(NewMenuView newMenuView);

        ZyContract.Presenter setMenuView(MenuView menuView);


        ZyContract.Presenter setSearchView(SearchView searchView);

        ZyContract.Presenter setNewMenuListView(NewMenuListView newMenuListView);

        void setService();

        //商品列表
        void getList(String keyword, String orderBy, String order, int page);

        //兼容旧的逻辑
        void getMenu(String tab_id);

        void getNewMenu();


        void getSearch();

        //清除搜索历史记录
        void clearSearchHistory();

        //搜索跳转列表
        void getNewMenuListFromKey(String source, String key, String orderby, String order, int page, int limit);

        //搜索跳转列表
        void getNewMenuListFromKey(String key, String orderby, String order, int page, int limit);

        //分类跳转列表
        void getNewMenuListFromCatID(String catId, String orderby, String order, int page, int limit);

    }

    /**
     * Unlike SandMallContract.Service, these methods return nothing and report through the
     * listeners; getMenu here takes no tab_id, although Presenter.getMenu does.
     */
    public interface Service {

        //商品列表
        void getList(String keyword, String orderBy, String order, int page, Response.Listener<JSONObject> response, Response.ErrorListener error);

        //兼容旧的逻辑
        void getMenu(Response.Listener<JSONObject> response, Response.ErrorListener error);

        void getNewMenu(Response.Listener<JSONObject> response, Response.ErrorListener error);

        void getSearch(Response.Listener<JSONObject> response, Response.ErrorListener error);

        void clearSearchHistory(Response.Listener<JSONObject> response, Response.ErrorListener error);

        //搜索列表
        void getNewMenuListFromKey(String key, String orderby, String order, int page, int limit, Response.Listener<JSONObject> response, Response.ErrorListener error);

        //搜索列表
        void getNewMenuListFromKey(String source, String key, String orderby, String order, int page, int limit, Response.Listener<JSONObject> response, Response.ErrorListener error);

        //菜单列表
        void getNewMenuListFromCatID(String catId, String orderby, String order, int page, int limit, Response.Listener<JSONObject> response, Response.ErrorListener error);
    }

    public interface NewMenuView {
        void setMenu(NewMenuPo menuPo);
    }

    /**
     * Categories and list items arrive in separate calls.
     */
    public interface NewMenuListView {
        void setCats(List<NewMenuCatPo> cats);

        void setList(List<NewMenuListPo> list);
    }

    /**
     * Each call delegates to ZyService.getService().
     */
    public static Service getService() {
        return ZyService.getService();
    }

    /**
     * Creates a new ZyPresenter on each call, so a caller that wants one presenter for several
     * views has to keep the returned instance.
     */
    public static Presenter getPresenter() {
        return new ZyPresenter();
    }
}
