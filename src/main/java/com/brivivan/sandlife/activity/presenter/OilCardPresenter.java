/*
 * Handles oil card screens: creating a recharge order and starting its payment, loading the
 * recharge history, and loading the recharge packages for a card. Each request is queued on an
 * OilCardService inside App.getInstance().start. Its listener checks resultCode against "0000"
 * before passing parsed data, or null, to the view. Order replies hand the new id to the view and
 * then to an OrderPresenter, which pays it under the life-payment source. stop() cancels whatever
 * the service still has queued.
 */
package com.brivivan.sandlife.activity.presenter;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.contract.OilCardContract;
import com.brivivan.sandlife.activity.model.po.OilCardHistoryPo;
import com.brivivan.sandlife.activity.model.po.OilCardSetPo;
import com.brivivan.sandlife.activity.service.OilCardService;
import com.brivivan.sandlife.activity.service.PayService;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OilCardPresenter implements OilCardContract.Presenter {

    /**
     * Created in init from the constructor's activity and used only to pay orders created here.
     */
    private OrderPresenter orderPresenter;
    private final OilCardContract.View mView;
    private final OilCardService mOilCardService;

    public OilCardPresenter(Activity mAct, OilCardContract.View view) {
        mView = view;
        mOilCardService = new OilCardService();
        init(mAct);
    }

    private void init(Activity mAct) {
        orderPresenter = new OrderPresenter(mAct);
    }

    /**
     * Variant that also sends a card number; both overloads share CreateOrderReqSucListener.
     */
    @Override
    public void oilCardCreateOrder(final String uniqueNumber, final String mobilePhoneNum,
                                   final String phoneNumberLocate, final String chargeMoneyG, final String cardNumber) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mOilCardService.addQueue(mOilCardService.oilCardCreateOrder(uniqueNumber,
                        mobilePhoneNum, phoneNumberLocate, chargeMoneyG, cardNumber),
                        CreateOrderReqSucListener(),
                        BaseActivity.errorListener());
            }
        });
    }

    /**
     * Same as the overload above, without a card number.
     */
    @Override
    public void oilCardCreateOrder(final String uniqueNumber, final String mobilePhoneNum,
                                   final String phoneNumberLocate, final String chargeMoneyG) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mOilCardService.addQueue(mOilCardService.oilCardCreateOrder(uniqueNumber,
                        mobilePhoneNum, phoneNumberLocate, chargeMoneyG),
                        CreateOrderReqSucListener(),
                        BaseActivity.errorListener());
            }
        });
    }


    @Override
    public void oilCardHistory(final String code, final String type) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mOilCardService.addQueue(mOilCardService.oilCardRecord(code, type),
                        historyReqSucListener(),
                        BaseActivity.errorListener());
            }
        });
    }

    @Override
    public void queryOilCardSet(String cardNo) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mOilCardService.addQueue(mOilCardService.queryOilCardSet(cardNo),
                        querySetReqSucListener(),
                        querySetReqErrorListener());
            }
        });
    }

    @Override
    public void stop() {
        mOilCardService.cancelRequests();
    }

    /**
     * A missing result or id lands in the catch and shows the generic error, and no order id
     * reaches the view.
     */
    private Response.Listener<JSONObject> CreateOrderReqSucListener() {
        return response -> {
            try {
                if (response.getString("resultCode").equals("0000")) {
                    JSONObject result = response.getJSONObject("result");
                    String orderId = result.getString("id");
                    mView.setOrderId(orderId);
                    // The view receives the id before payment starts for it.
                    orderPresenter.pay(PayService.PAY_SOURCE_LIFE, orderId);
                } else {
                    BaseActivity.showErrorMessage(BaseActivity.myActivity,response);
                }
            } catch (Exception e) {
                BaseActivity.showErrorMessage(BaseActivity.myActivity);
            }
        };
    }

    private Response.Listener<JSONObject> historyReqSucListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        // When present, the result must be a JSON array of history entries; the
                        // TypeToken keeps the element type for Gson.
                        if (response.getString("result") != null) {

                            Gson gson = GsonUtil.create();
                            Type type = new TypeToken<List<OilCardHistoryPo>>() {
                            }.getType();
                            ArrayList<OilCardHistoryPo> po = gson.fromJson(response.getString("result"), type);
                            mView.oilCardHistoryResult(po);
                        } else {
                            BaseActivity.showAlertDialog("暂无充值记录");
                        }
                    } else {
                        // Error codes and parse failures both give the view null, with no message
                        // shown.
                        mView.oilCardHistoryResult(null);
                    }

                } catch (Exception e) {
                    mView.oilCardHistoryResult(null);
                }
            }
        };
    }

    private Response.Listener<JSONObject> querySetReqSucListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {

                        if (response.getString("result") != null) {
                            Gson gson = GsonUtil.create();
                            Type type = new TypeToken<List<OilCardSetPo>>() {
                            }.getType();
                            ArrayList<OilCardSetPo> po = gson.fromJson(response.getString("result"), type);
                            mView.queryOilCardSet(po);
                        } else {
                            // An absent result shows a no-packages alert and still gives the view
                            // null.
                            BaseActivity.showAlertDialog("暂无油卡充值套餐");
                            mView.queryOilCardSet(null);
                        }
                    } else {
                        // Server error codes show the message from the response and clear the
                        // packages.
                        BaseActivity.showErrorMessage(BaseActivity.myActivity,response);
                        mView.queryOilCardSet(null);
                    }

                } catch (Exception e) {
                    mView.queryOilCardSet(null);
                }
            }
        };
    }

    private Response.ErrorListener querySetReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
                // Transport errors also end in queryOilCardSet(null), so every delivered outcome
                // of this request reaches the view.
                mView.queryOilCardSet(null);
            }
        };
    }
}
