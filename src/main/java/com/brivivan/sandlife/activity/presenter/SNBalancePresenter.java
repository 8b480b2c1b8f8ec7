/*
 * Drives a cart checkout: loading checkout details, getting the freight cost, creating the order
 * and changing an item quantity. Each call builds a request on SNBalanceService and enqueues it
 * with a listener that closes the progress dialog and routes parsed results to one of the view
 * interfaces passed in. Checkout delivers goods, address, shipping and an md5_cart_info string;
 * snOrder_create sends an md5CartInfo value along with an address id. stop cancels the requests
 * queued on the service.
 */
package com.brivivan.sandlife.activity.presenter;

import android.app.Activity;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.contract.SNBalanceContract;
import com.brivivan.sandlife.activity.model.po.suning.SNAddressesPo;
import com.brivivan.sandlife.activity.model.po.suning.SNGoodsPo;
import com.brivivan.sandlife.activity.model.po.suning.ShippingPo;
import com.brivivan.sandlife.activity.service.SNBalanceService;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.List;

import org.json.JSONObject;

public class SNBalancePresenter implements SNBalanceContract.Presenter {

    private final SNBalanceContract.SNCheckView mSNCheckView;
    private final SNBalanceContract.SNOrderCreateView mSNOrderCreateView;
    private final SNBalanceContract.SNCost_freight mSNCost_freight;
    /**
     * Not final because only the five-argument constructor sets it; with the four-argument
     * constructor it stays null and snAddNum does nothing.
     */
    private SNBalanceContract.SNAddNumView mSnAddNumView;
    private final SNBalanceService mSNBalanceService;
    private final Activity activity;

    public SNBalancePresenter(SNBalanceContract.SNCheckView SNCheckView,
                              SNBalanceContract.SNCost_freight SNCost_freight,
                              SNBalanceContract.SNOrderCreateView SNOrderCreateView,
                              Activity activity) {
        super();
        this.mSNCheckView = SNCheckView;
        this.mSNCost_freight = SNCost_freight;
        this.mSNOrderCreateView = SNOrderCreateView;
        this.activity = activity;
        // The service comes from SNBalanceService.getShopCartService rather than being constructed
        // here.
        mSNBalanceService = SNBalanceService.getShopCartService();
    }


    public SNBalancePresenter(SNBalanceContract.SNAddNumView snAddNumView,
                              SNBalanceContract.SNCheckView SNCheckView,
                              SNBalanceContract.SNCost_freight SNCost_freight,
                              SNBalanceContract.SNOrderCreateView SNOrderCreateView,
                              Activity activity) {
        super();
        this.mSnAddNumView = snAddNumView;
        this.mSNCheckView = SNCheckView;
        this.mSNCost_freight = SNCost_freight;
        this.mSNOrderCreateView = SNOrderCreateView;
        this.activity = activity;
        mSNBalanceService = SNBalanceService.getShopCartService();
    }

    @Override
    public void stop() {
        mSNBalanceService.cancelRequests();
    }

