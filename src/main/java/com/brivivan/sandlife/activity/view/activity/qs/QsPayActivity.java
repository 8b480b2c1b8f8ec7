/*
 * Main screen of the collection account; it shows the total from QsAccountPresenter and opens the
 * related screens. onCreate builds the presenter before init wires the click targets. onResume
 * asks the presenter for the account every time the screen comes back to the front, so the total
 * is refreshed after a sub-screen closes, and the result arrives through setTotalMoney. Every
 * click must pass isClickable and checkNetWork before the view id picks the activity to start.
 */
package com.brivivan.sandlife.activity.view.activity.qs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.QsAccountContract;
import com.brivivan.sandlife.activity.presenter.QsAccountPresenter;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;

/**
 * 类 描 述：收款宝主页面
 */

public class QsPayActivity extends BaseActivity implements QsAccountContract.View {
    private final int ID_TOTAL = R.id.qs_pay_total;
    private final int ID_INOUT = R.id.qs_pay_inout;
    private final int ID_DETAIL = R.id.qs_pay_detail;
    private final int ID_CARD = R.id.qs_pay_card;
    private final int ID_UPDATE = R.id.qs_pay_update;
    private TextView tv_account;
    private static MaterialDialog mDialog;
    public static String mAccNo;

    private QsAccountPresenter presenter;

    @Override
    protected void onResume() {
        // Runs after onCreate, so presenter already exists when getAccount is called.
        super.onResume();
        getAccount();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_qs_pay);
        // Passes this both as the context and as the contract view that receives results.
        presenter = new QsAccountPresenter(this, this);
        init();
    }

    private void initTitle() {
        getToolbar(this).setCenterText("样例收款宝");
    }

    private void init() {
        initTitle();
        findViewById(ID_TOTAL).setOnClickListener(onClickListener);
        findViewById(ID_INOUT).setOnClickListener(onClickListener);
        findViewById(ID_DETAIL).setOnClickListener(onClickListener);
        findViewById(ID_CARD).setOnClickListener(onClickListener);
        findViewById(ID_UPDATE).setOnClickListener(onClickListener);
        findViewById(R.id.qs_pay_record).setOnClickListener(onClickListener);
        tv_account = (TextView) findViewById(R.id.qs_pay_account);
    }

    private void getAccount() {
        presenter.getAccount();
    }

    /**
     * Contract callback from the presenter that writes the total straight into tv_account.
     */
    @Override
    public void setTotalMoney(String totalMoney) {
        tv_account.setText(totalMoney);
    }

    @Override
    public void setUseMoney(String useMoney) {

    }

    @Override
    public Double getUseMoney() {
        return null;
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both checks return early and start nothing when they fail.
            if (!isClickable()) {
                return;
            }
            if (!checkNetWork(myActivity)) {
                return;
            }
            switch (v.getId()) {
                case ID_TOTAL:
                    Intent intent_total = new Intent(myActivity, QsAccountActivity.class);
                    startActivity(intent_total);
                    break;
                case ID_INOUT:
                    Intent intent_inOut = new Intent(myActivity, QsInOutActivity.class);
                    startActivity(intent_inOut);
                    break;
                case ID_DETAIL:
                    Intent intent_detail = new Intent(myActivity, QsDetailActivity.class);
                    startActivity(intent_detail);
                    break;
                case ID_CARD:
                    Intent intent = new Intent(myActivity, QsCardActivity.class);
                    startActivity(intent);
                    break;
                case ID_UPDATE:
                    Intent update = new Intent(myActivity, QsUpdatePasswordActivity.class);
                    startActivity(update);
                    break;
                // This entry only writes a log line through Util.print and opens no screen.
                case R.id.qs_pay_record:
                    Util.print("份子钱缴费记录");
                    break;
                default:
                    break;
            }
        }
    };
}
