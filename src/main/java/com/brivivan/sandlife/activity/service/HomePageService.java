/*
 * Builds and sends the home screen's network requests, from the city list and page data to menus,
 * announcements and start-up content. Each method collects "&key=value" fragments and passes them
 * with a fixed API method name to the inherited createRequestParas. It then hands the resulting
 * map to execute with the caller's Volley listeners, so answers arrive as JSONObject callbacks.
 * One shared instance is reached through getService.
 */
package com.brivivan.sandlife.activity.service;

import android.text.TextUtils;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.contract.HomePageContract;
import com.brivivan.sandlife.activity.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomePageService extends BaseService implements HomePageContract.Service{

    /**
     * Holds the runtime simple class name, "HomePageService" here; cancelRequests passes it to App
     * to drop pending requests filed under it.
     */
    public final String tag = getClass().getSimpleName();

    /**
     * The nested holder class is loaded only on the first getService call, so the single instance
     * is created lazily, and JVM class initialization makes that creation happen once even across
     * threads.
     */
    private static class Holder{

        private static final HomePageService service = new HomePageService();
    }

    public static HomePageService getService(){

        return Holder.service;
    }

    @Override
    public void cancelRequests() {

        App.getInstance().cancelRequests(tag);
    }

    @Override
    public void getCityList(String mapType, String longitude, String latitude, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // An empty string leaves its fragment out, so arguments must be non-null; e.g. mapType ""
        // with longitude "121.4" and latitude "31.2" gives ["&longitude=121.4", "&latitude=31.2"].
        List<String> reParams = new ArrayList<>();
        if (!mapType.isEmpty()){
            reParams.add("&mapType=" + mapType);
        }
        if (!longitude.isEmpty()){
            reParams.add("&longitude=" + longitude);
        }
        if (!latitude.isEmpty()){
            reParams.add("&latitude=" + latitude);
        }
        // The stored member id defaults to "", and when it is absent or empty no memberId fragment
        // is added.
        String memberId = SpUtil.getInstance().get("sp_user_member_id", "");
        if (!TextUtils.isEmpty(memberId)){
            reParams.add("&memberId=" + memberId);
        }
        execute(createRequestParas("api6.cityList", reParams.toArray(new String[0])), listener, errorListener);
    }

    @Override
    public void getHomeData(String cityId, String mapType, String longitude, String latitude, String code, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        List<String> reParams = new ArrayList<>();
        // cityId is always sent, even when empty; the fragments that follow use the same
        // skip-if-empty rule as getCityList.
        reParams.add("&cityId=" + cityId);
        if (!mapType.isEmpty()){
            reParams.add("&mapType=" + mapType);
        }
        if (!longitude.isEmpty()){
            reParams.add("&longitude=" + longitude);
        }
        if (!latitude.isEmpty()){
            reParams.add("&latitude=" + latitude);
        }
        if (!code.isEmpty()){
            reParams.add("&code=" + code);
        }
        execute(createRequestParas("api7.frontpage", reParams.toArray(new String[0])), listener, errorListener);

    }

    @Override
    public void getMenuIcon(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        execute(createRequestParas("frontpage.get", new String[0]), listener, errorListener);
    }

    @Override
    public void getShop(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        execute(createRequestParas("sandapp.catlist", new String[0]), listener, errorListener);
    }

    @Override
    public void getMessage(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        execute(createRequestParas("announcement.index", new String[0]), listener, errorListener);
    }

    @Override
    public void getReport(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        execute(createRequestParas("api5.daily", new String[0]), listener, errorListener);
    }

    @Override
    public void getRecommend(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        execute(createRequestParas("api5.front.recommend", new String[0]), listener, errorListener);
    }

    @Override
    public void getFloor(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        execute(createRequestParas("api5.front.cat", new String[0]), listener, errorListener);
    }

    @Override
    public void getGuidePage(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // getGuidePage and getGuideDialog call the same api5.appstart method and differ only in
        // the type fragment, "start" versus "alert".
        String type = "&type=start";
        execute(createRequestParas("api5.appstart", new String[]{type}), listener, errorListener);
    }

    @Override
    public void getGuideDialog(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String type = "&type=alert";
        execute(createRequestParas("api5.appstart", new String[]{type}), listener, errorListener);
    }
}
