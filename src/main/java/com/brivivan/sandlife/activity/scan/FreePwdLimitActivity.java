/*
 * Lets the user choose a per-payment and a per-day limit for password-free payment. onCreate asks
 * for both lists, and limitList stores them and preselects. selectSingle keeps the chosen daily
 * limit at or above the single one, and showLimits redraws both rows from the two indexes, where
 * -1 means nothing is chosen. Submit passes the choice to KeyBoardUtil, which asks for the pay
 * password and saves it; the outcome comes back through the SetUserLimitView methods.
 */
package com.brivivan.sandlife.activity.scan;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 小额免密额度: the user picks a limit per payment and a limit per day from the server's lists and
 * confirms with the pay password. A daily limit below the chosen single limit cannot be picked.
 */
public class FreePwdLimitActivity extends BaseActivity implements ScanContract.LimitListView,
        ScanContract.SetUserLimitView {

    /**
     * Both views are set before onCreate calls getLimitList, so the reply finds this screen.
     * KeyBoardUtil later puts its own result view on this presenter and forwards the outcome back
     * here.
     */
    private final ScanContract.Presenter mPresenter = ScanContract.getPresenter()
            .setLimitListView(this).setUserLimitView(this);
    /**
     * Passed unchanged to KeyBoardUtil as the type of the nonce, password and limit requests.
     */
    private final String type = "1";

    private LinearLayout ll_single, ll_day;
    private ImageView iv_agree;
    private List<UserLimitPo> mSingleList = new ArrayList<>();
    private List<UserLimitPo> mDayList = new ArrayList<>();
    private int mSingleIndex = -1;
    private int mDayIndex = -1;
    private boolean isAgree = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_pwd_limit);
        getToolbar(this).setCenterTextBold("小额免密设置").getLeftBackLL().setOnClickListener(v -> finish());
        ll_single = (LinearLayout) findViewById(R.id.activity_free_pwd_limit_single);
        ll_day = (LinearLayout) findViewById(R.id.activity_free_pwd_limit_day);
        iv_agree = (ImageView) findViewById(R.id.activity_free_pwd_limit_iv_agree);
        iv_agree.setBackgroundResource(R.mipmap.free_pwd_dissagree);
        iv_agree.setOnClickListener(v -> {
            isAgree = !isAgree;
            iv_agree.setBackgroundResource(isAgree ? R.mipmap.free_pwd_agree : R.mipmap.free_pwd_dissagree);
        });
        findViewById(R.id.activity_free_pwd_limit_submit).setOnClickListener(v -> submit());
        mPresenter.getLimitList();
    }

    @Override
    public void limitList(List<UserLimitPo> singleList, List<UserLimitPo> dayList) {
        mSingleList = singleList;
        mDayList = dayList;
        // The current setting is preselected where the lists hold it, otherwise the first entry.
        mSingleIndex = Math.max(0, indexOf(mSingleList, FreePasswordActivity.mSingle));
        // indexOf gives -1 when the stored value is not in the list, so Math.max falls back to
        // entry 0. The checks below turn that into -1 for an empty list, where entry 0 does not
        // exist.
        mDayIndex = Math.max(0, indexOf(mDayList, FreePasswordActivity.mDay));
        if (mSingleList.isEmpty()) {
            mSingleIndex = -1;
        }
        if (mDayList.isEmpty()) {
            mDayIndex = -1;
        }
        // selectSingle recomputes which daily limits may be picked and then redraws, so the
        // preselected day is also checked against the single limit.
        selectSingle(mSingleIndex);
    }

    private static int indexOf(List<UserLimitPo> list, String limit) {
        for (int i = 0; i < list.size(); i++) {
            if (String.valueOf(list.get(i).getLimit()).equals(limit)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Picks the single limit and marks every daily limit below it as not selectable; a picked daily
     * limit that falls below moves to the first one still allowed.
     */
    void selectSingle(int index) {
        mSingleIndex = index;
        // With no single limit chosen the bound is 0, so every daily limit stays selectable.
        int single = index < 0 ? 0 : mSingleList.get(index).getLimit();
        int firstAllowed = -1;
        for (int i = 0; i < mDayList.size(); i++) {
            UserLimitPo po = mDayList.get(i);
            po.canSelect = po.getLimit() >= single;
            if (po.canSelect && firstAllowed < 0) {
                firstAllowed = i;
            }
        }
        // Example: the singles are 100 and 200, the days are 100, 500 and 1000, and day 100 is
        // chosen. Picking 200 greys out 100, and the choice moves to 500. If no daily limit
        // reaches the single one, firstAllowed stays -1 and submit asks for a choice.
        if (mDayIndex < 0 || mDayIndex >= mDayList.size() || !mDayList.get(mDayIndex).canSelect) {
            mDayIndex = firstAllowed;
        }
        showLimits();
    }

    private void selectDay(int index) {
        // Taps on greyed entries are ignored.
        if (mDayList.get(index).canSelect) {
            mDayIndex = index;
            showLimits();
        }
    }

    private void showLimits() {
        // Both rows are rebuilt on every change. The loop index is copied into a final local so
        // each listener keeps its own position.
        ll_single.removeAllViews();
        for (int i = 0; i < mSingleList.size(); i++) {
            final int index = i;
            ll_single.addView(limitView(mSingleList.get(i), i == mSingleIndex, v -> selectSingle(index)));
        }
        ll_day.removeAllViews();
        for (int i = 0; i < mDayList.size(); i++) {
            final int index = i;
            ll_day.addView(limitView(mDayList.get(i), i == mDayIndex, v -> selectDay(index)));
        }
    }

    private TextView limitView(UserLimitPo po, boolean selected, View.OnClickListener listener) {
        TextView tv = new TextView(this);
        tv.setText(po.getLimit() + "元");
        tv.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        // The grey of a daily limit below the single one wins over the selected colour.
        int color = !po.canSelect ? R.color.bg_FF999999 : selected ? R.color.bg_FFFF3165 : R.color.bg_FF333333;
        tv.setTextColor(ContextCompat.getColor(this, color));
        tv.setOnClickListener(listener);
        return tv;
    }

    String getSingle() {
        return mSingleIndex < 0 ? "" : String.valueOf(mSingleList.get(mSingleIndex).getLimit());
    }

    String getDay() {
        return mDayIndex < 0 ? "" : String.valueOf(mDayList.get(mDayIndex).getLimit());
    }

    private void submit() {
        if (isNotLogin()) {
            return;
        }
        // The checks run in this order: login, a choice in both rows, then the agreement toggle.
        // Only after all three is the password asked for.
        if (mSingleIndex < 0 || mDayIndex < 0) {
            showTipDialog("请选择免密额度", "确定");
            return;
        }
        if (!isAgree) {
            showTipDialog("请阅读并同意小额免密支付服务说明", "确定");
            return;
        }
        KeyBoardUtil.showKeyBoard(mPresenter, true, getSingle(), getDay(), type);
    }

    @Override
    public void setUserLimitSuccess(String noPassword, String single, String day) {
        // The result page's Done button returns to LlshopsActivity and closes the screens above
        // it.
        FreePwdSuccessActivity.actionStart("小额免密设置", "提交成功", LlshopsActivity.class);
    }

    @Override
    public void setUserLimitError(String message) {
        showTipDialog(message, "确定");
    }
}
