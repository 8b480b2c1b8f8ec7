/*
 * Serves several account screens from one class. Each constructor stores the Activity and one view
 * interface, and the methods a screen uses depend on which view was set. getAccount fetches the
 * account summary and fans each account out to the views that exist, gated by Protocol flags; its
 * listener null-checks every view. coinRecharge, getNeedPayOrUrl, getWorthBuying and getMyService
 * each queue one request from a task started through App.getInstance().start, and their listeners
 * call their one view directly. stop cancels AccountService requests and, when it exists, the
 * UserService.
 */
package com.brivivan.sandlife.activity.presenter;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.SandAccountContract;
import com.brivivan.sandlife.activity.model.me.MeGoodsPo;
import com.brivivan.sandlife.activity.model.me.MyServicePo;
import com.brivivan.sandlife.activity.model.po.SandAccountPo;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.model.po.UserNeedPayOrUrlPo;
import com.brivivan.sandlife.activity.service.AccountService;
import com.brivivan.sandlife.activity.service.UserCenterService;
import com.brivivan.sandlife.activity.service.UserService;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.JsonUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.List;

import org.json.JSONObject;

public class SandAccountPresenter implements BasePresenter, SandAccountContract.Presenter {
    private Activity mAct;
    private AccountService mService;
    private SandAccountContract.View mView;
    private SandAccountContract.CoinView mCoinView;
    private SandAccountContract.OpenStoreView mOpenStoreView;
    private SandAccountContract.CyView mCyView;      //吃喝玩乐卡余额
    private SandAccountContract.AccountView mAccountView;
    private UserService mUserService;
    private UserCenterService mUserCenterService;

    /**
     * Does not call init, so mService stays null with this constructor; stop tolerates that
     * through its null check.
     */
    public SandAccountPresenter(Activity mAct, SandAccountContract.OpenStoreView openStoreView) {
        this.mAct = mAct;
        this.mOpenStoreView = openStoreView;
    }

    public SandAccountPresenter(Activity mAct, SandAccountContract.View view) {
        mView = view;
        init(mAct);
    }

    public SandAccountPresenter(Activity mAct, SandAccountContract.CoinView coinView) {
        mCoinView = coinView;
        init(mAct);
    }

    public SandAccountPresenter(Activity mAct, SandAccountContract.CyView cyView){
        mCyView = cyView;
        init(mAct);
    }

    /**
     * The only constructor that creates mUserService and mUserCenterService; getWorthBuying and
     * getMyService use the latter.
     */
    public SandAccountPresenter(Activity mAct, SandAccountContract.AccountView accountView) {
        mAccountView = accountView;
        mUserService = new UserService();
        mUserCenterService = new UserCenterService();
        init(mAct);
    }

    private void init(Activity mAct) {
        this.mAct = mAct;
        mService = new AccountService();
    }

    @Override
    public void stop() {
        if (mService != null) {
            mService.cancelRequests();
        }
        if(mUserService!=null){
            mUserService.cancelRequests();
        }
    }


