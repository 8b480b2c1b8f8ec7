/*
 * Hosts the app's bottom tab bar and swaps child fragments into one container through
 * FragmentUtil. showTab is the central path: it records the index, repaints all five tab buttons
 * with initTab, then starts the matching child fragment. Clicks on the bar mostly route into
 * showTab, but two entries open web activities instead of switching tabs. The cart badge is
 * refreshed either by the ShopCartPresenter calling back into setCartNum or by CartMessageEvent
 * posts over EventBus. One-time guide overlays are shown or hidden from flags kept in SpUtil. The
 * static mCurrentFragment and needSwitchTab are shared with other code and read in onResume.
 */
package com.brivivan.sandlife.activity.view.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyColor;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.ShopCartContract;
import com.brivivan.sandlife.activity.model.event.CartMessageEvent;
import com.brivivan.sandlife.activity.model.po.UserLoginMenuIconPo;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.presenter.ShopCartPresenter;
import com.brivivan.sandlife.activity.util.FragmentUtil;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.OfflineCartUtil;
import com.brivivan.sandlife.activity.util.SpUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.FailActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.base.BaseWebActivity;
import com.brivivan.sandlife.activity.view.base.UrlWebActivity;
import com.brivivan.sandlife.activity.view.fragment.home.HomePageFragment;
import com.brivivan.sandlife.activity.view.fragment.main.discovery.DiscoveryFragment;
import com.brivivan.sandlife.activity.view.fragment.shopCart.ShopCartFragment;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;

public class MainFragment extends BaseFragment implements View.OnClickListener, ShopCartContract.CartNumView {
    /**
     * Static, so it holds the visible child across instances; onResume compares it with
     * mSearchFragment to decide whether to restore the last tab.
     */
    public static Fragment mCurrentFragment;
    public HomePageFragment mHomePageFragment;
    private MenuFragment3 mMenuFragment;
    private DiscoveryFragment mDiscoveryFragment;
    public static PersonCenterFragments2 mPersonCenterFragment;
    public MenuSearchFragment mSearchFragment;
    public ShopCartFragment mShopCartFragment;
    private FragmentUtil fragmentUtil;
    private View mView;

    /**
     * When set before this fragment resumes, onResume resets it to false and returns to tab 0.
     */
    public static boolean needSwitchTab = false;

    private Bundle bundle;

    private final int ID_FL = R.id.layout_main_fragment;
    private final int ID_SPECIAL = R.id.layout_main_buttom_rl_special;
    private final int ID_MENU = R.id.layout_main_buttom_rl_menu;
    private final int ID_ROUND = R.id.layout_main_buttom_rl_round;
    private final int ID_MY = R.id.layout_main_buttom_rl_my;
    private final int ID_SHOP = R.id.layout_main_buttom_rl_shop;

    /**
     * The TYPE_* values are positions in mList_iv, mList_tv and the three icon/title lists, so all
     * must stay in the same order.
     */
    public final int TYPE_SPECIAL = 0;
    public final int TYPE_MENU = 1;
    private final int TYPE_ROUND = 2;
    private final int TYPE_SHOP = 3;
    private final int TYPE_MY = 4;

    /**
     * Bound in this order so that list position equals the TYPE_* index used by initTab.
     */
    @BindViews({R.id.layout_main_buttom_iv_special,
            R.id.layout_main_buttom_iv_menu,
            R.id.layout_main_buttom_iv_round,
            R.id.layout_main_buttom_iv_shop,
            R.id.layout_main_buttom_iv_my})
    List<ImageView> mList_iv;

    @BindViews({R.id.layout_main_buttom_tv_special,
            R.id.layout_main_buttom_tv_menu,
            R.id.layout_main_buttom_tv_round,
            R.id.layout_main_buttom_tv_shop,
            R.id.layout_main_buttom_tv_my})
    List<MyTextView> mList_tv;

    @BindView(R.id.ll_guide_01)
    LinearLayout ll_guide_01;

    @BindView(R.id.rl_guide)
    RelativeLayout rl_guide;

    @BindView(R.id.rl_guide_20)
    RelativeLayout rl_guide_20;

    @BindView(R.id.rl_guide_21)
    RelativeLayout rl_guide_21;

    private List<Integer> mList_iv_unclick;
    private List<Integer> mList_iv_clicked;
    private List<String> mList_title;
    public FragmentManager mManager;

    Badge mBadgeView;


