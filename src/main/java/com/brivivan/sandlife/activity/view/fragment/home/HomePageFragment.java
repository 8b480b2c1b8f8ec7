/*
 * Builds the home screen from one home-data response and keeps it live while the user scrolls. On
 * the first onCreateView the layout is inflated and bound, and init() creates the presenter and
 * adds one child fragment per section container. refresh() asks the presenter for the city list
 * when no city is chosen, and for home data otherwise. The presenter answers through setCityList,
 * which then loads home data, and through setHomeData, which hands each part of HomeDataPo to its
 * section and hides sections that have nothing to show. Pull-to-refresh goes through MyHandler,
 * scroll listeners drive the title fade, the indicator and the floating ad, and a Runnable rotates
 * hot search words.
 */
package com.brivivan.sandlife.activity.view.fragment.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.HomePageContract;
import com.brivivan.sandlife.activity.model.po.GuidePo;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.model.po.home.HomeBannerPo;
import com.brivivan.sandlife.activity.model.po.home.HomeCityPo;
import com.brivivan.sandlife.activity.model.po.home.HomeCitySelPo;
import com.brivivan.sandlife.activity.model.po.home.HomeDailyOrNewUserPushPo;
import com.brivivan.sandlife.activity.model.po.home.HomeDataPo;
import com.brivivan.sandlife.activity.model.po.home.HomeFloorPo;
import com.brivivan.sandlife.activity.model.po.home.HomeMenuIconPo;
import com.brivivan.sandlife.activity.model.po.home.HomeMenuV2Po;
import com.brivivan.sandlife.activity.model.po.home.HomeQualityLifeGuidePo;
import com.brivivan.sandlife.activity.model.po.home.HomeRecommendPo;
import com.brivivan.sandlife.activity.model.po.home.HomeReportPo;
import com.brivivan.sandlife.activity.model.po.home.HomeSuspendBean;
import com.brivivan.sandlife.activity.model.po.home.LifeScenePo;
import com.brivivan.sandlife.activity.model.po.home.MiddlewarePo;
import com.brivivan.sandlife.activity.model.po.home.ShowcasePo;
import com.brivivan.sandlife.activity.util.DisplayUtil;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.util.SpUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.TimeUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.MenuSearchActivity;
import com.brivivan.sandlife.activity.view.activity.codepay.PayCodeActivity;
import com.brivivan.sandlife.activity.view.activity.login.UserLoginActivity;
import com.brivivan.sandlife.activity.view.activity.qrcode.CaptureActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.base.BaseWebActivity;
import com.brivivan.sandlife.activity.view.fragment.main.MainFragment;
import com.brivivan.sandlife.activity.view.widget.GuideDialog;
import com.brivivan.sandlife.activity.view.widget.HomeCityPopWindow;
import com.brivivan.sandlife.activity.view.widget.NewNestedScrollView;
import com.brivivan.sandlife.activity.view.widget.refresh.RefreshRedHeader;
import com.brivivan.sandlife.activity.view.widget.refresh.RefreshRedLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//App-Home-Fragment
public class HomePageFragment extends BaseFragment implements HomePageContract.HomeView {
    /**
     * Sized in inintLocalLife and filled by setLocalLife; a tap opens the first middleware entry.
     */
    @BindView(R.id.iv_shanghu)
    ImageView iv_shanghu;
    @BindView(R.id.iv_shangquan)
    ImageView iv_shangquan;
    @BindView(R.id.layout_zhengpin_zhiying_oblalor)
    FrameLayout fl_zhengping_zhiying_oblalor;
    /**
     * Added to the fl_zhengping_zhiying_oblalor container in init and fed by
     * setHomeCertifiedDirectSandFragment with either the new-user push or the daily push.
     */
    private HomeCertifiedDirectOblaLorFragment mHomeCertifiedDirectOblaLorFragment;
    @BindView(R.id.ll_local_life)
    LinearLayout ll_local_life;
    /**
     * Request code checked in onActivityResult; when it comes back with RESULT_OK the guide
     * dialog's URL is opened.
     */
    public static final int ADV_LOGIN_CODE = 1000;
    /**
     * Fed by getQualityLifeGuide, which calls setData on it, so initQualityLifeGuideFragment must
     * have created it before that call.
     */
    private HomeQualityLifeGuideFragment homeQualityLifeGuideFragment;
    @BindView(R.id.layout_home_quality_life_guide)
    FrameLayout fl_quality_life_guide;
    @BindView(R.id.home_yituoer_ll)
    LinearLayout home_yituoer_ll;

    @BindView(R.id.yituoer_left)
    ImageView yituoerLeftImage;
    @BindView(R.id.yituoer_right_top)
    ImageView yituoerRightTop;
    @BindView(R.id.yituoer_right_bottom)
    ImageView yituoerBottomImage;

    /**
     * Last list passed to setLocalLife, stored even when null or empty; the two local-life click
     * handlers read it at tap time, so a tap always uses the most recent data.
     */
    private List<MiddlewarePo> mMiddlewarePoList;
    @BindView(R.id.adImage)
    ImageView adImage;
    private final int HOME_YITUOER_LL = R.id.home_yituoer_ll;
    /**
     * Title background alpha, 0 to 255, and the on-screen top of fl_daily_or_new_user_push that it
     * is computed from; both are rewritten on every scroll event.
     */
    private double alpha;
    private int diy;
    @BindView(R.id.layout_home_city)
    LinearLayout layout_home_city;
    @BindView(R.id.iv_home_city)
    ImageView iv_home_city;
    @BindView(R.id.tv_home_city)
    TextView tv_home_city;
    @BindView(R.id.tv_home_city1)
    TextView tv_home_city1;
    @BindView(R.id.layout_home_page_title_bg)
    LinearLayout ll_title;
    @BindView(R.id.layout_home_page_title_bg1)
    LinearLayout ll_title1;
    @BindView(R.id.layout_home_page_iv_scan)
    ImageView iv_scan;
    @BindView(R.id.layout_home_page_title_scan)
    RelativeLayout rl_scan;
    @BindView(R.id.layout_home_page_title_search)
    LinearLayout ll_search;
    @BindView(R.id.search_location_ll)
    LinearLayout search_location_ll;
    @BindView(R.id.search_show_tv)
    TextView search_show_tv;
    @BindView(R.id.search_show_tv1)
    TextView search_show_tv1;
    @BindView(R.id.search_tv)
    TextView search_tv;
    @BindView(R.id.layout_home_page_title_coupon)
    LinearLayout llTitleCoupon;
    @BindView(R.id.layout_home_page_sv)
    NewNestedScrollView sv;

