/*
 * Connects the scan-payment screens to the service layer. Each request method first checks that
 * its view is registered and usually that a user is logged in. It then typically shows a progress
 * dialog and passes the service a new success listener plus the shared BaseActivity error
 * listener. Each listener dismisses the dialog, parses the JSON and hands the values to the view
 * tied to that request. A request whose view has not been set through the chained setters is
 * dropped without notice. Random-number and password-trade results both go to the set-user-limit
 * view, so that view must be set before those calls too.
 */
package com.brivivan.sandlife.activity.scan;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.model.po.scan.MerchantPo;
import com.brivivan.sandlife.activity.util.JsonUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 扫码交互类
 */
public class ScanPresenter implements ScanContract.Presenter {
    /**
     * Every request in this presenter goes through this one service; the response arrives later
     * through the listener passed in.
     */
    private final ScanContract.Service mService = ScanContract.getService();

    /**
     * Receives the merchant list; while null, queryUserMerchant sends nothing.
     */
    private ScanContract.QueryUserMerchantView mQueryUserMerchantView;

    private ScanContract.QueryUserLimitView mQueryUserLimitView;

    private ScanContract.LimitListView mLimitListView;

    private ScanContract.SetUserLimitView mSetUserLimitView;

    private ScanContract.PaymentMethodView mPaymentMethodView;

    private ScanContract.ScanPayView mScanPayView;

    public ScanPresenter() { }

    /**
     * Each setter returns this so registrations can be chained, e.g. new
     * ScanPresenter().setQueryUserLimitView(a).setUserLimitView(b).
     */
    @Override
    public ScanContract.Presenter setQueryUserMerchantView(ScanContract.QueryUserMerchantView queryUserMerchantView) {
        mQueryUserMerchantView = queryUserMerchantView;
        return this;
    }

    @Override
    public ScanContract.Presenter setQueryUserLimitView(ScanContract.QueryUserLimitView queryUserLimitView) {
        mQueryUserLimitView = queryUserLimitView;
        return this;
    }

    @Override
    public ScanContract.Presenter setLimitListView(ScanContract.LimitListView limitListView) {
        mLimitListView = limitListView;
        return this;
    }

    @Override
    public ScanContract.Presenter setUserLimitView(ScanContract.SetUserLimitView setUserLimitView) {
        mSetUserLimitView = setUserLimitView;
        return this;
    }

    @Override
    public ScanContract.Presenter setPaymentMethodView(ScanContract.PaymentMethodView paymentMethodView) {
        mPaymentMethodView = paymentMethodView;
        return this;
    }

    @Override
    public ScanContract.Presenter setScanPay(ScanContract.ScanPayView scanPayView) {
        this.mScanPayView = scanPayView;
        return this;
    }

    @Override
    public void queryUserMerchant() {
        if (mQueryUserMerchantView == null) {
            return;
        }

        // The service builds its parameters from the current user's code, so without a logged-in
        // user no request is made.
        if (BaseActivity.getCurrentUser() == null) {
            return;
        }

        BaseActivity.showProgressDialog();
        mService.queryUserMerchant(queryUserMerchantSuccessListener(), BaseActivity.errorListener());
    }

