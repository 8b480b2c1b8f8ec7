/*
 * Shows the user's orders as four ViewPager tabs, each an OrderNewListFragment for one order
 * status, with a pop-up picker that filters every tab by order type. The current filter lives in
 * orderType and is pushed to all four fragments when it changes and whenever sucResult or
 * setResult is called back. Paying is a chain: pay stores the order id and asks the certificate
 * presenter for the user's certification, and its query callback then starts the payment through
 * OrderPresenter. On each return to the screen, onResume hands the last stored order id to
 * PayService.payresult.
 */
package com.brivivan.sandlife.activity.view.activity.ordernew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.OrderContract;
import com.brivivan.sandlife.activity.contract.pay.PayresultContract;
import com.brivivan.sandlife.activity.model.po.OrderDetailPo;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderTypePo;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.service.PayService;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.brivivan.sandlife.activity.view.activity.certification.CertificateContract;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.order.OrderNewListFragment;
import com.brivivan.sandlife.activity.view.widget.Toolbar;
import com.brivivan.sandlife.activity.view.widget.refresh.OrderTypePopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版订单列表
 */

public class OrderNewListActivity extends BaseActivity implements PayresultContract, CertificateContract.QueryView, OrderContract.DetailView {

    @BindView(R.id.ll_search)
    LinearLayout ll_search;

    @BindView(R.id.tab_order_type)
    TabLayout mOrderTypeTab;
    @BindView(R.id.vp_order)
    ViewPager mOrderVp;

    @BindView(R.id.layout_home_city1)
    LinearLayout layout_home_city1;
    @BindView(R.id.tv_home_city1)
    TextView tv_home_city1;
    @BindView(R.id.iv_home_city1)
    ImageView iv_home_city;

    /**
     * Kept as fields as well as in mOrderFragments so filter changes can reach each tab directly;
     * each one's list index is also its tab position and the position passed to findOrNewFragment.
     */
    private OrderNewListFragment needPayFragment;
    private OrderNewListFragment finishFragment;
    private OrderNewListFragment dieFragment;
    private OrderNewListFragment allFragment;
    private List<Fragment> mOrderFragments;
    private List<String> mTabTitles;

    private OrderTypePopWindow orderTypePopWindow;

    /**
     * Tab to open first, taken from the "pos" extra with 0 as default; indices 0 to 3 map to 待支付,
     * 已完成, 退款/售后 and 全部.
     */
    private int pos = 0;

    /**
     * Order being paid; null until pay is called, and read later by query and onResume.
     */
    private String mOrderId;
    private OrderPresenter mOrderPresenter;

    /**
     * Built when the activity object is constructed, before onCreate, and registers this activity
     * as the view that receives the certification query result.
     */
    private final CertificateContract.Presenter certificatePresenter = CertificateContract.getPresenter().setQueryView(this);

    private boolean isToHome = false;

