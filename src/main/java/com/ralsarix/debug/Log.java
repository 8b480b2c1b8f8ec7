package com.ralsarix.debug;

import com.ralsarix.common.Constant;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logcat output filtered by DebugOption: a message goes to logcat when its level (android.util.Log
 * values, VERBOSE 2 to ERROR 6) is at least iOutputMsgLv, verbose ones only while
 * isEnableDetialLog is on, and is also appended to the app folder's log file when isEnableLogFile
 * is on and the level reaches iWriteFileMsgLv.
 */
public class Log {

    /**
     * The file sits in Constant.strAppFolderPath, and each line is appended to it.
     */
    public static final String strLogFileName = "log.txt";

    public static void v(String tag, String msg) {
        if (DebugOption.isEnableDetialLog) {
            print(android.util.Log.VERBOSE, tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        print(android.util.Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        print(android.util.Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        print(android.util.Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        print(android.util.Log.ERROR, tag, msg);
    }

    private static void print(int level, String tag, String msg) {
        if (level >= DebugOption.iOutputMsgLv) {
            // String.valueOf turns a null msg into "null", so logcat always gets a message.
            android.util.Log.println(level, tag, String.valueOf(msg));
        }
        if (DebugOption.isEnableLogFile && level >= DebugOption.iWriteFileMsgLv) {
            writeFile(level, tag, msg);
        }
    }

    /**
     * Synchronized so lines from different threads are appended whole, one after another.
     */
    private static synchronized void writeFile(int level, String tag, String msg) {
        File dir = new File(Constant.strAppFolderPath);
        // If the folder is missing and cannot be made, the message goes only to logcat.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(new File(dir, strLogFileName), true)) {
            // The letter is picked by level: 2 gives V and 6 gives E. The first two characters
            // only fill indexes 0 and 1.
            writer.write(time + " " + "??VDIWEA".charAt(level) + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            // Goes straight to android.util.Log, not through print, so a failing file write cannot
            // call writeFile again.
            android.util.Log.w(tag, "log file: " + e.getMessage());
        }
    }
}
