/*
 * Starts activities from the shared BaseActivity.myActivity and passes their arguments through a
 * static in-memory map instead of Intent extras. The start methods copy the caller's pairs into
 * that map and then launch the target, optionally for a result or with flags. The opened screen
 * reads values with getString, getBoolean or getValue. Each of these removes the key, so a value
 * can be read once, and a later launch with the same key overwrites an unread one.
 */
package com.brivivan.sandlife.activity.util;

import android.content.Intent;

import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class IntentUtil {
    /**
     * Values can be any object because they never go into the Intent; they stay here until read.
     */
    private static final HashMap<String, Object> _map = new HashMap<>();
    private static final int NOT_VALUE = -99;

    public static void startActivity(Class targetClass) {
        startActivity(targetClass, (Map<String, Object>) null);
    }

    public static void startActivity(Class targetClass, String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        startActivity(targetClass, map);
    }

    public static void startActivity(Class targetClass, Map<String, Object> map) {
        IntentUtil._startActivity(targetClass, map, NOT_VALUE, NOT_VALUE);
    }

    public static void startActivityForResult(Class targetClass, int requestCode) {
        IntentUtil._startActivity(targetClass, (Map<String, Object>) null, requestCode, NOT_VALUE);
    }

    public static void startActivityForResult(Class targetClass, int requestCode, String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        IntentUtil._startActivity(targetClass, map, requestCode, NOT_VALUE);
    }

    public static void startActivityWithFlag(Class targetClass, int flags) {
        IntentUtil.startActivityWithFlag(targetClass, (Map<String, Object>) null, flags);
    }

    public static void startActivityWithFlag(Class targetClass, String key, Object value, int flags) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        IntentUtil.startActivityWithFlag(targetClass, map, flags);
    }

    public static void startActivityWithFlag(Class targetClass, Map<String, Object> map, int flags) {
        IntentUtil._startActivity(targetClass, map, NOT_VALUE, flags);
    }

    private static void _startActivity(Class targetClass, Map<String, Object> map, int requestCode, int flags) {
        try {
            if (null == targetClass) throw new Exception("class 没传");

            // putAll merges into what is already stored, replacing older values under the same
            // keys.
            if (null != map && 0 != map.size()) {
                _map.putAll(map);
            }
            Intent intent = new Intent(BaseActivity.myActivity, targetClass);
            if (NOT_VALUE != flags) {
                // setFlags replaces the Intent's flags rather than adding to them.
                intent.setFlags(flags);
            }
            // A requestCode of NOT_VALUE means a plain launch; any other code starts for a result,
            // which comes back to BaseActivity.myActivity.
            if (NOT_VALUE == requestCode) {
                BaseActivity.myActivity.startActivity(intent);
            } else {
                BaseActivity.myActivity.startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            Util.print(e);
        }
    }

    public static String getString(String key) {
        Object value = getValue(key);
        // A missing key gives an empty string; any other value goes through String.valueOf, so
        // Integer 5 becomes "5".
        return null == value ? "" : String.valueOf(value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        boolean flag = defaultValue;
        Object value = getValue(key);
        if (null != value) {
            // The stored value must be a Boolean; any other type throws ClassCastException here,
            // outside any try.
            flag = (boolean) value;
        }
        return flag;
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static Object getValue(String key) {
        Object value = null;
        if (hasKey(key)) {
            value = _map.get(key);
            // Because the entry is removed on read, a second call for the same key returns null; a
            // key stored with a null value also returns null and is removed.
            _map.remove(key);
        }
        return value;
    }

    public static boolean hasKey(String key) {
        boolean flag = false;
        try {
            // Keys that StringUtil.isBlank rejects always report false.
            if (!StringUtil.isBlank(key)) {
                if (0 != _map.size()) {
                    if (_map.containsKey(key)) {
                        flag = true;
                    }
                }
            }
        } catch (Exception e) {
            Util.print(e);
        }
        return flag;
    }

}
