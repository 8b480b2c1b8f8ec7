/*
 * A static toolbox shared across screens. It holds app-wide mutable state (wallet service list,
 * bus card fields, cart map, target activity classes), builds date-prefixed marker strings,
 * configures WebViews and starts recharge and payment screens. It also creates badge views, strips
 * characters, toggles the soft keyboard and forwards analytics events and page timing to
 * MobclickAgent. Many helpers use BaseActivity.myActivity as their Context, so that static must
 * point at a live activity before they run. Several helpers catch and print exceptions, then
 * return an empty or unchanged result instead of failing.
 */
package com.brivivan.sandlife.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;

import com.brivivan.sandlife.activity.model.po.WallServicePo;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.util.PingYinUtil;
import com.brivivan.sandlife.activity.util.SpUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.brivivan.sandlife.activity.view.activity.life.LifeActivity;
import com.brivivan.sandlife.activity.view.activity.life2.LifeRechargeActivity2;
import com.brivivan.sandlife.activity.view.activity.oil.OilCardActivity;
import com.brivivan.sandlife.activity.view.activity.phone.HomeRechargeActivity;
import com.brivivan.sandlife.activity.view.activity.phone.PhoneActivity;
import com.brivivan.sandlife.activity.view.activity.pj.PJ_MainActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.common.GoodListFragment;
import com.brivivan.sandlife.activity.view.fragment.life2.LifeFragment2;
import com.brivivan.sandlife.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class MyProtocol {

    public static class SnMall extends sellerModel {
    }

    public static class SandMall extends sellerModel {
    }

    public static class JDMALL extends sellerModel {
    }

    /**
     * Shared id and name pair for the three seller subclasses. Both fields start as empty strings
     * rather than null.
     */
    static class sellerModel {
        public String sellerId = "";
        public String sellerName = "";
    }


    /**
     * The list instance is created once and never replaced here, so its contents last for the
     * process until some caller changes them.
     */
    public static List<WallServicePo> mList_wallet_service = new ArrayList<>();


    public static final String NFC读卡 = "NFC读卡";
    public static final String 中石油充值 = "中石油充值";
    public static final String 京东特卖 = "京东特卖";
    public static final String 宝易付 = "宝易付";
    public static final String 飞牛网 = "飞牛网";
    public static final String 苏宁易购 = "苏宁易购";
    public static final String 强生收款宝 = "强生收款宝";
    public static final String 杉德自营 = "杉德自营";
    public static final String 生活缴费 = "生活缴费";
    public static final String 话费充值 = "话费充值";
    public static final String 浦江游览 = "浦江游览";
    public static final String 手机充值 = "手机充值";
    public static final String 充值中心 = "充值中心";
    public static final String 强生叫车 = "强生叫车";
    public static final String 我的卡包 = "我的卡包";
    public static final String 我的券包 = "我的券包";
    public static final String 电子券 = "电子券";
    public static final String 钱包余额 = "钱包余额";
    public static final String 长途客运 = "长途客运";
    public static final String 油卡充值 = "油卡充值";
    public static final String 杉德手环 = "杉德手环";
    public static final String 杉德手表 = "杉德手表";

    public static final String INFO_LIST_NETWORK_ERROR = "网络发生异常，请点击重试";
    public static final String INFO_LIST_NO_FOUND = "暂无信息记录";

    //手环相关
    public static String busCardNo;
    public static String busBalance;
    public static final String BAND_DISCONNECT = "手环连接已断开";
    public static final String CONTEXT_SWITCH = "环境切换";
    public static String phoneChargeName;

    public static String lastIndex = "";//上次浏览索引

    /**
     * Null until assigned, so any reader must handle null.
     */
    public static Class<? extends Activity> businessStore = null;

    public static Class<? extends Activity> CART_FROM_CLASS = null;

    /**
     * Computed once, when the class is loaded, with the default locale and time zone. It does not
     * change if the process lives past midnight.
     */
    public static final String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    /**
     * Prefixes mark with currentKey. If currentDate is D and Protocol.typeUrl is T, then
     * getMark("x") gives "D_T_x".
     */
    public static String getMark(String mark) {
        return append(currentKey, mark);
    }

    public final static String KEY_QA = "qa";
    public final static String KEY_LIFE = "life";
    public final static String KEY_FROM = "from";
    public final static String KEY_MOBILE = "mobile";
    public final static String KEY_PHONE = "phone";
    public final static String KEY_OIL = "oil";
    public final static String KEY_REMOVE = "remove";
    public final static String KEY_FLOW = "mobile_flow";//流量充值


    /**
     * Depends on currentDate, which is declared above. Static fields initialise in source order,
     * so the date is already set here rather than null. Layout is date + "_" + typeUrl + "_".
     */
    private final static String currentKey = MyProtocol.append(MyProtocol.currentDate, "_", Protocol.typeUrl + "_");

    public static interface Permission {
        //安装应用权限请求码
        public static final int REQUEST_INSTALL_PACKAGES = 10010;

    }

    /**
     * Uses the app cache dir for the app cache and a private "database" dir for Web SQL storage.
     * It turns on JavaScript, DOM storage, geolocation, content access and file access.
     */
    public static void setWebviewSetting(Activity myActivity, WebView webView) {
        String appCachePath = myActivity.getApplicationContext().getCacheDir()
                .getAbsolutePath();
        String dir = myActivity.getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getAbsolutePath();
        // 获取WebSetting
        WebSettings settings = webView.getSettings();
        // 设置JavaScript Enabled
        settings.setJavaScriptEnabled(true);
        // 5.0以上开启混合模式加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP content. The setter exists only
            // from API 21, hence the version check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 设置是否允许Js访问地理位置
        settings.setGeolocationEnabled(true);

        // 是否开启本地DOM存储
        settings.setDomStorageEnabled(true);
        // 是否开启本地SQL数据库存储
        settings.setDatabaseEnabled(true);
        // 设置数据库路径
        settings.setDatabasePath(dir);

        // 配置app Cache
        settings.setAppCachePath(appCachePath);
        // LOAD_DEFAULT uses cached resources while they are valid and goes to the network
        // otherwise.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置是否应用缓存
        settings.setAppCacheEnabled(true);

        // 允许访问Content Provider
        settings.setAllowContentAccess(true);
        // 允许文件访问
        settings.setAllowFileAccess(true);
        // 不允许通过file url加载的Javascript读取本地文件及全部资源
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // 自动加载图片
        settings.setLoadsImagesAutomatically(true);
        // 关闭 不允许js 自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        // 如果页面包含视口标签的指令，则使用这些指定的值，否则使用宽视口
        settings.setUseWideViewPort(true);
        // 加载页面至屏幕宽度
        settings.setLoadWithOverviewMode(true);
        // 不启用缩放控件
        settings.setBuiltInZoomControls(false);
        // Encoding used when a page does not declare its own.
        settings.setDefaultTextEncodingName("UTF-8");
        // 滚动条显示在内容区域外
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    }

    /**
     * 打开商品列表
     */
    public static void startSandMallActivity(String typeCode, String cityId) {
        // Delegates entirely to GoodListFragment.actionStart; no Intent is built here.
        GoodListFragment.actionStart(typeCode, cityId);
    }

    /**
     * 打开浦江页面
     */
    public static void startPJActivity() {
        // Each start helper builds an explicit Intent from BaseActivity.myActivity, so that field
        // must be non-null when called.
        Intent intent = new Intent(BaseActivity.myActivity, PJ_MainActivity.class);
        BaseActivity.myActivity.startActivity(intent);
    }

    /**
     * 充值中心
     */
    public static void startHomeRechargeActivity() {
        Intent intent = new Intent(BaseActivity.myActivity, HomeRechargeActivity.class);
        BaseActivity.myActivity.startActivity(intent);
    }

    /**
     * 话费充值
     */
    public static void startPhonecActivity() {
        Intent intent = new Intent(BaseActivity.myActivity, PhoneActivity.class);
        // Adds a boolean extra under the "phone" key, set to true.
        intent.putExtra(KEY_PHONE, true);
        BaseActivity.myActivity.startActivity(intent);

    }

    /**
     * 生活缴费
     */
    public static void startLifeActivity() {
        Intent intent = new Intent(BaseActivity.myActivity, LifeActivity.class);
        intent.putExtra(KEY_LIFE, true);
        BaseActivity.myActivity.startActivity(intent);
    }

    /**
     * 油卡充值
     */
    public static void startOilActivity() {
        Intent intent = new Intent(BaseActivity.myActivity, OilCardActivity.class);
        intent.putExtra(KEY_OIL, true);
        BaseActivity.myActivity.startActivity(intent);
    }

    /**
     * 电费
     */
    public static void startElectricityActivity() {
        Intent i = new Intent(BaseActivity.myActivity, LifeRechargeActivity2.class);
        // TYPE is a static field set before launch rather than an Intent extra, so the value is
        // global. Whichever of the electricity ("1"), gas ("3") or broadband ("6") helpers ran
        // last decides what LifeFragment2 sees.
        LifeFragment2.TYPE = "1";
        BaseActivity.myActivity.startActivity(i);
    }

    /**
     * 燃气
     */
    public static void startGasActivity() {
        Intent i = new Intent(BaseActivity.myActivity, LifeRechargeActivity2.class);
        LifeFragment2.TYPE = "3";
        BaseActivity.myActivity.startActivity(i);
    }

    /**
     * 宽带
     */
    public static void startNetActivity() {
        Intent i = new Intent(BaseActivity.myActivity, LifeRechargeActivity2.class);
        LifeFragment2.TYPE = "6";
        BaseActivity.myActivity.startActivity(i);
    }


    public static void startSliddingActivity() {
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT is passed through IntentUtil so an existing
        // SlidingActivity instance can be brought forward.
        IntentUtil.startActivityWithFlag(SlidingActivity.class, Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
    }


    /**
     * Holds only the badge most recently made by getBadgeView. getWhiteBadgeView uses a local
     * variable and leaves this field alone.
     */
    private static QBadgeView badgeView;

    public static Badge getJDBadgeView(View view) {
        // Example: size 8 is non-zero, so the text size is set; y is 5, so the offset (0, 5) is
        // applied.
        return getBadgeView(8, 0, 5, view);
    }


    public static Badge getBadgeView(int size, float x, float y, View view) {
        badgeView = new QBadgeView(BaseActivity.myActivity);
        // Zero means keep the library default. Size 0 skips the text size call, and x and y both 0
        // skip the offset call.
        if (size != 0) {
            badgeView.setBadgeTextSize(size, true);
        }
        if (x != 0 || y != 0) {
            badgeView.setGravityOffset(x, y, true);
        }
        return badgeView.bindTarget(view);
    }

    public static Badge getWhiteBadgeView(float x, float y, View view) {
        QBadgeView badgeView = new QBadgeView(BaseActivity.myActivity);
        badgeView.setBadgeTextSize(8, true);
        badgeView.setBadgeBackgroundColor(Color.WHITE);
        // Text colour is an opaque ARGB value on a white background, with a fixed size of 8.
        badgeView.setBadgeTextColor(0xFFFF3165);
        if (x != 0 || y != 0) {
            badgeView.setGravityOffset(x, y, true);
        }
        return badgeView.bindTarget(view);
    }


    /**
     * kind chooses what is removed: 0 curly braces, 1 square brackets, 2 double quotes, 3
     * backslashes. Any other kind returns content unchanged. A null content throws inside the try
     * and yields "". Example: kind 1 on "[a,b]" gives "a,b".
     */
    public static String removeCharacter(String content, int kind) {
        try {
            switch (kind) {
                case 0:
                    return content.replaceAll("[{}]", "");
                case 1:
                    return content.replaceAll("\\[|\\]", "");//去掉中括号
                case 2:
                    return content.replaceAll("\"", "");
                case 3:
                    // The Java literal "\\\\" is the regex \\, which matches one literal
                    // backslash.
                    return content.replaceAll("\\\\", "");
                default:
                    break;
            }
            return content;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 字符串拼接
     */
    public static String append(Object... strs) {
        // A null or empty array gives "". Each element goes through StringBuffer.append(Object),
        // so null elements become "null". Example: append("a", 1, null) gives "a1null".
        try {
            if (strs == null || strs.length == 0) {
                return "";
            }
            StringBuffer sb = new StringBuffer();
            for (Object str : strs) {
                sb.append(str);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reports only by throwing. A null list gets an NPE with "集合为空", an empty list gets one with
     * "集合里没有数据", and a non-empty list returns normally.
     */
    public static void isEmpty(List data) throws NullPointerException {
        Objects.requireNonNull(data, "集合为空");
        if (0 == data.size()) {
            throw new NullPointerException("集合里没有数据");
        }
    }

    /**
     * True only for a non-null bundle that holds at least one key.
     */
    public static boolean checkBundle(Bundle bundle) {
        return bundle != null && !bundle.isEmpty();
    }


    public static void setEditTextFocusable(EditText editText, boolean focusable) {
        if (editText == null) {
            return;
        }
        // Focusing needs both flags plus requestFocus. Clearing both flags stops touch from
        // focusing the field as well; a null field is ignored.
        if (focusable) {
            // 设置可获得焦点
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            // 请求获得焦点
            editText.requestFocus();
        } else {
            // 设置不可获得焦点
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }
    }

    public static void showKeyBoard(EditText mSmsCodeEdittText) {
        // keyBoardAction also sets focus on its show path, so focus is requested twice here.
        setEditTextFocusable(mSmsCodeEdittText, true);
        keyBoardAction(mSmsCodeEdittText, true);
    }

    public static void hideKeyBoard(EditText mSmsCodeEdittText) {
        keyBoardAction(mSmsCodeEdittText, false);
    }

    /**
     * Gets the input service from BaseActivity.myActivity. A null EditText on the hide path throws
     * inside the try, and the exception is only printed.
     */
    public static void keyBoardAction(EditText mSmsCodeEdittText, boolean show) {
        try {
            InputMethodManager inputManager = (InputMethodManager) BaseActivity.myActivity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                if (show) {
                    //editText抢占焦点 才能弹出软键盘
                    setEditTextFocusable(mSmsCodeEdittText, true);
                    // The field has to hold focus before showSoftInput can open the keyboard,
                    // hence the focus call just above.
                    inputManager.showSoftInput(mSmsCodeEdittText, 0);
                } else {
                    // Hiding works through the window token of the field, so the field must be
                    // attached to a window.
                    inputManager.hideSoftInputFromWindow(mSmsCodeEdittText.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean hasMobile() {
        // Calls getCurrentUser twice. True only when a user exists and their mobile is not blank.
        return BaseActivity.getCurrentUser() != null && StringUtil.isNotBlank(BaseActivity.getCurrentUser().getMobile());

    }

    //判断设备是否支持NFC
    public static boolean isHasNFC() {
        NfcManager nfcManager;
        nfcManager = (NfcManager) BaseActivity.myActivity.getSystemService(Context.NFC_SERVICE);
        NfcAdapter mNfcAdapter;
        // Returns false when there is no NFC service or no default adapter. A true result means
        // the hardware is present, not that NFC is switched on, because isEnabled is not checked.
        if (nfcManager == null) return false;
        mNfcAdapter = nfcManager.getDefaultAdapter();// 获得NFC适配器
        if (mNfcAdapter == null) {
            return false;
        }
        return true;
    }

    public static void UMaccount(String spm) {
        try {
            Util.print("UMaccount---", PingYinUtil.getPingYin_(spm));
            // The event id is spm converted by PingYinUtil.getPingYin_, the same form printed on
            // the line above. Any exception is printed and the event is dropped.
            MobclickAgent.onEvent(BaseActivity.myActivity, PingYinUtil.getPingYin_(spm));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void UMaccount(String spm, Map<String, ?> data) {
        try {
            Util.print("UMaccount---", spm);
            Util.print("UMaccount---", PingYinUtil.getPingYin_(spm));
            Util.print("UMaccount---", data.toString());
            Map<String, String> values = new HashMap<>();
            for (Map.Entry<String, ?> entry : data.entrySet()) {
                // Every value is turned into a String with String.valueOf, so null values become
                // "null". A null data map throws at data.toString above, and no event is sent.
                values.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            MobclickAgent.onEvent(BaseActivity.myActivity, PingYinUtil.getPingYin_(spm), values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startStatistics(Class aClass) {
        // Uses the class simple name as the page name, so classes with the same simple name in
        // different packages are counted as one page.
        MyProtocol.onPageStart(aClass.getSimpleName());
    }

    public static void endStatistics(Class aClass) {
        MyProtocol.onPageEnd(aClass.getSimpleName());
    }

    public static void onPageStart(String spm) {
        try {
            String api = "agreePrivacy" + Protocol.appVersion;
            // Timing goes to the SDK only when the preference "agreePrivacy" + appVersion is true;
            // it reads false when unset. Version V gives the key "agreePrivacyV", so each new
            // appVersion starts unset and records nothing until the flag is stored again.
            if (SpUtil.getInstance().get(api, false)) {
                MobclickAgent.onPageStart(spm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onPageEnd(String spm) {
        try {
            String api = "agreePrivacy" + Protocol.appVersion;
            // Checks the same version-keyed flag as onPageStart, so start and end calls are both
            // forwarded or both skipped for as long as the flag does not change.
            if (SpUtil.getInstance().get(api, false)) {
                MobclickAgent.onPageEnd(spm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getRMB() {
        // Returns the yuan sign used as a price prefix.
        return "¥";
    }

    /**
     * Shared static map from string keys to booleans, created once and kept for the life of the
     * process.
     */
    public static HashMap<String, Boolean> DATA_CARTS = new HashMap<>();

}
