/*
 * Runs the Byf screens: each view has its own setter that returns this, so setters can be chained,
 * and each request method checks a precondition, usually shows the progress dialog, then hands its
 * input to a service obtained once in the constructor together with a listener built here. Success
 * listeners dismiss the dialog, check resultCode or unwrap the result object, and call back the
 * matching view. createOrder, cancelOrder, getHistory and getByfUseInfo only check for a logged-in
 * user, so their views must already be attached. The shared mIsShow flag decides whether a cancel
 * response is acted on at all.
 */
package com.brivivan.sandlife.activity.presenter;

import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brivivan.sandlife.activity.contract.Byf_Contract;
import com.brivivan.sandlife.activity.model.po.byf.ByfInfoPo;
import com.brivivan.sandlife.activity.model.po.byf.ByfOrderPo;
import com.brivivan.sandlife.activity.model.po.byf.ByfVerifyInfo;
import com.brivivan.sandlife.activity.model.po.byf.Byf_OrderDetailPo;
import com.brivivan.sandlife.activity.model.po.byf.Byf_RecordPo;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.JsonUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.bankcard.BankCardMainActivity;
import com.brivivan.sandlife.activity.view.activity.certification.CertificationActivity;
import com.brivivan.sandlife.activity.view.activity.login.UserLoginActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Byf_Presenter implements Byf_Contract.Presenter {

    /**
     * Obtained once from Byf_Contract at construction and used by every request; no setter
     * replaces it.
     */
    private final Byf_Contract.Service mService;

    public Byf_Presenter() {
        this.mService = Byf_Contract.getService();
    }

    private Byf_Contract.HomeView mHomeView;

    @Override
    public Byf_Contract.Presenter setHomeView(Byf_Contract.HomeView view) {
        this.mHomeView = view;
        return this;
    }

    private Byf_Contract.CreateOrderView mCreateOrderView;

    @Override
    public Byf_Contract.Presenter setCreateOrderView(Byf_Contract.CreateOrderView view) {
        this.mCreateOrderView = view;
        return this;
    }

    private Byf_Contract.OrderDetailView mDetailView;

    @Override
    public Byf_Contract.Presenter setOrderDetailView(Byf_Contract.OrderDetailView view) {
        this.mDetailView = view;
        return this;
    }

    private Byf_Contract.CancelOrderView mCancelOrderView;

    @Override
    public Byf_Contract.Presenter setCancelOrderView(Byf_Contract.CancelOrderView view) {
        this.mCancelOrderView = view;
        return this;
    }

    private Byf_Contract.HistoryView mHistoryView;

    @Override
    public Byf_Contract.Presenter setHistoryView(Byf_Contract.HistoryView view) {
        this.mHistoryView = view;
        return this;
    }

    private Byf_Contract.ByfUseView mByfUseView;

    @Override
    public Byf_Contract.Presenter setByfUseView(Byf_Contract.ByfUseView view) {
        this.mByfUseView = view;
        return this;
    }

    @Override
    public void getList() {
        if (mHomeView == null) {
            return;
        }
        BaseActivity.showProgressDialog();
        // Both getList overloads share one success listener, so the home view handles their
        // responses the same way.
        mService.getList(getListSuccessListener(), BaseActivity.errorListener());
    }

    @Override
    public void getList(String latitude) {
        if (mHomeView == null) {
            return;
        }
        BaseActivity.showProgressDialog();
        // The latitude string is passed through unchanged; only the service call differs from the
        // no-argument overload.
        mService.getList(latitude, getListSuccessListener(), BaseActivity.errorListener());
    }

    private Response.Listener<JSONObject> getListSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    // The unwrapped result is turned back into a string so that Gson can map it
                    // onto ByfInfoPo.
                    JSONObject jsonObject = JsonUtil.toObjectResult(response);
                    ByfInfoPo po = GsonUtil.create().fromJson(jsonObject.toString(), ByfInfoPo.class);
                    mHomeView.getList(po);
                } catch (Exception e) {
                    // Any failure to unwrap or map the data gives the home view null, so it must
                    // accept a null result.
                    mHomeView.getList(null);
                    Util.print(e);
                }
            }
        };
    }

    @Override
    public void createOrder(String productId, String userId, int startNum, String additionStr) {
        // Only a logged-in user is required; the create-order view is not checked, though the
        // success listener calls it.
        if (BaseActivity.getCurrentUser() == null) {
            return;
        }
        BaseActivity.showProgressDialog();
        mService.createOrder(productId, userId, startNum, additionStr, createOrderSuccessListener(), BaseActivity.errorListener());
    }

    @Override
    public void createDefaultOrder(String productId, String userId, int startNum, double useLat) {
        if (BaseActivity.getCurrentUser() == null) {
            return;
        }
        BaseActivity.showProgressDialog();
        // Shares the success listener with createOrder, so both order kinds react the same way to
        // each result code.
        mService.createDefaultOrder(productId, userId, startNum, useLat, createOrderSuccessListener(), BaseActivity.errorListener());
    }

    private Response.Listener<JSONObject> createOrderSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    BaseActivity.dismissDialog();
                    // getString throws when resultCode or resultMessage is missing, so such a
                    // response goes to the generic error message in the catch.
                    String resultCode = response.getString("resultCode");
                    String resultMessage = response.getString("resultMessage");
                    switch (resultCode) {
                        // Success: result.order_id is read and passed to the view, for example
                        // order_id "A1" gives createOrder("A1").
                        case "0000":
                            JSONObject jsonObject = response.getJSONObject("result");
                            String orderId = jsonObject.getString("order_id");
                            mCreateOrderView.createOrder(orderId);
                            break;
                        // Both codes show the server message with a button that opens
                        // certification; 500002 offers bank card binding instead.
                        case "500001":
                        case "500003":
                            BaseActivity.showAlertDialog(resultMessage, "去认证", "返回", v -> {
                                BaseActivity.dismissAlertDialog();
                                CertificationActivity.actionStart();
                            });
                            break;
                        case "500002":
                            BaseActivity.showAlertDialog(resultMessage, "去绑卡", "取消", v -> {
                                BaseActivity.dismissAlertDialog();
                                BankCardMainActivity.actionStart();
                            });
                            break;
                        default:
                            // Any other code shows the whole response through the shared message
                            // display, without calling the view.
                            BaseActivity.showMessage(BaseActivity.myActivity, response);
                            break;
                    }
                } catch (Exception e) {
                    Util.print(e);
                    BaseActivity.showErrorMessage(BaseActivity.myActivity);
                }
            }
        };
    }

    @Override
    public void getOrderDetail(String orderID) {
        // Unlike the other order requests, this needs both an attached detail view and a logged-in
        // user.
        if (mDetailView == null) {
            return;
        }
        if (BaseActivity.getCurrentUser() == null) {
            return;
        }
        BaseActivity.showProgressDialog();
        mService.getOrderDetail(orderID, getOrderDetailSuccessListener(), BaseActivity.errorListener());
    }

    private Response.Listener<JSONObject> getOrderDetailSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    String resultCode = response.getString("resultCode");
                    switch (resultCode) {
                        case "0000":
                            // The result field is read as a string and mapped by Gson onto
                            // Byf_OrderDetailPo.
                            Byf_OrderDetailPo po = GsonUtil.create().fromJson(response.optString("result"), Byf_OrderDetailPo.class);
                            mDetailView.getDetail(true, po);
                            break;
                        // Both codes clear the stored user; the dialog's handler opens login and
                        // finishes the current activity, and the detail view is not called.
                        case "2005":
                        case "2001":
                            BaseActivity.setCurrentUser(null);
                            BaseActivity.showAlertDialog("请先登录", "确定", "取消", v -> {
                                BaseActivity.dismissAlertDialog();
                                Intent intent = new Intent(BaseActivity.myActivity, UserLoginActivity.class);
                                BaseActivity.myActivity.startActivity(intent);
                                BaseActivity.myActivity.finish();
                            });
                            break;
                        default:
                            // For other codes the view hears of the failure, with false and null,
                            // only from inside the dialog's click handler.
                            BaseActivity.showAlertDialog(response.optString("resultMessage"), "确定", "取消", v -> {
                                BaseActivity.dismissAlertDialog();
                                mDetailView.getDetail(false, null);
                            });
                            break;
                    }
                } catch (Exception e) {
                    Util.print(e);
                    // A parse failure gets the same dialog-driven failure report as an unknown
                    // result code, with a generic retry text.
                    BaseActivity.showAlertDialog("稍后重试", "确定", "取消", v -> {
                        BaseActivity.dismissAlertDialog();
                        mDetailView.getDetail(false, null);
                    });
                }
            }
        };
    }

    /**
     * Written by every cancelOrder call and read when a response arrives, so overlapping cancels
     * are all handled with the value from the last call.
     */
    private boolean mIsShow;

    @Override
    public void cancelOrder(String orderId) {
        // The one-argument form is a visible cancel, with the progress dialog shown and the result
        // reported.
        cancelOrder(true, orderId);
    }

    @Override
    public void cancelOrder(boolean isShow, String orderId) {
        if (BaseActivity.getCurrentUser() == null) {
            return;
        }
        mIsShow = isShow;
        // A silent cancel shows no progress dialog, but its request is sent the same way.
        if (mIsShow) {
            BaseActivity.showProgressDialog();
        }
        mService.cancelOrder(orderId, cancelOrderSuccessListener(), BaseActivity.errorListener());
    }

    private Response.Listener<JSONObject> cancelOrderSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The dialog is dismissed before the flag is checked, so even silent cancels close
                // any open dialog.
                BaseActivity.dismissDialog();
                try {
                    // Silent cancels stop here: the result code is ignored and the cancel view is
                    // never called.
                    if (!mIsShow) return;
                    String resultCode = response.getString("resultCode");
                    if ("0000".equals(resultCode)) {
                        mCancelOrderView.cancelOrder();
                    } else {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                    }
                } catch (Exception e) {
                    Util.print(e);
                }
            }
        };
    }

    @Override
    public void getHistory(String orderId) {
        if (BaseActivity.getCurrentUser() == null) {
            return;
        }
        BaseActivity.showProgressDialog();
        mService.getHistory(orderId, getHistorySuccessListener(), BaseActivity.errorListener());
    }

    private Response.Listener<JSONObject> getHistorySuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    // The single unwrapped record is put into a list of one element, because the
                    // history view takes a list.
                    JSONObject result = JsonUtil.toObjectResult(response);
                    Byf_RecordPo po = JsonUtil.toBean(result.toString(), Byf_RecordPo.class);
                    List<Byf_RecordPo> list = new ArrayList<>();
                    list.add(po);
                    mHistoryView.history(list);
                } catch (Exception e) {
                    // Errors are only printed; the history view gets no callback on a bad
                    // response.
                    Util.print(e);
                }
            }
        };
    }

    @Override
    public void getByfUseInfo(String userId) {
        if (BaseActivity.getCurrentUser() == null) {
            return;
        }
        BaseActivity.showProgressDialog();
        mService.getByfUseInfo(userId, getByfUseInfoSuccessListener(), BaseActivity.errorListener());
    }

    private Response.Listener<JSONObject> getByfUseInfoSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    String resultCode = response.getString("resultCode");
                    if ("0000".equals(resultCode)) {
                        // On success the result field is read as a boolean; getBoolean throws when
                        // it is not one, which only prints the exception.
                        mByfUseView.setByfUseInfo(response.getBoolean("result"));
                    } else {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                    }
                } catch (Exception e) {
                    Util.print(e);
                }
            }
        };
    }

    private Byf_Contract.ByfOrderListView mByfOrderListView;

    @Override
    public Byf_Contract.Presenter setOrderListView(Byf_Contract.ByfOrderListView view) {
        this.mByfOrderListView = view;
        return this;
    }

    private Byf_Contract.ByfBindView mBindView;

    @Override
    public Byf_Contract.Presenter setBindView(Byf_Contract.ByfBindView view) {
        this.mBindView = view;
        return this;
    }

    @Override
    public void getOrderList(String userId, String status, String page) {
        // Only this request and bind or verify info check their view here; the others in this
        // class check only for a user.
        if (mByfOrderListView == null) return;
        BaseActivity.showProgressDialog();
        // This request uses its own failure listener, so the list view is told of network errors
        // too.
        mService.getOrderList(userId, status, page, getListSucc(), getListFail());
    }

    private Response.ErrorListener getListFail() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
                // After the shared error handling the view gets null with false, marking a failed
                // load rather than an empty page.
                mByfOrderListView.setOrderList(null, false);
            }
        };
    }

    private Response.Listener<JSONObject> getListSucc() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    JSONObject jsonObject = JsonUtil.toObjectResult(response);
                    // Orders are read from the data array of the unwrapped result; a null or empty
                    // list is still a success, for example [] gives setOrderList(null, true).
                    List<ByfOrderPo> list = JsonUtil.toList(jsonObject, "data", ByfOrderPo.class);
                    if (list != null && list.size() > 0) {
                        mByfOrderListView.setOrderList(list, true);
                    } else {
                        mByfOrderListView.setOrderList(null, true);
                    }
                } catch (Exception e) {
                    // Parse failures are reported like network failures, with null and false.
                    mByfOrderListView.setOrderList(null, false);
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public void bind(String cardNo, String idNo, String name, String phone, String verifyCode, String verifyType, String verifyId, String verifyAdd) {
        if (mBindView == null) return;
        BaseActivity.showProgressDialog();
        // All eight strings go to the service unchanged, in the same order.
        mService.bind(cardNo, idNo, name, phone, verifyCode, verifyType, verifyId, verifyAdd, bindSuccessListener(), BaseActivity.errorListener());
    }

    private Response.Listener<JSONObject> bindSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (JsonUtil.isOK(response)) {
                        mBindView.bindSucc();
                    } else {
                        // On failure the server message is shown and bindError is also called, so
                        // the view can react to the rejection.
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                        mBindView.bindError();
                    }
                } catch (Exception e) {
                    // Exceptions are only printed, and neither bindSucc nor bindError is called.
                    Util.print(e);
                }
            }
        };
    }

    @Override
    public void getVerifyInfo(String cardNo, String phone) {
        if (mBindView == null) return;
        BaseActivity.showProgressDialog();
        mService.getVerifyInfo(cardNo, phone, getVerifyInfoSucc(), BaseActivity.errorListener());
    }

    private Response.Listener<JSONObject> getVerifyInfoSucc() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    JSONObject result = JsonUtil.toObjectResult(response);
                    // A null result object makes the view get null; otherwise the result is mapped
                    // onto ByfVerifyInfo.
                    if (result != null) {
                        mBindView.setVerifyInfo(JsonUtil.toBean(result.toString(), ByfVerifyInfo.class));
                    } else {
                        mBindView.setVerifyInfo(null);
                    }
                } catch (Exception e) {
                    // Exceptions are only printed, so the bind view gets no setVerifyInfo call at
                    // all.
                    e.printStackTrace();
                }
            }
        };
    }

}
