/*
 * Drives the bank card screens by passing user input to a BankCardService and reporting parsed
 * responses back to whichever of three views is attached. Each setter stores its view, creates a
 * fresh service and returns this, so a setter must run before any request; each request method
 * returns early when its own view is null. Every success listener first dismisses the shared
 * dialog on BaseActivity, then reads the JSON and calls the view. Server errors go to
 * BaseActivity's error display, and parse exceptions are printed.
 */
package com.brivivan.sandlife.activity.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brivivan.sandlife.activity.contract.BankCardContract;
import com.brivivan.sandlife.activity.model.po.bankcard.BankCardPo;
import com.brivivan.sandlife.activity.service.BankCardService;
import com.brivivan.sandlife.activity.util.JsonUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.ToastUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.volley.HttpRequestCallBack;

import java.util.List;

import org.json.JSONObject;

public class BankCardPresenter implements BankCardContract.Presenter {

    /**
     * Replaced by each setter call, so a presenter used by several views ends up with the service
     * created by the most recent setter.
     */
    private BankCardContract.Service mService;
    private BankCardContract.CardListView mCardListView;
    private BankCardContract.BindCardView mBindCardView;
    private BankCardContract.UnbindCardView mUnbindCardView;

    @Override
    public BankCardContract.Presenter setCardListView(BankCardContract.CardListView view) {
        this.mCardListView = view;
        // The only place mService is assigned; until some setter has run, every request method
        // would reach a null service.
        mService = new BankCardService();
        return this;
    }

    @Override
    public BankCardContract.Presenter setBindCardView(BankCardContract.BindCardView view) {
        this.mBindCardView = view;
        mService = new BankCardService();
        return this;
    }

    @Override
    public BankCardContract.Presenter setUnbindCardView(BankCardContract.UnbindCardView view) {
        this.mUnbindCardView = view;
        mService = new BankCardService();
        return this;
    }

    @Override
    public void getCardList() {
        // With no list view there is nowhere to report, so no request is sent and only the alert
        // dialog is closed.
        if (mCardListView == null) {
            BaseActivity.dismissAlertDialog();
            return;
        }
        mService.getCardList(getCardListSucc(), getCardListFail());
    }

    /**
     * Failure path: after the shared error handling, the view gets null with false, which
     * separates a failed load from an empty one.
     */
    private Response.ErrorListener getCardListFail() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                BaseActivity.errorListener(e);
                mCardListView.setCardList(null, false);
            }
        };
    }

    private Response.Listener<JSONObject> getCardListSucc() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    JSONObject jsonObject = JsonUtil.toObjectResult(response);
                    // Unwraps the response's result object and reads its cardlist array as
                    // BankCardPo items.
                    List<BankCardPo> cardPoList = JsonUtil.toList(jsonObject, "cardlist", BankCardPo.class);
                    // A null or empty list is still a success: for example cardlist [] gives
                    // setCardList(null, true), so the view shows no cards rather than an error.
                    if (cardPoList != null && cardPoList.size() > 0) {
                        mCardListView.setCardList(cardPoList, true);
                    } else {
                        mCardListView.setCardList(null, true);
                    }
                } catch (Exception e) {
                    Util.print(e);
                    mCardListView.setCardList(null, false);
                }
            }
        };
    }

    @Override
    public void sendVerifyCode(String phone) {
        if (mBindCardView == null) {
            return;
        }
        // The success listener dismisses this dialog once the response arrives.
        BaseActivity.showProgressDialog();
        mService.sendVerifyCode(phone, sendCodeSucc(), BaseActivity.errorListener());
    }

    private Response.Listener<JSONObject> sendCodeSucc() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    // JsonUtil.isOK decides between telling the view the code was sent and showing
                    // the server's error message on the current activity.
                    if (JsonUtil.isOK(response)) {
                        mBindCardView.sendCode();
                    } else {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                    }
                } catch (Exception e) {
                    Util.print(e);
                }
            }
        };
    }

    @Override
    public void bindCard(String cardNo, String phone, String verifyCode) {
        if (mBindCardView == null) {
            return;
        }
        BaseActivity.showProgressDialog();
        mService.bindCard(cardNo, phone, verifyCode, bindSucc(), BaseActivity.errorListener());
    }

    /**
     * One shared callback for card number recognition; it gets the raw response as a string, so it
     * parses it into JSON before unwrapping the result object.
     */
    private HttpRequestCallBack ocrCallback = new HttpRequestCallBack() {
        @Override
        public void onSuccess(String result) {
            BaseActivity.dismissDialog();
            try {
                JSONObject jsonObject = JsonUtil.toObjectResult(new JSONObject(result));
                // getString throws when card_num is absent, which lands in the catch below rather
                // than in the blank check.
                String cardNo = jsonObject.getString("card_num");
                // Only a non-blank number reaches the view; a blank one only shows a
                // recognition-failed toast.
                if (StringUtil.isNotBlank(cardNo)) {
                    mBindCardView.ocrCardNum(cardNo);
                } else {
                    ToastUtil.showToast(BaseActivity.myActivity, "银行卡号识别失败");
                }
            } catch (Exception e) {
                // Any parse failure, including a missing card_num, ends in a retry-later alert and
                // the view is not called.
                e.printStackTrace();
                BaseActivity.showAlertDialog("稍后重试");
            }
        }

        @Override
        public void onFailure(VolleyError e) {
            BaseActivity.errorListener(e);
        }
    };

    @Override
    public void ocrCardNum(String path) {
        if (mBindCardView == null) {
            return;
        }
        BaseActivity.showProgressDialog();
        // The image path goes to the service together with the shared ocrCallback rather than a
        // new listener per call.
        mService.ocrCardNum(path, ocrCallback);
    }

    private Response.Listener<JSONObject> bindSucc() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    // Same pattern as sending the code: on an OK response the view is told the
                    // card is bound, otherwise the server message is shown.
                    if (JsonUtil.isOK(response)) {
                        mBindCardView.bindCard();
                    } else {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                    }
                } catch (Exception e) {
                    Util.print(e);
                }
            }
        };
    }


    @Override
    public void unbindCard(String cardNo, String verifyCode) {
        // Unbinding depends only on the unbind view, so it works even when no list or bind view is
        // attached.
        if (mUnbindCardView == null) {
            return;
        }
        BaseActivity.showProgressDialog();
        mService.unbindCard(cardNo, verifyCode, unbindSucc(), BaseActivity.errorListener());
    }

    private Response.Listener<JSONObject> unbindSucc() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    // On an OK response the view is told the card is unbound, otherwise the server
                    // message is shown; exceptions are only printed.
                    if (JsonUtil.isOK(response)) {
                        mUnbindCardView.unbindCard();
                    } else {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                    }
                } catch (Exception e) {
                    Util.print(e);
                }
            }
        };
    }
}
