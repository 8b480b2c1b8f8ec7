/*
 * Drives the home screen. Most get* calls first check connectivity, then ask HomePageService for
 * one section, and a Volley listener parses the JSON "result" with Gson and passes it to the view
 * given to setHomeView. A response counts as successful only when its resultCode is "0000", and an
 * exception inside a listener is printed and swallowed. Menu icons, reports and floors also go
 * through a shared-preference cache keyed by typeUrl: the refresh helpers draw the cached copy
 * first, then request fresh data, and isAlreadyLoadData skips redrawing when the fresh copy
 * matches the cache. setHomeView must come before any response arrives, because the listeners call
 * the view directly.
 */
package com.brivivan.sandlife.activity.presenter;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.brivivan.sandlife.activity.contract.HomePageContract;
import com.brivivan.sandlife.activity.model.po.home.HomeBannerPo;
import com.brivivan.sandlife.activity.model.po.home.HomeCitySelPo;
import com.brivivan.sandlife.activity.model.po.home.HomeDataPo;
import com.brivivan.sandlife.activity.model.po.home.HomeFloorPo;
import com.brivivan.sandlife.activity.model.po.home.HomeMenuIconPo;
import com.brivivan.sandlife.activity.model.po.home.HomeRecommendPo;
import com.brivivan.sandlife.activity.model.po.home.HomeReportPo;
import com.brivivan.sandlife.activity.service.HomePageService;
import com.brivivan.sandlife.activity.util.SpUtil;
import com.brivivan.sandlife.activity.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import static com.brivivan.sandlife.activity.base.Protocol.typeUrl;
import static com.brivivan.sandlife.activity.util.GsonUtil.create;
import static com.brivivan.sandlife.activity.util.StringUtil.isBlank;
import static com.brivivan.sandlife.activity.util.StringUtil.isNotBlank;
import static com.brivivan.sandlife.activity.util.Util.isNotConnectInternet;
import static com.brivivan.sandlife.activity.view.base.BaseActivity.errorListener;
import static com.brivivan.sandlife.activity.view.base.BaseActivity.getPerference;
import static com.brivivan.sandlife.activity.view.base.BaseActivity.guide_dialog_json;
import static com.brivivan.sandlife.activity.view.base.BaseActivity.guide_page_json;
import static com.brivivan.sandlife.activity.view.base.BaseActivity.myActivity;
import static com.brivivan.sandlife.activity.view.base.BaseActivity.refreshInfo;
import static com.brivivan.sandlife.activity.view.base.BaseActivity.savePerference;
import static com.brivivan.sandlife.activity.view.base.BaseActivity.showMessage;

public class HomePagePresenter implements HomePageContract.Presenter {
    private HomePageContract.HomeView mHomeView;
    /**
     * Preference key for the cached menu JSON; appending typeUrl gives each typeUrl value its own
     * cache entry.
     */
    private final String SP_ICON = "home_menu_" + typeUrl;

    /**
     * Last parsed banner, menu and recommended-icon lists, keyed by the KEY_* constants, so
     * resolveDataList can replay them without parsing again.
     */
    private final Map<String, List> netData = new HashMap<>();
    private final String KEY_BANNER = "carousel";
    private final String KEY_MENU = "menu";
    private final String KEY_RECOMMEND = "recommend";
    private final String KEY_HOMEDATA = "homeData";

    private final String SP_REPORT = "home_report_" + typeUrl;
    /**
     * Parsed report list; refreshReport reads an empty list as "nothing loaded yet".
     */
    private final List<HomeReportPo> mReports = new ArrayList<>();

    private final List<HomeRecommendPo> mRecommends = new ArrayList<>();

    private final String SP_FLOOR = "home_floor_" + typeUrl;
    /**
     * Parsed floor list; an empty list makes refreshFloor load from cache and network again.
     */
    private final List<HomeFloorPo> mFloors = new ArrayList<>();

    private final HomePageService mService;

    public HomePagePresenter() {
        mService = HomePageService.getService();
    }

    @Override
    public HomePagePresenter setHomeView(HomePageContract.HomeView view) {
        mHomeView = view;
        return this;
    }

    @Override
    public void getCityList(String mapType, String longitude, String latitude) {
        if (isNotConnectInternet(myActivity)) return;
        mService.getCityList(mapType, longitude, latitude, getCityListSuccessListener(), errorListener());
    }

