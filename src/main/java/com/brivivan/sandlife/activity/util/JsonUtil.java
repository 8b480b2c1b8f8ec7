package com.brivivan.sandlife.activity.util;

import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Reads the backend's replies: {"resultCode": "0000", "resultMessage": ..., "result": ...}.
 */
public class JsonUtil {

    public static final String CODE_OK = "0000";

    /** true when the reply's resultCode is "0000". */
    public static boolean isOK(JSONObject response) {
        // optString gives "" for a missing or null resultCode, so such a reply is not OK, and
        // neither is a null reply.
        return response != null && CODE_OK.equals(response.optString("resultCode"));
    }

    /** The reply's "result" object; it may also come as the text of an object. */
    public static JSONObject toObjectResult(JSONObject response) throws JSONException {
        // get throws JSONException when the reply has no "result".
        Object result = response.get("result");
        if (result instanceof JSONObject) {
            return (JSONObject) result;
        }
        // A result sent as text is parsed again; text that is not an object throws JSONException.
        return new JSONObject(String.valueOf(result));
    }

    /** A JSON array text as a list of T. */
    public static <T> List<T> toList(String json, Class<T> cls) {
        // getParameterized builds List<cls> at run time, so Gson makes T elements instead of maps.
        return GsonUtil.create().fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    /** The array under the key as a list of T. */
    public static <T> List<T> toList(JSONObject object, String key, Class<T> cls) throws JSONException {
        return toList(object.get(key).toString(), cls);
    }

    /**
     * A JSON text as a T; Gson gives null for empty text.
     */
    public static <T> T toBean(String json, Class<T> cls) {
        return GsonUtil.create().fromJson(json, cls);
    }

    /** The object under the key as a T. */
    public static <T> T toBean(JSONObject object, String key, Class<T> cls) throws JSONException {
        return toBean(object.get(key).toString(), cls);
    }
}
