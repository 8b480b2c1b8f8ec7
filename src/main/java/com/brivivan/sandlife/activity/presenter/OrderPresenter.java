/*
 * Queues order, tracking, cancellation and payment requests through OrderService and PayService,
 * parses each JSON reply and hands the result to whichever view interface the chosen constructor
 * stored. Every reply listener treats only resultCode "0000" as success; on another code the SN
 * and SD list, detail, tracking and cancel listeners show the server message and give their view
 * null or false. Payment with a nonzero source fetches the available pay modes and the user's
 * SandBao state side by side, shows ChoicePayMethodDialog, and sends the chosen type to an
 * order-specific pay request or to goPay. isRegisterSandbao, smsSendNo and the static mDialog
 * carry state between those steps.
 */
package com.brivivan.sandlife.activity.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.brivivan.sandbao.spsdock.a.a;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.contract.OrderContract;
import com.brivivan.sandlife.activity.model.po.OrderPayPo;
import com.brivivan.sandlife.activity.model.po.SandBaoRegisterBean;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.model.po.sandmall.SDOrderDetailPo;
import com.brivivan.sandlife.activity.model.po.sandmall.SDOrdersPo;
import com.brivivan.sandlife.activity.model.po.scanpay.PayMethodPo;
import com.brivivan.sandlife.activity.model.po.scanpay.PayType;
import com.brivivan.sandlife.activity.model.po.scanpay.RulesPo;
import com.brivivan.sandlife.activity.model.po.suning.GoodsListPo;
import com.brivivan.sandlife.activity.model.po.suning.OrderDetailConsigneePo;
import com.brivivan.sandlife.activity.model.po.suning.SNOrderListPo;
import com.brivivan.sandlife.activity.model.po.suning.SNOrderTrackingPo;
import com.brivivan.sandlife.activity.service.OrderService;
import com.brivivan.sandlife.activity.service.PayService;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.bankcard.BankCardMainActivity;
import com.brivivan.sandlife.activity.view.activity.certification.CertificationActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.choicepaymethod.ChoicePayMethodDialog;
import com.brivivan.sandlife.activity.view.widget.choicepaymethod.ChoicePayMethodErrorDialog;
import com.brivivan.sandlife.activity.view.widget.dialog.SandbaoRegisterDialog;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * One class serves all seven presenter contracts, but each constructor fills only its own view
 * fields and leaves the others null. Which methods are usable therefore depends on the
 * constructor: a method whose listener writes to a view field needs the constructor that set that
 * field.
 */
public class OrderPresenter implements BasePresenter ,OrderContract.Presenter,OrderContract.SNOrderListPresenter,OrderContract.SDOrderListPresenter,OrderContract.SDOrderDetailPresenter,OrderContract.SNOrderPayPresenter,OrderContract.SNOrderTrackingPresenter {

    /**
     * Created fresh in init for every instance. It carries the order, SN and SD requests and the
     * registration and authorization calls. The pay-mode and goPay requests build their own
     * PayService instead.
     */
    private OrderService mService;
    private Activity mAct;
    /**
     * For example, the success path of cancelOrder calls mDetailView.setResult, so cancelOrder
     * needs the DetailView constructor. Likewise, the shared list listeners write to mView and
     * need the list constructor.
     */
    private OrderContract.View mView;
    private OrderContract.DetailView mDetailView;
    private OrderContract.SNorderTrackingView mSNorderTrackingView;
    private OrderContract.SNorderCancelView mSNorderCancelView;
    private OrderContract.NewSNorderTrackingView mNewSNorderTrackingView;
    private OrderContract.SNOrderDetailView mSNOrderDetailView;
    private OrderContract.SNorderView mSNorderView;
    private OrderContract.SDOrderView mSDOrderView;
    private OrderContract.SDOrderDetailView mSDOrderDetailView;
    private OrderContract.SDOrderCancelView mSDOrderCancelView;

    /*********
     * 订单列表界面使用此构造器
     *
     * @param mView
     * @param act
     */
    public OrderPresenter(Activity act, OrderContract.View mView) {
        this.mView = mView;
        init(act);
    }

    /*********
     * 详情界面使用此构造器
     *
     * @param mDetailView
     * @param act
     */
    public OrderPresenter(Activity act, OrderContract.DetailView mDetailView) {
        this.mDetailView = mDetailView;
        init(act);
    }

    /*********
     * 苏宁订单使用此构造器
     *
     * @param mSNorderView
     * @param act
     */
    public OrderPresenter(Activity act, OrderContract.SNorderView mSNorderView) {
        this.mSNorderView = mSNorderView;
        init(act);
    }
    /*********
     * SD订单使用此构造器
     *
     * @param mSDOrderView
     * @param act
     */
    public OrderPresenter(Activity act, OrderContract.SDOrderView mSDOrderView) {
        this.mSDOrderView = mSDOrderView;
        init(act);
    }
    /**
     * Binds the SD order detail screen. OrderDetailResult reports to the first view and
     * OrderCancelResult to the second, so both must be supplied before either call is made.
     */
    public OrderPresenter(Activity act, OrderContract.SDOrderDetailView mSDOrderDetailView, OrderContract.SDOrderCancelView mSDOrderCancelView) {
        this.mSDOrderDetailView = mSDOrderDetailView;
        this.mSDOrderCancelView = mSDOrderCancelView;
        init(act);
    }
    /*********
     * 苏宁订单详情使用此构造器
     *
     * @param mSNOrderDetailView
     * @param mNewSNorderTrackingView
     * @param mSNorderCancelView
     * @param act
     */
    public OrderPresenter(Activity act, OrderContract.SNOrderDetailView mSNOrderDetailView, OrderContract.NewSNorderTrackingView mNewSNorderTrackingView, OrderContract.SNorderCancelView mSNorderCancelView) {
        // All three views belong to one screen. SNOrderDetail reports to the first,
        // NewSNOrderTracking to the second and SNOrderCancel to the third.
        this.mSNOrderDetailView = mSNOrderDetailView;
        this.mNewSNorderTrackingView = mNewSNorderTrackingView;
        this.mSNorderCancelView = mSNorderCancelView;
        init(act);
    }
    /*********
     * 苏宁物流使用此构造器
     *
     * @param mSNorderTrackingView
     * @param act
     */
    public OrderPresenter(Activity act, OrderContract.SNorderTrackingView mSNorderTrackingView) {
        this.mSNorderTrackingView = mSNorderTrackingView;
        init(act);
    }
    /*********
     * 支付无需view界面时使用
     *
     * @param act
     */
    public OrderPresenter(Activity act) {
        // No view is stored here, so only the payment entry points fit this instance. Their
        // listeners report through BaseActivity helpers and dialogs built on mAct, not through a
        // view field.
        init(act);
    }

    /**
     * Common tail of every constructor. mAct is used later for error messages, as the parent of
     * the pay-mode dialogs, and for the register dialog's tag.
     */
    private void init(Activity act) {
        mAct = act;
        mService = new OrderService();
    }