    private Response.Listener<JSONObject> getCityListSuccessListener() {
        return response -> {
            try {
                String resultCode = response.getString("resultCode");
                // Any other code, including a missing one, shows the server message and prints the
                // response instead of updating the view.
                if ("0000".equals(resultCode)) {
                    JSONObject jsonObject = response.getJSONObject("result");
                    HomeCitySelPo mHomeCitySelPo = create()
                            .fromJson(jsonObject.toString(), new TypeToken<HomeCitySelPo>() {
                            }.getType());
                    mHomeView.setCityList(mHomeCitySelPo);
                } else {
                    showMessage(myActivity, response);
                    Util.print(response);
                }
            } catch (Exception e) {
                Util.print(e);
            }
        };
    }

    @Override
    public void getHomeData(String cityId, String mapType, String longitude, String latitude, String code) {
        if (isNotConnectInternet(myActivity)) return;
        mService.getHomeData(cityId, mapType, longitude, latitude, code, getHomeDataSuccessListener(), errorListener());
    }

    private Response.Listener<JSONObject> getHomeDataSuccessListener() {
        return response -> {
            try {
                String resultCode = response.getString("resultCode");
                if ("0000".equals(resultCode)) {
                    JSONObject jsonObject = response.getJSONObject("result");
                    HomeDataPo mHomeDataPo = create()
                            .fromJson(jsonObject.toString(), new TypeToken<HomeDataPo>() {
                            }.getType());
                    // The view is updated before the menu fields are read, so a result without
                    // "menu" or "recommend" still updates the view; the getString failure is only
                    // printed.
                    mHomeView.setHomeData(mHomeDataPo);

                    String menu = jsonObject.getString("menu");
                    // The raw menu and recommend JSON strings are stored under fixed keys, apart
                    // from the typeUrl-keyed SP_ICON cache.
                    SpUtil.getInstance().put("sp_home_menu", menu);

                    String menuRecommended = jsonObject.getString("recommend");
                    SpUtil.getInstance().put("sp_home_menu_recommended", menuRecommended);

                } else {
                    showMessage(myActivity, response);
                    Util.print(response);
                }
            } catch (Exception e) {
                Util.print(e);
            }
        };
    }

    @Override
    public void refresh() {

    }

    @Override
    public void stop() {
        // Cancels the service's pending requests, so their listeners do not run after the screen
        // stops.
        if (mService != null) mService.cancelRequests();
    }

    @Override
    public void getIcon() {
        // Unlike the other fetches there is no connectivity check here, and failures go to the
        // silent errListener.
        mService.getMenuIcon(getMenuIconSucListener(), errListener());
    }

    private Response.Listener<JSONObject> getMenuIconSucListener() {
        return response -> {
            try {
                String resultCode = response.getString("resultCode");
                if ("0000".equals(resultCode)) {
                    // true marks this as network data, so resolveMenuJson caches it, or returns
                    // early when it matches the cached copy.
                    resolveMenuJson(response.optString("result"), true);
                }
            } catch (Exception e) {
                Util.print(e);
            }
        };
    }

    @Override
    public void clearData() {
        // After clearing, every refresh helper finds its list empty and reloads from the
        // preference cache and the network.
        netData.clear();
        mReports.clear();
        mRecommends.clear();
        mFloors.clear();
    }

    private void refreshIcon() {
        // First load: draw the cached menu at once, then fetch. If the network copy matches the
        // cache, isAlreadyLoadData returns true and the view is not drawn a second time.
        if (netData.size() == 0) {
            String menuJson = getPerference(SP_ICON);
            if (isNotBlank(menuJson)) resolveMenuJson(menuJson, false);
            getIcon();
        } else if (refreshInfo) {
            resolveDataList();
            refreshInfo = false;
        }
    }

