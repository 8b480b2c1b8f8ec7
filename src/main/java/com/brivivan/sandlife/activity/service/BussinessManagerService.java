/*
 * Builds request parameters for the user-info call by wrapping the medium key and type in a nested
 * JSON body. It passes that body to createSpsParas with a fixed code. One lazily created instance
 * is shared, and it reuses a single map field for each build step.
 */
package com.brivivan.sandlife.activity.service;

import com.brivivan.sandlife.activity.contract.BussinessManagerContract;
import com.brivivan.sandlife.activity.util.Util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BussinessManagerService extends BaseService implements BussinessManagerContract.Service{
    private static BussinessManagerService service;
    private final Map<String, Object> map = new HashMap<>();
    private static JSONObject object;
    private static Iterator<Map.Entry<String, Object>> iterator;
    private static Map.Entry<String, Object> entry;
    private BussinessManagerService(){}
    public static BussinessManagerService getInstance(){
        if (service == null){
            service = new BussinessManagerService();
        }
        return service;
    }
    @Override
    public Map<String, String> getUserInfo(String mediumKey, String mediumType) {
        try {
            // The shared map may hold entries from an earlier call, so it is cleared before the
            // inner object and again before the outer one. Example: ("k","t") yields
            // {"type":"00","accinfo":{"mediumKey":"k","mediumType":"t"}}, with key order not
            // fixed.
            map.clear();
            map.put("mediumKey",mediumKey);
            map.put("mediumType",mediumType);
            JSONObject params = getJsonObject(map);
            map.clear();
            map.put("type","00");
            map.put("accinfo",params);
            Util.print("请求参数"+getJsonObject(map));
            return createSpsParas("00080001", getJsonObject(map).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when building the JSON throws; callers then get null.
        return null;
    }


    /**
     * 将Map转化成json实体方法
     */
    public  JSONObject getJsonObject(Map<String, Object> map) throws JSONException {
        // Copies every map entry into a new object, so an empty map gives {}.
        object = new JSONObject();
        iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            entry = iterator.next();
            String key = entry.getKey();
            Object value = entry.getValue();
            object.put(key, value);
        }
        return object;
    }

}
