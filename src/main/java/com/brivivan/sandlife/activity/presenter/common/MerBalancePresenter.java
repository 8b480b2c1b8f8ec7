/*
 * Handles the balance and checkout actions for a BalanceView. Every public method first returns
 * without doing anything when no view was supplied, and otherwise shows the shared progress dialog
 * on BaseActivity.myActivity. The four-argument checkout is the one method that also goes further:
 * it builds a checkout request through MerBalanceService and queues it with the listeners returned
 * by checkOutSucc and checkOutFail.
 */
package com.brivivan.sandlife.activity.presenter.common;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.contract.common.MerBalanceContract;
import com.brivivan.sandlife.activity.service.common.MerBalanceService;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import org.json.JSONObject;

public class MerBalancePresenter implements MerBalanceContract.Presenter{

    private final MerBalanceService mService;
    /**
     * Supplied once through the constructor and never reassigned. Each method tests it before
     * doing any work.
     */
    private final MerBalanceContract.BalanceView mBalanceView;

    public MerBalancePresenter(MerBalanceContract.BalanceView mView){
        this.mBalanceView = mView;
        this.mService = new MerBalanceService();
    }

    @Override
    public void order_create(String customerOrderNo, String accessMerchantNo, String wq_gid, String address_id) {
        // With a null view, every entry point is a no-op, so the progress dialog is never shown
        // for a presenter that has nowhere to report.
        if(mBalanceView == null) return;
        BaseActivity.showProgressDialog(BaseActivity.myActivity);
    }

    @Override
    public void order_create(String merchantOrderNo, String accessMerchantNo, String wq_gid, String address_id, String remark) {
        if(mBalanceView == null) return;
        BaseActivity.showProgressDialog(BaseActivity.myActivity);
    }

    @Override
    public void checkout(String customerOrderNo, String accessMerchantNo, String terminalId) {
        if(mBalanceView == null) return;
        BaseActivity.showProgressDialog(BaseActivity.myActivity);
    }

    @Override
    public void checkout(String accessToken, String customerOrderNo, String accessMerchantNo, String terminalId) {
        if(mBalanceView == null) return;
        BaseActivity.showProgressDialog(BaseActivity.myActivity);
        // mService.checkout builds the request from the token, order number, merchant number and
        // terminal id. addQueue then submits that request together with a success listener bound
        // to the same terminalId.
        mService.addQueue(mService.checkout(accessToken, customerOrderNo,
                accessMerchantNo, terminalId),
                checkOutSucc(terminalId), checkOutFail());
    }

    @Override
    public void cost_freight(String customerOrderNo, String accessMerchantNo, String deliveryType, String stationId, String deliveryDate,String deliveryTime) {
        if(mBalanceView == null) return;
        BaseActivity.showProgressDialog(BaseActivity.myActivity);
    }

    private Response.Listener<JSONObject> checkOutSucc(String terminalId) {
        return null;
    }

    private Response.ErrorListener checkOutFail() {
        return null;
    }
}
