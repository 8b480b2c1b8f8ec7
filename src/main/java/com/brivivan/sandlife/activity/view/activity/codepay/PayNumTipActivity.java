package com.brivivan.sandlife.activity.view.activity.codepay;

import android.os.Bundle;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

/**
 * Shows the number under the payment bar code large, in groups of four, for a cashier to type in.
 */
public class PayNumTipActivity extends BaseActivity {

    /**
     * The code is handed over in a static field instead of an intent extra. It is read in
     * onCreate, and a later actionStart replaces it.
     */
    private static String mCode;

    public static void actionStart(String code) {
        mCode = code;
        IntentUtil.startActivity(PayNumTipActivity.class);
    }

    /**
     * "1234567890123456" becomes "1234 5678 9012 3456"; a blank code gives "".
     */
    static String group(String code) {
        if (StringUtil.isBlank(code)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < code.length(); i++) {
            // A space goes before every fourth character but never first, so a short last group
            // stays as it is: "123456" becomes "1234 56".
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(code.charAt(i));
        }
        return sb.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_num_tip);
        ((TextView) findViewById(R.id.activity_pay_num_tip_code)).setText(group(mCode));
        // The whole page closes on a tap, back to the bar code.
        findViewById(R.id.activity_pay_num_tip_root).setOnClickListener(v -> finish());
    }
}
