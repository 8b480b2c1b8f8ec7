/*
 * Serves several account screens from one presenter. Each constructor stores one of four view
 * interfaces and runs init, which keeps the Activity and creates the AccountService used by every
 * request method. getAccount fetches the user's accounts and passes each one to the main, store,
 * coin or cy account setter, gated by Protocol flags; failures clear the shown accounts. The
 * remaining methods open a store account, load pay tools, fetch a nonce and submit a trade
 * password, each sending "&key=value" fragments and reporting to a view. Some listeners write
 * static Protocol fields that other code can read.
 */
package com.brivivan.sandlife.activity.presenter.sandmall;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.SandAccountContract;
import com.brivivan.sandlife.activity.model.po.PayToolBean;
import com.brivivan.sandlife.activity.model.po.SandAccountPo;
import com.brivivan.sandlife.activity.presenter.BasePresenter;
import com.brivivan.sandlife.activity.service.AccountService;
import com.brivivan.sandlife.activity.service.UserService;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeFragmentPresenter implements BasePresenter, SandAccountContract.ChangeFragmentPresenter {

    /**
     * Used for the user check and as the context for the progress dialog and error messages.
     */
    private Activity mAct;
    private AccountService mService;
    private UserService mUserService;

    private SandAccountContract.View mView;
    private SandAccountContract.ChangeFragmentView mChangeFragmentView;
    private SandAccountContract.CyView mCyView;
    private SandAccountContract.OpenStoreView mOpenStoreView;

    /**
     * Each constructor fills one view field and leaves the other three null. That is why several
     * listeners test their target view before writing to it.
     */
    public ChangeFragmentPresenter(Activity mAct, SandAccountContract.View mView) {
        this.mView = mView;
        init(mAct);
    }

    public ChangeFragmentPresenter(Activity mAct, SandAccountContract.ChangeFragmentView mView) {
        this.mChangeFragmentView = mView;
        init(mAct);
    }

    public ChangeFragmentPresenter(Activity mAct, SandAccountContract.CyView mView) {
        this.mCyView = mView;
        init(mAct);
    }

    /**
     * Like the other constructors this runs init, so mService is ready for the request methods.
     */
    public ChangeFragmentPresenter(Activity mAct, SandAccountContract.OpenStoreView mView) {
        init(mAct);
        this.mOpenStoreView = mView;
    }

    /**
     * Runs from every constructor, so mAct and mService are set before any request method can be
     * called.
     */
    private void init(Activity mAct) {
        this.mAct = mAct;
        mService = new AccountService();
    }

    @Override
    public void stop() {
        // Cancels pending requests on each service that has been created.
        if (mService != null) {
            mService.cancelRequests();
        }
        if (mUserService != null) {
            mUserService.cancelRequests();
        }
    }

    @Override
    public void getAccount() {
        // Without a valid user, as judged by BaseActivity.checkUser, no request is sent and any
        // open progress dialog is closed instead.
        if (BaseActivity.checkUser(mAct)) {

            // The request is queued from a task handed to App.start. The current user's code is
            // therefore read when that task runs, not when getAccount is called.
            App.getInstance().start(new Runnable() {
                @Override
                public void run() {
                    mService.addQueue(mService.sandAccount(BaseActivity.getCurrentUser().getCode()),
                            accountSuccessListener(), accountErrorListener());
                }
            });
        } else {
            BaseActivity.dismissDialog();
        }
    }

    private Response.Listener<JSONObject> accountSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Each account block below is independent: a missing key simply skips that
                    // setter. A code other than "0000" shows the server error and clears every
                    // account.
                    if (response.getString("resultCode").equals("0000")) {
                        JSONObject data = response.getJSONObject("result");
                        // main_account reaches the view only while Protocol.sandbao_actived is
                        // true. Otherwise whatever the view showed before is left as it is.
                        if (data.has("main_account") && Protocol.sandbao_actived) {
                            SandAccountPo main_account = GsonUtil.create().fromJson(
                                    data.getString("main_account"),
                                    SandAccountPo.class);
                            // 写视图
                            if (mChangeFragmentView != null)
                                mChangeFragmentView.setMainAccount(main_account);
                        }

                        // Gated by Protocol.sandbao_proper_actived, which openJzAcListener and
                        // openAccountStoreSuccessListener set to true after a successful opening.
                        if (data.has("proper_account") && Protocol.sandbao_proper_actived) {
                            SandAccountPo store_account = GsonUtil.create().fromJson(
                                    data.getString("proper_account"),
                                    SandAccountPo.class);
                            // 写视图
                            if (mChangeFragmentView != null)
                                mChangeFragmentView.setStoreAccount(store_account);
                        }

                        // The coin account has no Protocol flag and is written whenever its key is
                        // present.
                        if (data.has("sandcoin_account")) {
                            SandAccountPo sandcoin_account = GsonUtil.create().fromJson(
                                    data.getString("sandcoin_account"),
                                    SandAccountPo.class);
                            // 写视图
                            if (mChangeFragmentView != null)
                                mChangeFragmentView.setSandCoinAccount(sandcoin_account);
                        }

                        // sandcy_account is read without a has() check; if it is missing the catch
                        // clears every view through clearAccounts.
                        if (Protocol.sandcy_actived) {
                            // sandcy_account is parsed only when a CyView exists, so without one a
                            // missing key causes no exception.
                            if (mCyView != null) {
                                SandAccountPo sandcy_account = GsonUtil.create().fromJson(
                                        data.getString("sandcy_account"),
                                        SandAccountPo.class);
                                // 写视图
                                mCyView.setSandCyAccount(sandcy_account);
                            }
                        }
                    } else {
                        BaseActivity.showErrorMessage(mAct, response);
                        clearAccounts();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any JSON or Gson failure resets every view to null accounts, even when some
                    // setters above already ran with real data.
                    clearAccounts();
                }
            }
        };
    }

    private Response.ErrorListener accountErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only builds a listener and discards it; the error itself is handled by
                // clearAccounts below.
                BaseActivity.errorListener();
                clearAccounts();
            }
        };
    }

    /**
     * Sets null through each account setter of whichever views exist. mView and mOpenStoreView are
     * not touched.
     */
    private void clearAccounts() {
        if (mChangeFragmentView != null) {
            mChangeFragmentView.setMainAccount(null);
            mChangeFragmentView.setSandCoinAccount(null);
            mChangeFragmentView.setStoreAccount(null);
        }

        if (mCyView != null) {
            mCyView.setSandCyAccount(null);
        }
    }

    @Override
    public void openAccountStoreV2(String openMode, String pay_pwd, String code, String acc_type) {
        // Shows the dialog that openAccountStoreSuccessListener dismisses. openJZAC sends the same
        // api6.openJzbAcc request without showing a dialog and reports through openJzAcListener
        // instead.
        BaseActivity.showProgressDialog(mAct);
        String[] params = {"&openMode=" + openMode, "&pay_pwd=" + pay_pwd, "&code=" + code, "&acc_type=" + acc_type};
        mService.execute(mService.createRequestParas("api6.openJzbAcc", params),
                openAccountStoreSuccessListener(), BaseActivity.errorListener());
    }

    @Override
    public void getPayTools(String code, String payType, String amount, String merchantNo, String merchantName) {
        BaseActivity.showProgressDialog(mAct);
        String[] params = {
                "&trans_kind=" + payType,
                "&trans_type=" + amount,
                "&code=" + code,
                "&access_mid=" + merchantNo,
                "&merchant_name=" + merchantName
        };
        mService.execute(mService.createRequestParas("api6.jzbGetPayTools", params),
                getPayToolsSuccessListener(), BaseActivity.errorListener());
    }

    @Override
    public void getRandomNumber(String type) {
        // The empty array sends only the api6.passApi method name. randomKeyListener looks for
        // nonceStr at the top level of the reply.
        String[] params = {};
        mService.execute(mService.createRequestParas("api6.passApi", params),
                randomKeyListener(type), BaseActivity.errorListener());
    }

    @Override
    public void getPwdTrade(String nonceStr, String pwd, String type) {
        String[] params = {"&nonceStr=" + nonceStr, "&pass=" + pwd};
        // This is the only request in the class built with createRequestParasRsa rather than
        // createRequestParas, and it carries the nonce and password pair.
        mService.execute(mService.createRequestParasRsa("api6.getPwdTrade", params),
                getPwdInforListener(type), BaseActivity.errorListener());
    }

    @Override
    public void openJZAC(String openMode, String pay_pwd, String code, String acc_type) {
        String[] params = {"&openMode=" + openMode, "&pay_pwd=" + pay_pwd, "&code=" + code, "&acc_type=" + acc_type};
        mService.execute(mService.createRequestParas("api6.openJzbAcc", params),
                openJzAcListener(), BaseActivity.errorListener());
    }

    private Response.Listener<JSONObject> openJzAcListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        // The flag is set before accessSystemNo is read, so it stays true even if
                        // reading that field throws into the catch.
                        Protocol.sandbao_proper_actived = true;
                        // Stores the new account number in the static Protocol.mainAccNo.
                        Protocol.mainAccNo = response.getJSONObject("result").getString("accessSystemNo");
                        if (mChangeFragmentView != null)
                            mChangeFragmentView.setOpenJzAcResult(true);
                    } else {
                        BaseActivity.showErrorMessage(mAct, response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * type is not sent to the server. It is handed back to the view unchanged, together with the
     * nonce.
     */
    private Response.Listener<JSONObject> randomKeyListener(final String type) {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    // Neither resultCode nor an error is checked here, so a reply without nonceStr
                    // is ignored silently.
                    if (response.has("nonceStr")) {
                        mChangeFragmentView.randomCodeResult(response.getString("nonceStr"), type);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private Response.Listener<JSONObject> getPwdInforListener(final String type) {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    // On success only result.password is forwarded, paired with the caller's type.
                    // A "0000" reply without "result" does nothing.
                    if (response.getString("resultCode").equals("0000")) {
                        if (response.has("result"))
                            mChangeFragmentView.getPwdTradeResult(response.getJSONObject("result").getString("password"), type);
                    } else {
                        // A missing "result" falls back to the generic error message.
                        if (response.optJSONObject("result") != null)
                            BaseActivity.showAlertDialog(response.getString("resultMessage"));
                        else
                            BaseActivity.showErrorMessage(mAct, response);
                    }

                } catch (JSONException e) {
                    // Only JSONException is caught here, whereas the other listeners in this class
                    // catch Exception.
                    e.printStackTrace();
                }
            }
        };
    }

    private Response.Listener<JSONObject> getPayToolsSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    BaseActivity.dismissDialog();
                    // A missing or non-object "result" makes getJSONObject throw, so that case
                    // ends in the catch with the generic message.
                    if (response.getString("resultCode").equals("0000") && response.getJSONObject("result") != null) {
                        List<PayToolBean> list = GsonUtil.create().fromJson(
                                response.getJSONObject("result").getString("payTools"),
                                new TypeToken<List<PayToolBean>>() {
                                }.getType());
                        mChangeFragmentView.setPayTools(list);
                    } else {
                        BaseActivity.showErrorMessage(mAct, response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(mAct);
                }
            }
        };
    }

    private Response.Listener<JSONObject> openAccountStoreSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    BaseActivity.dismissDialog();
                    // Success needs both "0000" and a result object, but the object's content is
                    // never read. Only the store flag and the open-store view change.
                    if (response.getString("resultCode").equals("0000") && response.getJSONObject("result") != null) {
                        Protocol.sandbao_proper_actived = true;
                        if (mOpenStoreView != null)
                            mOpenStoreView.setStoreOpenState();
                    } else {
                        BaseActivity.showErrorMessage(mAct, response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(mAct);
                }
            }
        };
    }


}
