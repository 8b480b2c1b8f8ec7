/*
 * Drives the 业财 home and transfer screens. Each public action builds its JSON request on a worker
 * started through App, queues it with Volley listeners, and turns the JSON reply into calls on the
 * attached view. The constructor used decides which view and service exist: the home constructor
 * sets only homeView and mService, and the transfer constructor sets only activity, mTransferView
 * and mUserService, so each instance serves one screen. All replies use one convention: resultCode
 * "0000" means success and any other code is handled as failure. The success listeners for
 * transfer-screen requests dismiss the shared progress dialog before they read the reply.
 */
package com.brivivan.sandlife.activity.presenter;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.BussinessManagerContract;
import com.brivivan.sandlife.activity.model.po.BM.RechargeLimitPo;
import com.brivivan.sandlife.activity.model.po.BMAccInfoPo;
import com.brivivan.sandlife.activity.service.BussinessManagerService;
import com.brivivan.sandlife.activity.service.UserService;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * 业财接口
 */
public class BussinessManagerPresenter implements BussinessManagerContract.Presenter {

    /**
     * Set only by the HomeView constructor, and used only by getUserInfo and stop.
     */
    private BussinessManagerService mService;
    private Activity activity;
    private BussinessManagerContract.HomeView homeView;
    private BussinessManagerContract.TransferView mTransferView;
    /**
     * Set only by the TransferView constructor, and carries the transfer, card-change and
     * limit-query requests.
     */
    private UserService mUserService;

    /**
     * Home-screen presenter: mUserService and mTransferView stay null, so only getUserInfo and
     * stop may be used with it.
     */
    public BussinessManagerPresenter(BussinessManagerContract.HomeView homeView) {
        this.homeView = homeView;
        mService = BussinessManagerService.getInstance();
    }

    /**
     * Transfer-screen presenter: mService and homeView stay null, so getUserInfo returns early and
     * stop cancels nothing.
     */
    public BussinessManagerPresenter(Activity activity, BussinessManagerContract.TransferView transferView) {
        this.activity = activity;
        this.mTransferView = transferView;
        mUserService = new UserService();
    }

    @Override
    public void stop() {
        if (mService != null) {
            mService.cancelRequests();
        }
    }

