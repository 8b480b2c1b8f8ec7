/*
 * Performs a blocking request through the app's Volley request queue, and renews the current
 * user's code and token when a response carries result code "2005". parseResult drives the flow.
 * It parses the response and reads a token reply. It then writes the new code and token into the
 * current user and into BaseActivity's static state, and finally calls retry, which adds the
 * renewed code to the params and sends them through auth2. cancelRequests cancels requests under
 * the tag chosen at construction.
 */
package com.brivivan.sandlife.activity.service;

import com.android.volley.toolbox.RequestFuture;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.volley.CustomRequest;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class SyncService extends BaseService {

    public SyncService() {
        // Default tag that cancelRequests passes to App when no tag is given.
        this.tag = "SyncService";
    }

    public SyncService(String tag) {
        this.tag = tag;
    }

    private JSONObject getToken() {
        return null;
    }

    private JSONObject auth2(Map<String, String> mapParams) {
        // The same RequestFuture serves as both the success and the error listener, so one future
        // receives either outcome; future.get below blocks the calling thread until it does.
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        CustomRequest request = new CustomRequest(Protocol.app_url, mapParams, future, future);
        App.getInstance().getRequestQueue().add(request);
        try {
            // A timeout after 5 seconds, an interruption or a Volley error wrapped in an
            // ExecutionException all land in the catch and come back as null instead of an
            // exception.
            return future.get(5, TimeUnit.SECONDS);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Changes the caller's map in place by putting "newCode", replacing any earlier value. Without
     * a current user, or with a null map, nothing is sent.
     */
    private JSONObject retry(Map<String, String> params) {
        UserLoginResultPo userInfo = BaseActivity.getCurrentUser();
        if (userInfo != null && params != null) {
            params.put("newCode", userInfo.getCode());
            return auth2(params);
        } else {
            return null;
        }
    }

    /**
     * Returns null on every path except "2005" followed by a "0000" token reply, and swallows any
     * JSON failure. On that path it returns String.valueOf of retry's result, so a failed retry
     * gives the four-character text "null" rather than null.
     */
    public String parseResult(String response, Map<String, String> params) {
        try {
            JSONObject obj = new JSONObject(response);
            String resultCode = obj.getString("resultCode");
            if ("2005".equals(resultCode)) {
                JSONObject tokenObj = getToken();
                if ("0000".equals(tokenObj.getString("resultCode"))) {
                    JSONObject result = tokenObj.getJSONObject("result");
                    String code = result.getString("code");
                    String newToken = result.getString("token");
                    UserLoginResultPo userInfo = BaseActivity.getCurrentUser();

                    // The user object is updated first, then the static BaseActivity.code, then
                    // setCurrentUser and updateUserBiz, so all of them see the renewed values.
                    if (userInfo != null) {
                        userInfo.setCode(code);
                        userInfo.setToken(newToken);
                        BaseActivity.code = code;
                        BaseActivity.setCurrentUser(userInfo);
                        BaseActivity.updateUserBiz(userInfo);
                    }

                    return String.valueOf(retry(params));
                }
            }
        } catch (Exception e) {
        }
        return null;

    }


    @Override
    public void cancelRequests() {
        App.getInstance().cancelRequests(tag);
    }
}