    /**
     * checkUser gates the request: if it fails, the progress dialog is dismissed and nothing is
     * sent. The started task then calls getCurrentUser().getCode() without a null check, relying
     * on the user checked just before.
     */
    @Override
    public void getAccount() {
        if (!BaseActivity.checkUser(mAct)) {
            BaseActivity.dismissDialog();
            return;
        }

        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(mService.sandAccount(BaseActivity.getCurrentUser().getCode()), accountSuccessListener(), accountErrorListener());
            }
        });
    }

    /**
     * Each account is parsed from its own JSON string into SandAccountPo with Gson and sent to
     * mView and mAccountView when they are set. main_account also needs Protocol.sandbao_actived
     * and proper_account needs Protocol.sandbao_proper_actived, while sandcoin_account needs only
     * the key. A missing key or off flag sends no callback for that account.
     */
    private Response.Listener<JSONObject> accountSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        JSONObject result = response.getJSONObject("result");
                        if (result.has("main_account")&& Protocol.sandbao_actived) {
                            SandAccountPo mainAccountPo = GsonUtil.create().fromJson(result.getString("main_account"), SandAccountPo.class);
                            if (mView != null) {
                                mView.setMainAccount(mainAccountPo);
                            }
                            if (mAccountView != null) {
                                mAccountView.setMainAccount(mainAccountPo);
                            }
                        }

                        if (result.has("proper_account") && Protocol.sandbao_proper_actived) {
                            SandAccountPo properAccountPo = GsonUtil.create().fromJson(result.getString("proper_account"), SandAccountPo.class);
                            if (mView != null) {
                                mView.setStoreAccount(properAccountPo);
                            }
                            if (mAccountView != null) {
                                mAccountView.setStoreAccount(properAccountPo);
                            }

                        }

                        if(result.has("sandcoin_account")){
                            SandAccountPo sandcoinAccountPo = GsonUtil.create().fromJson(result.getString("sandcoin_account"), SandAccountPo.class);

                            if (mView != null) {
                                mView.setSandCoinAccount(sandcoinAccountPo);
                            }
                            if (mAccountView != null) {
                                mAccountView.setSandCoinAccount(sandcoinAccountPo);
                            }
                        }

                        // Unlike the other accounts, sandcy_account is read without a has check,
                        // so a missing key throws, lands in the catch and clears every account
                        // through clearAccounts.
                        if (Protocol.sandcy_actived) {
                            if(mCyView != null){
                                SandAccountPo sandcyAccountPo = GsonUtil.create().fromJson(result.getString("sandcy_account"), SandAccountPo.class);
                                mCyView.setSandCyAccount(sandcyAccountPo);
                            }
                        }
                    } else {
                        // clearAccounts resets only mView and mCyView, so mAccountView keeps
                        // whatever it last received.
                        BaseActivity.showErrorMessage(mAct, response);
                        clearAccounts();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    clearAccounts();
                }
            }
        };
    }

    /**
     * Network errors clear the accounts too, after the shared error handling.
     */
    private Response.ErrorListener accountErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                BaseActivity.errorListener(volleyError);
                clearAccounts();
            }
        };
    }

    private void clearAccounts() {
        if (mView != null) {
            mView.setMainAccount(null);
            mView.setSandCoinAccount(null);
            mView.setStoreAccount(null);
        }
        if(mCyView != null){
            mCyView.setSandCyAccount(null);
        }
    }

    /**
     * Shows the progress dialog on the calling thread before starting the task;
     * coinSuccessListener dismisses it. The current user is used without a null check, so a
     * logged-in user is a precondition.
     */
    @Override
    public void coinRecharge(final String cardNo) {
        BaseActivity.showProgressDialog(mAct);

        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                UserLoginResultPo result = BaseActivity.getCurrentUser();
                mService.addQueue(mService.coinRecharge(result.getCode(), cardNo), coinSuccessListener(), BaseActivity.errorListener());
            }
        });

    }

    /**
     * mCoinView is called without a null check, so this reply handling needs the CoinView
     * constructor; exceptions show the generic error message.
     */
    private Response.Listener<JSONObject> coinSuccessListener() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        BaseActivity.showAlertDialog(mAct, "充值成功");
                        mCoinView.rechargeSuccess();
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

    @Override
    public void getNeedPayOrUrl() {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // 未登录时没有code和userId，此时都传空串
                String userId = "";    // userId
                String code = "";     // 用于区分会员与游客
                UserLoginResultPo currentUser = BaseActivity.getCurrentUser();
                if (currentUser != null) {
                    userId = currentUser.getMember_id();
                    code = currentUser.getCode();
                }

                mService.addQueue(mService.getNeedPayOrUrl(code, userId), needPayOrUrlListener(), BaseActivity.errorListener());
            }
        });
    }

    /**
     * A non-success code or any exception, such as an unparsable result, reports null to
     * mAccountView.
     */
    private Response.Listener<JSONObject> needPayOrUrlListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        UserNeedPayOrUrlPo urlPo = GsonUtil.create().fromJson(response.getString("result"), UserNeedPayOrUrlPo.class);
                        mAccountView.setNeedPayOrUrl(urlPo);
                    } else {
                        mAccountView.setNeedPayOrUrl(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mAccountView.setNeedPayOrUrl(null);
                }
            }
        };
    }
    /**
     * After shared error handling, reports a card count of zero to mAccountView.
     */
    private Response.ErrorListener queryCardReqErrListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
                mAccountView.setCardCount(0);
            }
        };
    }
    /**
     * Runs on a started task and queues on mUserCenterService, which exists only after the
     * AccountView constructor.
     */
    @Override
    public void getWorthBuying(final String member_id) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mUserCenterService.addQueue(mUserCenterService.getWorthBuying(member_id), worthBuyingListener(), BaseActivity.errorListener());
            }
        });
    }

    /**
     * result is parsed by JsonUtil.toList into MeGoodsPo items; a non-"0000" code or any exception
     * sends null.
     */
    private Response.Listener<JSONObject> worthBuyingListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        List<MeGoodsPo> list = JsonUtil.toList(response.getString("result"), MeGoodsPo.class);
                        mAccountView.setWorthBuying(list);
                    } else {
                        mAccountView.setWorthBuying(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mAccountView.setWorthBuying(null);
                }
            }
        };
    }
    //查询我的服务，如果有结果显示我的服务，没有就不显示
    @Override
    public void getMyService() {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mUserCenterService.addQueue(mUserCenterService.getMyService(), myServiceListener(), BaseActivity.errorListener());
            }
        });
    }

    /**
     * result is parsed into MyServicePo items; a non-"0000" code or a parse error sends null, the
     * no-result case.
     */
    private Response.Listener<JSONObject> myServiceListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        List<MyServicePo> list = JsonUtil.toList(response.getString("result"), MyServicePo.class);
                        mAccountView.setMyService(list);
                    } else {
                        mAccountView.setMyService(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mAccountView.setMyService(null);
                }
            }
        };
    }

}
