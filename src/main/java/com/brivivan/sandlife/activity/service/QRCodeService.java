/*
 * Builds parameter maps for scanning a code, creating an order from a scanned code, paying that
 * order and the weixin.getdata call. Callers send the maps, and cancelRequests cancels queued ones
 * through the app using the "qrCodeService" tag.
 */
package com.brivivan.sandlife.activity.service;

import com.brivivan.sandlife.activity.base.App;

import java.util.Map;

public class QRCodeService extends BaseService {
    public String tag = "qrCodeService";

    public Map<String, String> scanCode(String qrcode, String code) {
        String[] para = new String[2];
        para[0] = "&qrcode=" + qrcode;
        para[1] = "&code=" + code;
        return createRequestParas("qrcode.barcode", para);

    }

    /**
     * The type argument is sent under the key "code".
     */
    public Map<String, String> getQSOrderId(String amount, String qrcode, String type) {
        String[] para = new String[3];
        para[0] = "&amount=" + amount;
        para[1] = "&qrcode=" + qrcode;
        para[2] = "&code=" + type;
        return createRequestParas("qrcode.order_create", para);

    }

    /**
     * Uses the same "order.pay" API name as PayService uses for PAY_SOURCE_ORDER, but sends code,
     * order_id and session_id instead of a paytype.
     */
    public Map<String, String> QRCodePay(String type, String order_id, String session_id) {
        String[] para = new String[3];
        para[0] = "&code=" + type;
        para[1] = "&order_id=" + order_id;
        para[2] = "&session_id=" + session_id;
        return createRequestParas("order.pay", para);
    }

    /**
     * The argument is sent under the key "wxsign".
     */
    public Map<String, String> wxCodePay(String code) {
        String[] para = new String[1];
        para[0] = "&wxsign=" + code;
        return createRequestParas("weixin.getdata", para);
    }

    @Override
    public void cancelRequests() {
        App.getInstance().cancelRequests(tag);
    }
}
