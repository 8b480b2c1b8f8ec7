/*
 * Shows the unbind screen with a styled toolbar. The toolbar's back area returns to the main
 * screen without changing anything. The unbind button clears the cached card number, asks the
 * activity to unbind the band and then returns to the main screen.
 */
package com.brivivan.band.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivivan.band.activity.BraceletActivity;
import com.brivivan.devcard.gv;
import com.brivivan.sandaoodevices.base.BaseFragment;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

/**
 * 解绑设备
 */

public class UnbindFragment extends BaseFragment {

	private View rootView;
	private BraceletActivity mAct;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_unbind, container, false);
		mAct=(BraceletActivity) getActivity();
		initView();
		return rootView;
	}
	
	private void initView(){
		Toolbar toolbar= BaseActivity.getToolbar(mAct, rootView);
		toolbar.setCenterText("解除绑定");
		// The white colour is taken from another library's R class, not from this app's resources.
		toolbar.getCenterText().setTextColor(getResources().getColor(ren.qinc.numberbutton.R.color.white));
		toolbar.getView().setBackgroundResource(R.color.bg_00A4C0);
		toolbar.getBackButton().setImageResource(R.mipmap.icon_fh_b);
		toolbar.hideLine();
		toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Going back only switches screens and sends nothing to the band.
				mAct.openMainFragment();
			}
		});

		rootView.findViewById(R.id.unbind_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The card read from this band is not the next band's.
				gv.CardNo_8B = "";
				// The card number is cleared before the unbind request is sent, and the screen
				// switch comes last.
				mAct.sendUnbindDevice();
				mAct.openMainFragment();
			}
		});
	}

}
