/*
 * Handles the phone-fare (话费) mode of the recharge screen. Each method either forwards to one of
 * the two presenters injected through the chained setters, logs a statistics event through
 * MyProtocol, or picks the fare-side widget from a pair the caller passes in. The class holds no
 * state besides the two presenters. Presenter calls are skipped while the presenter they need is
 * unset.
 */
package com.brivivan.sandlife.activity.controller.phone;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.contract.PhoneContract;
import com.brivivan.sandlife.activity.contract.QAContract;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

//话费
class FareControllerImpl extends PhoneController {

    private PhoneContract.Presenter mPresenter;
    private QAContract.Presenter qaPresenter;

    /**
     * Returns this so the factory in PhoneController can chain both setters in one expression.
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
    public void getQAwithImportant() {
        // Does nothing, rather than throwing, when no QA presenter has been set.
        if (qaPresenter != null) qaPresenter.getPhoneQAwithImportant();
    }

    @Override
    public void showView(LinearLayout fareLayout, LinearLayout flowLayout) {
        // Both layouts must be non-null; showing the fare panel and hiding the data panel together
        // leaves exactly one of the two visible.
        fareLayout.setVisibility(View.VISIBLE);
        flowLayout.setVisibility(View.GONE);
    }

    @Override
    public void selectData(String text) {
        // The selected grid text goes to the fare-specific selectCall; nothing happens before a
        // phone presenter is set.
        if (mPresenter != null) mPresenter.selectCall(text);
    }

    @Override
    public void setUMContacts() {
        MyProtocol.UMaccount("话费充值通讯录点击次数");
    }

    @Override
    public void showEmptyDialog() {
        BaseActivity.showAlertDialog("请选择你要充值的话费");
    }

    @Override
    public void setUMTimes(String fare) {
        // The chosen amount becomes the middle of three pieces handed to MyProtocol.append. For an
        // amount of "50", the pieces are 话费, "50" and 充值次数.
        MyProtocol.UMaccount(MyProtocol.append("话费", fare, "充值次数"));
    }

    @Override
    public void recharge(String phone, String text) {
        if (mPresenter != null) mPresenter.callRecharge(phone, text);
    }

    @Override
    public void setGridViewHeightBasedOnChildren(GridView fareGridView, GridView flowGridView, int nums) {
        // Only the fare grid is resized; the data grid argument is ignored.
        Util.setGridViewHeightBasedOnChildren(fareGridView, nums);
    }

    @Override
    public String getNumText(String text) {
        // Amount text is formatted through MyMoneyUtil.getCurrency, whereas the data mode returns
        // its text unchanged.
        return MyMoneyUtil.getCurrency(text);
    }

    @Override
    public PhoneContract.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    public GridView getGridView(GridView fareGridView, GridView flowGridView) {
        return fareGridView;
    }

    @Override
    public String getKey() {
        // toQA uses this as the name of a boolean intent extra.
        return "mobile";
    }
}
