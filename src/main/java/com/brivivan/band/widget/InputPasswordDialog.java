/*
 * Shows a numeric password grid in a DialogPlus sheet at the bottom of the screen, and asks for
 * the soft keyboard when it is built. show clears the last entry, shows the dialog and posts
 * message 1 so the grid takes focus afterwards. dismiss closes the sheet, clears the entry and
 * toggles the keyboard. getText and setOnPasswordChangedListener pass straight through to the
 * grid.
 */
package com.brivivan.band.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.widget.pwd.passwordview.GridPasswordView;
import com.brivivan.sandlife.activity.view.widget.pwd.passwordview.PasswordType;

public class InputPasswordDialog {

	private final View view;
	private final GridPasswordView input_pwd;
	private DialogPlus dialog;

	private Activity mAct;

	public InputPasswordDialog(Activity act) {
		mAct = act;
		view = LayoutInflater.from(act).inflate(R.layout.item_input_password, null, false);
		input_pwd = (GridPasswordView) view.findViewById(R.id.password);
		input_pwd.setPasswordType(PasswordType.NUMBER);
		input_pwd.setFocusable(true);
		input_pwd.setFocusableInTouchMode(true);
		input_pwd.requestFocus();

		InputMethodManager inputManager = (InputMethodManager) mAct.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(input_pwd, InputMethodManager.SHOW_IMPLICIT);

		// The height divides by 10 before multiplying, in integer arithmetic: 1920 gives 192 * 7 =
		// 1344. Tapping dismiss_iv runs dismiss, which also resets the entry.
		dialog = DialogPlus.newDialog(mAct).setContentHolder(new ViewHolder(view)).setCancelable(true).setGravity(Gravity.BOTTOM).
				setContentHeight(Util.getDisplayHeight(mAct) / 10 * 7).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(DialogPlus dialog, View view) {
				if (view.getId() == R.id.dismiss_iv){
					dismiss();
				}
			}
		}).create();
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the dialog. Message 1
	 * forces focus onto the grid, and any other code is ignored.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {
			switch (message.what){
				case 1:
					input_pwd.forceInputViewGetFocus();
					break;
			}
			return false;
		}
	});

	public void show(){
		input_pwd.setPassword("");
		dialog.show();
		// Focus is sent through the handler rather than set directly, so it runs after show has
		// returned.
		handler.sendEmptyMessage(1);
	}

	public void setForce(){
		input_pwd.forceInputViewGetFocus();
	}

	public String getText(){
		return input_pwd.getPassWord();
	}

	public void dismiss(){
		dialog.dismiss();
		input_pwd.setPassword("");
		InputMethodManager inputManager = (InputMethodManager) mAct.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

	}

	public boolean isShowing(){
		return dialog.isShowing();
	}

	public void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener){
		input_pwd.setOnPasswordChangedListener(listener);
	}
}
