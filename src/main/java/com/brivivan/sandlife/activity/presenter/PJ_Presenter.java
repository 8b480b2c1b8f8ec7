/*
 * Presenter for the PJ screens: each request method first checks that its view was registered,
 * then asks the service from PJ_Contract.getService() to send the request, and hands the parsed
 * reply to that view inside a Volley success listener. Each view sits in its own field and each
 * request touches only that view, so a screen registers just the views it needs through the
 * chained setters and then calls the matching methods. Several methods open the shared
 * BaseActivity progress dialog before sending, and every success listener closes it before
 * parsing. Most parse failures are only printed. Products, order creation and code sending instead
 * show an error or pass an empty result.
 */
package com.brivivan.sandlife.activity.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.brivivan.sandlife.activity.contract.PJ_Contract;
import com.brivivan.sandlife.activity.model.po.PJOrderPo;
import com.brivivan.sandlife.activity.model.po.pj.PJ_BannerPo;
import com.brivivan.sandlife.activity.model.po.pj.PJ_Introduction;
import com.brivivan.sandlife.activity.model.po.pj.PJ_ProductPo;
import com.brivivan.sandlife.activity.model.po.pj.PJ_flightsPo;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.JsonUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.List;

import org.json.JSONObject;

public class PJ_Presenter implements PJ_Contract.Presenter {
    /**
     * Filled once by the constructor through setService, and used by every request method below.
     */
    private PJ_Contract.Service mService;
    private PJ_Contract.BannerView bannerView;
    private PJ_Contract.ProductsView productsView;
    private PJ_Contract.ExchangeView exchangeView;
    private PJ_Contract.IntroductionView introductionView;
    private PJ_Contract.SubmitOrderView submitOrderView;
    private PJ_Contract.BuyTipView buyTipView;
    private PJ_Contract.SendMsgView sendMsgView;
    private PJ_Contract.DoExchangeView doExchangeView;
    private PJ_Contract.ExchangeRuleView exchangeRuleView;
    private PJ_Contract.BuyRuleView buyRuleView;

    public PJ_Presenter() {
        setService();
    }

    /**
     * Public, so the service can be looked up again from PJ_Contract after construction.
     */
    public void setService() {
        mService = PJ_Contract.getService();
    }

    /**
     * Each setter stores its view and returns this, so registration chains, e.g. new
     * PJ_Presenter().setBannerView(a).setProductsView(b).getProducts().
     */
    @Override
    public PJ_Contract.Presenter setBannerView(PJ_Contract.BannerView view) {
        bannerView = view;
        return this;
    }

    @Override
    public PJ_Contract.Presenter setProductsView(PJ_Contract.ProductsView view) {
        productsView = view;
        return this;
    }

    @Override
    public PJ_Contract.Presenter setExchangeView(PJ_Contract.ExchangeView view) {
        this.exchangeView = view;
        return this;
    }

    @Override
    public PJ_Contract.Presenter setIntroductionView(PJ_Contract.IntroductionView view) {
        this.introductionView = view;
        return this;
    }

    @Override
    public PJ_Contract.Presenter setSubmitOrderView(PJ_Contract.SubmitOrderView view) {
        this.submitOrderView = view;
        return this;
    }

    /**
     * 购买退票规则
     */
    @Override
    public PJ_Contract.Presenter setBuyTipView(PJ_Contract.BuyTipView view) {
        this.buyTipView = view;
        return this;
    }

    /**
     * 验证码
     */
    @Override
    public PJ_Contract.Presenter setMsgView(PJ_Contract.SendMsgView view) {
        this.sendMsgView = view;
        return this;
    }

    /**
     * 里程兑机票
     */
    @Override
    public PJ_Contract.Presenter setDoExchangeView(PJ_Contract.DoExchangeView view) {
        this.doExchangeView = view;
        return this;
    }

    /**
     * 里程兑机票规则
     */
    @Override
    public PJ_Contract.Presenter setExchangeRuleView(PJ_Contract.ExchangeRuleView view) {
        this.exchangeRuleView = view;
        return this;
    }

    /**
     * 购买的规则
     */
    @Override
    public PJ_Contract.Presenter setBuyRuleView(PJ_Contract.BuyRuleView view) {
        buyRuleView = view;
        return this;
    }

    @Override
    public void getBanner() {
        // With no banner view the request is skipped, because the success listener calls
        // bannerView without a null check.
        if (bannerView == null) return;
        mService.getBanner(getBannerSuccessListener(), getBannerErrorListener());
    }

