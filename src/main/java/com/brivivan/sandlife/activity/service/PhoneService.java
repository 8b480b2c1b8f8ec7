/*
 * Builds parameter maps for phone-call and data-traffic queries and recharges; callers send them.
 * cancelRequests cancels queued requests through the app using the "phoneService" tag.
 */
package com.brivivan.sandlife.activity.service;

import com.brivivan.sandlife.activity.base.App;

import java.util.Map;

public class PhoneService extends BaseService {
    public String tag = "phoneService";

    public Map<String, String> selectCall(String phoneNumber) {
        String[] para = new String[1];
        para[0] = "&phoneNumber=" + phoneNumber;
        return createRequestParas("phone.select", para);
    }

    /**
     * Keys differ from the parameter names: phoneNumber is sent as "code", cardCode as
     * "phoneNumber" and type as "amount", so callers must pass values in that position order.
     */
    public Map<String, String> callRecharge(String phoneNumber, String cardCode, String type) {
        String[] para = new String[3];
        para[0] = "&code=" + phoneNumber;
        para[1] = "&phoneNumber=" + cardCode;
        para[2] = "&amount=" + type;
        return createRequestParas("phone.recharge", para);
    }

    public Map<String, String> selectTraffic(String phoneNumber) {
        return createRequestParas("flow.select", "&phoneNumber=" + phoneNumber);
    }

    /**
     * Unlike callRecharge, each argument here goes under the key matching its own name.
     */
    public Map<String, String> trafficRecharge(String code, String phoneNumber, String flow_amt) {
        String[] para = new String[3];
        para[0] = "&code=" + code;
        para[1] = "&phoneNumber=" + phoneNumber;
        para[2] = "&flow_amt=" + flow_amt;
        return createRequestParas("flow.recharge", para);
    }

    @Override
    public void cancelRequests() {
        App.getInstance().cancelRequests(tag);
    }
}
