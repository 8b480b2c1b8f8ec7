/*
 * Handles the data-traffic (流量) mode of the recharge screen. It forwards user actions to the
 * traffic-specific calls of the injected phone presenter and to the flow QA query. It logs
 * statistics under 流量 labels and, from each pair of widgets passed in, picks the data-side one.
 * Only the two presenters are kept as state. Calls that need an unset presenter are skipped.
 */
package com.brivivan.sandlife.activity.controller.phone;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.contract.PhoneContract;
import com.brivivan.sandlife.activity.contract.QAContract;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

//流量
class FlowControllerImpl extends PhoneController {

    private PhoneContract.Presenter mPresenter;
    private QAContract.Presenter qaPresenter;

    /**
     * Returns this so the factory in PhoneController can chain both setters.
     */
    @Override
    public PhoneController setQAPresenter(QAContract.Presenter presenter) {
        this.qaPresenter = presenter;
        return this;
    }

    @Override
    public PhoneController setPhonePresenter(PhoneContract.Presenter presenter) {
        this.mPresenter = presenter;
        return this;
    }

    @Override
    public PhoneContract.Presenter getPresenter() {
        // Used by PhoneController.stop, which calls the result without a null check.
        return mPresenter;
    }

    @Override
    public void getQAwithImportant() {
        // Skipped silently when no QA presenter has been set.
        if (qaPresenter != null) qaPresenter.getFlowQAwithImportant();
    }

    @Override
    public void showView(LinearLayout fareLayout, LinearLayout flowLayout) {
        // Both layouts must be non-null; the fare panel is hidden and the data panel shown, so
        // only the data panel stays visible.
        fareLayout.setVisibility(View.GONE);
        flowLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void selectData(String text) {
        // Routes the selected grid text to selectTraffic; nothing happens before a phone presenter
        // is set.
        if (mPresenter != null) mPresenter.selectTraffic(text);
    }

    @Override
    public void setUMContacts() {
        MyProtocol.UMaccount("流量充值通讯录点击次数");
    }

    @Override
    public void showEmptyDialog() {
        BaseActivity.showAlertDialog("请选择你要充值的流量");
    }

    @Override
    public void setUMTimes(String fare) {
        // The chosen package text is the middle of three pieces handed to MyProtocol.append,
        // between 流量 and 充值次数.
        MyProtocol.UMaccount(MyProtocol.append("流量", fare, "充值次数"));
    }

    @Override
    public void recharge(String phone, String text) {
        if (mPresenter != null) mPresenter.trafficRecharge(phone, text);
    }

    @Override
    public void setGridViewHeightBasedOnChildren(GridView fareGridView, GridView flowGridView, int nums) {
        // Only the data grid is resized; the fare grid argument is ignored.
        Util.setGridViewHeightBasedOnChildren(flowGridView, nums);
    }

    @Override
    public GridView getGridView(GridView fareGridView, GridView flowGridView) {
        return flowGridView;
    }

    @Override
    public String getKey() {
        // toQA uses this as the name of a boolean intent extra.
        return "mobile_flow";
    }

    @Override
    public String getNumText(String text) {
        // Returns the text as given, with no currency formatting, unlike the fare mode.
        return text;
    }
}
