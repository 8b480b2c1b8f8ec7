/*
 * Builds a header for the bill kind in LifeFragment2.TYPE, adds the query form fragment, and then
 * acts as a hub. LifeMessageEvent posts on EventBus become calls on the form or a new set of bill
 * pages in the pager. The screen stays registered with EventBus from onCreate to onDestroy. Pay
 * results come back through onResume, using the order id from setOrderId, and through
 * onActivityResult; a success makes the form ask for the bills again.
 */
package com.brivivan.sandlife.activity.view.activity.life2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.pay.PayresultContract;
import com.brivivan.sandlife.activity.model.event.LifeMessageEvent;
import com.brivivan.sandlife.activity.model.po.life.LifeAccountPo;
import com.brivivan.sandlife.activity.service.PayService;
import com.brivivan.sandlife.activity.view.activity.order.OrderPayActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.life2.LifeBillItemFragment;
import com.brivivan.sandlife.activity.view.fragment.life2.LifeFragment2;
import com.brivivan.sandlife.activity.view.fragment.life2.LifeRechargeFragment2;
import com.brivivan.sandlife.activity.view.widget.CustomViewpager;
import com.brivivan.sandlife.activity.view.widget.ObservableScrollView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 生活缴费 for one kind of bill (LifeFragment2.TYPE): a header for the kind, the query form
 * (LifeRechargeFragment2) and, once bills are found, one page per bill (LifeBillItemFragment).
 * The form's dialogs and the bill pages talk to this screen through LifeMessageEvent: 1 bills
 * found (obj), 2 company picked (msg city, msg1 company), 3 pay type picked (msg), 4 pay the bill
 * at arg, 5 delete the history number msg, 6 delete all history, 7 use the history number at arg,
 * 8 city picked (msg).
 */
public class LifeRechargeActivity2 extends BaseActivity implements PayresultContract {

    TextView tv_title;
    TextView tv_right;
    ImageView iv_bg;
    ImageView iv_logo;
    TextView tv_name;
    ObservableScrollView sv;
    View secondView;

