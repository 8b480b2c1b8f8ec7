package com.brivivan.sandlife.activity.scan;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫码付款: the merchant and amount read from a scanned payment code. The merchant's payment methods
 * are fetched at once; paying opens ChoosePayTypeActivity, whose pages read the order, amount,
 * methods and choice kept here.
 */
public class PayForActivity extends BaseActivity implements ScanContract.PaymentMethodView {

    /**
     * Static, so the pay-type pages read them without a reference to this screen.
     */
    public static ScanPo mScanPo;
    public static String mMoney;
    public static List<PayTypePo> mList = new ArrayList<>();
    public static int mSelectIndex = 0;

    private final ScanContract.Presenter mPresenter = ScanContract.getPresenter().setPaymentMethodView(this);
    private EditText ed_money;

    public static void actionStart(ScanPo scanPo) {
        // Every static is reset, so the amount, methods or choice of an earlier payment never
        // carry into a new scan.
        mScanPo = scanPo;
        mMoney = null;
        mList = new ArrayList<>();
        mSelectIndex = 0;
        IntentUtil.startActivity(PayForActivity.class);
    }

    /**
     * The chosen method, or null before the methods have arrived.
     */
    public static PayTypePo getPayType() {
        if (mList == null || mSelectIndex < 0 || mSelectIndex >= mList.size()) {
            return null;
        }
        return mList.get(mSelectIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The statics are gone after the process restarts. Without a scanned code there is nothing
        // to pay, so the screen closes.
        if (mScanPo == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_pay_for);
        getToolbar(this).setCenterTextBold("付款").getLeftBackLL().setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.activity_pay_for_name)).setText(mScanPo.getName());
        ed_money = (EditText) findViewById(R.id.activity_pay_for_money);
        // A code that carries its amount fixes it; otherwise the payer types it in.
        if (StringUtil.isNotBlank(mScanPo.getMoney())) {
            ed_money.setText(mScanPo.getMoney());
            ed_money.setEnabled(false);
        }
        findViewById(R.id.activity_pay_for_pay).setOnClickListener(v -> pay());
        mPresenter.paymentMethod(mScanPo.getBn());
    }

    @Override
    public void setPaymentMethod(List<PayTypePo> list) {
        // A null list becomes empty, so getPayType returns null instead of throwing. The choice
        // goes back to the first method.
        mList = list == null ? new ArrayList<>() : list;
        mSelectIndex = 0;
    }

    /**
     * An amount is a positive number with at most two decimals, e.g. "12.5"; "0", "-1", "1.234" and
     * text are refused.
     */
    static boolean isAmount(String money) {
        try {
            BigDecimal amount = new BigDecimal(money);
            // Trailing zeros count toward the scale: "12.50" passes but "12.500" does not. "1e2"
            // has scale -2, so it passes as 100.
            return amount.signum() > 0 && amount.scale() <= 2;
        } catch (Exception e) {
            // Null or non-numeric input lands here.
            return false;
        }
    }

    private void pay() {
        if (isNotLogin()) {
            return;
        }
        String money = ed_money.getText().toString().trim();
        if (!isAmount(money)) {
            showTipDialog("请输入正确的付款金额", "确定");
            return;
        }
        // The methods may still be loading, or the merchant may have none.
        if (getPayType() == null) {
            showTipDialog("暂无可用的支付方式", "确定");
            return;
        }
        // Stored as typed, such as "12.5", and only after both checks.
        mMoney = money;
        startActivity(new Intent(this, ChoosePayTypeActivity.class));
    }
}
