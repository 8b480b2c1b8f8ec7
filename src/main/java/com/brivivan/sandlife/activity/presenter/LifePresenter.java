/*
 * Turns life-payment screen actions into queued LifeService requests and turns each JSON reply
 * into a call on whichever of three view interfaces the presenter was built with. Most request
 * methods show a progress dialog and queue their request inside App.getInstance().start. The
 * matching success listener then dismisses the dialog, checks resultCode against "0000" and hands
 * the view either parsed data or null. Recharge replies pass the new order id to the view and then
 * to an OrderPresenter to start payment. The fields mFlag and mDelete carry a choice from a
 * request method to its later callback, so a newer call overwrites the setting that an older
 * pending reply will read.
 */
package com.brivivan.sandlife.activity.presenter;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.contract.LifeContract;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.model.po.life.LifeAccountPo;
import com.brivivan.sandlife.activity.model.po.life.LifeAreaPo;
import com.brivivan.sandlife.activity.model.po.life.LifeRecordPo;
import com.brivivan.sandlife.activity.service.LifeService;
import com.brivivan.sandlife.activity.service.PayService;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class LifePresenter implements LifeContract.Presenter {

    private Activity mAct;
    /**
     * Only one of the three view fields is set, by whichever constructor is used, and the others
     * stay null. Callers must only use requests whose callbacks target that view: mView for
     * history, area, bill, recharge and delete, mRecordView for selectRecord, and accreditView for
     * the two accredit checks.
     */
    private LifeContract.View mView;
    private LifeContract.RecordView mRecordView;
    private LifeContract.AccreditView accreditView;

    private LifeService mService;
    private OrderPresenter orderPresenter;
    // 是否显示错误信息，false: 不显示
    private boolean mFlag = true;
    /**
     * Saved by selectHistory so its later reply knows whether an empty history should raise an
     * alert; a newer selectHistory call replaces it before an older reply is read.
     */
    private boolean mDelete = true;

    public LifePresenter(Activity mAct, LifeContract.View mView) {
        this.mView = mView;
        init(mAct);
    }

    public LifePresenter(Activity mAct, LifeContract.RecordView recordView) {
        this.mRecordView = recordView;
        init(mAct);
    }

    public LifePresenter(Activity activity, LifeContract.AccreditView mView) {
        this.accreditView = mView;
        init(activity);
    }

    /**
     * Shared by all three constructors; it creates the service whose queue stop() cancels and the
     * OrderPresenter that rechargeSuccessListener uses to pay.
     */
    private void init(Activity mAct) {
        this.mAct = mAct;
        mService = new LifeService();
        orderPresenter = new OrderPresenter(this.mAct);
    }

    @Override
    public void stop() {
        if (mService != null) {
            mService.cancelRequests();
        }
    }

    @Override
    public void selectRecord(String type) {
        // Returns before any dialog or request when checkUser rejects the user, so mRecordView
        // gets no callback at all in that case.
        if (!BaseActivity.checkUser(BaseActivity.myActivity)) {
            return;
        }

        BaseActivity.showProgressDialog(mAct);
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // The user code is read when the background task runs, not when selectRecord was
                // called.
                mService.addQueue(mService.selectRecord(BaseActivity.getCurrentUser().getCode(), type),
                        selectRecordSuccessListener(),
                        selectRecordErrorListener());
            }
        });
    }

    // selectRecord 类型请求回调
    private Response.Listener<JSONObject> selectRecordSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    // Any resultCode other than "0000" gives the record view null without showing
                    // an error message.
                    if (response.getString("resultCode").equals("0000")) {
                        String result = response.getString("result");

                        // Every $, { and } is stripped before the blank test, so a result of "{}"
                        // becomes "" and the view gets null instead of an empty LifeRecordPo.
                        if (StringUtil.isBlank(result.replaceAll("[${}]", ""))) {
                            mRecordView.setRecord(null);
                        } else {
                            mRecordView.setRecord(GsonUtil.create().fromJson(result, LifeRecordPo.class));

                        }
                    } else {
                        mRecordView.setRecord(null);
                    }
                } catch (Exception e) {
                    // Missing keys or bad JSON also end in setRecord(null), so every delivered
                    // reply reaches the record view.
                    e.printStackTrace();
                    mRecordView.setRecord(null);
                }
            }
        };
    }

    private Response.ErrorListener selectRecordErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport errors go to the shared BaseActivity handler and still clear the
                // record.
                BaseActivity.errorListener(error);
                mRecordView.setRecord(null);
            }
        };
    }


    @Override
    // 获取历史账单号
    public void selectHistory(boolean delete, String companyId, String payType) {
        mDelete = delete;
        BaseActivity.showProgressDialog(mAct);
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                UserLoginResultPo po = BaseActivity.getCurrentUser();
                mService.addQueue(mService.selectHistory(po.getCode(), companyId, payType),
                        selectHistorySuccessListener(),
                        selectHistoryErrorListener());
            }
        });
    }

    // selectHistory 请求后回调
    private Response.Listener<JSONObject> selectHistorySuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        // Flattens a JSON string array by removing brackets and double quotes. For
                        // example, ["123","456"] becomes 123,456, which the split below turns into
                        // the two entries 123 and 456.
                        String result = response.getString("result").replaceAll("[\\[\\]]", "")
                                .replaceAll("\"", "");
                        // An empty array [] becomes blank here and yields null history, with the
                        // alert only when mDelete is true.
                        if (StringUtil.isBlank(result)) {
                            // 无历史账单号时提示
                            if (mDelete)
                                BaseActivity.showAlertDialog(mAct, "暂无缴费历史记录");
                            mView.setHistory(null);
                        } else {
                            String[] data = result.split(",");
                            // Arrays.asList returns a fixed-size list backed by data, so entries
                            // cannot be added or removed through it.
                            List<String> list = Arrays.asList(data);
                            mView.setHistory(list);
                        }
                    } else {
                        // Server error codes show the response's message and clear the history.
                        BaseActivity.showErrorMessage(mAct, response);
                        mView.setHistory(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(mAct);
                    mView.setHistory(null);
                }
            }
        };
    }

    private Response.ErrorListener selectHistoryErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
                mView.setHistory(null);
            }
        };
    }

    @Override
    // 查询地区机构信息
    public void selectArea(String cityCode) {
        BaseActivity.showProgressDialog(mAct);
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(mService.selectArea(cityCode),
                        selectAreaSuccessListener(),
                        selectAreaErrorListener());
            }
        });
    }

    // selectArea 类型请求回调
    private Response.Listener<JSONObject> selectAreaSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        String result = response.getString("result");

                        // Same blank test as selectRecord: an empty object "{}" counts as a failed
                        // lookup and raises an alert here.
                        if (StringUtil.isBlank(result.replaceAll("[${}]", ""))) {
                            BaseActivity.showAlertDialog(mAct, "地区机构查询失败");
                            mView.setArea(null);
                        } else {
                            LifeAreaPo po = GsonUtil.create().fromJson(result, LifeAreaPo.class);
                            mView.setArea(po);
                        }
                    } else {
                        BaseActivity.showErrorMessage(mAct, response);
                        mView.setArea(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.setArea(null);
                }
            }
        };
    }

    private Response.ErrorListener selectAreaErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the other error listeners, this one dismisses the dialog itself before
                // delegating.
                BaseActivity.dismissDialog();
                mView.setArea(null);
                BaseActivity.errorListener(error);
            }
        };
    }


    @Override
    public void recharge(final List<String> resValue, final String companyId, final String payType,
                         final String payaccount, final String billdate, String companyName, String regionName,
                         String unique_no, String generatedataPara, String payName, String cityId,
                         String provinceId, String paytype_Src) {
        // No progress dialog is shown for this request; the user code is read when the task runs,
        // and failures go to the shared BaseActivity error listener.
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                UserLoginResultPo po = BaseActivity.getCurrentUser();
                mService.addQueue(mService.recharge(resValue, po.getCode(), companyId, payType, payaccount, billdate, companyName, regionName, unique_no, generatedataPara, payName, cityId, provinceId, paytype_Src),
                        rechargeSuccessListener(),
                        BaseActivity.errorListener());
            }
        });
    }

    /**
     * Same flow as recharge, but queues a telephone-bill order; both replies go through
     * rechargeSuccessListener.
     */
    @Override
    public void rechargeTellBill(List<String> resValue, String companyId, String payType,
                                 String payaccount, String billdate,
                                 String companyName, String regionName, String uniqueNo, String billtype,
                                 String payName, String occur_Area_Code,
                                 String this_regionCode, String pwd, String realFeePara) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                UserLoginResultPo po = BaseActivity.getCurrentUser();
                mService.addQueue(mService.rechargeTelBill(resValue, po.getCode(), companyId, payType, payaccount, billdate, companyName, regionName, uniqueNo, billtype, payName, occur_Area_Code, this_regionCode, pwd, realFeePara),
                        rechargeSuccessListener(), BaseActivity.errorListener());
            }
        });

    }

    // recharge() 充值请求回调
    private Response.Listener<JSONObject> rechargeSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // On "0000" the result is an object whose id is the new order. The view
                    // receives that id first, then OrderPresenter.pay starts payment for it under
                    // the life-payment source.
                    if (response.getString("resultCode").equals("0000")) {
                        JSONObject result = response.getJSONObject("result");
                        String orderId = result.getString("id");
                        mView.setOrderId(orderId);
                        orderPresenter.pay(PayService.PAY_SOURCE_LIFE, orderId);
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
    public void deleteHistory(String payaccount, String companyId, String payType) {
        BaseActivity.showProgressDialog(mAct);
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                UserLoginResultPo po = BaseActivity.getCurrentUser();
                mService.addQueue(mService.deleteHistory(po.getCode(), payaccount, companyId, payType),
                        deleteHistorySuccessListener(),
                        BaseActivity.errorListener());
            }
        });
    }

    @Override
    public void deleteAllHistory(String companyId, String payType) {
        // Reuses deleteHistory with an empty payaccount, so it shares the same dialog and success
        // callback.
        deleteHistory("", companyId, payType);
    }

    // deleteHistory() 类型请求回调
    private Response.Listener<JSONObject> deleteHistorySuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                JSONObject result;
                try {
                    // On success the server's msg is shown and the view is told to drop its
                    // history; other codes only show the error.
                    if (response.getString("resultCode").equals("0000")) {

                        result = response.getJSONObject("result");
                        BaseActivity.showAlertDialog(mAct, result.getString("msg"));
                        mView.deleteHistory();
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

    // 查询账单
    @Override
    public void selectBill(List<String> resValue, String companyId, String payType,
                           String payaccount, String billdate) {
         // This overload neither shows a dialog nor resets mFlag, so its reply shows or hides
         // errors according to whichever overload last set the flag.
         mService.selectBill(resValue, companyId, payType, payaccount, billdate,
                 selectBillSuccessListener(), BaseActivity.errorListener());
    }

    @Override
    public void selectBill(String companyId, String payType, String areacode, String payaccount,
                           String occur_Area_Code, String unique_no, boolean flag) {
        // Whatever flag holds, the delegate sets mFlag true and this line then sets it false after
        // the request is issued. A reply callback running after this method returns therefore
        // reads false and skips the error dialog.
        selectBill(companyId, payType, areacode, payaccount, occur_Area_Code, unique_no);
        mFlag = false;
    }

    @Override
    public void selectBill(String companyId, String payType, String areacode, String payaccount,
                           String occur_Area_Code, String unique_no) {
        // Resetting here makes a plain call show server errors again after a silent one.
        mFlag = true;
        BaseActivity.showProgressDialog(BaseActivity.myActivity);
        mService.selectBill(companyId, payType, areacode, payaccount, occur_Area_Code, unique_no,
                selectBillSuccessListener(), BaseActivity.errorListener());
    }

    // 查询话费账单
    @Override
    public void selectTelBill(String companyId, String payType, String areacode, String payaccount,
                              String occur_Area_Code, String unique_no, String sub_account_type) {
        BaseActivity.showProgressDialog(BaseActivity.myActivity);
        mService.selectTelBill(companyId, payType, areacode, payaccount, occur_Area_Code, unique_no,
                sub_account_type, selectBillSuccessListener(), BaseActivity.errorListener());
    }


    // 查询账单请求回调
    private Response.Listener<JSONObject> selectBillSuccessListener() {
        return response -> {
            BaseActivity.dismissDialog();
            try {
                if ("0000".equals(response.getString("resultCode"))) {
                    String result = response.getString("result");

                    Gson gson = GsonUtil.create();
                    // The TypeToken keeps the List<LifeAccountPo> element type so Gson builds
                    // LifeAccountPo items; result must be a JSON array.
                    Type type = new TypeToken<List<LifeAccountPo>>(
                    ) {
                    }.getType();
                    List<LifeAccountPo> po = gson.fromJson(result, type);
                    mView.setBill(po);
                } else {
                    // When mFlag is false the server message is hidden, but the view still gets
                    // null.
                    if (mFlag) {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, response);

                    }
                    mView.setBill(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                BaseActivity.showErrorMessage(BaseActivity.myActivity);
                mView.setBill(null);
            }
        };

    }

    /**
     * 用户是否授权
     */
    @Override
    public void is_accredit() {
        // With no logged-in user nothing is sent and accreditView gets no callback.
        UserLoginResultPo resultPo = BaseActivity.getCurrentUser();
        if (resultPo == null) {
            return;
        }
        BaseActivity.showProgressDialog(BaseActivity.myActivity);
        mService.is_accredit(is_accreditSuccessListener(), BaseActivity.errorListener());
    }

    /**
     * 校验授权
     */
    @Override
    public void accredit_succ() {
        BaseActivity.showProgressDialog(BaseActivity.myActivity);
        // Shares is_accreditSuccessListener with is_accredit, so both checks report through
        // setAccredit with the same values.
        mService.accredit_succ(is_accreditSuccessListener(), BaseActivity.errorListener());
    }

    /*
     * 校验返回
     */
    private Response.Listener<JSONObject> is_accreditSuccessListener() {
        return response -> {
            BaseActivity.dismissDialog();
            try {
                if ("0000".equals(response.getString("resultCode"))) {
                    // 1 means resultCode "0000"; 0 means any other code or an unreadable reply.
                    accreditView.setAccredit(1);
                } else {
                    accreditView.setAccredit(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                BaseActivity.showErrorMessage(BaseActivity.myActivity);
                accreditView.setAccredit(0);
            }
        };
    }

}
