/*
 * Shows an address picker as a bottom-anchored dialog as wide as the display. The callback
 * constructor builds a SandMallAddressSelector and uses its view as the content. Its listener
 * passes the chosen province, city and county AreaPo items to the caller's SetAddressCallBack and
 * then dismisses; a cancel only dismisses.
 */
package com.brivivan.sandlife.activity.view.widget.addressdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.sandmall.AreaPo;

public class SandMallAddressDialog extends Dialog {
	private View mView;
	private SetAddressCallBack mCallBack;
	private SandMallAddressSelector mAddressSelector;

	public SandMallAddressDialog(Context context) {
		super(context);
	}

	public SandMallAddressDialog(Context context, int theme) {
		super(context, theme);
	}

	protected SandMallAddressDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * The other constructors never call init, so they give a dialog with no content and no
	 * callback.
	 */
	public SandMallAddressDialog(Context context, SetAddressCallBack mCallBack) {
		super(context, R.style.bottom_dialog);
		this.mCallBack = mCallBack;
		init(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Attributes are set once the window exists; gravity keeps the sheet at the bottom and the
		// width becomes the display's pixel width.
		Window dialogWindow = this.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = display.getWidth();
		getWindow().setAttributes(lp);
	}

	private void init(Context context) {
		mAddressSelector = new SandMallAddressSelector(context, new OnAddressSelector());
		mView = mAddressSelector.getView();
		setContentView(mView);
	}

	class OnAddressSelector implements SandMallAddressSelector.OnAddressSelectListener {

		@Override
		public void onAddressSelect(AreaPo provice, AreaPo city, AreaPo county) {
			// The caller gets the three items before the dialog closes.
			mCallBack.addressInfo(provice, city, county);
			Dialogdismiss();
		}

		@Override
		public void cancle() {
			Dialogdismiss();
		}
	}

	public interface SetAddressCallBack {
		public void addressInfo(AreaPo provice, AreaPo city, AreaPo county);
	}

	private void Dialogdismiss() {
		dismiss();
	}
}
