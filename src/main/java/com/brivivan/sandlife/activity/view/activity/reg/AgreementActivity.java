package com.brivivan.sandlife.activity.view.activity.reg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

/**
 * Shows one agreement page ("url") under its title ("title"); registration opens it for the
 * service agreement and the privacy policy.
 */
public class AgreementActivity extends BaseActivity {

    @BindView(R.id.agreement_wv)
    WebView agreement_WebView;

    /**
     * onCreate reads both extras back under these keys, so the keys must stay in step on both
     * sides.
     */
    public static void actionStart(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, AgreementActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);
        getToolbar(this).setCenterText(getIntent().getStringExtra("title"));
        agreement_WebView.getSettings().setJavaScriptEnabled(true);
        // Links inside the agreement stay in this page rather than opening a browser.
        agreement_WebView.setWebViewClient(new WebViewClient());
        // Without a "url" extra nothing is loaded and the page stays empty.
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            agreement_WebView.loadUrl(url);
        }
    }
}
