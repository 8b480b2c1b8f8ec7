package com.brivivan.sandlife.activity.view.activity.baoyifu;

import android.os.Bundle;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

/**
 * Shown for a paid order whose codes have not been sent (status "send_code_fail"): the codes are
 * on their way, and the order shows them once they arrive.
 */
public class Byf_SendCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_byf_send_code);
        Toolbar toolbar = BaseActivity.getToolbar(this);
        toolbar.setCenterTextBold(getResources().getString(R.string.byf));
        toolbar.getView().setBackgroundColor(getResources().getColor(R.color.bg_F9F9F9));
        toolbar.hideLine();
        TextView tipTv = findViewById(R.id.tv_send_code_tip);
        // The tip is fixed in code. It says the order is paid, the codes are being issued, and to
        // check the order later.
        tipTv.setText("订单已支付，券码正在发放中，请稍后在订单中查看");
    }
}