    @Override
    public void couponPay(final String orderid) {
        // The current user is read inside the Runnable, not when couponPay is called, so the code
        // and session id are those at send time. The reply takes the same path as the direct pay
        // request: on "0000" the backslash-stripped result goes to spsPay.
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                UserLoginResultPo userLoginResultPo = BaseActivity.getCurrentUser();
                mService.addQueue(mService.couponPay(orderid, userLoginResultPo.getCode(), userLoginResultPo.getSession_id()), paySuccessListener(), BaseActivity.errorListener());
            }
        });
    }
    /*********
     * 支付
     *
     * @param orderid
     */
    public void pay(String orderid) {
        // Source 0 skips the pay-mode chooser and sends the direct pay request. The chooser's
        // default TYPE_SAND_PAY branch also ends up here.
        pay(0, orderid);
    }

    /*********
     * 获取订单列表
     *
     */
    public void getMyOrder(final int page, final String end_time, final Response.Listener<JSONObject> listener, final Response.ErrorListener  errorListener) {
        // Lets the caller supply its own listeners. The two-argument overload passes the shared
        // sucListener and errorListener, which fill mView.
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                UserLoginResultPo userLoginResultPo = BaseActivity.getCurrentUser();
                mService.addQueue(mService.getMyOrder(userLoginResultPo.getCode(), page, end_time), listener, errorListener);
            }
        });
    }
    /*********
     * 获取订单列表
     *
     */
    @Override
    public void getMyOrder(final int page, final String end_time) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // Calls the four-argument overload, which itself hands another Runnable to
                // App.getInstance().start. The request is therefore built one hop later than in
                // the other list queries.
                getMyOrder(page, end_time, orderSuccessListener(),ordererrorListener());
            }
        });
    }

    /** 获取Sdkyq订单列表
     * @param page
     */
    @Override
    public void getSdkyqOrder(final int page) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // Same pattern as the other list queries: the request uses the current user's code
                // and the page, and the reply fills mView through the shared listeners.
                UserLoginResultPo userLoginResultPo = BaseActivity.getCurrentUser();
                mService.addQueue(mService.getSdkyqOrder(userLoginResultPo.getCode(), page), orderSuccessListener(),ordererrorListener());
            }
        });
    }
    /** 获取外卖订单列表
     * @param page
     */
    @Override
    public void getElemeOrder(final int page) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // Differs from getSdkyqOrder only in the OrderService request. Parsing and view
                // updates go through the same shared listeners.
                UserLoginResultPo userLoginResultPo = BaseActivity.getCurrentUser();
                mService.addQueue(mService.getElemeOrder(userLoginResultPo.getCode(), page), orderSuccessListener(),ordererrorListener());
            }
        });
    }
    /*********
     * 获取待支付订单
     *
     */
    @Override
    public void getOrderPaying(final int page) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // The request is built by getAllOrder with the user code and the page unchanged.
                // The reply is parsed into OrderPayPo items like every other list query.
                UserLoginResultPo userLoginResultPo = BaseActivity.getCurrentUser();
                mService.addQueue(mService.getAllOrder(userLoginResultPo.getCode(), page), orderSuccessListener(),ordererrorListener());
            }
        });
    }

    @Override
    public void getCPS(final int page) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // Also reported through sucListener, so the reply's result.data must hold
                // OrderPayPo-shaped items, like the other list queries.
                UserLoginResultPo userLoginResultPo = BaseActivity.getCurrentUser();
                mService.addQueue(mService.getCpsOrder(userLoginResultPo.getCode(), page), orderSuccessListener(),ordererrorListener());
            }
        });
    }

    @Override
    public void getQrOrder(final int page, final String type) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // The type string goes to getQrOrder unchanged, together with the page. Results
                // land in mView like the other list queries.
                UserLoginResultPo userLoginResultPo = BaseActivity.getCurrentUser();
                mService.addQueue(mService.getQrOrder(userLoginResultPo.getCode(), page, type), orderSuccessListener(), ordererrorListener());
            }
        });
    }

    /**
     * 取消订单
     *
     */
    @Override
    public void cancelOrder(final String orderId) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                    UserLoginResultPo userLoginResultPo = BaseActivity.getCurrentUser();
                    // On success a confirmation alert is shown and mDetailView.setResult is
                    // called, so this method needs the DetailView constructor. Transport errors go
                    // to the generic BaseActivity.errorListener instead.
                    mService.addQueue(mService.cancelOrder(userLoginResultPo.getCode(), orderId),
                            cancelOrderSuccessListener(), BaseActivity.errorListener());

            }
        });
    }

    /*********
     * 获取订单列表成功
     */
    Response.Listener<JSONObject> sucListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            try {
                // result.data holds a JSON array as text, which Gson maps to List<OrderPayPo>. A
                // non-0000 code shows the server message. A missing key or malformed data ends in
                // the catch. Both paths end with mView.setData(null).
                if (response.getString("resultCode").equals("0000")) {
                    String datas = response.getJSONObject("result").getString("data");
                    List<OrderPayPo> orderPayPos = GsonUtil.create().fromJson(datas, new TypeToken<List<OrderPayPo>>() {
                    }.getType());
                    mView.setData(orderPayPos);
                } else {
                    BaseActivity.showErrorMessage(mAct,response);
                    mView.setData(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                BaseActivity.showErrorMessage(mAct);
                mView.setData(null);
            }

        }
    };
    /**
     * A transport failure only clears the list with setData(null). Unlike the non-0000 path of
     * sucListener, no message is shown.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            mView.setData(null);
        }
    };
    /*********
     * 获取订单列表
     */
    private Response.Listener<JSONObject> orderSuccessListener() {
        // Returns the single shared field instead of a new listener. Every list query on this
        // instance therefore reports through the same mView.
        return sucListener;
    }
    /**
     * Shared transport-error counterpart of orderSuccessListener. It is used by the same list
     * queries.
     */
    private Response.ErrorListener ordererrorListener() {
        return errorListener;
    }
    /*********
     * 取消订单成功
     *
     * @return
     */
    private Response.Listener<JSONObject> cancelOrderSuccessListener() {
        // A new listener is built for each call. The progress dialog is dismissed before parsing,
        // so it closes on success, server error and parse failure alike.
        Response.Listener<JSONObject> cancelListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        BaseActivity.showAlertDialog("取消订单成功");
                        mDetailView.setResult();
                    } else {
                        BaseActivity.showErrorMessage(mAct, response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(mAct);
                }

            }
        };
        return cancelListener;
    }

    /*********
     * 支付
     *
     * @return
     */
    private Response.Listener<JSONObject> paySuccessListener() {
        Response.Listener<JSONObject> payListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        // result is read as text, and every backslash is removed before spsPay
                        // receives it. In Java source, "\\\\" is the regex \\, which matches one
                        // backslash, so {\"a\":1} becomes {"a":1}.
                        BaseActivity.spsPay(response.getString("result").replaceAll("\\\\",""));
                    } else {
                        BaseActivity.showErrorMessage(mAct, response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(mAct);
                }
            }

        };
        return payListener;
    }
    /**
     * Handles the reply the same way paySuccessListener does: on "0000" the backslash-stripped
     * result goes to spsPay; otherwise the error is shown.
     */
    private Response.Listener<JSONObject> payJZBListener(final String pay) {
        Response.Listener<JSONObject> payListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        BaseActivity.spsPay(response.getString("result").replaceAll("\\\\",""));
                    } else {
                        BaseActivity.showErrorMessage(mAct, response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(mAct);
                }
            }

        };
        return payListener;
    }


    /*********
     * 订单支付
     *
     * @param orderid
     * @param code
     */
    @Override
    public void dopay(final String orderid, final String code) {
        // No current user is read here; the caller supplies code. The chooser's PAY_SOURCE_JD
        // branch passes the logged-in user's code as that value.
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(mService.dopay(orderid, code), dopaySuccessListener(),BaseActivity.errorListener());
            }
        });
    }

    private Response.Listener<JSONObject> dopaySuccessListener() {
        Response.Listener<JSONObject> payListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Dismisses the progress dialog that the chooser showed before calling dopay or
                // SNdoPay. Otherwise it follows the same backslash stripping and spsPay hand-off
                // as paySuccessListener.
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        BaseActivity.spsPay(response.getString("result").replaceAll("\\\\",""));
                    } else {
                        BaseActivity.showErrorMessage(mAct, response);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(mAct);
                }
            }

        };
        return payListener;
    }

    /*********
     * 获取苏宁订单列表
     *
     */
    @Override
    public void SNOrderList(final String end_time, final int page) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // Passes end_time and page to OrderService. The reply is parsed into pages of
                // SNOrderListPo for mSNorderView.
                mService.addQueue(mService.SNOrderList(end_time, page), SNOrderListSuccessListener(), BaseActivity.errorListener());
            }
        });
    }

    /** 获取苏宁订单列表
     * @param end_time
     */
    @Override
    public void SNOrderList(final String end_time) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // Reply handling is shared with the paged overload; only the request that
                // OrderService builds differs.
                mService.addQueue(mService.SNOrderList(end_time), SNOrderListSuccessListener(), BaseActivity.errorListener());
            }
        });
    }

    @Override
    public void SNOrderDetail(String code,String orderid) {
        // Unlike its neighbours, the request is queued directly on the calling thread, not through
        // App.getInstance().start. The user code comes from the caller, and the reply fills
        // mSNOrderDetailView.
        mService.addQueue(mService.SNOrderListDetail(code,orderid), SNOrderListDetailSuccessListener(), BaseActivity.errorListener());
    }
    /*********
     * 获取苏宁订单列表成功
     *
     * @return
     */
    private Response.Listener<JSONObject> SNOrderListSuccessListener() {
        Response.Listener<JSONObject> snOrderListPoListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {

                    if (response.getString("resultCode").equals("0000")) {
                        // The characters $, { and } are stripped from the raw result text before
                        // the isBlank check. A result such as {} is reduced to nothing, and the
                        // view gets a null list with zero pages.
                        if (StringUtil.isBlank(response.getString("result").replaceAll("[${}]", ""))) {
                            mSNorderView.setSNOrderList(null, 0);
                        } else {
                            JSONObject jsonObject = response.getJSONObject("result");

                            // total arrives as a string. Integer.parseInt throws on a non-number,
                            // and the catch then reports an empty list and shows a generic error.
                            int total = Integer.parseInt(jsonObject.getString("total"));/*订单总数*/
                            int pageSum = 0;
                            if (total == 0) {
                                pageSum = 0;
                            } else {
                                // Ten orders per page, rounded up. For example, total 23 gives
                                // 23/10 = 2 plus 1 for the remainder 3, so 3 pages; total 20 gives
                                // exactly 2.
                                pageSum = total / 10 + (total % 10 > 0 ? 1 : 0);  /*总页数*/

                            }
                            String orders = jsonObject.getString("orders");/*某页数据*/
                            // orders holds only the requested page as a JSON array, which Gson
                            // maps to SNOrderListPo items.
                            List<SNOrderListPo> list = GsonUtil.create().fromJson(orders, new TypeToken<List<SNOrderListPo>>() {
                            }.getType());
                            mSNorderView.setSNOrderList(list, pageSum);
                        }

                    } else {
                        // A non-0000 code shows the server message and still sends a null list
                        // with zero pages to the view.
                        BaseActivity.showErrorMessage(mAct, response);
                        mSNorderView.setSNOrderList(null, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(mAct);
                    mSNorderView.setSNOrderList(null, 0);
                }
            }

        };

        return snOrderListPoListener;
    }
    /*********
     * 获取苏宁订单列表详情成功
     *
     * @return
     */
    private Response.Listener<JSONObject> SNOrderListDetailSuccessListener() {
        Response.Listener<JSONObject> snOrderListDetailPoListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {

                    if (response.getString("resultCode").equals("0000")) {
                        // An empty result clears both the consignee and the goods. setOrderDetail
                        // is not called in that case.
                        if (StringUtil.isBlank(response.getString("result").replaceAll("[${}]", ""))) {
                            mSNOrderDetailView.setConsignee(null);
                            mSNOrderDetailView.setGoodsList(null);
                        } else {
                            JSONObject jsonObject = response.getJSONObject("result");

                            if (jsonObject != null) {
                                // consignee is read as nested JSON text and mapped to
                                // OrderDetailConsigneePo. response.getJSONObject("result") returns
                                // the same object that jsonObject already holds.
                                OrderDetailConsigneePo consignPo = GsonUtil.create().fromJson(response.getJSONObject("result").getString("consignee"), OrderDetailConsigneePo.class);
                                mSNOrderDetailView.setConsignee(consignPo);
                                List<GoodsListPo> goods_list = GsonUtil.create().fromJson(jsonObject.getString("goods"), new TypeToken<List<GoodsListPo>>() {
                                }.getType());
                                mSNOrderDetailView.setGoodsList(goods_list);
                                // Each scalar below is read with a throwing getter. If one is
                                // missing, for example diff_time, the catch runs after
                                // setConsignee and setGoodsList have already been called. It then
                                // overwrites both with null, and setOrderDetail is skipped.
                                String tip = jsonObject.getString("tip");
                                boolean count_down = jsonObject.getBoolean("count_down");
                                long diff_time = jsonObject.getLong("diff_time");
                                String freight = jsonObject.getString("freight");
                                String total_amount = jsonObject.getString("total_amount");
                                String order_id = jsonObject.getString("order_id");
                                String snorderid = jsonObject.getString("snorderid");
                                String create_time = jsonObject.getString("create_time");
                                String status = jsonObject.getString("status");
                                String pay_status = jsonObject.getString("pay_status");
                                String ship_status = jsonObject.getString("ship_status");
                                // The eleven values are passed by position, so their order must
                                // match the parameter list of setOrderDetail.
                                mSNOrderDetailView.setOrderDetail(tip,count_down,diff_time,freight,total_amount,order_id,snorderid,create_time,status,pay_status,ship_status);
                            }

                        }
                    } else {
                        BaseActivity.showErrorMessage(mAct, response);
                        mSNOrderDetailView.setConsignee(null);
                        mSNOrderDetailView.setGoodsList(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(mAct);
                    mSNOrderDetailView.setConsignee(null);
                    mSNOrderDetailView.setGoodsList(null);
                }
            }

        };

        return snOrderListDetailPoListener;
    }



    @Override
    public void SNdoPay(final String payCode, final String ordercode) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // Shares dopaySuccessListener with dopay, so the reply path is the same: dismiss
                // the dialog, strip backslashes, call spsPay. Only the OrderService request
                // differs.
                mService.addQueue(mService.SNdopay(payCode, ordercode), dopaySuccessListener(),BaseActivity.errorListener());
            }
        });
    }

    @Override
    public void NewSNOrderTracking(final String code, final String snOrderId, final String itemId, final String bn, final String latest) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // latest is forwarded with the other identifiers. The reply reaches
                // mNewSNorderTrackingView as raw transferInfo text rather than a parsed list.
                mService.addQueue(mService.NewSNOrderTracking(code,snOrderId,itemId,bn,latest), NewSNOrderTrackingSuccessListener(), BaseActivity.errorListener());
            }
        });
    }
    @Override
    public void SNOrderTracking(final String code, final String snOrderId, final String itemId, final String bn) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // The reply is parsed into a SNOrderTrackingPo list for mSNorderTrackingView,
                // which the SNorderTrackingView constructor must have set.
                mService.addQueue(mService.SNOrderTracking(code,snOrderId,itemId,bn), SNOrderTrackingSuccessListener(), BaseActivity.errorListener());
            }
        });
    }

    @Override
    public void SNOrderCancel(final String code, final String orderid) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // The request comes from OrderService.SNOrderCancle. The reply is reduced to one
                // boolean for mSNorderCancelView.
                mService.addQueue(mService.SNOrderCancle(code,orderid), SNOrderCancelSuccessListener(), BaseActivity.errorListener());
            }
        });
    }

    /*********
     * 获取苏宁订单物流成功
     *
     * @return
     */
    private Response.Listener<JSONObject> SNOrderTrackingSuccessListener() {
        Response.Listener<JSONObject> snOrderTrackingPoListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        // getJSONObject throws if result is missing or is not an object, so that
                        // case goes to the catch. The catch clears the list but, unlike the
                        // non-0000 path, shows no message.
                        if (response.getJSONObject("result") != null) {
                            JSONObject jsonObjectResult = response.getJSONObject("result");
                            // transferInfo is a JSON array as text, which Gson maps to
                            // SNOrderTrackingPo entries.
                            List<SNOrderTrackingPo> list = GsonUtil.create().fromJson(jsonObjectResult.getString("transferInfo"), new TypeToken<List<SNOrderTrackingPo>>() {
                            }.getType());
                            mSNorderTrackingView.setSNOrderTracking(list);
                        } else {
                            mSNorderTrackingView.setSNOrderTracking(null);
                            BaseActivity.showAlertDialog("请求失败，请重试");
                        }
                    } else {
                        mSNorderTrackingView.setSNOrderTracking(null);
                        BaseActivity.showErrorMessage(mAct, response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mSNorderTrackingView.setSNOrderTracking(null);
                }
            }

        };

        return snOrderTrackingPoListener;
    }
    /*********
     * 获取苏宁订单物流新成功
     *
     * @return
     */
    private Response.Listener<JSONObject> NewSNOrderTrackingSuccessListener() {
        Response.Listener<JSONObject> snOrderTrackingPoListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {

                    if (response.getString("resultCode").equals("0000")) {
                        // Same $/{/} stripping and blank check as the list listener. An empty
                        // result gives the view null.
                        if (StringUtil.isBlank(response.getString("result").replaceAll("[${}]", ""))) {
                            mNewSNorderTrackingView.setNewSNOrderTracking(null);
                        } else {
                            JSONObject jsonObject = response.getJSONObject("result");
                            if (jsonObject != null) {
                                // transferInfo is handed to the view as text, without parsing
                                // here.
                                String transferInfo = jsonObject.getString("transferInfo");
                                mNewSNorderTrackingView.setNewSNOrderTracking(transferInfo);
                            }
                        }
                    } else {
                        BaseActivity.showErrorMessage(mAct, response);
                        mNewSNorderTrackingView.setNewSNOrderTracking(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(mAct);
                    mNewSNorderTrackingView.setNewSNOrderTracking(null);
                }
            }

        };

        return snOrderTrackingPoListener;
    }
    /*********
     * 取消苏宁订单成功
     *
     * @return
     */
    private Response.Listener<JSONObject> SNOrderCancelSuccessListener() {
        Response.Listener<JSONObject> snOrderTrackingPoListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {

                    if (response.getString("resultCode").equals("0000")) {
                        // An empty result counts as a failed cancellation and reports false.
                        if (StringUtil.isBlank(response.getString("result").replaceAll("[${}]", ""))) {
                            mSNorderCancelView.setSNorderCancel(false);
                        } else {
                            JSONObject jsonObject = response.getJSONObject("result");
                            if (jsonObject != null) {
                                // info must be a boolean, or the text true or false. Any other
                                // value throws, and the catch reports false with a generic error.
                                Boolean info = jsonObject.getBoolean("info");
                                mSNorderCancelView.setSNorderCancel(info);
                            }
                        }
                    } else {
                        BaseActivity.showErrorMessage(mAct, response);
                        mSNorderCancelView.setSNorderCancel(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(mAct);
                    mSNorderCancelView.setSNorderCancel(false);

                }
            }

        };

        return snOrderTrackingPoListener;
    }

    /*********
     * SD订单取消成功
     *
     * @return
     */
    private Response.Listener<JSONObject> SDOrderCancelSuccessListener() {
        Response.Listener<JSONObject> sdOrderCancelPoListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {

                    if (response.getString("resultCode").equals("0000")) {
                        // Here result itself is the boolean, not an object, so it is read straight
                        // from the top-level response. A non-boolean result goes to the catch and
                        // reports false.
                        boolean status = response.getBoolean("result");
                        mSDOrderCancelView.setSDOrderCancel(status);
                    } else {
                        BaseActivity.showErrorMessage(mAct, response);
                        mSDOrderCancelView.setSDOrderCancel(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(mAct);
                    mSDOrderCancelView.setSDOrderCancel(false);

                }
            }

        };

        return sdOrderCancelPoListener;
    }

    //Sandbao 注册状态：0未注册，1已授权，2未授权
    private int isRegisterSandbao = 0;
    /**
     * Assigned each time paySandBao takes the unregistered branch. The registration confirm
     * listener dismisses it on a "0000" reply.
     */
    private SandbaoRegisterDialog sandbaoRegisterDialog = null;
    /**
     * Filled by the SMS request's success listener and read when the user confirms. If confirm is
     * pressed before that reply arrives, the initial value is sent.
     */
    private String smsSendNo = "";



    /**
     * Static, so a dialog created by any instance can be closed by cancelDialog() and by the other
     * listeners. It also keeps a reference to the Activity it was built with until the next
     * showPayMethod replaces it.
     */
    private static ChoicePayMethodDialog mDialog;
    /**
     * Replaced on every showErrorDialog call. The retry click reads this field, so it dismisses
     * the dialog shown most recently.
     */
    private Dialog mChoicePayMethodErrorDialog;

    /**
     * Source 0 sends the direct pay request at once. Any other source closes the progress dialog
     * and opens the chooser flow through getPayMode, which carries the source on to PayService.
     */
    public void pay(int source, final String orderid) {
        //选择支付方式
        if (source != 0) {
            BaseActivity.dismissDialog();
            getPayMode(source, orderid);
            return;
        }
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                UserLoginResultPo userLoginResultPo = BaseActivity.getCurrentUser();
                mService.addQueue(mService.pay(userLoginResultPo.getCode(), orderid, userLoginResultPo.getSession_id()), paySuccessListener(), BaseActivity.errorListener());
            }
        });

    }

    /**
     * Branches the same way as pay(int, String). The direct path differs only in using
     * payJZBListener for the reply.
     */
    public void payJZB(int source, final String orderid) {
        //选择支付方式
        if (source != 0) {
            BaseActivity.dismissDialog();
            getPayMode(source, orderid);
            return;
        }
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                UserLoginResultPo userLoginResultPo = BaseActivity.getCurrentUser();
                mService.addQueue(mService.pay(userLoginResultPo.getCode(), orderid, userLoginResultPo.getSession_id()), payJZBListener(orderid), BaseActivity.errorListener());
            }
        });

    }

    /**
     * A nonzero source switches to the chooser flow. Zero falls through to the two-string dopay
     * request.
     */
    public void dopay(int source, final String orderid, String date) {
        //选择支付方式
        if (source != 0) {
            BaseActivity.dismissDialog();
            getPayMode(source, orderid);
            return;
        }
        dopay(orderid, date);
    }

    /**
     * Mirrors dopay(int, ...): a nonzero source opens the chooser, and zero sends SNdoPay with the
     * two strings.
     */
    public void SNdoPay(int source, final String orderid, String date) {
        //选择支付方式
        if (source != 0) {
            BaseActivity.dismissDialog();
            getPayMode(source, date);
            return;
        }
        SNdoPay(orderid, date);
    }

    /**
     * 获取可用的支付方式，13、14 对应不同的来源参数，其他来源为 "0"
     *
     * @param from
     */
    public void getPayMode(final int from, final String orderid) {
        // Maps the int source to the string that PayService.getPayMode expects. PAY_SOURCE_JD
        // gives "1" and PAY_SOURCE_SN gives "2"; with no match, the default "0" stays.
        String source = "0";
        switch (from) {
            case PayService.PAY_SOURCE_JD:
                source = "1";
                break;
            case PayService.PAY_SOURCE_SN:
                source = "2";
                break;
        }

        //查询 Sandbao 用户注册及授权状态
        getSandbaoUserInfo(from,orderid);

        // The user-info request is queued before the pay-mode request, but the two replies can
        // arrive in either order. If the chooser already exists, the user-info listener updates it
        // through mDialog. Otherwise showPayMethod copies isRegisterSandbao when it builds the
        // dialog.
        PayService payService = new PayService();
        // A copy is needed because source is reassigned in the switch, so it is not effectively
        // final and cannot be captured by the anonymous Runnable.
        String finalSource = source;
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // With no current user nothing is queued and neither listener runs, so neither the
                // chooser nor the error dialog appears.
                if (BaseActivity.getCurrentUser() != null) {
                    payService.addQueue(payService.getPayMode(orderid, finalSource, BaseActivity.getCurrentUser().getCode()),
                            getPayModeSuccessListener(from,orderid), getPayModeErrorListener(from,orderid));
                }
            }
        });

    }

    private Response.Listener<JSONObject> getPayModeSuccessListener(final int from, final String orderid) {
        Response.Listener<JSONObject> getPayModeSuccessListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    // Every failure here ends in showErrorDialog and its retry button rather than
                    // a plain message. That covers a non-0000 code, a missing result, an empty
                    // paymode list and a parse exception.
                    if (response.getString("resultCode").equals("0000")) {
                        JSONObject jsonObjectResult = response.getJSONObject("result");
                        if (jsonObjectResult != null) {
                            // The result object is turned back into text with toString and mapped
                            // by Gson to PayMethodPo.
                            PayMethodPo mPayMethodPo = GsonUtil.create().fromJson(jsonObjectResult.toString(), PayMethodPo.class);
                            // An empty paymode list is treated like a failure because there is
                            // nothing to choose.
                            if (mPayMethodPo.getPaymode().size() == 0) {
                                showErrorDialog(from, orderid);
                            } else {
                                showPayMethod(from, orderid, mPayMethodPo);
                            }
                        } else {
                            showErrorDialog(from, orderid);
                        }
                    } else {
                        showErrorDialog(from, orderid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showErrorDialog(from, orderid);
                }
            }
        };

        return getPayModeSuccessListener;
    }


    private Response.ErrorListener getPayModeErrorListener(final int from, final String orderid) {
        Response.ErrorListener getPayModeErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport errors also lead to the retry dialog. The same from and orderid are
                // captured, so a retry repeats the whole getPayMode sequence, including the
                // user-info request.
                BaseActivity.dismissDialog();
                showErrorDialog(from, orderid);
            }
        };

        return getPayModeErrorListener;
    }

    private void showErrorDialog(final int from, final String orderid) {
        // Android rejects windows for an Activity that is finishing, so the dialog is skipped
        // here. In that case no error UI appears at all.
        if (mAct == null || mAct.isFinishing()) {
            return;
        }
        mChoicePayMethodErrorDialog = new ChoicePayMethodErrorDialog(mAct, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying issues fresh user-info and pay-mode requests with the original from and
                // orderid. A later failure builds a new error dialog.
                mChoicePayMethodErrorDialog.dismiss();
                getPayMode(from, orderid);
            }
        });
        mChoicePayMethodErrorDialog.show();
    }

    private void showPayMethod(final int from,final String orderid, PayMethodPo po) {
        // Built on the current mAct with the parsed pay modes. The callback receives the chosen
        // type and, for staged payment, the selected RulesPo.
        mDialog = new ChoicePayMethodDialog(mAct, po, new ChoicePayMethodDialog.ChoicePayMethodCallBack() {
            @Override
            public void onItemSelectClick(String type,RulesPo rulesPo) {

                try {
                    // The analytics call is wrapped so that any exception is only printed and
                    // payment continues. The event value joins the order id and type, as in
                    // 42;payType->X.
                    HashMap hashMap = new HashMap<>();
                    hashMap.put("orderid", orderid + ";payType->"+type);
                    MyProtocol.UMaccount("MobClickEventID0047", hashMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // These statics record the current activity and order on every selection, before
                // whichever payment branch follows.
                PayService.PAY_FROM = BaseActivity.myActivity;
                PayService.PAY_FROM_ORDER = orderid;
                // Both TYPE_SANDBAO_PAY and TYPE_SANDKA_PAY go through paySandBao, which first
                // checks isRegisterSandbao before any payment request.
                if(type.equals(PayType.TYPE_SANDBAO_PAY) || type.equals(PayType.TYPE_SANDKA_PAY)){
                    BaseActivity.showProgressDialog();
                    paySandBao(from,orderid,type);
                }else if(PayType.TYPE_SAND_PAY.equals(type)){
                    // TYPE_SAND_PAY keeps the per-source requests. PAY_SOURCE_SN uses SNdoPay with
                    // the user's code and the order id, PAY_SOURCE_JD uses dopay, and any other
                    // source uses pay(orderid), the source-0 path.
                    switch (from) {
                        case PayService.PAY_SOURCE_SN:
                            UserLoginResultPo userLoginResultPo = BaseActivity.getCurrentUser();
                            // With no logged-in user this branch does nothing, and no progress
                            // dialog is shown.
                            if (userLoginResultPo != null) {
                                BaseActivity.showProgressDialog();
                                SNdoPay(userLoginResultPo.getCode(), orderid);
                            }
                            break;
                        case PayService.PAY_SOURCE_JD:
                            UserLoginResultPo userLoginResultPo1 = BaseActivity.getCurrentUser();
                            if (userLoginResultPo1 != null) {
                                BaseActivity.showProgressDialog();
                                dopay(orderid, userLoginResultPo1.getCode());
                            }
                            break;
                        default:
                            BaseActivity.showProgressDialog();
                            pay(orderid);
                            break;
                    }
                }else if(PayType.TYPE_STAGE_PAY.equals(type)){
                    // Staged payment is the only type that passes a rule id, through the
                    // four-argument goPay. It also shows no progress dialog first.
                    goPay(from,orderid,type,rulesPo.getId());
                }else if(PayType.TYPE_BANKAPP_PAY.equals(type)){
                    // The remaining types each show progress and call the three-argument goPay.
                    // The reply listener picks the launcher by the same type string.
                    BaseActivity.showProgressDialog();
                    goPay(from,orderid,type);
                }else if(PayType.TYPE_WXAPP_PAY.equals(type)){
                    BaseActivity.showProgressDialog();
                    goPay(from,orderid,type);
                }else if(PayType.TYPE_WXMINI_PAY.equals(type)){
                    BaseActivity.showProgressDialog();
                    goPay(from,orderid,type);
                }else if(PayType.TYPE_RMB.equals(type)){
                    BaseActivity.showProgressDialog();
                    goPay(from,orderid,type);
                }else if(PayType.TYPE_UNION_PAY.equals(type)){
                    BaseActivity.showProgressDialog();
                    goPay(from,orderid,type);
                }else if (PayType.TYPE_ALI_PAY.equals(type)) {
                    BaseActivity.showProgressDialog();
                    goPay(from,orderid,type);
                }

            }

            @Override
            public void onItemCheckClick(boolean isCheck) {
            }
        });
        // Passes whatever isRegisterSandbao holds now, which is still 0 if the user-info reply has
        // not arrived yet.
        mDialog.setIsAuthorSandBao(isRegisterSandbao);
        mDialog.show();
    }

    /*********
     * 设置 Sandbao 授权
     *
     * @param
     */
    private void setSandBaoUserAuhtorized(final int from,final String orderid,final String type) {
        // Asks the server to authorize the current user. On status "1" the listener goes straight
        // to goPay with the same from, orderid and type. Transport errors go to
        // goSandbaoUserInfoListener.
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                if (BaseActivity.getCurrentUser() != null) {
                    UserLoginResultPo userLoginResultPo = BaseActivity.getCurrentUser();
                    mService.addQueue(mService.setSandBaoUserAuhtorized(userLoginResultPo.getCode()), setSandBaoAuthSuccessListener(from,orderid,type), goSandbaoUserInfoListener());
                }
            }
        });
    }
    /*********
     * 获取 Sandbao 用户信息
     *
     * @param from
     * @param
     */
    private void getSandbaoUserInfo(final int from,final String orderid) {
        // Its reply only updates isRegisterSandbao and the open chooser; it never starts a payment
        // by itself.
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                if (BaseActivity.getCurrentUser() != null) {
                    UserLoginResultPo userLoginResultPo = BaseActivity.getCurrentUser();
                    mService.addQueue(mService.getSandbaoUserinfo(userLoginResultPo.getCode()), goSandbaoUserinfoSuccessListener(from,orderid), goSandbaoUserInfoListener());
                }
            }
        });
    }
    /*********
     * 获取 Sandbao 注册短信验证码
     *
     * @param
     */
    private void getRegisterSandbaoInfo() {
        // The success listener stores smsSendNo, which the later registration confirm sends back
        // together with the code the user typed.
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                if (BaseActivity.getCurrentUser() != null) {
                    UserLoginResultPo userLoginResultPo = BaseActivity.getCurrentUser();
                    mService.addQueue(mService.getSandbaoRegisterSms(userLoginResultPo.getCode()), goRegisterSdbSmsSuccessListener(), goSandbaoUserInfoListener());
                }
            }
        });
    }
    /*********
     * 使用短信验证码注册 Sandbao
     *
     * @param
     */
    private void getRegisterSandbao(final String smsSendNo,String smsCode,final int from, final String orderid,final String payType) {
        // smsSendNo is passed by value from the field as it is when the user confirms. A reply to
        // a later SMS request does not affect a confirm already sent.
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                if (BaseActivity.getCurrentUser() != null) {
                    UserLoginResultPo userLoginResultPo = BaseActivity.getCurrentUser();
                    mService.addQueue(mService.getSandbaoRegister(userLoginResultPo.getCode(),smsSendNo,smsCode), goRegisterSandbaoConfirmSuccessListener(from,orderid,payType), goSandbaoUserInfoListener());
                }
            }
        });
    }
    /*********
     * 设置 Sandbao 授权成功
     *
     * @return
     */
    private Response.Listener<JSONObject> setSandBaoAuthSuccessListener(final int from, final String orderid,final String type) {
        Response.Listener<JSONObject> setSandBaoAuthSuccessListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        String result = response.getString("result");
                        JSONObject jsonObjectResult = response.getJSONObject("result");
                        // status is compared as the string "1". Any other value shows the server
                        // message and stops without paying.
                        String status = jsonObjectResult.getString("status");
                        if(status.equals("1")){
                            //授权成功 调用统一收银台
                            goPay(from,orderid,type);
                        }else{
                            BaseActivity.showErrorMessage(mAct, response);
                        }
                    } else {
                        BaseActivity.showErrorMessage(mAct, response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(mAct);
                }

            }

        };

        return setSandBaoAuthSuccessListener;
    }
    /*********
     * 获取 Sandbao 用户信息成功
     *
     * @return
     */
    private Response.Listener<JSONObject> goSandbaoUserinfoSuccessListener(final int from, final String orderid) {
        Response.Listener<JSONObject> goSandbaoUserinfoSuccessListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        String result = response.getString("result");
                        JSONObject jsonObjectResult = response.getJSONObject("result");
                        // If data or userId is null, the call throws. The catch then shows a
                        // generic error and leaves isRegisterSandbao at its previous value.
                        SandBaoRegisterBean sandBaoRegisterBean = GsonUtil.create().fromJson(response.getString("result"), SandBaoRegisterBean.class);
                        // Treated as unregistered only when the returned userId is empty and the
                        // helper check on "com.brivivan.sandbao" returns false. If either condition
                        // fails, the state comes from getAuthorized(): 1 means authorized,
                        // anything else means not authorized.
                        if((sandBaoRegisterBean.getData().getUserId().isEmpty()) && ( a.a(BaseActivity.myActivity, "com.brivivan.sandbao") == false) ){
                            isRegisterSandbao = 0;//未注册（没有 Sandbao APP）
                        }else{
                            if(sandBaoRegisterBean.getData().getAuthorized() == 1){
                                isRegisterSandbao = 1;//已授权
                            }else{
                                isRegisterSandbao = 2;//未授权
                            }
                        }
                        // Updates the chooser if it is already open, since the pay-mode reply may
                        // have arrived first.
                        if (mDialog != null) {
                            mDialog.setIsAuthorSandBao(isRegisterSandbao);
                        }
                    } else {
                        BaseActivity.showErrorMessage(mAct, response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(mAct);
                }

            }

        };

        return goSandbaoUserinfoSuccessListener;
    }


    /**
     * Shared by the user-info, SMS, registration and authorization requests. It forwards to
     * BaseActivity.errorListener(error) without touching isRegisterSandbao or any dialog.
     */
    private Response.ErrorListener goSandbaoUserInfoListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
            }
        };
    }

    private void paySandBao(final int from, final String orderid,final String payType) {

        // The branch depends on the state left by the last user-info or registration reply. Only
        // 0, 1 and 2 are ever assigned, and each has its own branch.
        if(isRegisterSandbao == 1){//已授权，直接支付
            goPay(from,orderid,payType);
        }else if(isRegisterSandbao == 0){//未注册，弹框
            // The two boolean flags reach SandbaoRegisterDialog through its arguments bundle from
            // newInstance.
            Bundle mBundle = new Bundle();
            mBundle.putBoolean("dialog_back",true);
            mBundle.putBoolean("dialog_cancelable_touch_out_side",false);
            sandbaoRegisterDialog = (SandbaoRegisterDialog) SandbaoRegisterDialog.Companion.newInstance(SandbaoRegisterDialog.class,mBundle);
            // Shown through BaseActivity.myActivity's fragment manager, but tagged with the class
            // name of mAct.
            sandbaoRegisterDialog.show(BaseActivity.myActivity.getSupportFragmentManager(), mAct.getClass().getName());
            sandbaoRegisterDialog.setOnClickListener(new SandbaoRegisterDialog.IPayPwdClickReturn() {
                @Override
                public void confirmRegister(boolean SendorConfirm,String smsCode) {
                    // Confirming shows progress and sends the typed code with the stored
                    // smsSendNo. A status-1 reply then pays directly.
                    BaseActivity.showProgressDialog();
                    getRegisterSandbao(smsSendNo,smsCode,from,orderid,payType);
                }

                @Override
                public void smsSend(boolean SendorConfirm) {
                    //请求短信验证码
                    if(SendorConfirm){
                        // Only a true flag requests an SMS code; a false value is ignored.
                        getRegisterSandbaoInfo();
                    }
                }
            });
        }else if(isRegisterSandbao == 2){//未授权
            setSandBaoUserAuhtorized(from,orderid,payType);
        }
    }

    /*********
     * 获取 Sandbao 注册短信成功
     *
     * @return
     */
    private Response.Listener<JSONObject> goRegisterSdbSmsSuccessListener() {
        Response.Listener<JSONObject> goRegisterSdbSmsSuccessListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        String result = response.getString("result");
                        JSONObject jsonObjectResult = response.getJSONObject("result");
                        // smsSendNo sits under result.data. A missing data object or key throws
                        // and leaves the earlier smsSendNo in place.
                        JSONObject data = jsonObjectResult.getJSONObject("data");
                        smsSendNo = data.getString("smsSendNo");
                    } else {
                        BaseActivity.showErrorMessage(mAct, response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(mAct);
                }

            }

        };

        return goRegisterSdbSmsSuccessListener;
    }

    /*********
     * Sandbao 注册确认成功
     *
     * @return
     */
    private Response.Listener<JSONObject> goRegisterSandbaoConfirmSuccessListener(final int from, final String orderid,final String payType) {
        Response.Listener<JSONObject> goRegisterSandbaoConfirmSuccessListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        String result = response.getString("result");
                        JSONObject jsonObjectResult = response.getJSONObject("result");
                        // status is read as an int here, unlike the string comparison in the
                        // authorization listener.
                        int status = jsonObjectResult.getInt("status");
                        if(status == 1){
                            // Setting the state to 1 lets a later SandBao-type choice on this
                            // instance pay directly without registering again.
                            isRegisterSandbao = 1;//注册成功，直接支付
                            BaseActivity.showProgressDialog();
                            goPay(from,orderid,payType);
                        }
                        // The register dialog closes on any "0000" reply, whether or not status
                        // was 1. Other codes leave it open for another try.
                        sandbaoRegisterDialog.dismiss();//关闭窗口
                    } else {
                        BaseActivity.showErrorMessage(mAct, response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(mAct);
                }

            }

        };
        return goRegisterSandbaoConfirmSuccessListener;
    }

    private void goPay(final int from, final String orderid,final String payType) {
        // A new PayService is made for each call, and with no current user nothing is queued. The
        // reply goes to goPayModeSuccessListener, keyed by payType.
        final PayService payService = new PayService();
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                if (BaseActivity.getCurrentUser() != null) {
                    payService.addQueue(payService.goPay(from,orderid,payType, BaseActivity.getCurrentUser().getCode()),
                            goPayModeSuccessListener(payType), goPayModeListener());
                }
            }
        });

    }

    /**
     * Same as the three-argument goPay, but ruleId is also passed. Only the staged-payment choice
     * uses this form.
     */
    private void goPay(final int from, final String orderid, final String payType, final String ruleId) {
        final PayService payService = new PayService();
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                if (BaseActivity.getCurrentUser() != null) {
                    payService.addQueue(payService.goPay(from,orderid,payType,ruleId, BaseActivity.getCurrentUser().getCode()),
                            goPayModeSuccessListener(payType), goPayModeListener());
                }
            }
        });

    }

    private Response.Listener<JSONObject> goPayModeSuccessListener(final String payType) {
        Response.Listener<JSONObject> goPayModeSuccessListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    // resultMessage is read before the switch, so a reply without it ends in the
                    // catch even when the code is "0000".
                    String code = response.getString("resultCode");
                    String message = response.getString("resultMessage");

                    switch (code) {
                        // 500001 and 500003 both offer certification, and 500002 offers card
                        // binding. In these three cases the chooser stays open behind the alert.
                        case "500001": //未实名认证
                            BaseActivity.showAlertDialog( message,"去认证", "返回",v -> {
                                BaseActivity.dismissAlertDialog();
                                CertificationActivity.actionStart();
                            });
                            break;
                        case "500002": //未绑定银行卡
                            BaseActivity.showAlertDialog( message,"去绑卡", "取消",v -> {
                                BaseActivity.dismissAlertDialog();
                                BankCardMainActivity.actionStart();
                            });
                            break;
                        case "500003": //未实名认证
                            BaseActivity.showAlertDialog( message,"去认证", "返回",v -> {
                                BaseActivity.dismissAlertDialog();
                                CertificationActivity.actionStart();
                            });
                            break;
                        case "0000":
                            // On success the static chooser is closed first. payinfo is optional
                            // and stays empty when the result lacks it.
                            cancelDialog();
                            JSONObject result = response.getJSONObject("result");
                            String payInfoSandBao = "";
                            if (result.has("payinfo")) {
                                payInfoSandBao = result.getString("payinfo");
                            }

                            BaseActivity.showProgressDialog();

                            // TYPE_SANDBAO_PAY, TYPE_SANDKA_PAY and TYPE_STAGE_PAY all use
                            // sandBaoPay with payinfo. TYPE_WXMINI_PAY, TYPE_UNION_PAY and
                            // TYPE_ALI_PAY pass the whole result to payThree. TYPE_RMB passes it
                            // to rmb.
                            if(PayType.TYPE_SANDBAO_PAY.equals(payType) || PayType.TYPE_SANDKA_PAY.equals(payType)){
                                BaseActivity.sandBaoPay(payInfoSandBao);
                            }else if(PayType.TYPE_STAGE_PAY.equals(payType)){
                                BaseActivity.sandBaoPay(payInfoSandBao);
                            }else if(PayType.TYPE_WXAPP_PAY.equals(payType)){
                                BaseActivity.wxappPay(payInfoSandBao);
                            }else if(PayType.TYPE_BANKAPP_PAY.equals(payType)){
                                BaseActivity.bankappPay(payInfoSandBao);
                            }else if(PayType.TYPE_WXMINI_PAY.equals(payType)){
                                BaseActivity.payThree(result,payType);
                            }else if(PayType.TYPE_RMB.equals(payType)){
                                BaseActivity.rmb(result);
                            }else if(PayType.TYPE_UNION_PAY.equals(payType)){
                                BaseActivity.payThree(result,payType);
                            }else if(PayType.TYPE_ALI_PAY.equals(payType)){
                                BaseActivity.payThree(result,payType);
                            }

                            break;
                        default:
                            //关闭支付方式选择框
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                            BaseActivity.showErrorMessage(mAct, response);

                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    //关闭支付方式选择框
                    if (mDialog != null) {
                        // A parse failure also closes the chooser before the generic error is
                        // shown.
                        mDialog.dismiss();
                    }
                    BaseActivity.showErrorMessage(mAct);
                }
            }

        };

        return goPayModeSuccessListener;
    }

    /**
     * Static, so a caller without a presenter instance can close the chooser. It only dismisses
     * the dialog and keeps the reference.
     */
    public static void cancelDialog() {
        //支付方式选择框可能尚未创建
        if (mDialog != null) {
            mDialog.dismiss();
        }

    }

    private Response.ErrorListener goPayModeListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //关闭支付方式选择框
                if (mDialog != null) {
                    // A transport error on goPay closes the chooser, then falls back to the shared
                    // BaseActivity error handling.
                    mDialog.dismiss();
                }
                BaseActivity.errorListener(error);
            }
        };
    }




    @Override
    public void stop() {

    }

    /*********
     * 获取SD订单列表成功
     *
     * @return
     */
    private Response.Listener<JSONObject> SDOrderListSuccessListener() {
        Response.Listener<JSONObject> sdOrderListPoListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {

                    if (response.getString("resultCode").equals("0000")) {
                        // Same blank check as the SN list listener. The items are mapped to
                        // SDOrdersPo and reported to mSDOrderView.
                        if (StringUtil.isBlank(response.getString("result").replaceAll("[${}]", ""))) {
                            mSDOrderView.setSDOrderList(null, 0);
                        } else {
                            JSONObject jsonObject = response.getJSONObject("result");

                            int total = Integer.parseInt(jsonObject.getString("total"));/*订单总数*/
                            int pageSum = 0;
                            if (total == 0) {
                                pageSum = 0;
                            } else {
                                // Ten per page, rounded up, as for SN orders. For example, total 7
                                // gives 0 + 1 = 1 page, and total 30 gives 3.
                                pageSum = total / 10 + (total % 10 > 0 ? 1 : 0);  /*总页数*/

                            }
                            String orders = jsonObject.getString("orders");/*某页数据*/
                            List<SDOrdersPo> list = GsonUtil.create().fromJson(orders, new TypeToken<List<SDOrdersPo>>() {
                            }.getType());
                            mSDOrderView.setSDOrderList(list, pageSum);
                        }

                    } else {
                        BaseActivity.showErrorMessage(mAct, response);
                        mSDOrderView.setSDOrderList(null, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(mAct);
                    mSDOrderView.setSDOrderList(null, 0);
                }
            }

        };

        return sdOrderListPoListener;
    }

    @Override
    public void OrderListResult(final String code, final String orderType,final String function, final int page) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // code, orderType, function and page go to OrderService.SDOrderList unchanged. The
                // reply fills mSDOrderView, so this needs the SDOrderView constructor.
                mService.addQueue(mService.SDOrderList(code, orderType,function,page), SDOrderListSuccessListener(), BaseActivity.errorListener());
            }
        });
    }

    @Override
    public void OrderDetailResult(final String sd_orderid,final String userId) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // The reply goes to mSDOrderDetailView, so this needs the three-argument SD
                // constructor.
                mService.addQueue(mService.SDOrderDetail(sd_orderid,userId), SDOrderDetailSuccessListener(), BaseActivity.errorListener());
            }
        });
    }

    @Override
    public void OrderCancelResult(final String sd_orderid, final String userId) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // The reply reaches mSDOrderCancelView as one boolean, using the same
                // three-argument SD constructor.
                mService.addQueue(mService.SDOrderCancel(sd_orderid,userId), SDOrderCancelSuccessListener(), BaseActivity.errorListener());
            }
        });
    }

    /*********
     * 获取SD订单详情成功
     *
     * @return
     */
    private Response.Listener<JSONObject> SDOrderDetailSuccessListener() {
        Response.Listener<JSONObject> sdOrderDetailPoListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {

                    if (response.getString("resultCode").equals("0000")) {
                        if (StringUtil.isBlank(response.getString("result").replaceAll("[${}]", ""))) {
                            mSDOrderDetailView.setSDOrderDetail(null);
                        } else {
                            JSONObject jsonObjectResult = response.getJSONObject("result");
                            // The raw result text is mapped to SDOrderDetailPo in one step. The
                            // getJSONObject call above throws when result is not an object, and
                            // that case ends in the catch.
                            SDOrderDetailPo sdOrderDetailPo = GsonUtil.create().fromJson(response.getString("result"), SDOrderDetailPo.class);
                            mSDOrderDetailView.setSDOrderDetail(sdOrderDetailPo);
                        }
                    } else {
                        BaseActivity.showErrorMessage(mAct, response);
                        mSDOrderDetailView.setSDOrderDetail(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(mAct);
                    mSDOrderDetailView.setSDOrderDetail(null);
                }
            }

        };

        return sdOrderDetailPoListener;
    }

}
