package com.brivivan.sandlife.activity.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

/**
 * The offline page. BaseActivity.failPage opens it in place of a screen that needs the network and
 * keeps that screen's intent in myIntent; retrying with a connection opens that screen again. When
 * a web page ("web") or the cart ("shopCart") opened it, their screen is still below, so retrying
 * only closes this page and they reload themselves.
 */
public class FailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fail);
        ((TextView) findViewById(R.id.fail_message_tv)).setText(MyProtocol.INFO_LIST_NETWORK_ERROR);
        findViewById(R.id.fail_retry_bt).setOnClickListener(v -> retry());
    }

    /**
     * This page is itself what an offline start leads to, so it does not send itself on again.
     */
    @Override
    public void failPage() {
    }

    private void retry() {
        // Without a connection the page stays open and only warns.
        if (Util.isNotConnectInternet(this)) {
            showAlertDialog("抱歉当前无网络连接");
            return;
        }
        Intent failed = myIntent;
        // The saved intent is taken and cleared before use, so this page keeps none of it once it
        // is sent on.
        myIntent = null;
        // These flags are read from this page's own intent, not from the saved one.
        boolean pageBelow = getIntent().getBooleanExtra("web", false)
                || getIntent().getBooleanExtra("shopCart", false);
        if (!pageBelow && failed != null) {
            startActivity(failed);
        }
        // The page always closes once connected, even when there was no saved intent to reopen.
        finish();
    }
}
