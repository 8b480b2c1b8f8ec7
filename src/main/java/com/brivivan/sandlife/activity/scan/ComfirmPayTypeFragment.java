/*
 * Confirms a payment. It shows the amount due and the name and balance of the chosen pay type from
 * PayForActivity. setData runs on creation and on every hide or show change, so the name, the
 * balance and the canPay flag follow the current choice. Pay does nothing when the user is not
 * logged in. Otherwise it calls the host activity's pay when the balance covers the amount, and
 * shows an insufficient-balance dialog when it does not.
 */
package com.brivivan.sandlife.activity.scan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;

public class ComfirmPayTypeFragment extends BaseFragment {
    private View mView;
    @BindView(R.id.fragment_comfirm_pay_money)
    TextView tv_money;
    @BindView(R.id.fragment_comfirm_pay_name)
    TextView tv_name;
    @BindView(R.id.fragment_comfirm_pay_pay)
    TextView tv_pay;

    private final int ID_PAY = R.id.fragment_comfirm_pay_pay;

    /**
     * Stays false until setData has compared the balance with the amount.
     */
    private boolean canPay = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and cached, so later fragment switches keep the bound views
        // and skip init.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_comfirm_pay, container, false);
            ButterKnife.bind(this, mView);

            init();
        }
        return mView;
    }

    private void init() {
        tv_money.setText(PayForActivity.mMoney);
        setPayBG(true);
        setData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again after the list step reloads the chosen type and checks the
        // balance again.
        setData();
    }

    private void setData() {
        PayTypePo po = PayForActivity.getPayType();
        String money = po.getMoney();
        tv_name.setText(String.format("%s余额: ¥%s", po.getName(), money));
        canPay = isCanPay(money);
    }

    /**
     * Both strings are parsed as doubles. A balance of "50.00" against an amount of "30" gives
     * true, and an equal pair also gives true. A null or unreadable value goes to the catch block
     * and leaves the result false.
     */
    private boolean isCanPay(String money) {
        boolean canPay = false;
        try {
            Double balance = Double.parseDouble(money);
            Double pay = Double.parseDouble(PayForActivity.mMoney);
            if (balance >= pay) {
                canPay = true;
            }
        } catch (Exception e) {
        }
        return canPay;
    }

    private void setPayBG(boolean canPay) {
        if (canPay) {
            tv_pay.setBackgroundResource(R.drawable.bg_pay_for);
        } else {
            tv_pay.setBackgroundResource(R.drawable.bg_pay_for_normal);
        }
    }

    @OnClick(R.id.fragment_comfirm_pay_close)
    public void close() {
        BaseActivity.myActivity.finish();
    }

    @OnClick(R.id.fragment_comfirm_pay_choose)
    void choose() {
        ChoosePayTypeActivity.startChoosePayFragment();
    }

    @OnClick(R.id.fragment_comfirm_pay_pay)
    void pay() {
        if(BaseActivity.isNotLogin()) {
            return;
        }
        // Uses the flag stored by the last setData and does not check the balance again at click
        // time.
        if (canPay) {
            ChoosePayTypeActivity.pay();
        } else {
            BaseActivity.showTipDialog("该账户余额不足，无法进行支付","确定");
        }
    }
}
