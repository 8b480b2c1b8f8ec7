/*
 * Pay-success screen with a flat toolbar and no divider line. Its one button opens the order's
 * detail when an order id came in the intent, or the order list otherwise, then closes this page.
 * actionStart is the entry point and puts the id into the intent.
 */
package com.brivivan.sandlife.activity.view.activity.baoyifu;

import android.content.Intent;
import android.os.Bundle;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

/**
 * Screen shown after a one-code ticket order is paid, leading to that order's codes.
 */
public class Byf_PaySuccessActivity extends BaseActivity {

    /**
     * Extra key shared by actionStart and onCreate.
     */
    private static final String PARAM_ORDER_ID = "order_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_byf_pay_succ);
        Toolbar toolbar = BaseActivity.getToolbar(this);
        toolbar.setCenterTextBold(getResources().getString(R.string.byf));
        toolbar.getView().setBackgroundColor(getResources().getColor(R.color.bg_F9F9F9));
        toolbar.hideLine();
        // Captured by the click lambda; it is null when the extra was not put.
        final String orderId = getIntent().getStringExtra(PARAM_ORDER_ID);
        findViewById(R.id.btn_view_order).setOnClickListener(v -> {
            // Without an order id the order list is the place to find it.
            if (StringUtil.isNotBlank(orderId)) {
                Byf_OrderDetail_ToUseActivity.actionStartUse(orderId);
            } else {
                ByfOrderActivity.actionStart();
            }
            // Runs after either branch, so going back from the next screen skips this page.
            finish();
        });
    }

    public static void actionStart(String orderId) {
        // Launched from BaseActivity's static myActivity instead of a context the caller passes.
        Intent intent = new Intent(myActivity, Byf_PaySuccessActivity.class);
        intent.putExtra(PARAM_ORDER_ID, orderId);
        myActivity.startActivity(intent);
    }
}
