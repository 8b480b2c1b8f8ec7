/*
 * Static bridge entry points that an H5 page inside a WebView calls to reach native features. They
 * start the external wallet app, hand payment JSON to BaseActivity payment routines, and return
 * user or token data through a JsCallback. They also handle sharing, dialing, maps, browser and
 * market links, and closing or retitling the page. Nearly every method takes the calling WebView
 * and uses its context, title or URL, and results reach the page either as javascript: URLs loaded
 * into that WebView or as a JSON string passed to the callback. Shared state lives in static
 * fields of BaseActivity, BaseWebActivity and Protocol, which these methods read or set.
 */
package com.brivivan.sandlife.activity.view.web;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;

import com.brivivan.sandbao.spsdock.a.a;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.model.po.scanpay.PayType;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.login.UserLoginActivity;
import com.brivivan.sandlife.activity.view.activity.map.MapNavigationActivity;
import com.brivivan.sandlife.activity.view.activity.ordernew.OrderNewListActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseWebActivity;
import com.brivivan.sandlife.activity.view.fragment.sandmall.GoodDetailFragment;
import com.brivivan.sandlife.activity.view.widget.SharePopupWindow;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基于WebView controller 的功能性扩展, 这里列出的都是本公司内部之间的接口
 *
 */
public class HostJs {

    // 失败结果
    private static final String formatJsonFail = "{\"respCode\":\"000000\",\"respResult\":\"fail\",\"busiInfo\":{}}";

