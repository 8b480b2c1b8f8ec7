/*
 * Shows a tour-ticket order list or an order detail in one container, chosen by the list or detail
 * boolean extras of each intent; an intent with neither closes the screen. Fragments are found by
 * class-name tag or created, given the intent extras as their arguments, and shown or added, while
 * the previous fragment is hidden or removed. pay checks the order id and the login, stores the
 * order data and asks OrderPresenter to pay. On every resume the order id goes to PayService, and
 * the success or failure callbacks open PayResultActivity with the stored order data.
 */
package com.brivivan.sandlife.activity.view.activity.pj;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.pay.PayresultContract;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.service.PayService;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.util.SpUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.order.PayResultActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.pj.PJOrderDetailFragment;
import com.brivivan.sandlife.activity.view.fragment.pj.PJOrderListFragment;
import com.brivivan.sandlife.activity.view.fragment.shopCart.ShopCartFragment;

public class PJTourOrderActivity extends BaseActivity implements PayresultContract {
    /**
     * Callers put these keys in the intent as boolean extras; KEY_REMOVE removes the previous
     * fragment instead of hiding it.
     */
    public static final String KEY_LIST = "list";
    public static final String KEY_DETAIL = "detail";
    public static final String KEY_REMOVE = "remove";

    private final int ID_FL = R.id.activity_pj_order_fl;
    /**
     * The fragment this instance shows; the fragments read it through their activity.
     */
    public Fragment currentFragment;
    private PJOrderListFragment mListFragment;
    private PJOrderDetailFragment mDetailFragment;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    /**
     * Created in onCreate with this activity, before the first startFragment, so pay can use it.
     */
    private OrderPresenter mOrderPresenter;

    /**
     * Filled by pay and read back by sucResult and failResult; they stay null or 0 if pay never
     * got past its checks.
     */
    private String mOrderId;
    private String mPayAmt;
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pjtour_order);
        mOrderPresenter   =new OrderPresenter(this);
        fragmentManager = getSupportFragmentManager();
        startFragment(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        startFragment(intent);
    }

    public void startFragment(Intent intent) {
        // The list is checked before the detail. An intent with neither flag finishes the
        // activity, including one delivered later through onNewIntent.
        if (intent.getBooleanExtra(KEY_LIST, false)) {
            mListFragment = (PJOrderListFragment) startFragment(intent, PJOrderListFragment.class);
        } else if (intent.getBooleanExtra(KEY_DETAIL, false)) {
            mDetailFragment = (PJOrderDetailFragment) startFragment(intent, PJOrderDetailFragment.class);
        } else {
            finish();
        }
    }


    /**
     * Returns the fragment shown, or null after printing any exception thrown on the way.
     */
    private Fragment startFragment(Intent intent, Class<? extends Fragment> cls) {
        try {
            if (cls == null && fragmentManager == null && myActivity == null && myActivity.isFinishing())
                return null;

            fragmentTransaction = fragmentManager.beginTransaction();
            // Only a fragment of another class is taken away; with KEY_REMOVE it is removed, so a
            // later request creates a new instance.
            if (currentFragment != null && currentFragment.getClass() != cls) {
                if (intent.getBooleanExtra(KEY_REMOVE, false))
                    fragmentTransaction.remove(currentFragment);
                else
                    fragmentTransaction.hide(currentFragment);
            }

            String name = cls.getName();
            // Using the class name as the tag keeps one reusable instance per class.
            Fragment fragment = fragmentManager.findFragmentByTag(name);
            if (fragment == null) {
                // borrow class's newInstance method
                fragment = cls.newInstance();
            }

            Bundle extras = intent.getExtras();
            if (extras != null && !extras.isEmpty()) {
                if (fragment instanceof ShopCartFragment) {
                    ShopCartFragment.TYPE = 1;
                }
                // Unlike the phone screens, the extras replace the arguments as a whole, so keys
                // from an earlier intent that are not sent again are dropped.
                fragment.setArguments(extras);
            }
            // A new fragment is added under the class-name tag so that the lookup above can find
            // it next time.
            if (fragment.isAdded()) // fragment is old
                fragmentTransaction.show(fragment);
            else //fragment is new
                fragmentTransaction.add(ID_FL, fragment, name);

            // Commits even after the state has been saved; the change may then be lost on
            // recreation.
            fragmentTransaction.commitAllowingStateLoss();
            currentFragment = fragment;

            return fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // The detail page returns through its fragment; every other case falls back to the default
        // handling.
        if (currentFragment instanceof PJOrderDetailFragment) {
            back();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key itself is consumed here and goes to back(), so from the list it finishes
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void back() {
        if (currentFragment instanceof PJOrderListFragment) {
            finish();
        } else if (currentFragment instanceof PJOrderDetailFragment) {//返回上一页
            // The detail fragment decides what going back means.
            mDetailFragment.back();
        } else {
            finish();
        }
    }

    /**
     * Example: pay("123", "10.5", type) with a logged-in user shows progress, stores the three
     * values, saves the amount formatted by getCurrencyNoSign, and asks the presenter to pay order
     * 123. A blank id only shows an alert. With no user the login dialog appears and the earlier
     * order values stay.
     */
    public void pay(String orderId, String payAmt, int orderType) {
        if (StringUtil.isBlank(orderId)) {
            showAlertDialog("订单号不能为空");
            return;
        }
        if (getCurrentUser() != null) {
            showProgressDialog();
            mOrderId =orderId;
            mPayAmt = payAmt;
            // Stores the formatted amount under this key so that code outside this class can read
            // it.
            SpUtil.getInstance().put("sp_paycashier_show_money", MyMoneyUtil.getCurrencyNoSign(payAmt));
            mType = orderType;
            // The first argument PAY_SOURCE_ORDER is passed through unchanged to the presenter.
            mOrderPresenter.pay(PayService.PAY_SOURCE_ORDER, orderId);
        } else {
            showLoginDialog(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, the first included, with the last order id stored by pay, or null
        // before any pay.
        PayService.payresult( this,mOrderId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        unionpayResult(  requestCode, resultCode,data);
    }

    @Override
    public void sucResult() {
        // Opens the result page with the success flag and the order id, amount and type saved by
        // pay.
        PayResultActivity.actionStart(this, true, mOrderId, mPayAmt, mType);
    }

    @Override
    public void failResult() {
        // Opens the same page with the failure flag and the same saved values.
        PayResultActivity.actionStart(this, false, mOrderId, mPayAmt, mType);
    }

}
