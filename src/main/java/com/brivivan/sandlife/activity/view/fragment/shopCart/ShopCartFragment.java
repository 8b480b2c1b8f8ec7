/*
 * Shows the shopping cart as a scrollable page of child fragments, one per merchant with goods,
 * plus one section that gathers all invalid goods, or a blank page when nothing is left. A
 * logged-in user's cart comes from the presenter using the current user's code as token; any
 * offline cart is uploaded first. A logged-out user sees the local offline cart. Item selections
 * live in the shared map MyProtocol.DATA_CARTS, keyed by merchant identifier plus goods id. The
 * collect and delete buttons read that map against the last rendered merchant list. Every result
 * arrives through shopCartListResult, which clears the old children and rebuilds the page.
 */
package com.brivivan.sandlife.activity.view.fragment.shopCart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.contract.ShopCartContract;
import com.brivivan.sandlife.activity.model.event.CartMessageEvent;
import com.brivivan.sandlife.activity.model.po.GoodsShopCartPo;
import com.brivivan.sandlife.activity.model.po.HandleCollectPo;
import com.brivivan.sandlife.activity.model.po.MerShopCartPo;
import com.brivivan.sandlife.activity.model.po.common.ErrorPo;
import com.brivivan.sandlife.activity.model.po.shopcart.InvalidGoodPo;
import com.brivivan.sandlife.activity.presenter.ShopCartPresenter;
import com.brivivan.sandlife.activity.util.CollectToastUtil;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.OfflineCartUtil;
import com.brivivan.sandlife.activity.util.ScreenUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.ToastUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.CommonMerActivity;
import com.brivivan.sandlife.activity.view.activity.JDBalanceActivity;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.brivivan.sandlife.activity.view.activity.SuNingActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.fragment.main.MainFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as both the list view and the cart-count view of one ShopCartPresenter, so results of list,
 * upload, collect, delete and count requests all come back to this fragment.
 */
