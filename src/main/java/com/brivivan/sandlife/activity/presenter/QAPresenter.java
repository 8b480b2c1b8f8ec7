/*
 * Fetches question-and-answer markup for four categories at two query levels and hands it to a
 * QAContract.View. Each public getter picks a category key and a query-type key and calls the
 * three-argument getQA. That method may show a progress dialog, then enqueues a QAService request
 * inside a Runnable passed to App.start. The success listener dismisses the dialog only if one was
 * shown, then passes the cleaned qaList string or null to the view. The error listener passes
 * null, so the view gets a setQA call on every outcome, with null for any failure.
 */
package com.brivivan.sandlife.activity.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.contract.QAContract;
import com.brivivan.sandlife.activity.service.QAService;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import org.json.JSONObject;

public class QAPresenter implements QAContract.Presenter {

    private final QAContract.View mView;
    private final QAService mService;

    public QAPresenter(QAContract.View view) {
        this.mView = view;
        mService = new QAService();
    }

    /**
     * Category keys sent unchanged as the qa_type argument of QAService.getQA.
     */
    private final String KEY_LIFE = "0001";
    private final String KEY_PHONE = "0002";
    private final String KEY_FLOW = "0003";
    private final String KEY_OIL = "0004";

    /**
     * Query-type keys sent unchanged as the qa_query_type argument.
     */
    private final String KEY_IMPORTANT = "0";
    private final String KEY_NORMAL = "1";

    @Override
    public void getLifeQAwithImportant() {
        getQA(KEY_LIFE, KEY_IMPORTANT);
    }

    @Override
    public void getLifeQAwithNormal() {
        getQA(KEY_LIFE, KEY_NORMAL);
    }

    @Override
    public void getPhoneQAwithImportant() {
        // Unlike the life category, the important queries for phone, flow and oil pass needDialog
        // false, so no progress dialog appears and the success listener skips dismissing one.
        getQA(KEY_PHONE, KEY_IMPORTANT, false);
    }

    @Override
    public void getPhoneQAwithNormal() {
        getQA(KEY_PHONE, KEY_NORMAL);
    }

    @Override
    public void getFlowQAwithImportant() {
        getQA(KEY_FLOW, KEY_IMPORTANT, false);
    }

    @Override
    public void getFlowQAwithNormal() {
        getQA(KEY_FLOW, KEY_NORMAL);
    }

    @Override
    public void getOilQAwithImportant() {
        getQA(KEY_OIL, KEY_IMPORTANT, false);
    }

    @Override
    public void getOilQAwithNormal() {
        getQA(KEY_OIL, KEY_NORMAL);
    }

    private void getQA(final String qa_type, final String qa_query_type) {
        // The two-argument form always asks for a progress dialog.
        getQA(qa_type, qa_query_type, true);
    }

    private void getQA(final String qa_type, final String qa_query_type, final boolean needDialog) {

        // Without a view there is nowhere to deliver results, so no dialog is shown and no request
        // is sent; because mView is final, the listeners can use it without checking again.
        if (mView == null) {
            return;
        }

        if (needDialog) {
            BaseActivity.showProgressDialog(BaseActivity.myActivity);
        }

        // The request is built and enqueued inside the Runnable, and its success listener captures
        // the same needDialog value used above.
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(mService.getQA(qa_type, qa_query_type), getQASuccessListener(needDialog), getQAErrorListener());
            }
        });
    }

    private Response.Listener<JSONObject> getQASuccessListener(final boolean needDialog) {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Pairs with the showProgressDialog call in getQA, so calls made with needDialog
                // false never close a dialog they did not open.
                if (needDialog) {
                    BaseActivity.dismissDialog();
                }
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        // Removing every '$', '{' and '}' character detects an empty payload: a
                        // result of "{}" becomes "", counts as blank, and the view gets null
                        // instead of a parsed list.
                        String result = response.getString("result").replaceAll("[${}]", "");
                        if (StringUtil.isBlank(result)) {
                            mView.setQA(null);
                        } else {
                            JSONObject object = response.getJSONObject("result");
                            // Removes empty "<o:p></o:p>" tags and newlines, and replaces straight
                            // apostrophes with the "&rsquo;" entity before the markup reaches the
                            // view.
                            String qaList = object.getString("qaList")
                                    .replaceAll("<o:p></o:p>", "")
                                    .replaceAll("'", "&rsquo;")
                                    .replaceAll("\\n", "");
                            mView.setQA(qaList);
                        }
                    } else {
                        // Any resultCode other than "0000" is shown as an error built from the
                        // response, and the view is cleared.
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                        mView.setQA(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(BaseActivity.myActivity);
                    mView.setQA(null);
                }
            }
        };
    }

    private Response.ErrorListener getQAErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network or server errors also clear the view; this listener does not dismiss the
                // dialog itself.
                BaseActivity.errorListener(volleyError);
                mView.setQA(null);
            }
        };
    }

}