    private void resolveMenuJson(String json, boolean isNeedSave) {
        try {
            if (isAlreadyLoadData(isNeedSave, json, SP_ICON)) return;
            // Cleared before parsing, so if a later section fails to parse, netData keeps only the
            // sections parsed before the failure.
            netData.clear();
            JSONObject jsonObject = new JSONObject(json);
            String carousel = jsonObject.optString("carousel");
            // optString gives "" for a missing key; Gson then returns null, so the view and
            // netData receive null for that section.
            List array = create().fromJson(carousel, new TypeToken<List<HomeBannerPo>>() {
            }.getType());
            mHomeView.setBanner(array);
            netData.put(KEY_BANNER, array);

            String menu = jsonObject.optString("menu");
            array = create().fromJson(menu, new TypeToken<List<HomeMenuIconPo>>() {
            }.getType());
            mHomeView.setMenuIcon(array);
            netData.put(KEY_MENU, array);

            String recommend = jsonObject.optString("recommend");
            array = create().fromJson(recommend, new TypeToken<List<HomeMenuIconPo>>() {
            }.getType());
            mHomeView.setMenuIconRecommend(array);
            netData.put(KEY_RECOMMEND, array);

        } catch (Exception e) {
            Util.print(e);
        }
    }

    private void resolveDataList() {
        // Returns early only when the map is null; an empty map sends null for all three sections.
        if (netData == null) return;
        mHomeView.setBanner(netData.get(KEY_BANNER));
        mHomeView.setMenuIcon(netData.get(KEY_MENU));
        mHomeView.setMenuIconRecommend(netData.get(KEY_RECOMMEND));
    }

    /**
     * Ignores every failure, so a failed menu-icon request shows nothing and leaves the current
     * icons as they are.
     */
    private Response.ErrorListener errListener() {
        return error -> {
        };
    }

    private void refreshReport() {
        if (mReports.size() == 0) {
            String report = getPerference(SP_REPORT);
            // The cached copy is passed with false, so it is drawn without being compared to the
            // cache or saved again.
            if (isNotBlank(report)) resolveReport(report, false);//拿出sp数据
            getReport();//走网络
        }
    }

    @Override
    public void getReport() {
        if (isNotConnectInternet(myActivity)) return;
        mService.getReport(getReportSuccessListener(), errorListener());
    }

    private Response.Listener<JSONObject> getReportSuccessListener() {
        return response -> {
            try {
                String resultCode = response.getString("resultCode");
                if ("0000".equals(resultCode)) {
                    resolveReport(response.getString("result"), true);
                } else {
                    Util.print(response);
                }
            } catch (Exception e) {
                Util.print(e);
            }
        };
    }

    private void resolveReport(String json, boolean isNeedSave) {
        try {
            // A network copy equal to the cached one stops here, leaving the view and mReports
            // unchanged.
            if (isAlreadyLoadData(isNeedSave, json, SP_REPORT)) return;
            // The class strips every '$', '{' and '}'; for example "{}" becomes "", which is
            // blank, so the view gets null. A "[]" string keeps its brackets and is parsed as an
            // empty list.
            if (isBlank(json.replaceAll("[${}]", ""))) {
                mHomeView.getReport(null);
            } else {
                List<HomeReportPo> array = create()
                        .fromJson(json, new TypeToken<List<HomeReportPo>>() {
                        }.getType());
                // The list is replaced only after Gson succeeds; if parsing throws, mReports keeps
                // its old contents.
                mReports.clear();
                mReports.addAll(array);
                mHomeView.getReport(array);
            }
        } catch (Exception e) {
            Util.print(e);
        }
    }

    /**
     * Unlike reports and floors, recommendations have no preference cache, so each refresh goes
     * straight to the network.
     */
    private void refreshRecommend() {

        getRecommend();
    }

    @Override
    public void getRecommend() {
        if (isNotConnectInternet(myActivity)) return;
        mService.getRecommend(getRecommendSuccessListener(), errorListener());
    }

    private Response.Listener<JSONObject> getRecommendSuccessListener() {
        return response -> {
            try {
                String resultCode = response.getString("resultCode");
                if ("0000".equals(resultCode)) {
                    resolveRecommend(response.getString("result"));
                } else {
                    Util.print(response);
                }
            } catch (Exception e) {
                Util.print(e);
            }
        };
    }

    private void resolveRecommend(String json) {
        try {
            // Only a trimmed string starting with '[' and ending with ']' is parsed. For example
            // "{}" returns here without calling the view, so the previous recommendations stay on
            // screen.
            if (!isNotBlank(json) || !json.trim().startsWith("[") || !json.trim().endsWith("]"))
                return;
            List<HomeRecommendPo> array = create()
                    .fromJson(json, new TypeToken<List<HomeRecommendPo>>() {
                    }.getType());
            mRecommends.clear();
            mRecommends.addAll(array);
            mHomeView.getRecommend(array);
        } catch (Exception e) {
            // A parse failure clears the recommendations by sending null, where the report and
            // floor parsers only print the error.
            mHomeView.getRecommend(null);
        }
    }