    @Override
    public void getUserInfo() {
        // Stops silently when checkUser rejects the current activity's user, so no request is
        // queued and the view gets no callback.
        if (!BaseActivity.checkUser(BaseActivity.myActivity)) {
            return;
        }

        // A transfer-screen instance has no homeView, and returning here also keeps its null
        // mService from being used.
        if (homeView == null) {
            return;
        }

        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker started by App and queues the account query for the current
                // user's code.
                mService.addQueue(mService.getUserInfo(BaseActivity.getCurrentUser().getCode(), "01"), getUserInfoSuccessListener(), getUserInfoErrorListener());

            }
        });
    }

    private Response.Listener<JSONObject> getUserInfoSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String resultCode = response.getString("resultCode");
                    //当 resultCode 的值为 "0000" 时，有数据返回，其余为异常情况。
                    if (resultCode.equals("0000")) {
                        // The raw text is checked before it is parsed, so that an empty object can
                        // be treated as no data.
                        String result = response.getString("result");
                        // Removes every $, { and } character; for a reply whose result is {}, this
                        // leaves an empty string, which the blank check below treats as no data.
                        result = result.replaceAll("[${}]", "");

                        //当 result 为空 {} 时，按无数据处理。
                        if (StringUtil.isBlank(result)) {
                            homeView.setUserInfo(null);
                        } else {
                            // Each entry of result.busiInfo.accArray holds an accInfo object plus
                            // limit and fee fields, each of which may be an object or an empty
                            // array.
                            JSONArray accArray = response.getJSONObject("result").getJSONObject("busiInfo").getJSONArray("accArray");
                            int size = accArray.length();
                            if (size == 0) {
                                homeView.setUserInfo(null);
                            } else {
                                Map<String, List<BMAccInfoPo>> map = new HashMap<>();
                                for (int i = 0; i < size; i++) {
                                    JSONObject jsonObject = accArray.getJSONObject(i);
                                    // accInfo is read back as text and mapped onto BMAccInfoPo
                                    // with Gson.
                                    BMAccInfoPo accInfo = GsonUtil.create().fromJson(jsonObject.getString("accInfo"), BMAccInfoPo.class);
                                    //limit可能是{} 也可能是 []
                                    String limit = jsonObject.getString("limit");
                                    // An empty array means there is no single limit, and an object
                                    // supplies its single field; any other text leaves the value
                                    // that Gson set.
                                    if ("[]".equals(limit)) {
                                        accInfo.setSigle(null);
                                    } else if (limit.startsWith("{")) {
                                        accInfo.setSigle(jsonObject.getJSONObject("limit").getString("single"));
                                    }

                                    //fee可能是{}也可能是[]
                                    String fee = jsonObject.getString("fee");
                                    // Follows the same rule as limit: [] clears rate and unit, and
                                    // an object supplies both.
                                    if ("[]".equals(fee)) {
                                        accInfo.setRate(null);
                                        accInfo.setUnit(null);
                                    } else if (fee.startsWith("{")) {
                                        JSONObject feeObj = jsonObject.getJSONObject("fee");
                                        accInfo.setRate(feeObj.getString("rate"));
                                        accInfo.setUnit(feeObj.getString("unit"));
                                    }
                                    List<BMAccInfoPo> list;
                                    // Groups accounts by mediumType and keeps response order
                                    // within each group; for example, entries of types A, B, A
                                    // give {A: [first, third], B: [second]}.
                                    if (map.containsKey(accInfo.getMediumType())) {
                                        list = map.get(accInfo.getMediumType());
                                    } else {
                                        list = new ArrayList<BMAccInfoPo>();
                                    }
                                    list.add(accInfo);
                                    map.put(accInfo.getMediumType(), list);
                                }
                                // Reached only when accArray has at least one entry and every
                                // entry parsed; the other paths, including any exception, pass
                                // null.
                                homeView.setUserInfo(map);
                            }
                        }

                    } else {
                        homeView.setUserInfo(null);
                    }
                } catch (Exception e) {
                    // A missing key or a parse error lands here, and the view is then cleared with
                    // null.
                    e.printStackTrace();
                    homeView.setUserInfo(null);
                }
            }
        };
    }

    private Response.ErrorListener getUserInfoErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Lets BaseActivity report the network error, then clears the view by passing
                // null.
                BaseActivity.errorListener(error);
                homeView.setUserInfo(null);
            }
        };
    }

    @Override
    public void transferAccounts(String outAccKey, String outAccType, String tranAmt, String fee, String payPass, String inAccKey, String inAccType) {
        // The request body, including the encrypted password, is built on the worker and not on
        // the caller's thread.
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                try {
                    // Puts the outgoing and incoming account key/type pairs around the amount, the
                    // fee and a fixed transType; payPass passes through payCore.EncryptAccPass, so
                    // only its encrypted form enters the body.
                    String requestData = new JSONStringer().object()
                            .key("outAccInfo").object()
                                .key("mediumKey").value(outAccKey)
                                .key("mediumType").value(outAccType)
                            .endObject()
                            .key("tranAmt").value(tranAmt)
                            .key("fee").value(fee)
                            .key("transType").value("00")
                            .key("payPass").value(Protocol.sps.payCore.EncryptAccPass(payPass))
                            .key("inAccInfo").object()
                                .key("mediumKey").value(inAccKey)
                                .key("mediumType").value(inAccType)
                            .endObject()
                    .endObject().toString();
                    // Network errors go to BaseActivity's shared error listener, so mTransferView
                    // gets no callback for them.
                    mUserService.addQueue(mUserService.createSpsParas("00080002", requestData),
                            transferReqSucListener(), BaseActivity.errorListener());
                } catch (Exception e) {
                    // A failure while building or queuing the request is only logged; no request
                    // is sent and the view is not told.
                    e.printStackTrace();
                }
            }
        });
    }

    private Response.Listener<JSONObject> transferReqSucListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The dialog is dismissed before parsing, so it closes even when the reply cannot
                // be read.
                BaseActivity.dismissDialog();
                try {
                    String resultCode = response.getString("resultCode");
                    // On 0000 the server's resultMessage is passed as a success; any other code
                    // passes the same message as a failure.
                    if(resultCode.equals("0000")) {
                        JSONObject result = response.getJSONObject("result");
                        if(result != null) {
                            mTransferView.setData(response.getString("resultMessage"), true);
                        } else {
                            mTransferView.setData("转账失败", false);
                        }
                    }  else {
                        mTransferView.setData(response.getString("resultMessage"), false);
                    }

                } catch (Exception e) {
                    // A reply that lacks resultCode or resultMessage ends here and produces no
                    // setData call.
                    e.printStackTrace();
                }

            }
        };
    }

    @Override
    public void changeBankCard() {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                try {
                    String requestData = new JSONStringer().object()
                                            .key("accInfo").object()
                                                .key("mediumKey").value("")
                                                .key("bankCardRealName").value("")
                                                .key("bankCardNo").value("")
                                                .key("bankCardAccNo").value("")
                                                .key("bankCardBackOf").value("")
                                    .endObject()
                                    .endObject().toString();
                    // Uses the same shared error listener as the transfer request.
                    mUserService.addQueue(mUserService.createSpsParas("00080003", requestData),
                            changeBankCardReqSucListener(), BaseActivity.errorListener());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private Response.Listener<JSONObject> changeBankCardReqSucListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    String resultCode = response.getString("resultCode");
                    // A successful reply that has a result produces no callback, and only a null
                    // result shows the failure alert.
                    if(resultCode.equals("0000")) {
                        JSONObject result = response.getJSONObject("result");
                        if(result == null) {
                            BaseActivity.showAlertDialog("修改银行卡失败");
                        }
                    } else {
                        // Non-0000 replies are shown through BaseActivity, using the activity
                        // passed to the transfer constructor.
                        BaseActivity.showErrorMessage(activity, response);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
    }

    @Override
    public void queryCard(String kid, String tid, String orgid, String idCardNO, String rgNo) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                try {
                    // Combines the caller's kid, tid, orgid, id card number and rgNo with the mid
                    // from Protocol and with fixed cId, transType, idType and rgMod values.
                    String requestData = new JSONStringer().object()
                            .key("mid").value(Protocol.businessManagementMid)
                            .key("cId").value("0002")
                            .key("kId").value(kid)
                            .key("tId").value(tid)
                            .key("orgId").value(orgid)
                            .key("transType").value("0005")
                            .key("idCardNo").value(idCardNO)
                            .key("idType").value("1")
                            .key("rgNo").value(rgNo)
                            .key("rgMod").value("0202")
                            .endObject().toString();
                    // Prints the request body before it is queued.
                    Util.print(requestData);
                    // Uses its own error listener, so the view learns of network failures here,
                    // unlike with the transfer and card-change requests.
                    mUserService.addQueue(mUserService.createSpsParas("00020011", requestData),
                            queryCardReqSucListener(), queryCardErrorListener());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private Response.Listener<JSONObject> queryCardReqSucListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    String resultCode = response.getString("resultCode");
                    // Each failure branch below passes null to queryCardResult after any alert or
                    // error message.
                    if(resultCode.equals("0000")) {
                        JSONObject result = response.getJSONObject("result");
                        if(result != null) {
                            JSONObject busiInfo = result.getJSONObject("busiInfo");
                            if(busiInfo != null && busiInfo.getJSONObject("busiInfo1") != null) {
                                // busiInfo1 is read back as text and mapped onto RechargeLimitPo
                                // with Gson.
                                RechargeLimitPo rechargeLimitPo = GsonUtil.create().fromJson(busiInfo.getString("busiInfo1"), RechargeLimitPo.class);
                                mTransferView.queryCardResult(rechargeLimitPo);
                            }
                        } else {
                            BaseActivity.showAlertDialog("限额查询失败");
                            mTransferView.queryCardResult(null);
                        }
                    } else {
                        BaseActivity.showErrorMessage(activity, response);
                        mTransferView.queryCardResult(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mTransferView.queryCardResult(null);
                }

            }
        };
    }

    private Response.ErrorListener queryCardErrorListener(){
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reports the network error through BaseActivity, then hands null to the view.
                BaseActivity.errorListener(error);
                mTransferView.queryCardResult(null);
            }
        };
    }

}
