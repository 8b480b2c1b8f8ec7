/*
 * Shows one account transaction on a detail screen. The view is inflated and bound once, the
 * toolbar gets a title and a back action, and the texts are filled from an AccountDetailPo passed
 * in the arguments under "detailPo". Amounts are formatted, signed and labelled as incoming or
 * outgoing, and date and time are joined into one line. Back starts BusinessManagementActivity
 * with two flags set.
 */
package com.brivivan.sandlife.activity.view.fragment.bm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.AccountDetailPo;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.TimeUtil;
import com.brivivan.sandlife.activity.view.activity.BusinessManagementActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

public class BillingInfoFragment extends BaseFragment {

    @BindView(R.id.trans_status)
    MyTextView trans_status;
    @BindView(R.id.trans_date)
    MyTextView trans_date;
    @BindView(R.id.trans_orderNo)
    MyTextView trans_orderNo;
    @BindView(R.id.trans_type)
    MyTextView trans_type;
    @BindView(R.id.account_blance)
    MyTextView account_blance;
    @BindView(R.id.company_name)
    MyTextView company_name;
    @BindView(R.id.trans_amount)
    MyTextView trans_amount;

    private View mView;
    private Activity mAct;

    /**
     * value is reused for the date and then the time, while transAmt and transBakAmt hold
     * formatted amounts.
     */
    private String value, transAmt, transBakAmt;
    private StringBuffer sb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating, binding and init run only while no view is cached, so a re-created view
        // reuses the first inflation and the arguments are read only once.
        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_billing_info, container, false);
            ButterKnife.bind(this, mView);
            // mAct is captured before init because both the toolbar lookup and back() need it.
            mAct = getActivity();
            init();
        }

        return mView;
    }

    private void init() {
        initToolBar();
        getData();
    }


    private void getData() {
        // Without arguments or a "detailPo" entry, the bound texts keep whatever the layout gives
        // them.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            AccountDetailPo accountDetailPo = (AccountDetailPo) bundle.getSerializable("detailPo");
            if (accountDetailPo != null) {
                transBakAmt = MoneyUtil.getMoney(accountDetailPo.getTransBakAmt());
                account_blance.setText(transBakAmt + "元");
                // This raw amount is replaced further down by the formatted, signed one.
                trans_amount.setText(accountDetailPo.getTransAmt());
                company_name.setText("演示商户");
                trans_status.setText("已提交");
                trans_orderNo.setText(accountDetailPo.getHostOrder());
                //对交易金额比较
                transAmt = MoneyUtil.getMoney(accountDetailPo.getTransAmt());
                // The direction comes only from a minus sign in the formatted amount. Text such as
                // 5.00 becomes +5.00 with the incoming label, while -5.00 keeps its sign and gets
                // the outgoing label.
                if (!transAmt.contains("-")) {
                    transAmt = "+" + transAmt;
                    trans_type.setText("转入");
                } else {
                    trans_type.setText("转出");
                }
                trans_amount.setText(transAmt);
                // A fresh buffer on each call keeps an earlier date line from being appended to.
                sb = new StringBuffer();
                value = accountDetailPo.getTransDate();
                if (StringUtil.isNotBlank(value)) {
                    sb.append(TimeUtil.getData(value));
                }
                value = accountDetailPo.getTransTime();
                // The two-space separator is added only together with a time. A blank date
                // therefore yields the time after leading spaces, and two blank values yield empty
                // text.
                if (StringUtil.isNotBlank(value)) {
                    sb.append("  ");
                    sb.append(TimeUtil.getTime(value));
                }
                trans_date.setText(sb.toString());
            }
        }
    }

    private void initToolBar() {
        Toolbar myToolBar = BaseActivity.getToolbar(mAct, mView);
        myToolBar.setCenterText("账单详情");
        myToolBar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    public void back() {
        // back() is also reached from the toolbar's left area, wired in initToolBar.
        Intent intent = new Intent(mAct, BusinessManagementActivity.class);
        intent.putExtra("remove", true);
        intent.putExtra("detail", true);

        startActivity(intent);
    }
}
