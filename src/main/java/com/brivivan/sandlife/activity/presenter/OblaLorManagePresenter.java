/*
 * Looks up the user's cards in one of two forms. queryCard asks passport.sandaccount and hands the
 * View a Bundle holding the raw result string. queryCardNew asks api6.queryOblaLorList and hands
 * the CardResultView a list parsed into OblaLorPo items. Every listener path in both queries ends
 * in a callback, with null standing for no data. Network errors, bad result codes and parse
 * failures therefore all reach the view. Both queries are queued on this presenter's own
 * UserService, which stop cancels.
 */
package com.brivivan.sandlife.activity.presenter;

import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brivivan.sandlife.activity.contract.OblaLorManageContract;
import com.brivivan.sandlife.activity.model.me.OblaLorPo;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.service.UserService;
import com.brivivan.sandlife.activity.util.JsonUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * Built with a CardResultView for queryCardNew, or with a View for queryCard.
 */
public class OblaLorManagePresenter implements OblaLorManageContract.Presenter {

    private OblaLorManageContract.CardResultView cardResultView;
    private OblaLorManageContract.View mView;
    private final UserService mUserService;

    public OblaLorManagePresenter(OblaLorManageContract.CardResultView cardResultView) {
        this.cardResultView = cardResultView;
        mUserService = new UserService();
    }

    public OblaLorManagePresenter(OblaLorManageContract.View view) {
        this.mView = view;
        mUserService = new UserService();
    }

    @Override
    public void queryCard(UserLoginResultPo po) {
        // A null po sends an empty code instead of failing.
        String[] parasValues = {"&code=" + (po == null ? "" : po.getCode())};
        mUserService.addQueue(mUserService.createRequestParas("passport.sandaccount", parasValues), response -> {
            BaseActivity.dismissDialog();
            Bundle bundle = null;
            // optString returns an empty string rather than throwing, so a missing or non-success
            // resultCode simply leaves bundle null. The receiving view must read the account under
            // the same key used here.
            if ("0000".equals(response.optString("resultCode"))) {
                bundle = new Bundle();
                bundle.putString("RETUEN_SANDBAO_ACCOUNT", response.optString("result"));
            }
            mView.queryCardResult(bundle);
        }, error -> {
            BaseActivity.errorListener(error);
            mView.queryCardResult(null);
        });
    }

    @Override
    public void queryCardNew(String code) {
        String[] parasValues = {"&code=" + code};
        String methodName = "api6.queryOblaLorList";
        mUserService.addQueue(mUserService.createRequestParas(methodName, parasValues), queryCardReqNewSucListener(), queryCardReqNewErrListener());
    }

    /**
     * On "0000" the result string is parsed by JsonUtil.toList into OblaLorPo items. Any other
     * code, or any exception such as a missing key or an unparsable list, reports null instead.
     */
    private Response.Listener<JSONObject> queryCardReqNewSucListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    String resultCode = response.getString("resultCode");
                    String result = null;
                    if (resultCode.equals("0000")) {
                        result = response.getString("result");
                        if (result != null) {
                            List<OblaLorPo> cards = JsonUtil.toList(response.getString("result"), OblaLorPo.class);
                            cardResultView.queryCardResult(cards);
                        } else { //如果 为空
                            cardResultView.queryCardResult(null);
                        }
                    } else {   //返回码不是成功
                        cardResultView.queryCardResult(null);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    cardResultView.queryCardResult(null);
                }
            }
        };
    }

    private Response.ErrorListener queryCardReqNewErrListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
                cardResultView.queryCardResult(null); //失败时候也需要返回null
            }
        };
    }


    @Override
    public void stop() {
        mUserService.cancelRequests();
    }
}
