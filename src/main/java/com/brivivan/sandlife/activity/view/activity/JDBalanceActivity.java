/*
 * Runs the shopping and checkout screens as fragments in one container, and picks which one to
 * show from boolean flag extras in the launch or new Intent. For fragments chosen by flag,
 * startFragment(Intent) passes the class to a helper. The helper hides or removes the visible
 * fragment, reuses one found by its class-name tag or creates a new one, merges the extras into
 * its arguments and shows it. The balance, order-success and pay-result screens go through
 * newStartFragment with fresh instances instead. currentFragment records what is visible, and
 * back(), refreshCart() and goPayResult() branch on its type. pay() stores the order id, which
 * onResume hands to PayService on every resume.
 */
package com.brivivan.sandlife.activity.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.pay.PayresultContract;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.service.PayService;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.UrlWebActivity;
import com.brivivan.sandlife.activity.view.fragment.consignee.AddConsigneeAddrFragment;
import com.brivivan.sandlife.activity.view.fragment.consignee.EditConsigneeAdrrFragment;
import com.brivivan.sandlife.activity.view.fragment.consignee.SelectConsigneeAdressFragment;
import com.brivivan.sandlife.activity.view.fragment.jd.GoodsDetailFragment;
import com.brivivan.sandlife.activity.view.fragment.jd.GoodsFragment;
import com.brivivan.sandlife.activity.view.fragment.jd.HomeGoodsFragment;
import com.brivivan.sandlife.activity.view.fragment.jd.JDBalanceFragment;
import com.brivivan.sandlife.activity.view.fragment.jd.JDSearchFragment;
import com.brivivan.sandlife.activity.view.fragment.jd.MoreFragment;
import com.brivivan.sandlife.activity.view.fragment.jd.PayResultFragment;
import com.brivivan.sandlife.activity.view.fragment.jd.SubmitOrderFragment;
import com.brivivan.sandlife.activity.view.fragment.main.MainFragment;
import com.brivivan.sandlife.activity.view.fragment.shopCart.ShopCartFragment;

