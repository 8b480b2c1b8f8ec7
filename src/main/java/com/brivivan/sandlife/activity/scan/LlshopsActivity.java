package com.brivivan.sandlife.activity.scan;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.scan.MerchantPo;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.view.adapter.scan.MerchantsAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.List;

/**
 * 免密管理: the small-amount password-free setting and the merchants the user has authorised to
 * take payments without a password. A merchant's button opens or closes its authorisation through
 * the same pay-password keyboard as the small-amount setting, with the merchant's type.
 */
public class LlshopsActivity extends BaseActivity implements ScanContract.QueryUserMerchantView,
        ScanContract.SetUserLimitView {

    /**
     * Static and set by actionStart. A start made any other way shows the last title, or null the
     * first time.
     */
    private static String mTitle;

    private final ScanContract.Presenter mPresenter = ScanContract.getPresenter()
            .setQueryUserMerchantView(this).setUserLimitView(this);
    private MerchantsAdapter mAdapter;

    public static void actionStart(String title) {
        mTitle = title;
        IntentUtil.startActivity(LlshopsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_llshops);
        getToolbar(this).setCenterTextBold(mTitle).getLeftBackLL().setOnClickListener(v -> finish());
        findViewById(R.id.activity_llshops_free_pwd).setOnClickListener(v -> {
            if (isNotLogin()) {
                return;
            }
            IntentUtil.startActivity(FreePasswordActivity.class);
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_llshops_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MerchantsAdapter(this);
        mAdapter.setOnItemClickListener((po, type) -> {
            // Only the button acts; a tap on the row itself does nothing.
            if (type && !isNotLogin()) {
                // The flag is true unless no_password is 1, so a merchant at 1 gets the opposite
                // action. Merchants carry no limits, so both limits are empty.
                KeyBoardUtil.showKeyBoard(mPresenter, po.getNo_password() != 1, "", "", po.getType());
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queried on every resume, so a change made on the setting screens shows on return.
        mPresenter.queryUserMerchant();
    }

    @Override
    public void setUserMerchantView(List<MerchantPo> list) {
        mAdapter.setData(list);
    }

    @Override
    public void setUserLimitSuccess(String noPassword, String single, String day) {
        // Queried again so the button shows the merchant's new state.
        mPresenter.queryUserMerchant();
    }

    @Override
    public void setUserLimitError(String message) {
        showTipDialog(message, "确定");
    }
}
