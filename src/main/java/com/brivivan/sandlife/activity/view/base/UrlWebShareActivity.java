/*
 * Adds a share icon to the URL web page. A tap opens a share popup at the bottom of the screen.
 * Picking a platform dismisses the popup and shares a fixed title, a summary containing the page
 * address, the launcher icon and the address through BaseActivity.onShare.
 */
package com.brivivan.sandlife.activity.view.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.SharePopupWindow;
import com.brivivan.sandlife.util.StringUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class UrlWebShareActivity extends UrlWebActivity {
    private SharePopupWindow mSharePopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化右侧布局
        mShareIv.setImageResource(R.mipmap.icon_share);
        mShareIv.setVisibility(View.VISIBLE);
        mShareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that isClickable rejects are dropped before anything is shown.
                if (!isClickable()) {
                    return;
                }

                // Nothing opens while the page address is blank.
                if (StringUtil.isNotBlank(baseUrl)) {
                    // The popup and its listener are created on the first tap and reused. The
                    // listener reads baseUrl when a platform is picked, so it shares the address
                    // as it is at that moment.
                    if (mSharePopupWindow == null) {
                        mSharePopupWindow = new SharePopupWindow(myActivity);
                        mSharePopupWindow.setOnClickItemListener(new SharePopupWindow
                                .OnClickItemListener() {
                            @Override
                            public void onClickItem(SHARE_MEDIA shareType) {
                                mSharePopupWindow.dismiss();
                                String title = "生活杉德精选";
                                String summary = "为您推荐 " + baseUrl;
                                BaseActivity.onShare(shareType, title, summary, R.mipmap.ic_launcher, baseUrl);
                            }
                        });
                    }
                    mSharePopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
            }
        });
    }
}
