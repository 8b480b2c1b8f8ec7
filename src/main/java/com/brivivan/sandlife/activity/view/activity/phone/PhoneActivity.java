/*
 * Hosts a phone recharge fragment and a Q&A fragment in one container, and picks between them by
 * boolean extras on each incoming intent, at creation and in onNewIntent. startFragment looks up
 * the fragment by its class-name tag or creates it, merges the intent extras into its arguments,
 * and shows or adds it while hiding or removing the previous one. currentFragment records which
 * fragment was last started, and back handling is routed to that fragment. Every resume hands the
 * order id stored by setOrderId to PayService, and a failed payment shows a dialog.
 */
package com.brivivan.sandlife.activity.view.activity.phone;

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
import com.brivivan.sandlife.activity.view.fragment.phone.PhoneFragment;
import com.brivivan.sandlife.activity.view.fragment.qa.QAFragment;

public class PhoneActivity extends BaseActivity implements PayresultContract {
    private final int ID_FL = R.id.activity_jd_balance_fl;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Set from the return of startFragment, so it is null if the last attempt to start
     * PhoneFragment failed.
     */
    private PhoneFragment phoneFragment;
    private QAFragment qaFragment;
    private Fragment currentFragment;
    private String mOrderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jdbalance);
        fragmentManager = getSupportFragmentManager();
        // An intent with neither selector adds no fragment at all.
        startFragment(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        startFragment(intent);
    }

    public void startFragment(Intent intent) {
        // phone is checked before qa, so phone wins when both extras are true.
        if (intent.getBooleanExtra("phone", false)) {
            phoneFragment = (PhoneFragment) startFragment(intent, PhoneFragment.class);

        } else if (intent.getBooleanExtra("qa", false)) {
            qaFragment = (QAFragment) startFragment(intent, QAFragment.class);
        }
    }


    /**
     * Returns the fragment now being shown, or null when cls is null or any step throws; the
     * exception is only printed. Example: phone=true and remove=true while QAFragment is current:
     * QAFragment is removed, PhoneFragment is found by tag or created, it receives the extras, and
     * it is added or shown.
     */
    private Fragment startFragment(Intent intent, Class<? extends Fragment> cls) {
        if (cls == null)
            return null;
        try {
            fragmentTransaction = fragmentManager.beginTransaction();
            // Only a fragment of a different class is hidden or removed. Asking again for the
            // current class leaves that fragment in place and just refreshes its arguments.
            if (currentFragment != null && currentFragment.getClass() != cls) {
                if (intent.getBooleanExtra("remove", false))
                    fragmentTransaction.remove(currentFragment);
                else
                    fragmentTransaction.hide(currentFragment);
            }

            String name = cls.getName();
            // The class name is the tag, so a hidden fragment of the same class is found again and
            // reused instead of being duplicated.
            Fragment fragment = fragmentManager.findFragmentByTag(name);
            // newInstance needs an accessible no-argument constructor; otherwise the exception
            // goes to the catch below and null is returned.
            if (fragment == null) {
                // borrow class's newInstance method
                fragment = cls.newInstance();
            }

            Bundle extras = intent.getExtras();
            if (extras != null && !extras.isEmpty()) {
                // The extras include the selector flags such as phone and remove. putAll
                // overwrites keys sent again but keeps older keys, so a remove=true from an
                // earlier intent stays in the arguments.
                if (fragment.getArguments() == null)
                    fragment.setArguments(extras);
                else
                    fragment.getArguments().putAll(extras);

            }
            // A new fragment is added under its class-name tag, so the lookup above finds it on
            // the next request.
            if (fragment.isAdded()) // fragment is old
                fragmentTransaction.show(fragment);
            else //fragment is new
                fragmentTransaction.add(ID_FL, fragment, name);

            // Commits even after the state has been saved, for example when onNewIntent arrives
            // while paused; the change can then be lost if the activity is recreated.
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
        back();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and sent to back(), which only delegates to a fragment; with no
        // current fragment the press does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void back() {
        if (currentFragment instanceof PhoneFragment) {
            phoneFragment.back();
        } else if (currentFragment instanceof QAFragment) {
            qaFragment.back();
        }
    }

    public void setOrderId(String orderId) {
        this.mOrderId = orderId;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, the first included; mOrderId is null until setOrderId is called.
        // The activity passes itself as the PayresultContract whose callbacks it implements.
        PayService.payresult( this,mOrderId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        unionpayResult(  requestCode, resultCode,data);
    }

    @Override
    public void sucResult() {

    }

    @Override
    public void failResult() {
        // Tells the user that the payment failed and asks them to retry, with a single confirm
        // button.
        showTipDialog("支付失败，请重试","确定");
    }
}
