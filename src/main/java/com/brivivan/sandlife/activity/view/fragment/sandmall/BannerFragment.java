/*
 * Shows the self-run mall's banner carousel and cart badge. Banner data and the cart count may
 * arrive through setData and setCartNum before the view exists; both are kept in fields and
 * applied by init once the view is inflated and bound. Autoplay follows the fragment's onStart and
 * onStop, and each shortcut icon opens its screen in SandMallActivity.
 */
package com.brivivan.sandlife.activity.view.fragment.sandmall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.base.SandMallProtol;
import com.brivivan.sandlife.activity.model.po.sandmall.BannerPo;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.SandMallActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.GlideImageLoader;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.Badge;

/**
 * Header of the self-run mall's home page: the image banner plus the menu, search and cart
 * shortcuts, each opening that screen in SandMallActivity.
 */
public class BannerFragment extends BaseFragment {

    @BindView(R.id.iv_cart)
    ImageView mCartIv;
    @BindView(R.id.rl_banner)
    RelativeLayout mBannerRl;
    @BindView(R.id.banner)
    Banner mBanner;

    private View mView;
    private Badge mBadgeView;
    /**
     * Banners in display order; a tapped position indexes this list, and mUrls holds their images
     * at the same positions.
     */
    private final List<BannerPo> mList = new ArrayList<>();
    private final List<String> mUrls = new ArrayList<>();
    /**
     * Last count given to setCartNum, kept so init can show it once the badge exists.
     */
    private String mCartNum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and binds only once; later calls return the same view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_sandmall_banner, container, false);
            ButterKnife.bind(this, mView);
            init();
        }
        return mView;
    }

    private void init() {
        // Badge on the cart icon; until it exists setCartNum only stores the count.
        mBadgeView = MyProtocol.getBadgeView(8, 10.0F, 0.0F, mCartIv);
        // Half the display width tall, as the 苏宁 banner.
        Util.setViewHeight(mBannerRl, Util.getDisplayWidth(BaseActivity.myActivity) / 2);
        // Slides change every 3000 ms while autoplay runs.
        mBanner.setImageLoader(new GlideImageLoader())
                .setDelayTime(3000)
                .setOnBannerListener(position -> {
                    // Taps are ignored when the position is outside mList or
                    // BaseActivity.isClickable refuses them.
                    if (position < mList.size() && BaseActivity.isClickable()) {
                        BannerPo po = mList.get(position);
                        // Only relate type "0" opens a page; other banners ignore the tap.
                        if ("0".equals(po.getRelate_type())) {
                            // relate_param is used as the address of the web page to open.
                            BaseActivity.startWebActivity(po.getRelate_param(), "示例自营");
                        }
                    }
                });
        // Data that came before the view existed is shown now.
        showBanner();
        setCartNum(mCartNum);
    }

    @OnClick({R.id.iv_cart, R.id.rl_menu, R.id.ll_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cart:
                // Each shortcut opens SandMallActivity on that screen with KEY_HOME as the screen
                // it came from.
                SandMallProtol.actionStart(BaseActivity.myActivity, SandMallActivity.KEY_CART, SandMallActivity.KEY_HOME);
                break;
            case R.id.rl_menu:
                SandMallProtol.actionStart(BaseActivity.myActivity, SandMallActivity.KEY_MENU, SandMallActivity.KEY_HOME);
                break;
            case R.id.ll_search:
                SandMallProtol.actionStart(BaseActivity.myActivity, SandMallActivity.KEY_SEARCH, SandMallActivity.KEY_HOME);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // mBanner is null until binding, so autoplay calls are skipped before then.
        if (mBanner != null) {
            mBanner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    /**
     * A null or empty list keeps the banners shown before.
     */
    public void setData(List<BannerPo> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // Both lists are rebuilt together so each URL keeps the index of its banner in mList.
        mList.clear();
        mList.addAll(list);
        mUrls.clear();
        for (BannerPo po : mList) {
            mUrls.add(po.getImg_url());
        }
        showBanner();
    }

    private void showBanner() {
        // Does nothing before binding or without URLs; init calls it again once the banner exists.
        if (mBanner != null && mUrls.size() > 0) {
            mBanner.setImages(mUrls);
            mBanner.start();
        }
    }

    /**
     * A blank or unreadable count shows 0.
     */
    public void setCartNum(String num) {
        // Stored first so a count given before init is shown when the badge is made.
        mCartNum = num;
        if (mBadgeView == null) {
            return;
        }
        try {
            mBadgeView.setBadgeNumber(StringUtil.isBlank(num) ? 0 : Integer.parseInt(num));
        } catch (Exception e) {
            mBadgeView.setBadgeNumber(0);
        }
    }
}
