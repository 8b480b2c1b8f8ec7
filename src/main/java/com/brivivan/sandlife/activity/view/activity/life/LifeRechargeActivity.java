package com.brivivan.sandlife.activity.view.activity.life;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.pay.PayresultContract;
import com.brivivan.sandlife.activity.model.po.life.LifeRecordPo;
import com.brivivan.sandlife.activity.service.PayService;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.life.LifeChooseFragment;
import com.brivivan.sandlife.activity.view.fragment.life.LifeChooseValueFragment;
import com.brivivan.sandlife.activity.view.fragment.life.LifeCityChooseFragment;
import com.brivivan.sandlife.activity.view.fragment.life.LifeRechargeFragment;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

/**
 * Pays one kind of bill (LifeFragment.TYPE). Four pages share the toolbar and are switched by
 * show/hide: the bill form (LifeRechargeFragment) and the pickers for company, city and a field's
 * value. All four are added at once, so the form can hand data to a picker before it is shown;
 * the pages reach this screen through the static activity.
 */
public class LifeRechargeActivity extends BaseActivity implements PayresultContract {

    /**
     * This is set in onCreate. It is cleared in onDestroy only if it still points to this
     * instance, so a newer screen keeps its reference.
     */
    public static LifeRechargeActivity activity;
    /**
     * A stored record to fill the form with (city, company, fields, account); the form clears it
     * once used.
     */
    public static LifeRecordPo mLifeRecordPo;

    public TextView tv_title;
    public TextView tv_right;
    public Fragment mCurrentFragment;
    public LifeRechargeFragment lifeRechargeFragment;
    public LifeChooseFragment companyChooseFragment;
    public LifeCityChooseFragment cityChooseFragment;
    public LifeChooseValueFragment chooseValueFragment;
    /**
     * Cleared when a company or a field value has been picked.
     */
    public boolean firstIsCompany = true;

    private final int ID_FL = R.id.activity_life_recharge_fl;
    private String mOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_life_recharge);
        Toolbar toolbar = getToolbar(this);
        tv_title = toolbar.getCenterText();
        tv_right = toolbar.getRightView();
        // The toolbar arrow follows the same path as the back key.
        toolbar.getLeftBackLL().setOnClickListener(v -> back());

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager restores the four pages by tag. Adding new ones
        // would stack duplicates in ID_FL.
        if (savedInstanceState != null && fm.findFragmentByTag("recharge") != null) {
            lifeRechargeFragment = (LifeRechargeFragment) fm.findFragmentByTag("recharge");
            companyChooseFragment = (LifeChooseFragment) fm.findFragmentByTag("company");
            cityChooseFragment = (LifeCityChooseFragment) fm.findFragmentByTag("city");
            chooseValueFragment = (LifeChooseValueFragment) fm.findFragmentByTag("value");
            mCurrentFragment = lifeRechargeFragment;
            // Whichever picker is not hidden becomes current; if none is, the form is. If several
            // are visible, the last in this array wins.
            for (Fragment f : new Fragment[]{companyChooseFragment, cityChooseFragment, chooseValueFragment}) {
                if (f != null && !f.isHidden()) {
                    mCurrentFragment = f;
                }
            }
            return;
        }

        lifeRechargeFragment = new LifeRechargeFragment();
        companyChooseFragment = new LifeChooseFragment();
        cityChooseFragment = new LifeCityChooseFragment();
        chooseValueFragment = new LifeChooseValueFragment();
        mCurrentFragment = lifeRechargeFragment;
        // The pickers set the shared title as their views are made, so the form comes last and
        // leaves its own title.
        getSupportFragmentManager().beginTransaction()
                .add(ID_FL, cityChooseFragment, "city").hide(cityChooseFragment)
                .add(ID_FL, companyChooseFragment, "company").hide(companyChooseFragment)
                .add(ID_FL, chooseValueFragment, "value").hide(chooseValueFragment)
                .add(ID_FL, lifeRechargeFragment, "recharge")
                .commitNow();
    }

    private void show(Fragment fragment) {
        // Showing the current page again builds no transaction.
        if (fragment == mCurrentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(mCurrentFragment);
        mCurrentFragment = fragment;
        // This commits at once, so mCurrentFragment and the page on screen agree before the next
        // back press.
        transaction.show(fragment).commitNowAllowingStateLoss();
    }

    public void startMainFragment() {
        show(lifeRechargeFragment);
    }

    public void startCompanyChooseFragment() {
        show(companyChooseFragment);
    }

    public void startCityChooseFragment() {
        show(cityChooseFragment);
    }

    public void startValueFragment() {
        show(chooseValueFragment);
    }

    /**
     * Back leaves a picker for the page it was opened from (the city list for the company list);
     * on the form it closes the screen.
     */
    public void back() {
        // City goes back to company, company and value go back to the form, and the form closes
        // the screen.
        if (mCurrentFragment == cityChooseFragment) {
            startCompanyChooseFragment();
        } else if (mCurrentFragment != lifeRechargeFragment) {
            startMainFragment();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setOrderId(String orderId) {
        this.mOrderId = orderId;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume with the latest id from setOrderId, passing this screen as the
        // PayresultContract.
        PayService.payresult(this, mOrderId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded, whatever the request code.
        unionpayResult(requestCode, resultCode, data);
    }

    /**
     * A paid bill is gone from the list, so the bills are asked for again.
     */
    @Override
    public void sucResult() {
        lifeRechargeFragment.refreshBill();
    }

    @Override
    public void failResult() {
        showTipDialog("支付失败，请重试", "确定");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activity == this) {
            activity = null;
        }
    }
}
