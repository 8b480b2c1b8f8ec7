/*
 * Shows the home page's image carousel, with a row of indicator dots under it, and turns a tap on
 * a slide into an analytics event and a screen opened according to that slide's pic_type.
 * onCreateView inflates and binds the layout once, sets a first banner height from the screen
 * width and wires the indicator and banner listeners. setData later fills the shared lists, starts
 * the carousel and then resizes the banner from the first image's aspect ratio. Auto-play follows
 * onStart and onStop.
 */
package com.brivivan.sandlife.activity.view.fragment.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.model.po.home.HomeBannerPo;
import com.brivivan.sandlife.activity.util.DisplayUtil;
import com.brivivan.sandlife.activity.util.ImageSizeTask;
import com.brivivan.sandlife.activity.util.IndicatorUtil;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.MenuThirdFloorActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.fragment.main.discovery.ArticalDetailFragment;
import com.brivivan.sandlife.activity.view.fragment.main.discovery.ZoneGoodListFragment;
import com.brivivan.sandlife.activity.view.fragment.sandmall.GoodDetailFragment;
import com.brivivan.sandlife.activity.view.widget.GlideImageLoader;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeBannerFragment extends BaseFragment {
    @BindView(R.id.layout_home_banner_rl)
    LinearLayout rl_total;
    @BindView(R.id.layout_home_banner_vp)
    Banner banner;
    @BindView(R.id.layout_home_banner_ll)
    LinearLayout ll_point;
    @BindView(R.id.rl_banner)
    RelativeLayout rl_banner;

    /**
     * Banner records in display order; the click listener indexes this list by slide position, so
     * it must stay parallel to list_url.
     */
    private final List<HomeBannerPo> mList = new ArrayList<>();
    private final List<String> list_url = new ArrayList<>();
    private final IndicatorUtil indicatorUtil = new IndicatorUtil();
    /**
     * Cached root view, so a second onCreateView returns the same bound views instead of inflating
     * and binding again.
     */
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding and init run only on the first call, so the listeners and indicator are set up
        // once per fragment instance.
        if (null == mView) {
            mView = inflater.inflate(R.layout.layout_home_banner, container, false);
            ButterKnife.bind(this, mView);
            init();
        }
        return mView;
    }

    private void init() {
        //动态修改 banner 的大小
        ViewGroup.LayoutParams lp = rl_banner.getLayoutParams();
        // Starting height is the screen width minus twice the 10 dp margin, divided by 3.77; e.g.
        // a 1080 px screen with a 30 px margin gives (1080 - 60) / 3.77 ≈ 270.5, cast to 270.
        int           width = (int) (((Util.getDisplayWidth(getActivity())) - Util.dp2Px(getActivity(), 10.0F) * 2) / 3.77);
        lp.height = width;
        rl_banner.setLayoutParams(lp);

        initIndicator();
        initBanner();
    }

    private void initIndicator() {
        // Dots are drawn into ll_point; setData later creates one dot per image through
        // initIndicator.
        indicatorUtil.setLinearLayout(ll_point)
                .setSize(5, 10, 2)
                .setDrawable(R.mipmap.dot_banner_default, R.mipmap.dot_home_selected);
    }

    private void initBanner() {
        banner.setBannerStyle(0);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted dot on the slide that is now showing.
                indicatorUtil.setInitIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Slides advance by themselves with a delay of 2600 between pages once startAutoPlay runs.
        banner.setImageLoader(new GlideImageLoader())
                .setDelayTime(2600)
                .setOnBannerListener(position -> {
                    //点击banner后，上传友盟事件
                    HomeBannerPo homeBannerPo = mList.get(position);
                    // The analytics event is sent before the isClickable check, so every tap is
                    // recorded even when navigation is then skipped.
                    Map<String, String> map = new HashMap<>();
                    map.put("title", homeBannerPo.getTitle());
                    map.put("link_url", homeBannerPo.getLink_url());
                    map.put("pic_type", homeBannerPo.getPic_type());
                    map.put("link_origin", homeBannerPo.getLink_origin());
                    map.put("banner", "title->"+homeBannerPo.getTitle()+"Link_url->"+homeBannerPo.getLink_url());
                    MyProtocol.UMaccount("hoem_banner_click",map);
                    //跳转 其他链接
                    if (BaseActivity.isClickable()) {
                        if (null == homeBannerPo) {
                            return;
                        }
                        // link_url carries different things depending on pic_type: an article,
                        // product or section id, a web address, or a category id.
                        String id = homeBannerPo.getLink_url();
                        String title = homeBannerPo.getTitle();
                        String link_origin = homeBannerPo.getLink_origin();
                        // Any pic_type not listed here, or a null one, does nothing.
                        switch (homeBannerPo.getPic_type() == null ? "" : homeBannerPo.getPic_type()) {
                            case "article":
                                // 文章
                                ArticalDetailFragment.actionStartFromArtical(homeBannerPo.getLink_origin(), id, title);
                                break;
                            // Products are opened with the id prefixed by "z:", and the fixed
                            // label is passed as the source of the visit.
                            case "sku":
                                // 商品
                                GoodDetailFragment.actionStart("z:" + id, title, "首页banner");
                                break;
                            case "special":
                                // 专区
                                ZoneGoodListFragment.actionStart(id, title);
                                break;
                            // Both of these types open the same plain web page.
                            case "h5":
                            case "link":
                                // h5 页面
                                BaseActivity.startWebActivity(id, title);
                                break;
                            case "active":
                                // 交互页
                                BaseActivity.startShareWebActivity(id, title);
                                break;
                            // Categories open MenuThirdFloorActivity with the id as catId and
                            // hideMenu set to true.
                            case "cat":
                                //分类
                                Map<String, Object> catParams = new HashMap<>();
                                catParams.put("catId", id);
                                catParams.put("hideMenu", true);

                                IntentUtil.startActivity(MenuThirdFloorActivity.class, catParams);

                                break;
                        }
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-play runs only between onStart and onStop, so slides stop moving while the fragment
        // is not visible.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    public void setData(List<HomeBannerPo> data) {
        // A null or empty list is ignored and the slides already shown stay in place.
        if (data != null && data.size() > 0) {
            mList.clear();
            mList.addAll(data);

            list_url.clear();
            for (HomeBannerPo banner : mList) {
                list_url.add(banner.getImageUrl());
            }

            if (list_url != null && list_url.size() > 0) {
                // Dot count equals image count; e.g. four banners give four dots.
                indicatorUtil.initIndicator(list_url.size());
                banner.setImages(list_url);
                banner.start();
                // get() waits on a worker thread until the first image is downloaded. The banner
                // height is then recalculated on the main thread from that image's aspect ratio.
                try {
                    ImageSizeTask imageSizeTask = new ImageSizeTask();
                    imageSizeTask.execute(list_url.get(0));
                    // get() blocks until the image has loaded, so the wait happens on a separate
                    // thread rather than the UI thread.
                    new Thread(() -> {
                        try {
                            Bitmap bitmap = imageSizeTask.get();
                            int widths = bitmap.getWidth();
                            int heights = bitmap.getHeight();
                            // Height-to-width ratio of the first image; e.g. a 750 x 200 image
                            // gives 0.2667, and a 1080 px screen less 24 px makes 1056 × 0.2667 ≈
                            // 281.6, rounded to 282.
                            float heightFloat = (float) heights / (float) widths;
                            // Layout params may only be changed on the main thread, so the resize
                            // is posted to the view.
                            rl_banner.post(() -> {
                                try {
                                    float bannerHeight = (DisplayUtil.getScreenWidthPx(getContext()) - DisplayUtil.dip2px(getContext(), 8)) * heightFloat;
                                    ViewGroup.LayoutParams layoutParams = rl_banner.getLayoutParams();
                                    layoutParams.height = Math.round(bannerHeight);
                                    rl_banner.setLayoutParams(layoutParams);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                        } catch (Exception e) {
                            // On a failed load the error is only printed and the banner keeps the
                            // height set in init.
                            e.printStackTrace();
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