    /**
     * 1 once the half slide-out of adImage has started, 0 again when scrolling goes IDLE; it keeps
     * repeated DRAG/SCROLLING callbacks from restarting the slide.
     */
    private int isTuozhuai = 0;
    @BindView(R.id.layout_home_page_banner)
    FrameLayout fl_banner;
    @BindView(R.id.tv_bottom)
    TextView tv_bottom;
    /**
     * adImage is shown only when both flags are true: the latest home data had a suspended ad, and
     * the scroll position is past 600.
     */
    private boolean isHaveSuspende = false;
    private boolean scrollYBig = false;
    @BindView(R.id.layout_daily_or_new_user_push)
    FrameLayout fl_daily_or_new_user_push;
    @BindView(R.id.layout_home_icon_new)
    FrameLayout fl_home_icon_new;
    @BindView(R.id.layout_home_page_icon_recommend)
    FrameLayout fl_icon_recommend;
    @BindView(R.id.layout_home_page_icon_line)
    FrameLayout fl_icon_line;
    @BindView(R.id.layout_home_page_icon)
    FrameLayout fl_icon;
    @BindView(R.id.layout_home_page_report)
    FrameLayout fl_report;
    @BindView(R.id.layout_home_page_recommend)
    FrameLayout fl_recommend;
    @BindView(R.id.layout_home_page_floor)
    FrameLayout fl_floor;
    @BindView(R.id.layout_home_page_indicator)
    FrameLayout fl_indicator;
    /**
     * Reused buffers for getLocationOnScreen, so each scroll event allocates no new arrays.
     */
    private final int[] floorLocation = new int[2];
    private final int[] iconLocation = new int[2];
    @BindView(R.id.layout_home_page_refreshLayout)
    RefreshRedLayout refreshLayout;
    HomeCityPopWindow homeCityPopWindow;

    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    /**
     * Found by id again on each onCreateView; it shows the loading GIF until setHomeData swaps it
     * for iv_bg.
     */
    ImageView iv_home_lodding;
    private HomeDailyOrNewUserPushFragment homeDailyOrNewUserPushFragment;
    private HomeBannerFragment bannerFragment;
    private HomeIconNewFragment homeIconNewFragment;
    private HomeIconRecommendFragment iconRecommendFragment;
    private HomeIconLineFragment iconLineFragment;
    private HomeIconFragment iconFragment;
    private HomeReportFrgment reportFrgment;
    private HomeShopTabFragment tabFragment;
    private HomeRecommendFragment recommendFragment;
    @BindView(R.id.yx_ll)
    LinearLayout yx_ll;
    @BindView(R.id.yx_one_img)
    ImageView yx_one_img;
    @BindView(R.id.yx_two_img)
    ImageView yx_two_img;
    /**
     * piclist from the latest home data; the two yx image handlers read entries 0 and 1 from it
     * when tapped.
     */
    private List<HomeSuspendBean> mPiceListData;

