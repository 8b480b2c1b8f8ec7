/*
 * Hosts the bus-card transaction screens as child fragments in one container. The order list is
 * added once at creation, while the detail and invoice-request fragments are created on first use
 * and afterwards only shown or hidden. mCurrentFragment records the visible child, and back() uses
 * it to step from bill to detail to order, and from the order list to the activity's main
 * fragment. Each switch is one transaction that shows or adds the target, hides the current child
 * and is committed with commitAllowingStateLoss.
 */
package com.brivivan.band.fragment.buscard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.band.activity.BraceletActivity;
import com.brivivan.sandaoodevices.base.BaseFragment;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyColor;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class BandBusCardOrderFatherFragment extends BaseFragment implements View.OnClickListener {

    private View mView;
    private BraceletActivity myActivity;


    private FragmentManager mManager;
    private FragmentTransaction mTransaction;

    public BandBusCarOrderFragment orderFragment;
    private BandBusCarRechargeDetailFragment detailFragment;
    private BandBusCarBillFragment billFragment;

    /**
     * Only ever set to orderFragment, detailFragment or billFragment, and back() compares it by
     * reference.
     */
    private Fragment mCurrentFragment;

    /**
     * onClick compares the clicked view's ID against these. The back listener is attached to this
     * layout in init, and the right-button listener in initDetailTitle.
     */
    private final int ID_BACK = R.id.toolbar_title_back_ll;
    private final int ID_RIGHT = R.id.toolbar_title_right_tv;

    private final int ID_FL = R.id.layout_band_buscard_order_detail_fl;

    @BindView(R.id.toolbar_title_back_iv)
    ImageView iv_back;

    @BindView(R.id.toolbar_title_tv)
    public MyTextView tv_title;

    @BindView(R.id.toolbar_title_right_tv)
    public MyTextView tv_right;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a second onCreateView returns it unchanged, and init
        // with its fragment transaction runs only once.
        if (mView == null) {
            mView = inflater.inflate(R.layout.layout_band_buscard_order_detail, container, false);
            ButterKnife.bind(this, mView);
            myActivity = (BraceletActivity) getActivity();
            init();
        }
        return mView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The order child gets reset when this screen becomes visible and removeAll when it is
        // hidden. orderFragment is assigned in init, so this needs onCreateView to have run.
        if (!hidden) {
            orderFragment.reset();
        } else {
            orderFragment.removeAll();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case ID_BACK:
                back();
                break;

            case ID_RIGHT:
                startBillFragment();
                break;

            default:
                break;
        }
    }

    public void initOrderTitle() {
        tv_title.setText("交易明细");
        tv_right.setVisibility(View.GONE);
    }

    /**
     * The right toolbar button gets a listener here only. initOrderTitle and initBillTitle hide
     * it, so it is made visible again here.
     */
    public void initDetailTitle() {
        tv_title.setText("交易详情");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setTextColor(MyColor.getColor_00A3C0(myActivity));
        tv_right.setText("索取发票");
        tv_right.setOnClickListener(this);
    }

    public void initBillTitle() {
        tv_title.setText("索取发票");
        tv_right.setVisibility(View.GONE);
    }

    private void init() {
        mView.findViewById(R.id.toolbar_title_back_ll).setOnClickListener(this);
        iv_back.setImageResource(R.mipmap.icon_fh_balance);

        mManager = getChildFragmentManager();
        orderFragment = new BandBusCarOrderFragment();
        mTransaction = mManager.beginTransaction();
        mTransaction.add(ID_FL, orderFragment);
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state, at the cost that this change may be missing after a state restore.
        mTransaction.commitAllowingStateLoss();

        mCurrentFragment = orderFragment;
    }

    public void back() {
        // The order list leads back to the activity's main fragment, the detail screen to the
        // list, and the invoice screen to the detail screen.
        if (mCurrentFragment == orderFragment) {
            myActivity.openMainFragment();
        } else if (mCurrentFragment == detailFragment) {
            starOrderFragment();
        } else if (mCurrentFragment == billFragment) {
            startDetailFragment();
        }
    }


    public void starOrderFragment() {
        mTransaction = mManager.beginTransaction();
        mTransaction.show(orderFragment);
        mTransaction.hide(mCurrentFragment);
        mTransaction.commitAllowingStateLoss();
        mCurrentFragment = orderFragment;
    }

    public void startDetailFragment() {
        mTransaction = mManager.beginTransaction();
        // The detail fragment is built and added only the first time; later calls show the same
        // instance again.
        if (detailFragment == null) {
            detailFragment = new BandBusCarRechargeDetailFragment();
            mTransaction.add(ID_FL, detailFragment);
        } else {
            mTransaction.show(detailFragment);
        }
        // Hiding mCurrentFragment in the same transaction keeps the previous child from staying
        // visible underneath the new one.
        mTransaction.hide(mCurrentFragment);
        mTransaction.commitAllowingStateLoss();
        mCurrentFragment = detailFragment;
    }

    public void startBillFragment() {
        mTransaction = mManager.beginTransaction();
        if (billFragment == null) {
            billFragment = new BandBusCarBillFragment();
            mTransaction.add(ID_FL, billFragment);
        } else {
            mTransaction.show(billFragment);
        }
        mTransaction.hide(mCurrentFragment);
        mTransaction.commitAllowingStateLoss();
        mCurrentFragment = billFragment;
    }

}
