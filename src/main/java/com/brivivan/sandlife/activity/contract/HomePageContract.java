/*
 * Ties the home page together. HomeView receives each section (home data, banner, menu icons, city
 * list, reports, floors, recommendations) and a request to show the guide dialog. The presenter
 * requests those sections, and the Service declares one Volley request per section with a Listener
 * and ErrorListener.
 */
package com.brivivan.sandlife.activity.contract;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.model.po.home.HomeBannerPo;
import com.brivivan.sandlife.activity.model.po.home.HomeCitySelPo;
import com.brivivan.sandlife.activity.model.po.home.HomeDataPo;
import com.brivivan.sandlife.activity.model.po.home.HomeFloorPo;
import com.brivivan.sandlife.activity.model.po.home.HomeMenuIconPo;
import com.brivivan.sandlife.activity.model.po.home.HomeRecommendPo;
import com.brivivan.sandlife.activity.model.po.home.HomeReportPo;
import com.brivivan.sandlife.activity.presenter.BasePresenter;
import com.brivivan.sandlife.activity.presenter.HomePagePresenter;

import java.util.List;

import org.json.JSONObject;

/**
 * 首页相关类
 */
public class HomePageContract {
    /**
     * 首页数据
     */
    public interface HomeView {
        void setHomeData(HomeDataPo info);

        void setBanner(List<HomeBannerPo> infoList);

        void setMenuIcon(List<HomeMenuIconPo> infoList);

        /**
         * Menu icons come in two lists of the same type, the regular set and the recommended set,
         * each with its own setter.
         */
        void setMenuIconRecommend(List<HomeMenuIconPo> infoList);

        void setCityList(HomeCitySelPo info);

        /**
         * The report, floor and recommendation callbacks are named get but, like the set methods,
         * hand lists to the view.
         */
        void getReport(List<HomeReportPo> infoList);

        void getFloor(List<HomeFloorPo> infoList);

        void getRecommend(List<HomeRecommendPo> infoList);

        void showGuideDialog();
    }


    public interface Presenter extends BasePresenter {

        Presenter setHomeView(HomeView view);

        /**
         * Unlike setHomeView, the two guide setters take no view argument, yet still return the
         * presenter so they can be chained.
         */
        Presenter setGuidePageViewView();

        Presenter setGuideDialogView();

        /**
         * Takes the same values as the service's getHomeData, without the listeners.
         */
        void getHomeData(String cityId, String mapType, String longitude, String latitude, String code);

        void getIcon();

        void getCityList(String mapType, String longitude, String latitude);

        void getReport();

        void getFloor();

        void getRecommend();

        void getGuidePage();

        void getGuideDialog();

        void clearData();

        void refresh();
    }

    public interface Service {
        /**
         * cityId is always sent; the map type, longitude, latitude and code only when not empty.
         */
        void getHomeData(String cityId, String mapType, String longitude, String latitude, String code, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

        void getMenuIcon(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

        /**
         * The city list is looked up from a map type and coordinates passed as strings; HomeView
         * receives a city list as one HomeCitySelPo through setCityList.
         */
        void getCityList(String mapType, String longitude, String latitude, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

        void getShop(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

        void getReport(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

        void getRecommend(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

        void getFloor(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

        void getGuidePage(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

        void getGuideDialog(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

        void getMessage(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);
    }

    /**
     * Returns a new HomePagePresenter on each call, typed as the Presenter interface.
     */
    public static Presenter getPresenter() {
        return new HomePagePresenter();
    }
}
