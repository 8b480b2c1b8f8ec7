/*
 * Sends a delete request for one saved oil card history entry and turns the reply into a view
 * callback or an alert dialog. The request is queued in the background through
 * App.getInstance().start only when a user is logged in, and stop() cancels whatever the service
 * still has queued.
 */
package com.brivivan.sandlife.activity.presenter;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.contract.OilCardHistoryContract;
import com.brivivan.sandlife.activity.service.OilCardService;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import org.json.JSONObject;

public class OilCardHistoryPresenter implements OilCardHistoryContract.Presenter {

    private final OilCardHistoryContract.View mView;
    private final OilCardService mOilCardService;

    public OilCardHistoryPresenter(OilCardHistoryContract.View view) {
        mView = view;
        mOilCardService = new OilCardService();
    }

    @Override
    public void deleteHistoryOilCard(final String dele_id, final String type) {
        // Without a logged-in user the call does nothing and the view gets no result.
        if (BaseActivity.getCurrentUser() != null) {
            App.getInstance().start(new Runnable() {
                @Override
                public void run() {
                    mOilCardService.addQueue(mOilCardService.deleteHistoryOilCard(BaseActivity.code, dele_id, type),
                            deleteReqSucListener(),
                            BaseActivity.errorListener());
                }
            });
        }
    }

    @Override
    public void stop() {
        mOilCardService.cancelRequests();
    }

    // 请求回调

    private Response.Listener<JSONObject> deleteReqSucListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    // Success reports a fixed message to the view; a code other than "0000" shows
                    // the server's resultMessage instead.
                    if (response.getString("resultCode").equals("0000")) {
                        if (response.getString("result") != null) {
                            mView.deleteHistoryResult("删除油卡成功");
                        } else {
                            BaseActivity.showAlertDialog("删除历史卡号失败，请重试");
                        }

                    } else {
                        BaseActivity.showAlertDialog(response.getString("resultMessage"));
                    }

                } catch (Exception e) {
                    // Parse failures are only printed, so the view gets no callback for them.
                    e.printStackTrace();
                }
            }
        };
    }


}
