/*
 * Hosts one fragment at a time in R.id.fl_discovery, choosing it from boolean extras of the
 * starting or a new Intent. It keeps its own list of shown fragments (mPages) to step back through
 * on Back. The three balance fragments are kept in fields so that payment outcomes can be
 * forwarded to whichever of them is on screen. Every onResume asks PayService about the order set
 * through setOrderId. The PayresultContract callbacks then route the outcome to that fragment.
 */
package com.brivivan.sandlife.activity.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.pay.PayresultContract;
import com.brivivan.sandlife.activity.service.PayService;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.qs.QsUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.address.AddAddressFragment;
import com.brivivan.sandlife.activity.view.fragment.address.EditAddressFragment;
import com.brivivan.sandlife.activity.view.fragment.address.SelectAddressFragment;
import com.brivivan.sandlife.activity.view.fragment.common.JdBalanceFragment;
import com.brivivan.sandlife.activity.view.fragment.common.SnBalanceFragment;
import com.brivivan.sandlife.activity.view.fragment.common.ZyBalanceFragment;

import java.util.ArrayList;

public class BalanceActivity extends BaseActivity implements PayresultContract {

    public static final String KEY_COMMON_SN_BALANCE = "sn_balance";
    public static final String KEY_COMMON_JD_BALANCE = "jd_balance";
    public static final String KEY_COMMON_ZY_BALANCE = "zy_balance";

    /**
     * Intent extra: when true, the fragment on screen is removed and dropped from mPages instead
     * of only hidden.
     */
    public static final String KEY_REMOVE = "remove";

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    public Fragment currentFragment;

    private SnBalanceFragment snBalanceFragment;
    private JdBalanceFragment jdBalanceFragment;
    private ZyBalanceFragment zyBalanceFragment;
    private SelectAddressFragment mSelectAddressFragment;