    private Response.Listener<JSONObject> getBannerSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Closes the shared progress dialog before parsing, so it closes even when parsing
                // fails.
                BaseActivity.dismissDialog();
                try {
                    // The banner list is read from the "data" key of the object that
                    // JsonUtil.toObjectResult returns for this response.
                    JSONObject data = JsonUtil.toObjectResult(response);
                    List<PJ_BannerPo> lists = JsonUtil.toList(data, "data", PJ_BannerPo.class);
                    bannerView.setBanner(lists);
                } catch (Exception e) {
                    Util.print(e);
                }
            }
        };
    }

    /**
     * A network failure reaches this empty listener, so the banner view gets no call at all.
     */
    private Response.ErrorListener getBannerErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };
    }

    /**
     * Unlike getBanner, this returns the presenter, so it can end a chain of setters.
     */
    @Override
    public PJ_Presenter getProducts() {
        if (productsView == null) return this;
        mService.getProducts(getProductsSuccessListener(), getProductsErrorListener());
        return this;
    }

    private Response.Listener<JSONObject> getProductsSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    // Only resultCode "0000" counts as success; a missing resultCode throws and
                    // lands in the catch below.
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        JSONObject result = response.getJSONObject("result");
                        String data = result.getString("data");
                        // A blank "data" string falls through to setProducts(null), the same as a
                        // non-"0000" code, so every path ends with a setProducts call.
                        if (StringUtil.isNotBlank(data)) {
                            // The anonymous TypeToken subclass keeps the generic type, so Gson
                            // builds a List<PJ_ProductPo> and not a list of maps.
                            List<PJ_ProductPo> lists = GsonUtil.create().fromJson(data,
                                    new TypeToken<List<PJ_ProductPo>>() {
                                    }.getType());
                            productsView.setProducts(lists);
                            return;
                        }
                    } else {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                    }
                    productsView.setProducts(null);
                } catch (Exception e) {
                    Util.print(e);
                    productsView.setProducts(null);
                }

            }
        };
    }

    /**
     * Network errors give the products view no call; only a server reply reaches setProducts.
     */
    private Response.ErrorListener getProductsErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };
    }

    @Override
    public void getIntroduction() {
        if (introductionView == null) return;
        mService.getIntroduction(getIntroductionSuccessListener(), getIntroductionErrorListener());
    }

    private Response.Listener<JSONObject> getIntroductionSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    JSONObject data = JsonUtil.toObjectResult(response);
                    List<PJ_Introduction> lists = JsonUtil.toList(data, "data", PJ_Introduction.class);
                    introductionView.setIntroduction(lists);
                } catch (Exception e) {
                    Util.print(e);
                }
            }
        };
    }

    private Response.ErrorListener getIntroductionErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };
    }

    /**
     * Opens the progress dialog before sending; failures go to the shared
     * BaseActivity.errorListener().
     */
    @Override
    public void createOrder(String phone, String verifyCode, String productCode, String orderTicketNo) {
        if (submitOrderView == null) return;
        BaseActivity.showProgressDialog();
        mService.createOrder(phone, verifyCode, productCode, orderTicketNo, createOrderSucc(), BaseActivity.errorListener());
    }

    private Response.Listener<JSONObject> createOrderSucc() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        // On "0000" the "order_id" string inside "result" is the only value passed
                        // on to the submit-order view.
                        JSONObject result = response.getJSONObject("result");
                        if (result != null) {
                            String order_id = result.getString("order_id");
                            submitOrderView.createOrder(order_id);
                        } else {
                            BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                        }
                    } else {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showAlertDialog("订单提交失败");
                }
            }
        };
    }

    /**
     * Same shape as createOrder: dialog first, shared error listener, view called only on success.
     */
    @Override
    public void sendMsg(String phone) {
        if (sendMsgView == null) return;
        BaseActivity.showProgressDialog();
        mService.sendMsg(phone, sendMsgSucc(), BaseActivity.errorListener());
    }

    private Response.Listener<JSONObject> sendMsgSucc() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    // JsonUtil.isOK decides success here, instead of the resultCode comparison
                    // used by createOrder.
                    if (JsonUtil.isOK(response)) {
                        // The view is only told that sending worked; no value from the response is
                        // passed to it.
                        sendMsgView.sendMsgResult();
                    } else {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                    }
                } catch (Exception e) {
                    Util.print(e);
                    BaseActivity.showAlertDialog("验证码发送失败");
                }
            }
        };
    }

    @Override
    public void getBuyrefundNotice() {
        if (buyTipView == null) return;
        BaseActivity.showProgressDialog();
        mService.getBuyrefundNotice(getBuyTipSucc(), BaseActivity.errorListener());
    }

    private Response.Listener<JSONObject> getBuyTipSucc() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    // Reads the "rule" text from the unwrapped result. A missing key throws, is
                    // printed, and leaves buyTipView uncalled.
                    JSONObject result = JsonUtil.toObjectResult(response);
                    String rule = result.getString("rule");
                    buyTipView.setBuyrefundNoTip(rule);
                } catch (Exception e) {
                    Util.print(e);
                }
            }
        };
    }

    /**
     * The dialog is opened here, but this method has its own error listener in place of
     * BaseActivity.errorListener().
     */
    @Override
    public void getExchange(String couponCode) {
        if (exchangeView == null) return;
        BaseActivity.showProgressDialog();
        // The dialog opened here is closed by the success listener and by the error listener.
        mService.getExchange(couponCode, getExchangeSuccessListener(), getExchangeErrorListener());
    }

    private Response.Listener<JSONObject> getExchangeSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    JSONObject result = JsonUtil.toObjectResult(response);
                    // The "flights" list and the "order" bean come from the same result object and
                    // reach the view in one setTickets call.
                    List<PJ_flightsPo> flightsPos = JsonUtil.toList(result, "flights", PJ_flightsPo.class);
                    PJOrderPo order = JsonUtil.toBean(result, "order", PJOrderPo.class);
                    exchangeView.setTickets(flightsPos, order);
                } catch (Exception e) {
                    Util.print(e);
                }
            }
        };
    }

    private Response.ErrorListener getExchangeErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only closes the dialog; exchangeView gets no call on a network error.
                BaseActivity.dismissDialog();
            }
        };
    }

    /**
     * All five values go straight to the service; passengerInfo is passed as a single string.
     */
    @Override
    public void exchange(String couponCode, String couponPhone, String verifyCode, String flightId, String passengerInfo) {
        if (doExchangeView == null) return;
        BaseActivity.showProgressDialog();
        mService.exchange(couponCode, couponPhone, verifyCode, flightId, passengerInfo, exchangeSucc(), BaseActivity.errorListener());
    }

    private Response.Listener<JSONObject> exchangeSucc() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    // On success the view gets the "order_id" from "result", or an empty string
                    // when the result object is null.
                    if (JsonUtil.isOK(response)) {
                        JSONObject result = response.getJSONObject("result");
                        if (result != null) {
                            String orderId = result.getString("order_id");
                            doExchangeView.exchangeSucc(orderId);
                        } else {
                            doExchangeView.exchangeSucc("");
                        }
                    } else {
                        // A failed result shows the server's error and gives doExchangeView no
                        // call.
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                    }
                } catch (Exception e) {
                    Util.print(e);
                }
            }
        };
    }

    /**
     * Same pattern as getBuyrefundNotice: the "rule" text from the result goes to
     * exchangeRuleView.
     */
    @Override
    public void getExchangeRule() {
        if (exchangeRuleView == null) return;
        BaseActivity.showProgressDialog();
        mService.getExchangeRule(getExchangeRuleSucc(), BaseActivity.errorListener());
    }

    private Response.Listener<JSONObject> getExchangeRuleSucc() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    JSONObject result = JsonUtil.toObjectResult(response);
                    String rule = result.getString("rule");
                    exchangeRuleView.setExchangeRule(rule);
                } catch (Exception e) {
                    Util.print(e);
                }
            }
        };
    }

    /**
     * Returns the presenter, like getProducts, so it can be chained after setBuyRuleView.
     */
    @Override
    public PJ_Presenter getBuyRule() {
        if (buyRuleView == null) return this;
        BaseActivity.showProgressDialog();
        mService.getBuyRule(getBuyRuleSucc(), BaseActivity.errorListener());
        return this;
    }

    private Response.Listener<JSONObject> getBuyRuleSucc() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    // A missing result or "rule" key throws and is printed; buyRuleView.buyRule
                    // then is not called.
                    JSONObject result = JsonUtil.toObjectResult(response);
                    String rule = result.getString("rule");
                    buyRuleView.buyRule(rule);
                } catch (Exception e) {
                    Util.print(e);
                }
            }
        };
    }
}
