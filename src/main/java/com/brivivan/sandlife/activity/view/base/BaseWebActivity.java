/*
 * Hosts a web page in a WebView and serves as the base screen for the app's in-app browser.
 * onCreate builds the toolbar and the optional themed menu. init(), called once baseUrl is set,
 * appends stored coordinates, and LoadWebview then configures settings and installs the
 * WebViewClient before loading. Network failures are routed to FailActivity, and the failed URL is
 * remembered in MyProtocol.lastIndex; onResume retries it and onPageFinished clears it. The static
 * web field points at the WebView of the most recently resumed instance, so static helpers and the
 * payment callbacks sucResult and failResult act on the foreground page.
 */
package com.brivivan.sandlife.activity.view.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.pay.PayresultContract;
import com.brivivan.sandlife.activity.model.po.home.HomeMenuIconPo;
import com.brivivan.sandlife.activity.service.PayService;
import com.brivivan.sandlife.activity.util.JsonUtil;
import com.brivivan.sandlife.activity.util.PermissionUtil;
import com.brivivan.sandlife.activity.util.SpUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.FailActivity;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.brivivan.sandlife.activity.view.activity.qs.QsUtil;
import com.brivivan.sandlife.activity.view.fragment.home.WebIconFragment;
import com.brivivan.sandlife.activity.view.web.HostJs;
import com.brivivan.sandlife.activity.view.web.InjectedChromeClient;
import com.brivivan.sandlife.activity.view.widget.SharePopupWindow;
import com.brivivan.sandlife.sandbao.MobileSecurePayHelper;
import com.brivivan.sandlife.sandbao.paySPS;
import com.brivivan.sandlife.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

@SuppressLint({"SetJavaScriptEnabled"})
public class BaseWebActivity extends BaseActivity implements PayresultContract {
    // When true, sucResult still runs the page's paySuccess script but skips the redirect to
    // backUrl with the order id.
    public static boolean isBack = false;
    // One-shot flag: the next sucResult or failResult call only resets it to false and returns
    // without touching the page.
    public static boolean isNewSandBaoPay = false;
    public static String pay_back_json = "";
    protected static final int FILECHOOSER_RESULTCODE = 1;
    private static String mOrderId;
    private static String mSuccessUrl;
    // Static so jsBack, the title-bar scroll handler and the payment callbacks can reach the
    // current page. onResume re-points it at this instance's view, and onDestroy clears it only if
    // it still refers to that view.
    protected static WebView web;
    private final String TAG = BaseWebActivity.class.getSimpleName();
    public ImageView mShareIv;
    private TextView tv_close, tv_title;
    // URL of the most recent onPageStarted, which onPageFinished compares against
    // MyProtocol.lastIndex.
    private String startIndex = "";
    // Must be set before init(). init appends coordinates to it and LoadWebview loads it; the
    // share button and the close-button checks also read it.
    protected String baseUrl = "";
    // The single-Uri callback filled by the openFileChooser overloads; mUploads holds the array
    // callback from onShowFileChooser, which onActivityResult answers.
    protected ValueCallback<Uri> mUploadMessage;
    // Prefix of the payment result page. sucResult appends the order id directly, so order id
    // "A17" loads backUrl + "A17", and the value must already end where the id belongs.
    protected String backUrl = Protocol.weburl_back;
    // Millisecond timestamp set in onPageStarted, used only to log the load duration in
    // onPageFinished.
    long pageStartTime;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioListener;
    protected String failUrl = "file:///android_asset/404.html";
    protected ValueCallback<Uri[]> mUploads;
    public PermissionRequest permissionRequest;
    protected String testUrl = "file:///android_asset/test.html";
    private final long exitTime = 0L;
    // Request code that links onShowFileChooser's startActivityForResult to the matching branch in
    // onActivityResult.
    protected final int REQUEST_SELECT_FILE = 100;

