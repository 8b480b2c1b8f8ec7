/*
 * Presenter for account-security screens: changing the bound mobile number, the login password and
 * the payment password, requesting SMS codes, fetching a nonce, and exchanging a password for a
 * trade value. Each public method builds an array of "&key=value" fragments and has UserService
 * turn them into a request for a named api6 method with createRequestParas or
 * createRequestParasRsa. The request gets a success listener plus the shared BaseActivity error
 * listener. The success listeners close the progress dialog, inspect resultCode and result, and
 * then either report back to the view or show an alert. stop cancels pending requests on this
 * presenter's UserService.
 */
package com.brivivan.sandlife.activity.presenter;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.contract.AccountChangeInfoContract;
import com.brivivan.sandlife.activity.service.UserService;
import com.brivivan.sandlife.activity.util.MD5;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountChangeInfoPresenter implements AccountChangeInfoContract.Presenter {

    /**
     * Created in the constructor; every request this presenter makes goes through this one
     * instance.
     */
    private final UserService  mUserService;
    private final AccountChangeInfoContract.View mView;

    public AccountChangeInfoPresenter(AccountChangeInfoContract.View view) {
        mView = view;
        mUserService = new UserService();
    }

    @Override
    public void changeMobileV2(String mobile, String smsCode, String authSmsCode, String code) {
        // The three change methods build their request inside a Runnable handed to
        // App.getInstance().start and queue it with addQueue. spsCodeV2, getRandomNumber and
        // getPwdTrade instead call execute directly.
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // Values are concatenated straight into the fragments. For example, mobile "123"
                // becomes "&newPhone=123".
                String[] urlParas = new String[]{"&newPhone=" + mobile, "&smsCode=" + smsCode, "&authSmsCode=" + authSmsCode, "&code=" + code};
                // Reuses the login-password success listener. The text passed in here is what
                // changeLoginPwdResult receives on success.
                mUserService.addQueue(mUserService.createRequestParas("api6.modifyPhone", urlParas), changeLoginPwdReqSucListener("手机号修改成功"), BaseActivity.errorListener());
            }
        });
    }

    @Override
    public void changeLoginPwdV2(String code, String mobile, String v_pwd_org, String pwd_org, String userInfoCode) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // Both the old and the new password are sent as digests from MD5.getMD5. The
                // username comes from BaseActivity.getCurrentUser(), so this relies on a current
                // user being set before the Runnable runs.
                String[] urlParas = new String[]{"&mobile=" + mobile, "&username=" + BaseActivity.getCurrentUser().getUname(), "&sms_code=" + code, "&org_assword=" + MD5.getMD5(v_pwd_org), "&new_password=" + MD5.getMD5(pwd_org), "&code=" + userInfoCode};
                mUserService.addQueue(mUserService.createRequestParas("api6.changePwd", urlParas), changeLoginPwdReqSucListener("久彰宝登录密码修改成功"), BaseActivity.errorListener());
            }
        });
    }

    @Override
    public void changePayPwdV2(String smsCode, String payPwd1, String payPwd2, String code, String userInfoCode) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // Payment passwords are placed in the fragments as given, without the MD5 step
                // used for the login password. The request is built with createRequestParasRsa.
                String[] urlParas = new String[]{"&msm_code=" + smsCode, "&pay_pwd=" + payPwd1, "&new_pay_pwd=" + payPwd2,"&code=" + userInfoCode};
                mUserService.addQueue(mUserService.createRequestParasRsa("api6.alterPayPwd", urlParas), changePayPwdReqSucListener(), BaseActivity.errorListener());
            }
        });
    }

    @Override
    public void spsCodeV2(String mobile, String smsCode, String codeType, String code) {
        // codeType is passed through untouched, and codeSucListener reports the same fixed text
        // whatever type was requested.
        String[] urlParas = new String[]{"&mobile=" + mobile, "&sms_code=" + smsCode, "&code_type=" + codeType, "&code=" + code};
        mUserService.execute(mUserService.createRequestParas("api6.getSmsCode", urlParas), codeSucListener(), BaseActivity.errorListener());
    }

    @Override
    public void getRandomNumber(String index) {
        // Sends no fragments of its own. index is never sent; the listener captures it and returns
        // it unchanged alongside the nonce.
        String[] urlParas = new String[]{};
        mUserService.execute(mUserService.createRequestParas("api6.passApi", urlParas), randomKeyListener(index), BaseActivity.errorListener());
    }

    @Override
    public void getPwdTrade(String nonceStr, String pass, String index) {
        String[] urlParas = new String[]{"&nonceStr=" + nonceStr, "&pass=" + pass};
        // Built with createRequestParasRsa. As in getRandomNumber, index travels only inside the
        // listener and comes back with the result.
        mUserService.execute(mUserService.createRequestParasRsa("api6.getPwdTrade", urlParas), getPwdInforListener(index), BaseActivity.errorListener());
    }

    @Override
    public void stop() {
        mUserService.cancelRequests();
    }

    /**
     * Success handler for both the phone change and the login-password change. It first dismisses
     * the dialog. If resultCode is "0000" and a result key exists, true calls changeLoginPwdResult
     * with the captured text and false shows a fixed alert. Any other resultCode shows
     * resultMessage. When the code is "0000" but no result key exists, nothing is shown. JSON
     * errors, including a missing resultCode, are only printed.
     */
    private Response.Listener<JSONObject> changeLoginPwdReqSucListener(final String result) {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObjectPlus) {
                BaseActivity.dismissDialog();
                try {
                    if(jsonObjectPlus.getString("resultCode").equals("0000")){
                        if (jsonObjectPlus.has("result")) {
                                Boolean status = jsonObjectPlus.getBoolean("result");
                                if (status) {
                                    mView.changeLoginPwdResult(result);
                                } else{
                                    BaseActivity.showAlertDialog("手机号修改失败，请重试");
                                }
                        }
                    }else{
                        BaseActivity.showAlertDialog(jsonObjectPlus.getString("resultMessage"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Follows the same flow as the login handler, but reports a fixed success text through
     * changePayPwdResult.
     */
    private Response.Listener<JSONObject> changePayPwdReqSucListener() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObjectPlus) {
                BaseActivity.dismissDialog();
                try {
                    if(jsonObjectPlus.getString("resultCode").equals("0000")){
                        if (jsonObjectPlus.has("result")) {
                            Boolean status = jsonObjectPlus.getBoolean("result");
                            if (status) {
                                mView.changePayPwdResult("支付密码修改成功");
                            } else{
                                BaseActivity.showAlertDialog("支付密码修改失败，请重试");
                            }
                        }
                    }else{
                        BaseActivity.showAlertDialog(jsonObjectPlus.getString("resultMessage"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }


    /**
     * Does not check resultCode. Any reply carrying nonceStr reaches randomCodeResult, and a reply
     * without it is ignored once the dialog closes.
     */
    private Response.Listener<JSONObject> randomKeyListener(final String index) {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObjectPlus) {
                BaseActivity.dismissDialog();
                try {
                    if (jsonObjectPlus.has("nonceStr")) {
                        String info = jsonObjectPlus.getString("nonceStr");
                        mView.randomCodeResult(info,index);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * On "0000" with a result object, it reads result.password and passes it to the view with the
     * caller's index. Otherwise it shows resultMessage only when that key exists, so a failure
     * without it is silent.
     */
    private Response.Listener<JSONObject> getPwdInforListener(final String index){
        return new Response.Listener<JSONObject>(){
            @Override
            public void onResponse(JSONObject jsonObjectPlus) {
                BaseActivity.dismissDialog();
                try {
                    if (jsonObjectPlus.getString("resultCode").equals("0000")) {
                        if (jsonObjectPlus.has("result")) {
                            // Throws if result is not a JSON object or lacks password; the catch
                            // only prints the exception.
                            JSONObject jsonResult = jsonObjectPlus.getJSONObject("result");
                            String  password = jsonResult.getString("password");
                            mView.getPwdTradeResult(password,index);
                        }
                    } else {
                        if(jsonObjectPlus.has("resultMessage")){
                            BaseActivity.showAlertDialog(jsonObjectPlus.getString("resultMessage"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Handles the SMS-code reply. A true result reports success to spsCodeResult, and false shows
     * a retry alert. Catching Exception also covers a result that is not a boolean.
     */
    private Response.Listener<JSONObject> codeSucListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObjectPlus) {
                BaseActivity.dismissDialog();
                try {
                    if (jsonObjectPlus.getString("resultCode").equals("0000")) {
                        if (jsonObjectPlus.has("result")) {
                            if (jsonObjectPlus.getBoolean("result")) {
                                mView.spsCodeResult("验证码发送成功");
                            } else {
                                BaseActivity.showAlertDialog("验证码发送失败，请重试");
                            }
                        }
                    } else {
                        if(jsonObjectPlus.has("resultMessage")){
                            BaseActivity.showAlertDialog(jsonObjectPlus.getString("resultMessage"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }
}
