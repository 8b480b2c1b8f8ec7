/*
 * Drives the mall checkout screen by queuing order calculation, checkout, freight and order
 * creation requests on a SandMallBalanceService and routing each JSON reply to the check, freight
 * or order-create view. orderCalc, both checkout overloads and cost_freight call addQueue
 * directly, while the four order_create overloads do so inside a Runnable passed to
 * App.getInstance().start. All requests use BaseActivity.errorListener() for transport failures.
 * Each success listener first dismisses the BaseActivity dialog and treats a resultCode of "0000"
 * as success.
 */
package com.brivivan.sandlife.activity.presenter.sandmall;

import android.app.Activity;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.contract.SandMallBalanceContract;
import com.brivivan.sandlife.activity.model.po.common.DetailDiscountPo;
import com.brivivan.sandlife.activity.model.po.sandmall.AddressPo;
import com.brivivan.sandlife.activity.model.po.sandmall.GoodsPo;
import com.brivivan.sandlife.activity.model.po.sandmall.ShippingPo;
import com.brivivan.sandlife.activity.service.SandMallBalanceService;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.List;

import org.json.JSONObject;

public class SandMallBalancePresenter implements SandMallBalanceContract.Presenter {

    private final SandMallBalanceService mSandMallBalanceService;
    private final SandMallBalanceContract.CheckView mCheckView;
    private final SandMallBalanceContract.Cost_freight mCost_freight;
    private final SandMallBalanceContract.OrderCreateView mOrderCreateView;
    private final Activity activity;

    public SandMallBalancePresenter(SandMallBalanceContract.CheckView checkView, SandMallBalanceContract.Cost_freight cost_freight,
                                    SandMallBalanceContract.OrderCreateView orderCreateView, Activity activity) {
        this.mCheckView = checkView;
        this.mCost_freight= cost_freight;
        this.mOrderCreateView = orderCreateView;
        this.activity=activity;
        mSandMallBalanceService = SandMallBalanceService.getShopCartService();
    }

    @Override
    public void stop() {
        mSandMallBalanceService.cancelRequests();
    }

    @Override
    public void orderCalc(List<String> supplierCodes) {
        mSandMallBalanceService.addQueue(mSandMallBalanceService.orderCalc(supplierCodes), checkoutSuccessListener(), BaseActivity.errorListener());
    }

    @Override
    public void checkout(String code, String addr_id, String jhk_id) {
        mSandMallBalanceService.addQueue(mSandMallBalanceService.checkout(code, addr_id, jhk_id),
                checkoutSuccessListener(), BaseActivity.errorListener());
    }

    @Override
    public void checkout(String code, String jhk_id) {
        mSandMallBalanceService.addQueue(mSandMallBalanceService.checkout(code, jhk_id), checkoutSuccessListener(), BaseActivity.errorListener());
    }

    @Override
    public void cost_freight(String code,String md5_cart_info,String addr_id, String fast_buy,String jhk_id) {
        mSandMallBalanceService.addQueue(mSandMallBalanceService.cost_freight(code,md5_cart_info,addr_id, fast_buy,jhk_id),
                cost_freightSuccessListener(), BaseActivity.errorListener());
    }

