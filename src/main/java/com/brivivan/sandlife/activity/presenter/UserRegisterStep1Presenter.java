/*
 * Drives the first registration step: sending SMS codes, checking whether a username exists,
 * asking whether an image code is needed, and registering the account. Each public call hands
 * App's start a task that queues a UserService request with one of the private success listeners
 * and the shared BaseActivity error listener. Every success listener first closes the shared
 * progress dialog, then branches on resultCode, taking "0000" as success, and either reports to a
 * view or shows the server's resultMessage. A successful registration stores the returned user in
 * BaseActivity and in the local user record before the view hears of it.
 */
package com.brivivan.sandlife.activity.presenter;

import android.app.Activity;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.contract.UserRegisterStep1Contract;
import com.brivivan.sandlife.activity.model.data.local.UserLoginResultBiz;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.service.UserService;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import org.json.JSONObject;

public class UserRegisterStep1Presenter implements UserRegisterStep1Contract.Presenter, UserRegisterStep1Contract.RegisterPresenter{
    private final Activity mActivity;
    private final UserService mUserService;
    /**
     * Set only by the first constructor; the sendCode and register listeners report here.
     */
    private UserRegisterStep1Contract.View mView;
    /**
     * Set only by the second constructor; the userisexists and isVeryCode listeners report here,
     * so the constructor a screen uses decides which calls it can make.
     */
    private UserRegisterStep1Contract.RegisterView mRegisterView;

    public UserRegisterStep1Presenter(Activity mActivity, UserRegisterStep1Contract.View mView) {
        this.mActivity = mActivity;
        this.mView = mView;
        // Each presenter builds its own UserService, and stop cancels through this instance.
        this.mUserService = new UserService();
    }

    public UserRegisterStep1Presenter(Activity mActivity, UserRegisterStep1Contract.RegisterView mRegisterView) {
        this.mActivity = mActivity;
        this.mRegisterView = mRegisterView;
        this.mUserService = new UserService();
    }

    @Override
    public void sendCode(final String phone) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // A new success listener is built each time a request is queued.
                mUserService.addQueue(mUserService.mobileCode(phone), sendCodeReqSucListener(), BaseActivity.errorListener());
            }
        });
    }

    @Override
    public void sendCode(final String phone, final String imgCode) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // Same flow as the phone-only overload, but mobileCode also receives imgCode.
                mUserService.addQueue(mUserService.mobileCode(phone, imgCode), sendCodeReqSucListener(), BaseActivity.errorListener());
            }
        });
    }

    @Override
    public void register(final String mobile, final String password, final String code, final int isToSand) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // isToSand is passed unchanged to userRegister; the reply goes to
                // registerReqSucListener.
                mUserService.addQueue(mUserService.userRegister(mobile, password, code, isToSand), registerReqSucListener(), BaseActivity.errorListener());
            }
        });
    }

    @Override
    public void stop() {
        mUserService.cancelRequests();
    }

    private Response.Listener<JSONObject> sendCodeReqSucListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The dialog is closed before any parsing, so it goes away even if parsing then
                // throws.
                BaseActivity.dismissDialog();
                try {
                    // A missing resultCode, result or status makes the org.json getters throw, and
                    // the catch below only prints the stack trace.
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        if (response.getJSONObject("result") != null) {
                            String str = response.getJSONObject("result").getString("status");
                            // Status "0" reports "0" to the view and also shows resultMessage; "1"
                            // reports "1" with no alert; any other status reaches neither the view
                            // nor an alert.
                            if (str.equals("0")) {
                                mView.sendResult(str);
                                BaseActivity.showAlertDialog(response.getString("resultMessage"));
                            } else if (str.equals("1")) {
                                mView.sendResult(str);
                            }
                        } else {
                            BaseActivity.showAlertDialog("验证码发送失败，请重试");
                        }
                    } else {
                        // A failing code is passed to the view as it is; for example resultCode
                        // "0002" calls sendResult("0002") and then shows that reply's
                        // resultMessage.
                        mView.sendResult(response.getString("resultCode"));
                        BaseActivity.showAlertDialog(response.getString("resultMessage"));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
    }

    private Response.Listener<JSONObject> registerReqSucListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        if (response.getJSONObject("result") != null) {
                            // The result object is read back as a JSON string and mapped onto
                            // UserLoginResultPo by Gson.
                            UserLoginResultPo userPo = GsonUtil.create().fromJson(
                                    response.getString("result"),
                                    UserLoginResultPo.class);
                            // The session user and the static code are set before registerResult
                            // runs, so the view already sees the new login when it is called.
                            BaseActivity.setCurrentUser(userPo);
                            BaseActivity.code = userPo.getCode();
                            UserLoginResultBiz userBiz = new UserLoginResultBiz(mActivity);
                            // The local record keeps the new session's code, which setting the
                            // pay password next sends.
                            userBiz.updateUser(userPo.getUname(), userPo.getCode());
                            mView.registerResult(userPo);
                        } else { // result is null
                            BaseActivity.showAlertDialog("注册失败，请重试");
                        }
                    } else { // resultCode is fail
                        BaseActivity.showAlertDialog(response.getString("resultMessage"));
                    }

                } catch (Exception e) {
                }

            }
        };
    }

    @Override
    public void userisexists(final String username) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mUserService.addQueue(mUserService.userisexistsParas(username), userisexistsReqSucListener(), BaseActivity.errorListener());
            }
        });
    }

    private Response.Listener<JSONObject> userisexistsReqSucListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        // Both accepted codes reach the view unchanged, "0000" or "0001"; the view
                        // decides what each means.
                        String resultcode = response.getString("resultCode");
                        mRegisterView.userisexistsResult(resultcode);
                    } else if (response.getString("resultCode").equals("0001")) {
                        String resultMessage = response.getString("resultCode");
                        mRegisterView.userisexistsResult(resultMessage);
                    } else {
                        // Any other code only shows resultMessage; the view gets no callback.
                        BaseActivity.showAlertDialog(response.getString("resultMessage"));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
    }


    @Override
    public void isVeryCode(final String username, final String type) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // type goes with the username to isVeryCodeParas unchanged.
                mUserService.addQueue(mUserService.isVeryCodeParas(username,type), isVeryCodeReqSucListener(), BaseActivity.errorListener());
            }
        });
    }

    private Response.Listener<JSONObject> isVeryCodeReqSucListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        if (response.getJSONObject("result") != null) {
                            JSONObject result = response.getJSONObject("result");
                            // getBoolean and getString throw if isVeryCode or imgCode is absent,
                            // so the view is called only when both are present.
                            boolean isVeryCode = result.getBoolean("isVeryCode");
                            String imgCode = result.getString("imgCode");
                            mRegisterView.isVeryCodeResult(isVeryCode, imgCode);
                        } else { // result is null
                            BaseActivity.showAlertDialog("请求获取验证失败，请重试");
                        }
                    } else { // resultCode is fail
                        BaseActivity.showAlertDialog(response.getString("resultMessage"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

}
