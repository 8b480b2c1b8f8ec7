/*
 * Hosts the mall screens as fragments in one container and picks the screen from boolean extras on
 * the launching or re-delivered Intent. startFragment hides or removes the fragment on screen and
 * reuses any fragment already registered under its class-name tag. It passes all Intent extras as
 * that fragment's arguments and records it in the pages history, which back() pops. pay checks and
 * stores the order before handing it to OrderPresenter. onResume passes mOrderId to
 * PayService.payresult, and sucResult/failResult send the outcome to whichever order or pay-result
 * fragment is current.
 */
package com.brivivan.sandlife.activity.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.contract.pay.PayresultContract;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.service.PayService;
import com.brivivan.sandlife.activity.util.SpUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.qs.QsUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.consignee.SandMallAddAddressFragment;
import com.brivivan.sandlife.activity.view.fragment.consignee.SandMallEditAdressFragment;
import com.brivivan.sandlife.activity.view.fragment.consignee.SandMallSelectAddressFragment;
import com.brivivan.sandlife.activity.view.fragment.main.MenuSearchFragment;
import com.brivivan.sandlife.activity.view.fragment.sandmall.BalanceFragment;
import com.brivivan.sandlife.activity.view.fragment.sandmall.GoodListFragment;
import com.brivivan.sandlife.activity.view.fragment.sandmall.GoodsDetailFragment;
import com.brivivan.sandlife.activity.view.fragment.sandmall.MakeUpOrderFragment;
import com.brivivan.sandlife.activity.view.fragment.sandmall.MenuFragment;
import com.brivivan.sandlife.activity.view.fragment.sandmall.SDPayResultFragment;
import com.brivivan.sandlife.activity.view.fragment.sandmall.SandMallHomeFragment;
import com.brivivan.sandlife.activity.view.fragment.sandmall.SandMallListFragment;
import com.brivivan.sandlife.activity.view.fragment.sandmall.SandMallOrderDetailFragment;
import com.brivivan.sandlife.activity.view.fragment.sandmall.SandMallOrderListFragment;
import com.brivivan.sandlife.activity.view.fragment.sandmall.SubmitOrderFragment;
import com.brivivan.sandlife.activity.view.fragment.shopCart.ShopCartFragment;

import java.util.ArrayList;

public class SandMallActivity extends BaseActivity implements PayresultContract {

    public static final String KEY_WHICH = "sandself";
    /**
     * Screen-selecting keys like this one are read as boolean extras by startFragment(Intent);
     * because the same extras also become the fragment's arguments, one Intent carries both the
     * selector and the screen's data.
     */
    public static final String KEY_HOME = "home";
    public static final String KEY_GOOD_LIST = "good_list";
    public static final String KEY_MENU = "menu";
    public static final String KEY_SEARCH = "search";
    public static final String KEY_DETAIL = "detail";
    public static final String KEY_CART = "cart";
    public static final String KEY_SLIP = "slip";
    public static final String KEY_BALANCE = "balance";
    public static final String KEY_SUBMIT_ORDER = "submit_order";
    public static final String KEY_SD_PAYRESULT = "sd_payresult";
    public static final String KEY_SD_ORDERLIST = "orderlist";
    public static final String KEY_SD_ORDERDETAIL = "orderdetail";
    public static final String KEY_PAY_RESULT = "pay_result";
    public static final String KEY_ZY_LIST = "zy_list";
    public static final String KEY_GOODSBN = "goodsBn";
    public static final String KEY_FROM = "from";
    /**
     * When this extra is true, the outgoing fragment is removed from the manager and from pages
     * instead of hidden, so back() cannot return to it.
     */
    public static final String KEY_REMOVE = "remove";
    public static final String KEY_MAKE_UP_ORDER = "make_up_order";
    public static final String KEY_GOODSID = "goodsId";


