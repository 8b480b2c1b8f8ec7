package com.brivivan.sandlife.activity.service;

import com.brivivan.sandlife.activity.base.App;

import java.util.Map;

/**
 * Builds parameter maps for phone and data top-ups. The tag is what cancelRequests cancels by.
 */
public class PhoneService extends BaseService {
    public String tag = "phoneService";

    public Map<String, String> selectCall(String phoneNumber) {
        String[] para = new String[1];
        para[0] = "&phoneNumber=" + phoneNumber;
        Map<String, String> paras = createRequestParas("phone.select", para);
        return paras;
    }

    /**
     * The arguments are shifted against their names: phoneNumber is sent as "code", cardCode as
     * "phoneNumber", and type as "amount". Callers must pass them in that order.
     */
    public Map<String, String> callRecharge(String phoneNumber, String cardCode, String type) {
        String[] para = new String[3];
        para[0] = "&code=" + phoneNumber;
        para[1] = "&phoneNumber=" + cardCode;
        para[2] = "&amount=" + type;
        Map<String, String> paras = createRequestParas("phone.recharge", para);
        return paras;
    }

    public Map<String, String> selectTraffic(String phoneNumber) {
        Map<String, String> paras = createRequestParas("flow.select", "&phoneNumber=" + phoneNumber);
        return paras;
    }

    public Map<String, String> trafficRecharge(String code, String phoneNumber, String flow_amt) {
        String[] para = new String[3];
        para[0] = "&code=" + code;
        para[1] = "&phoneNumber=" + phoneNumber;
        para[2] = "&flow_amt=" + flow_amt;
        Map<String, String> paras = createRequestParas("flow.recharge", para);
        return paras;
    }

    @Override
    public void cancelRequests() {
        App.getInstance().cancelRequests(tag);
    }
}
