/*
 * Presenter for account cancellation across two screens: one shows the cancellation agreement, the
 * other requests an SMS code and then cancels the member. Each constructor stores only one of the
 * two views. An instance built for the agreement screen should therefore call only
 * cancelAgreement, and one built for the code screen only getCode and removeAccount; otherwise the
 * listener reaches a null view. Requests are built inside a Runnable on App.getInstance().start,
 * each carrying the BaseActivity.getCode() value. Final listener fields answer them: each closes
 * the dialog and either reports to the view or shows the error through
 * BaseActivity.showErrorMessage.
 */
package com.brivivan.sandlife.activity.presenter;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.contract.AccountRemoveContract;
import com.brivivan.sandlife.activity.model.me.AccountRemoveInfoPo;
import com.brivivan.sandlife.activity.service.BaseService;
import com.brivivan.sandlife.activity.service.UserService;
import com.brivivan.sandlife.activity.util.JsonUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.List;

import org.json.JSONObject;

public class AccountRemovePresenter implements AccountRemoveContract.Presenter {

    /**
     * Declared as BaseService, but both constructors assign a new UserService.
     */
    private final BaseService baseService;

    /*--------------------账户注销-----------------------*/
    private AccountRemoveContract.CodeView codeView;

    /*--------------------账户注销协议-----------------------*/
    private AccountRemoveContract.CancelAgreementView cancelAgreementView;

    public AccountRemovePresenter(AccountRemoveContract.CancelAgreementView cancelAgreementView) {
        this.cancelAgreementView = cancelAgreementView;
        this.baseService = new UserService();
    }

    public AccountRemovePresenter(AccountRemoveContract.CodeView codeView) {
        this.codeView = codeView;
        baseService = new UserService();
    }

    @Override
    public void stop() {

    }

    @Override
    public void cancelAgreement() {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // BaseActivity.getCode() is read when the Runnable runs, not when cancelAgreement
                // is called.
                String[] urlParas = new String[]{"&code=" + BaseActivity.getCode()};
                baseService.addQueue(baseService.createRequestParas("api6.cancelAgreement", urlParas), cancelAgreementListener, BaseActivity.errorListener());
            }
        });
    }

    @Override
    public void getCode() {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                String[] urlParas = new String[]{"&code=" + BaseActivity.getCode()};
                baseService.addQueue(baseService.createRequestParas("api6.cancelCode", urlParas), getCodeListener, BaseActivity.errorListener());
            }
        });
    }

    @Override
    public void removeAccount(String msg_code) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // msg_code is passed through as given and sent together with the code value from
                // BaseActivity.getCode().
                String[] urlParas = new String[]{"&msg_code=" + msg_code, "&code=" + BaseActivity.getCode()};
                baseService.addQueue(baseService.createRequestParas("api6.cancelmember", urlParas), removeAccountListener, BaseActivity.errorListener());
            }
        });
    }

    /**
     * Field initializers run before either constructor body, so all three listeners exist by the
     * time any request is queued. On "0000" this one reads result.data as a JSON string. It maps
     * that string to AccountRemoveInfoPo objects with JsonUtil.toList and hands the list to the
     * agreement view.
     */
    private final Response.Listener<JSONObject> cancelAgreementListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            BaseActivity.dismissDialog();
            try {
                if (response.getString("resultCode").equals("0000")) {
                    if (response.getJSONObject("result") != null) {
                        String json = response.getJSONObject("result").getString("data");
                        List<AccountRemoveInfoPo> list = JsonUtil.toList(json, AccountRemoveInfoPo.class);
                        cancelAgreementView.agreementResult(list);
                    }
                } else {
                    // A reply with any other code is passed whole to showErrorMessage, together
                    // with the activity held in BaseActivity.myActivity.
                    BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Success depends only on resultCode being "0000". The body is not read, and codeResult takes
     * no arguments. Exceptions are caught and dropped without logging.
     */
    private final Response.Listener<JSONObject> getCodeListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            BaseActivity.dismissDialog();
            try {
                if (response.getString("resultCode").equals("0000")) {
                    codeView.codeResult();
                } else {
                    BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * Same shape as getCodeListener, but it ends in cancelMemberResult on the code view.
     */
    private final Response.Listener<JSONObject> removeAccountListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            BaseActivity.dismissDialog();
            try {
                if (response.getString("resultCode").equals("0000")) {
                    codeView.cancelMemberResult();
                } else {
                    BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                }
            } catch (Exception e) {

            }
        }
    };

}
