/*
 * Stand-in for the youth Banner library, 1.4 API (not served): a tap on a banner page.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
