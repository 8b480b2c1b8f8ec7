/*
 * Opens a web page at Protocol.weburl_orangepos in a WebView by POSTing a form body. The body
 * holds the user's session id and, when the intent carries a non-blank "code", that code
 * URL-encoded. onCreate builds baseUrl and postdata before super.init() and LoadWebview, which
 * configures the WebView and sends the POST. Load errors, and link clicks while offline, load
 * failUrl instead.
 */
package com.brivivan.sandlife.activity.view.activity.qrcode;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseWebActivity;
import com.brivivan.sandlife.activity.view.web.HostJs;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class OrangePosActivity  extends BaseWebActivity{

    /**
     * Form body of name=value pairs joined by &, filled in onCreate.
     */
    String postdata="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        baseUrl = Protocol.weburl_orangepos;
        // A logged-in user is required; getCurrentUser() is dereferenced without a null check.
        postdata = "session_id=" + getCurrentUser().getSession_id();

        // 二维码
        String code = getIntent().getStringExtra("code");
        if (StringUtil.isNotBlank(code)) {
            try {
                // Encoding keeps separators inside the code from splitting the form, e.g. a code
                // "a&b=c" is sent as "a%26b%3Dc".
                postdata += "&code=" + URLEncoder.encode(code, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        super.init();

        LoadWebview();
    }

    @Override
    protected void LoadWebview() {

        web = (WebView) findViewById(R.id.webv);

        WebSettings websetting = web.getSettings();
        websetting.setJavaScriptEnabled(true);
        websetting.setGeolocationEnabled(true);// 定位
        websetting.setAppCacheEnabled(false);
        websetting.setCacheMode(WebSettings.LOAD_NO_CACHE);// 缓存模式
        websetting.setAllowContentAccess(true);
        websetting.setAllowFileAccess(true);
        websetting.setAllowFileAccessFromFileURLs(false);
        // Pages loaded from file URLs may neither read other files nor reach other origins through
        // scripts.
        websetting.setAllowUniversalAccessFromFileURLs(false);
        websetting.setLoadsImagesAutomatically(true);//图片自动加载
        websetting.setJavaScriptCanOpenWindowsAutomatically(false); // 是否允许脚本自动打开窗口
        websetting.setUseWideViewPort(true);
        websetting.setLoadWithOverviewMode(true);
        websetting.setDefaultTextEncodingName("UTF-8");
        web.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                dismissDialog();
                web.loadUrl(failUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                dismissDialog();

                // Each link the page follows is loaded in this WebView; with no connection,
                // failUrl is loaded instead.
                if (!Util.isConnectInternet(myActivity)) {
                    view.loadUrl(failUrl);

                } else {
                    view.loadUrl(url);
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        web.setWebChromeClient(new BaseWebActivity.CustomChromeClient("SandApp", HostJs.class));

        // String.getBytes() uses the platform default charset, which is UTF-8 on Android.
        web.postUrl(baseUrl, postdata.getBytes());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen rather than stepping back through web history, and returning true
        // consumes every key, not only Back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return true;
    }

}
