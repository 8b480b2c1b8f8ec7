/*
 * Logs a user in through UserService.execute in one of three ways: a phone and image code, the
 * same plus a verification code and image session id, or the WX identifiers. Both phone forms
 * share one success listener. On success it stores the user and its code in BaseActivity's static
 * state and reports to the view; on failure it tells the view whether an image code is needed. The
 * WX listener only reports the bind state, and stores the returned code when bind is 1. stop
 * cancels the service's requests.
 */
package com.brivivan.sandlife.activity.presenter;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.contract.UserLoginContract;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.service.UserService;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import org.json.JSONObject;

public class UserLoginPresenter implements UserLoginContract.Presenter {
    private final UserService mUserService;
    private final UserLoginContract.View mView;

    public UserLoginPresenter(UserLoginContract.View view) {
        mView = view;
        mUserService = new UserService();
    }

    @Override
    public void login(String phone, String imgCode) {
        // Unlike the other presenters here, this calls execute directly rather than scheduling the
        // request through App.start.
        mUserService.execute(mUserService.loginParas(phone, imgCode), loginReqSucListener(), BaseActivity.errorListener());
    }

    @Override
    public void login(String phone, String imgCode, String verifyCode, String imgSid) {

        mUserService.execute(mUserService.loginParas(phone, imgCode, verifyCode, imgSid), loginReqSucListener(), BaseActivity.errorListener());
    }

    @Override
    public void WXlogin(String unionid, String openid, String nickname) {
        mUserService.execute(mUserService.WXLogin(unionid, openid, nickname),WXloginReqSucListener(),BaseActivity.errorListener());
    }

    @Override
    public void stop() {
        mUserService.cancelRequests();
    }

    private Response.Listener<JSONObject> loginReqSucListener() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        if (response.getJSONObject("result") != null) {
                            UserLoginResultPo userLoginResultPo = GsonUtil.create().fromJson(response.getString("result"), UserLoginResultPo.class);
                            // The user is stored before the view is told, and its code is copied
                            // into BaseActivity.code for later requests.
                            BaseActivity.setCurrentUser(userLoginResultPo,true);
                            BaseActivity.code = userLoginResultPo.getCode();
                            mView.loginResult(response.getString("resultCode"),userLoginResultPo);

                        } else {
                            BaseActivity.showAlertDialog("登录失败，请重试");
                        }
                    } else {
                        // On failure the result object may ask for an image code; optBoolean and
                        // optString give false and "" when it or its keys are missing.
                        if (response.has("resultMessage")) {
                            JSONObject object = response.optJSONObject("result") == null ? new JSONObject() : response.getJSONObject("result");
                            boolean isVeryCode = object.optBoolean("isVeryCode");
                            String imgCode = object.optString("imgCode");
                            // The view gets the result code, the image-code flag and the image
                            // code before the resultMessage alert appears. A response without
                            // resultMessage gets neither.
                            mView.loginResult(response.optString("resultCode"),isVeryCode,imgCode);
                          BaseActivity.showAlertDialog(response.getString("resultMessage"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private Response.Listener<JSONObject> WXloginReqSucListener() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        if (response.getString("result") != null) {
                            JSONObject object = response.getJSONObject("result");
                            // bind is read as an int. With 1 the view gets "1" and the returned
                            // code is then stored in BaseActivity.code; with 0 the view gets "0";
                            // any other value gives the view no callback.
                            int bind = object.getInt("bind");
                                if (bind==1){
                                    mView.WXloginResult("1");
                                    BaseActivity.code = object.getString("code");
                                    Util.print("code received");
                                }else if(bind==0){
                                        mView.WXloginResult("0");
                                }
                        } else {
                            BaseActivity.showAlertDialog("微信登录失败，请重试");
                        }
                    } else {
                        BaseActivity.showAlertDialog(response.getString("resultMessage"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }
}
