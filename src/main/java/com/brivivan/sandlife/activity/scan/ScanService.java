/*
 * Builds the request for each scan-payment API and submits it through the inherited execute. Each
 * method names a remote method and collects "&name=value" parameters, most ending with the current
 * user's code. It passes them to createRequestParas, or to createRequestParasRsa for the password
 * trade, and the caller's listeners get the response. Methods that read the user's code call
 * getCurrentUser().getCode() directly, so a logged-in user is required.
 */
package com.brivivan.sandlife.activity.scan;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.service.BaseService;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * @description: 扫码Service类
 */
public class ScanService extends BaseService implements ScanContract.Service {

    /**
     * The JVM initializes this holder once, on the first getService call, which creates the single
     * shared instance lazily.
     */
    private static class Holder {
        private static final ScanService service = new ScanService();
    }

    /**
     * The private constructor makes getService the only way to get an instance.
     */
    private ScanService() { }

    public static ScanService getService() {
        return Holder.service;
    }

    @Override
    public void queryUserMerchant(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String[] paramStr = new String[] {
                "&code=" + BaseActivity.getCurrentUser().getCode()
        };

        String method = "scan.NoPassList";
        execute(createRequestParas(method, paramStr), listener, errorListener);
    }

    @Override
    public void queryUserLimit(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String[] paramStr = new String[] {
                "&code=" + BaseActivity.getCurrentUser().getCode()
        };

        String method = "scan.queryUserLimit";
        execute(createRequestParas(method, paramStr), listener, errorListener);
    }

    @Override
    public void limitList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String[] paramStr = new String[]{
                "&code=" + BaseActivity.getCurrentUser().getCode()
        };

        String method = "scan.limitList";
        execute(createRequestParas(method, paramStr), listener, errorListener);
    }

    @Override
    public void setUserLimit(boolean noPassword, String password, String single, String day, String type,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        List<String> paramsList = new ArrayList<>();
        paramsList.add("&password=" + password);
        // A new random UUID per call has its hyphens removed, turning the 36-character form into
        // 32 hex characters.
        String uuid = UUID.randomUUID().toString();
        paramsList.add("&uuid=" + uuid.replace("-", ""));
        // The boolean is sent as a numeric flag: true gives "&no_password=1" and false gives
        // "&no_password=0".
        if (noPassword) {
            paramsList.add("&no_password=1");
        } else {
            paramsList.add("&no_password=0");
        }
        paramsList.add("&single=" + single);
        paramsList.add("&day=" + day);
        paramsList.add("&type=" + type);
        paramsList.add("&code=" + BaseActivity.getCurrentUser().getCode());
        String method = "scan.setUserLimitV2";

        // The list is copied into an array of exactly its size, because createRequestParas takes a
        // String array.
        String[] paramStrings = new String[paramsList.size()];
        paramsList.toArray(paramStrings);
        execute(createRequestParas(method, paramStrings), listener, errorListener);
    }

    @Override
    public void paymentMethod(String bn, Response.Listener<JSONObject> listener,
                              Response.ErrorListener errorListener) {
        String[] paramStr = new String[] {
                "&bn=" + bn,
                "&code=" + BaseActivity.getCurrentUser().getCode()
        };
        String method = "scan.paymentMethod";
        execute(createRequestParas(method, paramStr), listener, errorListener);
    }

    @Override
    public void scanPay(String orderId, String methodId, Response.Listener<JSONObject> listener,
                        Response.ErrorListener errorListener) {
        List<String> paramsList = new ArrayList<>();
        paramsList.add("&order_id=" + orderId);
        paramsList.add("&method_id=" + methodId);
        paramsList.add("&code=" + BaseActivity.getCurrentUser().getCode());

        String method = "scan.pay";
        String[] paramStrings = new String[paramsList.size()];
        paramsList.toArray(paramStrings);
        execute(createRequestParas(method, paramStrings), listener, errorListener);
    }

    @Override
    public void getRandomNumber(String type, final Response.Listener<JSONObject> listener,
                                final Response.ErrorListener errorListener) {
        String method = "api6.passApi";
        // An empty array sends no parameters at all, not even the user code, so this call does not
        // read the current user.
        String[] paramStr = new String[0];
        execute(createRequestParas(method, paramStr), listener, errorListener);
    }

    @Override
    public void getPwdTrade(String nonceStr, String pass, String payment,
                            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String method = "api6.getPwdTrade";
        String[] paramStringArr = new String[]{
            "&nonceStr=" + nonceStr,
            "&pass=" + pass
        };
        // This is the only method here that uses the Rsa variant of the request builder.
        execute(createRequestParasRsa(method, paramStringArr), listener, errorListener);
    }

}
