/*
 * Shows a banner carousel with menu, search and cart shortcuts at the top of a screen, and opens
 * SuNingActivity with "from" set to "home". onCreateView inflates the layout only once, binds the
 * views and runs init, which creates the lists and badge, sizes the banner and attaches the
 * listeners. setData copies the banner items into mList and their image URLs into list_url in the
 * same order, so a clicked banner position indexes mList directly. setData and setCartNum rely on
 * the lists and badge that init creates, so they need onCreateView to have run first. onStart and
 * onStop turn autoplay on and off.
 */
package com.brivivan.sandlife.activity.view.fragment.suning;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.model.po.suning.SNBannerPo;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.SuNingActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.Badge;

public class SNBannerFragment extends BaseFragment {

    /**
     * The root view is cached across calls to onCreateView, so binding and init happen once for
     * each fragment instance.
     */
    private View mView;
    @BindView(R.id.fragment_sn_banner_vp)
    Banner banner;
    @BindView(R.id.fragment_sn_banner_rl)
    RelativeLayout rl_total;
    @BindView(R.id.fragment_sn_banner_menu)
    RelativeLayout rl_menu;
    @BindView(R.id.fragment_sn_banner_search)
    LinearLayout ll_search;
    @BindView(R.id.fragment_sn_banner_cart_iv)
    ImageView iv_cart;
    /**
     * The number badge on the cart icon; it is created in init and updated by setCartNum.
     */
    private Badge badgeView;

    /**
     * Parallel to mList: the entry at index i is the image URL of mList.get(i).
     */
    private List<String> list_url;

    private List<SNBannerPo> mList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view already exists, it is returned unchanged, so listeners and lists are not
        // created twice.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_sn_banner, container, false);
            ButterKnife.bind(this, mView);
            init();
        }
        return mView;
    }

    private void init() {
        // Attaches the badge to the cart icon; the numeric arguments are passed through to
        // MyProtocol.getBadgeView as they stand.
        badgeView = MyProtocol.getBadgeView(8, 10.0F, 0.0F, iv_cart);
        mList = new ArrayList<>();
        list_url = new ArrayList<>();
        // The banner area is half as tall as the display is wide; for example, a 1080-pixel-wide
        // display gives a height of 540.
        int height = Util.getDisplayWidth(BaseActivity.myActivity) / 2;
        Util.setViewHeight(rl_total, height);
        // Slides change every 3000 milliseconds while autoplay runs.
        banner.setImageLoader(new GlideImageLoader())
                .setDelayTime(3000)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // The position maps straight into mList because list_url was built from
                        // mList in the same order.
                        SNBannerPo po = mList.get(position);
                        if (BaseActivity.isClickable()) {
                            if (po != null) {
                                // Only items whose relate_type is "0" respond, opening a web page
                                // at relate_param with the given title; any other type does
                                // nothing.
                                if ("0".equals(po.getRelate_type())) {
                                    BaseActivity.startWebActivity(po.getRelate_param(), "苏宁商城");
                                }
                            }
                        }
                    }
                });

        // Each of the three shortcuts opens the same activity and differs only in which boolean
        // extra is set: menu, search or cart.
        rl_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseActivity.myActivity, SuNingActivity.class);
                intent.putExtra("menu", true);
                intent.putExtra("from", "home");
                startActivity(intent);
            }
        });

        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseActivity.myActivity, SuNingActivity.class);
                intent.putExtra("search", true);
                intent.putExtra("from", "home");
                startActivity(intent);
            }
        });

        iv_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseActivity.myActivity, SuNingActivity.class);
                intent.putExtra("cart", true);
                intent.putExtra("from", "home");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay follows the fragment's visibility: it starts here and stops in onStop.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    /**
     * A null or empty list is ignored, so the banner keeps showing its previous slides.
     */
    public void setData(List<SNBannerPo> list) {
        if (list != null && list.size() != 0) {
            mList.clear();
            mList.addAll(list);
            list_url.clear();
            // Rebuilt from scratch so that its indices stay in line with mList.
            for (SNBannerPo po : mList) {
                list_url.add(po.getImg_url());
            }
            banner.setImages(list_url);
            banner.start();
        }
    }

    /**
     * A blank value shows 0; a number such as "3" shows 3; a non-numeric value such as "x" throws
     * NumberFormatException, which is caught, and the badge falls back to 0.
     */
    public void setCartNum(String num) {
        try {
            if (StringUtil.isBlank(num)) {
                badgeView.setBadgeNumber(0);
            } else {
                badgeView.setBadgeNumber(Integer.parseInt(num));
            }
        } catch (Exception e) {
            badgeView.setBadgeNumber(0);
            e.printStackTrace();
        }
    }
}
