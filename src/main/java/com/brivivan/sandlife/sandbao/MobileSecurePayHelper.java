package com.brivivan.sandlife.sandbao;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helpers for the pay apps: the installed version of an app, and the installer kept in the
 * assets.
 */
public class MobileSecurePayHelper {

    /** The version code of the installed app, or -1 when it is not installed. */
    public static int getInstallAPKInfo(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // versionCode is the old integer version, not the long version code.
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /** Copies the asset to the path; false when the asset is missing or can't be written. */
    public static boolean retrieveApkFromAssets(Context context, String fileName, String path) {
        try (InputStream in = context.getAssets().open(fileName);
             OutputStream out = new FileOutputStream(new File(path))) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream; with a non-empty buffer it never returns 0.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            // Any failure to open, read or write gives false; the file at the path may then be
            // partial.
            return false;
        }
    }

    /** Sets the file's permissions, e.g. ("777", path), so that the installer can read it. */
    public static void chmod(String permission, String path) {
        File file = new File(path);
        // The file becomes readable by everyone when the last digit is 7 or 4, and by the owner
        // only otherwise. It is executable when the first digit is 7.
        boolean all = permission.endsWith("7") || permission.endsWith("4");
        file.setReadable(true, !all);
        file.setExecutable(permission.startsWith("7"), !all);
    }
}
