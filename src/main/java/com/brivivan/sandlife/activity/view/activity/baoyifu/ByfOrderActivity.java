/*
 * Lists orders in four tabs filtered by status and runs payment for an order id passed to pay. pay
 * records the id and starts a certification query. Only when that query answers does query store
 * the certified flag and ask OrderPresenter to pay. The outcome comes back through
 * onActivityResult or the check in onResume. sucResult then opens the success screen and finishes,
 * and failResult shows a retry dialog.
 */
package com.brivivan.sandlife.activity.view.activity.baoyifu;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.pay.PayresultContract;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.service.PayService;
import com.brivivan.sandlife.activity.view.activity.certification.CertificateContract;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.byfu.ByfOrderFragment;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

public class ByfOrderActivity extends BaseActivity implements PayresultContract, CertificateContract.QueryView {

    @BindView(R.id.tab_order_type)
    TabLayout mOrderTypeTab;
    @BindView(R.id.vp_order)
    ViewPager mOrderVp;

    /**
     * 各tab对应的Fragment
     */
    private List<Fragment> mOrderFragments;
    /**
     * tab项的标题
     */
    private List<String> mTabTitles;
    /**
     * Set by pay and read by the payment callbacks; it is null until pay is first called.
     */
    private String mOrderId;

    /**
     * Created with the activity and registered as its query view, so query answers arrive in query
     * below.
     */
    private final CertificateContract.Presenter certificatePresenter = CertificateContract.getPresenter().setQueryView(this);
    private OrderPresenter mOrderPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_byf_order);
        ButterKnife.bind(this);
        mOrderPresenter = new OrderPresenter(this);
        initToolBar();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks the payment result for mOrderId on every resume, including the first one, when
        // mOrderId may still be null.
        PayService.payresult(ByfOrderActivity.this, mOrderId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to unionpayResult.
        unionpayResult(requestCode, resultCode, data);
    }

    @Override
    public void sucResult() {
        Byf_PaySuccessActivity.actionStart(mOrderId);
        // Finishing means Back from the success screen does not return to the order list.
        finish();
    }

    @Override
    public void failResult() {
        BaseActivity.showTipDialog("支付失败，请重试", "确定");
    }

    public void pay(String orderId) {
        mOrderId = orderId;
        // Payment waits for the certification query, and query below continues it.
        certificatePresenter.query();
    }

    @Override
    public void query(boolean isCertified, String realName, String idCard, String mobile, String activateTime) {
        // Stores the certified flag in the static Protocol.isCertified before payment starts; the
        // other returned details are not used here.
        Protocol.isCertified = isCertified;
        // Pays with the order source constant and the id that pay saved.
        mOrderPresenter.pay(PayService.PAY_SOURCE_ORDER, mOrderId);
    }

    private void initView() {
        mOrderFragments = new ArrayList<>();
        // Status keys in tab order; each one must line up with the title at the same index below.
        mOrderFragments.add(ByfOrderFragment.newInstance("all"));
        mOrderFragments.add(ByfOrderFragment.newInstance("nopay"));
        mOrderFragments.add(ByfOrderFragment.newInstance("finish"));
        mOrderFragments.add(ByfOrderFragment.newInstance("dead"));

        mTabTitles = new ArrayList<>();
        mTabTitles.add(getResources().getString(R.string.byf_all));
        mTabTitles.add(getResources().getString(R.string.byf_wait_pay));
        mTabTitles.add(getResources().getString(R.string.byf_finish));
        mTabTitles.add(getResources().getString(R.string.byf_cancel));

        mOrderVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return mOrderFragments.get(position);
            }

            @Override
            public int getCount() {
                // Page count follows the fragment list, so mTabTitles needs at least as many
                // entries.
                return mOrderFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabTitles.get(position);
            }
        });
        mOrderTypeTab.setupWithViewPager(mOrderVp);

    }

    private void initToolBar() {
        Toolbar toolbar = BaseActivity.getToolbar(this);
        toolbar.setCenterTextBold(getResources().getString(R.string.byf_order));
        toolbar.hideLine();
    }

    public static void actionStart() {
        Intent intent = new Intent(myActivity, ByfOrderActivity.class);
        myActivity.startActivity(intent);
    }
}