    /**
     * Last tab shown by showTab; onResume and setLastTab restore it, and it defaults to the home
     * tab.
     */
    int lastIndex = TYPE_SPECIAL;

    @BindView(R.id.layout_main_buttom_rl_shop)
    RelativeLayout tv_shop;

    ShopCartContract.Presenter shopCartPresenter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus is registered each time the view is handed out, as onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The view is cached and only built once. Binding, presenter creation and the guide run
        // only on the first call, and later calls reuse the same view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.layout_main, container, false);
            ButterKnife.bind(this, mView);
            mManager = getChildFragmentManager();
            fragmentUtil = new FragmentUtil(mManager, ID_FL);
            Util.print("time->MainFragment->" + System.currentTimeMillis());
            shopCartPresenter = new ShopCartPresenter(this, BaseActivity.myActivity);
            init();
            initGuide();
            mBadgeView = MyProtocol.getBadgeView(8, 15, 4, tv_shop);
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needSwitchTab) {
            needSwitchTab = false;
            showTab(0);
        }
        if (mSearchFragment == null || mCurrentFragment != mSearchFragment) {
            showTab(lastIndex);
        }
        // The cart count is fetched one second after resume, through the presenter or the offline
        // store.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getCartNum();
            }
        }, 1000);
    }

    private void initGuide() {
        // The guide is only considered when the app version equals this literal, and only if the
        // stored flag is still true; a missing flag counts as true.
        if(Protocol.appVersion.equals("6100")) {
            if(SpUtil.getInstance().get("sp_home_is_show_guide_6100", true)) {
                rl_guide.setVisibility(View.VISIBLE);
                ll_guide_01.setVisibility(View.VISIBLE);
            }
            // The listener is attached even when the overlay stays hidden. Tapping hides the
            // overlay and stores false, so it never appears again.
            ll_guide_01.setOnClickListener(view ->{
                rl_guide.setVisibility(View.GONE);
                ll_guide_01.setVisibility(View.GONE);
                SpUtil.getInstance().put("sp_home_is_show_guide_6100", false);
            });
        }
    }

    /**
     * Two-step guide for the "my" tab, run every time that tab is shown; the stored flag keeps it
     * hidden once it has been dismissed.
     */
    private void initGuideCenter() {
        if(Protocol.appVersion.equals("6100")) {
            if(SpUtil.getInstance().get("sp_center_is_show_guide_6100", true)) {
                rl_guide.setVisibility(View.VISIBLE);
                rl_guide_20.setVisibility(View.VISIBLE);
            }
            // The first tap swaps the first page for the second; only the tap on the second page
            // hides the overlay and persists the flag.
            rl_guide_20.setOnClickListener(view -> {
                rl_guide_20.setVisibility(View.GONE);
                rl_guide_21.setVisibility(View.VISIBLE);
            });
            rl_guide_21.setOnClickListener(view ->{
                rl_guide.setVisibility(View.GONE);
                rl_guide_21.setVisibility(View.GONE);
                SpUtil.getInstance().put("sp_center_is_show_guide_6100", false);
            });
        }
    }

    /**
     * Sets the default label colour, fills the icon and title lists in TYPE_* order, and selects
     * the home tab. It must run after ButterKnife binding, because it reads the bound view lists.
     */
    private void init() {
        for (MyTextView tv : mList_tv) {
            tv.setTextColor(MyColor.getColor_666666(BaseActivity.myActivity));
        }
        mList_iv_unclick = new ArrayList<>();
        mList_iv_unclick.add(R.mipmap.icon_home);
        mList_iv_unclick.add(R.mipmap.icon_home_menu);
        mList_iv_unclick.add(R.mipmap.bg_qi);
        mList_iv_unclick.add(R.mipmap.icon_home_cart);
        mList_iv_unclick.add(R.mipmap.icon_home_me);
        mList_iv_clicked = new ArrayList<>();
        mList_iv_clicked.add(R.mipmap.icon_home_pre);
        mList_iv_clicked.add(R.mipmap.icon_home_menu_pre);
        mList_iv_clicked.add(R.mipmap.bg_qi);
        mList_iv_clicked.add(R.mipmap.icon_home_shopcart_pre);
        mList_iv_clicked.add(R.mipmap.icon_home_me_pre);
        mList_title = new ArrayList<>();
        mList_title.add("首页");
        mList_title.add("久划算");
        mList_title.add("企集通");
        mList_title.add("购物车");
        mList_title.add("我的");
        showTab(0);
    }

    public void setLastTab() {
        Util.print("HomePage->setLastTab");
        showTab(lastIndex);
    }

    /**
     * lastIndex is written before the switch, so even an index that falls to the default branch is
     * overwritten by the recursive call with TYPE_SPECIAL.
     */
    public void showTab(int index) {
        Util.print("HomePage->showTab index" + index);
        lastIndex = index;
        // Cleared on every tab switch, so a stale cart origin does not carry over.
        MyProtocol.CART_FROM_CLASS = null;
        initTab(index);
        switch (index) {
            case TYPE_SPECIAL:
                // The child is obtained through FragmentUtil and kept both as the typed field and
                // as mCurrentFragment; the home page also gets a back reference to this fragment.
                mCurrentFragment = mHomePageFragment = (HomePageFragment) fragmentUtil.startFragment(HomePageFragment.class);
                mHomePageFragment.setMainFragment(MainFragment.this);
                break;
            case TYPE_MENU:
                mCurrentFragment = mMenuFragment = (MenuFragment3) fragmentUtil.startFragment(MenuFragment3.class);
                break;
            case TYPE_ROUND:
                mCurrentFragment = mDiscoveryFragment = (DiscoveryFragment) fragmentUtil.startFragment(DiscoveryFragment.class);
                break;
            case TYPE_SHOP:
                mCurrentFragment = mShopCartFragment = (ShopCartFragment) fragmentUtil.startFragment(ShopCartFragment.class);
                break;
            case TYPE_MY:
                mCurrentFragment = mPersonCenterFragment = (PersonCenterFragments2) fragmentUtil.startFragment(PersonCenterFragments2.class);
                // Each visit to the "my" tab may show its guide overlay.
                initGuideCenter();
                break;
            default:
                showTab(TYPE_SPECIAL);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mHomePageFragment != null) mHomePageFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @OnClick({ID_SPECIAL,
            ID_MENU,
            ID_ROUND,
            ID_SHOP,
            ID_MY})
    public void onClick(View v) {
        // Only ID_SPECIAL, ID_SHOP and ID_MY switch the hosted tab; ID_MENU and ID_ROUND leave the
        // current tab in place and open a web activity.
        switch (v.getId()) {
            case ID_SPECIAL:
                MyProtocol.UMaccount("底部首页点击次数");
                showSpecial();
                break;
            case ID_MENU:
                // isBack is set to true only when the two configured URLs are equal.
                BaseWebActivity.isBack = Protocol.weburl_jdH5.equals(Protocol.weburl_jiuhuasuan);
                BaseActivity.startWebActivity(Protocol.weburl_jiuhuasuan,"久划算", "#ffffff",true);
                break;
            case ID_ROUND:
                // Returns without opening anything when the user is not logged in.
                if (BaseActivity.isNotLogin()) {
                    return;
                }
                String weburl_qygj = Protocol.weburl_qygj;
                String title = "企集通";
                // The server-supplied jump URL and title replace the defaults only when the user,
                // menu icons, jump entry and URL are all non-null, and the user's city id is
                // non-empty and equals the chosen city.
                if (BaseActivity.getCurrentUser() != null && BaseActivity.getCurrentUser().getMenu_ico()!=null && BaseActivity.getCurrentUser().getMenu_ico().getJump() != null && BaseActivity.getCurrentUser().getMenu_ico().getJump().getUrl() != null
                        && !TextUtils.isEmpty(BaseActivity.getCurrentUser().getCity_id())
                        && BaseActivity.getCurrentUser().getCity_id().equals(Protocol.mCityChooseId)) {
                    weburl_qygj = BaseActivity.getCurrentUser().getMenu_ico().getJump().getUrl();
                    title = BaseActivity.getCurrentUser().getMenu_ico().getJump().getTitle();
                }
                MyProtocol.UMaccount("MobClickEventID0001");
                Intent intent = new Intent(BaseActivity.myActivity, UrlWebActivity.class);
                intent.putExtra("url", weburl_qygj);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case ID_SHOP:
                MyProtocol.UMaccount("底部购物车点击次数");
                // When there is no connection, FailActivity is opened with the shopCart flag
                // instead of the cart tab.
                if (Util.isNotConnectInternet(BaseActivity.myActivity)) {
                    intent = new Intent(BaseActivity.myActivity, FailActivity.class);
                    intent.putExtra("shopCart", true);
                    startActivity(intent);
                } else {//isConnectInternet
                    showShopCart();
                }
                break;
            case ID_MY:
                MyProtocol.UMaccount("底部我的点击次数");
                showTab(TYPE_MY);
                break;
        }
    }

    public void showSpecial() {
        showTab(TYPE_SPECIAL);
    }

    public void showRound() {
        showTab(TYPE_ROUND);
    }

    public void showShopCart() {
        showTab(TYPE_SHOP);
    }

    // Called on the main thread when a CartMessageEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CartMessageEvent event) {
        // An event that is null or carries 0 triggers a fresh fetch. Any other value is shown
        // directly, so an event with 5 sets the badge to "5".
        if (event == null || event.arg == 0) {
            getCartNum();
        } else {
            setCartNum(event.arg + "");
        }
    }

    /**
     * A logged-in user's count is requested by user code through the presenter, which reports back
     * via setCartNum. Otherwise the offline cart count is shown. The presenter is null before
     * onCreateView has run, so the request is skipped then.
     */
    private void getCartNum() {
        if (BaseActivity.getCurrentUser() != null) {
            String userId = BaseActivity.getCurrentUser().getCode();
            if (shopCartPresenter == null) return;
            shopCartPresenter.getCartNum(userId);
        }else {
            setCartNum(OfflineCartUtil.getCartNum());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so events stop arriving while no view
        // exists.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Repaints every tab: the selected index gets the highlight colour, pressed icon and scale-in
     * animation, and all others get the grey colour and normal icon. Titles are reset first on
     * each pass, so an earlier server title never lingers.
     */
    public void initTab(int index) {
        for (int i = 0; i < mList_iv.size(); i++) {
            mList_tv.get(i).setText(mList_title.get(i));//复位
            if (i == index) {
                mList_tv.get(i).setTextColor(MyColor.getCOLOR_FF3165(BaseActivity.myActivity));
                mList_iv.get(i).setImageResource(mList_iv_clicked.get(i));
                // The home tab's label is hidden only while that tab is selected; selecting any
                // other tab shows it again.
                if(i == 0) {
                    mList_tv.get(0).setVisibility(View.GONE);
                } else {
                    mList_tv.get(0).setVisibility(View.VISIBLE);
                }
                UserLoginResultPo userLoginResultPo = BaseActivity.getCurrentUser();
                // Server icons and titles apply only to positions 1 and 2, and only when the
                // user's city matches the chosen city; the bundled pressed icon is the fallback
                // image.
                if(userLoginResultPo != null && userLoginResultPo.getMenu_ico()!= null && !TextUtils.isEmpty(BaseActivity.getCurrentUser().getCity_id())
                        && BaseActivity.getCurrentUser().getCity_id().equals(Protocol.mCityChooseId)) {
                    if (i == 1) {
                        UserLoginMenuIconPo userLoginMenuIconPo = userLoginResultPo.getMenu_ico().getShop();
                        if (userLoginMenuIconPo != null) {
                            if (!TextUtils.isEmpty(userLoginMenuIconPo.getTitle())) {
                                mList_tv.get(i).setText(userLoginMenuIconPo.getTitle());
                            }
                            if (!TextUtils.isEmpty(userLoginMenuIconPo.getSelected())) {
                                GlideUtil.loadImage(mList_iv.get(i), userLoginMenuIconPo.getSelected(),R.mipmap.icon_home_menu_pre);
                            }
                        }
                    }
                    if (i == 2) {
                        UserLoginMenuIconPo userLoginMenuIconPo = userLoginResultPo.getMenu_ico().getJump();
                        if (userLoginMenuIconPo != null) {
                            if (!TextUtils.isEmpty(userLoginMenuIconPo.getTitle())) {
                                mList_tv.get(i).setText(userLoginMenuIconPo.getTitle());
                            }
                            if (!TextUtils.isEmpty(userLoginMenuIconPo.getSelected())) {
                                GlideUtil.loadImage(mList_iv.get(i), userLoginMenuIconPo.getSelected(),R.mipmap.bg_qi);
                            }
                        }
                    }
                }
                // Example: showTab(3) highlights position 3 and animates its icon, while positions
                // 0, 1, 2 and 4 fall to the else branch.
                animScaleIn(mList_iv.get(i));
            } else {
                mList_tv.get(i).setTextColor(MyColor.getColor_666666(BaseActivity.myActivity));
                mList_iv.get(i).setImageResource(mList_iv_unclick.get(i));
                UserLoginResultPo userLoginResultPo = BaseActivity.getCurrentUser();
                // Same city check as the selected branch, but it loads the server's normal image
                // in place of the selected one.
                if(userLoginResultPo != null && userLoginResultPo.getMenu_ico()!= null && !TextUtils.isEmpty(BaseActivity.getCurrentUser().getCity_id())
                        && BaseActivity.getCurrentUser().getCity_id().equals(Protocol.mCityChooseId)) {
                    if (i == 1) {
                        UserLoginMenuIconPo userLoginMenuIconPo = userLoginResultPo.getMenu_ico().getShop();
                        if (userLoginMenuIconPo != null) {
                            if (!TextUtils.isEmpty(userLoginMenuIconPo.getTitle())) {
                                mList_tv.get(i).setText(userLoginMenuIconPo.getTitle());
                            }
                            if (!TextUtils.isEmpty(userLoginMenuIconPo.getNormal())) {
                                GlideUtil.loadImage(mList_iv.get(i), userLoginMenuIconPo.getNormal(),R.mipmap.icon_home_menu);
                            }
                        }
                    }
                    if (i == 2) {
                        UserLoginMenuIconPo userLoginMenuIconPo = userLoginResultPo.getMenu_ico().getJump();
                        if (userLoginMenuIconPo != null) {
                            if (!TextUtils.isEmpty(userLoginMenuIconPo.getTitle())) {
                                mList_tv.get(i).setText(userLoginMenuIconPo.getTitle());
                            }
                            if (!TextUtils.isEmpty(userLoginMenuIconPo.getNormal())) {
                                GlideUtil.loadImage(mList_iv.get(i), userLoginMenuIconPo.getNormal(),R.mipmap.bg_qi);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Grows the view from 80% to full size around its centre while fading from 0.8 to full alpha,
     * over 500 ms. Fill-after keeps the end state, and with a repeat count of 0 it plays once. A
     * null view is ignored.
     */
    public static void animScaleIn(View v) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.8f, 1.0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setFillAfter(true);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        if (v != null) {
            v.startAnimation(animationSet);
        }
    }

    public void startMenuSearchFramentFromHome() {
        // Each starter replaces the bundle field and passes "type" and "from" to the search
        // fragment. The two "total" variants differ only in their name, while the menu variant
        // passes the category id as the type.
        bundle = new Bundle();
        bundle.putString("type", "total");
        bundle.putString("from", "home_menu");//从首页搜索
        toMenuSearchFragment(bundle);
    }

    public void startMenuSearchFramentFromMenu(String firstCateId) {
        bundle = new Bundle();
        bundle.putString("type", firstCateId);
        bundle.putString("from", "home_menu");
        toMenuSearchFragment(bundle);
    }

    public void startMenuSearchFramentFromMenuList() {
        bundle = new Bundle();
        bundle.putString("type", "total");
        bundle.putString("from", "home_menu");
        toMenuSearchFragment(bundle);
    }

    private void toMenuSearchFragment(Bundle bundle) {
        // The search screen is shown in the same container as the tabs and becomes
        // mCurrentFragment, which onResume checks so that it is not replaced.
        mCurrentFragment = mSearchFragment = (MenuSearchFragment) fragmentUtil.startFragment(MenuSearchFragment.class, bundle);
    }

    public void toMenuFrament() {
        showTab(TYPE_MENU);
    }

    @Override
    public void setCartNum(String cartNum) {
        // Calls that arrive before the badge exists in onCreateView are dropped.
        if (mBadgeView == null) return;
        // A null or empty count shows 0; otherwise the text is parsed as an integer, so "3" shows
        // 3.
        if (TextUtils.isEmpty(cartNum)) {
            mBadgeView.setBadgeNumber(0);
        } else {
            mBadgeView.setBadgeNumber(Integer.valueOf(cartNum));
        }
    }

    @Override
    public void setPresenter(ShopCartContract.Presenter presenter) {
        // Replaces the presenter created in onCreateView, and getCartNum uses whichever was set
        // last.
        this.shopCartPresenter = presenter;
    }

    public void clickCityList(){
        // Forwarded only when the home page fragment exists, meaning the home tab has been shown
        // at least once.
        if (mHomePageFragment != null)mHomePageFragment.clickCityList();
    }
}
