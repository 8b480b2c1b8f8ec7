/*
 * Starts a QR-code payment for an order on behalf of the logged-in user and hands the server's
 * payment data to BaseActivity.spsPay. With no current user it shows the login dialog and sends
 * nothing. The request carries the user's code and session id with the order id. stop cancels any
 * requests queued on the QRCodeService this presenter owns.
 */
package com.brivivan.sandlife.activity.presenter;

import android.app.Activity;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.contract.QRCodeContract;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.service.QRCodeService;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import org.json.JSONObject;

public class QRCodePresenter implements QRCodeContract.Presenter {

    private final Activity mActivity;
    private final QRCodeService mQRCodeService;

    public QRCodePresenter(Activity activity) {
        this.mActivity = activity;
        mQRCodeService = new QRCodeService();
    }

    @Override
    public void pay(final String orderId) {
        // The user's code and session id are read once here and captured by the Runnable, so a
        // later user change does not affect this request.
        final UserLoginResultPo po = BaseActivity.getCurrentUser();
        if (po != null) {
            App.getInstance().start(new Runnable() {
                @Override
                public void run() {
                    mQRCodeService.addQueue(mQRCodeService.QRCodePay(po.getCode(), orderId, po.getSession_id()), paySuccessListener(), BaseActivity.errorListener());
                }
            });
        } else {
            BaseActivity.showLoginDialog(mActivity);
        }
    }

    private Response.Listener<JSONObject> paySuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // On "0000" every backslash is removed from result before payment, so text
                    // such as {\"id\":1} becomes {"id":1}.
                    if (response.getString("resultCode").equals("0000")) {
                        String result = response.getString("result");
                        BaseActivity.spsPay(result.replaceAll("\\\\", ""));
                    } else {
                        // Other codes show the server's resultMessage in an alert.
                        BaseActivity.showAlertDialog(mActivity, response.getString("resultMessage"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public void stop() {
        mQRCodeService.cancelRequests();
    }
}
