/*
 * Acts as a static one-shot handoff store: putMap merges entries into one shared map, and every
 * read through getValue removes its key, so each value can be taken once. The typed getters return
 * "" or a default when the key is absent or already taken.
 */
package com.brivivan.sandlife.activity.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据交换类
 */
public class DataUtil {
    private final static HashMap<String, Object> _map = new HashMap<>();

    /**
     * 将Map加载到数据传递器内
     */
    public static void putMap(Map<String, Object> _data) {
        // putAll overwrites any existing value under the same key.
        _map.putAll(_data);
    }

    /**
     * 获取字符串
     */
    public static String getString(String key) {
        Object value = getValue(key);
        if (value == null) {
            // A missing key, an already-consumed key, or a stored null all come back as "".
            return "";
        }
        return String.valueOf(value);
    }

    /**
     * 获取布尔
     */
    public static boolean getBoolean(String key, boolean init) {
        Object value = getValue(key);
        if (value == null) {
            return init;
        }
        // The value is cast to boolean, so a stored non-Boolean throws ClassCastException.
        return (boolean) value;
    }

    /**
     * 获取布尔
     */
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * 获取对象值，取出后移除
     */
    public static Object getValue(String key) {
        Object value = null;
        // The entry is removed even when its stored value is null, which makes the next read
        // report the key as absent.
        if (hasKey(key)) {
            value = _map.get(key);
            _map.remove(key);
        }
        return value;
    }

    /**
     * 是否保存这个key值
     */
    public static boolean hasKey(String key) {
        boolean found = false;
        try {
            // A blank key or an empty map returns false without touching the map.
            if (StringUtil.isBlank(key) || _map.size() == 0) {
                return found;
            }
            if (_map.containsKey(key)) {
                return true;
            }
        } catch (Exception e) {
            Util.print(e);
        }
        return found;
    }
}
