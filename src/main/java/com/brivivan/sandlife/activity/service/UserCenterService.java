/*
 * Builds parameter maps for two user-center calls by passing a business type string and
 * "&key=value" fragments to the inherited createRequestParas; nothing is sent here.
 */
package com.brivivan.sandlife.activity.service;

import java.util.Map;

public class UserCenterService extends BaseService {

    public Map<String, String> getWorthBuying(String member_id) {
        String[] array = new String[]{"&member_id=" + member_id};
        return createRequestParas("api6.worthBuying", array);
    }

    public Map<String, String> getMyService() {
        String[] array = new String[]{};
        return createRequestParas("api6.myService", array);
    }
}
