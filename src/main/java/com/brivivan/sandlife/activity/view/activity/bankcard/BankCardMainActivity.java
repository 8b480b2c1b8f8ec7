/*
 * Shows the user's bank cards as an overlapping stack and allows adding a card only after identity
 * certification. Each onResume asks the card presenter for the list and the certificate presenter
 * for the user's info; the results arrive through setCardList and queryInfo. queryInfo fills in
 * the name, the ID card and the certification flags that the add-card click reads. Certified users
 * go to BankCardAddActivity, and others get a dialog that leads to CertificationActivity. Tapping
 * a card opens BankCardManageActivity with that card and the same name and ID card.
 */
package com.brivivan.sandlife.activity.view.activity.bankcard;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.BankCardContract;
import com.brivivan.sandlife.activity.model.po.bankcard.BankCardPo;
import com.brivivan.sandlife.activity.presenter.BankCardPresenter;
import com.brivivan.sandlife.activity.util.ScreenUtil;
import com.brivivan.sandlife.activity.view.activity.certification.CertificateContract;
import com.brivivan.sandlife.activity.view.activity.certification.CertificatePresenter;
import com.brivivan.sandlife.activity.view.activity.certification.CertificationActivity;
import com.brivivan.sandlife.activity.view.adapter.bankcard.BankCardAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.PullSeparateRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BankCardMainActivity extends BaseActivity implements BankCardContract.CardListView, CertificateContract.QueryInfoView {
    @BindView(R.id.tv_custom_title_name)
    TextView mTitleNameTv;
    @BindView(R.id.iv_custom_title_right)
    ImageView mTitleRightIv;
    @BindView(R.id.ll_blank)
    LinearLayout mBlankLl;
    @BindView(R.id.ll_card_list)
    LinearLayout mCardListLl;
    @BindView(R.id.tv_card_count)
    TextView mCardCountTv;
    @BindView(R.id.rv_card)
    PullSeparateRecyclerView mCardRv;

    /**
     * Registered in init with this activity as its card-list view.
     */
    private BankCardPresenter mPresenter;
    private CertificatePresenter mCertifyPresenter;
    private String mName;
    private String mIdCard;
    /**
     * The last successful list, read by the item decoration to find the last position; it is null
     * before the first success.
     */
    private List<BankCardPo> mBankCardPoList;
    private BankCardAdapter mAdapter;
    /**
     * True only after queryInfo has answered since the latest getData; add-card taps do nothing
     * while it is false.
     */
    private boolean isQuerySucc;
    private boolean isCertified;
    /**
     * Set by queryInfo; it selects the dialog text and is passed on to CertificationActivity.
     */
    private boolean isComplemented;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bank_card_main);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here reloads the list and the certification state each time the screen
        // returns, for example after adding or managing a card.
        getData();
    }

    @OnClick({R.id.ll_custom_title_back, R.id.rl_custom_title_right, R.id.tv_add_card})
    void onClick(View view) {
        switch (view.getId()) {
            // 返回按钮
            case R.id.ll_custom_title_back:
                finish();
                break;
            // 添加银行卡
            case R.id.rl_custom_title_right:
            case R.id.tv_add_card:
                // Before the info query answers, taps on either add control are ignored.
                if (isQuerySucc) {
                    if (isCertified) {
                        BankCardAddActivity.actionStart(mName, mIdCard);
                    } else {
                        showAlertDialog(
                                "提示",
                                getString(isComplemented ? R.string.tip_compltet_info : R.string.tip_certify),
                                "去认证",
                                "返回",
                                v -> {
                                    // The confirm button closes the dialog first and then opens
                                    // certification with the current name, ID card and
                                    // isComplemented.
                                    BaseActivity.dismissAlertDialog();
                                    CertificationActivity.actionStart(
                                            mName,
                                            mIdCard,
                                            isComplemented
                                    );
                                }
                        );
                    }
                }
                break;
            default:
                break;
        }
    }

    private void init() {
        mPresenter = (BankCardPresenter) BankCardContract.getPresenter().setCardListView(this);
        mCertifyPresenter = (CertificatePresenter) CertificateContract.getPresenter().setQueryInfoView(this);
        initView();
    }

    private void getData() {
        mPresenter.getCardList();
        // The flag is reset before queryInfo is sent, so a true value left from an earlier query
        // cannot let a tap through while the new query is pending.
        isQuerySucc = false;
        mCertifyPresenter.queryInfo();
    }

    public void initView() {
        // 设置头部
        mTitleNameTv.setText("银行卡管理");
        mTitleRightIv.setImageResource(R.mipmap.icon_add);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mCardRv.setLayoutManager(manager);
        // 设置adapter
        mAdapter = new BankCardAdapter();
        // Each card tap passes the card, the tapped view, and the name and ID card from the latest
        // queryInfo.
        mAdapter.setOnItemClickListener(new BankCardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BankCardPo po, View view) {
                // 进入管理
                BankCardManageActivity.actionStart(BankCardMainActivity.this, view, po, mName, mIdCard);
            }
        });
        mCardRv.setAdapter(mAdapter);
        mCardRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 除最后一项外，卡片向上重叠
                if (mBankCardPoList != null && mBankCardPoList.size() > 0) {
                    if (parent.getChildAdapterPosition(view) != mBankCardPoList.size() - 1) {
                        outRect.bottom = -ScreenUtil.dp2Px(myActivity, 150.0F);
                    }
                }
            }
        });
    }

    /**
     * Takes no extras, because all data is loaded in onResume.
     */
    public static void actionStart() {
        Intent intent = new Intent(myActivity, BankCardMainActivity.class);
        myActivity.startActivity(intent);
    }

    @Override
    public void setCardList(List<BankCardPo> cardPoList, boolean isSucc) {
        // 关闭对话框
        BaseActivity.dismissAlertDialog();
        if (isSucc) {
            if (cardPoList != null && cardPoList.size() > 0) {
                // 显示card list
                showBlank(false);
                mBankCardPoList = cardPoList;
                mCardCountTv.setText("（共" + mBankCardPoList.size() + "张）");
                mAdapter.setData(mBankCardPoList);
            } else {
                // 显示空白页
                showBlank(true);
                mCardCountTv.setText("");
                mBankCardPoList = new ArrayList<>();
            }
        }
    }

    public void showBlank(boolean isShow) {
        // The blank view and the list container are set to opposite visibilities, so exactly one
        // of them shows.
        mBlankLl.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mCardListLl.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @Override
    public void queryInfo(boolean isCertified, String name, String idCard, String validDate, boolean isComplemented) {
        isQuerySucc = true;
        this.isCertified = isCertified;
        this.isComplemented = isComplemented;

        mName = name;
        mIdCard = idCard;
    }
}
