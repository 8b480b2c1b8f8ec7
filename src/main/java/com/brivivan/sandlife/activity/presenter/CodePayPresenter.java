/*
 * Binds a code-pay screen to a ScanPayService and runs three independent requests against it: the
 * pay code, the pay methods and the account balances. setCodePayView must be called first, because
 * it sets both the view and the service that every request method uses. Each request method builds
 * a pair of Volley listeners. The success listener unwraps the JSON and pushes the parsed objects
 * into the view. The error listener hands the VolleyError to BaseActivity.errorListener. Parse
 * failures are caught inside the listeners, so a bad response only skips the view update.
 */
package com.brivivan.sandlife.activity.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.CodePayContract;
import com.brivivan.sandlife.activity.model.po.SandAccountPo;
import com.brivivan.sandlife.activity.model.po.scanpay.CommonCodePo;
import com.brivivan.sandlife.activity.model.po.scanpay.ShopCodePo;
import com.brivivan.sandlife.activity.scan.PayTypePo;
import com.brivivan.sandlife.activity.service.ScanPayService;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.JsonUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.List;

import org.json.JSONObject;

public class CodePayPresenter implements CodePayContract.Presenter{

    /**
     * Target of every result callback; it stays null until setCodePayView runs, and each request
     * method checks it before doing anything.
     */
    private CodePayContract.CodePayView mCodePayView;
    private CodePayContract.Service mService;

    @Override
    public CodePayContract.Presenter setCodePayView(CodePayContract.CodePayView codePayView) {
        mCodePayView = codePayView;
        mService = new ScanPayService();
        return this;
    }

    @Override
    public void getPayCode() {
        // mService is only assigned in setCodePayView, so this guard also keeps the service call
        // below from running on a null service.
        if(mCodePayView == null){
            return;
        }
        // The progress dialog opened here is closed at the top of the success listener; on a
        // network error the dialog is left to BaseActivity.errorListener.
        BaseActivity.showProgressDialog();
        mService.getPayCode(getPayCodeSucc(),getPayCodeFail());
    }
    private Response.Listener<JSONObject> getPayCodeSucc() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try{
                    // Both lists come from the unwrapped result object; any exception while
                    // unwrapping or converting is only logged, and setPayCode is then not called
                    // at all.
                    JSONObject jsonObject = JsonUtil.toObjectResult(response);
                    // The two lists are read from separate keys of the same object and handed to
                    // the view together in one setPayCode call.
                    List<CommonCodePo> po = JsonUtil.toList(jsonObject,"0016",CommonCodePo.class);
                    List<ShopCodePo> shopPo = JsonUtil.toList(jsonObject,"0049",ShopCodePo.class);
                    mCodePayView.setPayCode(po,shopPo);
                }catch (Exception e){
                    Util.print(e);
                }
            }
        };
    }
    private Response.ErrorListener getPayCodeFail() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
            }
        };
    }
    @Override
    public void getPayMethod() {
        if(mCodePayView == null){
            return;
        }
        // Unlike getPayCode, no progress dialog is shown before this request.
        mService.getPayMethod(getPayMethodSucc(),getPayMethodFail());
    }
    private Response.ErrorListener getPayMethodFail() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
            }
        };
    }

    private Response.Listener<JSONObject> getPayMethodSucc() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try{
                    JSONObject jsonObject = JsonUtil.toObjectResult(response);
                    // The pay methods are read from the "paymentMethod" key of the unwrapped
                    // result.
                    List<PayTypePo> payTypePo = JsonUtil.toList(jsonObject,"paymentMethod",PayTypePo.class);
                    mCodePayView.setPayMethod(payTypePo);
                }catch (Exception e){
                    // In this listener the dialog is dismissed only when parsing fails; a
                    // successful parse leaves it untouched.
                    BaseActivity.dismissDialog();
                    Util.print(e);
                }
            }
        };
    }

    @Override
    public void getAccount() {
        if(mCodePayView == null){
            return;
        }
        // Balances are fetched through sandAccount; the reply is checked by resultCode here rather
        // than through JsonUtil.toObjectResult.
        mService.sandAccount(accountSuccessListener(),accountErrorListener());
    }
    //获取余额与额度成功回调
    private Response.Listener<JSONObject> accountSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // A reply without "resultCode" throws here and ends in the catch below, which
                    // logs the error and dismisses the dialog.
                    String code = jsonObject.getString("resultCode");
                    if ("0000".equals(code)) {
                        JSONObject result = jsonObject.getJSONObject("result");
                        // The Protocol flags decide which sub-accounts are read, so an account
                        // that is not opened is never looked up in the result. Each account is
                        // stored as a JSON string and decoded with Gson into SandAccountPo.
                        if(Protocol.sandbao_actived) {//主账户已开通
                            if (mCodePayView != null) {
                                String accountJson = result.getString("main_account");
                                SandAccountPo sandAccountPo = GsonUtil.create().fromJson(accountJson, SandAccountPo.class);
                                mCodePayView.setMainAccount(sandAccountPo);
                            }
                        }
                        if(Protocol.sandbao_proper_actived) {//店铺已开通
                            if (mCodePayView != null) {
                                String accountJson = result.getString("proper_account");
                                SandAccountPo sandAccountPo = GsonUtil.create().fromJson(accountJson, SandAccountPo.class);
                                mCodePayView.setStoreAccount(sandAccountPo);
                            }
                        }
                        // The sandcoin account is read whenever a view is bound, regardless of the
                        // flags. The setters run in order: main, store, then sandcoin. If a key is
                        // missing, an exception stops the sequence, but any setters that already
                        // ran keep their effect.
                        if(mCodePayView != null){//钱包
                            String accountJson = result.getString("sandcoin_account");
                            SandAccountPo sandAccountPo = GsonUtil.create().fromJson(accountJson, SandAccountPo.class);
                            mCodePayView.setSandCoinAccount(sandAccountPo);
                        }

                    } else if ("2001".equals(code)) {
                        // Codes "2001" and "2005" are handled the same way: the current user is
                        // cleared, a login dialog is shown and the view is told it is offline. The
                        // two differ only in where the dialog message comes from.
                        BaseActivity.setCurrentUser(null);
                        BaseActivity.showLoginDialog(BaseActivity.myActivity, jsonObject.getString("resultMessage"));
                        mCodePayView.onOffline();
                    } else if ("2005".equals(code)) {
                        BaseActivity.setCurrentUser(null);
                        BaseActivity.showLoginDialog(BaseActivity.myActivity, "请先登录");
                        mCodePayView.onOffline();
                    } else {
                        // Any other code is passed, with the whole reply, to
                        // BaseActivity.showErrorMessage for display.
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, jsonObject);
                    }
                } catch (Exception e) {
                    // Any parse failure is printed and the dialog is dismissed; the view gets no
                    // callback in this case.
                    e.printStackTrace();
                    BaseActivity.dismissDialog();
                }
            }
        };
    }

    private Response.ErrorListener accountErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures are reported only through BaseActivity.errorListener; the view
                // is not notified.
                BaseActivity.errorListener(volleyError);
            }
        };
    }
}