    private FragmentManager fragmentManager;
    /**
     * Reassigned by every startFragment and back call, each of which begins a fresh transaction on
     * it.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * These fields hold what startFragment returned; back() and goPayResult compare
     * currentFragment to them by identity, and any of them is null if that screen was never opened
     * or startFragment returned null.
     */
    private SandMallHomeFragment mHomeFragment;
    private GoodListFragment mGoodListFragment;
    private GoodsDetailFragment mGoodDetailFragment;
    private ShopCartFragment shopCartFragment;
    private BalanceFragment mBalanceFragment;
    private SubmitOrderFragment mSubmitOrderFragment;
    private MenuFragment mMenuFragment;
    private SandMallOrderListFragment mSandMallOrderListFragment;
    private SandMallOrderDetailFragment mSandMallOrderDetailFragment;
    private MenuSearchFragment mMenuSearchFragment;
    private SandMallListFragment mListFragment;

    private SandMallSelectAddressFragment mSelectAddressFragment;
    private SandMallAddAddressFragment mAddAddressFragment;
    private SandMallEditAdressFragment mEditAddressFragment;
    private SDPayResultFragment mSDPayResultFragment;
    private MakeUpOrderFragment mMakeUpOrderFragment;

    //定义容器
    private ArrayList<Fragment> pages;


