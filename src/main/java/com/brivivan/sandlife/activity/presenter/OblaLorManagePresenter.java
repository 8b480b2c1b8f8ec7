package com.brivivan.sandlife.activity.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brivivan.sandlife.activity.contract.OblaLorManageContract;
import com.brivivan.sandlife.activity.model.me.OblaLorPo;
import com.brivivan.sandlife.activity.service.UserService;
import com.brivivan.sandlife.activity.util.JsonUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * mView is never assigned; results go only to cardResultView.
 */
public class OblaLorManagePresenter implements OblaLorManageContract.Presenter {

    private OblaLorManageContract.CardResultView cardResultView;
    private OblaLorManageContract.View mView;
    private final UserService mUserService;

    public OblaLorManagePresenter(OblaLorManageContract.CardResultView cardResultView) {
        this.cardResultView = cardResultView;
        mUserService = new UserService();
    }

    @Override
    public void queryCardNew(String code) {
        String[] parasValues = {"&code=" + code};
        String methodName = "api6.queryOblaLorList";
        mUserService.addQueue(mUserService.createRequestParas(methodName, parasValues), queryCardReqNewSucListener(), queryCardReqNewErrListener());
    }

    private Response.Listener<JSONObject> queryCardReqNewSucListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    String resultCode = response.getString("resultCode");
                    String result = null;
                    if (resultCode.equals("0000")) {
                        // getString throws instead of returning null, so a missing result reaches
                        // the catch, which also reports null.
                        result = response.getString("result");
                        if (result != null) {
                            // An empty-list result still goes to the view as an empty list, not as
                            // null.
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
