package com.brivivan.sandlife.activity.view.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.view.activity.PayFlow;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import backend.BackendServer;

/**
 * A web page that the app opens (杉德宝, from 我的) gets the SandApp bridge once it starts loading, and
 * calls the app through it: getUserinfo calls the page back with the logged-in user. A page of
 * another host gets no answer from the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlWebActivityTest {

    @Test
    public void pageAsksTheBridgeForTheLoggedInUser() throws Exception {
        BackendServer server = ScreenBackend.start();
        try {
            ScreenBackend.screen();
            ScreenBackend.logIn();
            UrlWebActivity web = Robolectric.buildActivity(UrlWebActivity.class,
                    new Intent().putExtra("url", Protocol.weburl_sandbao).putExtra("title", "杉德宝")).setup().get();
            WebView view = PayFlow.find(web.getWindow().getDecorView(), WebView.class);
            ShadowWebView page = shadowOf(view);
            String url = page.getLastLoadedUrl();
            assertTrue(url.startsWith(Protocol.weburl_sandbao));
            // What the browser reports as the page loads; the bridge's script goes into the page.
            page.getWebViewClient().onPageStarted(view, url, null);
            page.getWebChromeClient().onProgressChanged(view, 50);
            assertTrue(page.getLastLoadedUrl().contains("window.SandApp="));

            // The page's SandApp.getUserinfo(function (json) {...}), as the script sends it.
            JsPromptResult answer = new JsPromptResult(result -> { });
            String getUserinfo = "{\"method\":\"getUserinfo\",\"types\":[\"function\"],\"args\":[0]}";
            page.getWebChromeClient().onJsPrompt(view, url, getUserinfo, "", answer);
            assertEquals("{\"code\":200,\"result\":null}", answer.getStringResult());
            shadowOf(Looper.getMainLooper()).idle();
            String callback = page.getLastLoadedUrl();
            assertTrue(callback, callback.startsWith("javascript:SandApp.__cb(0,") && callback.contains("13800000000"));

            // The same call from a page of another host, such as a banner's link, runs nothing.
            JsPromptResult refused = new JsPromptResult(result -> { });
            page.getWebChromeClient().onJsPrompt(view, "http://banner.example/ad.html", getUserinfo, "", refused);
            assertTrue(refused.getStringResult().startsWith("{\"code\":500,"));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(callback, page.getLastLoadedUrl());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aPayResultReachesTheWebScreenLeftOpenWhenTheOneAboveCloses() throws Exception {
        BackendServer server = ScreenBackend.start();
        try {
            ScreenBackend.screen();
            ScreenBackend.logIn();
            Intent page = new Intent().putExtra("url", Protocol.weburl_sandbao).putExtra("title", "杉德宝");
            ActivityController<UrlWebActivity> below = Robolectric.buildActivity(UrlWebActivity.class, page).setup();
            below.pause();
            ActivityController<UrlWebActivity> above = Robolectric.buildActivity(UrlWebActivity.class, page).setup();
            above.pause();
            below.resume();
            above.stop().destroy();

            below.get().sucResult();
            WebView view = PayFlow.find(below.get().getWindow().getDecorView(), WebView.class);
            assertEquals("javascript:paySuccess()", shadowOf(view).getLastLoadedUrl());
        } finally {
            server.stop();
        }
    }
}