    @Override
    public void order_create(final String code, final String md5_cart_info, final String addr_id, final String fast_buy, final String verifyId) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mSandMallBalanceService.addQueue(mSandMallBalanceService.order_create(code, md5_cart_info, addr_id, fast_buy, verifyId),
                        orderCreateSuccessListener(), BaseActivity.errorListener());
            }
        });

    }

    @Override
    public void order_create(final String code, final String md5_cart_info, final String addr_id, final String verifyId) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mSandMallBalanceService.addQueue(mSandMallBalanceService.order_create(code, md5_cart_info, addr_id, verifyId),
                        orderCreateSuccessListener(), BaseActivity.errorListener());
            }
        });
    }

    @Override
    public void order_create(final String code, final String md5_cart_info, final String addr_id,
                             final String is_fast_buy, final String realName, final String idCard, final String phone, final String verifyId) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mSandMallBalanceService.addQueue(mSandMallBalanceService.order_create(code, md5_cart_info, addr_id, is_fast_buy, realName, idCard, phone, verifyId),
                        orderCreateSuccessListener(), BaseActivity.errorListener());
            }
        });
    }

    @Override
    public void order_create(final String code, final String md5_cart_info, final String addr_id,final String realName, final String idCard,
                             final String phone, final String verifyId) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mSandMallBalanceService.addQueue(mSandMallBalanceService.order_create(code, md5_cart_info, addr_id, realName, idCard, phone, verifyId),
                        orderCreateSuccessListener(), BaseActivity.errorListener());
            }
        });
    }

    /**
     * On any failure (an empty result, a non-"0000" code or an exception), the shipping, goods and
     * address callbacks all receive null, in that order.
     */
    private Response.Listener<JSONObject> checkoutSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    String code = response.getString("resultCode");
                    if (code.equals("0000")) {
                        // Every $, { and } character is stripped before the blank test, so a
                        // result of "{}" becomes "" and counts as empty, while "[]" keeps its
                        // brackets and goes on to getJSONObject, which throws into the catch
                        // block.
                        if (StringUtil.isBlank((response.getString("result").replaceAll("[${}]", "")))) {
                            mCheckView.shippingResult(null);
                            mCheckView.goodsResult(null);
                            mCheckView.addressResult(null);
                        } else {
                            JSONObject jsonObject = response.getJSONObject("result");
                            // Goods come from result.goods and the address from result.address,
                            // and each is read back as a JSON string for Gson.
                            List<GoodsPo> goodsPos = GsonUtil.create().fromJson(jsonObject.getString("goods"), new TypeToken<List<GoodsPo>>() {
                            }.getType());
                            mCheckView.goodsResult(goodsPos);
                            AddressPo addressPo = GsonUtil.create().fromJson(jsonObject.getString("address"), AddressPo.class);
                            mCheckView.addressResult(addressPo);
                            // ShippingPo is parsed from the whole result object, so its fields are
                            // read from the top level of result rather than from a nested key.
                            ShippingPo shippingPo = GsonUtil.create().fromJson(jsonObject.toString(), ShippingPo.class);
                            mCheckView.shippingResult(shippingPo);

                            // rcoupon is optional, and when it is absent rcouponResult is not
                            // called at all.
                            if (jsonObject.has("rcoupon")) {
                                DetailDiscountPo rcouponPo = GsonUtil.create().fromJson(jsonObject.getString("rcoupon"), new TypeToken<DetailDiscountPo>() {
                                }.getType());
                                mCheckView.rcouponResult(rcouponPo);
                            }

                        }
                    } else {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                        mCheckView.shippingResult(null);
                        mCheckView.goodsResult(null);
                        mCheckView.addressResult(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mCheckView.shippingResult(null);
                    mCheckView.goodsResult(null);
                    mCheckView.addressResult(null);
                }
            }
        };
    }
    /**
     * A result that is blank after the same $, { and } stripping reports null to mCost_freight; a
     * non-"0000" code shows the error, and an exception is only printed, with no view notified.
     */
    private Response.Listener<JSONObject> cost_freightSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        if (StringUtil.isBlank((response.getString("result").replaceAll("[${}]", "")))) {
                            mCost_freight.cost_freightResult(null);
                        } else {
                            JSONObject jsonObject= response.getJSONObject("result");
                            if (jsonObject!=null){
                                ShippingPo shippingPo= GsonUtil.create().fromJson(jsonObject.toString(),ShippingPo.class);
                                mCheckView.freightResult(shippingPo);
                            }else{
                                BaseActivity.showAlertDialog("运费金额获取失败");
                            }
                        }
                    } else {
                        BaseActivity.showErrorMessage(activity,response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * On success the view gets order_id, total_amount and true; otherwise it gets an empty id, the
     * server's resultMessage in the amount slot, and false. An exception is only printed.
     */
    private Response.Listener<JSONObject> orderCreateSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    String code = response.getString("resultCode");
                    if (code.equals("0000")) {
                        // getJSONObject throws when result is missing, so that case reaches the
                        // catch block and the view gets no callback.
                        JSONObject jsonObject = response.getJSONObject("result");
                        if (jsonObject!=null){
                            String order_id = jsonObject.getString("order_id");
                            String totalAmount = jsonObject.getString("total_amount");
                            mOrderCreateView.order_createResult(order_id,totalAmount,true);
                        }else{
                            mOrderCreateView.order_createResult("",response.getString("resultMessage"),false);
                        }
                    } else {
                        mOrderCreateView.order_createResult("",response.getString("resultMessage"),false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }
}