    private Response.Listener<JSONObject> queryUserMerchantSuccessListener() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    // "0000" marks success: the "result" array becomes MerchantPo objects. Any
                    // other code is shown as a message, and parse failures are only printed, so
                    // the view gets no callback in either case.
                    if ("0000".equals(response.getString("resultCode"))) {
                        List<MerchantPo> merchantPoList = JsonUtil.toList(response, "result", MerchantPo.class);
                        mQueryUserMerchantView.setUserMerchantView(merchantPoList);
                    } else {
                        BaseActivity.showMessage(BaseActivity.myActivity, response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public void queryUserLimit() {
        if (mQueryUserLimitView == null) {
            return;
        }

        if (BaseActivity.getCurrentUser() == null) {
            return;
        }

        BaseActivity.showProgressDialog();
        mService.queryUserLimit(queryUserLimitSuccessListener(), BaseActivity.errorListener());
    }

    private Response.Listener<JSONObject> queryUserLimitSuccessListener() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    // optString returns an empty string for a missing key, so the view always
                    // receives three strings, never null.
                    JSONObject jsonObject = JsonUtil.toObjectResult(response);
                    mQueryUserLimitView.queryUserLimit(jsonObject.optString("no_password"),
                            jsonObject.optString("single"), jsonObject.optString("day"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public void getLimitList() {
        if (mLimitListView == null) {
            return;
        }

        if (BaseActivity.getCurrentUser() == null) {
            return;
        }

        BaseActivity.showProgressDialog();
        mService.limitList(limitListSuccessListener(), BaseActivity.errorListener());
    }

    private Response.Listener<JSONObject> limitListSuccessListener() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    // The "single" and "day" arrays are read as strings and turned into int
                    // limits. For example, single ["500","1000"] gives two UserLimitPo entries
                    // with limits 500 and 1000.
                    JSONObject jsonObject = JsonUtil.toObjectResult(response);
                    List<String> singleLimits = JsonUtil.toList(jsonObject, "single", String.class);
                    List<String> dayLimits = JsonUtil.toList(jsonObject, "day", String.class);
                    List<UserLimitPo> singleLimitPos = new ArrayList<>();
                    addLimitPos(singleLimits, singleLimitPos);
                    List<UserLimitPo> dayLimitPos = new ArrayList<>();
                    addLimitPos(dayLimits, dayLimitPos);
                    mLimitListView.limitList(singleLimitPos, dayLimitPos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Appends one UserLimitPo per string, keeping order, with canSelect left true. A non-numeric
     * entry such as "5.5" or "" makes parseInt throw, and the caller's catch then skips the view
     * callback entirely.
     */
    private void addLimitPos(List<String> list, List<UserLimitPo> detailList) {
        for (String limit : list) {
            UserLimitPo limitPo = new UserLimitPo();
            limitPo.setLimit(Integer.parseInt(limit));
            detailList.add(limitPo);
        }
    }

    @Override
    public void setUserLimit(boolean noPassword, String password, String single, String day, String type) {
        if (mSetUserLimitView == null) {
            return;
        }

        // The arguments pass through unchanged; the service turns noPassword into 1 or 0 and adds
        // the user code and a fresh uuid.
        BaseActivity.showProgressDialog();
        mService.setUserLimit(noPassword, password, single, day, type,
                setUserLimitSuccessListener(), BaseActivity.errorListener());
    }

    private Response.Listener<JSONObject> setUserLimitSuccessListener() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    // On success the saved values are read from the "result" object. If that
                    // object is missing, getJSONObject throws and the catch shows the generic
                    // error message instead.
                    if ("0000".equals(response.getString("resultCode"))) {
                        JSONObject jsonObject = response.getJSONObject("result");
                        mSetUserLimitView.setUserLimitSuccess(jsonObject.optString("no_password"),
                                jsonObject.optString("single"), jsonObject.optString("day"));
                    } else {
                        BaseActivity.showMessage(BaseActivity.myActivity, response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(BaseActivity.myActivity);
                }
            }
        };
    }

    @Override
    public void paymentMethod(String bn) {
        if (mPaymentMethodView == null) {
            return;
        }
        mService.paymentMethod(bn, paymentMethodSuccessListener(), BaseActivity.errorListener());
    }

    private Response.Listener<JSONObject> paymentMethodSuccessListener() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject jsonObject = JsonUtil.toObjectResult(response);
                    // The "paymentMethod" array inside the result object is mapped to PayTypePo
                    // entries for the view.
                    List<PayTypePo> list = JsonUtil.toList(jsonObject, "paymentMethod", PayTypePo.class);
                    mPaymentMethodView.setPaymentMethod(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public void scanPay(String orderId, String methodId) {
        if (mScanPayView == null) {
            return;
        }
        BaseActivity.showProgressDialog();
        mService.scanPay(orderId, methodId, scanPaySuccessListener(), BaseActivity.errorListener());
    }

    @Override
    public void getRandomNumber(String type) {
        // The type is captured by the listener and handed back with the nonce, so the view can
        // tell which flow asked for it.
        mService.getRandomNumber(type, randomKeyListener(type), BaseActivity.errorListener());
    }

    @Override
    public void getPwdTrade(String nonceStr, String pass, String payment) {
        // The payment value is captured as the listener's type and returned to the view together
        // with the password.
        mService.getPwdTrade(nonceStr, pass, payment, getPwdInforListener(payment), BaseActivity.errorListener());
    }

    private Response.Listener<JSONObject> randomKeyListener(final String type) {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    // nonceStr is read from the top level of the response, not from "result". If
                    // it is absent, nothing reaches the view.
                    if (response.has("nonceStr")) {
                        mSetUserLimitView.randomCodeResult(response.getString("nonceStr"), type);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private Response.Listener<JSONObject> getPwdInforListener(final String type) {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    // Only "0000" with a "result" object yields the password. A failure code shows
                    // resultMessage in an alert when present, and otherwise nothing is shown.
                    if (response.getString("resultCode").equals("0000")) {
                        if (response.has("result")) {
                            JSONObject jsonObject = response.getJSONObject("result");
                            mSetUserLimitView.getPwdTradeResult(jsonObject.getString("password"), type);
                        }
                    } else {
                        if (response.has("resultMessage")) {
                            BaseActivity.showAlertDialog(response.getString("resultMessage"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private Response.Listener<JSONObject> scanPaySuccessListener() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    // "0000" reports success to the view with an empty message. "1111" hands the
                    // result string to spsPay, and any other code is shown as a message.
                    switch (response.getString("resultCode")) {
                        case "0000":
                            mScanPayView.scanPay(true, "");
                            break;
                        case "1111":
                            // The regex "\\\\" matches one literal backslash, so an escaped
                            // payload such as {\"a\":1} becomes {"a":1} before it is passed on.
                            String result = response.getString("result").replaceAll("\\\\", "");
                            BaseActivity.spsPay(result);
                            break;
                        default:
                            BaseActivity.showMessage(BaseActivity.myActivity, response);
                            break;
                    }
                } catch (Exception e) {
                    // Unlike the query listeners, a parse failure here also shows a generic error,
                    // so the user is not left without feedback after paying.
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(BaseActivity.myActivity);
                }
            }
        };
    }

}
