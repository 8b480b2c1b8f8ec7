/*
 * Hosts PhoneFragment2 or QAFragment2 in a single container. The intent's phone or qa flag picks
 * which one is started, both at creation and for each intent delivered later through onNewIntent.
 * The fragment switch works as in PhoneActivity, with lookup by class-name tag, extras merged into
 * the arguments, and hide or remove of the previous fragment. The difference is back: while the
 * phone fragment is current, back closes the activity directly. The stored order id is handed to
 * PayService on every resume, and a failed payment shows a dialog.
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
import com.brivivan.sandlife.activity.view.fragment.phone.PhoneFragment2;
import com.brivivan.sandlife.activity.view.fragment.qa.QAFragment2;

public class PhoneActivity2 extends BaseActivity implements PayresultContract {
    private final int ID_FL = R.id.activity_jd_balance_fl;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private PhoneFragment2 phoneFragment2;
    /**
     * Assigned when QAFragment2 is started and used by back() to forward the press.
     */
    private QAFragment2 qaFragment2;
    private Fragment currentFragment;
    private String mOrderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jdbalance);
        fragmentManager = getSupportFragmentManager();
        // A missing phone and qa flag leaves the container empty.
        startFragment(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        startFragment(intent);
    }

    public void startFragment(Intent intent) {
        // When both flags are set, phone takes precedence over qa.
        if (intent.getBooleanExtra("phone", false)) {
            phoneFragment2 = (PhoneFragment2) startFragment(intent, PhoneFragment2.class);

        } else if (intent.getBooleanExtra("qa", false)) {
            qaFragment2 = (QAFragment2) startFragment(intent, QAFragment2.class);
        }
    }


    /**
     * Returns the fragment now being shown, or null if cls is null or anything inside throws; the
     * exception is only printed. Example: qa=true while PhoneFragment2 is current and remove is
     * absent: PhoneFragment2 is hidden, and QAFragment2 is reused or created, then shown or added.
     */
    private Fragment startFragment(Intent intent, Class<? extends Fragment> cls) {
        if (cls == null)
            return null;
        try {
            fragmentTransaction = fragmentManager.beginTransaction();
            // The current fragment is left alone when the same class is requested again;
            // remove=true drops it instead of hiding it, so a later request for that class builds
            // a new instance.
            if (currentFragment != null && currentFragment.getClass() != cls) {
                if (intent.getBooleanExtra("remove", false))
                    fragmentTransaction.remove(currentFragment);
                else
                    fragmentTransaction.hide(currentFragment);
            }

            String name = cls.getName();
            // The tag equals the class name, which keeps one instance per class that can be found
            // again later.
            Fragment fragment = fragmentManager.findFragmentByTag(name);
            // cls.newInstance throws without an accessible no-argument constructor, which sends
            // control to the catch.
            if (fragment == null) {
                // borrow class's newInstance method
                fragment = cls.newInstance();
            }

            Bundle extras = intent.getExtras();
            if (extras != null && !extras.isEmpty()) {
                // Existing arguments are merged rather than replaced, so keys from earlier intents
                // stay unless they are sent again.
                if (fragment.getArguments() == null)
                    fragment.setArguments(extras);
                else
                    fragment.getArguments().putAll(extras);

            }
            // A fragment found by its tag is already attached and only needs to be shown.
            if (fragment.isAdded()) // fragment is old
                fragmentTransaction.show(fragment);
            else //fragment is new
                fragmentTransaction.add(ID_FL, fragment, name);

            // Allows the commit after the state has been saved; the switch may be lost if the
            // activity is later recreated.
            fragmentTransaction.commitAllowingStateLoss();
            // Recorded before the asynchronous commit runs, so back() sees the new fragment at
            // once.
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
        // Consuming the back key routes it to back() instead of the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void back() {
        if (currentFragment instanceof PhoneFragment2) {
            // The phone fragment gets no back callback; the whole screen closes.
            finish();
        } else if (currentFragment instanceof QAFragment2) {
            qaFragment2.back();
        }
    }

    /**
     * The only assignment of mOrderId, so it stays null until this is called.
     */
    public void setOrderId(String orderId) {
        this.mOrderId = orderId;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // As in PhoneActivity: a top-up paid in another app reports its result on the way back.
        PayService.payresult(this, mOrderId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        unionpayResult(requestCode, resultCode, data);
    }

    @Override
    public void sucResult() {

    }

    @Override
    public void failResult() {
        // Shows a payment-failed retry message with one confirm button; success does nothing.
        showTipDialog("支付失败，请重试", "确定");
    }
}
