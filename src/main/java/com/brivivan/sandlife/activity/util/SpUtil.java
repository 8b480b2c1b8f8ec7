/*
 * Wraps one private SharedPreferences file in a single shared instance, created lazily from the
 * application context. put picks the editor method from the value's runtime type, and get picks
 * the getter from the default's type, so a value is read back with a default of the type it was
 * stored with. Doubles and other objects are stored as text, and a Double default parses that text
 * back. Writes go through apply.
 */
package com.brivivan.sandlife.activity.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivivan.sandlife.activity.base.App;

/**
 * Typed access to the app's preferences. The type of a stored value follows the default that
 * get is given: String, Boolean, Integer, Long, Float or Double.
 */
public class SpUtil {

    private static final String NAME = "sandlife_sp";
    private static SpUtil instance;
    private final SharedPreferences sp;

    private SpUtil(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized, so two threads calling at once can't each build an instance; the instance
     * holds the application context, not a caller's.
     */
    public static synchronized SpUtil getInstance() {
        if (instance == null) {
            instance = new SpUtil(App.getInstance().getApplicationContext());
        }
        return instance;
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        // A null value removes the key, so a later get returns its default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Strings, and doubles as their text.
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes the file in the background,
        // reporting no failure.
        editor.apply();
    }

    /**
     * A type mismatch lands in the catch below. Example: put(k, 5) followed by get(k, 0) reads the
     * int. get(k, 0L) instead makes getLong throw ClassCastException, and 0L comes back.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        // A missing key returns the default before any getter runs; a null default falls through
        // to the string branch.
        if (!sp.contains(key)) {
            return defaultValue;
        }
        try {
            Object value;
            if (defaultValue instanceof Boolean) {
                value = sp.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Integer) {
                value = sp.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Long) {
                value = sp.getLong(key, (Long) defaultValue);
            } else if (defaultValue instanceof Float) {
                value = sp.getFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof Double) {
                // Example: put(k, 2.5) stores "2.5", and get(k, 0.0) parses it back as 2.5. Text
                // that is not a number throws NumberFormatException, which gives the default.
                value = Double.valueOf(sp.getString(key, String.valueOf(defaultValue)));
            } else {
                value = sp.getString(key, (String) defaultValue);
            }
            return (T) value;
        } catch (RuntimeException e) {
            // A value stored under another type gives the default.
            return defaultValue;
        }
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
