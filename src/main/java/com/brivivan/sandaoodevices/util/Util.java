/*
 * Static helpers for an Android app: screen and status-bar sizes, amount text from hundredths,
 * saving and loading a DeviceInfo through Java serialization in app-private storage, installed
 * package version lookup and date-time pattern conversion. Public static fields also serve as
 * global state. The reflective, file, package and date helpers catch their own exceptions, and
 * those that return a value give a fallback (20, null or 0) instead of throwing.
 */
package com.brivivan.sandaoodevices.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.ralsarix.connection.DeviceInfo;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Util {
    /**
     * Mutable global fields with no synchronization that any class can read or change; name starts
     * as text meaning no device is connected.
     */
    public static int lastclick = 2;
    public static int thisfragment = 1;
    public static boolean isConnected = false;
    public static ArrayList<String> strlist = new ArrayList<>();
    public static String add;
    public static String name="无已连接设备";

    /**
     * Width in pixels from the default display's DisplayMetrics; getDisplayHeight does the same
     * for height.
     */
    public static int getDisplayWidth(Context context) {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Fallback in pixels, used if the reflective lookup of the platform's internal
        // status_bar_height resource fails for any reason.
        int result = 20;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field holds a resource id, which getDimensionPixelSize turns into pixels for
            // this screen's density.
            int resourceId = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e1) {
        }
        return result;
    }

    public static void hideIme(final Context context, final View view) {


    }

    /**
     * Treats amount as hundredths: 1234 gives 1234/100 = 12 and 1234%100 = 34, printed as 12.34; 5
     * gives 0.05 because %02d pads to two digits.
     */
    public static String amountFormat(final long amount) {
        return String.format(Locale.getDefault(), "%d.%02d", amount / 100, amount % 100);
    }

    public static String stringFormat(final String format, final long amount) {
        return String.format(Locale.getDefault(), format, amount);
    }

    public static void saveObject(Context context, String filename, DeviceInfo deviceInfo) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // MODE_PRIVATE replaces any existing file of this name in internal storage; any
            // failure is silently ignored.
            fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(deviceInfo);
        } catch (Exception e) {

        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }

            if (null != oos) {
                try {
                    oos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Returns the deserialized object, or null when the file is missing or reading fails; callers
     * must cast and null-check the result.
     */
    public static Object getObject(Context context, String filename) {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        Object result = null;
        try {
            fis = context.openFileInput(filename);
            ois = new ObjectInputStream(fis);
            result = ois.readObject();
        } catch (Exception e) {

        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }

            if (null != ois) {
                try {
                    ois.close();
                } catch (IOException e) {
                }
            }
        }

        return result;
    }

    /**
     * Returns versionCode of the installed package named apkName, or 0 when it is not installed or
     * the lookup throws.
     */
    public static int getInstallAPKInfo(Context context, String apkName) {
        try {
            PackageInfo localPackageInfo = context.getPackageManager()
                    .getPackageInfo(apkName, PackageManager.GET_ACTIVITIES);
            if (localPackageInfo != null) {
                return localPackageInfo.versionCode;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Parses datetime with pattern pre and reprints it with pattern post, e.g. 153045 with HHmmss
     * and HH:mm:ss gives 15:30:45; any null argument or parse failure gives null.
     */
    public static String datetimeFormat(String datetime, String pre, String post) {
        if (null == datetime || null == pre || null == post) return null;
        try {
            SimpleDateFormat preSDF = new SimpleDateFormat(pre);
            Date preDate = preSDF.parse(datetime);
            SimpleDateFormat postSDF = new SimpleDateFormat(post);
            return postSDF.format(preDate);
        } catch (Exception e) {
            return null;
        }
    }
}