public class JDBalanceActivity extends BaseActivity implements PayresultContract {
    /**
     * Each startJDBalance(Intent) replaces this with a new instance; the no-arg overload reuses it
     * if it is already set.
     */
    public JDBalanceFragment jdBalanceFragment;
    private HomeGoodsFragment homeGoodsFragment;
    private GoodsFragment goodsFragment;
    private MoreFragment moreFragment;
    private GoodsDetailFragment detailFragment;
    private ShopCartFragment cartFragment;
    private SelectConsigneeAdressFragment mSelectConsigneeAdressFragment;
    private EditConsigneeAdrrFragment mEditConsigneeAdrrFragment;
    private AddConsigneeAddrFragment mAddConsigneeAddrFragment;
    private JDSearchFragment searchFragment;
    private SubmitOrderFragment submitOrderFragment;
    private PayResultFragment payResultFragment;
    /**
     * The fragment committed last. Its runtime type routes the back key, the cart refresh and the
     * pay-result update, and its class decides whether the helper hides it.
     */
    private Fragment currentFragment;
    private FragmentManager fragmentManager;
    /**
     * Shared by both switch methods and reassigned at the start of each switch, so it only means
     * something during that call.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Read from the "FromActivity" extra in startJDBalance. JDback compares it with
     * "JDBalanceActivity" to choose between reopening the cart and finishing.
     */
    private String mFromActivity;
    private OrderPresenter mOrderPresenter;
    /**
     * Stays null until pay() gets a non-blank id while a user is logged in.
     */
    private String mOrderId; // 提交订单之后得到的订单id
    /**
     * The flag keys are checked in startFragment in a fixed order, and the first extra that is
     * true wins. For example, an Intent with both goods and detail set to true opens the goods
     * fragment.
     */
    public static final String KEY_HOME = "home";
    public static final String KEY_GOODS = "goods";
    public static final String KEY_MORE = "more";
    public static final String KEY_DETAIL = "detail";
    public static final String KEY_CART = "cart";
    public static final String KEY_SELECT = "selectAddr";
    public static final String KEY_EDIT = "edit_addr";
    public static final String KEY_ADD = "add_addr";
    public static final String KEY_SEARCH = "search";
    /**
     * When true, the helper removes the outgoing fragment instead of hiding it.
     */
    public static final String KEY_REMOVE = "remove";
    public static final String KEY_CARTID = "catId";
    public static final String KEY_FROM = "from";
    public static final String KEY_GOOD_IDS = "good_ids";
    public static final String KEY_GOODSID = "goodsId";
    public static final String KEY_GOODSBN = "goodsBn";
    public static final String KEY_SEARCH_KEY = "search_key";
    public static final String KEY_SUBMIT_ORDER = "submit_order";
    public static final String KEY_PAY_RESULT = "pay_result";
    public static final String KEY_SLIP = "slip";
    /**
     * The container view id that every fragment is added into.
     */
    private final int ID_FL = R.id.activity_jd_balance_fl;
    /**
     * 支付金额
     */
    private String mPayAmt;
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_jdbalance);
        // The presenter must exist before any fragment can call pay().
        mOrderPresenter = new OrderPresenter(this);
        // This must be set before startFragment, because the helper returns null while
        // fragmentManager is null.
        this.fragmentManager = getSupportFragmentManager();
        startFragment(getIntent());
    }

    /**
     * The cart reloads only while it is the visible fragment. onResume calls this on every resume.
     */
    private void refreshCart() {
        if (currentFragment instanceof ShopCartFragment) {
            cartFragment.getData();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Routes the delivered Intent directly, so a new Intent sent to a running instance
        // switches the screen.
        startFragment(intent);
    }

    /**
     * Each branch stores the helper's result in its typed field, which is null if the helper
     * failed. An Intent with none of the flags opens the balance screen with its extras.
     */
    public void startFragment(Intent intent) {
        if (intent.getBooleanExtra(KEY_GOODS, false)) {// 跳點分類
            goodsFragment = (GoodsFragment) startFragment(intent, GoodsFragment.class);
        } else if (intent.getBooleanExtra(KEY_MORE, false)) {// 全部跳點子類
            moreFragment = (MoreFragment) startFragment(intent, MoreFragment.class);
        } else if (intent.getBooleanExtra(KEY_DETAIL, false)) {// 商品詳情
            detailFragment = (GoodsDetailFragment) startFragment(intent,
                    GoodsDetailFragment.class);
        } else if (intent.getBooleanExtra(KEY_CART, false)) {// 購物車
            /**解决其他页面也跳转到购物车的问题。*/
            if ((MyProtocol.CART_FROM_CLASS == null) || (MyProtocol.CART_FROM_CLASS == getClass())) {
                cartFragment = (ShopCartFragment) startFragment(intent,
                        ShopCartFragment.class);
            } else {
                finish();
            }

        } else if (intent.getBooleanExtra(KEY_SELECT, false)) {// 选择收货地址
            mSelectConsigneeAdressFragment = (SelectConsigneeAdressFragment) startFragment(intent,
                    SelectConsigneeAdressFragment.class);

        } else if (intent.getBooleanExtra(KEY_ADD, false)) {// 添加收货地址
            mAddConsigneeAddrFragment = (AddConsigneeAddrFragment) startFragment(intent,
                    AddConsigneeAddrFragment.class);

        } else if (intent.getBooleanExtra(KEY_EDIT, false)) {// 编辑收货地址
            mEditConsigneeAdrrFragment = (EditConsigneeAdrrFragment) startFragment(intent,
                    EditConsigneeAdrrFragment.class);

        } else if (intent.getBooleanExtra(KEY_HOME, false)) {// 跳點主頁
            homeGoodsFragment = (HomeGoodsFragment) startFragment(intent,
                    HomeGoodsFragment.class);

        } else if (intent.getBooleanExtra(KEY_SEARCH, false)) {// 跳點搜索
            searchFragment = (JDSearchFragment) startFragment(intent,
                    JDSearchFragment.class);

        } else if (intent.getBooleanExtra(KEY_SUBMIT_ORDER, false)) {
            // 提交订单
            submitOrderFragment = (SubmitOrderFragment) startFragment(intent, SubmitOrderFragment.class);
        } else if (intent.getBooleanExtra(KEY_PAY_RESULT, false)) {
            // 支付结果
            payResultFragment = (PayResultFragment) startFragment(intent, PayResultFragment.class);
        } else {
            startJDBalance(intent);
        }

    }

    private Fragment startFragment(Intent intent,
                                   Class<? extends Fragment> cls) {
        try {
            // Returns null without changing anything if there is no class or manager, or if the
            // activity is missing or finishing.
            if (null == cls || fragmentManager == null || myActivity == null
                    || myActivity.isFinishing()) {// 判斷錯誤
                return null;
            }
            fragmentTransaction = fragmentManager.beginTransaction();
            // A fragment of the same class is left visible, because it is about to be shown again.
            if (currentFragment != null && currentFragment.getClass() != cls) {// 隱藏掉當前的Fragment
                // 移除
                if (intent.getBooleanExtra(KEY_REMOVE, false)) {
                    fragmentTransaction.remove(currentFragment);
                } else {
                    fragmentTransaction.hide(currentFragment);
                }
            }
            String fragmentName = cls.getName();
            // The full class name is the tag, so this path tracks at most one instance per class
            // and reuses the one added earlier.
            Fragment fragment = fragmentManager
                    .findFragmentByTag(fragmentName);
            if (fragment == null) {// 沒有就創建一個新的
                // newInstance needs a public no-argument constructor; if it throws, the catch
                // below logs the error and returns null.
                fragment = cls.newInstance();
            }
            Bundle bundle = intent.getExtras();
            // Extras are merged into existing arguments, and matching keys are overwritten. For
            // example, a detail opened with goodsId 1 and then with goodsId 2 ends up with goodsId
            // 2 and keeps its other keys.
            if (bundle != null && !bundle.isEmpty()) {// 往Fragment中增加附加參數
                if (fragment instanceof ShopCartFragment) {
                    // On the cart path the Intent always carries the cart flag, so its extras are
                    // never empty and this static is set to 3 every time the cart opens.
                    ShopCartFragment.TYPE = 3;
                }
                if (fragment.getArguments() == null) {
                    fragment.setArguments(bundle);
                } else {
                    fragment.getArguments().putAll(bundle);
                }
            }
            if (fragment.isAdded()) {// 是否已經存在，存在就直接顯示
                fragmentTransaction.show(fragment);
            } else {// 不存在就加入到實體中
                fragmentTransaction.add(ID_FL, fragment, fragmentName);
            }
            // Allows the commit even after the state has been saved, instead of throwing, at the
            // cost of possibly losing the change on restore.
            fragmentTransaction.commitAllowingStateLoss();
            currentFragment = fragment;
            return fragment;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adds fragments without a tag, so findFragmentByTag in the class-based helper never finds
     * these instances. The current fragment is always hidden, and the remove flag is not
     * consulted.
     */
    private void newStartFragment(Fragment fragment) {
        fragmentTransaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {// 隱藏掉當前的Fragment
            fragmentTransaction.hide(currentFragment);
        }
        // Only an instance already held by the manager is shown again; this matters for the no-arg
        // startJDBalance, which reuses its fragment.
        if (fragmentManager.getFragments() != null && fragmentManager.getFragments().contains(fragment)) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(ID_FL, fragment);
        }

        fragmentTransaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }


    public void startJDBalance(Intent intent) {
        // The extras may be null, and then the new fragment gets null arguments and mFromActivity
        // keeps its previous value.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mFromActivity = bundle.getString("FromActivity");
        }
        jdBalanceFragment = new JDBalanceFragment();
        jdBalanceFragment.setArguments(bundle);
        newStartFragment(jdBalanceFragment);
    }

    public void startJDBalance() {
        // Reuses the existing instance so that its state survives, and creates one only on first
        // use.
        if (jdBalanceFragment == null)
            jdBalanceFragment = new JDBalanceFragment();
        newStartFragment(jdBalanceFragment);
    }

    /**
     * 下单成功
     */
    public void startOrderSuccess(String orderId, String price) {
        // The id and amount reach SubmitOrderFragment as arguments under "order_id" and
        // "total_amount".
        Bundle bundle = new Bundle();
        bundle.putString("order_id", orderId);
        bundle.putString("total_amount", price);
        submitOrderFragment = new SubmitOrderFragment();
        submitOrderFragment.setArguments(bundle);
        newStartFragment(submitOrderFragment);
    }


    /**
     * 支付结果
     */
    public void startPayResult(String orderId, String price, boolean success) {
        // Same keys as the order-success screen, plus "success" for the outcome.
        Bundle bundle = new Bundle();
        bundle.putString("order_id", orderId);
        bundle.putString("total_amount", price);
        bundle.putBoolean("success", success);
        payResultFragment = new PayResultFragment();
        payResultFragment.setArguments(bundle);
        newStartFragment(payResultFragment);
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs before back().
        super.onBackPressed();
        back();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Consumes the back key here and returns true, so back() decides what the key does instead
        // of the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * The submit-order and pay-result screens both lead to the orders page. Adding or editing an
     * address returns to address selection. Any type not listed, including the goods and more
     * fragments or a null current fragment, finishes the activity.
     */
    public void back() {
        if (currentFragment instanceof JDBalanceFragment) {
            JDback();
        } else if (currentFragment instanceof ShopCartFragment) {
            cartFragment.back();
        } else if (currentFragment instanceof SubmitOrderFragment) {
            goOrder();
        } else if (currentFragment instanceof PayResultFragment) {
            goOrder();
        } else if (currentFragment instanceof SelectConsigneeAdressFragment) {
            mSelectConsigneeAdressFragment.back();
        } else if (currentFragment instanceof AddConsigneeAddrFragment) {
            mAddConsigneeAddrFragment.goSelectIntent();
        } else if (currentFragment instanceof EditConsigneeAdrrFragment) {
            mEditConsigneeAdrrFragment.goSelectIntent();
        } else if (currentFragment instanceof JDSearchFragment) {
            searchFragment.back();
        } else if (currentFragment instanceof HomeGoodsFragment) {
            homeGoodsFragment.back();
        } else if (currentFragment instanceof GoodsDetailFragment) {
            detailFragment.back();
        } else {
            finish();
        }
    }

    public void JDback() {
        // Reopens this activity class with only the cart flag, which startFragment routes to the
        // cart branch.
        if ("JDBalanceActivity".equals(mFromActivity)) {
            Intent intent = new Intent(myActivity,
                    JDBalanceActivity.class);
            intent.putExtra(JDBalanceActivity.KEY_CART, true);
            startActivity(intent);
        } else {
            finish();
        }
    }

    /**
     * 跳转到订单页
     */
    public void goOrder() {
        Intent intent = new Intent(myActivity, UrlWebActivity.class);
        intent.putExtra("url", Protocol.weburl_jdorders);
        startActivity(intent);
        // finish() does not stop the rest of the method, so the static flag below is still set.
        finish();
        MainFragment.needSwitchTab = true;
    }

    // ----------------------------------------------------------------支付------------------------------------------------------------------------------------------------
    public void pay(String orderId) {

        // A blank id shows an alert and leaves mOrderId unchanged.
        if (StringUtil.isBlank(orderId)) {
            showAlertDialog("订单号不能为空");
            return;
        }

        // Without a logged-in user only the login dialog appears, and no order id is stored.
        if (getCurrentUser() != null) {
            showProgressDialog();
            this.mOrderId = orderId;//记下订单号
            mOrderPresenter.dopay(13, orderId, getCurrentUser().getCode());
        } else {
            showLoginDialog(JDBalanceActivity.this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshCart();
        // This runs on every resume, including before any payment, when mOrderId is still null.
        PayService.payresult(this, mOrderId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result, whatever its request code, to unionpayResult.
        unionpayResult(requestCode, resultCode, data);
    }

    // 支付成功后的回调
    @Override
    public void sucResult() {
        // Both payment callbacks take effect only if the pay-result fragment is visible; otherwise
        // the result is dropped.
        goPayResult(true);
    }

    @Override
    public void failResult() {
        goPayResult(false);
    }

    public void goPayResult(boolean success) {
        if (currentFragment instanceof PayResultFragment) {
            payResultFragment.showPayResult(success);
        }
    }
}
