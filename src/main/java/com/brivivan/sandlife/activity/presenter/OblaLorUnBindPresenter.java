/*
 * Backs the unbind screen. findMoney queries a card's balance, getRandomNumber and getPwdTrade
 * produce the trade password, and unBindCardV2 submits the unbind. Each call builds "&key=value"
 * pairs and sends them through the presenter's single UserService. The reply goes to a listener
 * that dismisses the shared progress dialog before it reports to the view or shows an alert. The
 * type argument is never sent; listeners capture it and return it with the result so the view can
 * tell the steps apart.
 */
package com.brivivan.sandlife.activity.presenter;

import android.os.Bundle;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.contract.OblaLorUnBindContract;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.service.UserService;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class OblaLorUnBindPresenter implements OblaLorUnBindContract.Presenter {
    private final OblaLorUnBindContract.View mView;
    private final UserService mUserService;

    public OblaLorUnBindPresenter(OblaLorUnBindContract.View view) {
        mView = view;
        mUserService = new UserService();

    }

    /**
     * The request is built inside a task handed to App.getInstance().start, and the current user
     * is read there; with no logged-in user the code parameter is an empty string. Unlike the
     * other calls it is queued with addQueue rather than execute. Exceptions while building or
     * queueing are printed and dropped, so neither a callback nor an alert follows.
     */
    @Override
    public void findMoney(final String cardNo) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                //用户信息
                UserLoginResultPo mUserInfo = BaseActivity.getCurrentUser();
                String code = mUserInfo == null ? "" : mUserInfo.getCode();
                try {
                    String[] parasValues = {"&code=" + code,
                            "&acc_no=" + cardNo};
                    String methodName = "api6.queryOblaLorBalance";
                    mUserService.addQueue(mUserService.createRequestParas(methodName, parasValues), findMoneyReqSucListener(), BaseActivity.errorListener());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Values are joined unencoded, and a null argument becomes the text "null". The password goes
     * out under pay_pwd, and the request is built with createRequestParasRsa and sent with
     * execute, like getPwdTrade.
     */
    @Override
    public void unBindCardV2(String mobile, String cardNo, String code, String member_sd_id, String pay_pwd) {
        //提交数据，进行解除绑定
        String[] parasValues = {
                "&mobile=" + mobile,
                "&card_no=" + cardNo,
                "&code=" + code,
                "&member_sd_id=" + member_sd_id,
                "&pay_pwd=" + pay_pwd};
        String methodName = "api6.unbindSandJmk";
        mUserService.execute(mUserService.createRequestParasRsa(methodName, parasValues), unBindCardReqSucListener(), BaseActivity.errorListener());
    }

    /**
     * Sends the same empty-parameter api6.passApi request used when binding; type travels only in
     * the listener's closure.
     */
    @Override
    public void getRandomNumber(String type) {
        //请求随机字符串
        String[] parasValues = {};
        String methodName = "api6.passApi";
        mUserService.execute(mUserService.createRequestParas(methodName, parasValues), randomKeyListener(type), BaseActivity.errorListener());
    }

    /**
     * key is sent as nonceStr, the field randomKeyListener delivers to the view, together with the
     * raw password; the reply goes to getPwdInforListener.
     */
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
    public void stop() {
        mUserService.cancelRequests();
    }


    /**
     * 获得随机因子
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
     * A "0000" reply without result, or a JSONException from a missing resultCode or password,
     * ends with no callback and no alert.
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
                        // The server message is shown whenever the reply carries one.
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
     * Success here needs result to be true as read by getBoolean, which accepts a boolean or the
     * strings "true"/"false" and throws otherwise. The catch swallows that throw, so only the
     * dismissed dialog remains; false leads to the local failure alert.
     */
    private Response.Listener<JSONObject> unBindCardReqSucListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject resp) {
                BaseActivity.dismissDialog();
                try {
                    String resultCode = resp.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        if (resp.getBoolean("result")) {
                            mView.unBindCardResult("解绑成功");
                        } else {
                            BaseActivity.showAlertDialog("解绑失败");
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

    /**
     * On "0000" the main_account field of result is passed to the view in a Bundle under the key
     * getcheckcode. getJSONObject and getString throw on a missing key, so a reply lacking result
     * or main_account ends in the catch with only a printed trace.
     */
    private Response.Listener<JSONObject> findMoneyReqSucListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    String resultCode = response.getString("resultCode");
                    JSONObject result = null;
                    if (resultCode.equals("0000")) {
                        result = response.getJSONObject("result");
                        if (result != null) {
                            JSONObject datas = response.getJSONObject("result");
                            Bundle bundle = new Bundle();
                            bundle.putString("getcheckcode", datas.getString("main_account"));
                            mView.findMoneyResult(bundle);
                        } else {
                            BaseActivity.showAlertDialog("查钱失败，结果为空");
                        }
                    } else {
                        //提示信息来自服务端
                        BaseActivity.showAlertDialog(response.getString("resultMessage"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
    }

}
