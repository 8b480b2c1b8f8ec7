/*
 * Fetches a page of oil-card recharge records for the current user and passes the parsed list, or
 * null on any failure, to the view. oilCardRecord builds a request through OrderService and queues
 * it inside a Runnable handed to App.start. The request carries a success listener and an error
 * listener made for it. Each path through either listener ends in mView.oilCardRecordResult, after
 * BaseActivity's static helpers close the dialog or report the error. stop cancels through the
 * same OrderService instance.
 */
package com.brivivan.sandlife.activity.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.contract.OilCardRecordContract;
import com.brivivan.sandlife.activity.model.po.OilCardRecordPo;
import com.brivivan.sandlife.activity.service.OrderService;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.List;

import org.json.JSONObject;

public class OilCardRecordPresenter implements OilCardRecordContract.Presenter {

    // Activity对象
    private final OilCardRecordContract.View mView;

    // 后台交互服务
    private final OrderService mOrderService;

    /**
     * 构造方法
     */
    public OilCardRecordPresenter(OilCardRecordContract.View view) {
        this.mView = view;
        // Each presenter makes its own OrderService, so stop() cancels through the same instance
        // that queued this presenter's requests.
        mOrderService = new OrderService();
    }

    /**
     * 查询油卡充值记录
     */
    @Override
    public void oilCardRecord(final int page,final int type) {
        // With no logged-in user nothing is sent, and the view gets no callback at all.
        if (BaseActivity.getCurrentUser() != null) {
            App.getInstance().start(new Runnable() {
                @Override
                public void run() {
                    // page and type are final so the anonymous Runnable can capture them;
                    // BaseActivity.code is read when run() executes, not when oilCardRecord is
                    // called.
                    mOrderService.addQueue(mOrderService.getOilOrder(BaseActivity.code, page,type), OilCardRecordReqSucListener(), OilCardRecordReqErrListener());
                }
            });
        }
    }

    /**
     * 查询油卡充值记录请求成功的监听
     */
    private Response.Listener<JSONObject> OilCardRecordReqSucListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The dialog is dismissed before any parsing, so it closes on every outcome,
                // including the catch branch.
                BaseActivity.dismissDialog();
                try {
                    // Only resultCode "0000" counts as success; any other code shows the server's
                    // resultMessage and reports null. A missing resultCode key makes getString
                    // throw, which ends in the catch.
                    if (response.getString("resultCode").equals("0000")) {
                        if (response.getJSONObject("result") != null) {
                            JSONObject jsonObject = response.getJSONObject("result");
                            // The data value is read as a string and deserialized through a
                            // TypeToken, because a generic List<OilCardRecordPo> type cannot be
                            // expressed with a Class literal.
                            List<OilCardRecordPo> list = GsonUtil.create().fromJson(jsonObject.getString("data"), new TypeToken<List<OilCardRecordPo>>() {
                            }.getType());
                            mView.oilCardRecordResult(list);
                        } else {
                            BaseActivity.showAlertDialog("查询油卡充值记录失败，请重试");
                            mView.oilCardRecordResult(null);
                        }
                    } else {
                        BaseActivity.showAlertDialog(response.getString("resultMessage"));
                        mView.oilCardRecordResult(null);
                    }
                } catch (Exception e) {
                    // JSON and Gson errors are swallowed without any alert and reported to the
                    // view as null.
                    mView.oilCardRecordResult(null);
                }
            }
        };
    }

    @Override
    public void stop() {
        // If the service cancels its queued Volley requests, Volley does not deliver their
        // responses, so neither listener reaches mView afterwards.
        mOrderService.cancelRequests();
    }

    /**
     * 查询油卡充值记录请求失败的监听
     */
    private Response.ErrorListener OilCardRecordReqErrListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // After BaseActivity handles the Volley error, the view gets null, the same result
                // as a server-side failure.
                BaseActivity.errorListener(error);
                mView.oilCardRecordResult(null);
            }
        };
    }
}