    @Override
    public void snCheckout(final String code, final String is_fast_buy) {
        // These two overloads enqueue through App.start, while the single-code overload and the
        // freight and order calls enqueue directly on the calling thread.
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mSNBalanceService.addQueue(mSNBalanceService.snCheckout(code, is_fast_buy), snCheckoutSuccessListener(), BaseActivity.errorListener());
            }
        });
    }

    @Override
    public void snCheckout(final String code, final String is_fast_buy, final String good_ids) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mSNBalanceService.addQueue(mSNBalanceService.snCheckout(code, is_fast_buy, good_ids), snCheckoutSuccessListener(), BaseActivity.errorListener());
            }
        });
    }

    @Override
    public void snCheckout(final String code) {
        mSNBalanceService.addQueue(mSNBalanceService.snCheckout(code), snCheckoutSuccessListener(), BaseActivity.errorListener());
    }

    @Override
    public void snCost_freight(final String code, final String area, final String isFastBuy) {
        mSNBalanceService.addQueue(mSNBalanceService.cost_freight(code, area, isFastBuy), snCost_freightSuccessListener(), BaseActivity.errorListener());
    }

    @Override
    public void snCost_freight(final String code, final String area) {
        mSNBalanceService.addQueue(mSNBalanceService.cost_freight(code, area), snCost_freightSuccessListener(), BaseActivity.errorListener());
    }

    @Override
    public void snOrder_create(final String code, final String md5CartInfo, final String addrId, final String isFastBuy) {
        mSNBalanceService.addQueue(mSNBalanceService.SNorder_create(code, md5CartInfo, addrId, isFastBuy), snOrderCreateSuccessListener(), BaseActivity.errorListener());
    }

    @Override
    public void snOrder_create(final String code, final String md5CartInfo, final String addrId) {
        mSNBalanceService.addQueue(mSNBalanceService.SNorder_create(code, md5CartInfo, addrId), snOrderCreateSuccessListener(), BaseActivity.errorListener());
    }

    private Response.Listener<JSONObject> snCheckoutSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    // On success, goods, address, shipping and then md5_cart_info are delivered in
                    // that order; if a later parse throws, the earlier callbacks have already run
                    // with real values before the catch sets all four to null.
                    if (response.getString("resultCode").equals("0000")) {
                        String result = response.getString("result").replaceAll("[${}]", "");
                        // Removing '$', '{' and '}' turns "{}" into "", so an empty result clears
                        // all four outputs.
                        if (StringUtil.isBlank(result)) {
                            mSNCheckView.snShippingResult(null);
                            mSNCheckView.snGoodsResult(null);
                            mSNCheckView.snAddressResult(null);
                            mSNCheckView.snMd5_cart_info(null);
                        } else {
                            JSONObject jsonObject = response.getJSONObject("result");
                            List<SNGoodsPo> mList = GsonUtil.create().fromJson(jsonObject.getString("goods"), new TypeToken<List<SNGoodsPo>>() {
                            }.getType());
                            mSNCheckView.snGoodsResult(mList);
                            SNAddressesPo po = GsonUtil.create().fromJson(jsonObject.getString("address"), SNAddressesPo.class);
                            mSNCheckView.snAddressResult(po);
                            ShippingPo shipping = GsonUtil.create().fromJson(jsonObject.getString("shipping"), ShippingPo.class);
                            mSNCheckView.snShippingResult(shipping);

                            String md5_cart_info = jsonObject.getString("md5_cart_info");
                            mSNCheckView.snMd5_cart_info(md5_cart_info);
                        }
                    } else {
                        // A code other than "0000" clears the view the same way as an empty result
                        // and shows no message.
                        mSNCheckView.snShippingResult(null);
                        mSNCheckView.snGoodsResult(null);
                        mSNCheckView.snAddressResult(null);
                        mSNCheckView.snMd5_cart_info(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    mSNCheckView.snShippingResult(null);
                    mSNCheckView.snGoodsResult(null);
                    mSNCheckView.snAddressResult(null);
                    mSNCheckView.snMd5_cart_info(null);
                }
            }
        };
    }

    private Response.Listener<JSONObject> snCost_freightSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        String result = response.getString("result").replaceAll("[${}]", "");
                        if (StringUtil.isBlank(result)) {
                            // Only an empty result reaches the freight view, as null.
                            mSNCost_freight.snCost_freightResult(null);
                        } else {
                            JSONObject jsonObject = response.getJSONObject("result");
                            if (jsonObject != null) {
                                // The whole result object is parsed into ShippingPo and delivered
                                // to the checkout view's snShippingResult, not to the freight
                                // view.
                                ShippingPo shipping = GsonUtil.create().fromJson(jsonObject.toString(), ShippingPo.class);
                                mSNCheckView.snShippingResult(shipping);
                            } else {
                                BaseActivity.showAlertDialog("运费金额获取失败");
                            }
                        }
                    } else {
                        // Codes other than "0000" show the error built from the response, and
                        // neither view is called.
                        BaseActivity.showErrorMessage(activity, response);
                    }
                } catch (Exception e) {
                    // Parse errors are only logged, leaving the freight and shipping views
                    // unchanged.
                    e.printStackTrace();
                }
            }

        };
    }

    private Response.Listener<JSONObject> snOrderCreateSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        JSONObject jsonObject = response.getJSONObject("result");
                        if (jsonObject != null) {
                            String orderId = jsonObject.getString("order_id");
                            String totalAmount = jsonObject.getString("total_amount");
                            // On success the view gets order_id, total_amount and true.
                            mSNOrderCreateView.snOrder_createResult(orderId, totalAmount, true);
                        } else {
                            // On failure the second argument carries resultMessage instead of an
                            // amount, with an empty order id and false, so the view must read it
                            // according to the flag.
                            mSNOrderCreateView.snOrder_createResult("", response.getString("resultMessage"), false);
                        }
                    } else {
                        mSNOrderCreateView.snOrder_createResult("", response.getString("resultMessage"), false);
                    }
                } catch (Exception e) {
                    // An exception, such as a missing order_id, total_amount or resultMessage, is
                    // only logged, and the view gets no callback.
                    e.printStackTrace();
                }
            }

        };
    }

    @Override
    public void snAddNum(String sku, String area, String num) {

        // A presenter built with the four-argument constructor has no quantity view, so the call
        // returns before sending any request.
        if (mSnAddNumView == null) {
            return;
        }
        // When checkUser returns false the method stops before the progress dialog is shown.
        if (!BaseActivity.checkUser(BaseActivity.myActivity)) {
            return;
        }
        // The dialog opened here is closed at the start of addNumSucc.
        BaseActivity.showProgressDialog();
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mSNBalanceService.addQueue(mSNBalanceService.snAddNum(sku, area, num), addNumSucc(), BaseActivity.errorListener());
            }
        });

    }

    private Response.Listener<JSONObject> addNumSucc() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        String result = response.getString("result").replaceAll("[${}]", "");
                        // An empty result after stripping is treated as a failure and shows an
                        // alert; only a non-blank result calls snAddNumSucc.
                        if (StringUtil.isBlank(result)) {
                            BaseActivity.showAlertDialog("提交订单失败");
                        } else {
                            mSnAddNumView.snAddNumSucc();
                        }
                    } else {
                        // Codes other than "0000" and parse exceptions both show an error message
                        // on BaseActivity.myActivity.
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(BaseActivity.myActivity);
                }
            }
        };
    }

}
