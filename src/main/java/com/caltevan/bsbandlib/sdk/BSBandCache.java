/*
 * Wraps one private SharedPreferences file as a lazily created, shared key-value store.
 * getInstance builds the instance on its first call and returns that same instance afterwards.
 * Each save method puts one typed value through a single shared editor, commits it, and returns
 * whether the commit succeeded. Each get method returns the stored value or the supplied default.
 */
package com.caltevan.bsbandlib.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class BSBandCache {
    private static final String TAG = "BSBandCache";
    protected static final String SHARED_PREFS_NAME = "UnionpayBracelet_SharedPreferences";
    protected SharedPreferences prefs;
    protected SharedPreferences.Editor editor;
    protected Context context;

    protected static final String AUTH_CODE_KEY = "authentication_code";

    protected BSBandCache(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        this.editor = prefs.edit();
    }

    private static BSBandCache instance = null;

    /**
     * The first caller's context is the one kept; later calls ignore their argument and return the
     * existing instance.
     */
    static BSBandCache getInstance(Context context) {
        if (instance == null) {
            instance = new BSBandCache(context);
        }
        return instance;
    }

    /**
     * commit() writes synchronously before returning; because the editor is shared, any value put
     * but not yet committed is written along with this one.
     */
    public boolean saveStringData(String key, String value) {
        editor.putString(key, value);
        return editor.commit();
    }
    public boolean saveIntData(String key, int value) {
        editor.putInt(key, value);
        return editor.commit();
    }
    public boolean saveFloatData(String key, float value) {
        editor.putFloat(key, value);
        return editor.commit();
    }
    public boolean saveBooleanData(String key, boolean value) {
        editor.putBoolean(key, value);
        return editor.commit();
    }
    public boolean saveLongData(String key, long value) {
        editor.putLong(key, value);
        return editor.commit();
    }
    /**
     * Returns defValue when the key is absent; a key stored under a different type makes the typed
     * getter throw ClassCastException.
     */
    public String getStringData(String key, String defValue) {
        return prefs.getString(key, defValue);
    };
    public int getIntData(String key, int defValue) {
        return prefs.getInt(key, defValue);
    };
    public float getFloatData(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    };
    public boolean getBooleanData(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    };
    public long getLongData(String key, long defValue) {
        return prefs.getLong(key, defValue);
    };
}
