/*
 * Fetches pages of e-coupons through EcouponService for two kinds of screen: a plain list view and
 * a filtered select view. Each constructor fills only one view field, and the two ecoupon
 * overloads pair with them. The two-argument form reports to the list view. The ten-argument form
 * adds member, name, date-range, item and status filters and reports to the select view. Both
 * attach BaseActivity.code to the request and share one error listener that notifies whichever
 * view is set. Parsed lists come from result.item_list, and every failure gives the view null.
 */
package com.brivivan.sandlife.activity.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.contract.EcouponContract;
import com.brivivan.sandlife.activity.model.po.EcouponPo;
import com.brivivan.sandlife.activity.service.EcouponService;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EcouponPresenter implements EcouponContract.Presenter, EcouponContract.selectPresenter {

    private final EcouponService mEcouponService;

    /**
     * Exactly one of mView and mSelectView is set, depending on the constructor used.
     */
    private EcouponContract.View mView;

    private EcouponContract.selectView mSelectView;


    public EcouponPresenter(EcouponContract.View orderView) {
        mView = orderView;
        mEcouponService = new EcouponService();
    }

    public EcouponPresenter(EcouponContract.selectView orderView) {
        mSelectView = orderView;
        mEcouponService = new EcouponService();
    }


    @Override
    public void ecoupon(final String page_no, final String page_size) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mEcouponService.addQueue(mEcouponService.ecouponParas(page_no, page_size, BaseActivity.code), ecouponReqSucListener(), ordererrorListener());
            }
        });
    }


    /**
     * Delegates to EcouponService.cancelRequests for the requests queued through this presenter's
     * service.
     */
    @Override
    public void stop() {
        mEcouponService.cancelRequests();
    }

    /**
     * A single instance reused for every request. It checks mView first, so a presenter built with
     * a select view reaches the second branch.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if (mView != null) {
                mView.ecouponResult(null);
            } else if (mSelectView != null) {
                mSelectView.ecouponSelectResult(null);
            }
        }
    };

    private Response.ErrorListener ordererrorListener() {
        return errorListener;
    }

    /**
     * On "0000" with a result key, item_list is decoded as a List of EcouponPo. The cast relies on
     * Gson building an ArrayList for a List type. A response without result, a non-success code or
     * any exception gives null.
     */
    private Response.Listener<JSONObject> ecouponReqSucListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                BaseActivity.dismissDialog();
                try {
                    String resultCode = jsonObject.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        // 成功获取电子券数据
                        if (jsonObject.has("result")) {
                            JSONObject result = jsonObject.getJSONObject("result");

                            Gson gson = GsonUtil.create();
                            Type type = new TypeToken<List<EcouponPo>>() {
                            }.getType();
                            List<EcouponPo> ecouponList = gson.fromJson(result.getString("item_list"), type);
                            mView.ecouponResult((ArrayList<EcouponPo>) ecouponList);

                        } else {
                            //返回内容为空时
                            mView.ecouponResult(null);
                        }
                    } else {
                        //失败
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, jsonObject);
                        mView.ecouponResult(null);
                    }
                } catch (Exception e) {
                    mView.ecouponResult(null);
                }

            }
        };
    }


    /**
     * Filter variant: all ten strings are passed to ecouponParas in this order, followed by
     * BaseActivity.code.
     */
    @Override
    public void ecoupon(final String page, final String limit, final String member_id, final String name, final String start_create_time, final String end_create_time,
                        final String start_active_time, final String end_active_time, final String item_id, final String ecoupon_status) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mEcouponService.addQueue(mEcouponService.ecouponParas(page, limit, member_id, name, start_create_time, end_create_time, start_active_time, end_active_time,
                        item_id, ecoupon_status, BaseActivity.code), ecouponSelectReqSucListener(), ordererrorListener());
            }
        });
    }

    /**
     * Mirrors ecouponReqSucListener, except that every outcome goes to the select view.
     */
    private Response.Listener<JSONObject> ecouponSelectReqSucListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                BaseActivity.dismissDialog();
                try {
                    String resultCode = jsonObject.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        // 成功获取电子券数据
                        if (jsonObject.has("result")) {
                            JSONObject result = jsonObject.getJSONObject("result");

                            Gson gson = GsonUtil.create();
                            Type type = new TypeToken<List<EcouponPo>>() {
                            }.getType();
                            List<EcouponPo> ecouponList = gson.fromJson(result.getString("item_list"), type);
                            mSelectView.ecouponSelectResult((ArrayList<EcouponPo>) ecouponList);

                        } else {
                            //返回内容为空时
                            mSelectView.ecouponSelectResult(null);
                        }
                    } else {
                        //失败
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, jsonObject);
                        mSelectView.ecouponSelectResult(null);
                    }
                } catch (Exception e) {
                    mSelectView.ecouponSelectResult(null);
                }

            }
        };
    }

}
