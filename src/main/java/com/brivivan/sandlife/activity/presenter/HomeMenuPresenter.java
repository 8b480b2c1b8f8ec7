/*
 * Loads the home screen's goods for a category and page and hands them to the view as a list.
 * queryHomeGoodList calls HomeMenuService.getMenuIcon directly, passing its own success listener
 * and BaseActivity's shared error listener. It logs a timestamp before the request, after it
 * returns and after parsing, so request and parse times can be read from the log.
 */
package com.brivivan.sandlife.activity.presenter;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivivan.sandlife.activity.contract.HomeMenuContract;
import com.brivivan.sandlife.activity.model.po.home.HomeGoodPo;
import com.brivivan.sandlife.activity.service.HomeMenuService;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeMenuPresenter implements HomeMenuContract.Presenter {

    private final HomeMenuService homeMenuService;
    private final HomeMenuContract.View mView;

    public HomeMenuPresenter(HomeMenuContract.View homeView) {
        mView = homeView;
        homeMenuService = new HomeMenuService();
    }

    @Override
    public void queryHomeGoodList(int cateId, int pageNumber) {

        Util.print("time 开始请求" + System.currentTimeMillis());

        // The request is issued here directly, not wrapped in App.getInstance().start.
        homeMenuService.getMenuIcon(cateId, pageNumber, succListener(), BaseActivity.errorListener());
    }

    /**
     * Left empty, so stop has no effect on requests already handed to HomeMenuService.
     */
    @Override
    public void stop() {
    }

    private Response.Listener<JSONObject> succListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                BaseActivity.dismissDialog();
                try {

                    String resultCode = jsonObject.getString("resultCode");
                    if (resultCode.equals("0000")) {

                        Util.print("time 请求结束" + System.currentTimeMillis());

                        // An empty result object "{}" yields an empty list rather than null, and
                        // any other result is decoded as a JSON array of HomeGoodPo. With no
                        // result key the view is not called.
                        if (jsonObject.has("result")) {
                            String result = jsonObject.getString("result");
                            if (result.equals("{}")) {
                                mView.setHomeGoodList(new ArrayList<HomeGoodPo>());
                            } else {
                                Gson gson = GsonUtil.create();
                                Type type = new TypeToken<List<HomeGoodPo>>() {
                                }.getType();

                                List<HomeGoodPo> goodList = gson.fromJson(result, type);

                                Util.print("time 解析结束" + System.currentTimeMillis());

                                mView.setHomeGoodList((ArrayList<HomeGoodPo>) goodList);
                            }
                        }
                    } else {
                        // A failing resultCode only shows the error, and the view keeps its
                        // previous list.
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, jsonObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

}