public class ShopCartFragment extends BaseFragment implements ShopCartContract.ShopCartListView, ShopCartContract.CartNumView {
    /**
     * These values match the numbers back() compares TYPE against: 1 opens one balance activity, 2
     * uses the host's back press, and 3 opens the other.
     */
    public static final int sn = 1;
    public static final int sd = 2;
    public static final int jd = 3;
    @BindView(R.id.iv_back)
    ImageView mBackIv;
    @BindView(R.id.ll_toolbar_back)
    LinearLayout mToolbarBackLl;
    @BindView(R.id.tv_toolbar_title)
    TextView mToolbarTitleTv;
    @BindView(R.id.tv_toolbar_manage)
    TextView mToolbarManageTv;
    @BindView(R.id.rl_toolbar_title)
    RelativeLayout mToolbarTitleRl;
    @BindView(R.id.tv_shopcart)
    TextView mShopcartTv;
    @BindView(R.id.tv_manage)
    TextView mManageTv;
    @BindView(R.id.rl_manage)
    RelativeLayout mManageLl;
    @BindView(R.id.ll_fragments)
    LinearLayout mFragmentsLl;
    @BindView(R.id.sv_succ)
    NestedScrollView mSuccSv;
    @BindView(R.id.rl_fail)
    RelativeLayout mFailRl;
    @BindView(R.id.view_pre_layout)
    View mPreLoadView;
    @BindView(R.id.fl_invalid)
    FrameLayout mInvalidFl;
    /**
     * Static, so every instance shares one value, and nothing in this class assigns it; back()
     * reads it only when fromClass is non-blank.
     */
    public static int TYPE;
    /**
     * Taken from the "from" argument by getFrom; a non-blank value makes back() route by TYPE
     * rather than the host activity's own back().
     */
    public String fromClass;
    private Activity mAct;
    private FragmentManager mManager;
    private View mView;
    private ShopCartContract.Presenter mShopCartPresenter;
    /**
     * Number of merchant item fragments now attached; together with isHasInvalid it decides when
     * the page falls back to the blank state.
     */
    private int mFragmentCount = 0;
    /**
     * True while the invalid-goods section is shown; reset by clearCarts before each render.
     */
    private boolean isHasInvalid = false;
    /**
     * The valid merchant list last rendered; the collect, delete and main-key builders walk it to
     * find selected goods.
     */
    private List<MerShopCartPo> mMerShopCartPoList = new ArrayList<>();
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    /**
     * Set by init so that the onResume right after the first load skips a second, duplicate
     * request.
     */
    private boolean isFirstLoad;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 注册EventBus: each time the view is handed out, as onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The inflated view is cached and reused, so binding and the first load run only once per
        // instance. A later onCreateView returns the same view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_shop_cart, container, false);
            // Views must be bound before init runs, because init reads the toolbar and scroll
            // views at once.
            ButterKnife.bind(this, mView);
            init();
        }
        return mView;
    }

    /**
     * Applies the status-bar style each time a view is attached, even when onCreateView returned
     * the cached view: dark status icons, white navigation bar and the red status colour.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .statusBarColor(R.color.cFF4743);
        mImmersionBar.fitsSystemWindows(true);
        mImmersionBar.init();
    }

    /**
     * Reloads only when this fragment is visible and is MainFragment's current page. The first
     * resume after init only clears isFirstLoad, since init has already requested the data.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()) {
            if (MainFragment.mCurrentFragment instanceof ShopCartFragment) {
                if (!isFirstLoad) {
                    refresh();
                    getFrom();
                } else {
                    isFirstLoad = false;
                }
            }
        }
    }

    /**
     * Becoming shown again (hidden == false) reloads the cart and re-reads the "from" argument;
     * hiding does nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
            getFrom();
        }
    }

    /**
     * Starts CommonMerActivity with a boolean "cart" extra of true, using BaseActivity.myActivity
     * as the context, so no fragment instance is needed.
     */
    public static void actionStart() {
        Intent intent = new Intent(BaseActivity.myActivity, CommonMerActivity.class);
        intent.putExtra("cart", true);
        BaseActivity.myActivity.startActivity(intent);
    }

    @Override
    public void setPresenter(ShopCartContract.Presenter presenter) {
        this.mShopCartPresenter = presenter;
    }

    /**
     * Order matters: the presenter and host activity must exist before the toolbar setup reads
     * mAct and before refresh sends the first request.
     */
    private void init() {
        initParam();
        initToolBar();
        initAction();
        isFirstLoad = true;
        refresh();
        getFrom();
    }

    private void initParam() {
        mAct = getActivity();
        mManager = getChildFragmentManager();
        // The fragment passes itself as both the list view and the count view; setPresenter can
        // later swap this instance.
        mShopCartPresenter = new ShopCartPresenter(this, this, BaseActivity.myActivity);
    }

    private void initToolBar() {
        // 区分层级
        if ("SlidingActivity".equalsIgnoreCase(mAct.getClass().getSimpleName())) {
            // 如果页面是主页的一级页面
            mToolbarBackLl.setVisibility(View.INVISIBLE);
            ((View) mBackIv.getParent()).setVisibility(View.GONE);
            // When the host's simple class name is SlidingActivity (compared ignoring case), there
            // is no back arrow, so the title gets a 15 dp left padding instead.
            mShopcartTv.setPadding(ScreenUtil.dp2Px(BaseActivity.myActivity, 15.0F), 0, 0, 0);
        } else {
            // 如果页面不是主页的一级页面
            mToolbarBackLl.setVisibility(View.VISIBLE);
            ((View) mBackIv.getParent()).setVisibility(View.VISIBLE);
            mShopcartTv.setPadding(0, 0, 0, 0);
        }
        // 默认隐藏管理
        mToolbarManageTv.setVisibility(View.INVISIBLE);
        mManageTv.setVisibility(View.INVISIBLE);
    }

    /**
     * Every vertical scroll of the content is passed to changeTitle, which toggles the floating
     * title bar.
     */
    private void initAction() {
        Util.setEmptyClick(mSuccSv);
        Util.setEmptyClick(mFailRl);
        mSuccSv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            changeTitle(scrollY);
        });
    }

    /**
     * The floating title appears once scrollY reaches 200 pixels; at scrollY 150 it stays
     * invisible, and at 200 or more it is shown.
     */
    private void changeTitle(int scrollY) {
        if (scrollY < 200) {
            mToolbarTitleRl.setVisibility(View.INVISIBLE);
        } else {
            mToolbarTitleRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scrolls back to the top and requests fresh data.
     */
    private void refresh() {
        // The loading placeholder is shown only when nothing is on screen yet (no merchant
        // fragments and no invalid section), so a reload keeps the current cart visible until
        // results replace it.
        if ((mFragmentCount == 0) && (!isHasInvalid)) {
            mFailRl.setVisibility(View.GONE);
            mToolbarTitleRl.setVisibility(View.VISIBLE);
             mPreLoadView.setVisibility(View.VISIBLE);
        }
        mSuccSv.smoothScrollTo(0, 0);
        getData();
    }

    public void getData() {
        if (BaseActivity.getCurrentUser() != null) {
            // The upload flag is cleared before uploading, so one flagged state triggers at most
            // one upload; batchAddResult then loads the server cart.
            if (OfflineCartUtil.isUploadData) {
                // 去上传数据
                OfflineCartUtil.isUploadData = false;
                String ids = OfflineCartUtil.getGoodIds();
                if (StringUtil.isNotBlank(ids)) {
                    // 本地有数据，去上传
                    uploadOfflineData(ids);
                } else {
                    // 本地无数据，就直接调取服务器数据
                    getShopcartData();
                }
            } else {
                getShopcartData();
            }
        } else {
            // 非登录状态下直接显示本地数据
            shopCartListResult(OfflineCartUtil.findAll(), null);
        }
    }

    // 上传离线购物车
    private void uploadOfflineData(String params) {
        // Shows the progress dialog; shopCartListResult dismisses it once the cart that follows
        // the upload arrives.
        String token = BaseActivity.getCurrentUser().getCode();
        BaseActivity.showProgressDialog();
        mShopCartPresenter.batchAdd(params, token);
    }

    // 根据token 拿登录购物车数据
    private void getShopcartData() {
        // The token is the current user's code; callers check that a user exists before reaching
        // here.
        String token = BaseActivity.getCurrentUser().getCode();
        BaseActivity.showProgressDialog();
        mShopCartPresenter.getShopcartData(token);
    }

    /**
     * Logged in, the count is asked of the presenter; logged out, the local offline count goes
     * straight to setCartNum.
     */
    private void getCartNum() {
        if (BaseActivity.getCurrentUser() != null) {
            String token = BaseActivity.getCurrentUser().getCode();
            mShopCartPresenter.getCartNum(token);
        } else {
            setCartNum(OfflineCartUtil.getCartNum());
        }
    }

    /**
     * Runs on the main thread for every CartMessageEvent, including the ones shopCartListResult
     * itself posts, so the title count follows each render.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CartMessageEvent message) {
        getCartNum();
    }

    /**
     * Rebuilds the whole page from the two lists. Offline paths pass null for the invalid list.
     * The progress dialog is dismissed at the end on every branch.
     */
    @Override
    public void shopCartListResult(List<MerShopCartPo> goodMerList, List<MerShopCartPo> invalidGoodMerList) {
         mPreLoadView.setVisibility(View.GONE);
        // Old child fragments must go first, or the new merchant fragments would stack beneath the
        // previous render.
        clearCarts();
        if ((goodMerList != null && goodMerList.size() > 0) || (invalidGoodMerList != null && invalidGoodMerList.size() > 0)) {
            // Posted only when at least one list is non-empty, which leads to a fresh cart count.
            EventBus.getDefault().post(new CartMessageEvent());
            // Stored even when it is empty or null, so later selection lookups use exactly what
            // this render received.
            mMerShopCartPoList = goodMerList;
            // Non-empty lists can still hold no goods: a merchant with an empty goods list counts
            // as absent, and then the blank page is shown.
            if (goodsExist(goodMerList) || goodsExist(invalidGoodMerList)) {
                showSuccPage();
                if (goodsExist(goodMerList)) {
                    mManageTv.setVisibility(View.VISIBLE);
                    mToolbarManageTv.setVisibility(View.VISIBLE);
                    setCartGood(goodMerList);
                } else {
                    mManageTv.setText("管理");
                    mToolbarManageTv.setText("管理");
                    mManageTv.setVisibility(View.INVISIBLE);
                    mToolbarManageTv.setVisibility(View.INVISIBLE);
                    mManageLl.setVisibility(View.GONE);
                }

                // With only invalid goods the manage controls stay hidden, yet the success page
                // still shows the invalid section.
                if (goodsExist(invalidGoodMerList)) {
                    isHasInvalid = true;
                    setInvalidGood(invalidGoodMerList);
                } else {
                    isHasInvalid = false;
                }
            } else {
                if (mMerShopCartPoList != null) {
                    mMerShopCartPoList.clear();
                }
                showBlankPage();
            }
        } else {
            if (mMerShopCartPoList != null) {
                mMerShopCartPoList.clear();
            }
            showBlankPage();
        }
        BaseActivity.dismissDialog();
    }

    /**
     * Adds one ShopCartItemFragmentNew per merchant whose goods list is non-empty, counting each
     * in mFragmentCount; for three merchants, one with no goods, the count ends at 2.
     */
    private void setCartGood(List<MerShopCartPo> goodMerList) {
        if (goodMerList != null && goodMerList.size() > 0) {
            for (int i = 0; i < goodMerList.size(); i++) {
                MerShopCartPo merShopCartPo = goodMerList.get(i);
                List<GoodsShopCartPo> goodList = merShopCartPo.getGoodsList();
                // Merchants with no goods get no fragment and are not counted.
                if (goodList == null || goodList.size() == 0) continue;
                mFragmentCount++;
                ShopCartItemFragmentNew itemFragment = ShopCartItemFragmentNew.newInstance(merShopCartPo);
                addFragment(R.id.ll_fragments, itemFragment, mManager);
                // When a merchant fragment reports itself empty, its merchant id leaves
                // DATA_CARTS, the count drops and the fragment is removed; the last one leaves a
                // blank page unless invalid goods remain.
                itemFragment.setShopCartItemCallBack(new ShopCartItemFragmentNew.ShopCartItemCallBack() {
                    @Override
                    public void hideCallBack(String merId) {
                        MyProtocol.DATA_CARTS.remove(merId);
                        mFragmentCount--;
                        removeFragment(itemFragment, mManager);
                        if ((mFragmentCount == 0) && (!isHasInvalid)) {
                            showBlankPage();
                        }
                    }
                });
            }
        }
    }

    /**
     * Flattens the invalid goods of every merchant into one InvalidGoodPo list, each stamped with
     * its merchant's identifier and name, and hosts it in a single InvalidCartFragment inside
     * fl_invalid.
     */
    private void setInvalidGood(List<MerShopCartPo> invalidGoodMerList) {
        if (invalidGoodMerList != null && invalidGoodMerList.size() > 0) {
            final ArrayList<InvalidGoodPo> invalidGoodList = new ArrayList<>();
            for (MerShopCartPo merShopCartPo : invalidGoodMerList) {
                final String merId = merShopCartPo.getMerIdent();
                final String merName = merShopCartPo.getMerName();
                List<GoodsShopCartPo> goodsList = merShopCartPo.getGoodsList();
                if (goodsList != null && goodsList.size() > 0) {
                    for (GoodsShopCartPo goodsShopCartPo : goodsList) {
                        // Each good is copied field by field through a Gson round trip, so the
                        // merchant fields set next do not touch the source object.
                        InvalidGoodPo goodPo = modelA2B(goodsShopCartPo, InvalidGoodPo.class);
                        goodPo.setMerIdent(merId);
                        goodPo.setMerName(merName);
                        invalidGoodList.add(goodPo);
                    }
                }
            }
            if (invalidGoodList.size() > 0) {
                mInvalidFl.setVisibility(View.VISIBLE);
                // Only built when the flattened list is non-empty; its hide callback clears
                // isHasInvalid and shows the blank page if no merchant fragments remain.
                InvalidCartFragment invalidFragment = InvalidCartFragment.newInstance(invalidGoodList);
                addFragment(R.id.fl_invalid, invalidFragment, mManager);
                invalidFragment.setInvalidGoodCallback(new InvalidCartFragment.InvalidGoodCallback() {
                    @Override
                    public void hideCallBack() {
                        isHasInvalid = false;
                        mInvalidFl.setVisibility(View.GONE);
                        if ((!isHasInvalid) && (mFragmentCount == 0)) {
                            showBlankPage();
                        }
                    }
                });
            }
        } else {
            // An empty or null list hides the section and may leave the page blank when no
            // merchant fragments exist either.
            isHasInvalid = false;
            mInvalidFl.setVisibility(View.GONE);
            if ((!isHasInvalid) && (mFragmentCount == 0)) {
                showBlankPage();
            }
        }
    }

    /**
     * Serialises the source to JSON and parses it as the target class, so only fields whose JSON
     * names match carry over; if conversion throws, the message is printed and null is returned.
     */
    private static <B> B modelA2B(GoodsShopCartPo goodsShopCartPo, Class<B> clazz) {
        B converted = null;
        try {
            Gson gson = new Gson();
            String json = gson.toJson(goodsShopCartPo);
            converted = gson.fromJson(json, clazz);
        } catch (Exception e) {
            Util.print("modelA2B Exception=" + goodsShopCartPo.getClass() + " " + clazz + " " + e.getMessage());
        }
        return converted;
    }

    /**
     * Also resets the manage toggle to its closed state and hides the manage bar, so the next
     * non-empty render starts out of manage mode.
     */
    private void showBlankPage() {
        mSuccSv.setVisibility(View.GONE);
        mFailRl.setVisibility(View.VISIBLE);
        mToolbarTitleRl.setVisibility(View.VISIBLE);
         mPreLoadView.setVisibility(View.GONE);
        mFragmentsLl.setBackgroundColor(getResources().getColor(R.color.bg_F0F0F0));
        mManageTv.setVisibility(View.INVISIBLE);
        mToolbarManageTv.setVisibility(View.INVISIBLE);
        mManageTv.setText("管理");
        mToolbarManageTv.setText("管理");
        mManageLl.setVisibility(View.GONE);
        // An empty count gives the plain title without a number.
        setCartNum("");
    }

    /**
     * The floating title is hidden here because the scroll position is expected to start below the
     * 200-pixel threshold.
     */
    private void showSuccPage() {
        mFailRl.setVisibility(View.GONE);
        mSuccSv.setVisibility(View.VISIBLE);
        mToolbarTitleRl.setVisibility(View.INVISIBLE);
         mPreLoadView.setVisibility(View.GONE);
    }

    /**
     * Resets the counters along with the views, so the render that follows starts from zero
     * fragments and no invalid section.
     */
    private void clearCarts() {
        mFragmentCount = 0;
        for (int i = 0; i < mManager.getFragments().size(); i++) {
            removeFragment(mManager.getFragments().get(i), mManager);
        }
        mFragmentsLl.removeAllViews();
        isHasInvalid = false;
        mInvalidFl.setVisibility(View.GONE);
    }

    /**
     * True as soon as any merchant has a non-empty goods list whose first element is non-null;
     * null, empty lists and merchants without goods give false.
     */
    private boolean goodsExist(List<MerShopCartPo> goodMerList) {
        boolean exist = false;
        if (goodMerList != null && goodMerList.size() > 0) {
            for (int i = 0; i < goodMerList.size(); i++) {
                MerShopCartPo merShopCartPo = goodMerList.get(i);
                List<GoodsShopCartPo> goodList = merShopCartPo.getGoodsList();
                if (goodList != null && goodList.size() > 0) {
                    if (goodList.get(0) != null) {
                        return true;
                    }
                }
            }
        }
        return exist;
    }

    /**
     * Leaves fromClass unchanged when there are no arguments, no "from" key, or the value is
     * "slip".
     */
    private void getFrom() {
        Bundle bundle = getArguments();
        if ((bundle != null) && (bundle.containsKey("from"))) {
            String from = bundle.getString("from");
            if (!"slip".equals(from)) {
                fromClass = from;
            }
        }
    }

    /**
     * The two manage labels share one toggle; collect needs a logged-in user, and delete first
     * asks for confirmation.
     */
    @OnClick({R.id.btn_go_around, R.id.rl_toolbar_title, R.id.tv_toolbar_manage, R.id.tv_manage, R.id.btn_collect, R.id.btn_delete, R.id.iv_back, R.id.ll_toolbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_go_around:
                SlidingActivity.actionStart(BaseActivity.myActivity, "home");
                break;
            case R.id.rl_toolbar_title:
                // 设置滚动视图移动到顶部
                mSuccSv.smoothScrollTo(0, 0);
                break;
            case R.id.tv_toolbar_manage:
            case R.id.tv_manage:
                // Visibility flips first; both labels then read the new state, showing "完成" while
                // the manage bar is open and "管理" when it is closed.
                mManageLl.setVisibility(mManageLl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                mToolbarManageTv.setText(mManageLl.getVisibility() == View.VISIBLE ? "完成" : "管理");
                mManageTv.setText(mManageLl.getVisibility() == View.VISIBLE ? "完成" : "管理");
                break;
            case R.id.btn_collect:
                // Collect stops here when BaseActivity.checkUser returns false.
                if (!BaseActivity.checkUser(BaseActivity.myActivity)) return;
                String collectParam = combineCollectParam();
                if (StringUtil.isNotBlank(collectParam)) {
                    mShopCartPresenter.batchCollect(collectParam);
                } else {
                    ToastUtil.showToast(BaseActivity.myActivity, "请确认是否选中商品");
                }
                break;
            case R.id.btn_delete:
                // 需要弹出对话框
                showBatchDeleteDialog();
                break;
            case R.id.iv_back:
            case R.id.ll_toolbar_back:
                back();
                break;
        }
    }

    /**
     * Logged-in users delete through the presenter; otherwise the offline store is changed locally
     * and the page re-rendered at once.
     */
    private void batchDelete() {
        if (BaseActivity.getCurrentUser() != null) {
            // 删除线上购物车
            onlineDelete();
        } else {
            // 删除离线购物车
            offlineDelete();
        }
    }

    /**
     * Deletion runs only from the dialog's confirm button, after the dialog is closed.
     */
    private void showBatchDeleteDialog() {
        BaseActivity.showAlertDialog("确定要删除这些宝贝吗？", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.dismissAlertDialog();
                batchDelete();
            }
        });
    }

    /**
     * Clears MyProtocol.CART_FROM_CLASS on every back. With a fromClass, TYPE picks the route, and
     * any TYPE other than 1, 2 or 3 does nothing; without one, the host CommonMerActivity handles
     * back.
     */
    @Override
    public void back() {
        MyProtocol.CART_FROM_CLASS = null;
        if (StringUtil.isNotBlank(fromClass)) {
            // For routes 1 and 3 the fromClass string itself becomes the name of a boolean extra
            // set to true.
            if (String.valueOf(TYPE).equals("1")) {
                Intent intent = new Intent(mAct, SuNingActivity.class);
                intent.putExtra(fromClass, true);
                startActivity(intent);
            } else if (String.valueOf(TYPE).equals("2")) {
                mAct.onBackPressed();
            } else if (String.valueOf(TYPE).equals("3")) {
                Intent intent = new Intent(mAct, JDBalanceActivity.class);
                intent.putExtra(fromClass, true);
                startActivity(intent);
            }
        } else {
            ((CommonMerActivity) mAct).back();
        }
    }

    /**
     * 离线状态删除购物车
     */
    private void offlineDelete() {
        // 拼接删除主键
        final List<String> mainKeyList = combineMainKey();
        // Selected goods are turned into offline main keys; the list the offline store returns
        // after deletion is rendered directly, with no invalid section.
        if (mainKeyList != null && mainKeyList.size() > 0) {
            // combineMainKey has already removed these goods from DATA_CARTS, so the selection
            // does not outlive the delete.
            List<MerShopCartPo> merShopCartPoList = OfflineCartUtil.batchDelete(mainKeyList);
            shopCartListResult(merShopCartPoList, null);
        } else {
            ToastUtil.showToast(BaseActivity.myActivity, "请选中需要删除的商品");
        }
    }

    /**
     * 在线状态删除购物车
     */
    private void onlineDelete() {
        // A blank parameter means nothing was selected, or the selection was already used up by an
        // earlier builder.
        String deleteParam = combineDeleteParam();
        if (StringUtil.isNotBlank(deleteParam)) {
            mShopCartPresenter.batchDelete(deleteParam);
        } else {
            ToastUtil.showToast(BaseActivity.myActivity, "请选中需要删除的商品");
        }
    }

    /**
     * Returns a JSON array of merchant identifier and goods bn pairs for every selected good, or
     * "" when none qualify. Goods whose identifier or bn is blank are left out even when selected.
     */
    public String combineCollectParam() {
        List<HandleCollectPo> collectList = new ArrayList<>();
        for (MerShopCartPo merShopCartPo : mMerShopCartPoList) {
            String merShopKey;
            List<GoodsShopCartPo> goodsList = merShopCartPo.getGoodsList();
            if (goodsList != null && goodsList.size() > 0) {
                for (GoodsShopCartPo goodsShopCartPo : goodsList) {
                    // 商品key
                    final String goodsId = goodsShopCartPo.getGoodsId();
                    // 商城key
                    merShopKey = merShopCartPo.getMerIdent();
                    // A good counts as selected only when its key exists and maps to true; for
                    // merchant "self" and goods id "123" the key is "self123".
                    if (MyProtocol.DATA_CARTS.containsKey(merShopKey + goodsId) && MyProtocol.DATA_CARTS.get(merShopKey + goodsId)) {
                        // 接口有数据
                        final String merId = merShopCartPo.getMerIdent();
                        // Unlike the delete builders, this one leaves DATA_CARTS untouched, which
                        // is why batchCollectResult can still delete the same selection
                        // afterwards.
                        final String goodId = goodsShopCartPo.getGoodsBn();
                        if (StringUtil.isNotBlank(merId) && StringUtil.isNotBlank(goodId)) {
                            collectList.add(new HandleCollectPo(merId, goodId));
                        }
                    }
                }
            }
        }
        // An empty list gives "" rather than "[]", so the caller's blank check catches it.
        return collectList.size() > 0 ? GsonUtil.create().toJson(collectList) : "";
    }

    /**
     * Only the three recognised merchant identifiers, matched ignoring case, add entries; goods of
     * any other merchant are never sent for deletion.
     */
    public String combineDeleteParam() {
        StringBuffer sb = new StringBuffer();
        for (MerShopCartPo merShopCartPo : mMerShopCartPoList) {
            if ("jdmall".equalsIgnoreCase(merShopCartPo.getMerIdent())) { // 京东购物车
                combineGoodIdent(sb, merShopCartPo, "j:");
            } else if ("snmall".equalsIgnoreCase(merShopCartPo.getMerIdent())) { // 苏宁购物车
                combineGoodIdent(sb, merShopCartPo, "s:");
            } else if ("self".equalsIgnoreCase(merShopCartPo.getMerIdent())) { // 自营购物车
                combineGoodIdent(sb, merShopCartPo, "z:");
            }
        }
        String deleteParam = sb.toString();
        // Each entry ends with a comma, so the last one is cut off: two selected "self" goods with
        // idents A and B give "z:A,z:B".
        return StringUtil.isNotBlank(deleteParam) ? deleteParam.substring(0, deleteParam.length() - 1) : deleteParam;
    }

    /**
     * 拼接每个商城
     *
     * @param sb            字符串
     * @param merShopCartPo 商城对象
     * @param merPrefix     商城标识
     */
    private void combineGoodIdent(StringBuffer sb, MerShopCartPo merShopCartPo, String merPrefix) {
        // Appends "prefix + goods ident," for each selected good and removes it from DATA_CARTS,
        // so building the parameter also consumes the selection.
        String merShopKey;
        List<GoodsShopCartPo> goodsList = merShopCartPo.getGoodsList();
        if (goodsList != null && goodsList.size() > 0) {
            int goodsSize = goodsList.size();
            int checkSize = 0;
            for (GoodsShopCartPo goodsShopCartPo : goodsList) {
                // 商品key
                final String goodsId = goodsShopCartPo.getGoodsId();
                // 商城key
                merShopKey = merShopCartPo.getMerIdent();
                // Same selection key as in combineCollectParam: merchant identifier followed by
                // goods id.
                if (MyProtocol.DATA_CARTS.containsKey(merShopKey + goodsId) && MyProtocol.DATA_CARTS.get(merShopKey + goodsId)) {
                    // 接口有数据
                    final String merSkuId = goodsShopCartPo.getGoodsIdent();
                    // The goods ident, not the goods id, is sent to the server.
                    sb.append(merPrefix + merSkuId + ",");
                    // Removing the key here means a second call with no new selection yields an
                    // empty parameter.
                    MyProtocol.DATA_CARTS.remove(merShopKey + goodsId);
                    checkSize++;
                }

                // 判断都选中就删除商城标识
                if (goodsSize == checkSize) {
                    // The check runs inside the loop, so it can succeed part way through: when the
                    // first k goods are all selected, the entry under getMerId is removed as soon
                    // as checkSize reaches goodsSize.
                    MyProtocol.DATA_CARTS.remove(merShopCartPo.getMerId());
                }
            }

        }
    }

    /**
     * 收藏回调
     */
    @Override
    public void batchCollectResult(boolean b) {
        // A failed collect leaves the selection and the cart unchanged; a successful one moves the
        // goods by deleting them from the cart.
        if (b) {
            CollectToastUtil.showToast(BaseActivity.myActivity, "成功移入收藏夹，您可以在我的收藏中查看到");
            onlineDelete();
        }
    }

    @Override
    public void batchAddResult(boolean b, List<ErrorPo> errorPoList) {
        // On success the whole offline cart is cleared; on failure, only the goods named in the
        // error list are passed to batchRetain.
        if (b) {
            OfflineCartUtil.clearData();
        } else {
            if (errorPoList != null && errorPoList.size() > 0) {
                OfflineCartUtil.batchRetain(errorPoList);
            }
        }
        // Whatever the outcome, the server cart is loaded next.
        getShopcartData();
    }

    /**
     * Builds offline main keys from merchant identifier, goods id and goods bn for every selected
     * good, removing each from DATA_CARTS as it is used.
     */
    private List<String> combineMainKey() {
        final List<String> mainKeyList = new ArrayList<>();
        for (MerShopCartPo merShopCartPo : mMerShopCartPoList) {
            String merShopKey;
            List<GoodsShopCartPo> goodsList = merShopCartPo.getGoodsList();
            if (goodsList != null && goodsList.size() > 0) {
                for (GoodsShopCartPo goodsShopCartPo : goodsList) {
                    // 商品key
                    final String goodsId = goodsShopCartPo.getGoodsId();
                    // 商城key
                    merShopKey = merShopCartPo.getMerIdent();
                    // The same selection test as the online builders, so one selection works for
                    // both the offline and the online path.
                    if (MyProtocol.DATA_CARTS.containsKey(merShopKey + goodsId) && MyProtocol.DATA_CARTS.get(merShopKey + goodsId)) {
                        String mainKey = OfflineCartUtil.generateMainKey(merShopKey, goodsId, goodsShopCartPo.getGoodsBn());
                        mainKeyList.add(mainKey);
                        // 删除以选中列表数据
                        MyProtocol.DATA_CARTS.remove(merShopKey + goodsId);
                    }
                }
            }
        }
        return mainKeyList;
    }

    /**
     * Both the floating toolbar title and the in-page header show the same text: "3" gives
     * "购物车(3)", while a blank value gives "购物车".
     */
    @Override
    public void setCartNum(String num) {
        String toolBarTitle;
        if (StringUtil.isNotBlank(num)) {
            toolBarTitle = "购物车(" + num + ")";
        } else {
            toolBarTitle = "购物车";
        }
        mToolbarTitleTv.setText(toolBarTitle);
        mShopcartTv.setText(toolBarTitle);
    }

    /**
     * Unregisters so no count events reach a fragment without a view; onCreateView registers again
     * when the cached view is handed back.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 反注册EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
