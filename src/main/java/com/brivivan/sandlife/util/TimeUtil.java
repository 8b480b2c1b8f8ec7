package com.brivivan.sandlife.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the card and QR screens.
 */
public class TimeUtil {

    /** Now as "yyyyMMddHHmmss". */
    public static String getDateTimeYMDHMS() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /** A time stamp as "yyyy-MM-dd HH:mm:ss"; seconds, or milliseconds above 10^11. */
    public static String getLongToTime(long time) {
        // Values above 10^11 are read as milliseconds and the rest as seconds, so 1000 becomes
        // 1000000 ms.
        long millis = time > 100000000000L ? time : time * 1000;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /**
     * A card date "yyyyMMdd" as "yyyy-MM-dd" (type 1), or "yyyyMMddHHmmss" as "yyyy-MM-dd
     * HH:mm:ss" (type 2). Text that does not match comes back unchanged.
     */
    public static String getDateConversion(int type, String time) {
        String from = type == 2 ? "yyyyMMddHHmmss" : "yyyyMMdd";
        String to = type == 2 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        // Null gives "" instead of being returned unchanged like other unmatched text.
        if (time == null) {
            return "";
        }
        SimpleDateFormat in = new SimpleDateFormat(from, Locale.CHINA);
        // Strict parsing makes a month 13 or a day 32 fail and come back unchanged, instead of
        // rolling into a later date.
        in.setLenient(false);
        try {
            // Trimming lets input with surrounding blanks still match the pattern.
            return new SimpleDateFormat(to, Locale.CHINA).format(in.parse(time.trim()));
        } catch (ParseException e) {
            return time;
        }
    }

    /** Today's date as "yyyyMMdd" (type 1) or "yyyy-MM-dd" (any other type). */
    public static String getServiceDate(int type) {
        return new SimpleDateFormat(type == 1 ? "yyyyMMdd" : "yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * The start of a range that ends on date ("yyyyMMdd"): the date itself (type 0), a week
     * before (1), a month before (2) or three months before (3), as "yyyyMMdd".
     */
    public static String getEndTime(int type, String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        try {
            // This format stays lenient, so an out-of-range day rolls into the next month instead
            // of failing.
            calendar.setTime(format.parse(date));
        } catch (ParseException | NullPointerException e) {
            // The range then ends today.
        }
        switch (type) {
            case 1:
                calendar.add(Calendar.DAY_OF_MONTH, -7);
                break;
            case 2:
                // A month step keeps the day of month where it exists and otherwise clamps it to
                // the last day, so the 31st minus one month may land on the 30th.
                calendar.add(Calendar.MONTH, -1);
                break;
            case 3:
                calendar.add(Calendar.MONTH, -3);
                break;
            // Type 0 and any unknown type give the end date itself.
            default:
                break;
        }
        return format.format(calendar.getTime());
    }
}
