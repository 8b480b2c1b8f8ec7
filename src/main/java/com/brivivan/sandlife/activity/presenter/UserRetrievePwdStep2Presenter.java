/*
 * Sends the verification code for the second step of password retrieval. sendCode builds a JSON
 * request on a worker started through App and queues it on a UserService, and the success listener
 * turns the reply into either a view callback or an alert. The view hears only of success, since
 * failures appear as alert dialogs. stop cancels the requests queued on the UserService.
 */
package com.brivivan.sandlife.activity.presenter;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.contract.UserRetrievePwdStep2Contract;
import com.brivivan.sandlife.activity.service.UserService;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * 用户密码找回 第二步
 */
public class UserRetrievePwdStep2Presenter implements UserRetrievePwdStep2Contract.Presenter {

    private final UserRetrievePwdStep2Contract.View mView;
    private final UserService mUserService;

    public UserRetrievePwdStep2Presenter(UserRetrievePwdStep2Contract.View mView) {
        this.mView = mView;
        mUserService = new UserService();
    }



    @Override
    public void sendCode(final String phone) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only the phone number varies between calls, and the other fields are fixed
                    // values.
                    String requestData = new JSONStringer().object()
                            .key("memId").value("")
                            .key("phoneNum").value(phone)
                            .key("bizType").value("0002")
                            .key("timeOut").value("300")
                            .endObject().toString();
                    // Network errors go to BaseActivity's shared error listener and not to this
                    // view.
                    mUserService.addQueue(mUserService.createSpsParas("00040004", requestData),
                            sendCodeReqSucListener(), BaseActivity.errorListener());
                } catch (Exception e) {
                    e.printStackTrace();
                }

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
                // The dialog is dismissed first, so it closes even when parsing fails.
                BaseActivity.dismissDialog();

                try {
                    String resultCode = response.getString("resultCode");
                    // On 0000 with a result, the view gets a fixed success message; any other code
                    // shows the server's resultMessage in an alert.
                    if(resultCode.equals("0000")) {
                        JSONObject result = response.getJSONObject("result");
                        if(result != null) {
                            mView.sendResult("发送验证码成功");
                        } else {
                            BaseActivity.showAlertDialog("发送验证码失败，请重试");
                        }

                    } else {
                        BaseActivity.showAlertDialog(response.getString("resultMessage"));
                    }
                } catch (Exception e) {
                    // A malformed reply is only logged, and neither a view callback nor an alert
                    // follows.
                    e.printStackTrace();
                }
            }
        };
    }

}
