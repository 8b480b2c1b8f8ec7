/*
 * Handles payment requests and results. Instance methods build parameter maps for the payment-type
 * lookup and for the pay call, choosing the API name and the order-id key from a pay-source
 * constant. The static methods turn result codes held in the public static fields into one outcome
 * and report it to a PayresultContract. They set each field they read back to null, so a stored
 * code is reported once. payresult acts only for the activity and order recorded in PAY_FROM and
 * PAY_FROM_ORDER, while payresult1 acts for any caller.
 */
package com.brivivan.sandlife.activity.service;

import android.app.Activity;

import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.contract.pay.PayresultContract;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;

import java.util.Map;

public class PayService extends BaseService {
    public String tag = "payService";
    /**
     * The pay-source value picks both the API name in getAPIName and the id key in goPay; any
     * other value yields an empty API name.
     */
    public static final int PAY_SOURCE_LIFE = 12;
    public static final int PAY_SOURCE_JD = 13;
    public static final int PAY_SOURCE_SN = 14;
    public static final int PAY_SOURCE_ORDER = 15;
    /**
     * One pending result code per source; null means nothing is pending for that source.
     */
    public static String PAY_SPS_CODE;
    public static String PAY_RESULT_CODE;
    public static String PAY_WX_CODE;
    public static String PAY_WX_XCX_CODE;
    public static String PAY_ALi_CODE;
    public static String PAY_UP_CODE;
    public static String PAY_FROM_ORDER;
    /**
     * The activity that started the payment; payresult compares it with equals against its caller.
     */
    public static Activity PAY_FROM;

    public static void payresult(PayresultContract activity, String orderId) {
        // Acts only when the recorded activity is alive, is the caller and the stored order equals
        // orderId; otherwise the pending codes stay in place. PAY_FROM_ORDER must be non-null
        // whenever PAY_FROM is set, since equals is called on it.
        if (PAY_FROM != null && !PAY_FROM.isDestroyed() && PAY_FROM.equals(activity) && PAY_FROM_ORDER.equals(orderId)) {
            // -1 means no code was found; it falls to the cancel branch below, just as 2 does.
            int suc = -1;
            // The fields are checked in a fixed order and each later non-null one overwrites suc,
            // so the last one wins. For example, PAY_SPS_CODE "100000" gives 0, but a pending
            // PAY_UP_CODE of "cancel" then turns it into 2.
            if (PAY_SPS_CODE != null) {
                suc = "100000".equals(PAY_SPS_CODE) ? 0 : 1;
                PAY_SPS_CODE = null;
            }
            if (PAY_RESULT_CODE != null) {
                suc = "0000".equals(PAY_RESULT_CODE) || "0000test".equals(PAY_RESULT_CODE) ? 0 : 1;
                PAY_RESULT_CODE = null;
            }
            if (PAY_WX_CODE != null) {
                // The parsed code is negated: "0" gives 0, "-1" gives 1 and "-2" gives 2. A
                // non-numeric value throws NumberFormatException before the field is cleared.
                suc = -Integer.parseInt(PAY_WX_CODE);
                PAY_WX_CODE = null;
            }
            if (PAY_WX_XCX_CODE != null) {
                suc = "0000".equals(PAY_WX_XCX_CODE) ? 0 : 1;
                PAY_WX_XCX_CODE = null;
            }
            if (PAY_ALi_CODE != null) {
                suc = "2".equals(PAY_ALi_CODE) ? 0 : 1;
                PAY_ALi_CODE = null;
            }
            if (PAY_UP_CODE != null) {
                suc = "success".equalsIgnoreCase(PAY_UP_CODE) ? 0 : 1;
                // A cancel text turns the failure value into 2, so it is reported as a
                // cancellation.
                if ("cancel".equalsIgnoreCase(PAY_UP_CODE)) {
                    suc = 2;
                }
                PAY_UP_CODE = null;
            }
            // Only 0 is success and 1 is failure; -1, 2 or a value such as 5 from "-5" all take
            // the cancel branch.
            if (suc == 0) {
                MyProtocol.UMaccount("MobClickEventID0048");
                // On success the order dialog is dismissed before the activity is told.
                OrderPresenter.cancelDialog();
                activity.sucResult();
            } else if (suc == 1) {
                MyProtocol.UMaccount("MobClickEventID0049");
                activity.failResult();
            } else {
                //订单支付取消
                MyProtocol.UMaccount("MobClickEventID0055");
                activity.cancelResult();
            }
        }
    }

