/*
 * Implements the certification presenter. Each setter stores one view and returns this for
 * chaining. query and queryInfo send a named request with the user's code through BaseService and
 * pass the parsed fields to the stored view. certocr sends the same kind of parameters plus the
 * image as a multipart post to Protocol.app_url. A call whose view is unset sends nothing, so set
 * the view first. A non-success reply to query or queryInfo reaches the view as an empty result,
 * while certocr reports every failure through certocrError.
 */
package com.brivivan.sandlife.activity.view.activity.certification;

import com.android.volley.VolleyError;
import com.brivivan.sandlife.activity.service.BaseService;
import com.brivivan.sandlife.activity.util.JsonUtil;
import com.brivivan.sandlife.activity.volley.HttpRequestCallBack;
import com.brivivan.sandlife.activity.volley.HttpRequestManager;
import com.brivivan.sandlife.activity.volley.MultipartEntity;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the certification requests for the logged-in user and hands the replies to the views.
 * Reply fields: is_certified ("1" when certified), real_name, id_card, mobile, activate_time,
 * valid_date, complemented ("1"); for the OCR: name, num, valid_date, identical ("1").
 */
public class CertificatePresenter implements CertificateContract.Presenter {

    /**
     * One service per presenter; it runs query and queryInfo and builds the parameters for
     * certocr.
     */
    private final BaseService mService = new BaseService();
    private CertificateContract.QueryView mQueryView;
    private CertificateContract.QueryInfoView mQueryInfoView;
    private CertificateContract.CertocrView mCertocrView;

    @Override
    public CertificateContract.Presenter setQueryView(CertificateContract.QueryView view) {
        mQueryView = view;
        return this;
    }

    @Override
    public CertificateContract.Presenter setQueryInfoView(CertificateContract.QueryInfoView view) {
        mQueryInfoView = view;
        return this;
    }

    @Override
    public CertificateContract.Presenter setCertocrView(CertificateContract.CertocrView view) {
        mCertocrView = view;
        return this;
    }

    @Override
    public void query() {
        // With no view or no logged-in user, no request is made and nothing is reported.
        if (mQueryView == null || BaseActivity.getCurrentUser() == null) {
            return;
        }
        mService.execute(mService.createRequestParas("certificate.query", "&code=" + BaseActivity.getCode()),
                response -> {
                    // Closes any progress dialog before updating the view.
                    BaseActivity.dismissDialog();
                    // A failed reply yields an empty object, and optString returns "" for absent
                    // keys, so the view is still called: is_certified "1" gives true, while "0" or
                    // absent gives false.
                    JSONObject result = result(response);
                    mQueryView.query("1".equals(result.optString("is_certified")), result.optString("real_name"),
                            result.optString("id_card"), result.optString("mobile"), result.optString("activate_time"));
                }, BaseActivity.errorListener());
    }

    @Override
    public void queryInfo() {
        if (mQueryInfoView == null || BaseActivity.getCurrentUser() == null) {
            return;
        }
        mService.execute(mService.createRequestParas("certificate.queryinfo", "&code=" + BaseActivity.getCode()),
                response -> {
                    BaseActivity.dismissDialog();
                    JSONObject result = result(response);
                    // real_name is passed as the view's name argument.
                    mQueryInfoView.queryInfo("1".equals(result.optString("is_certified")), result.optString("real_name"),
                            result.optString("id_card"), result.optString("valid_date"),
                            "1".equals(result.optString("complemented")));
                }, BaseActivity.errorListener());
    }

    @Override
    public void certocr(byte[] image) {
        // A null image returns without a request or a certocrError call.
        if (mCertocrView == null || image == null) {
            return;
        }
        // Same request parameters as the other calls, plus factory.
        Map<String, String> params = mService.createRequestParas("certificate.certocr", "&factory=1",
                "&code=" + BaseActivity.getCode());
        MultipartEntity entity = new MultipartEntity();
        // Each parameter becomes a text part of the multipart body.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            entity.addStringPart(entry.getKey(), entry.getValue());
        }
        // The picture goes as one binary part named upload_files.
        entity.addBinaryPart("upload_files", image);
        // Shown here; the success and failure callbacks both close it first.
        BaseActivity.showProgressDialog();
        HttpRequestManager.getInstance().sendMultipartRequest(BaseActivity.myActivity, Protocol.app_url, entity,
                new HashMap<>(), new HttpRequestCallBack() {
                    @Override
                    public void onSuccess(String reply) {
                        BaseActivity.dismissDialog();
                        try {
                            JSONObject response = new JSONObject(reply);
                            // A business failure shows the server's message and still tells the
                            // view, so it is not left waiting.
                            if (!JsonUtil.isOK(response)) {
                                BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                                mCertocrView.certocrError();
                                return;
                            }
                            JSONObject result = JsonUtil.toObjectResult(response);
                            mCertocrView.certocr(result.optString("name"), result.optString("num"),
                                    result.optString("valid_date"), "1".equals(result.optString("identical")));
                        } catch (Exception e) {
                            BaseActivity.showErrorMessage(BaseActivity.myActivity);
                            mCertocrView.certocrError();
                        }
                    }

                    @Override
                    public void onFailure(VolleyError volleyError) {
                        BaseActivity.dismissDialog();
                        // Network errors go to the shared error handler, then the view is told.
                        BaseActivity.errorListener(volleyError);
                        mCertocrView.certocrError();
                    }
                });
    }

    /** The reply's result, or an empty one when the reply is not a success. */
    private static JSONObject result(JSONObject response) {
        // Also catches any exception from toObjectResult, so callers can read fields without a try
        // block.
        if (!JsonUtil.isOK(response)) {
            return new JSONObject();
        }
        try {
            return JsonUtil.toObjectResult(response);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
