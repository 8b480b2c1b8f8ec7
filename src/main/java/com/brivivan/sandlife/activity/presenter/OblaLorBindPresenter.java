/*
 * Drives the card binding flow through one UserService owned by this presenter. getRandomNumber
 * yields a nonceStr through randomCodeResult. getPwdTrade sends a nonce as its nonceStr with the
 * raw pay password and returns the server's password through getPwdTradeResult. bindCardV2 then
 * submits the card details. Every reply listener first dismisses the shared progress dialog, then
 * checks resultCode "0000" before calling the view. The type argument is never sent to the server;
 * listeners capture it and hand it back so the view can match a reply to its step.
 */
package com.brivivan.sandlife.activity.presenter;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.contract.OblaLorBindContract;
import com.brivivan.sandlife.activity.service.UserService;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class OblaLorBindPresenter implements OblaLorBindContract.Presenter {

    private final OblaLorBindContract.View mView;
    private final UserService mUserService;

    public OblaLorBindPresenter(OblaLorBindContract.View view) {
        mView = view;
        mUserService = new UserService();

    }

    /**
     * Values are concatenated into "&key=value" pairs with no URL encoding here, and a null
     * argument becomes the text "null". The request is built with createRequestParasRsa, sent with
     * execute, and answered through bindCardReqSucListener.
     */
    @Override
    public void bindCardV2(String mobile, String cardNo, String bind_mode, String code, String member_sd_id, String jmk_pay_pwd) {
        //提交数据，进行绑定
        String[] parasValues = {
                "&mobile=" + mobile,
                "&card_no=" + cardNo,
                "&bind_mode=" + bind_mode,
                "&code=" + code,
                "&member_sd_id=" + member_sd_id,
                "&jmk_pay_pwd=" + jmk_pay_pwd};
        String methodName = "api6.bindSandJmk";
        mUserService.execute(mUserService.createRequestParasRsa(methodName, parasValues), bindCardReqSucListener(), BaseActivity.errorListener());
    }

    /**
     * Sends an empty parameter list, so the method name alone identifies the call; type lives only
     * in the listener's closure.
     */
    @Override
    public void getRandomNumber(String type) {
        //请求随机字符串
        String[] parasValues = {};
        String methodName = "api6.passApi";
        mUserService.execute(mUserService.createRequestParas(methodName, parasValues), randomKeyListener(type), BaseActivity.errorListener());
    }

    @Override
    public void getPwdTrade(String key, String jmk_pay_pwd, String type) {
        //用随机因子和密码请求交易密码
        String[] parasValues = {
                "&nonceStr=" + key,
                "&pass=" + jmk_pay_pwd};
        String methodName = "api6.getPwdTrade";
        mUserService.execute(mUserService.createRequestParasRsa(methodName, parasValues), getPwdInforListener(type), BaseActivity.errorListener());
    }

    @Override
    public void stop(){
        mUserService.cancelRequests();
    }

    /**
     * On "0000" it reads result.password and passes it with type to the view, but a success reply
     * without result gives no callback at all. A missing resultCode or password throws
     * JSONException, which is only printed, so the view hears nothing.
     */
    private Response.Listener<JSONObject> getPwdInforListener(final String type) {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        if (response.has("result")) {
                            mView.getPwdTradeResult(response.getJSONObject("result").getString("password"), type);
                        }
                    } else {
                        //提示信息来自服务端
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

    /**
     * resultCode is not checked: any reply carrying nonceStr is passed on, and a reply without it
     * produces no callback.
     */
    private Response.Listener<JSONObject> randomKeyListener(final String type) {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.has("nonceStr")) {
                        mView.randomCodeResult(response.getString("nonceStr"), type);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Success needs both "0000" and a result key; the result value itself is not inspected.
     * Because Exception is caught, a failure reply lacking resultMessage ends silently after the
     * dialog is dismissed.
     */
    private Response.Listener<JSONObject> bindCardReqSucListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject resp) {
                BaseActivity.dismissDialog();
                try {
                    String resultCode = resp.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        if (resp.has("result")) {
                            mView.bindCardResult("绑卡成功");
                        } else {
                            BaseActivity.showAlertDialog("绑卡失败");
                        }
                    } else {
                        //提示信息来自服务端
                        BaseActivity.showAlertDialog(resp.getString("resultMessage"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

}
