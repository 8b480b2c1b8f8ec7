/*
 * Hosts the business-management screens in one container and switches between them from Intent
 * flags, both at creation and when a new Intent reaches an existing instance.
 * startFragment(Intent) picks one screen class. The private overload then hides or removes the
 * shown fragment, reuses or creates the target by its class-name tag, merges the extras into its
 * arguments and commits. back() uses currentFragment and the typed fields filled here to send the
 * back key to the visible fragment. It finishes the activity only when none of the known screens
 * is shown.
 */
package com.brivivan.sandlife.activity.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.BindBankCardFragment;
import com.brivivan.sandlife.activity.view.fragment.TransferAccountsFragment;
import com.brivivan.sandlife.activity.view.fragment.bm.BMHomeFragment;
import com.brivivan.sandlife.activity.view.fragment.bm.BillingDetailsFragment;
import com.brivivan.sandlife.activity.view.fragment.bm.BillingInfoFragment;

public class BusinessManagementActivity extends BaseActivity {

    public static final String KEY_FROM = "from";

    public static final String KEY_INFO = "info";

    public static final String KEY_DETAIL = "detail";

    public static final String KEY_HOME = "home";

    public static final String KEY_REMOVE = "remove";

    public static final String KEY_TRANSFER = "transfer";

    public static final String KEY_BIND_BANK = "bind_bank";

    /**
     * The fragment made visible by the last successful transaction; it is null until the first
     * one.
     */
    private Fragment currentFragment;
    private FragmentManager fragmentManager;
    private BMHomeFragment homeFragment;
    private BindBankCardFragment mBindBankCardFragment;
    private TransferAccountsFragment mTransferAccountsFragment;
    private FragmentTransaction fragmentTransaction;
    private final int ID_FL = R.id.activity_jd_balance_fl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_jdbalance);
        this.fragmentManager = getSupportFragmentManager();
        startFragment(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        startFragment(intent);
    }

    private BillingDetailsFragment detailsFragment;
    private BillingInfoFragment mInfoFragment;

    public void startFragment(Intent intent) {
        // The flags are checked in a fixed order and the first true one wins: home, bind_bank,
        // transfer, detail, info. With none set, nothing changes.
        if (intent.getBooleanExtra(KEY_HOME, false)) {
            homeFragment = (BMHomeFragment) startFragment(intent, BMHomeFragment.class);
        }  else if(intent.getBooleanExtra(KEY_BIND_BANK, false)) {
            mBindBankCardFragment = (BindBankCardFragment) startFragment(intent, BindBankCardFragment.class);
        }else if(intent.getBooleanExtra(KEY_TRANSFER, false)) {
            mTransferAccountsFragment = (TransferAccountsFragment) startFragment(intent, TransferAccountsFragment.class);
        }else if (intent.getBooleanExtra(KEY_DETAIL, false)) {
            detailsFragment = (BillingDetailsFragment) startFragment(intent, BillingDetailsFragment.class);
        }else if(intent.getBooleanExtra(KEY_INFO, false)) {
            mInfoFragment = (BillingInfoFragment) startFragment(intent, BillingInfoFragment.class);
        }
    }

    private Fragment startFragment(Intent intent, Class<? extends Fragment> c) {
        if (c == null) {
            return null;
        }

        try {
            this.fragmentTransaction = this.fragmentManager.beginTransaction();
            // Only a fragment of another class is hidden or removed; asking for the class already
            // shown just re-shows it with merged arguments.
            if (currentFragment != null && currentFragment.getClass() != c) {
                // With remove set, the old fragment leaves the manager, so a later request for its
                // class finds no tag and creates a new one.
                if (intent.getBooleanExtra(KEY_REMOVE, false)) {
                    this.fragmentTransaction.remove(currentFragment);
                } else
                    this.fragmentTransaction.hide(currentFragment);
            }

            String tag = c.getName();
            Fragment mFragment = this.fragmentManager.findFragmentByTag(tag);
            if (mFragment == null) {
                // newInstance needs a public no-argument constructor; if it fails, the catch below
                // returns null and the caller's typed field becomes null.
                mFragment = c.newInstance();
            }

            Bundle bundle = intent.getExtras();
            if (bundle != null && !bundle.isEmpty()) {
                // Arguments are merged, not replaced, so keys from earlier intents stay unless
                // overwritten, and the boolean flags are copied too. Example: sending home=true
                // and then home=true with remove=true leaves both keys true in the home fragment's
                // arguments.
                if (mFragment.getArguments() == null) {
                    mFragment.setArguments(bundle);
                } else
                    mFragment.getArguments().putAll(bundle);
            }

            if (mFragment.isAdded()) {
                this.fragmentTransaction.show(mFragment);
            } else {
                this.fragmentTransaction.add(ID_FL, mFragment, tag);
            }

            // Allowing state loss lets the switch commit even after the activity's state was
            // saved, at the risk of the change being dropped on restore.
            this.fragmentTransaction.commitAllowingStateLoss();
            currentFragment = mFragment;

            return mFragment;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the default back handling happens before the visible fragment's own
        // back().
        super.onBackPressed();
        back();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed to back(), so this key never reaches the
        // default handling directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void back() {
        // currentFragment decides the branch, and each branch calls the typed field set when that
        // class was last started.
        if (currentFragment instanceof BMHomeFragment) {
            homeFragment.back();
        }  else if (currentFragment instanceof BindBankCardFragment) {
            mBindBankCardFragment.back();
        }else if (currentFragment instanceof TransferAccountsFragment) {
            mTransferAccountsFragment.back();
        } else if (currentFragment instanceof BillingDetailsFragment) {
            detailsFragment.back();
        } else if (currentFragment instanceof BillingInfoFragment) {
            mInfoFragment.back();
        } else
            finish();
    }

    public boolean isShowBMHomeFragment() {
        if (currentFragment instanceof BMHomeFragment) {
            return true;
        }
        return false;
    }

}
