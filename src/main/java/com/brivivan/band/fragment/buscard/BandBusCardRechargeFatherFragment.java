/*
 * Runs a bus-card screen that keeps one toolbar and swaps three child fragments (recharge,
 * transaction detail and invoice request) inside the frame ID_FL. Each screen change runs a
 * show/hide transaction on the child fragment manager. mCurrentFragment records which child is on
 * screen, so the next switch knows what to hide and back() knows where to go. The public
 * init*Title methods set the toolbar text and the right-hand button for each screen. back() walks
 * from invoice to detail to recharge, and from recharge either resets it or returns to the
 * activity's main fragment.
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

public class BandBusCardRechargeFatherFragment extends BaseFragment implements View.OnClickListener {
	
	/**
	 * Cached root view; because it is kept, repeated onCreateView calls reuse the same layout,
	 * bindings and child fragments instead of building them again.
	 */
	private View mView;
	private BraceletActivity myActivity;
	
	@BindView(R.id.toolbar_title_back_iv)
	ImageView iv_back;
	@BindView(R.id.toolbar_title_center_tv)
	public MyTextView tv_title;
	@BindView(R.id.toolbar_title_right_tv)
	public  MyTextView tv_right;
	
	/**
	 * These must be compile-time constants because onClick uses them as switch case labels; note
	 * the back target is the toolbar's container layout, not the iv_back image.
	 */
	private final int ID_BACK = R.id.toolbar_title_back_ll ;
	private final int ID_RIGHT = R.id.toolbar_title_right_tv ;
	private final int ID_FL = R.id.layout_band_fl;


	private FragmentManager mManager;
	private FragmentTransaction mTransaction;
	/**
	 * The child now on screen; every start method hides it in the same transaction that shows the
	 * new one, and back() compares it by reference against the three child fields.
	 */
	private Fragment mCurrentFragment;
	private BandBusCarRechargeFragment rechargeFragment;
	private BandBusCarRechargeDetailFragment detailFragment;
	private BandBusCarBillFragment billFragment;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the first call inflates and runs init(), so the recharge child is added once even
		// if the view is requested again.
		if (mView==null) {
			mView = inflater.inflate(R.layout.layout_band_buscard, container,false);
			ButterKnife.bind(this, mView);
			myActivity = (BraceletActivity) getActivity();
			init();
		}
		return mView;
	}
	
	/**
	 * rechargeFragment is only created in init(), so this relies on onCreateView having run before
	 * the fragment is shown or hidden.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			rechargeFragment.reset();
		}else {
			rechargeFragment.removeAll();
		}
	}

	/**
	 * Only the recharge child is added here; the detail and invoice children are created the first
	 * time they are opened.
	 */
	private void init() {
		iv_back.setImageResource(R.mipmap.icon_fh_balance);
		tv_right.setOnClickListener(this);
		// The listener goes on the ID_BACK container, which is the id onClick matches, so taps
		// anywhere in that area go back.
		mView.findViewById(ID_BACK).setOnClickListener(this);

		mManager = getChildFragmentManager();
		rechargeFragment = new BandBusCarRechargeFragment();
		mTransaction = mManager.beginTransaction();
		mTransaction.add(ID_FL, rechargeFragment);
		// commitAllowingStateLoss lets the transaction run even after the host has saved its
		// state, at the cost of this change not being restored.
		mTransaction.commitAllowingStateLoss();
		mCurrentFragment = rechargeFragment;
	}
	
	/**公交卡充值*/
	public void initTitle() {
		tv_title.setText("公交卡充值");
		tv_right.setVisibility(View.GONE);
	}
	/**公交卡交易详情*/
	public void initDetailTitle() {
		tv_title.setText("交易详情");
		// tv_right is hidden by the other titles, so it is set visible again here.
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setTextColor(MyColor.getColor_00A3C0(myActivity));
		tv_right.setText("索取发票");
		tv_right.setOnClickListener(this);
	}
	/**公交索取发票*/
	public void initBillTitle() {
		tv_title.setText("索取发票");
		tv_right.setVisibility(View.GONE);
	}
	/**公交卡充值成功*/
	public void initSuccTitle() {
		tv_title.setText("充值成功");
		tv_right.setVisibility(View.GONE);
	}
	
	/**充值页面*/
	public void startRechargeFragment() {
		mTransaction = mManager.beginTransaction();
		mTransaction.show(rechargeFragment);
		mTransaction.hide(mCurrentFragment);
		mTransaction.commitAllowingStateLoss();
		mCurrentFragment = rechargeFragment;
	}
	
	/**充值详情页面*/
	public void startDetailFragment() {
		mTransaction = mManager.beginTransaction();
		// On the first visit, adding the new fragment makes it visible; on later visits the
		// existing instance is only shown again, which keeps its state.
		if (detailFragment==null) {
			detailFragment = new BandBusCarRechargeDetailFragment();
			mTransaction.add(ID_FL, detailFragment);
		}else {
			mTransaction.show(detailFragment);
		}
		mTransaction.hide(mCurrentFragment);
		mTransaction.commitAllowingStateLoss();
		mCurrentFragment = detailFragment;
	}
	
	/**索取发票页面*/
	public void startBillFragment() {
		mTransaction = mManager.beginTransaction();
		if (billFragment==null) {
			billFragment = new BandBusCarBillFragment();
			mTransaction.add(ID_FL, billFragment);
		}else {
			mTransaction.show(billFragment);
		}
		mTransaction.hide(mCurrentFragment);
		// Plain commit() here throws an IllegalStateException if the host has already saved its
		// state, unlike the other switches.
		mTransaction.commit();
		mCurrentFragment = billFragment;
	}
	
	@Override
	public void onClick(View v) {
		// The right-hand text button only ever opens the invoice screen; the title methods make it
		// visible only on the detail title.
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
	
	/**后退按钮*/
	public void back() {
		// Back goes invoice → detail → recharge → main screen. On the recharge child, the title
		// text set by initSuccTitle marks the success state, so back resets the recharge child
		// instead of leaving. This only works while both strings match exactly.
		if (mCurrentFragment==rechargeFragment) {
			if (tv_title.getText().toString().equals("充值成功")) {
				rechargeFragment.reset();
			}else {
				myActivity.openMainFragment();
			}
		}else if (mCurrentFragment==detailFragment) {
			startRechargeFragment();
		}else if (mCurrentFragment==billFragment) {
			startDetailFragment();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

}