    private void refreshFloor() {
        if (mFloors.size() == 0) {
            String floor = getPerference(SP_FLOOR);
            // Cached floors are drawn first, then the network copy replaces them unless it matches
            // the cache.
            if (isNotBlank(floor)) resolveFloor(floor, false);
            getFloor();
        }
    }

    @Override
    public void getFloor() {
        if (isNotConnectInternet(myActivity)) return;
        mService.getFloor(getFloorSuccessListener(), errorListener());
    }

    private Response.Listener<JSONObject> getFloorSuccessListener() {
        return response -> {
            try {
                String resultCode = response.getString("resultCode");
                if ("0000".equals(resultCode)) {
                    resolveFloor(response.getString("result"), true);
                } else {
                    // A non-"0000" result clears the floors in the view, where the report listener
                    // only prints the response.
                    mHomeView.getFloor(null);
                }
            } catch (Exception e) {
                Util.print(e);
            }
        };
    }

    private void resolveFloor(String json, boolean isNeedSave) {
        try {
            if (isAlreadyLoadData(isNeedSave, json, SP_FLOOR)) return;
            // Same blank test as resolveReport: a result made only of '$', '{' and '}' clears the
            // floors.
            if (isBlank(json.replaceAll("[${}]", ""))) {
                mHomeView.getFloor(null);
            } else {
                List<HomeFloorPo> array = create()
                        .fromJson(json, new TypeToken<List<HomeFloorPo>>() {
                        }.getType());
                mFloors.clear();
                mFloors.addAll(array);
                mHomeView.getFloor(array);
            }
        } catch (Exception e) {
            Util.print(e);
        }
    }

    @Override
    public void getGuidePage() {
        if (isNotConnectInternet(myActivity)) return;
        mService.getGuidePage(getGuidePageSuccessListener(), errorListener());
    }

    private Response.Listener<JSONObject> getGuidePageSuccessListener() {
        return response -> {
            try {
                String resultCode = response.getString("resultCode");
                if ("0000".equals(resultCode)) {
                    String result = response.getString("result");
                    // The static guide_page_json is only overwritten by a non-blank result, so an
                    // empty answer keeps the previous value; the view is not told.
                    if (isNotBlank(result.replaceAll("[${}]", ""))) {
                        guide_page_json = result;
                    }
                }
                Util.print("欢迎页广告数据：" + response);
            } catch (Exception e) {
                Util.print(e);
            }
        };
    }

    @Override
    public HomePagePresenter setGuidePageViewView() {
        return this;
    }

    @Override
    public void getGuideDialog() {
        if (isNotConnectInternet(myActivity)) return;
        mService.getGuideDialog(getGuideDialogSuccessListener(), errorListener());
    }

    private Response.Listener<JSONObject> getGuideDialogSuccessListener() {
        return response -> {
            try {
                String resultCode = response.getString("resultCode");
                if ("0000".equals(resultCode)) {
                    String result = response.getString("result");
                    if (isNotBlank(result.replaceAll("[${}]", "")))
                    {
                        guide_dialog_json = result;
                        mHomeView.showGuideDialog();
                    }
                    // Logged only for "0000" responses, where the guide-page listener logs every
                    // response.
                    Util.print("首页广告弹框数据：" + response);
                }
            } catch (Exception e) {
                Util.print(e);
            }
        };
    }

    @Override
    public HomePageContract.Presenter setGuideDialogView() {
        return this;
    }

    // Fresh network data equal to the cached copy counts as already loaded; otherwise it is cached.
    public static boolean isAlreadyLoadData(boolean isNeedSave, String json, String spKey) {
        // When isNeedSave is false the data came from the cache itself, so it is neither compared
        // nor saved and false is returned. For network data that differs from the cache, the cache
        // is overwritten before returning false, so the caller goes on to draw it.
        if (isNeedSave) {
            if (json.equals(getPerference(spKey))) {
                return true;
            }
            savePerference(spKey, json);
        }
        return false;
    }
}
