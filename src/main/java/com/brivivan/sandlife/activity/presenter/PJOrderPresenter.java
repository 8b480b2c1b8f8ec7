/*
 * Loads, cancels and refunds PJ orders and loads exchange lists and details, handing each parsed
 * result to the view interface supplied at construction. Each public request method returns early
 * if its view is unset. Otherwise it shows a progress dialog and passes a Runnable to
 * App.getInstance().start; that Runnable queues a Volley request built by PJOrderService, paired
 * with a success and an error listener. Success listeners dismiss the dialog and check resultCode
 * against "0000". They then parse "result" with Gson or pass null to the view. The service
 * instance is shared by all requests, so stop cancels whatever is still queued.
 */
package com.brivivan.sandlife.activity.presenter;

import android.app.Activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.contract.PJOrderContract;
import com.brivivan.sandlife.activity.model.po.PJOrderListPo;
import com.brivivan.sandlife.activity.model.po.PJOrderPo;
import com.brivivan.sandlife.activity.model.po.pj.PJ_ExchangeDetailPo;
import com.brivivan.sandlife.activity.model.po.pj.PJ_ExchangeListPo;
import com.brivivan.sandlife.activity.model.po.pj.PJ_ExchangePassagerPo;
import com.brivivan.sandlife.activity.service.PJOrderService;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PJOrderPresenter implements PJOrderContract.Presenter {

    /**
     * Created in init by every constructor, so it is non-null for the presenter's lifetime and
     * owns all queued requests.
     */
    private PJOrderService mService;
    /**
     * Used only as the context for BaseActivity.showErrorMessage when the server returns a
     * non-"0000" code.
     */
    private Activity act;

    /**
     * Each constructor fills only some of these view fields; the rest stay null, and any request
     * method whose view is null does nothing.
     */
    private PJOrderContract.OrderListView mOrderListView;
    private PJOrderContract.OrderDetailView mOrderDetailView;

    private PJOrderContract.OrderRefundView mOrderRefundView;

    private PJOrderContract.ExchangeListView mExchangeListView;
    private PJOrderContract.ExchangeDetailView mExchangeDetailView;

    /**
     * Used by an order-list screen, which can both load or cancel orders and request refunds.
     */
    public PJOrderPresenter(Activity act, PJOrderContract.OrderListView orderListView,
                            PJOrderContract.OrderRefundView orderRefundView) {
        init(act);
        this.mOrderListView = orderListView;
        this.mOrderRefundView = orderRefundView;
    }

    /**
     * Used by an order-detail screen, which can load one order and request a refund for it.
     */
    public PJOrderPresenter(Activity act, PJOrderContract.OrderDetailView orderDetailView,
                            PJOrderContract.OrderRefundView orderRefundView) {
        init(act);
        this.mOrderDetailView = orderDetailView;
        this.mOrderRefundView = orderRefundView;
    }

    public PJOrderPresenter(Activity act, PJOrderContract.OrderRefundView orderRefundView) {
        init(act);
        this.mOrderRefundView = orderRefundView;
    }

    public PJOrderPresenter(Activity act, PJOrderContract.ExchangeListView exchangeListView) {
        init(act);
        this.mExchangeListView = exchangeListView;
    }

    public PJOrderPresenter(Activity act, PJOrderContract.ExchangeDetailView exchangeDetailView) {
        init(act);
        this.mExchangeDetailView = exchangeDetailView;
    }


    /**
     * Shared by all constructors so every presenter instance gets its own PJOrderService.
     */
    private void init(Activity act) {
        this.act = act;
        mService = new PJOrderService();
    }


    /**
     * The progress dialog is shown on BaseActivity.myActivity rather than act, and
     * getOrdersSuccess is the only listener that dismisses it on success.
     */
    @Override
    public void getOrders(final int page, final int size, final String type,
                          final String api_type, final String order_id) {
        if (this.mOrderListView == null) {
            return;
        }
        // Shown before the request is queued, so the dialog is up even if App.start runs the
        // Runnable later.
        BaseActivity.showProgressDialog(BaseActivity.myActivity);
        App.getInstance()
                .start(
                        new Runnable() {
                            @Override
                            public void run() {
                                mService.addQueue(
                                        mService.getOrders(
                                                page,
                                                size,
                                                type,
                                                api_type,
                                                order_id),
                                        getOrdersSuccess(), getOrderFail());
                            }
                        });
    }

    /**
     * On a network error the list view still gets setOrders(null), so it can leave its loading
     * state; BaseActivity.errorListener handles the user-facing part.
     */
    private ErrorListener getOrderFail() {
        return new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
                mOrderListView.setOrders(null);
            }
        };
    }

    /**
     * A "result" that holds only braces or dollar signs counts as no orders. For example, "{}"
     * becomes "" after the replaceAll and is blank, so the view gets null. Any other result must
     * be a JSON object for parsing to proceed.
     */
    private Listener<JSONObject> getOrdersSuccess() {
        return new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                BaseActivity.dismissDialog();
                try {
                    if ("0000".equals(json.getString("resultCode"))) {
                        // The character class strips every '$', '{' and '}' before the blank test,
                        // so a result like "{ }" is also treated as empty.
                        if (StringUtil.isBlank(json.getString("result").replaceAll("[${}]", ""))) {
                            // 没有订单
                            mOrderListView.setOrders(null);
                        } else if (json.getJSONObject("result") != null) {
                            // Gson parses the raw result text again, rather than the JSONObject,
                            // into the list model.
                            PJOrderListPo po = GsonUtil.create().fromJson(json.getString("result"),
                                    PJOrderListPo.class);
                            mOrderListView.setOrders(po);
                        }
                    } else {
                        BaseActivity.showErrorMessage(act, json);
                        mOrderListView.setOrders(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }



    /**
     * Uses the shared BaseActivity.errorListener(), so on a network error the detail view is not
     * called with null, unlike the list paths.
     */
    @Override
    public void getOrderDetail(final String type, final String api_type, final String order_id) {
        if (this.mOrderDetailView == null) {
            return;
        }
        BaseActivity.showProgressDialog(BaseActivity.myActivity);
        App.getInstance()
                .start(
                        new Runnable() {
                            @Override
                            public void run() {
                                mService.addQueue(
                                        mService.getOrderDetail(type, api_type, order_id),
                                        getOrderDetailSuccess(), BaseActivity.errorListener());
                            }
                        });
    }

    /**
     * Follows the same blank-result and "0000" rules as getOrdersSuccess, but yields a single
     * PJOrderPo.
     */
    private Listener<JSONObject> getOrderDetailSuccess() {
        return new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                BaseActivity.dismissDialog();
                try {
                    if ("0000".equals(json.getString("resultCode"))) {

                        if (StringUtil.isBlank(json.getString("result").replaceAll("[${}]", ""))) {
                            // 没有订单
                            mOrderDetailView.setOrderDetail(null);
                        } else if (json.getJSONObject("result") != null) {

                            PJOrderPo po = GsonUtil.create().fromJson(json.getString("result"),
                                    PJOrderPo.class);
                            mOrderDetailView.setOrderDetail(po);
                        }
                    } else {
                        BaseActivity.showErrorMessage(act, json);
                        mOrderDetailView.setOrderDetail(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Needs an OrderRefundView, which the order-list, order-detail and refund-only constructors
     * set and the exchange constructors do not.
     */
    @Override
    public void getreshipOrders(final String order_id) {
        if (this.mOrderRefundView == null) {
            return;
        }
        BaseActivity.showProgressDialog(BaseActivity.myActivity);
        App.getInstance()
                .start(
                        new Runnable() {
                            @Override
                            public void run() {
                                mService.addQueue(
                                        mService.getreshipOrders(order_id),
                                        getreshipOrdersSuccess(), BaseActivity.errorListener());
                            }
                        });
    }

    /**
     * The view callback carries no data: on "0000" it is notified and a success alert is shown; on
     * other codes only the server message is shown, and the view is not called.
     */
    private Listener<JSONObject> getreshipOrdersSuccess() {
        return new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                BaseActivity.dismissDialog();
                try {
                    if ("0000".equals(json.getString("resultCode"))) {
                        mOrderRefundView.setreshipOrders();
                        BaseActivity.showAlertDialog("申请退款成功");
                    } else {
                        BaseActivity.showErrorMessage(act, json);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Guarded by the order-list view, so cancelling works only on a presenter built with the
     * list-view constructor.
     */
    @Override
    public void getcanceOrders(final String order_id) {
        if (this.mOrderListView == null) {
            return;
        }
        BaseActivity.showProgressDialog(BaseActivity.myActivity);
        App.getInstance()
                .start(
                        new Runnable() {
                            @Override
                            public void run() {
                                mService.addQueue(
                                        mService.getcanceOrders(order_id),
                                        getcanceOrdersSuccess(), BaseActivity.errorListener());
                            }
                        });
    }

    /**
     * Like the refund listener, it tells the list view only on success and leaves failure
     * reporting to showErrorMessage.
     */
    private Listener<JSONObject> getcanceOrdersSuccess() {
        return new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                BaseActivity.dismissDialog();
                try {
                    if ("0000".equals(json.getString("resultCode"))) {
                        mOrderListView.setcancelOrders();
                        BaseActivity.showAlertDialog("取消订单成功");
                    } else {
                        BaseActivity.showErrorMessage(act, json);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Cancels every request this presenter's service has queued. It is meant for when the screen
     * goes away, so no late listener touches a view that is gone.
     */
    @Override
    public void stop() {
        if (this.mService != null) {
            this.mService.cancelRequests();
        }
    }

    /**
     * Exchange lists take a page and size but no api_type or order id. Errors go to
     * getExchangeListFail, which still notifies the view.
     */
    @Override
    public void getExchangeList(final int page, final int size, final String type) {
        if (this.mExchangeListView == null) {
            return;
        }
        BaseActivity.showProgressDialog(BaseActivity.myActivity);
        App.getInstance()
                .start(
                        new Runnable() {
                            @Override
                            public void run() {
                                mService.addQueue(
                                        mService.getExchangeList(page, size, type),
                                        getExchangeListSucc(), getExchangeListFail());
                            }
                        });
    }

    /**
     * Ensures the exchange list view always leaves its loading state on network errors by passing
     * null.
     */
    private ErrorListener getExchangeListFail() {
        return new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
                mExchangeListView.setExchangeOrders(null);
            }
        };
    }

    /**
     * Unlike getOrdersSuccess, a parsing exception here also sends null to the view, so every
     * response reaches setExchangeOrders.
     */
    private Listener<JSONObject> getExchangeListSucc() {
        return new Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject json) {
                BaseActivity.dismissDialog();
                try {
                    if ("0000".equals(json.getString("resultCode"))) {
                        if (StringUtil.isBlank(json.getString("result").replaceAll("[${}]", ""))) {
                            // 没有订单
                            mExchangeListView.setExchangeOrders(null);
                        } else if (json.getJSONObject("result") != null) {
                            PJ_ExchangeListPo po = GsonUtil.create().fromJson(json.getString("result"),
                                    PJ_ExchangeListPo.class);
                            mExchangeListView.setExchangeOrders(po);
                        }
                    } else {
                        BaseActivity.showErrorMessage(act, json);
                        mExchangeListView.setExchangeOrders(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mExchangeListView.setExchangeOrders(null);
                }

            }
        };
    }

    /**
     * Network errors go to the shared BaseActivity.errorListener(), but parse errors reach the
     * view as null through the catch block in getExchangeDetailSucc.
     */
    @Override
    public void getExchangeDetail(final String order_id) {
        if (this.mExchangeDetailView == null) {
            return;
        }
        BaseActivity.showProgressDialog(BaseActivity.myActivity);
        App.getInstance()
                .start(
                        new Runnable() {
                            @Override
                            public void run() {
                                mService.addQueue(
                                        mService.getExchangeDetail(order_id),
                                        getExchangeDetailSucc(), BaseActivity.errorListener());
                            }
                        });
    }

    /**
     * Builds the detail in two passes: Gson maps the whole result to PJ_ExchangeDetailPo, then
     * passenger_info is parsed separately into a passenger list and set on it.
     */
    private Listener<JSONObject> getExchangeDetailSucc() {
        return new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                BaseActivity.dismissDialog();
                try {
                    if ("0000".equals(json.getString("resultCode"))) {
                        if (StringUtil.isBlank(json.getString("result").replaceAll("[${}]", ""))) {
                            // 没有订单
                            mExchangeDetailView.setExchangeDetail(null);
                        } else {
                            // The same object is used to test for passenger_info and to read its
                            // text for the second parse.
                            JSONObject res = json.getJSONObject("result");
                            if (res != null) {
                                PJ_ExchangeDetailPo po = GsonUtil.create().fromJson(json.getString("result"), PJ_ExchangeDetailPo.class);
                                // Without passenger_info the model keeps whatever passengers the
                                // first Gson pass produced.
                                if (res.has("passenger_info")) {
                                    // getString yields the JSON text of passenger_info. The
                                    // TypeToken keeps the element type, so Gson builds
                                    // PJ_ExchangePassagerPo objects, and its default List result
                                    // is an ArrayList, which the cast relies on.
                                    po.setPassengers(
                                            (ArrayList<PJ_ExchangePassagerPo>) GsonUtil.create().fromJson(res.getString("passenger_info"),
                                                    new TypeToken<List<PJ_ExchangePassagerPo>>() {
                                                    }.getType())
                                    );
                                }
                                mExchangeDetailView.setExchangeDetail(po);
                            }
                        }
                    } else {
                        BaseActivity.showErrorMessage(act, json);
                        mExchangeDetailView.setExchangeDetail(null);
                    }
                } catch (Exception e) {
                    // Any exception, from a missing resultCode to a malformed passenger list, ends
                    // with setExchangeDetail(null), so the detail view is always answered.
                    e.printStackTrace();
                    mExchangeDetailView.setExchangeDetail(null);
                }
            }
        };
    }




}