    private LifeRechargeFragment2 rechargeFragment;
    private CustomViewpager vp_bill;
    /**
     * Backing list for the pager's adapter, which reads it on every call, so showBills refills it
     * before installing a new adapter.
     */
    private final List<LifeBillItemFragment> mBills = new ArrayList<>();
    /**
     * Set by setOrderId and handed to PayService.payresult on every resume.
     */
    private String mOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_recharge2);
        // Binding must come before the lines below read tv_title, secondView, sv and the header
        // views.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so events reach onEvent only while the screen
        // exists.
        EventBus.getDefault().register(this);
        tv_title.setText("生活缴费");
        tv_right.setText("缴费记录");
        // A TYPE matching none of the cases leaves the header as the layout draws it.
        switch (LifeFragment2.TYPE) {
            case LifeFragment2.TYPE_ELECTRICITY:
                setLifeType(R.drawable.bg_life_bill_electricity, R.mipmap.pic_dfy, "电费");
                break;
            case LifeFragment2.TYPE_WATER:
                setLifeType(R.drawable.bg_life_bill_water, R.mipmap.pic_sfy, "水费");
                break;
            case LifeFragment2.TYPE_GAS:
                setLifeType(R.drawable.bg_life_bill_gas, R.mipmap.pic_mqfy, "燃气费");
                break;
            case LifeFragment2.TYPE_NET:
                setLifeType(R.drawable.bg_life_bill_net, R.mipmap.pic_kd, getString(R.string.life_net));
                break;
        }
        // The plain title bar fades in as the header scrolls away.
        secondView.setAlpha(0);
        // Alpha is the scroll offset over the header height, capped at 1: with a 300 px header, y
        // 150 gives 0.5 and y 450 gives 1. Math.max(1, …) keeps the divisor non-zero before the
        // header is laid out.
        sv.setScrollViewListener((view, x, y, oldx, oldy) ->
                secondView.setAlpha(Math.min(1f, y / (float) Math.max(1, iv_bg.getHeight()))));

        vp_bill = findViewById(R.id.activity_life_recharge2_vp);
        vp_bill.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The pager takes the height of the selected bill page, so each page change
                // measures it again.
                vp_bill.resetHeight(position);
            }
        });
        rechargeFragment = new LifeRechargeFragment2();
        // commit is asynchronous, so the form's view is created after onCreate returns, not within
        // it.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.activity_life_recharge2_fl, rechargeFragment).commit();
    }

    private void setLifeType(int bg, int logo, String name) {
        iv_bg.setBackgroundResource(bg);
        iv_logo.setBackgroundResource(logo);
        tv_name.setText(name);
    }

    void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_title_first_left:
                finish();
                break;
            case R.id.include_title_first_right:
                // The order list opens only when checkNetWork reports a connection.
                if (checkNetWork(this)) {
                    // The list type and name travel through static fields of OrderPayActivity, so
                    // they are set before startActivity.
                    OrderPayActivity.TYPE = OrderPayActivity.TYPE_ORDER;
                    OrderPayActivity.ORDER_NAME = orderName();
                    startActivity(new Intent(this, OrderPayActivity.class));
                }
                break;
        }
    }

    /**
     * The order list of this kind of bill, by the names the bill form of the first version uses.
     */
    private static String orderName() {
        // TYPE_WATER and any unlisted type share the default "water", while the broadband kind
        // maps to "phonecharges".
        switch (LifeFragment2.TYPE) {
            case LifeFragment2.TYPE_ELECTRICITY:
                return "electricity";
            case LifeFragment2.TYPE_GAS:
                return "gas";
            case LifeFragment2.TYPE_NET:
                return "phonecharges";
            default:
                return "water";
        }
    }

    /**
     * MAIN delivery means every case below touches the form's views on the UI thread, whichever
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LifeMessageEvent event) {
        switch (event.what) {
            case 1:
                // obj must be a list of LifeAccountPo; the cast checks only that it is a List, so
                // wrong elements fail later inside showBills.
                showBills((List<LifeAccountPo>) event.obj);
                break;
            case 2:
                // event.msg must be non-null here. The city changes only when it differs from the
                // form's mCity, and the company is selected in either case.
                if (!event.msg.equals(rechargeFragment.mCity)) {
                    rechargeFragment.changeCity(event.msg);
                }
                rechargeFragment.selectCompany(event.msg1);
                break;
            case 3:
                rechargeFragment.selectType(event.msg);
                break;
            case 4:
                rechargeFragment.recharge(event.arg);
                break;
            case 5:
                rechargeFragment.showDeleteSingleDialog(event.msg);
                break;
            case 6:
                rechargeFragment.showDeleteAllDialog();
                break;
            case 7:
                rechargeFragment.selectHistory(event.arg);
                break;
            case 8:
                rechargeFragment.selectCity(event.msg);
                break;
        }
    }

    /**
     * Every new list gets new pages; a new adapter drops the pages of the list before.
     */
    private void showBills(List<LifeAccountPo> list) {
        // An empty list leaves the new adapter with zero pages.
        mBills.clear();
        for (int i = 0; i < list.size(); i++) {
            LifeBillItemFragment page = new LifeBillItemFragment();
            // Each page receives its own position and the pager, which the note below relies on
            // when the page registers its view.
            page.setData(list.get(i), i, vp_bill);
            mBills.add(page);
        }
        // The pages live in the activity's fragment manager, and a fresh adapter replaces whatever
        // pages the previous list had.
        vp_bill.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mBills.get(position);
            }

            @Override
            public int getCount() {
                return mBills.size();
            }
        });
        // Every new list starts at the first bill; resetHeight(0) sizes the pager for it now, and
        // the posted call repeats this after layout.
        vp_bill.setCurrentItem(0);
        vp_bill.resetHeight(0);
        // The first page registers its view while the pager lays out, after this call.
        vp_bill.post(() -> vp_bill.resetHeight(vp_bill.getCurrentItem()));
    }

    public void setOrderId(String orderId) {
        this.mOrderId = orderId;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one, before any order id has been set.
        PayService.payresult(this, mOrderId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started for a result go to the base class's unionpayResult.
        unionpayResult(requestCode, resultCode, data);
    }

    @Override
    public void sucResult() {
        // After a successful payment the form fetches the bills again.
        rechargeFragment.refreshBill();
    }

    @Override
    public void failResult() {
        showTipDialog("支付失败，请重试", "确定");
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching the screen while it is
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
