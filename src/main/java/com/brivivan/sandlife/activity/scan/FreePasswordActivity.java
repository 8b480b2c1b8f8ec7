/*
 * Shows and toggles the small-amount password-free payment setting. On each resume it asks the
 * shared presenter for the user's limits, and the presenter's queryUserLimit callback updates the
 * switch image, the limit panel and three static fields. Tapping the switch while enabled hands
 * the presenter to KeyBoardUtil with type "1". Tapping it while disabled, or tapping the set
 * button, opens FreePwdLimitActivity after a login check. A successful limit update opens
 * FreePwdSuccessActivity, and an error shows a tip dialog.
 */
package com.brivivan.sandlife.activity.scan;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

//小额免密设置页面
public class FreePasswordActivity extends BaseActivity implements ScanContract.QueryUserLimitView, ScanContract.SetUserLimitView {

    @BindView(R.id.activity_free_pwd_switch)
    ImageView switchView;
    @BindView(R.id.activity_free_pwd_ll_show)
    LinearLayout ll_show;
    @BindView(R.id.activity_free_pwd_tv_each)
    TextView tv_each;
    @BindView(R.id.activity_free_pwd_total)
    TextView tv_toal;
    @BindView(R.id.activity_free_pwd_info_title)
    TextView tv_info_title;
    @BindView(R.id.activity_free_pwd_info_content)
    TextView tv_info_content;
    /**
     * These are static, so the last queried state stays reachable after this activity is gone;
     * open() reads mIsOpen to choose its path.
     */
    public static boolean mIsOpen;
    public static String mSingle;
    public static String mDay;
    /**
     * Built when the activity is constructed, this registers the activity as both the query view
     * and the set-limit view, so both kinds of callback land here.
     */
    private final ScanContract.Presenter mPresenter = ScanContract.getPresenter().setQueryUserLimitView(this).setUserLimitView(this);

    private final int ID_SWITCH = R.id.activity_free_pwd_switch;
    private final String type = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_pwd);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying on every resume, not only in onCreate, refreshes the switch and limits after
        // returning from the limit page.
        this.mPresenter.queryUserLimit();
    }

    private void init() {
        initToolbar();
        initInfo();
    }

    private void initToolbar() {
        BaseActivity.getToolbar(this).setCenterTextBold("小额免密设置").getLeftBackLL().setOnClickListener((v) -> {
            finish();
        });
    }

    @OnClick(R.id.activity_free_pwd_set)
    void set() {
        if (isNotLogin()) {
            return;
        }

        IntentUtil.startActivity(FreePwdLimitActivity.class);
    }

    @Override
    public void queryUserLimit(String status, String single, String day) {
        // Only status "1" counts as enabled; any other value, including null, clears the statics
        // and hides the panel.
        if ("1".equals(status)) {
            mIsOpen = true;
            mSingle = single;
            mDay = day;
            switchView.setBackgroundResource(R.mipmap.free_pwd_checked);
            ll_show.setVisibility(View.VISIBLE);
            // A blank single or daily limit leaves that row's previous text in place.
            if (StringUtil.isNotBlank(single)) {
                tv_each.setText(String.format("额度: %s元", single));
            }
            if (StringUtil.isNotBlank(day)) {
                tv_toal.setText(String.format("额度: %s元", day));
            }
        } else {


            mIsOpen = false;
            mSingle = null;
            mDay = null;
            switchView.setBackgroundResource(R.mipmap.free_pwd);
            ll_show.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.activity_free_pwd_switch)
    void open() {
        if (isNotLogin()) {
            return;
        }

        if (mIsOpen) {
            // When the setting is enabled, the presenter, false, two empty strings and type "1"
            // are passed to KeyBoardUtil instead of opening the limit page.
            KeyBoardUtil.showKeyBoard(mPresenter, false, "", "", type);
        } else {
            set();
        }
    }

    @Override
    public void setUserLimitSuccess(String noPassword, String single, String day) {
        FreePwdSuccessActivity.actionStart("小额免密设置", "提交成功", LlshopsActivity.class);
    }

    @Override
    public void setUserLimitError(String message) {
        BaseActivity.showTipDialog(message, "确定");
    }

    //填充说明
    private void initInfo() {
        tv_info_title.setText("小额免密支付服务说明");
        tv_info_content.setText("根据提示开启功能后，可在设置的免密额度范围与次数内为订单付款时，免除密码、短信动态码及其他任何信息验证的支付服务。");
    }
}
