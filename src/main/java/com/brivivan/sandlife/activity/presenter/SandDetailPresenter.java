/*
 * Loads one page of account detail records for a view and passes on either the parsed list or
 * null. getDetail schedules a request through App.start, built from the shared BaseActivity.code,
 * a page number and a business filter. The AccountService queue then calls either the success or
 * the error listener built here. Both listeners dismiss the shared progress dialog first, and
 * every path through them ends in a setDetail call, so the view can stop waiting. stop cancels the
 * service's pending requests.
 */
package com.brivivan.sandlife.activity.presenter;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.contract.SandDetailContract;
import com.brivivan.sandlife.activity.model.po.AccountDetailPo;
import com.brivivan.sandlife.activity.service.AccountService;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.List;

import org.json.JSONObject;

public class SandDetailPresenter implements SandDetailContract.Presenter {
    private final SandDetailContract.View mView;
    private final AccountService mService;
    private final Activity mAct;

    public SandDetailPresenter(Activity act, SandDetailContract.View view) {
        mView = view;
        mAct = act;
        mService = new AccountService();
    }

    @Override
    public void stop() {
        if (mService != null) {
            mService.cancelRequests();
        }
    }


    @Override
    public void getDetail(final int page, final String business) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(mService.sandAccountDetail(BaseActivity.code, page, business),
                        SuccessListener(), ErrorListener());
            }
        });
    }

    private Response.Listener<JSONObject> SuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                BaseActivity.dismissDialog();
                try {
                    // Only "0000" counts as success. The payload is result.datalist, which Gson
                    // turns into AccountDetailPo objects; the TypeToken keeps the element type,
                    // which a plain List.class would lose.
                    if (object.getString("resultCode").equals("0000")) {
                        JSONObject jsonObject = object.getJSONObject("result");
                        String json = jsonObject.getString("datalist");
                        List<AccountDetailPo> accountDetailPoList = GsonUtil.create()
                                .fromJson(json, new TypeToken<List<AccountDetailPo>>() {
                                }.getType());
                        mView.setDetail(accountDetailPoList);
                    } else {
                        // Any other result code shows the server's message through
                        // showErrorMessage and still hands the view null.
                        BaseActivity.showErrorMessage(mAct, object);
                        mView.setDetail(null);
                    }
                } catch (Exception e) {
                    mView.setDetail(null);
                }
            }
        };
    }

    private Response.ErrorListener ErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the progress dialog is dismissed and the view receives null.
                BaseActivity.dismissDialog();
                mView.setDetail(null);
            }
        };
    }
}