    /**
     * Current order-type filter, "all" until the user picks another pop-up entry; it is separate
     * from the status type each fragment was created with.
     */
    private String orderType = "all";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_new_list);
        // Has to follow setContentView, since the ids are looked up in the inflated layout.
        ButterKnife.bind(this);

        mOrderPresenter = new OrderPresenter(this, this);

        pos = getIntent().getIntExtra("pos", 0);

        // The flag is only replaced when the extra exists, so starts through actionStart(int) keep
        // it false.
        if (getIntent().hasExtra("isToHome")) {
            isToHome = getIntent().getBooleanExtra("isToHome", isToHome);
        }

        initToolBar();
        initView();
        initPopWindow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PayService.payresult(this, mOrderId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        unionpayResult(requestCode, resultCode, data);
    }

    @Override
    public void sucResult() {
        // Re-applies the current filter to all four tabs, the same calls a filter change makes, so
        // every list receives it again.
        needPayFragment.setOrderType(orderType);
        finishFragment.setOrderType(orderType);
        dieFragment.setOrderType(orderType);
        allFragment.setOrderType(orderType);
    }

    @Override
    public void failResult() {
        showTipDialog("支付失败，请重试", "确定");
    }

    @Override
    public void query(boolean isCertified, String realName, String idCard, String mobile, String activateTime) {
        // Stores the certification flag in Protocol before paying.
        Protocol.isCertified = isCertified;
        // Pays the order stored by pay, so mOrderId must be set before the query answer arrives.
        mOrderPresenter.pay(PayService.PAY_SOURCE_ORDER, mOrderId);
    }

    @Override
    public void setDetail(OrderDetailPo orderDetailPo) {

    }

    @Override
    public void setResult() {
        needPayFragment.setOrderType(orderType);
        finishFragment.setOrderType(orderType);
        dieFragment.setOrderType(orderType);
        allFragment.setOrderType(orderType);
    }

    public void pay(String orderId) {
        mOrderId = orderId;

        // The payment itself starts only in query, once the certification check answers.
        certificatePresenter.query();
    }

    public void cancelOrder(String orderId) {
        mOrderPresenter.cancelOrder(orderId);
    }

    private void initView() {
        ll_search.setOnClickListener(v -> OrderNewSearchActivity.actionStart());

        // Each tab reuses the fragment the FragmentManager already holds for that position, as
        // after the activity is recreated, and otherwise creates one for the given status type.
        needPayFragment = findOrNewFragment(0, "needPay");
        finishFragment = findOrNewFragment(1, "payed");
        dieFragment = findOrNewFragment(2, "refund");
        allFragment = findOrNewFragment(3, "all");

        mOrderFragments = new ArrayList<>();
        mOrderFragments.add(needPayFragment);
        mOrderFragments.add(finishFragment);
        mOrderFragments.add(dieFragment);
        mOrderFragments.add(allFragment);

        mTabTitles = new ArrayList<>();
        mTabTitles.add("待支付");
        mTabTitles.add("已完成");
        mTabTitles.add("退款/售后");
        mTabTitles.add("全部");

        // The adapter reads both lists by position, so fragments and titles must be added in the
        // same order; getCount follows the fragment list, giving 4 pages.
        mOrderVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mOrderFragments.get(position);
            }

            @Override
            public int getCount() {
                return mOrderFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabTitles.get(position);
            }
        });


        // Called after setAdapter so the tabs are created from the adapter's pages and titles.
        mOrderTypeTab.setupWithViewPager(mOrderVp);

        // ViewPager clamps a pos outside 0 to 3 to the nearest valid page.
        mOrderVp.setCurrentItem(pos);

        //点击下面的筛选
        layout_home_city1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow turns up while the pop-up is open; the dismiss listener in
                // initPopWindow turns it back down.
                iv_home_city.setImageResource(R.mipmap.icon_arrow_black_up);
                orderTypePopWindow.show();
            }
        });
    }

    private OrderNewListFragment findOrNewFragment(int position, String type) {
        // FragmentPagerAdapter tags each fragment it adds as "android:switcher:" plus the
        // ViewPager id and the item id, which by default is the position; the third tab, for
        // example, sits under "android:switcher:<vp_order id>:2". Looking up that tag keeps the
        // fields pointing at the fragments actually shown rather than fresh copies that are never
        // attached.
        Fragment f = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_order + ":" + position);
        // A missing fragment, or one of another class, yields a new fragment for this type.
        return f instanceof OrderNewListFragment ? (OrderNewListFragment) f : OrderNewListFragment.newInstance(type);
    }

    private void initPopWindow() {
        // Resets the filter to "all" each time the pop-up is built.
        orderType = "all";
        orderTypePopWindow = new OrderTypePopWindow(layout_home_city1, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_home_city.setImageResource(R.mipmap.icon_arrow_black_down);
                // Passes 1f to darkenBackground as the pop-up closes, alongside the arrow reset.
                orderTypePopWindow.darkenBackground(1f);
            }
        });

        orderTypePopWindow.setOnItemClickListener(new OrderTypePopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(OrderTypePo ot, int position) {
                // Choosing the entry that is already active returns at once, so the four lists are
                // not set again when nothing changed.
                if (orderType.equals(ot.getType())){
                    return;
                } else {
                    // Marks the entry in the pop-up, then updates the label and pushes the new
                    // type to every tab.
                    orderTypePopWindow.setPosition(ot.getType());
                    orderType = ot.getType();
                    tv_home_city1.setText(ot.getName());
                    needPayFragment.setOrderType(orderType);
                    finishFragment.setOrderType(orderType);
                    dieFragment.setOrderType(orderType);
                    allFragment.setOrderType(orderType);
                }
            }
        });
    }

    private void initToolBar() {
        Toolbar toolbar = getToolbar(this);
        toolbar.setCenterTextBold("我的订单");

        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        toolbar.hideLine();
    }

    @Override
    public void onBackPressed() {
        // When opened with isToHome, starts the home screen through SlidingActivity before closing
        // this one; otherwise it only closes.
        if (isToHome) {
            SlidingActivity.actionStart(myActivity, "home");
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Uses the shared myActivity as context and starter, and sends no isToHome extra, so back
     * navigation only closes this screen.
     */
    public static void actionStart(int pos) {
        Intent intent = new Intent(myActivity, OrderNewListActivity.class);
        intent.putExtra("pos", pos);
        myActivity.startActivity(intent);
    }

    public static void actionStart(int pos, boolean isToHome) {
        Intent intent = new Intent(myActivity, OrderNewListActivity.class);
        intent.putExtra("pos", pos);
        intent.putExtra("isToHome", isToHome);
        myActivity.startActivity(intent);
    }
}
