/*
 * Success page for a payment made with the payment code. actionStart stores the message in a
 * static field before starting the activity, and onCreate reads that field. The done button only
 * closes the page.
 */
package com.brivivan.sandlife.activity.view.activity.codepay;

import android.os.Bundle;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

/**
 * The success page of a payment made with the payment code: "支付成功" and the server's message,
 * if it sent one.
 */
public class ScanPayResultActivity extends BaseActivity {

    /**
     * Static, so it keeps the last message until the next actionStart, and a recreated page shows
     * it again.
     */
    private static String mMessage;

    public static void actionStart(String message) {
        // Must be set before the start, because onCreate reads it.
        mMessage = message;
        IntentUtil.startActivity(ScanPayResultActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_pay_result);
        getToolbar(this).setCenterTextBold("支付结果");
        TextView message = (TextView) findViewById(R.id.activity_scan_pay_result_message);
        // A null or blank message shows empty text.
        message.setText(StringUtil.isNotBlank(mMessage) ? mMessage : "");
        findViewById(R.id.activity_scan_pay_result_done).setOnClickListener(v -> finish());
    }
}