    /**
     * 安卓从H5页面通过action跳转到杉德宝执行授权或绑卡
     */
    public static void openSandBaoForAuthorize(WebView webView, String url) {
        // If the check on the context and the wallet package name is false, the page's
        // sandBaoNotExist() is run and no intent is sent; an exception from the check only
        // returns, without notifying the page.
        try {
            if (!a.a(webView.getContext(), "com.brivivan.sandbao")) {
                webView.loadUrl("javascript:sandBaoNotExist()");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            // The action given to the constructor is replaced by setAction below, and setComponent
            // makes the intent explicit, so MainActivity of the wallet package is started with the
            // page URL in the "data" extra.
            Intent intent = new Intent("com.brivivan.sandbao.sps.action");
            intent.setPackage("com.brivivan.sandlife.activity");
            intent.setAction("com.brivivan.sandbao.sps.broadcast");

            intent.putExtra("data", url);
            intent.setComponent(new ComponentName("com.brivivan.sandbao", "com.brivivan.sandbao.MainActivity"));
            webView.getContext().startActivity(intent);
        } catch (Exception e) {
            // Any launch failure, such as no matching activity, is reported to the page through
            // sandBaoNotExist(); a failure loading that script is only printed.
            try {
                webView.loadUrl("javascript:sandBaoNotExist()");
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

    }

    /**
     * 安卓从H5页面通过action跳转到杉德宝执行授权
     */
    public static void openSandBaoForAuthorize(WebView webView) {
        // Same explicit launch as the URL variant but without a data extra, and the page is not
        // notified when the check is false or the launch throws.
        try {
            if (!a.a(webView.getContext(), "com.brivivan.sandbao")) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            Intent intent = new Intent("com.brivivan.sandbao.sps.action");
            intent.setPackage("com.brivivan.sandlife.activity");
            intent.setAction("com.brivivan.sandbao.sps.broadcast");
            intent.setComponent(new ComponentName("com.brivivan.sandbao", "com.brivivan.sandbao.MainActivity"));
            webView.getContext().startActivity(intent);
        } catch (Exception e) {

        }

    }

    /**
     * 家电类支付jsonstring格式为json格式 一户通支付 电子卡支付
     */
    public static void spsPay(WebView webView, String jsonString) {
        // The payment routine runs before analytics; the event value joins a label, the page title
        // and the URL with no separator, and any logging error is only printed, so it never
        // reaches the page.
        BaseActivity.spsPay(jsonString);

        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("spsPay", "久彰宝支付->" + webView.getTitle() + webView.getUrl());
            MyProtocol.UMaccount("MobClickEventID0050", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 家电类支付jsonstring格式为json格式 杉德宝支付
     */
    public static void sandBaoPay(WebView webView, String jsonString) {
        BaseActivity.sandBaoPay(jsonString);

        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("sandBaoPay", "杉德宝->" + webView.getTitle() + webView.getUrl());
            MyProtocol.UMaccount("MobClickEventID0050", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 信用卡分期支付jsonstring格式为json格式 杉德宝支付
     */
    public static void sandBaoPayWithCallBack(final WebView webView, String jsonString) {
        BaseWebActivity.isNewSandBaoPay = true;
        // The result string handed to the callback is placed inside single quotes in a javascript:
        // URL, e.g. "ok" loads javascript:sandBaoPayCallBack('ok') in the same WebView.
        BaseActivity.sandBaoPayWithCallBack(jsonString, new BaseActivity.sandBaoPayCallBack() {
            @Override
            public void callBack(String str) {
                // h5的callback函数为：（function sandBaoPayCallBack（依照结果修改），str）{}
                webView.loadUrl("javascript:sandBaoPayCallBack('" + str + "')");
            }
        });

        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("sandBaoPay", "杉德宝->" + webView.getTitle() + webView.getUrl());
            MyProtocol.UMaccount("MobClickEventID0050", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 信用卡分期支付jsonstring格式为json格式 杉德宝支付
     */
    public static void callSps(final WebView webView, String jsonString) {
        BaseWebActivity.isNewSandBaoPay = true;
        // The WebView itself is also passed to the payment routine here, and the result reaches
        // the page through the same sandBaoPayCallBack script.
        BaseActivity.sandBaoPayWithCallBackForKFC(webView, jsonString, new BaseActivity.sandBaoPayCallBack() {
            @Override
            public void callBack(String str) {
                // h5的callback函数为：（function sandBaoPayCallBack（依照结果修改），str）{}
                webView.loadUrl("javascript:sandBaoPayCallBack('" + str + "')");
            }
        });

        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("sandBaoPay", "杉德宝->" + webView.getTitle() + webView.getUrl());
            MyProtocol.UMaccount("MobClickEventID0050", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 信用卡分期支付成功后通知回调
     */
    public static void payFinish() {
        OrderNewListActivity.actionStart(3, true);
    }

    /**
     * 微信支付
     */
    public static void wxappPay(WebView webView, String jsonString) {
        BaseActivity.wxappPay(jsonString);

        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("wxappPay", "微信支付->" + webView.getTitle() + webView.getUrl());
            MyProtocol.UMaccount("MobClickEventID0050", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统一支付方法
     */
    public static void payNewSDPT(final WebView webView, String jsonString, String payType) {
        try {
            try {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("payNewSDPT", payType + "->" + webView.getTitle() + webView.getUrl());
                MyProtocol.UMaccount("MobClickEventID0050", map);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Analytics is sent before parsing, so a malformed jsonString still logs the event;
            // the JSONException is then caught and neither payment routine runs.
            JSONObject jsonObject = new JSONObject(jsonString);
            // payType must be non-null; the balance type goes to rmb, and every other value,
            // unknown ones included, goes to payThree with the type passed on.
            if (payType.equals(PayType.TYPE_RMB)) {
                //余额支付
                BaseActivity.rmb(jsonObject);
            } else {
                //除去余额其他的支付
                BaseActivity.payThree(jsonObject, payType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 银联支付
     */
    public static void bankappPay(WebView webView, String jsonString) {
        BaseActivity.bankappPay(jsonString);

        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("merchants", "银联支付->" + webView.getTitle() + webView.getUrl());
            MyProtocol.UMaccount("MobClickEventID0050", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取版本号
     */
    public static String appVersion(WebView webView) {
        // Returns the static Protocol value as it currently stands; the WebView argument is not
        // used.
        return Protocol.appVersion;
    }

    /**
     * 订单支付 orderpaytype = 1 为京东类 orderpaytype = 2 为苏宁类
     */
    public static void showPays(WebView webView, String orderid, int orderpaytype, String json) {
        // 存储支付返回地址josn
        BaseWebActivity.jsBack(orderid, json);
        // The WebView's context must be an Activity or this cast throws ClassCastException; jsBack
        // has already stored the return JSON by then.
        OrderPresenter op = new OrderPresenter((Activity) webView.getContext());
        int payMode;
        // Maps the page's order type to a pay mode: 1 gives 13, 2 gives 14, and any other value,
        // e.g. 0 or 3, falls through to 15.
        if (orderpaytype == 1) {
            payMode = 13;
        } else if (orderpaytype == 2) {
            payMode = 14;
        } else {
            payMode = 15;
        }
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("showPays", ("orderid->" + orderid + ":t" + orderpaytype + "1为京东2为苏宁web->" + webView.getTitle() + webView.getUrl()));
            MyProtocol.UMaccount("MobClickEventID0050", map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The presenter request goes out last, after the return JSON is stored and the event is
        // sent.
        op.getPayMode(payMode, orderid);
    }

    /**
     * 关闭页面
     */
    public static void goBack(WebView webView) {
        // Only closes the page when the WebView context is directly an Activity; a wrapped context
        // is not unwrapped here, so nothing happens in that case.
        if (webView.getContext() instanceof Activity) {
            ((Activity) webView.getContext()).finish();
        }
    }

    /**
     * 关闭webview
     */
    public static void popMyWebView(WebView webView) {
        if (webView.getContext() instanceof Activity) {
            ((Activity) webView.getContext()).finish();
        }
    }

    /**
     * Wraps jsonString unchanged as busiInfo under code 100000, e.g. (0, {"a":"b"}) gives
     * {"respCode":"100000","respResult":"success","busiInfo":{"a":"b"}}; the methods here pass
     * only 0, and any other action yields an empty string.
     */
    private static String formatJsonResult(int action, String jsonString) {
        if (action == 0) {
            return "{\"respCode\":\"100000\",\"respResult\":\"success\",\"busiInfo\":" + jsonString + "}";
        } else {
            return "";
        }
    }

    /**
     * 获取用户基本信息
     */
    public static void getUserinfo(WebView webView, final JsCallback jsCallback) {
        // With no current user the page gets the fixed fail JSON with code 000000; otherwise the
        // fields are written by hand, each value quoted, so SandCoinAccBal also reaches the page
        // as a string.
        UserLoginResultPo userLoginResultPo = BaseActivity.getCurrentUser();
        String jsonString = null;
        if (userLoginResultPo != null) {
            StringBuffer buffer = new StringBuffer("{");
            buffer.append("\"UserId\":\"").append(userLoginResultPo.getUserid()).append("\",");
            buffer.append("\"MemberId\":\"").append(userLoginResultPo.getMember_id()).append("\",");
            buffer.append("\"SessionId\":\"").append(userLoginResultPo.getSession_id()).append("\",");
            buffer.append("\"Mobile\":\"").append(userLoginResultPo.getMobile()).append("\",");
            buffer.append("\"SandCoinAccBal\":\"").append(Protocol.coinAccMoney).append("\"").append("}");
            jsonString = formatJsonResult(0, buffer.toString());
        } else {
            jsonString = formatJsonFail;
        }

        try {
            // apply hands the finished string to the page; a JsCallbackException from it is only
            // printed.
            jsCallback.apply(jsonString);
        } catch (JsCallback.JsCallbackException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取token
     */
    public static void getToken(WebView webView, final JsCallback jsCallback) {
        UserLoginResultPo userLoginResultPo = BaseActivity.getCurrentUser();
        String jsonString = null;
        if (userLoginResultPo != null) {
            // The token payload carries the global Protocol.deviceID and the user's code, then
            // gets the same success wrapper as the user info.
            StringBuffer buffer = new StringBuffer("{");
            buffer.append("\"deviceID\":\"").append(Protocol.deviceID).append("\",");
            buffer.append("\"code\":\"").append(userLoginResultPo.getCode()).append("\"").append("}");
            jsonString = formatJsonResult(0, buffer.toString());
        } else {
            jsonString = formatJsonFail;
        }

        try {
            jsCallback.apply(jsonString);
        } catch (JsCallback.JsCallbackException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置前返回地址json
     */
    public static void setFrontUrl(WebView webView, String json) {
        Util.print("back_json" + json);

        // Stores the JSON in a static BaseWebActivity field shared by all web pages; a later call
        // replaces it.
        BaseWebActivity.pay_back_json = json;
    }

    /**
     * 分享功能, showShareBoard
     * 参数: shareTitle 分享标题
     * 参数: shareText 分享文本
     * 参数: shareUrl 分享连接
     * 参数: shareIconUrl 分享图标
     */
    public static void onShare(WebView webView, final String shareTitle, final String shareText, final String shareUrl, final String shareIconUrl) {
        // The Activity is found by unwrapping the WebView context; without one no popup is shown.
        Activity activity = getActivityFromView(webView);
        if (activity == null)
            return;

        SharePopupWindow menuWindow = new SharePopupWindow(activity);
        // Choosing a target closes the popup first, then shares the four page-supplied values
        // through BaseActivity.onShare with the chosen media.
        menuWindow.setOnClickItemListener(new SharePopupWindow.OnClickItemListener() {
            @Override
            public void onClickItem(SHARE_MEDIA share_media) {
                menuWindow.dismiss();
                BaseActivity.onShare(share_media, shareTitle, shareText, shareUrl, shareIconUrl);
            }
        });
        // 显示窗口
        menuWindow.showAtLocation(webView, Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    /**
     * 调用拨号界面
     */
    public static void call(WebView webView, String phoneNumber) {
        // Only strings already in tel: form are handled, e.g. "tel:123" opens the dialer prefilled
        // while a bare "123" is ignored; ACTION_DIAL shows the dialer without placing the call,
        // and it starts from BaseActivity.myActivity, not the WebView context.
        if (phoneNumber.startsWith("tel:")) {
            Uri phoneURI = Uri.parse(phoneNumber);
            Intent dialIntent = new Intent(android.content.Intent.ACTION_DIAL, phoneURI);
            BaseActivity.myActivity.startActivity(dialIntent);
        }
    }

    /**
     * 重新登录
     */
    public static void relogin(WebView webView) {
        // The stored user is cleared before the login screen is started with the relogin extra,
        // and App.getInstance().exit() is called only after that start request is made.
        BaseActivity.setCurrentUser(null);
        Intent intent = new Intent(BaseActivity.myActivity, UserLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtra("relogin", true);
        BaseActivity.myActivity.startActivity(intent);

        App.getInstance().exit();
    }

    /**
     * 打开本地地图
     */
    public static void openNativeMap(WebView webView, String jsonStr) {
        try {
            Log.e("openNativeMap", jsonStr);
            JSONObject jsonObject = new JSONObject(jsonStr);
            Map<String, Object> map = new HashMap<String, Object>();
            // Copies each top-level key as returned by JSONObject.get, so nested objects stay
            // JSONObject and numbers keep their parsed type; invalid JSON is caught and no screen
            // opens.
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                map.put(key, jsonObject.get(key));
            }
            System.out.println("map对象:" + map);
            IntentUtil.startActivity(MapNavigationActivity.class, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 浏览器打开
     */
    public static void openPhoneWeb(WebView webView, String phoneWeb) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // NEW_TASK is needed when the WebView context is not an Activity; a URL no app can
            // handle throws and is only printed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.parse(phoneWeb);
            intent.setData(uri);
            webView.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 控制页面打开商店app下载界面
     */
    public static void openMarket(WebView webView, String packageName) {
        final String QQ_MARKET_PREFIX = "http://a.app.qq.com/o/simple.jsp?pkgname=";
        final String HUAWEI_MARKET_ENABLE_FLAG = "market://details?id=";
        boolean isHuaWeiPhone = false;
        String phoneBrand = Build.MANUFACTURER;
        if (phoneBrand != null && "huawei".equalsIgnoreCase(phoneBrand))
            isHuaWeiPhone = true;

        // 华为手机打开华为应用市场，其他打开应用宝
        Uri uri = Uri.parse(isHuaWeiPhone ? HUAWEI_MARKET_ENABLE_FLAG + packageName
                : QQ_MARKET_PREFIX + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isHuaWeiPhone)
            intent.setPackage("com.huawei.appmarket");

        // There is no try block here, so if no app handles the URI, startActivity throws to the
        // caller.
        webView.getContext().startActivity(intent);
    }

    public static void resetWebTitle(WebView webView, String title) {
        try {
            Util.print("resetWebTitle :title" + title);
            // Only a BaseWebActivity context gets the new title; any other context leaves the
            // title unchanged.
            if (webView.getContext() instanceof BaseWebActivity) {
                ((BaseWebActivity) webView.getContext()).setTitle(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Activity getActivityFromView(View view) {
        Activity activity = null;
        // Walks down the ContextWrapper chain through getBaseContext until an Activity turns up; a
        // context that is not a ContextWrapper ends the walk and null is returned.
        for (Context context = view.getContext(); context instanceof ContextWrapper; context = ((ContextWrapper) context)
                .getBaseContext()) {
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            }
        }

        return activity;
    }


    public static void jumpAppGoodsDetail(WebView webView, String productId) {

        try {
            Util.print("jumpAppGoodsDetail :goodsId" + productId);
            // The id gets the prefix z: before the detail screen opens, e.g. "123" becomes
            // "z:123", along with the page title and the source tag h5.
            GoodDetailFragment.actionStart("z:" + productId, webView.getTitle(), "h5");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
