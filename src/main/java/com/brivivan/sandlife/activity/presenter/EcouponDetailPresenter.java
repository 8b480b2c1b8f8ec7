/*
 * Looks up an e-coupon's code for one item and sends that code to a mobile number, on behalf of
 * the logged-in user. Each call first reads the current user into the shared po field and does
 * nothing when no one is logged in. The queued request carries the user's code, a success listener
 * from this class and BaseActivity's shared error listener. Results reach the view as a Bundle for
 * a query and as a message string for a send, and stop cancels the service's pending requests.
 */
package com.brivivan.sandlife.activity.presenter;

import android.os.Bundle;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.contract.EcouponDetailContract;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.service.EcouponService;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import org.json.JSONObject;

public class EcouponDetailPresenter implements EcouponDetailContract.Presenter {

    private final EcouponService mEcouponService;

    private final EcouponDetailContract.View mView;

    /**
     * Refreshed on every call. The Runnable reads po.getCode() from this field at the time it
     * runs.
     */
    private UserLoginResultPo po;

    public EcouponDetailPresenter(EcouponDetailContract.View orderView) {
        mView = orderView;
        mEcouponService = new EcouponService();
    }

    @Override
    public void queryEcouponCode(String item_id) {
        po = BaseActivity.getCurrentUser();
        if (po == null)
            return;
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mEcouponService.addQueue(mEcouponService.queryEcouponCode(po.getCode(), item_id), queryReqSucListener(), BaseActivity.errorListener());
            }
        });
    }

    @Override
    public void sendEcouponCode(String item_id, String mobile) {
        po = BaseActivity.getCurrentUser();
        if (po == null)
            return;
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mEcouponService.addQueue(mEcouponService.sendEcouponCode(item_id, mobile, po.getCode()), sendReqSucListener(), BaseActivity.errorListener());
            }
        });
    }

    @Override
    public void stop() {
        mEcouponService.cancelRequests();
    }

    /**
     * Only a "0000" response with a result object reaches the view, which gets a Bundle holding
     * msgCode and status from result.outputBeanList. For any other resultCode, or a parse error,
     * the view is not called.
     */
    private Response.Listener<JSONObject> queryReqSucListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                BaseActivity.dismissDialog();
                try {
                    String resultCode = jsonObject.getString("resultCode");

                    if (resultCode.equals("0000")) {
                        JSONObject result = jsonObject.getJSONObject("result");
                        if (result != null) {
                            JSONObject outputBeanList = result.getJSONObject("outputBeanList");
                            String msgCode = outputBeanList.getString("msgCode");
                            String status = outputBeanList.getString("status");

                            Bundle bundle = new Bundle();
                            bundle.putString("msgCode", msgCode);
                            bundle.putString("status", status);

                            mView.queryEcouponCodeResult(bundle);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * On "0000" the view receives the top-level resultMessage, not a field of result. Any other
     * resultCode shows that same message in an alert dialog instead.
     */
    private Response.Listener<JSONObject> sendReqSucListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                BaseActivity.dismissDialog();

                try {
                    String resultCode = jsonObject.getString("resultCode");

                    if (resultCode.equals("0000")) {
                        JSONObject result = jsonObject.getJSONObject("result");
                        if (result != null) {
                            String resultMessage = jsonObject.getString("resultMessage");
                            mView.sendEcouponCodeResult(resultMessage);
                        } else {
                            BaseActivity.showAlertDialog("发送核销码，失败");
                        }
                    } else {
                        String resultMessage = jsonObject.getString("resultMessage");
                        BaseActivity.showAlertDialog(resultMessage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }
}