    /**
     * Shown fragments in the order they were last opened; the last entry is the one Back leaves.
     */
    private final ArrayList<Fragment> mPages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_discovery);
        fragmentManager = getSupportFragmentManager();
        startFragment(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        startFragment(intent);
    }

    /**
     * Extras are checked in a fixed order and the first true one wins. An Intent with none of them
     * finishes the activity. Only the balance and select-address fragments are stored in fields,
     * because payResult and back() call into them later.
     */
    public void startFragment(Intent intent) {
        if (intent.getBooleanExtra(KEY_COMMON_SN_BALANCE, false)) {
            snBalanceFragment = (SnBalanceFragment) startFragment(intent, SnBalanceFragment.class);
        } else if (intent.getBooleanExtra(KEY_COMMON_JD_BALANCE, false)) {
            jdBalanceFragment = (JdBalanceFragment) startFragment(intent, JdBalanceFragment.class);
        } else if (intent.getBooleanExtra(KEY_COMMON_ZY_BALANCE, false)) {
            zyBalanceFragment = (ZyBalanceFragment) startFragment(intent, ZyBalanceFragment.class);
        } else if (intent.getBooleanExtra("SelectAddress", false)) {
            mSelectAddressFragment = (SelectAddressFragment) startFragment(intent, SelectAddressFragment.class);
        } else if (intent.getBooleanExtra("AddAddress", false)) {
            startFragment(intent, AddAddressFragment.class);
        } else if (intent.getBooleanExtra("EditAddress", false)) {
            startFragment(intent, EditAddressFragment.class);
        } else {
            finish();
        }
    }

    /**
     * The class name is the fragment's tag, so reopening a class reuses its existing instance
     * instead of adding a second one. Returns null when the activity is finishing or any step
     * throws.
     */
    private Fragment startFragment(Intent intent, Class<? extends Fragment> fragmentClass) {
        try {
            if (fragmentClass == null || fragmentManager == null || myActivity == null || myActivity.isFinishing()) {
                return null;
            }
            fragmentTransaction = fragmentManager.beginTransaction();
            Util.print("BalanceActivity", "startFragment" + fragmentClass.getSimpleName());
            if (currentFragment != null) {
                if (intent.getBooleanExtra(KEY_REMOVE, false)) {
                    fragmentTransaction.remove(currentFragment);
                    mPages.remove(currentFragment);
                } else {
                    fragmentTransaction.hide(currentFragment);
                }
            }
            String fragmentName = fragmentClass.getName();
            Fragment fragment = fragmentManager.findFragmentByTag(fragmentName);
            if (fragment == null) {
                fragment = fragmentClass.newInstance();
            }
            final Bundle extras = intent.getExtras();
            if (extras != null && !extras.isEmpty()) {
                // When the Intent carries extras, all of them, switch keys included, become the
                // fragment's arguments and replace its previous ones.
                fragment.setArguments(extras);
            }
            if (fragment.isAdded()) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.add(R.id.fl_discovery, fragment, fragmentName);
            }
            // Allowing state loss lets the switch go through even after the activity's state has
            // been saved.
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
     * A new fragment is appended. A fragment already in the list has every entry from its position
     * up to, but not including, the last removed, and is then appended. For example, [A, B]
     * reopening B gives [A, B], and [A, B, C] reopening A gives [C, A].
     */
    private void addPages(final Fragment fragment) {
        if (!mPages.contains(fragment)) {
            mPages.add(fragment);
            Util.print("pages: + " + fragment.getClass().getSimpleName() + " : " + ((mPages.size()) - 1));
        } else {
            int index = mPages.indexOf(fragment);
            int end = mPages.size() - 1;
            if (index == end) {
                mPages.remove(end);
            } else {
                mPages.removeAll(mPages.subList(index, end));
            }
            mPages.add(fragment);
            Util.print("pages: -+ " + fragment.getClass().getSimpleName() + " : " + ((mPages.size()) - 1));
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Drops the top of mPages and hides the current fragment. The select-address fragment handles
     * Back through its own back(). Otherwise the activity finishes when no page is left, or shows
     * the new top and commits at once.
     */
    public void back() {
        QsUtil.hidKeyboard(myActivity);
        if (mPages.size() > 0) {
            // The message is built before the pop so that it records the size the list had before
            // shrinking.
            String s = "pages: - " + currentFragment.getClass().getSimpleName() + " : " + ((mPages.size()) - 1);
            mPages.remove(mPages.size() - 1);
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(currentFragment);
            if (currentFragment == mSelectAddressFragment) {
                mSelectAddressFragment.back();
            } else {
                if (mPages.size() == 0) {
                    finish();
                } else {
                    currentFragment = mPages.get(mPages.size() - 1);
                    fragmentTransaction.show(currentFragment);
                    Util.print(s + " -> " + currentFragment.getClass().getSimpleName() + " : " + ((mPages.size()) - 1));
                    fragmentTransaction.commitNowAllowingStateLoss();
                }
            }
        }
    }

    private String mOrderId;

    public void setOrderId(String order_id) {
        mOrderId = order_id;
    }

    /**
     * Runs every time the activity returns to the foreground, for example after a payment screen.
     * The order id is null until setOrderId has been called.
     */
    @Override
    public void onResume() {
        super.onResume();
        PayService.payresult(this, mOrderId);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is handed to unionpayResult after the superclass has handled it.
        unionpayResult(requestCode, resultCode, data);
    }

    @Override
    public void sucResult() {
        payResult(true);
    }

    @Override
    public void failResult() {
        payResult(false);
    }

    /**
     * The fragment to notify is chosen by the type of the fragment on screen. No call is made when
     * the fragment on screen is not a balance fragment.
     */
    private void payResult(boolean pay_result) {
        if (currentFragment instanceof JdBalanceFragment) {
            jdBalanceFragment.goPayResult(pay_result);
        } else if (currentFragment instanceof SnBalanceFragment) {
            snBalanceFragment.goPayResult(pay_result);
        } else if (currentFragment instanceof ZyBalanceFragment) {
            zyBalanceFragment.goPayResult(pay_result);
        }
    }
}