    private HomePageContract.Presenter mPresenter;
    private PopupWindow popupWindow;
    private Intent intent;
    /**
     * Child fragment manager that all section fragments are added to.
     */
    private FragmentManager mManager;

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }
    /**
     * Root view cached across onCreateView calls, so binding, init() and the child fragments are
     * set up only once per fragment instance.
     */
    private View mView;
    /**
     * Builds or reuses the root view, then starts a data refresh and shows the loading GIF on
     * every call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(mView== null) {
            mView = inflater.inflate(R.layout.layout_home_page,container,false);
            ButterKnife.bind(this, mView);
            init();
        }
        Util.print("HomePage->onCreateView refresh;mCityChooseId:" + Protocol.mCityChooseId + "refreshInfo:" + BaseActivity.refreshInfo);
        // Runs on every view creation, even when the cached view is reused, so coming back to the
        // fragment reloads its data.
        refresh();

        iv_home_lodding = mView.findViewById(R.id.iv_home_lodding);
        iv_home_lodding.setVisibility(View.VISIBLE);
        iv_bg.setVisibility(View.GONE);
        GlideUtil.loadGif(iv_home_lodding,R.drawable.home_lodding);
        // Each call registers a fresh one-shot layout listener that places the ad once its size is
        // known.
        setAdLocation();
        return mView;
    }

    /**
     * Pins adImage to the right edge, 250 px above the bottom of the screen. For example, on a
     * 1080×2340 screen a 200×200 ad gets leftMargin 880 and topMargin 1890. The listener removes
     * itself after the first layout pass so the margins are not recomputed on later layouts.
     */
    public void setAdLocation() {
        int screenHightPx = DisplayUtil.getScreenHightPx(getContext());
        int screenWidthPx = DisplayUtil.getScreenWidthPx(getContext());

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adImage.getLayoutParams();
        adImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = adImage.getWidth();
                int height = adImage.getHeight();

                layoutParams.leftMargin = screenWidthPx - width;
                layoutParams.topMargin = screenHightPx - height - 250;

                adImage.setLayoutParams(layoutParams);
                if (scrollYBig && isHaveSuspende) {
                    adImage.setVisibility(View.VISIBLE);
                } else {
                    adImage.setVisibility(View.GONE);
                }

                adImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });

        // Reads mAdImageData at tap time; setHomeData fills it when the response has a suspended
        // entry.
        adImage.setOnClickListener(v -> {
            BaseActivity.startWebActivity(mAdImageData.getUrl(), mAdImageData.getTitle());
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Util.print("HomePage->onResume refresh;mCityChooseId:" + Protocol.mCityChooseId + "refreshInfo:" + BaseActivity.refreshInfo);
        // setHomeData sets refreshInfo back to false, so a resume reloads only when some other
        // code has raised the flag since the last load.
        if (BaseActivity.refreshInfo) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the hot-word rotation, which otherwise keeps reposting itself every 3 s on
        // mHandler.
        mHandler.removeCallbacks(mRunnable);
    }

    MainFragment mainFragment;

    /**
     * setCityList calls mainFragment.setLastTab() without a null check, so this must be set before
     * a city-list response arrives.
     */
    public void setMainFragment(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    /**
     * Sends the stored coordinates, or the built-in defaults when none are stored under
     * "Latitude"/"Longitude", as strings with the provider tag "amap"; the answer comes back
     * through setCityList.
     */
    public void getCityList() {
        Util.print("HomePage->getCityList");
        double latitude = SpUtil.getInstance().get("Latitude", 31.248618);
        double longitude = SpUtil.getInstance().get("Longitude", 121.487942);
        mPresenter.getCityList("amap", longitude + "", latitude + "");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Status bar gets dark icons and the red color, and the navigation bar turns white;
        // fitsSystemWindows keeps content below the status bar.
        mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .statusBarColor(R.color.cFF4743);
        mImmersionBar.fitsSystemWindows(true);
        mImmersionBar.init();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Util.print("HomePage->onHiddenChanged refresh;mCityChooseId:" + Protocol.mCityChooseId + "refreshInfo:" + BaseActivity.refreshInfo + ";hidden:" + hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Util.print("HomePage->setUserVisibleHint isVisibleToUser" + isVisibleToUser);
    }

    /**
     * Loads home data for Protocol.mCityChooseId. The user code is an empty string when nobody is
     * logged in, and the result arrives in setHomeData.
     */
    private void getHomeData() {
        double latitude = SpUtil.getInstance().get("Latitude", 31.248618);
        double longitude = SpUtil.getInstance().get("Longitude", 121.487942);
        Util.print("HomePage->getHomeData");
        UserLoginResultPo userLoginResultPo = BaseActivity.getCurrentUser();
        String userCode = "";
        if (userLoginResultPo != null) {
            userCode = userLoginResultPo.getCode();
        }
        mPresenter.getHomeData(Protocol.mCityChooseId, "amap", longitude + "", latitude + "", userCode);
    }

    /**
     * Order matters here: mManager and mPresenter must exist before the init* steps that add
     * fragments and install handlers. initFloorFragment must also run before initIndicator, which
     * links the indicator to tabFragment.
     */
    private void init() {
        mManager = getChildFragmentManager();
        mPresenter = HomePageContract.getPresenter().setHomeView(this);
        initRefreshLayout();
        initTitle();
        initHomeCertifiedOblaLorFragment();
        initBannerFrgament();
        initIconNewFragment();
        initIconRecommendFragment();
        initIconLineFragment();
        initIconFragment();
        initReportFragment();
        inintLocalLife();
        initFloorFragment();
        initIndicator();
        //获取弹窗提示信息
        mPresenter.setGuideDialogView().getGuideDialog();
    }

    /**
     * Horizontal drags, such as swiping the banner, are not taken as a pull to refresh.
     */
    private void initRefreshLayout() {
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull is ignored while a refresh is still running; message 1 clears isComplete,
                // and refreshComplete sets it again.
                if (isComplete) {
                    mPresenter.clearData();
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Loading more at the bottom only pages the floor tab list.
                tabFragment.loadMoreData();
            }
        });

        refreshLayout.getRefreshHeader().setListener(new RefreshRedHeader.onUIPositionChangeListener() {
            @Override
            public void onRefresh() {
                // While the refresh header is pulled or refreshing, the alternate title bar
                // replaces the normal one; onFinish restores it.
                ll_title.setVisibility(View.GONE);
                // ll_title1 is the alternate title bar that also shows the city name and hot word,
                // so both bars carry the same text.
                ll_title1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                ll_title.setVisibility(View.VISIBLE);
                ll_title1.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Simulates a tap on layout_home_city for callers outside this fragment; it does nothing
     * before the views are bound.
     */
    public void clickCityList() {
        if (layout_home_city != null) {
            layout_home_city.performClick();
        }
    }

    /**
     * Scrolls back to the top first. With no chosen city it fetches the city list, and setCityList
     * then chains into getHomeData; otherwise it loads home data directly.
     */
    private void refresh() {
        Util.print("HomePage->refresh;mCityChooseId->" + Protocol.mCityChooseId);
        if (sv != null) {
            sv.scrollTo(0, 0);
        }
        if (TextUtils.isEmpty(Protocol.mCityChooseId)) {
            getCityList();
        } else {
            getHomeData();
        }
    }

    private boolean isComplete = true;

    /**
     * Static, taking the fragment as an argument, so MyHandler can call it through its weak
     * reference. It runs both from handler message 2 and from setHomeData, and whichever comes
     * first closes the refresh header.
     */
    private static void refreshComplete(HomePageFragment fragment) {
        fragment.isComplete = true;
        fragment.refreshLayout.refreshComplete();
    }

    /**
     * Holds the fragment weakly, so pending delayed messages do not keep it alive; messages are
     * dropped once the fragment is gone.
     */
    private static class MyHandler extends android.os.Handler {
        private final WeakReference<HomePageFragment> weakReference;

        MyHandler(HomePageFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HomePageFragment fragment = weakReference.get();
            if (fragment != null) {
                // A pull at t=0 posts message 1, which reloads data and marks the refresh busy,
                // then schedules message 2 for t=1500 ms. The header therefore closes after 1.5 s
                // at the latest, or sooner if setHomeData runs first.
                switch (msg.what) {
                    case 1:
                        Util.print("HomePage->handleMessage;refresh->" + Protocol.mCityChooseId);
                        fragment.refresh();
                        fragment.isComplete = false;
                        sendEmptyMessageDelayed(2, 1500);
                        break;
                    case 2:
                        refreshComplete(fragment);
                        break;
                }
            }
        }
    }

    private final MyHandler handler = new MyHandler(this);

    /**
     * initPopWindow has to run first, because the location click handler calls
     * homeCityPopWindow.show().
     */
    private void initTitle() {
        initPopWindow();
        search_location_ll.setOnClickListener(v -> {
            iv_home_city.setImageResource(R.mipmap.icon_arrow_black_up);
            homeCityPopWindow.show();
        });
        // Opens search with the hot word currently displayed as keyWord and isSearch "0"; the
        // search button below sends the same map with isSearch "1".
        ll_search.setOnClickListener(v -> {
            Map<String, Object> map = new HashMap<>();
            map.put("type", "home");
            map.put("isSearch", "0");
            CharSequence text = search_show_tv1.getText();
            map.put("keyWord", text);
            IntentUtil.startActivity(MenuSearchActivity.class, map);
            //友盟统计
            MyProtocol.UMaccount("home_search");
        });
        iv_scan.setImageResource(R.mipmap.home_scanner);
        // The click is counted before the login check, so taps by logged-out users are counted
        // too; those users are sent to login instead of seeing the menu.
        rl_scan.setOnClickListener((v) -> {
            MyProtocol.UMaccount("扫一扫点击次数");
            if (isNotLogin()) {
                return;
            }
            showPopupWindow();
        });

        search_tv.setOnClickListener(v -> {
            Map<String, Object> map = new HashMap<>();
            map.put("type", "home");
            map.put("isSearch", "1");
            CharSequence text = search_show_tv1.getText();
            map.put("keyWord", text);
            IntentUtil.startActivity(MenuSearchActivity.class, map);
        });
        llTitleCoupon.setOnClickListener(v -> BaseActivity.startWebActivity(Protocol.weburl_home_coupon));

        yx_one_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each image opens the URL at its fixed index, 0 or 1, in the list from the latest
                // home data.
                BaseActivity.startWebActivity(mPiceListData.get(0).getUrl());
            }
        });
        yx_two_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.startWebActivity(mPiceListData.get(1).getUrl());
            }
        });
    }

    /**
     * Next index into arrSearchHot for mRunnable; it wraps to 0 at the end of the list.
     */
    int searchIndex = 0;
    private void initPopWindow() {
        // The arrow flips up when the location bar opens the popup and back down here on any
        // dismissal.
        homeCityPopWindow = new HomeCityPopWindow(layout_home_city,new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_home_city.setImageResource(R.mipmap.icon_arrow_black_down);
            }
        });
        homeCityPopWindow.setOnItemClickListener(new HomeCityPopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(HomeCityPo homeCityPo, int position) {
                // The id is stored globally, so later refresh() calls take the getHomeData branch.
                // Both title bars get the city name, and home data reloads right away.
                homeCityPopWindow.setPosition(homeCityPo.getId());
                Protocol.mCityChooseId = homeCityPo.getId();
                tv_home_city.setText(homeCityPo.getName());
                tv_home_city1.setText(homeCityPo.getName());
                if (mainFragment != null) {
                    mainFragment.setLastTab();
                }
                getHomeData();
            }
        });
    }

    /**
     * Presenter callback with the resolved city: it fills the popup, adopts the response's city id
     * as the chosen city, shows its name in both title bars, then loads home data for it.
     */
    @Override
    public void setCityList(HomeCitySelPo po) {
        homeCityPopWindow.setData(po);
        Protocol.mCityChooseId = po.getCity_id();
        tv_home_city.setText(po.getCity(po.getCity_id()));
        tv_home_city1.setText(po.getCity(po.getCity_id()));
        mainFragment.setLastTab();
        getHomeData();
    }

    /**
     * Returns true and opens the login screen when there is no current user; the scan handler
     * checks this before showing the scan menu.
     */
    private boolean isNotLogin() {
        if (BaseActivity.getCurrentUser() == null) {
            intent = new Intent(BaseActivity.myActivity, UserLoginActivity.class);
            startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Builds the 118 dp wide menu once and reuses it; each tap on the scan icon toggles it,
     * dismissing it if it is showing and dropping it below iv_scan otherwise.
     */
    private void showPopupWindow() {
        if (popupWindow == null) {
            View view = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.layout_home_pop, null, false);
            popupWindow = new PopupWindow(view, Util.dp2Px(getContext(), 118), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Scanning needs both a login and camera permission; if either check fails, the menu
            // stays open and nothing starts.
            view.findViewById(R.id.layout_home_page_shop_sao).setOnClickListener(v -> {
                if (BaseActivity.isNotLogin()) {
                    return;
                }

                if (!BaseActivity.myActivity.checkCameraPermission()) {
                    return;
                }

                IntentUtil.startActivity(CaptureActivity.class);
                popupWindow.dismiss();
            });
            view.findViewById(R.id.layout_home_page_shop_pay).setOnClickListener(v -> {
                if (BaseActivity.isNotLogin()) {
                    return;
                }
                PayCodeActivity.actionStart();
                popupWindow.dismiss();
            });
        }

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(iv_scan, 10, 22, Gravity.END);
        }
    }

    /**
     * Central presenter callback. It clears refreshInfo and closes the refresh header even when po
     * is null, and in that case returns early with the loading GIF still showing. Otherwise each
     * section gets its slice of the response.
     */
    @Override
    public void setHomeData(HomeDataPo po) {
        BaseActivity.refreshInfo = false;

        refreshComplete(this);
        if (po == null) {
            return;
        }
        tv_bottom.setVisibility(View.VISIBLE);

        setHomeCertifiedDirectSandFragment(po);
        setBanner(po.getCarousel());
        setMenuIconNew(po);

        getReport(po.getDaily());
        setYiTuoEr(po.getLife_scene());
        setLocalLife(po.getMiddleware());
        getFloor(po.getCate_goods());

        // A missing suspended entry hides the ad; mAdImageData then keeps whatever an earlier
        // response set.
        isHaveSuspende = po.getSuspended() != null;
        Util.print("setHomeData=========== " + isHaveSuspende);
        if (po.getSuspended() != null) {

            mAdImageData = po.getSuspended();
            GlideUtil.loadImage(adImage, po.getSuspended().getImgurl());
        } else {
            adImage.setVisibility(View.GONE);
        }

        // Expects piclist to be non-null here; the two yx images take entries 0 and 1.
        if (!po.getPiclist().isEmpty()) {
            yx_ll.setVisibility(View.VISIBLE);
            mPiceListData = po.getPiclist();
            GlideUtil.loadImage(yx_one_img, po.getPiclist().get(0).getImgurl());
            GlideUtil.loadImage(yx_two_img, po.getPiclist().get(1).getImgurl());
        } else {
            yx_ll.setVisibility(View.GONE);
        }

        // Cancels any pending rotation before posting a new one, so only one chain runs. New words
        // are appended to those already collected, and the first swap happens 3 s later.
        if (po.getHot() != null && !po.getHot().isEmpty()) {
            mHandler.removeCallbacks(mRunnable);
            arrSearchHot.addAll(po.getHot());
            mHandler.postDelayed(mRunnable, 3000);
        }

        // Swaps the loading GIF for the real background once data has been applied.
        iv_home_lodding.setVisibility(View.GONE);
        iv_bg.setVisibility(View.VISIBLE);
    }

    /**
     * Suspended ad from the latest response; null until one arrives, and the slide animations skip
     * work while it is null.
     */
    private HomeSuspendBean mAdImageData;

    /**
     * 正品直营杉德卡
     */
    private void initHomeCertifiedOblaLorFragment() {
        // commitNowAllowingStateLoss attaches the fragment synchronously, so its setData can be
        // called as soon as data arrives, even after state has been saved.
        mHomeCertifiedDirectOblaLorFragment = new HomeCertifiedDirectOblaLorFragment();
        mManager.beginTransaction().add(ID_ZHENGPIN_ZHIYING_OBLALOR, mHomeCertifiedDirectOblaLorFragment).commitNowAllowingStateLoss();
    }

    /**
     * Picks new_user_push when the response marks a new user and daily_push otherwise. The
     * container is hidden only when that push or its list is null; an empty list is still shown.
     */
    public void setHomeCertifiedDirectSandFragment(HomeDataPo po) {
        HomeDailyOrNewUserPushPo httpPo;
        if (po.isIs_new()) {
            httpPo = po.getNew_user_push();
        } else {
            httpPo = po.getDaily_push();
        }

        if (httpPo == null || httpPo.getList() == null) {
            fl_zhengping_zhiying_oblalor.setVisibility(View.GONE);
            return;
        }
        mHomeCertifiedDirectOblaLorFragment.setData(httpPo, po.isIs_new());
        fl_zhengping_zhiying_oblalor.setVisibility(View.VISIBLE);
    }

    //各模块容器 id
    private final int ID_ZHENGPIN_ZHIYING_OBLALOR = R.id.layout_zhengpin_zhiying_oblalor;
    private final int ID_FL_DAILY_OR_NEW_USER_PUSH = R.id.layout_daily_or_new_user_push;
    private final int ID_FL_BANNER = R.id.layout_home_page_banner;
    private final int ID_FL_HOME_ICON_NEW = R.id.layout_home_icon_new;
    private final int ID_FL_ICON_RECOMMEND = R.id.layout_home_page_icon_recommend;
    private final int ID_FL_ICON_LINE = R.id.layout_home_page_icon_line;
    private final int ID_FL_ICON = R.id.layout_home_page_icon;
    private final int ID_FL_REPORT = R.id.layout_home_page_report;
    private final int ID_FL_QUALITY_LIFE_GUIDE = R.id.layout_home_quality_life_guide;
    private final int ID_FL_RECOMMEND = R.id.layout_home_page_recommend;
    private final int ID_FL_FLOOR = R.id.layout_home_page_floor;
    private final int ID_FL_INDICATOR = R.id.layout_home_page_indicator;

    /**
     * Same choice between new-user and daily push as above, but aimed at fl_daily_or_new_user_push
     * and its own child fragment.
     */
    private void initHomeRecommendOrNewUserFragment() {
        homeDailyOrNewUserPushFragment = new HomeDailyOrNewUserPushFragment();
        mManager.beginTransaction().add(ID_FL_DAILY_OR_NEW_USER_PUSH, homeDailyOrNewUserPushFragment).commitNowAllowingStateLoss();
    }

    /**
     * 正品直营&新用户礼包
     *
     * @param po
     */
    public void setHomeRecommendOrNewUserFragment(HomeDataPo po) {
        HomeDailyOrNewUserPushPo httpPo;
        if (po.isIs_new()) {
            httpPo = po.getNew_user_push();
        } else {
            httpPo = po.getDaily_push();
        }

        if (httpPo == null || httpPo.getList() == null) {
            fl_daily_or_new_user_push.setVisibility(View.GONE);
            return;
        }
        homeDailyOrNewUserPushFragment.setData(httpPo, po.isIs_new());
        fl_daily_or_new_user_push.setVisibility(View.VISIBLE);
    }

    //Banner
    private void initBannerFrgament() {
        // Container stays hidden until setBanner gets a non-empty list.
        bannerFragment = new HomeBannerFragment();
        mManager.beginTransaction().add(ID_FL_BANNER, bannerFragment).commitNowAllowingStateLoss();
    }

    /**
     * Presenter callback and setHomeData step: an empty or null carousel hides the banner slot.
     */
    @Override
    public void setBanner(List<HomeBannerPo> list) {
        if (list == null || list.size() == 0) {
            fl_banner.setVisibility(View.GONE);
            return;
        }

        bannerFragment.setData(list);
        fl_banner.setVisibility(View.VISIBLE);
    }

    //图标Icon new
    private void initIconNewFragment() {
        // Hosts the menuV2 grid; setMenuIconNew decides whether it or the old icon grid is shown.
        homeIconNewFragment = new HomeIconNewFragment();
        mManager.beginTransaction().add(ID_FL_HOME_ICON_NEW, homeIconNewFragment).commitNowAllowingStateLoss();
    }

    /**
     * recommend feeds the icon line independently of the menus. menuV2 wins when non-empty;
     * otherwise the old menu is used. For example, an empty menuV2 with eight old entries shows
     * fl_icon and hides fl_home_icon_new, and both are hidden when both lists are empty.
     */
    private void setMenuIconNew(HomeDataPo po) {
        if (po == null) {
            fl_home_icon_new.setVisibility(View.GONE);
            fl_icon.setVisibility(View.GONE);
        }

        List<HomeMenuV2Po> menuV2 = po.getMenuV2();
        List<HomeMenuIconPo> oldMenu = po.getMenu();
        List<HomeMenuIconPo> recommend = po.getRecommend();
        if (recommend == null || recommend.isEmpty()) {
            fl_icon_line.setVisibility(View.GONE);
        } else {
            fl_icon_line.setVisibility(View.VISIBLE);
            iconLineFragment.setMenuIconLine(recommend, po.getRecommendLine());
        }
        if (menuV2 == null || menuV2.size() <= 0) {
            //没有新菜单时退回旧图标
            if (oldMenu == null || oldMenu.size() <= 0) {
                fl_home_icon_new.setVisibility(View.GONE);
                fl_icon.setVisibility(View.GONE);
            } else {
                fl_home_icon_new.setVisibility(View.GONE);
                fl_icon.setVisibility(View.VISIBLE);
                iconFragment.setMenuIcon(oldMenu);
            }

        } else {
            fl_home_icon_new.setVisibility(View.VISIBLE);
            fl_icon.setVisibility(View.GONE);
            homeIconNewFragment.setMenuIcon(menuV2);
        }
    }

    //图标Icon
    private void initIconRecommendFragment() {
        // Its container is shown or hidden only through setMenuIconRecommend.
        iconRecommendFragment = new HomeIconRecommendFragment();
        mManager.beginTransaction().add(ID_FL_ICON_RECOMMEND, iconRecommendFragment).commitNowAllowingStateLoss();
    }

    //图标Icon--跃动两项菜单
    private void initIconLineFragment() {
        iconLineFragment = new HomeIconLineFragment();
        mManager.beginTransaction().add(ID_FL_ICON_LINE, iconLineFragment).commitNowAllowingStateLoss();
    }

    //图标Icon
    private void initIconFragment() {
        iconFragment = new HomeIconFragment();
        mManager.beginTransaction().add(ID_FL_ICON, iconFragment).commitNowAllowingStateLoss();
    }

    /**
     * Presenter callback for the old icon grid; a null or empty list hides the container.
     */
    @Override
    public void setMenuIcon(List<HomeMenuIconPo> list) {
        //图标Icon
        if (list == null || list.size() == 0) {
            fl_icon.setVisibility(View.GONE);
            return;
        }


        fl_icon.setVisibility(View.VISIBLE);
        iconFragment.setMenuIcon(list);
    }

    /**
     * Presenter callback for fl_icon_recommend; a null or empty list hides the container.
     */
    @Override
    public void setMenuIconRecommend(List<HomeMenuIconPo> list) {
        //图标Icon-跃动两项菜单
        if (list == null || list.size() == 0) {
            fl_icon_recommend.setVisibility(View.GONE);
            return;
        }

        fl_icon_recommend.setVisibility(View.VISIBLE);
        iconRecommendFragment.setMenuIcon(list);
    }

    //快报
    private void initReportFragment() {
        reportFrgment = new HomeReportFrgment();
        mManager.beginTransaction().add(ID_FL_REPORT, reportFrgment).commitNowAllowingStateLoss();
        // Lets the report fragment hide or show its own container later, for example when it runs
        // out of items; the cancel callback does nothing here.
        reportFrgment.setCallBack(new HomeReportFrgment.IMessage() {
            //是否显示快报区域
            @Override
            public void isShow(boolean isShow) {
                if (isShow) {
                    fl_report.setVisibility(View.VISIBLE);
                } else {
                    fl_report.setVisibility(View.GONE);
                }
            }

            @Override
            public void cancleMessage(String shardID) {
            }
        });
    }

    /**
     * A null or empty daily list hides the report slot; otherwise the list is handed to the report
     * fragment.
     */
    @Override
    public void getReport(List<HomeReportPo> list) {
        if (list == null || list.size() == 0) {
            fl_report.setVisibility(View.GONE);
            return;
        }

        fl_report.setVisibility(View.VISIBLE);
        reportFrgment.setData(list);

    }

    /**
     * Runs only when a guide JSON is present. Logged-out users see the dialog every time; for
     * logged-in users the key TimeUtil.getSandString() plus the guide id is stored in
     * "sp_home_alert", and the dialog appears again only when that key changes.
     */
    @Override
    public void showGuideDialog() {
        if (StringUtil.isNotBlank(BaseActivity.guide_dialog_json)) {
            //未登錄則顯示
            if (BaseActivity.isNotLoginNoGotoLoginActivity()) {
                new GuideDialog(getActivity()).show();
            } else {
                //已登錄，同一彈窗只顯示一次
                GuidePo po = GsonUtil.create().fromJson(BaseActivity.guide_dialog_json, GuidePo.class);
                String save = SpUtil.getInstance().get("sp_home_alert", "");
                if (!TextUtils.equals(save, TimeUtil.getSandString() + po.getId())) {
                    new GuideDialog(getActivity()).show();
                    SpUtil.getInstance().put("sp_home_alert", TimeUtil.getSandString() + po.getId());
                }
            }
        }
    }

    /**
     * After a successful login started with ADV_LOGIN_CODE, opens the guide's URL if it has one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADV_LOGIN_CODE && resultCode == Activity.RESULT_OK) {
            if (StringUtil.isNotBlank(BaseActivity.guide_dialog_json)) {
                GuidePo po = GsonUtil.create().fromJson(BaseActivity.guide_dialog_json, GuidePo.class);
                String url = po.getUrl();
                if (StringUtil.isNotBlank(url)) {
                    // isBack is true only when the guide URL equals Protocol.weburl_jdH5.
                    BaseWebActivity.isBack = Protocol.weburl_jdH5.equals(url);
                    BaseActivity.startWebActivity(url, po.getTitle());
                }
            }
        }
    }

    //质量生活指南
    private void initQualityLifeGuideFragment() {
        // Its container stays hidden until getQualityLifeGuide receives a non-empty list.
        homeQualityLifeGuideFragment = new HomeQualityLifeGuideFragment();
        mManager.beginTransaction().add(ID_FL_QUALITY_LIFE_GUIDE, homeQualityLifeGuideFragment).commitNowAllowingStateLoss();
    }

    /**
     * A null po or a null or empty list hides the section; otherwise the whole po goes to the
     * child fragment.
     */
    public void getQualityLifeGuide(LifeScenePo po) {
        List<HomeQualityLifeGuidePo> list = po != null ? po.getList() : null;
        if (po == null || list == null || list.size() == 0) {
            fl_quality_life_guide.setVisibility(View.GONE);
            return;
        }
        fl_quality_life_guide.setVisibility(View.VISIBLE);
        homeQualityLifeGuideFragment.setData(po);
    }

    /**
     * Reads entries 0, 1 and 2 of the list for the three images. The click handlers read the list
     * again from lifeScenePo at tap time, so each opens the link and title of its own entry.
     */
    public void setYiTuoEr(LifeScenePo lifeScenePo) {
        List<HomeQualityLifeGuidePo> list = lifeScenePo != null ? lifeScenePo.getList() : null;
        if (lifeScenePo == null || list == null || list.size() == 0) {
            home_yituoer_ll.setVisibility(View.GONE);
            return;
        }

        home_yituoer_ll.setVisibility(View.VISIBLE);
        yituoerLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("title", lifeScenePo.getList().get(0).getName());
                map.put("url", lifeScenePo.getList().get(0).getLink());
                BaseActivity.startWebActivity(lifeScenePo.getList().get(0).getLink(), lifeScenePo.getList().get(0).getName());
            }
        });
        yituoerRightTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("title", lifeScenePo.getList().get(1).getName());
                map.put("url", lifeScenePo.getList().get(1).getLink());
                BaseActivity.startWebActivity(lifeScenePo.getList().get(1).getLink(), lifeScenePo.getList().get(1).getName());
            }
        });
        yituoerBottomImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("title", lifeScenePo.getList().get(2).getName());
                map.put("url", lifeScenePo.getList().get(2).getLink());
                BaseActivity.startWebActivity(lifeScenePo.getList().get(2).getLink(), lifeScenePo.getList().get(2).getName());
            }
        });
        GlideUtil.loadImage(yituoerLeftImage, lifeScenePo.getList().get(0).getImg(), R.mipmap.icon_zhanwei);
        GlideUtil.loadImage(yituoerRightTop, lifeScenePo.getList().get(1).getImg(), R.mipmap.icon_zhanwei);
        GlideUtil.loadImage(yituoerBottomImage, lifeScenePo.getList().get(2).getImg(), R.mipmap.icon_zhanwei);
    }

    //本地生活
    private void inintLocalLife() {
        // Two images side by side: each is (screen width − 30 dp) / 2 wide with a 1.93:1 ratio. At
        // 1080 px and density 3 that gives (1080 − 90) / 2 = 495 px wide and (int)(495 / 1.93) =
        // 256 px tall. The existing params are edited in place, before the first layout.
        int width = (Util.getDisplayWidth(BaseActivity.myActivity) - Util.dp2Px(BaseActivity.myActivity, 30)) / 2;
        int height =(int) (width/1.93f);
        LinearLayout.LayoutParams params_shanghu = (LinearLayout.LayoutParams) iv_shanghu.getLayoutParams();
        params_shanghu.width = width;
        params_shanghu.height = height;
        LinearLayout.LayoutParams params_shangquan = (LinearLayout.LayoutParams) iv_shangquan.getLayoutParams();
        params_shangquan.width = width;
        params_shangquan.height = height;

        // Checks the list size at tap time, since setLocalLife may have stored null or a shorter
        // list. The event records title, url and a combined "name->link".
        iv_shanghu.setOnClickListener(v -> {
            if (mMiddlewarePoList!= null && mMiddlewarePoList.size() >= 1) {
                //友盟统计 商户中心
                Map<String,Object> shanghu = new HashMap<>();
                shanghu.put("title", mMiddlewarePoList.get(0).getName());
                shanghu.put("url", mMiddlewarePoList.get(0).getLink());
                shanghu.put("titleurl", mMiddlewarePoList.get(0).getName()+"->"+mMiddlewarePoList.get(0).getLink());
                MyProtocol.UMaccount("MobClickEventID0002",shanghu);
                BaseActivity.startWebActivity(mMiddlewarePoList.get(0).getLink(),mMiddlewarePoList.get(0).getName());
            }

        });
        iv_shangquan.setOnClickListener(v -> {
            // Needs a second entry; with only one, this image is INVISIBLE and does nothing when
            // tapped.
            if (mMiddlewarePoList != null && mMiddlewarePoList.size() >= 2) {
                //友盟统计 商圈部落
                Map<String,Object> shanghu = new HashMap<>();
                shanghu.put("title", mMiddlewarePoList.get(1).getName());
                shanghu.put("url", mMiddlewarePoList.get(1).getLink());
                shanghu.put("titleurl", mMiddlewarePoList.get(1).getName()+"->"+mMiddlewarePoList.get(1).getLink());
                MyProtocol.UMaccount("MobClickEventID0003",shanghu);
                BaseActivity.startWebActivity(mMiddlewarePoList.get(1).getLink(),mMiddlewarePoList.get(1).getName());
            }

        });


    }

    /**
     * 本地生活
     *
     * @param middlewares
     */
    public void setLocalLife(List<MiddlewarePo> middlewares) {
        // Stored before the empty check, so a null or empty response also clears what the click
        // handlers read. With one entry the second image is INVISIBLE, so the first keeps its
        // half-width slot.
        mMiddlewarePoList = middlewares;
        if (middlewares == null || middlewares.size() == 0) {
            ll_local_life.setVisibility(View.GONE);
            return;
        }

        ll_local_life.setVisibility(View.VISIBLE);
        if (middlewares.size() >= 2) {
            //设置图片
            GlideUtil.loadImage(iv_shanghu, middlewares.get(0).getImg());
            GlideUtil.loadImage(iv_shangquan, middlewares.get(1).getImg());

            iv_shanghu.setVisibility(View.VISIBLE);
            iv_shangquan.setVisibility(View.VISIBLE);

        } else {
            GlideUtil.loadImage(iv_shanghu, middlewares.get(0).getImg());
            iv_shanghu.setVisibility(View.VISIBLE);
            iv_shangquan.setVisibility(View.INVISIBLE);

        }

    }

    //推荐区域
    private void initRecommendFragment() {
        // Fed only through setRecommend.
        recommendFragment = new HomeRecommendFragment();
        mManager.beginTransaction().add(ID_FL_RECOMMEND, recommendFragment).commitNowAllowingStateLoss();
    }

    /**
     * A null po, or a null or empty list, hides the recommend slot.
     */
    public void setRecommend(ShowcasePo po) {
        if (po == null || po.getList() == null || po.getList().size() == 0) {
            fl_recommend.setVisibility(View.GONE);
            return;
        }

        fl_recommend.setVisibility(View.VISIBLE);
        recommendFragment.setData(po);
    }

    @Override
    public void getRecommend(List<HomeRecommendPo> list) {

    }

    //分类商品列表
    private void initFloorFragment() {
        // Also serves load-more from the refresh layout and is linked to the indicator in
        // initIndicator.
        tabFragment = new HomeShopTabFragment();
        mManager.beginTransaction().add(ID_FL_FLOOR, tabFragment).commitNowAllowingStateLoss();
    }

    /**
     * A null or empty cate_goods list hides the floor section and with it the whole tab list.
     */
    @Override
    public void getFloor(List<HomeFloorPo> list) {
        if (list == null || list.size() == 0) {
            fl_floor.setVisibility(View.GONE);
            return;
        }
        fl_floor.setVisibility(View.VISIBLE);
        tabFragment.setData(list);
    }

    //指示器
    private void initIndicator() {
        // The indicator and the tab list hold references to each other, so they can stay in sync.
        // This is why initFloorFragment must run first.
        HomeIndicatorFragment indicatorFragment = new HomeIndicatorFragment();
        mManager.beginTransaction().add(ID_FL_INDICATOR, indicatorFragment).commitNowAllowingStateLoss();
        indicatorFragment.tabFragment = tabFragment;
        tabFragment.indicatorFragment = indicatorFragment;
        //滚动时显示/隐藏悬浮广告并侧滑
        sv.addScrollChangeListener(new NewNestedScrollView.AddScrollChangeListener() {
            @Override
            public void onScrollChange(int x, int y, int oldY, int oldX) {
                // Past 600 px of scroll the ad appears if the data has one; nearer the top it is
                // always hidden.
                if (y > 600) {
                    adImage.setVisibility(isHaveSuspende ? View.VISIBLE : View.GONE);
                    scrollYBig = true;
                } else {
                    adImage.setVisibility(View.GONE);
                    scrollYBig = false;
                }
            }

            @Override
            public void onScrollState(NewNestedScrollView.ScrollState scrollState) {
                // While the user drags or flings, the ad slides half off to the right; when
                // scrolling stops it slides back.
                switch (scrollState) {
                    case IDLE:
                        isTuozhuai = 0;
                        //滑回原位
                        youhuaAnimShow(adImage);
                        break;
                    case DRAG:
                    case SCROLLING:
                        youhuaAnim(adImage);
                        break;
                }
            }
        });

        sv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The indicator appears once the top of the floor section has scrolled above the
                // top of the screen, so its y is negative.
                fl_floor.getLocationOnScreen(floorLocation);
                if (floorLocation[1] < 0) {
                    fl_indicator.setVisibility(View.VISIBLE);
                } else {
                    fl_indicator.setVisibility(View.GONE);
                }
                //标题栏背景随滚动渐变

                fl_daily_or_new_user_push.getLocationOnScreen(iconLocation);
                // Alpha rises from 0 at the top toward 255 as the push section moves up. For
                // example, scrollY=300 and a section top at 600 give 300 / 900 × 255 = 85. Once
                // that top is above the screen the background is fully opaque, and scrollY=0 with
                // a top at 0 gives NaN, which casts to 0.
                diy = iconLocation[1];
                if (diy < 0) {
                    alpha = 255;
                    ll_title.getBackground().setAlpha((int) alpha);
                } else {
                    alpha = (double) scrollY / ((double) scrollY + diy) * 255;
                    ll_title.getBackground().setAlpha((int) alpha);
                }
            }

        });
    }

    //侧滑隐藏一半
    private void youhuaAnim(View v) {
        // Slides the view right by half its width over 300 ms. It does nothing when there is no ad
        // data, or while isTuozhuai is already 1 from an earlier start in the same scroll.
        if (mAdImageData == null) {
            return;
        }

        if (isTuozhuai == 1) {
            return;
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationX", 0, v.getWidth() / 2);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                Log.e("TAG", "onAnimationStart ===========");
                isTuozhuai = 1;
            }
        });
        animator.start();
    }

    //逐渐展开
    private void youhuaAnimShow(View v) {
        // Slides back from half width to 0 over 300 ms on every IDLE state, whatever the current
        // offset, so it may jump to half width first.
        if (mAdImageData == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationX", v.getWidth() / 2, 0);
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Bound to the looper of the thread that creates the fragment; it carries only the hot-word
     * rotation that onDestroy cancels.
     */
    Handler mHandler = new Handler();
    private List<String> arrSearchHot = new ArrayList<>();
    private String[] arrSearch = new String[]{};
    /**
     * Shows the word at searchIndex in both title bars, advances the index with wraparound and
     * reposts itself every 3 s. With three words it cycles 0, 1, 2, 0. The index stays valid
     * because it wraps at the list size and the list is only ever appended to.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            String hotStr = arrSearchHot.get(searchIndex);
            search_show_tv.setText(hotStr);
            search_show_tv1.setText(hotStr);

            searchIndex++;
            if (searchIndex >= arrSearchHot.size()) {
                searchIndex = 0;
            }
            mHandler.postDelayed(this,3000);
        }
    };
}
