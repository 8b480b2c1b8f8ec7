/*
 * Requests the payment tools available for an order and hands them to a JZOrderPayContract.View.
 * Both request methods show the shared progress dialog, build "&key=value" fragments that
 * UserService.createRequestParas combines with an API method name, and run the call with execute.
 * Network errors go to BaseActivity's shared error listener. Both success listeners dismiss the
 * dialog first, then on resultCode "0000" use Gson to parse result.payTools into a PayToolBean
 * list for setPayTools. Any other code shows the server's error, and any exception shows a generic
 * error. stop has an empty body.
 */
package com.brivivan.sandlife.activity.presenter.pay;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.brivivan.sandlife.activity.contract.pay.JZOrderPayContract;
import com.brivivan.sandlife.activity.model.po.PayToolBean;
import com.brivivan.sandlife.activity.service.UserService;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.List;

import org.json.JSONObject;

public class JZOderpayPresenter implements JZOrderPayContract.Presenter{

    private final UserService mUserService;
    private final JZOrderPayContract.View mView;

    public JZOderpayPresenter(JZOrderPayContract.View mView) {
        mUserService = new UserService();
        this.mView = mView;
    }

    @Override
    public void stop() {

    }

    @Override
    public void getPayTools(String orderNo, String payType, String amount, String merchantNo, String merchantName) {
        BaseActivity.showProgressDialog(BaseActivity.myActivity);
        // The mapping is not one-to-one by name: payType is sent as trans_kind, amount as
        // trans_type and orderNo as code. For example, payType "1" yields the fragment
        // "&trans_kind=1".
        String[] params = {
                "&trans_kind=" + payType,
                "&trans_type=" + amount,
                "&code=" + orderNo,
                "&access_mid=" + merchantNo,
                "&merchant_name=" + merchantName
        };
        mUserService.execute(mUserService.createRequestParas("api6.jzbGetPayTools", params),
                getPayToolsSuccessListener(), BaseActivity.errorListener());
    }

    @Override
    public void preCreateOrder(String orderNo,String merchantNo) {
        BaseActivity.showProgressDialog(BaseActivity.myActivity);
        // orderNo goes out as customer_order_no and merchantNo as access_mid, under the
        // api6.preCreateOrder method.
        String[] params = {
                "&customer_order_no=" + orderNo,
                "&access_mid=" + merchantNo
        };
        mUserService.execute(mUserService.createRequestParas("api6.preCreateOrder", params),
                getPreCreateOrderSuccessListener(), BaseActivity.errorListener());
    }

    private Response.Listener<JSONObject> getPayToolsSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The dialog is dismissed before anything is parsed, so it closes on every
                    // reply, including replies that fail further down.
                    BaseActivity.dismissDialog();
                    // In org.json, getJSONObject throws rather than returning null when "result"
                    // is absent or is not an object. That case therefore lands in the catch and
                    // shows the generic message, not the server error in the else branch.
                    if (response.getString("resultCode").equals("0000") && response.getJSONObject("result") != null) {
                        // The anonymous TypeToken subclass keeps the generic List<PayToolBean>
                        // type available to Gson at runtime.
                        List<PayToolBean> list = GsonUtil.create().fromJson(
                                response.getJSONObject("result").getString("payTools"),
                                new TypeToken<List<PayToolBean>>() {
                                }.getType());

                        mView.setPayTools(list);
                    } else {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity,response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(BaseActivity.myActivity);
                }
            }
        };
    }

    private Response.Listener<JSONObject> getPreCreateOrderSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    BaseActivity.dismissDialog();
                    // Reads the same result.payTools field and calls the same setPayTools as the
                    // pay-tools listener, with the same handling of error codes and exceptions.
                    if (response.getString("resultCode").equals("0000") && response.getJSONObject("result") != null) {
                        List<PayToolBean> list = GsonUtil.create().fromJson(
                                response.getJSONObject("result").getString("payTools"),
                                new TypeToken<List<PayToolBean>>() {
                                }.getType());

                        mView.setPayTools(list);
                    } else {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity,response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(BaseActivity.myActivity);
                }
            }
        };
    }

}
