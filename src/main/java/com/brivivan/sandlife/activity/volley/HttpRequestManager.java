/*
 * Sends multipart form requests through the app's shared Volley queue and reports the outcome as
 * raw text to an HttpRequestCallBack. verify and getBizToken build the service's common parameter
 * map for a named method and copy each entry into a MultipartEntity as a text part. They then pass
 * it to sendMultipartRequest, which wraps it in a MultipartRequest with a fixed timeout and no
 * retries. Both read the current user's code, so BaseActivity.getCurrentUser() must return a user.
 */
package com.brivivan.sandlife.activity.volley;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.service.BaseService;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class HttpRequestManager {

    /**
     * Created on the first getInstance call and reused afterwards; the class holds no other state.
     */
    private static HttpRequestManager instance;
    private static final int TIMEOUT = 20 * 1000 ;

    public static HttpRequestManager getInstance() {
        if (instance == null) {
            instance = new HttpRequestManager();
        }
        return instance;
    }

    /**
     * 上传数据进行校验
     */
    public void verify(Context context, String bizToken, byte[] data, HttpRequestCallBack httpCallBack) {

        // Extra fields are given as pre-formatted "&key=value" fragments alongside the method
        // name.
        Map<String, String> paramsMap = new BaseService().createRequestParas("certificate.verify",
                new String[]{"&biz_token=" + bizToken, "&code=" + BaseActivity.getCurrentUser().getCode()});

        MultipartEntity mMultiPartEntity = new MultipartEntity();
        for (String key : paramsMap.keySet()) {
            mMultiPartEntity.addStringPart(key, paramsMap.get(key));
        }

        // The uploaded bytes go in one binary part named upload_files, added after all text parts.
        mMultiPartEntity.addBinaryPart("upload_files", data);

        // No extra headers are sent; the empty map is what getHeaders returns.
        sendMultipartRequest(context, Protocol.app_url, mMultiPartEntity, new HashMap<>(), httpCallBack);
    }


    /**
     * 获取biz_token
     */
    public void getBizToken(Context context, HttpRequestCallBack httpCallBack) {

        Map<String, String> paramsMap = new BaseService().createRequestParas("certificate.getToken",
                new String[]{"&code=" + BaseActivity.getCurrentUser().getCode()});

        MultipartEntity mMultiPartEntity = new MultipartEntity();
        for (String key : paramsMap.keySet()) {
            mMultiPartEntity.addStringPart(key, paramsMap.get(key));
        }

        sendMultipartRequest(context, Protocol.app_url, mMultiPartEntity, new HashMap<>(), httpCallBack);
    }

    public void sendMultipartRequest(Context context, String url, MultipartEntity mEntity,
                                      Map<String, String> mHeaderMap, final HttpRequestCallBack httpCallBack) {

        MultipartRequest mMultipartRequest = new MultipartRequest(url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Util.print(response);
                httpCallBack.onSuccess(response);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                httpCallBack.onFailure(error);

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Returns the caller's map as is, as this request's headers.
                return mHeaderMap;
            }
        };

        mMultipartRequest.setmMultiPartEntity(mEntity);

        // A 20,000 ms timeout with 0 retries means a single attempt: a stalled upload reaches
        // onFailure after about 20 seconds instead of being resent.
        mMultipartRequest.setRetryPolicy(
                new DefaultRetryPolicy(TIMEOUT,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued on the app-wide RequestQueue; this method returns at once and the outcome arrives
        // later through httpCallBack.
        App.getInstance().getRequestQueue().add(mMultipartRequest);
    }
}
