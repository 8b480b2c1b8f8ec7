/*
 * Links a WeChat account, identified by unionid, to a mobile number: sendCode asks for an SMS
 * code, then WXBind sends unionid, mobile and that code. Each call hands App's start a task that
 * queues a UserService request with a private success listener and the shared BaseActivity error
 * listener. The listeners close the shared dialog, treat resultCode "0000" as success, and
 * otherwise show the server's resultMessage; a successful bind stores the returned code in
 * BaseActivity.code.
 */
package com.brivivan.sandlife.activity.presenter;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.contract.WXLoginBindPhoneContract;
import com.brivivan.sandlife.activity.service.UserService;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import org.json.JSONObject;

public class WXLoginBindPhonePresenter implements WXLoginBindPhoneContract.Presenter {
    private final WXLoginBindPhoneContract.View mView;
    private final UserService mUserService;

    public WXLoginBindPhonePresenter(WXLoginBindPhoneContract.View mView) {
        this.mView = mView;
        this.mUserService = new UserService();
    }

    @Override
    public void sendCode(final String mobile) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // Uses the same mobileCode request as registration, but the reply is turned into
                // fixed messages for the view.
                mUserService.addQueue(mUserService.mobileCode(mobile), sendCodeReqSucListener(), BaseActivity.errorListener());
            }
        });
    }

    @Override
    public void WXBind(final String unionid, final String mobile, final String code) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mUserService.addQueue(mUserService.WXBind(unionid, mobile, code), WXBindReqSucListener(), BaseActivity.errorListener());
            }
        });
    }

    @Override
    public void stop() {
        // Cancels through the UserService this presenter created.
        mUserService.cancelRequests();
    }

    private Response.Listener<JSONObject> sendCodeReqSucListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Closing the dialog first means it goes away whatever the reply contains.
                BaseActivity.dismissDialog();
                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        if (null != response.getJSONObject("result")) {
                            String str = response.getJSONObject("result").getString("status");
                            // Status "0" gives the view the sent text and "1" the failed text; any
                            // other status gives no callback at all.
                            if (str.equals("0")) {
                                mView.sendResult("验证码发送成功");
                            } else if (str.equals("1")) {
                                mView.sendResult("验证码发送失败");
                            }
                        } else {
                            BaseActivity.showAlertDialog("验证码发送失败，请重试");
                        }
                    } else { // resultCode is fail
                        BaseActivity.showAlertDialog(response.getString("resultMessage"));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
    }

    private Response.Listener<JSONObject> WXBindReqSucListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    // A missing resultCode, result or code throws and ends in the catch below with
                    // no callback to the view.
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        if (response.getJSONObject("result") != null) {
                            JSONObject result = response.getJSONObject("result");
                            mView.WXBindResult("微信绑定成功");
                            // Stores the returned code in the shared static BaseActivity.code, the
                            // same field a successful registration sets.
                            BaseActivity.code = result.getString("code");
                        } else { // result is null
                            BaseActivity.showAlertDialog("微信绑定失败，请重试");
                        }
                    } else { // resultCode is fail
                        BaseActivity.showAlertDialog(response.getString("resultMessage"));
                    }

                } catch (Exception e) {
                }
            }
        };
    }
}
