/*
 * Walks the coupon wallet from empty to holding one bought coupon. The empty wallet's buy link
 * opens UrlWebActivity, and the test fetches the loaded page straight from the backend to check
 * the offer. Robolectric runs no script, so the test calls the page's prompt bridge by hand for
 * getToken and spsPay, fetches the page's own buy URL in between, and pays at the cashier. A new
 * wallet screen then lists one coupon whose detail shows its title, the 未使用 state and a
 * twelve-digit code.
 */
package com.brivivan.sandlife.activity.view.activity.ecoupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.activity.PayFlow;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;
import com.brivivan.sandlife.activity.view.base.UrlWebActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

/**
 * 我的券包: its 前往购券 opens the server's coupon page; a coupon bought there and paid at the app's
 * cashier is kept for its buyer, and its detail shows the coupon's code.
 */
@RunWith(RobolectricTestRunner.class)
public class EcouponActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ScreenBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void couponBoughtOnTheServersPageIsInTheWalletWithItsCode() throws Exception {
        ScreenBackend.screen();
        ScreenBackend.logIn();
        EcouponActivity empty = Robolectric.buildActivity(EcouponActivity.class).setup().get();
        PayFlow.settle();
        TextView buy = empty.findViewById(R.id.ecoupon_tv);
        // isShown is true only when the link and all its ancestors are visible, and the test takes
        // that as the sign of an empty wallet.
        assertTrue(buy.isShown());
        buy.performClick();
        UrlWebActivity web = Robolectric.buildActivity(UrlWebActivity.class, shadowOf(empty).getNextStartedActivity()).setup().get();
        WebView view = PayFlow.find(web.getWindow().getDecorView(), WebView.class);
        ShadowWebView page = shadowOf(view);
        String url = page.getLastLoadedUrl();
        // The page is read over the network from the URL the WebView was given, because
        // Robolectric's WebView renders nothing.
        String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("杉德生活10元代金券 ￥9.50 <button onclick=\"buy('EC001')\">购买</button>"));
        // Calling the clients' callbacks by hand lets the activity react as if the page had
        // started loading and reached half its progress.
        page.getWebViewClient().onPageStarted(view, url, null);
        page.getWebChromeClient().onProgressChanged(view, 50);

        // What buy('EC001') does, as Robolectric runs no script: SandApp.getToken, the page's own
        // buy?id=&code=, then SandApp.spsPay with the order's pay message.
        page.getWebChromeClient().onJsPrompt(view, url, "{\"method\":\"getToken\",\"types\":[\"function\"],\"args\":[0]}",
                "", new JsPromptResult(result -> { }));
        // Idling the main looper runs what the prompt queued, after which the answer is the last
        // URL loaded into the WebView.
        shadowOf(Looper.getMainLooper()).idle();
        String callback = page.getLastLoadedUrl();
        // The answer's arguments lie between the first '[' and the last ']' of that URL; their
        // first element is itself a JSON string whose busiInfo.code becomes the buy code.
        String token = new JSONArray(callback.substring(callback.indexOf('['), callback.lastIndexOf(']') + 1)).getString(0);
        // buy is resolved against the page's URL, so the request goes to the same server and
        // folder as the coupon page.
        URL order = new URL(new URL(url), "buy?id=EC001&code=" + new JSONObject(token).getJSONObject("busiInfo").getString("code"));
        JSONObject reply = new JSONObject(new String(order.openStream().readAllBytes(), StandardCharsets.UTF_8));
        // Each prompt is a JSON call made of a method name, argument types and arguments, and the
        // result callbacks do nothing here; the order's result object goes in as the one string
        // argument spsPay declares.
        page.getWebChromeClient().onJsPrompt(view, url, new JSONObject().put("method", "spsPay")
                .put("types", new JSONArray().put("string")).put("args", new JSONArray().put(reply.getJSONObject("result").toString()))
                .toString(), "", new JsPromptResult(result -> { }));
        assertTrue(PayFlow.payAtCashier(web, "123456").isFinishing());

        // A fresh wallet screen loads the list after the purchase, since the first one was built
        // while the wallet was empty.
        EcouponActivity wallet = Robolectric.buildActivity(EcouponActivity.class).setup().get();
        PayFlow.settle();
        ListView coupons = wallet.findViewById(R.id.ecoupon_lv);
        assertEquals(1, coupons.getAdapter().getCount());
        // performItemClick with a null view still calls the item listener for position 0, which
        // starts the detail screen read on the next line.
        coupons.performItemClick(null, 0, 0);
        EcouponDetailActivity detail = Robolectric.buildActivity(EcouponDetailActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        PayFlow.settle();
        assertEquals("杉德生活10元代金券", ((TextView) detail.findViewById(R.id.ecoupon_detail_title_tv)).getText().toString());
        assertEquals("未使用", ((TextView) detail.findViewById(R.id.ecoupon_detail_state_tv)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.ecoupon_detail_QRcode_tv)).getText().toString().matches("\\d{12}"));
    }
}
