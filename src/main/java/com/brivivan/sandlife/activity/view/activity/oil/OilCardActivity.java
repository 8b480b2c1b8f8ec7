/*
 * Puts either the recharge page or the questions into one container, chosen by boolean extras on
 * each incoming intent, and hides or removes the fragment shown before. startFragment records the
 * shown fragment in currentFragment, and back() passes the back key to it, or finishes when
 * nothing was shown. The page reports its order through setOrderId; every resume then asks
 * PayService for that order's result, and only a failure shows a dialog.
 */
package com.brivivan.sandlife.activity.view.activity.oil;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.pay.PayresultContract;
import com.brivivan.sandlife.activity.service.PayService;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.oil.OilCardRechargeFragment;
import com.brivivan.sandlife.activity.view.fragment.qa.QAFragment;

/**
 * 油卡充值: hosts the recharge page (OilCardRechargeFragment, extra "oil") or the questions
 * (QAFragment, extra "qa") in ID_FL, one at a time; "remove" drops the fragment shown before.
 * The order a page creates is kept so the pay result can be read when the screen comes back.
 */
public class OilCardActivity extends BaseActivity implements PayresultContract {
    private final int ID_FL = R.id.activity_jd_balance_fl;
    private FragmentManager fragmentManager;
    private OilCardRechargeFragment oilFragment;
    private QAFragment qaFragment;
    /**
     * Null until a fragment has started, which is when back() finishes the activity.
     */
    private Fragment currentFragment;
    /**
     * Set by the hosted page through setOrderId and handed to PayService.payresult on each resume.
     */
    private String mOrderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jdbalance);
        fragmentManager = getSupportFragmentManager();
        // With neither "oil" nor "qa" set, nothing is added and back simply finishes.
        startFragment(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        startFragment(intent);
    }

    public void startFragment(Intent intent) {
        // "oil" is tested before "qa"; a failed start stores null in the field.
        if (intent.getBooleanExtra("oil", false)) {
            oilFragment = (OilCardRechargeFragment) startFragment(intent, OilCardRechargeFragment.class);
        } else if (intent.getBooleanExtra("qa", false)) {
            qaFragment = (QAFragment) startFragment(intent, QAFragment.class);
        }
    }

    /**
     * A fragment is found again by its class name, so opening the same class twice shows the one
     * already added; the intent's extras are merged into its arguments.
     */
    private Fragment startFragment(Intent intent, Class<? extends Fragment> cls) {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Requesting the class already shown hides nothing, since the lookup below returns
            // that same fragment.
            if (currentFragment != null && currentFragment.getClass() != cls) {
                if (intent.getBooleanExtra("remove", false))
                    transaction.remove(currentFragment);
                else
                    transaction.hide(currentFragment);
            }
            String name = cls.getName();
            // A fragment removed through "remove" is not found by its tag, so a new instance is
            // created next time.
            Fragment fragment = fragmentManager.findFragmentByTag(name);
            if (fragment == null) {
                // Needs a public no-argument constructor; otherwise the exception is caught below
                // and null is returned.
                fragment = cls.newInstance();
            }
            Bundle extras = intent.getExtras();
            if (extras != null && !extras.isEmpty()) {
                if (fragment.getArguments() == null)
                    fragment.setArguments(extras);
                else
                    fragment.getArguments().putAll(extras);
            }
            if (fragment.isAdded())
                transaction.show(fragment);
            else
                transaction.add(ID_FL, fragment, name);
            // The commit runs asynchronously, but currentFragment is updated immediately for later
            // calls.
            transaction.commitAllowingStateLoss();
            currentFragment = fragment;
            return fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only an exception leads here; nothing was committed and the old fragment stays visible.
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            // Consuming the key keeps the system from finishing; the fragment's back() decides
            // instead.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void back() {
        if (currentFragment instanceof OilCardRechargeFragment) {
            oilFragment.back();
        } else if (currentFragment instanceof QAFragment) {
            qaFragment.back();
        } else {
            finish();
        }
    }

    public void setOrderId(String orderId) {
        this.mOrderId = orderId;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on the first resume, before any order id has been set.
        PayService.payresult(this, mOrderId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started for a result go to the base class's unionpayResult.
        unionpayResult(requestCode, resultCode, data);
    }

    /**
     * A successful payment leaves this screen as it is.
     */
    @Override
    public void sucResult() {
    }

    @Override
    public void failResult() {
        showTipDialog("支付失败，请重试", "确定");
    }
}
