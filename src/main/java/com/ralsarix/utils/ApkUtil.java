/*
 * Reads package metadata from PackageManager, either for the calling app itself, whose package
 * name comes from the context, or from a PackageInfo the caller supplies. The single-context
 * helpers build on getPackageInfo(context). They catch NameNotFoundException, print it and return
 * null, so a null result means the lookup failed.
 */
package com.ralsarix.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.Date;
import java.util.List;

public class ApkUtil {

	private static final String TAG = "ApkUtil";

	public static void dump(Context context, PackageInfo info) {
		// 获取应用程序的名称
		context.getPackageManager().getApplicationLabel(info.applicationInfo);
		// 获取应用程序的Packagename
		String packageName = info.packageName;
		String versionName = info.versionName;
		// 获取清单文件中的版本号
		int versionCode = info.versionCode;

		String versionDate = "版本日期：" + new Date(info.lastUpdateTime);
		String installDate = "安装日期：" + new Date(info.firstInstallTime);
	}

	public static PackageInfo getPackageInfo(Context context, int flag) throws PackageManager.NameNotFoundException {
		// flag selects which optional parts of the PackageInfo are filled in; 0, used by the
		// one-argument overload, still gives the basic fields such as versionName and the install
		// and update times.
		return context.getPackageManager().getPackageInfo(context.getPackageName(), flag);
	}

	public static List getInstalledPackages(Context context, int flag) {
		// Returns a raw List whose elements are PackageInfo objects, one per package the system
		// reports for flag.
		return context.getPackageManager().getInstalledPackages(flag);
	}

	public static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
		return getPackageInfo(context, 0);
	}

	public static String getApplicationLabel(Context context) {
		String apkName = null;
		try {
			apkName = getApplicationLabel(context, getPackageInfo(context));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return apkName;
	}

	public static String getApplicationLabel(Context context, PackageInfo info) {
		return (String) context.getPackageManager().getApplicationLabel(info.applicationInfo);
	}

	public static Drawable getApplicationIcon(Context context, PackageInfo info) {
		return context.getPackageManager().getApplicationIcon(info.applicationInfo);
	}

	public static String getVersionName(Context context) {
		String versionName = null;
		try {
			versionName = getPackageInfo(context).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public static Date getLastUpdateDate(Context context) {
		try {
            // lastUpdateTime is milliseconds since the epoch, which is what the Date constructor
            // expects; null is returned when the package lookup fails.
            return new Date(getPackageInfo(context).lastUpdateTime);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
		}
		return null;
	}
}