    // Removes every cookie for all WebViews in the process; with a null callback the removal runs
    // asynchronously, and flush then writes the cookie store to disk.
    public static void clearCookies() {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    // pauseTimers is global, so this pauses JavaScript timers, layout and parsing for every
    // WebView in the process, not only web. The order data is stored, and the timers resume at the
    // next shouldOverrideUrlLoading.
    public static void jsBack(String orderId, String successUrl) {
        if (web != null) {
            web.pauseTimers();
        }
        mOrderId = orderId;
        mSuccessUrl = successUrl;
    }

    private FrameLayout fl_icon;
    private String fromTitle;
    private WebIconFragment iconFragment;
    private LinearLayout ll_new_menu;
    private RelativeLayout rl_webview_activity;
    private boolean isCps = false;
    private WebView ownWeb;

    // The back key goes to back(), which walks page history before finishing; all other keys keep
    // the default handling.
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        back();
        return true;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        ownWeb = findViewById(R.id.webv);
        // The progress dialog stays up until dismissDialog runs in onPageFinished, onReceivedError
        // or shouldOverrideUrlLoading.
        showProgressDialog(myActivity);

        fl_icon = findViewById(R.id.layout_home_page_icon);
        // Must run before setWebTitle and the ll_new_menu call below, because it assigns tv_title
        // and ll_new_menu.
        initToolbar();
        fromTitle = getIntent().getStringExtra("title");
        // An empty argument makes setWebTitle show the "title" extra or, when that is absent, the
        // default title.
        setWebTitle("");
        ll_new_menu.setVisibility(View.GONE);

        if (getIntent().hasExtra("isCps")) {
            isCps = getIntent().getBooleanExtra("isCps", isCps);
        }

        // A "theme" extra, or a CPS launch without one (which defaults to white), switches on the
        // new menu bar and its tinted controls.
        boolean isMyTheme = getIntent().hasExtra("theme");
        String theme = null;
        if (getIntent().hasExtra("theme")) {
            theme = getIntent().getStringExtra("theme");
        }
        if (isMyTheme || isCps) {
            if (!isMyTheme) {
                theme = "#ffffff";
            }
            try {
                initIconFragment();
                ImageView back = findViewById(R.id.webview_activity_back);
                // parseColor throws on a malformed or null value; the catch then leaves the menu
                // hidden, because its visibility is set only after parsing succeeds. For example,
                // "#ff6600" colours the bar and turns the title and back icon white, while
                // "#ffffff" keeps the bar as it is and tints the back icon black.
                int color = Color.parseColor(theme);
                ll_new_menu.setVisibility(View.VISIBLE);
                if (theme.contains("ffffff")) {
                    back.setColorFilter(ContextCompat.getColor(this, R.color.black));
                } else {
                    tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
                    rl_webview_activity.setBackgroundColor(color);
                    back.setColorFilter(ContextCompat.getColor(this, R.color.white));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // stopMusic uses audioManager and audioListener in onPause, and onResume releases the
        // focus; the listener itself ignores focus changes.
        audioManager = (AudioManager) myActivity.getSystemService(Context.AUDIO_SERVICE);

        audioListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

            }
        };

    }

    // Binds the toolbar views and their click handlers. The weburl_qygj check here sees baseUrl as
    // it is when onCreate runs; onPageStarted repeats the check for every page.
    private void initToolbar() {
        ll_new_menu = findViewById(R.id.ll_new_menu);
        rl_webview_activity = findViewById(R.id.webview_activity);
        tv_title = findViewById(R.id.webview_activity_title);
        mShareIv = findViewById(R.id.webview_activity_title_right);
        tv_close = findViewById(R.id.webview_activity_close);
        tv_close.setOnClickListener(view -> finish());
        if (baseUrl.contains(Protocol.weburl_qygj)) {
            tv_close.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.webview_activity_back).setOnClickListener(view -> back());
        // Tapping the title bar scrolls the current page back to the top.
        findViewById(R.id.webview_activity).setOnClickListener(v -> {
            if (BaseWebActivity.web != null) {
                BaseWebActivity.web.scrollTo(0, 0);
            }
        });
        // Toggles the shortcut panel. When the panel becomes visible, it is filled with
        // recommended entries first and regular home menu entries after, both read as JSON from
        // preferences. A missing list is skipped. A parse failure, or a null iconFragment (it
        // exists only after initIconFragment), is caught and leaves the panel's previous content.
        findViewById(R.id.rl_menu).setOnClickListener(view -> {
            fl_icon.setVisibility(fl_icon.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            if (fl_icon.getVisibility() == View.VISIBLE) {
                try {
                    List<HomeMenuIconPo> home_menu = JsonUtil.toList(SpUtil.getInstance().get("sp_home_menu", ""), HomeMenuIconPo.class);
                    List<HomeMenuIconPo> home_menu_recommended = JsonUtil.toList(SpUtil.getInstance().get("sp_home_menu_recommended", ""), HomeMenuIconPo.class);
                    List<HomeMenuIconPo> all_home_menu = new ArrayList<>();
                    if (home_menu_recommended != null) {
                        all_home_menu.addAll(home_menu_recommended);
                    }
                    if (home_menu != null) {
                        all_home_menu.addAll(home_menu);
                    }
                    iconFragment.setMenuIcon(all_home_menu);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        findViewById(R.id.rl_share).setOnClickListener(view -> {
            // isClickable guards against repeated taps. Sharing requires a non-blank baseUrl, but
            // it always shares the fixed URL and text given here rather than the current page.
            if (!BaseActivity.isClickable()) {
                return;
            }
            if (StringUtil.isNotBlank(baseUrl)) {
                SharePopupWindow pop = new SharePopupWindow(myActivity);
                pop.setOnClickItemListener(mShareType -> {
                    pop.dismiss();
                    String url = "https://www.mall.example/m/dist/index.html";
                    BaseActivity.onShare(mShareType, "优选商城", "优选商城旗下电商平台，集购物、生活、缴费于一体的多功能生活电商平台。", R.mipmap.ic_luncher_share, url);
                });
                pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }
        });

        findViewById(R.id.rl_go_home).setOnClickListener(view -> SlidingActivity.actionStart(myActivity,"home"));
    }

    // Adds the shortcut fragment at most once per activity, and its listener hides the container
    // when the fragment asks to close. commit is asynchronous, so the fragment may not be attached
    // immediately.
    private void initIconFragment() {
        if (iconFragment != null) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        iconFragment = new WebIconFragment();
        iconFragment.setVisibilityListener(() -> fl_icon.setVisibility(View.GONE));
        transaction.add(R.id.layout_home_page_icon, iconFragment);
        transaction.commit();
    }

    protected void onResume() {
        super.onResume();
        // Re-points the shared static at this instance, so static callers act on the visible page
        // after the user returns from another web activity.
        if (ownWeb != null) {
            web = ownWeb;
        }

        if (!TextUtils.isEmpty(fromTitle)) {
            MyProtocol.onPageStart(fromTitle + "Web");
        }
        try {
            Util.print(TAG, "onResume payresult1");
            // A non-blank lastIndex is the URL that toFailPage sent to FailActivity. On return it
            // is reloaded when online; otherwise back() steps back or finishes.
            if (StringUtil.isNotBlank(MyProtocol.lastIndex)) {
                if (Util.isConnectInternet(myActivity)) {
                    web.loadUrl(MyProtocol.lastIndex);
                } else {
                    back();
                }
            }
            // Releases the transient audio focus taken by stopMusic in onPause, letting other
            // players resume.
            if (audioManager != null) {
                audioManager.abandonAudioFocus(audioListener);
            }
            // Registers this activity as the PayresultContract receiver for sucResult and
            // failResult.
            PayService.payresult1(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Only REQUEST_SELECT_FILE results are handled here. parseResult turns the result into a Uri
    // array, or null when the user cancels, and the callback is then dropped because each chooser
    // gets exactly one answer.
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_SELECT_FILE) {
            if (mUploads == null) {
                return;
            }
            mUploads.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            mUploads = null;
            return;
        }
    }

    // Must be called after baseUrl is set. Stored coordinates are appended unless the URL already
    // contains "lat=". With stored values 30.5 and 120.1, "page.html" becomes
    // "page.html?lat=30.5&lon=120.1" and "page.html?id=1" becomes
    // "page.html?id=1&lat=30.5&lon=120.1". A zero in either coordinate skips this step.
    protected void init() {

        double lati = SpUtil.getInstance().get("Latitude", 31.248618);
        double longi = SpUtil.getInstance().get("Longitude", 121.487942);
        if (lati != 0 && longi != 0) {
            if (!baseUrl.contains("lat=")) {
                if (baseUrl.contains("?")) {
                    baseUrl = baseUrl + "&lat=" + lati + "&lon=" + longi;
                } else {
                    baseUrl = baseUrl + "?lat=" + lati + "&lon=" + longi;
                }
            }
        }
        Util.print("baseUrl->" + baseUrl);
        // Pages under weburl_qm get no native title bar.
        if (baseUrl.contains(Protocol.weburl_qm)) {
            this.rl_webview_activity.setVisibility(View.GONE);
        }

        LoadWebview();

    }

    // Hides the keyboard, then steps back in page history. When no history is left, it clears the
    // remembered failed URL so a later onResume does not reload it, and then finishes.
    private void back() {
        QsUtil.hidKeyboard(myActivity);
        if (web != null && web.canGoBack()) {
            web.goBack();
        } else {
            MyProtocol.lastIndex = "";
            finish();
        }
    }

    protected void LoadWebview() {

        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        String databasePath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getAbsolutePath();
        // This is the same view as ownWeb. It is assigned to the static here because the clients
        // below read the static.
        web = findViewById(R.id.webv);
        WebSettings settings = web.getSettings();
        // Appends " app/sandlife/android/" plus the app version to the default user agent, so
        // pages can tell they run inside the app.
        settings.setUserAgentString(settings.getUserAgentString() + " app/sandlife/android/" + Protocol.appVersion);
        settings.setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); //混合内容采用兼容模式，https页面不加载http脚本

        settings.setMediaPlaybackRequiresUserGesture(false); //设置webView可以自动播放被多媒体标签修饰的音频信息，音乐
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(databasePath);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(databasePath);
        settings.setAppCachePath(appCachePath);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(true);
        // File and content URLs may be loaded, but script in file pages cannot read other files or
        // other origins.
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setUseWideViewPort(true);//扩大比例的缩放
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setDefaultTextEncodingName("UTF-8");
        web.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // The client is installed before loadUrl so that the very first load passes through these
        // callbacks.
        web.setWebViewClient(new WebViewClient() {

            // Cancelling blocks every page that has a certificate error; no fail page is opened
            // for it.
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            // Deprecated integer-code callback. Connection-level failures (lookup, timeout,
            // connect, missing file, I/O, bad URL) go to the fail page; every other error falls
            // through to the default handling.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                dismissDialog();
                if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_TIMEOUT || errorCode == ERROR_CONNECT
                        || errorCode == ERROR_FILE_NOT_FOUND || errorCode == ERROR_IO || errorCode == ERROR_BAD_URL) {
                    toFailPage(failingUrl);
                } else {
                    super.onReceivedError(view, errorCode, description, "");
                }
            }

            // The order of steps matters: the offline check comes first, then timers paused by
            // jsBack are resumed, then phone and weixin schemes are handled, then startHmForward
            // may rewrite the URL before the intent: check. Returning true means the app handled
            // the URL; false lets the WebView load it.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                dismissDialog();
                if (!Util.isConnectInternet(myActivity)) {
                    toFailPage(url);
                    // The WebView still attempts the URL after this; toFailPage ignores a repeat
                    // of the same URL, so FailActivity opens only once.
                    return false;
                }
                if (BaseWebActivity.web != null) {
                    BaseWebActivity.web.resumeTimers();
                }

                //电话、微信
                if (url.startsWith("tel:") || url.startsWith("weixin://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }

                url = startHmForward(url);
                // CATEGORY_BROWSABLE is added and the component and selector are cleared, so only
                // browsable activities can match and the page cannot target a specific component.
                // If one resolves, it is launched and this activity finishes. True is returned
                // either way, so the WebView never loads the intent: URI; a parse failure falls
                // through to the default handling.
                if (url.startsWith("intent://")) {
                    try {
                        Context context = view.getContext();
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        if (intent != null) {
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            view.stopLoading();
                            PackageManager packageManager = context.getPackageManager();
                            ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                            if (info != null) {
                                context.startActivity(intent);
                                myActivity.finish();
                            }
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            public void onPageStarted(WebView view, String url, Bitmap loadedBitmap) {
                Util.print(TAG, "load url:" + url);
                try {
                    HashMap<String, String> map = new HashMap<>();
                    // Analytics event carrying the current toolbar title and the URL; any failure
                    // here is swallowed.
                    map.put("merchants", tv_title.getText().toString() + "weburl->" + url);
                    MyProtocol.UMaccount("MobClickEventID0053", map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reaching the relogin page clears the cached current user.
                if ("http://www.mall.example/m/relogin.html".equals(url)) {
                    BaseActivity.setCurrentUser(null);
                }
                // For pages on this host, if the helper returns 0 for the named package, loading
                // stops, the URL is opened outside the app, and this activity finishes.
                if (url.startsWith("https://page.hemamax.com")) {//检查手机中盒马App的安装状态
                    int hemaVersionCode=MobileSecurePayHelper.getInstallAPKInfo(BaseActivity.myActivity,"com.wudaokou.hippo");
                    if (hemaVersionCode==0){
                        web.stopLoading();// 停止当前网页的加载；
                        Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseActivity.myActivity.startActivity(intent);
                        finish();
                    }
                }
                // Records the start time and URL for onPageFinished. The close button shows once
                // there is history to go back through, and always on weburl_qygj pages.
                pageStartTime = new Date().getTime();
                startIndex = url;
                if (web != null) {
                    if (web.canGoBack()) {
                        tv_close.setVisibility(View.VISIBLE);
                    } else {
                        tv_close.setVisibility(View.GONE);
                    }
                    if (baseUrl.contains(Protocol.weburl_qygj)) {
                        tv_close.setVisibility(View.VISIBLE);
                    }
                    // A new CustomChromeClient exposing HostJs as "SandApp" is installed at every
                    // page start, replacing the previous one.
                    web.setWebChromeClient(new CustomChromeClient("SandApp", HostJs.class));
                }

                super.onPageStarted(view, url, loadedBitmap);
            }

            public void onPageFinished(WebView view, String url) {
                dismissDialog();
                super.onPageFinished(view, url);

                Util.print(TAG, "loaded url:" + url + "\n" + (new Date().getTime() - pageStartTime));
                // If the page that started is the URL remembered by toFailPage and it also
                // finished at that URL, the retry worked. lastIndex is then cleared, so onResume
                // stops reloading it.
                if (StringUtil.isNotBlank(url) && startIndex.equals(MyProtocol.lastIndex)) {
                    if (url.equals(startIndex)) {
                        MyProtocol.lastIndex = "";
                    }
                }
                // Wraps window.postMessage so the original still runs. String messages that parse
                // as JSON are also re-serialized and forwarded to
                // window.ShengHuoSandApp.onMessageReceived when that object exists; other strings
                // are only logged to the console. The script runs after every page finishes
                // because each new document starts with an unpatched window.
                web.loadUrl("javascript:(function() {" +
                        "var originalPostMessage = window.postMessage;" +
                        "var patchedPostMessage = function(message, targetOrigin) {" +
                        "originalPostMessage(message, targetOrigin);" +
                        "if (window.ShengHuoSandApp && typeof message === 'string') {" +
                        "try {" +
                        "var parsedMessage = JSON.parse(message);" +
                        "window.ShengHuoSandApp.onMessageReceived(JSON.stringify(parsedMessage));" +
                        "} catch (e) {" +
                        "console.error('Failed to parse message as JSON:', e);" +
                        "}" +
                        "}" +
                        "};" +
                        "window.postMessage = patchedPostMessage;" +
                        "})()");

            }
        });
        // This static switch disables remote debugging for every WebView in the app.
        WebView.setWebContentsDebuggingEnabled(false);
        web.loadUrl(baseUrl);
    }

    // URL classifier for payment pages. For example, "order/payment-12.html" matches through the
    // ".html" plus "payment-" rule, while webScanPay URLs match only when they also contain
    // "dopay".
    private boolean isOrNotEnterPay(String url) {
        return (url.contains(Protocol.webScanPay) && url.contains("dopay")) ||
                (url.endsWith(".html") && url.contains("payment-")) ||
                url.contains("pay-topay-") || url.contains("sandcps_order") || url.contains("172.18.254.66");
    }

    // Because && binds tighter than ||, the webScanPay test applies only together with
    // "Pay/Pay/wxpay". Any URL containing ".html" matches on its own, for example
    // "shop/list.html".
    private boolean isOrNotEnterJS(String url) {
        return url.contains("orangeact") || url.contains(".html") || url.contains("around") ||
                url.contains("jdmall") || url.contains(Protocol.webScanPay) && url.contains("Pay/Pay/wxpay") ||
                url.contains("pay-topay-") || url.contains("sandcps_order") || url.contains(Protocol.weburl_qygj);
    }

    // Completes the WebView media request stored by onPermissionRequest. Only the first result is
    // checked; when it is granted, every resource of that request is granted, and otherwise an
    // alert asks for camera access.
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length > 0) {
            switch (requestCode) {
                case PERM_CAMERA_CODE:
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        /* 授予WebView请求的资源 */
                        permissionRequest.grant(permissionRequest.getResources());
                    } else {
                        showAlertDialog("请开启摄像头权限");
                    }
                    break;
            }
        }
    }

    // Clears history one second later via postDelayed, and the null check covers the activity
    // being destroyed in between. clearHistory keeps the current entry, so the delay lets the
    // newly loaded page become the current and only entry; back() then finishes instead of
    // returning to earlier pages.
    private void clearWebHistory() {
        web.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (web != null) {
                    web.clearHistory();
                }
            }
        }, 1000);
    }

    // lastIndex also serves as a guard: the same failing URL opens FailActivity only once until
    // back() or a successful reload clears it. REORDER_TO_FRONT brings an existing FailActivity
    // forward instead of stacking another.
    private void toFailPage(String failingUrl) {
        //避免重复跳转错误页面
        if (!failingUrl.equals(MyProtocol.lastIndex)) {
            MyProtocol.lastIndex = failingUrl;
            Intent intent = new Intent(this, FailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("web", true);

            startActivity(intent);
        }
    }

    // The null check covers calls made before initToolbar has bound tv_title.
    public void setTitle(String title) {
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    // A "title" extra always wins over the page title; otherwise a blank page title falls back to
    // the default text.
    private void setWebTitle(String webTitle) {
        if (StringUtil.isBlank(fromTitle)) {
            if (StringUtil.isBlank(webTitle)) {
                webTitle = "优选商城";
            }
        } else {
            webTitle = fromTitle;
        }
        tv_title.setText(webTitle);
    }

    // Takes audio focus while the activity is hidden and ends the page analytics that onResume
    // started.
    protected void onPause() {
        super.onPause();
        stopMusic();

        if (!TextUtils.isEmpty(fromTitle)) {
            MyProtocol.onPageEnd(fromTitle + "Web");
        }
    }

    //停止播放音乐
    private void stopMusic() {
        // Requests transient music focus at most 10 times and stops at the first grant; other
        // focus holders are told they lost focus transiently. Exceptions, including one from a
        // null audioManager, are swallowed.
        try {
            int count = 0;
            while (true) {
                int status = audioManager.requestAudioFocus(
                        audioListener, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                if (status == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    break;
                }
                if (++count >= 10) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Destroys only this instance's WebView and clears the static only if it still refers to that
    // view, so another live instance's view stays reachable.
    protected void onDestroy() {
        if (ownWeb != null) {
            ownWeb.destroy();
        }
        if (web == ownWeb) {
            web = null;
        }
        ownWeb = null;
        super.onDestroy();
    }

    // Payment success callback. It first runs the page's paySuccess script. If paySPS.json holds
    // "oder_id" and isBack is false, history is cleared and backUrl + id is loaded, and paySPS is
    // cleared afterwards. A missing key throws JSONException, which is caught and skips both the
    // clear and the tn branch. Pending tnOrderids then get the same redirect and are reset.
    public void sucResult() {
        Util.print(TAG, "sucResult");
        String orderId = "";
        if (isNewSandBaoPay) {
            isNewSandBaoPay = false;
            return;
        }
        try {
            // Acts only on a live activity with a signed-in user.
            if (web != null && !isFinishing() && getCurrentUser() != null) {
                web.loadUrl("javascript:paySuccess()");
                if (StringUtil.isNotBlank(paySPS.json)) {
                    JSONObject obj = new JSONObject(paySPS.json);
                    orderId = obj.getString("oder_id");
                    if (!"".equals(orderId) && !isBack) {
                        web.clearHistory();
                        web.loadUrl(backUrl + orderId);
                        clearWebHistory();
                    }
                    paySPS.clear();
                }
                if (StringUtil.isNotBlank(tnOrderids)) {
                    web.clearHistory();
                    web.loadUrl(backUrl + tnOrderids);
                    clearWebHistory();
                    tnid = "";
                    tnOrderids = "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Failure callback: unless the one-shot flag swallows it, it calls the page's payFailed script
    // under the same live-activity and signed-in checks.
    public void failResult() {
        Util.print(TAG, "failResult");
        if (isNewSandBaoPay) {
            isNewSandBaoPay = false;
            return;
        }
        try {
            if (web != null && !isFinishing() && getCurrentUser() != null) {
                web.loadUrl("javascript:payFailed()");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Plain chrome client kept in a public field. It repeats CustomChromeClient's alert, title and
    // file-chooser handling, but has no injected interface, geolocation or media permission
    // handling.
    public WebChromeClient webChromeClient = new WebChromeClient() {

        // Shows the message in an app dialog. The fixed login-expiry message also opens the fail
        // page and clears history a second later.
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            showAlertDialog(message);
            if ("登录失效".equals(message)) {
                toFailPage(url);
                clearWebHistory();
            }
            return super.onJsAlert(view, url, message, result);
        }

        // Skips blank titles and titles containing "php", "com" or the given word. For example,
        // "example.com" leaves the toolbar unchanged, while "Orders" is shown unless a title extra
        // overrides it.
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!StringUtil.isNotBlank(title) || title.contains("php") || title.contains("com") || title.contains("对接")) {
                return;
            }
            setWebTitle(title);
        }

        // These overloads override nothing public, so they carry no @Override; older WebView
        // versions call them by name. Their result comes back under FILECHOOSER_RESULTCODE.
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            myActivity.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            myActivity.startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            myActivity.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }

        // Any earlier pending callback is first answered with null, since each callback must
        // receive exactly one answer. Returning false when the launch fails tells the WebView that
        // no chooser was shown.
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {
            if (mUploads != null) {
                mUploads.onReceiveValue(null);
                mUploads = null;
            }
            mUploads = filePathCallback;

            Intent intent = fileChooserParams.createIntent();
            try {
                startActivityForResult(intent, REQUEST_SELECT_FILE);
            } catch (Exception e) {
                mUploadMessage = null;
                return false;
            }
            return true;
        }
    };

    // 注入SandApp JS接口，并处理文件选择、定位和媒体权限请求
    public class CustomChromeClient extends InjectedChromeClient {

        /**
         * Resources already permitted during the current onPermissionRequest; the field is reset
         * to null after granting.
         */
        protected List<String> grantedPermissions;

        public CustomChromeClient(String injectedName, Class injectedClass) {
            super(injectedName, injectedClass);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            showAlertDialog(message);
            if ("登录失效".equals(message)) {
                toFailPage(url);
                clearWebHistory();
            }
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!StringUtil.isNotBlank(title) || title.contains("php") || title.contains("com") || title.contains("对接")) {
                return;
            }
            setWebTitle(title);
        }

        /**
         * Allows location for every requesting origin. retain=false means the decision is not
         * remembered, so later requests prompt again.
         */
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            myActivity.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            myActivity.startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            myActivity.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }

        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {
            if (mUploads != null) {
                mUploads.onReceiveValue(null);
                mUploads = null;
            }
            mUploads = filePathCallback;

            Intent intent = fileChooserParams.createIntent();
            try {
                startActivityForResult(intent, REQUEST_SELECT_FILE);
            } catch (Exception e) {
                mUploadMessage = null;
                return false;
            }
            return true;
        }

        /**
         * Maps each requested resource to an Android permission: audio capture to RECORD_AUDIO and
         * video capture to CAMERA, while protected media ID passes through unchanged and other
         * resources are dropped. If nothing is missing, the held resources are granted at once; a
         * camera request with CAMERA already held, for example, grants VIDEO_CAPTURE. Otherwise
         * the request is stored, and a dialog leads to requestPermissions with PERM_CAMERA_CODE,
         * which onRequestPermissionsResult completes.
         */
        @Override
        public void onPermissionRequest(PermissionRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                grantedPermissions = new ArrayList<>();
                List<String> permissions = new ArrayList<>();
                for (String resource : request.getResources()) {
                    String permission = null;
                    if (resource.equals(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                        permission = Manifest.permission.RECORD_AUDIO;
                    } else if (resource.equals(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                        permission = Manifest.permission.CAMERA;
                    } else if (resource.equals(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID)) {
                        permission = PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID;
                    }

                    if (permission != null) {
                        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                            grantedPermissions.add(resource);
                        } else {
                            permissions.add(permission);
                        }
                    }
                }

                if (permissions.isEmpty()) {
                    // All permissions are granted
                    request.grant(grantedPermissions.toArray(new String[0]));
                    grantedPermissions = null;
                } else {
                    // Need to ask for permissions
                    permissionRequest = request;
                    PermissionUtil.showCameraDialog(myActivity, () -> requestPermissions(permissions.toArray(new String[0]), PERM_CAMERA_CODE));
                }
            }
        }
    }
}
