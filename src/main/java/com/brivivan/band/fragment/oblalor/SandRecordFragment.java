/*
 * Shows transaction records as two swipeable pages, recharge and purchase, in a ViewPager. Each
 * page is a SandRecordListFragment whose "type" argument tells it which records to show. Swipes
 * and tab taps both go through initTab, which keeps the tab text colours and the underline views
 * matched to the selected page. Whenever the fragment is shown again, both list fragments receive
 * message 3 on their handlers.
 */
package com.brivivan.band.fragment.oblalor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.band.activity.BraceletActivity;
import com.brivivan.sandaoodevices.base.BaseFragment;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

public class SandRecordFragment extends BaseFragment implements View.OnClickListener {
	private View rootView;
	private BraceletActivity mAct;
	/**
	 * These values travel to the list fragments in the "type" argument; they start at 1, unlike
	 * the page indices 0 and 1.
	 */
	private final int TYPE_RECHARGE = 1;// 充值
	private final int TYPE_PAY = 2;// 消费

	@BindView(R.id.layout_band_buscard_order_vp)
	ViewPager vp;
	@BindView(R.id.layout_band_buscard_order_ll_recharge)
	LinearLayout oblaLor_recharge_LL;
	@BindView(R.id.layout_band_buscard_order_iv_recharge)
	View oblaLor_recharge_VIEW;
	@BindView(R.id.layout_band_buscard_order_tv_recharge)
	MyTextView oblaLor_recharge_TV;
	@BindView(R.id.layout_band_buscard_order_ll_pay)
	LinearLayout oblaLor_pay_LL;
	@BindView(R.id.layout_band_buscard_order_iv_pay)
	View oblaLor_pay_VIEW;
	@BindView(R.id.layout_band_buscard_order_tv_pay)
	MyTextView oblaLor_pay_TV;

	/**
	 * Index order matches the pager pages: 0 is the recharge tab, 1 the purchase tab.
	 */
	private List<TextView> mList_tv;
	private List<Fragment> mList;

	private SandRecordListFragment payFragment;// 消费交易
	private SandRecordListFragment rechargeFragment;// 充值交易

	private int mType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_sand_record, container,
				false);
		mAct = (BraceletActivity) getActivity();
		ButterKnife.bind(this, rootView);
		init();
		return rootView;
	}

	private void init() {
		// Makes the view with the title id inside the inflated layout visible before the toolbar
		// is set up.
		rootView.findViewById(butterknife.R.id.title).setVisibility(View.VISIBLE);

		initBar();

		oblaLor_recharge_TV.setText("充值");
		oblaLor_pay_TV.setText("消费");
		mList_tv = new ArrayList<>();
		mList_tv.add(oblaLor_recharge_TV);
		mList_tv.add(oblaLor_pay_TV);
		mList = new ArrayList<>();
		rechargeFragment = new SandRecordListFragment();
		Bundle rechargeArgs = new Bundle();
		// The fragment held as rechargeFragment receives TYPE_RECHARGE, while payFragment
		// receives TYPE_PAY; the list fragment decides what each type loads.
		rechargeArgs.putInt("type", TYPE_RECHARGE);
		rechargeFragment.setArguments(rechargeArgs);
		mList.add(rechargeFragment);
		payFragment = new SandRecordListFragment();
		Bundle payArgs = new Bundle();
		payArgs.putInt("type", TYPE_PAY);
		payFragment.setArguments(payArgs);
		mList.add(payFragment);
		// Highlights the first tab before the adapter is attached, matching the ViewPager's
		// starting page 0.
		initTab(0);
		MyAdapter adapter = new MyAdapter(getChildFragmentManager());
		vp.setAdapter(adapter);
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// mType holds the selected page index, 0 or 1, not the TYPE_ values.
				mType = position;
				initTab(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		oblaLor_recharge_LL.setOnClickListener(this);
		oblaLor_pay_LL.setOnClickListener(this);
	}

	/**
	 * The indicator visibility is set on each pass, so the last pass decides. For position 0: pass
	 * 0 hides the recharge underline, and pass 1 then shows it and hides the purchase one. For
	 * position 1: pass 1 shows the purchase underline last. Either way, the selected tab's
	 * underline ends up visible.
	 */
	private void initTab(int position) {
		for (int i = 0; i < mList_tv.size(); i++) {
			if (i == position) {
				mList_tv.get(i).setTextColor(
						getResources().getColor(R.color.bg_00A3C0));
				oblaLor_recharge_VIEW.setVisibility(View.GONE);
				oblaLor_pay_VIEW.setVisibility(View.VISIBLE);
			} else {
				mList_tv.get(i).setTextColor(
						getResources().getColor(R.color.bg_black));
				oblaLor_recharge_VIEW.setVisibility(View.VISIBLE);
				oblaLor_pay_VIEW.setVisibility(View.GONE);
			}
		}
	}

	private void initBar() {
		Toolbar toolbar = BaseActivity.getToolbar(mAct, rootView);
		toolbar.setCenterText("交易明细");
		toolbar.getBackButton().setImageResource(R.mipmap.icon_fh_balance);
		toolbar.hideLine();
		toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAct.openMainFragment();
			}
		});
	}

	/**
	 * Serves the two list fragments built in init() by index instead of creating new ones, so the
	 * pages keep those instances and their arguments.
	 */
	private class MyAdapter extends FragmentPagerAdapter {

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int index) {
			return mList.get(index);
		}

		@Override
		public int getCount() {
			return mList.size();
		}
	}

	/**
	 * A tab tap highlights the tab at once and then moves the pager; the resulting onPageSelected
	 * calls initTab again with the same index.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_band_buscard_order_ll_pay:
			initTab(1);
			vp.setCurrentItem(1);
			break;
		case R.id.layout_band_buscard_order_ll_recharge:
			initTab(0);
			vp.setCurrentItem(0);
			break;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// Both lists are sent message 3 on each show, whichever page is selected; both fields
			// are set in init(), so the view must have been created first.
			rechargeFragment.mRecordListHandler.sendEmptyMessage(3);
			payFragment.mRecordListHandler.sendEmptyMessage(3);
		}
	}

}
