/*
 * Shows the bands found by a scan as a list and hands the chosen one to the hosting activity. A
 * countdown timer posts message 1 to a handler, which reads the activity's device list and, when
 * it is not empty, copies it into searchDevices and rebuilds deviceNameList from it. The adapter
 * draws rows from deviceNameList, so row positions line up with searchDevices. Tapping a row
 * stores that DeviceInfo in the activity, clears the cached card number, sends the name and opens
 * the main screen. Hiding the fragment cancels the timer and showing it starts it again.
 */
package com.brivivan.band.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.brivivan.sanddll.api.FinanceDevice;

import com.ralsarix.connection.DeviceInfo;
import com.brivivan.band.activity.BraceletActivity;
import com.brivivan.devcard.gv;
import com.brivivan.sandaoodevices.base.BaseFragment;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.util.EventUtil;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.ZrcListView;

/**
 * 选择手环设备名称界面
 */

public class DeviceNameFragment extends BaseFragment {

	private View rootView;
	private BraceletActivity mAct;
	private ImageView back_ImageView;
	private ZrcListView lv;
	private MyNameAdapter adapter;
	private List<String> deviceNameList;
	private CountDownTimer timer;
	/**
	 * Kept index for index with deviceNameList, so the name at row i belongs to the device at
	 * position i here.
	 */
	private List<DeviceInfo> searchDevices = new ArrayList<>();
	private FinanceDevice mDeviceNameFD;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_choice_device, container,
				false);
		mAct = (BraceletActivity) getActivity();
		deviceNameList = new ArrayList<>();
		mDeviceNameFD = mAct.financeDevice;
		initView();
		return rootView;
	}

	private void initView() {
		back_ImageView = (ImageView) rootView
				.findViewById(R.id.choice_device_iv);
		back_ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		lv = (ZrcListView) rootView.findViewById(R.id.choice_device_lv);

		adapter = new MyNameAdapter();
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

			@Override
			public void onItemClick(ZrcListView parent, View view, int position,
					long id) {
				// The tap is dropped whenever EventUtil.eventCount(800) returns true.
				if (EventUtil.eventCount(800)) {
					return;
				}
				selectDeviceName(position);
			}
		});

		// refresh2s only builds the timer, so it must run before start or timer would still be
		// null.
		refresh2s();
		this.timer.start();
	}

	private void selectDeviceName(int nowIndex) {
		try {
			if (searchDevices != null) {
				// An out-of-range position throws here and the empty catch below swallows it, so
				// the tap has no effect.
				DeviceInfo deviceinfo = searchDevices.get(nowIndex);
				if (deviceinfo != null) {
					mAct.deviceInfo = deviceinfo;
					// The card read from the band before is not this band's.
					gv.CardNo_8B = "";
					// deviceInfo is assigned first because the activity's send and screen switch
					// run after it is set.
					mAct.sendDeviceName();
					mAct.openMainFragment();
				}
			}
		} catch (Exception e) {
		}

	}

	public void back() {
		mAct.openChoiceDeviceFregment();
	}

	class MyNameAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Both branches yield deviceNameList.size().
			return deviceNameList.size() == 0 ? 0 : deviceNameList.size();
		}

		@Override
		public Object getItem(int position) {
			return deviceNameList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				// A view is inflated only when no recycled row is offered; the holder goes into
				// the tag so recycled rows skip the view lookup.
				convertView = mAct.getLayoutInflater().inflate(
						R.layout.item_band_device_name, null, false);
				holder = new Holder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			String name = (String) getItem(position);
			holder.tv_name.setText(name);
			return convertView;
		}

		class Holder {

			@BindView(R.id.band_device_name_tv)
			MyTextView tv_name;

			Holder(View view) {
				ButterKnife.bind(this, view);
			}
		}
	}

	private void refresh2s() {
		// Ten seconds at two-second steps: onTick fires at start and about every 2 s after, then
		// onFinish at 10 s, giving roughly six refreshes per start.
		timer = new CountDownTimer(10 * 1000, 2 * 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				mDeviceNameHandler.sendEmptyMessage(1);
			}

			@Override
			public void onFinish() {
				mDeviceNameHandler.sendEmptyMessage(1);
			}
		};
	}

	public Handler mDeviceNameHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what == 1 triggers a refresh; any other code is ignored.
			switch (msg.what) {
			case 1:
				getData();
				break;

			default:
				break;
			}
		}
	};

	private void getData() {
		List<DeviceInfo> listDevice = mAct.listDevice;
		int size = listDevice.size();
		Util.print("_____111______  " + size);
		// An empty device list leaves the rows already shown in place.
		if (size > 0) {
			notifyList(listDevice);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			// A later start after this cancel runs the full 10-second cycle again from the
			// beginning.
			timer.cancel();
		} else {
			timer.start();
		}
	}

	public void notifyList(List<DeviceInfo> list) {
		searchDevices.clear();
		// The entries are copied into this fragment's own list, so changes to the caller's list
		// show up only at the next refresh.
		searchDevices.addAll(list);
		int size = list.size();
		if (size > 0) {
			if (deviceNameList.size() > 0) {
				deviceNameList.clear();
			}
			for (int i = 0; i < size; i++) {
				String name = getBandName(searchDevices.get(i));
				deviceNameList.add(name);
			}
			adapter.notifyDataSetChanged();
		}
	}

	private String getBandName(DeviceInfo deviceInfo) {
		String str = "";
		if (deviceInfo != null) {
			String name = deviceInfo.getName();
			// For example, an identifier "AA:BB:CC:DD:EE:FF" gives substring(12) = "EE:FF", then
			// "EEFF", so a name "F4T-X" is shown as "F4T-X (EEFF)"; a null device yields an empty
			// string.
			if (name.startsWith("F4T")) {
				str = deviceInfo.getIdentifier().substring(12).replace(":", "");
				name = name + " (" + str + ")";
			}
			str = name;
		}
		return str;
	}

	/**
	 * Replaces the list with one device. A null device is still stored in searchDevices,
	 * deviceNameList is left as it was, and the adapter is refreshed either way.
	 */
	public void notifyList(DeviceInfo deviceInfo) {
		searchDevices.clear();
		searchDevices.add(deviceInfo);
		if (deviceInfo != null) {
			if (deviceNameList.size() > 0) {
				deviceNameList.clear();
			}
			String name = getBandName(deviceInfo);
			deviceNameList.add(name);
		}
		adapter.notifyDataSetChanged();
	}

}
