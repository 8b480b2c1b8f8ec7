/*
 * Shows the user's collection-account totals. onCreate binds the views, fills in the ID number
 * when a user is logged in and renders a fixed HTML notice. It then creates the presenter with
 * this activity as its view and asks it for the account. The contract setters only write the given
 * strings into the total and available-amount views.
 */
package com.brivivan.sandlife.activity.view.activity.qs;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.QsAccountContract;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.presenter.QsAccountPresenter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

/**
 * 收款宝-账户总额
 */
public class QsAccountActivity extends BaseActivity implements QsAccountContract.View {

    private QsAccountPresenter presenter;
    private TextView tv_no;    //身份证
    private TextView tv_total; //总金额
    private TextView tv_money; //可用金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_qs_account);
        // init must run before the presenter request so the text views the setters write into are
        // already bound.
        init();
        presenter = new QsAccountPresenter(this, this);
        getAccount();
    }

    private void titleshow() {
        getToolbar(myActivity).setCenterText("收款宝账户总额");
    }

    private void init() {
        titleshow();
        tv_no = (TextView) findViewById(R.id.qs_account_no);
        tv_total = (TextView) findViewById(R.id.qs_account_total);
        tv_money = (TextView) findViewById(R.id.qs_account_money);
        UserLoginResultPo usr = getCurrentUser();
        // With no logged-in user the ID view keeps whatever text the layout gives it.
        if (usr != null) {
            tv_no.setText(usr.getIdCardNo2());
        }
        setInfo();
    }

    public void setInfo() {
        TextView tv_info = (TextView) findViewById(R.id.qs_account_info);
        StringBuffer sb = new StringBuffer();
        // The fragment is parsed by Html.fromHtml. The grey notice and the orange phone number
        // come out as two differently coloured spans in one TextView.
        sb.append("<font style='font-size:24px' color='#8E8E8E'>");
        sb.append("计价器交易金额隔天提现，当天交易金额需隔天才可提现");
        sb.append("如有疑问，请拨打客服电话:");
        sb.append("</font>");
        sb.append("<font style='font-size:26px' color='#F9742D'>");
        sb.append("000-0000000");
        sb.append("</font>");
        tv_info.setText(Html.fromHtml(sb.toString()));
    }

    private void getAccount() {
        presenter.getAccount();
    }

    @Override
    public void setTotalMoney(String money) {
        tv_total.setText(money);
    }

    @Override
    public Double getUseMoney() {
        return null;
    }

    @Override
    public void setUseMoney(String money) {
        tv_money.setText(money);
    }
}
