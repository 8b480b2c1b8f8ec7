/*
 * Fetches the user's card through QsService.getCard and passes the parsed QsCard to the view's
 * getCard callback. The listener closes the progress dialog, then accepts only respCode "600000".
 * Blank results, other codes and parse failures each show an error message instead, and the view
 * is not called.
 */
package com.brivivan.sandlife.activity.presenter;

import android.app.Activity;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.contract.QsCardContract;
import com.brivivan.sandlife.activity.model.po.QsCard;
import com.brivivan.sandlife.activity.service.QsService;
import com.brivivan.sandlife.activity.view.activity.qs.QsUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.util.StringUtil;

import org.json.JSONObject;

public class QsCardPresenter implements QsCardContract.Presenter {

    private final Activity mAct;
    private final QsCardContract.View mView;

    public QsCardPresenter(Activity act, QsCardContract.View view) {
        this.mAct = act;
        this.mView = view;
    }

    @Override
    public void getCard() {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                QsService.getCard(mAct, successListener(), BaseActivity.errorListener());
            }
        });
    }

    private Response.Listener<JSONObject> successListener() {

        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    // Only this code counts as success for this request; any other code is passed
                    // with the whole response to QsUtil.showErrorMessage.
                    if (response.getString("respCode").equals("600000")) {
                        String result = response.getString("result");

                        // A blank result is reported as an error rather than delivered to the view
                        // as a null card.
                        if (!StringUtil.isBlank(result)) {
                            Gson gson = new Gson();
                            // The whole result string is deserialized as one QsCard object.
                            QsCard card = gson.fromJson(result, new TypeToken<QsCard>() {
                            }.getType());

                            mView.getCard(card);
                        } else {
                            BaseActivity.showErrorMessage(mAct);
                        }
                    } else {
                        QsUtil.showErrorMessage(mAct, response);
                    }
                } catch (Exception e) {
                    // Covers a missing respCode or result key and JSON that Gson cannot map to
                    // QsCard.
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(mAct);
                }
            }
        };
    }
}
