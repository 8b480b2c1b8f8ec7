/*
 * Throttles repeated actions with one static timestamp shared by every caller; only accepted calls
 * move that timestamp.
 */
package com.brivivan.sandlife.util;

public class EventUtil {
    private static long lastTime;

    /**
     * @Title: eventCount
     * @param delay
     * @return: boolean，true - 操作太频繁 false - 操作ok
     */
    public static boolean eventCount(long delay) {
        long now = System.currentTimeMillis();

        long space = now - lastTime;
        boolean ret;
        // With delay 500 and lastTime 1000, a call at 1300 gives space 300 and returns true,
        // keeping lastTime; a call at 1600 gives 600, returns false and sets lastTime to 1600. A
        // zero or negative space is accepted too.
        if (0 < space && space <= delay) {
            ret = true;
        } else {
            ret = false;
            lastTime = now;
        }
        return ret;
    }
}
