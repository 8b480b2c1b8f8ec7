/*
 * Shows a payment sheet pinned to the bottom of the screen, which swaps a confirm view and a
 * pay-type list inside one container. The activity closes at once if PayForActivity.mScanPo is
 * null. The fragments reach it through static methods that use mUtil and mPresenter, so onCreate
 * must run before any of them is called. Payment results arrive through scanPay, either from the
 * presenter or from onResume when paySPS.json holds a response.
 */
package com.brivivan.sandlife.activity.scan;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.util.FragmentUtil;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.sandbao.paySPS;

import org.json.JSONObject;

public class ChoosePayTypeActivity extends BaseActivity implements ScanContract.ScanPayView{
    public static FragmentUtil mUtil;
    private static ScanContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a scan order there is nothing to pay, so the activity finishes before it sets up
        // any view or static state.
        if (PayForActivity.mScanPo == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_jdbalance);
        setActivityStyle();
        mUtil = new FragmentUtil(R.id.activity_jd_balance_fl);

        // Registers this activity as the presenter's view, so the presenter reports results
        // through scanPay.
        mPresenter = ScanContract.getPresenter().setScanPay(this);

        // The sheet always opens on the confirm step; the list is reached from there.
        startComfirmPayFragment();
    }


    private void setActivityStyle() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width, with the height following the content, gives a sheet that rises from the
        // bottom.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void startChoosePayFragment() {
        mUtil.startFragment(ChoosePayTypeFragment.class);
    }

    public static void startComfirmPayFragment() {
        mUtil.startFragment(ComfirmPayTypeFragment.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pending JSON reply counts as success only when responseCode is "100000". Any other
        // code, a missing key or bad JSON shows the failure dialog.
        if(paySPS.json != null) {
            try {
                JSONObject jsonObject = new JSONObject(paySPS.json);
                String reCode = jsonObject.getString("responseCode");
                if(reCode.equals("100000")) {
                    scanPay(true,"");
                } else {
                    scanPay(false,"支付失败，请重试");
                }
            } catch (Exception e) {
                scanPay(false,"支付失败，请重试");
            }
            // The reply is cleared once handled, so a later resume does not report the same
            // payment again.
            paySPS.json = null;
        }
    }

    public static void pay() {
        // Needs the activity to have been created first, since mPresenter is null until onCreate
        // runs.
        mPresenter.scanPay(PayForActivity.mScanPo.getOrder_id(), PayForActivity.getPayType().getId());
    }

    @Override
    public void scanPay(boolean success, String desc) {
        if(success) {
            FreePwdSuccessActivity.actionStart("支付结果", "支付成功", PayForActivity.mMoney, SlidingActivity.class);
        } else {
            showTipDialog(desc,"确定");
        }
    }
}
