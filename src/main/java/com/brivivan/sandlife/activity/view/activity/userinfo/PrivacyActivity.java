/*
 * Opens the privacy policy page in an in-app WebView. actionStart starts the activity through
 * IntentUtil, and onCreate sets the layout, titles the toolbar and loads Protocol.weburl_privacy.
 */
package com.brivivan.sandlife.activity.view.activity.userinfo;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

/**
 * 隐私政策: the privacy page that the welcome dialog also loads, opened from the settings screen.
 */
public class PrivacyActivity extends BaseActivity {

    public static void actionStart() {
        IntentUtil.startActivity(PrivacyActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        getToolbar(this).setCenterText("隐私政策");
        WebView webView = (WebView) findViewById(R.id.privacy_wv);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links followed from the page load inside this WebView rather
        // than being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Protocol.weburl_privacy);
    }
}
