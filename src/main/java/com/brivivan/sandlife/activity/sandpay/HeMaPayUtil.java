package com.brivivan.sandlife.activity.sandpay;

import android.app.Activity;

import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.pay.paytypelibrary.OrderInfo;
import com.unionpay.UPPayAssistEx;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Pays an order through the pay service's cashier, then with the method the cashier chose.
 */
public class HeMaPayUtil {

    /** Opens the cashier with the order the pay reply gave, signed with MD5. */
    public static void cashierPay(Activity activity, HeMaPayPo po) {
        cashierPay(activity, po, "MD5");
    }

    /** Opens the cashier page with the order (as JSON) and the order's sign type. */
    public static void cashierPay(Activity activity, HeMaPayPo po, String signType) {
        // Both values are URL-encoded because the order JSON holds quotes, braces and commas that
        // would otherwise break the query string.
        String url = Protocol.weburl_cashier + "?sign_type=" + encode(signType)
                + "&order=" + encode(GsonUtil.create().toJson(po));
        BaseActivity.startWebActivity(url, "收银台");
    }

    /** WeChat pay of the cashier's token. */
    public static void startWxpay(Activity activity, OrderInfo orderInfo) {
        BaseActivity.startWebActivity(Protocol.weburl_wxpay + "?token_id=" + encode(orderInfo.getTokenId()), "微信支付");
    }

    /** WeChat pay in the browser of the cashier's H5 token. */
    public static void startWxpayH5(Activity activity, OrderInfo orderInfo) {
        // This uses the same page as startWxpay; the parameter name tells the page which of the
        // two tokens it received.
        BaseActivity.startWebActivity(Protocol.weburl_wxpay + "?h5_token_id=" + encode(orderInfo.getH5UrlTokenId()), "微信支付");
    }

    /** UnionPay of the trade number; the result comes back to the activity with request code 10. */
    public static void startUnionpay(Activity activity, String tradeNo) {
        UPPayAssistEx.startPay(activity, null, null, tradeNo, Protocol.yinLian_type);
    }

    /** Pays the trade number with the wallet. */
    public static void startSandPay(Activity activity, String tn) {
        BaseActivity.sandBaoPay(tn);
    }

    /** Opens the pay link. */
    public static void startLinkpay(Activity activity, String url) {
        BaseActivity.startWebActivity(url, "支付");
    }

    /**
     * A null value becomes an empty parameter rather than the text "null". Every JVM supports
     * UTF-8, so the catch is not reached in practice.
     */
    private static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
