package com.brivivan.sandlife.activity.scan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

/**
 * Result page of the password-free setting and of a scan payment: a title, a result text and, for
 * a payment, the amount. Done (or back) returns to the screen the caller names, dropping the
 * screens above it.
 */
public class FreePwdSuccessActivity extends BaseActivity {

    /**
     * Static, so the last actionStart call wins; they are read in onCreate.
     */
    private static String mTitle, mResult, mMoney;
    /**
     * When this is null, done only closes this page.
     */
    private static Class<?> mNext;

    public static void actionStart(String title, String result, Class<?> next) {
        actionStart(title, result, null, next);
    }

    public static void actionStart(String title, String result, String money, Class<?> next) {
        mTitle = title;
        mResult = result;
        mMoney = money;
        mNext = next;
        IntentUtil.startActivity(FreePwdSuccessActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_pwd_success);
        getToolbar(this).setCenterTextBold(mTitle).getLeftBackLL().setOnClickListener(v -> done());
        ((TextView) findViewById(R.id.free_pwd_success_result_tv)).setText(mResult);
        TextView money = (TextView) findViewById(R.id.free_pwd_success_money_tv);
        // The password-free setting passes no amount, so that line stays hidden.
        if (StringUtil.isNotBlank(mMoney)) {
            money.setText("¥" + mMoney);
            money.setVisibility(View.VISIBLE);
        } else {
            money.setVisibility(View.GONE);
        }
        findViewById(R.id.free_pwd_success_done).setOnClickListener(v -> done());
    }

    /**
     * Back does the same as Done, so the stack is cleared to the named screen either way.
     */
    @Override
    public void onBackPressed() {
        done();
    }

    private void done() {
        if (mNext != null) {
            Intent intent = new Intent(this, mNext);
            // The named screen is reused where it is in the stack; the pages above it close.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        // The page is also closed when there is no next screen, or when that screen is not in the
        // stack.
        finish();
    }
}
