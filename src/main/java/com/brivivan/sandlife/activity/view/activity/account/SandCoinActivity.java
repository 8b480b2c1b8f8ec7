/*
 * Shows the coin account's balance and held balance, refreshes the account data each time the
 * screen resumes, and opens a bill-detail screen or the recharge screen. The presenter reports
 * results through setMainAccount, setStoreAccount and setSandCoinAccount, which copy account
 * numbers and balances into static fields of Protocol. setText then formats the coin fields into
 * the two TextViews. Because the values live in Protocol, setData at creation shows whatever an
 * earlier load left there until the fetch started in onResume reports back. The presenter is built
 * in onCreate, asked for data in onResume and stopped in onStop.
 */
package com.brivivan.sandlife.activity.view.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.SandAccountContract;
import com.brivivan.sandlife.activity.model.po.SandAccountPo;
import com.brivivan.sandlife.activity.presenter.SandAccountPresenter;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

public class SandCoinActivity extends BaseActivity implements View.OnClickListener,SandAccountContract.View{
    /**
     * Built with this activity as both the context and the view callback, so results come back
     * through this class's set*Account methods.
     */
    private SandAccountPresenter mPresenter;
    @BindView(R.id.layout_coin_num)
    TextView tv_num;
    @BindView(R.id.layout_coin_future)
    TextView tv_future;
    @BindView(R.id.layout_coin_tv_1)
    TextView tv1;
    @BindView(R.id.layout_coin_tv_2)
    TextView tv2;
    @BindView(R.id.layout_coin_tv_3)
    TextView tv3;

    /**
     * Id of the row that leads to the recharge screen; onClick below handles it.
     */
    private final int ID_TO = R.id.layout_account_rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_coin);
        // Binding must come before init(), because setData writes to the bound TextViews and would
        // hit null fields otherwise.
        ButterKnife.bind(this);
        mPresenter = new SandAccountPresenter(this,this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the recharge or bill screens starts a new
        // load; the data arrives later through the set*Account callbacks.
        mPresenter.getAccount();
    }

    @Override
    protected void onStop() {
        mPresenter.stop();
        super.onStop();
    }

    private void init(){
        initTitle();
        setData();

        // This row is the only view that registers this activity as its listener, which is why
        // onClick does not inspect its argument.
        this.findViewById(ID_TO).setOnClickListener(this);
    }

    private void initTitle(){
        Toolbar toolbar = getToolbar(this);
        toolbar.setCenterText("杉德币");
        int white = this.getResources().getColor(R.color.bg_white);
        toolbar.getRightView().setTextColor(white);
        toolbar.getCenterText().setTextColor(white);
        toolbar.getBackButton().setImageResource(R.mipmap.icon_fh_b);
        toolbar.getView().setBackgroundResource(R.color.bg_232329);
        toolbar.hideLine();
        toolbar.getRightView("账单明细").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If checkUser returns false, nothing opens.
                if (!checkUser(myActivity)){
                    return;
                }
                Intent intent = new Intent(myActivity, AccountDetailAcivity.class);
                startActivity(intent);
            }
        });
    }

    private void setData(){
        setText();
        tv1.setText("1、用户在生活杉德网站消费时，系统根据该时期的抵扣规则，知道判断是否符合杉德币抵扣标准");
        tv2.setText("2、久彰宝收银台显示订单金额、杉德币可用数量、本次消费最大使用数量、抵扣金额等");
        tv3.setText("3、如果杉德币数量大于或等于该商户可使用数量，则默认使用最多可使用的数量");
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(myActivity, SandCoinRechargeActivity.class);
        startActivity(intent);
    }

    @Override
    public void setMainAccount(SandAccountPo mainAcc) {
        // A null account leaves the previous Protocol values in place rather than clearing them.
        if (mainAcc != null){
            Protocol.mainAccNo = mainAcc.getAccNo();
            Protocol.mainAccMoney = mainAcc.getAccBal();
        }
    }

    @Override
    public void setStoreAccount(SandAccountPo outAcc) {
        if (outAcc != null){
            Protocol.properAccNo = outAcc.getAccNo();
            Protocol.properAccMoney = outAcc.getAccBal();
        }
    }

    @Override
    public void setSandCoinAccount(SandAccountPo coinAcc) {
        if (coinAcc != null){
            Protocol.coinAccNo = coinAcc.getAccNo();
            Protocol.coinAccMoney = coinAcc.getAccBal();
            Protocol.coinAccHoldMoney = coinAcc.getAccHoldBal();
        }
        // Runs even when coinAcc is null, so the screen then shows whatever Protocol already held.
        setText();
    }

    /**
     * A blank result from MoneyUtil.getMoney falls back to "0.00". The held balance gets the unit
     * suffix in both branches, so a formatted "12.50" is shown as "12.50个".
     */
    private void setText(){
        String moneyStr = MoneyUtil.getMoney(Protocol.coinAccMoney);
        if (StringUtil.isBlank(moneyStr)){
            tv_num.setText("0.00");
        }else{
            tv_num.setText(moneyStr);
        }

        String holdAccBalstr = MoneyUtil.getMoney(Protocol.coinAccHoldMoney);
        if (StringUtil.isBlank(holdAccBalstr)){
            tv_future.setText("0.00个");
        }else{
            tv_future.setText(holdAccBalstr + "个");
        }

    }
}
