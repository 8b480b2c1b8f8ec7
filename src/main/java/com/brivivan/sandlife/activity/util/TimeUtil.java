package com.brivivan.sandlife.activity.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times as the screens show them and as the backend sends them. Time stamps from the
 * backend count seconds; one above 10^11 is taken as milliseconds.
 */
public class TimeUtil {

    /** Now, in seconds since the epoch: the request date and the pay code deadlines use it. */
    public static long getTimeTOLong() {
        // Integer division drops the milliseconds.
        return System.currentTimeMillis() / 1000;
    }

    /** Now, in milliseconds. */
    public static long getDate() {
        return System.currentTimeMillis();
    }

    /** Now as seconds text, e.g. for a page link's time parameter. */
    public static String getLocalTime() {
        return String.valueOf(getTimeTOLong());
    }

    /** Now as "yyyyMMddHHmmss". */
    public static String getDateTimeYMDHMS() {
        return format(new Date(), "yyyyMMddHHmmss");
    }

    /** Today as "yyyyMMdd": a key that changes once a day. */
    public static String getSandString() {
        return format(new Date(), "yyyyMMdd");
    }

    /** A time stamp (seconds) in the given pattern, e.g. (0, "yyyy-MM-dd") gives "1970-01-01" in UTC. */
    public static String getLongTime(long time, String pattern) {
        return format(new Date(toMillis(time)), pattern);
    }

    /** A time stamp (seconds) given as text in the pattern; "" when it is not a number. */
    public static String getLongTime(String time, String pattern) {
        try {
            // A null time throws here and is caught, so it gives "".
            return getLongTime(Long.parseLong(time.trim()), pattern);
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** A time stamp (seconds) as "yyyy.MM.dd". */
    public static String getLongToTime_Y_M_D1(long time) {
        return getLongTime(time, "yyyy.MM.dd");
    }

    /** Milliseconds of the text in the pattern; 0 when it is blank or does not match. */
    public static long time2TimeStamp(String time, String pattern) {
        if (StringUtil.isBlank(time)) {
            return 0;
        }
        try {
            // Unlike convert, this parse is lenient: out-of-range fields roll over instead of
            // failing.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * "yyyyMMdd" to "yyyy-MM-dd" (type 1), or "yyyyMMddHHmmss" to "yyyy-MM-dd HH:mm:ss" (type 2).
     * Text that does not match comes back unchanged.
     */
    public static String getDateConversion(int type, String time) {
        if (type == 2) {
            return convert(time, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss");
        }
        // Any type other than 2 takes the "yyyyMMdd" path.
        return convert(time, "yyyyMMdd", "yyyy-MM-dd");
    }

    /**
     * A date and time ("yyyy-MM-dd HH:mm:ss", "yyyyMMddHHmmss" or a time stamp) as "yyyy-MM-dd
     * HH:mm:ss" (type 1), "yyyy-MM-dd HH:mm" (type 2) or "yyyy-MM-dd" (type 3). Text that can't
     * be read comes back unchanged.
     */
    public static String getDateConvert(String time, int type) {
        // Any type other than 1 or 2 gives the date-only pattern.
        String pattern = type == 1 ? "yyyy-MM-dd HH:mm:ss" : type == 2 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
        if (StringUtil.isBlank(time)) {
            return "";
        }
        String t = time.trim();
        // The 14- and 8-digit cases come first, so 8 digits read as a date, not as seconds.
        if (t.matches("\\d{14}")) {
            return convert(t, "yyyyMMddHHmmss", pattern);
        }
        if (t.matches("\\d{8}")) {
            return convert(t, "yyyyMMdd", pattern);
        }
        if (t.matches("\\d{1,13}")) {
            // At most 13 digits keeps parseLong in range; longer digit runs fall to the text
            // patterns.
            return getLongTime(Long.parseLong(t), pattern);
        }
        String result = convert(t, "yyyy-MM-dd HH:mm:ss", pattern);
        return result.equals(t) ? convert(t, "yyyy-MM-dd", pattern) : result;
    }

    /** "yyyyMMdd" as "yyyy-MM-dd". */
    public static String getData(String date) {
        return convert(date, "yyyyMMdd", "yyyy-MM-dd");
    }

    /** "HHmmss" as "HH:mm:ss". */
    public static String getTime(String time) {
        return convert(time, "HHmmss", "HH:mm:ss");
    }

    /** Seconds left as "m分ss秒", with hours in front when there are any, e.g. 3725 gives "1小时02分05秒". */
    public static String countDownTimeLast(long seconds) {
        if (seconds < 0) {
            // Time already up shows as "0分00秒".
            seconds = 0;
        }
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%d小时%02d分%02d秒", h, m, s);
        }
        return String.format(Locale.CHINA, "%d分%02d秒", m, s);
    }

    static long toMillis(long time) {
        // 10^11 seconds lies far ahead, while 10^11 ms is in 1973; e.g. 1700000000 becomes
        // 1700000000000 ms.
        return time > 100000000000L ? time : time * 1000;
    }

    static String format(Date date, String pattern) {
        // Formats in the device's time zone; Locale.CHINA only sets the names.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    static String convert(String text, String from, String to) {
        if (text == null) {
            return "";
        }
        SimpleDateFormat in = new SimpleDateFormat(from, Locale.CHINA);
        // Strict parsing rejects an impossible month or day instead of rolling it over.
        in.setLenient(false);
        try {
            return new SimpleDateFormat(to, Locale.CHINA).format(in.parse(text.trim()));
        } catch (ParseException e) {
            // Unreadable text comes back as given, not trimmed.
            return text;
        }
    }
}