    /**
     * The fragment this instance shows; back() and goPayResult() read it to decide what is on
     * screen, and the fragments read it through their activity.
     */
    public Fragment currentFragment;
    /**
     * Container view into which every fragment is added.
     */
    private final int ID_FL = R.id.activity_sand_balance_fl;
    private OrderPresenter mOrderPresenter;
    /**
     * Set only by pay after its checks pass, and handed to PayService on each resume; null until
     * then.
     */
    private String mOrderId;
    private String mPayAmt;
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sand_mall);
        // Must be set before startFragment runs, since the helper returns null while the manager
        // is null.
        fragmentManager = getSupportFragmentManager();
        mOrderPresenter = new OrderPresenter(this);
        pages = new ArrayList<>();
        // An Intent with none of the recognised keys set ends the activity right away.
        startFragment(getIntent());
    }

    /**
     * Reloads the cart only when the cart fragment is the current, visible screen; called from
     * onResume so that returning to this activity refreshes it.
     */
    private void refreshCart() {
        if (shopCartFragment != null && currentFragment == shopCartFragment) {
            if (shopCartFragment.getUserVisibleHint() && shopCartFragment.isVisible()) {
                shopCartFragment.getData();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        startFragment(intent);
    }

    /**
     * The checks run in a fixed order and only the first true key is acted on; for example an
     * Intent with both KEY_HOME and KEY_DETAIL true opens the home screen.
     */
    public void startFragment(Intent intent) {
        if (intent.getBooleanExtra(KEY_SD_ORDERLIST, false)) {
            mSandMallOrderListFragment =
                    (SandMallOrderListFragment) startFragment(intent, SandMallOrderListFragment.class);
        } else if (intent.getBooleanExtra(KEY_SD_ORDERDETAIL, false)) {
            mSandMallOrderDetailFragment =
                    (SandMallOrderDetailFragment) startFragment(intent, SandMallOrderDetailFragment.class);
        } else if (intent.getBooleanExtra(KEY_HOME, false)) {
            mHomeFragment = (SandMallHomeFragment) startFragment(intent
                    , SandMallHomeFragment.class);
        } else if (intent.getBooleanExtra(KEY_GOOD_LIST, false)) {
            mGoodListFragment = (GoodListFragment) startFragment(intent
                    , GoodListFragment.class);
        } else if (intent.getBooleanExtra(KEY_DETAIL, false)) {
            mGoodDetailFragment = (GoodsDetailFragment) startFragment(intent
                    , GoodsDetailFragment.class);
        } else if (intent.getBooleanExtra(KEY_CART, false)) {
            // When MyProtocol.CART_FROM_CLASS names a different activity class, this activity
            // finishes instead of showing its own cart.
            if (MyProtocol.CART_FROM_CLASS != null &&
                    MyProtocol.CART_FROM_CLASS != this.getClass()) {
                finish();
            } else {
                shopCartFragment = (ShopCartFragment) startFragment(intent
                        , ShopCartFragment.class);
            }
        } else if (intent.getBooleanExtra(KEY_BALANCE, false)) {
            mBalanceFragment = (BalanceFragment) startFragment(intent
                    , BalanceFragment.class);
        } else if (intent.getBooleanExtra(KEY_SUBMIT_ORDER, false)) {
            mSubmitOrderFragment = (SubmitOrderFragment) startFragment(intent
                    , SubmitOrderFragment.class);
        } else if (intent.getBooleanExtra(KEY_MENU, false)) {
            mMenuFragment = (MenuFragment) startFragment(intent,
                    MenuFragment.class);
        } else if (intent.getBooleanExtra("SelectAddress", false)) {
            mSelectAddressFragment = (SandMallSelectAddressFragment) startFragment(intent,
                    SandMallSelectAddressFragment.class);
        } else if (intent.getBooleanExtra("AddAddress", false)) {
            mAddAddressFragment = (SandMallAddAddressFragment) startFragment(intent,
                    SandMallAddAddressFragment.class);
        } else if (intent.getBooleanExtra("EditAddress", false)) {
            mEditAddressFragment = (SandMallEditAdressFragment) startFragment(intent,
                    SandMallEditAdressFragment.class);
        } else if (intent.getBooleanExtra(KEY_SEARCH, false)) {
            mMenuSearchFragment = (MenuSearchFragment) startFragment(intent,
                    MenuSearchFragment.class);
        } else if (intent.getBooleanExtra(KEY_ZY_LIST, false)) {
            mListFragment = (SandMallListFragment) startFragment(intent,
                    SandMallListFragment.class);
        } else if (intent.getBooleanExtra(KEY_SD_PAYRESULT, false)) {
            mSDPayResultFragment = (SDPayResultFragment) startFragment(intent,
                    SDPayResultFragment.class);
        } else if (intent.getBooleanExtra(KEY_MAKE_UP_ORDER, false)) {
            mMakeUpOrderFragment = (MakeUpOrderFragment) startFragment(intent,
                    MakeUpOrderFragment.class);
        } else {
            finish();
        }
    }

    /**
     * Returns null when a guard fails or any exception is thrown, so the caller's field for that
     * screen can end up null.
     */
    private Fragment startFragment(Intent intent, Class<? extends Fragment> fragmentClass) {
        try {
            // myActivity comes from BaseActivity; nothing is committed once the activity is
            // finishing.
            if (fragmentClass == null
                    || fragmentManager == null
                    || myActivity == null || myActivity.isFinishing()) {
                return null;
            }
            Util.print("SandMallActivity", "startFragment" + fragmentClass.getSimpleName());
            fragmentTransaction = fragmentManager.beginTransaction();

            if (currentFragment != null) {
                if (intent.getBooleanExtra(KEY_REMOVE, false)) {
                    fragmentTransaction.remove(currentFragment);
                    pages.remove(currentFragment);
                } else {
                    // Hiding keeps the outgoing fragment's views and state, so back() can show it
                    // again as it was.
                    fragmentTransaction.hide(currentFragment);
                }
            }
            // The full class name is the tag, so there is at most one instance per fragment class
            // and reopening a screen shows that same instance with the new arguments.
            String tag = fragmentClass.getName();
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = fragmentClass.newInstance();
            }

            Bundle bundle = intent.getExtras();
            if (bundle != null && !bundle.isEmpty()) {
                // A cart opened through startFragment(Intent) always has its KEY_CART extra set,
                // so the bundle is non-empty and the static ShopCartFragment.TYPE is set to 2.
                if (fragment instanceof ShopCartFragment) {
                    ShopCartFragment.TYPE = 2;
                }
                fragment.setArguments(bundle);
            }
            if (fragment.isAdded()) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.add(ID_FL, fragment, tag);
            }
            // The commit runs asynchronously, yet currentFragment and pages are updated at once,
            // so later calls see the new screen before it is drawn.
            fragmentTransaction.commitAllowingStateLoss();
            currentFragment = fragment;
            addPages(fragment);
            return fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Opening the home screen clears the history, so it becomes [Home]. A fragment not yet in
     * pages is appended. Reopening the last entry, for example Cart in [Home, Cart] where index 1
     * equals size 1, removes it and appends it again, leaving the list unchanged. Otherwise the
     * elements from its index up to but not including the last one are passed to removeAll before
     * it is appended.
     */
    private void addPages(Fragment fragment) {
        if (fragment instanceof SandMallHomeFragment) {
            pages.clear();
        }
        if (!pages.contains(fragment)) {
            pages.add(fragment);
            Util.print("pages: + " + fragment.getClass().getSimpleName() + " : " + (pages.size() - 1));
        } else {
            int index = pages.indexOf(fragment);
            int size = pages.size() - 1;
            if (index == size) {
                pages.remove(size);
            } else {
                pages.removeAll(pages.subList(index, size));
            }
            pages.add(fragment);
            Util.print("pages: -+ " + fragment.getClass().getSimpleName() + " : " + (pages.size() - 1));
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Pops the top entry and hides the current fragment. Some screens then end the activity or
     * hand control to their own back(); for the rest, the new last entry is shown.
     */
    public void back() {
        QsUtil.hidKeyboard(myActivity);
        // With an empty history a back press does nothing.
        if (pages.size() > 0) {
            // Built before the pop so the log shows the outgoing index.
            String sF = "pages: - " + currentFragment.getClass().getSimpleName() + " : " + (pages.size() - 1);
            pages.remove(pages.size() - 1);
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(currentFragment);
            // Leaving order detail closes the whole activity when the submit-order screen is in
            // the history; otherwise the normal pop continues below.
            if (currentFragment == mSandMallOrderDetailFragment) {
                if (pages.contains(mSubmitOrderFragment)) {
                    finish();
                    return;
                }
            } else if (currentFragment == mSandMallOrderListFragment) {
                finish();
                return;
            } else if (currentFragment == mSubmitOrderFragment) {
                // The hide is committed synchronously before delegating, so it is applied before
                // the fragment's own back() runs; currentFragment is left unchanged here.
                fragmentTransaction.commitNowAllowingStateLoss();
                mSubmitOrderFragment.back();
                return;
            } else if (currentFragment == mSDPayResultFragment) {
                fragmentTransaction.commitNowAllowingStateLoss();
                mSDPayResultFragment.back();
                return;
            } else if (currentFragment == mSelectAddressFragment) {
                fragmentTransaction.commitNowAllowingStateLoss();
                mSelectAddressFragment.back();
                return;
            }
            // Popping the only entry, for example [Home] becoming [], ends the activity instead of
            // showing nothing.
            if (pages.size() == 0) {
                finish();
                return;
            }
            currentFragment = pages.get(pages.size() - 1);
            fragmentTransaction.show(currentFragment);
            Util.print(sF + " -> " + currentFragment.getClass().getSimpleName() + " : " + (pages.size() - 1));
            // Committed synchronously so the next back press sees the updated screen.
            fragmentTransaction.commitNowAllowingStateLoss();
        }
    }

    /**
     * Stops with an alert for a blank order id and with the login dialog when no user is signed
     * in. Only after both checks does it store the order details, save the amount under the
     * cashier key in SpUtil and start payment through the presenter.
     */
    public void pay(String orderId, String payamt, int type) {
        if (StringUtil.isBlank(orderId)) {
            BaseActivity.showAlertDialog("订单号不能为空");
            return;
        }
        if (BaseActivity.getCurrentUser() == null) {
            BaseActivity.showLoginDialog(this);
            return;
        }
        BaseActivity.showProgressDialog();
        this.mOrderId = orderId;
        this.mPayAmt = payamt;
        this.mType = type;
        SpUtil.getInstance().put("sp_paycashier_show_money", payamt);
        mOrderPresenter.pay(PayService.PAY_SOURCE_ORDER, orderId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshCart();
        // Runs on every resume, including the first one, when mOrderId may still be null.
        PayService.payresult(this, mOrderId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        unionpayResult(requestCode, resultCode, data);
    }

    @Override
    public void sucResult() {
        goPayResult(true);
    }

    @Override
    public void failResult() {
        goPayResult(false);
    }

    /**
     * Only the order list, order detail and pay-result screens receive the outcome; the result is
     * dropped when any other fragment is current.
     */
    public void goPayResult(boolean isPaySuccess) {
        if (currentFragment instanceof SandMallOrderListFragment) {
            mSandMallOrderListFragment.goPayResult(isPaySuccess);
        } else if (currentFragment instanceof SandMallOrderDetailFragment) {
            mSandMallOrderDetailFragment.goPayResult(isPaySuccess);
        } else if (currentFragment instanceof SDPayResultFragment) {
            mSDPayResultFragment.showPayResult(isPaySuccess);
        }
    }
}