    /**
     * Decodes the codes just as payresult does, but skips the activity and order match. The early
     * return keeps it from reporting a cancel when no code is pending.
     */
    public static void payresult1(PayresultContract activity) {
        if (PAY_SPS_CODE == null && PAY_RESULT_CODE == null && PAY_WX_CODE == null && PAY_WX_XCX_CODE == null && PAY_ALi_CODE == null && PAY_UP_CODE == null) {
            return;
        }
        int suc = -1;
        if (PAY_SPS_CODE != null) {
            suc = "100000".equals(PAY_SPS_CODE) ? 0 : 1;
            PAY_SPS_CODE = null;
        }
        if (PAY_RESULT_CODE != null) {
            suc = "0000".equals(PAY_RESULT_CODE) || "0000test".equals(PAY_RESULT_CODE) ? 0 : 1;
            PAY_RESULT_CODE = null;
        }
        if (PAY_WX_CODE != null) {
            suc = -Integer.parseInt(PAY_WX_CODE);
            PAY_WX_CODE = null;
        }
        if (PAY_WX_XCX_CODE != null) {
            suc = "0000".equals(PAY_WX_XCX_CODE) ? 0 : 1;
            PAY_WX_XCX_CODE = null;
        }
        if (PAY_ALi_CODE != null) {
            suc = "2".equals(PAY_ALi_CODE) ? 0 : 1;
            PAY_ALi_CODE = null;
        }
        if (PAY_UP_CODE != null) {
            suc = "success".equalsIgnoreCase(PAY_UP_CODE) ? 0 : 1;
            if ("cancel".equalsIgnoreCase(PAY_UP_CODE)) {
                suc = 2;
            }
            PAY_UP_CODE = null;
        }

        Util.print("pay payresult1 suc= " + suc);

        if (suc == 0) {
            // These analytics event IDs differ from those in payresult, so the two paths are
            // counted apart.
            MyProtocol.UMaccount("MobClickEventID0051");
            OrderPresenter.cancelDialog();

            activity.sucResult();
        } else if (suc == 1) {
            MyProtocol.UMaccount("MobClickEventID0052");
            activity.failResult();
        } else {
            //订单支付取消
            MyProtocol.UMaccount("MobClickEventID0054");
            activity.cancelResult();
        }
    }

    /**
     * Only PAY_RESULT_CODE is touched, and only when it holds non-blank text; the other pending
     * codes stay.
     */
    public static void clear() {
        if (StringUtil.isNotBlank(PAY_RESULT_CODE)) {
            PAY_RESULT_CODE = null;
        }
    }

    /**
     * The code argument is sent under the key "type" and version under the key "code".
     */
    public Map<String, String> getPayMode(String orderId, String code, String version) {
        String[] para = new String[3];
        para[0] = "&orderId=" + orderId;
        para[1] = "&type=" + code;
        para[2] = "&code=" + version;
        return createRequestParas("pay.paytype", para);

    }

    public Map<String, String> goPay(int payFrom, String orderId, String paymentcode, String version) {
        // Every source except PAY_SOURCE_JD sends the id as "order_id". For example,
        // goPay(PAY_SOURCE_JD, "A1", "x", "v") gives "&orderId=A1", "&paytype=x", "&code=v" for
        // "sandapp.dopay".
        String pay_source = "order_id";
        switch (payFrom) {
            case PAY_SOURCE_JD:
                pay_source = "orderId";
                break;
        }
        String[] para = new String[3];
        para[0] = "&" + pay_source + "=" + orderId;
        para[1] = "&paytype=" + paymentcode;
        para[2] = "&code=" + version;

        String api = getAPIName(payFrom);
        return createRequestParas(api, para);

    }

    /**
     * Matches the other goPay but adds a stageRuleId fragment between paytype and code.
     */
    public Map<String, String> goPay(int payFrom, String orderId, String paymentcode, String stageRuleId, String version) {
        String pay_source = "order_id";
        switch (payFrom) {
            case PAY_SOURCE_JD:
                pay_source = "orderId";
                break;
        }
        String[] para = new String[4];
        para[0] = "&" + pay_source + "=" + orderId;
        para[1] = "&paytype=" + paymentcode;
        para[2] = "&stageRuleId=" + stageRuleId;
        para[3] = "&code=" + version;

        String api = getAPIName(payFrom);
        return createRequestParas(api, para);
    }

    /**
     * An unknown payFrom falls through to default and returns "", which goPay still passes on as
     * the API name.
     */
    private String getAPIName(int payFrom) {
        String api = "";
        switch (payFrom) {
            case PAY_SOURCE_SN:
                api = "sandapp.sn.order_dopay";
                break;
            case PAY_SOURCE_JD:
                api = "sandapp.dopay";
                break;
            case PAY_SOURCE_LIFE:
                api = "life.pay";
                break;
            case PAY_SOURCE_ORDER:
                api = "order.pay";
                break;
            default:
                break;
        }
        return api;
    }

    @Override
    public void cancelRequests() {
        // Uses whatever the public tag field holds at call time.
        App.getInstance().cancelRequests(tag);
    }
}
