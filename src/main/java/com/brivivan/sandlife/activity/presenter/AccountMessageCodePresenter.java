/*
 * Presenter that asks the server to send an SMS verification code and reports the outcome to its
 * view. getSmsCode turns the mobile number, code type and extra values into "&key=value" fragments
 * for the api6.getSmsCode call. It executes the call through its own UserService and routes the
 * reply to sendCodeSucReqSucListener. stop cancels outstanding requests on that service.
 */
package com.brivivan.sandlife.activity.presenter;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.contract.AccountMessageCodeContract;
import com.brivivan.sandlife.activity.service.UserService;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import org.json.JSONObject;

public class AccountMessageCodePresenter implements AccountMessageCodeContract.Presenter{

    private final UserService  mUserService;
    private final AccountMessageCodeContract.View mView;

    public AccountMessageCodePresenter(AccountMessageCodeContract.View view) {
        mView = view;
        mUserService = new UserService();
    }

    @Override
    public void getSmsCode(String mobile, String smsCode, String codeType, String code) {
        String[] urlParas = new String[]{"&mobile=" + mobile, "&sms_code=" + smsCode, "&code_type=" + codeType, "&code=" + code};
        // The request is issued directly with execute, not wrapped in App.getInstance().start as
        // the change operations in the sibling presenter are.
        mUserService.execute(mUserService.createRequestParas("api6.getSmsCode", urlParas), sendCodeSucReqSucListener(), BaseActivity.errorListener());
    }

    @Override
    public void stop() {
        mUserService.cancelRequests();
    }

    /**
     * Closes the dialog first. On resultCode "0000", a true result calls sendResult and a false
     * result shows a retry alert; any other code shows resultMessage. If result is absent on
     * "0000", nothing further happens. Any exception, including a missing resultMessage, is only
     * printed.
     */
    private Response.Listener<JSONObject> sendCodeSucReqSucListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObjectPlus) {
                BaseActivity.dismissDialog();
                try {
                    if(jsonObjectPlus.getString("resultCode").equals("0000")){
                        if (jsonObjectPlus.has("result")) {
                                if (jsonObjectPlus.getBoolean("result")) {
                                    mView.sendResult("发送验证码成功");
                                } else {
                                    BaseActivity.showAlertDialog("验证码发送失败，请重试");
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
     * Variant that treats result as a JSON object rather than a boolean. If getJSONObject returns
     * without throwing, sendResult gets the success text. A non-object result throws and is caught
     * and printed, so no alert appears.
     */
    private Response.Listener<JSONObject> sendCodeReqSucListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObjectPlus) {
                BaseActivity.dismissDialog();
                try {
                    if(jsonObjectPlus.getString("resultCode").equals("0000")){
                        if(jsonObjectPlus.getJSONObject("result")!=null){
                            mView.sendResult("发送验证码成功");
                        }else{
                            BaseActivity.showAlertDialog("验证码发送失败，请重试");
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
}
