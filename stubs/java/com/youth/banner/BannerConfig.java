/*
 * Stand-in for the youth Banner library, 1.4 API (com.youth.banner 1.4.x is not served; the
 * served 2.x has another API): banner styles.
 */
package com.youth.banner;

public class BannerConfig {
    /**
     * No indicator dots; the screens that use it draw their own.
     */
    public static final int NOT_INDICATOR = 0;
}
