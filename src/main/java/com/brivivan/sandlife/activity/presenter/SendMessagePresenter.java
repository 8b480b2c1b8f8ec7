/*
 * Drives a code-based login in two steps. SendCode asks the server to send a verification code to
 * a phone, given an image code, and Identify submits the phone and the received code to log in.
 * Each step queues a request on SendMessageService through App.start, and its own success listener
 * dismisses the progress dialog and branches on resultCode. Network errors go to BaseActivity's
 * shared error listener. A successful Identify stores the returned user and its code in
 * BaseActivity's static state before it notifies the identify view. stop does nothing, so requests
 * queued here are not cancelled by it.
 */
package com.brivivan.sandlife.activity.presenter;

import android.app.Activity;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.contract.SendMessageContract;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.service.SendMessageService;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import org.json.JSONObject;

public class SendMessagePresenter implements BasePresenter, SendMessageContract.Presenter {
    private final SendMessageContract.SendView mSendView;
    /**
     * Only the three-argument constructor sets this field, and the identify listener calls it on
     * success, so Identify needs a presenter built with an identify view.
     */
    private SendMessageContract.IdentifyView mIdentifyView;
    private SendMessageService mService;
    private Activity mAct;

    public SendMessagePresenter(Activity act, SendMessageContract.SendView sendView){
        mSendView = sendView;
        init(act);
    }
    public SendMessagePresenter(Activity act, SendMessageContract.SendView sendView, SendMessageContract.IdentifyView identifyView){
        mSendView = sendView;
        mIdentifyView = identifyView;
        init(act);
    }
    @Override
    public void stop() {
    }

    @Override
    public void SendCode(final String phone, final String imgCode) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(mService.SendCodeLoginParas(phone, imgCode),SendCodeLoginReqSucListener(),BaseActivity.errorListener());
            }
        });

    }

    /**
     * Both constructors share this setup; they differ only in whether an identify view is given.
     */
    private void init(Activity act) {
        mAct = act;
        mService = new SendMessageService();
    }

    private Response.Listener<JSONObject> SendCodeLoginReqSucListener() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    // "0000" carries a boolean result, while "0005" and "0002" carry a string
                    // result. All three reach SendCodeResult with their code so the view can tell
                    // them apart, and the last two also show resultMessage.
                    if (response.getString("resultCode").equals("0000")) {
                        String resultCode = response.getString("resultCode");
                        boolean result = response.getBoolean("result");
                        mSendView.SendCodeResult(resultCode,result);
                    } else if (response.getString("resultCode").equals("0005")) {
                        String resultCode = response.getString("resultCode");
                        String result = response.getString("result");
                        mSendView.SendCodeResult(resultCode,result);
                        BaseActivity.showAlertDialog(response.getString("resultMessage"));
                    } else if (response.getString("resultCode").equals("0002")) {
                        String resultCode = response.getString("resultCode");
                        String result = response.getString("result");
                        mSendView.SendCodeResult(resultCode,result);
                        BaseActivity.showAlertDialog(response.getString("resultMessage"));
                    }else{
                        BaseActivity.showAlertDialog(response.getString("resultMessage"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public void Identify(final String phone, final String verifyCode) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(mService.IdentifyLoginParas(phone,verifyCode),IdentifyLoginReqSucListener(), BaseActivity.errorListener());
            }
        });
    }

    private Response.Listener<JSONObject> IdentifyLoginReqSucListener() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    //resultCode为0000，表示登录成功,result不为null
                    if (response.getString("resultCode").equals("0000")) {
                        if (response.getJSONObject("result") != null) {
                            // Gson parses the result again from its string form into a
                            // UserLoginResultPo.
                            UserLoginResultPo userLoginResultPo = GsonUtil.create().fromJson(response.getString("result"), UserLoginResultPo.class);
                            // The user is stored first and its code copied into the static
                            // BaseActivity.code, which SandDetailPresenter reads for later
                            // requests.
                            BaseActivity.setCurrentUser(userLoginResultPo);
                            BaseActivity.code = userLoginResultPo.getCode();
                            mIdentifyView.IdentifyResult(userLoginResultPo);
                        } else {
                            BaseActivity.showAlertDialog("登录失败，请重试");
                        }
                    }else{
                        BaseActivity.showAlertDialog(response.getString("resultMessage"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }
}
