/*
 * Wraps an empty-state layout found by three fixed view ids in an activity or an inflated view, so
 * callers can show or hide it and change its message, image and background. Touching the container
 * calls a registered RefreshListener unless the current message is one of two no-record texts,
 * letting error states act as a tap-to-retry area.
 */
package com.brivivan.sandlife.activity.view.widget;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivivan.sandlife.activity.R;

/**
 * 显示没有订单的布局
 */
public class MyImg {

	private final RelativeLayout rl;
	private final MyTextView tv;
	private final ImageView img;

	public static final String MSG_ERR = "网络开小差儿了，请点击重试";
	public static final String MSG_ORDER = "你还没有相关的订单";
	public static final String MSG_ACCOUNT = "你还没有充值记录哦";
	public static final String MSG_ACCOUNTBILLING = "还没有账单";
	public static final String MSG_ORDERLIST = "还没有订单";

	public MyImg(Activity activity) {
		rl = (RelativeLayout) activity.findViewById(R.id.layout_notfound_rl);
		// Both constructors attach the touch handler to the container, and the three views must
		// exist in the given hierarchy because the lookups are cast and used without checks.
		rl.setOnTouchListener(onTouchListener);
		tv = (MyTextView) activity.findViewById(R.id.layout_notfound_txt);
		img = (ImageView) activity.findViewById(R.id.layout_notfound_img);
	}
	public MyImg(View view) {
		rl =  (RelativeLayout) view.findViewById(R.id.layout_notfound_rl);
		rl.setOnTouchListener(onTouchListener);
		tv = (MyTextView) view.findViewById(R.id.layout_notfound_txt);
		img = (ImageView) view.findViewById(R.id.layout_notfound_img);
	}
	public void hideImg() {
		rl.setVisibility(View.GONE);
	}

	public void showImg() {
		rl.setVisibility(View.VISIBLE);
	}

	public void setText(String string) {
		tv.setText(string);
	}

	public void setImageView(int resId) {
		// The picture is set as the ImageView background, not as its image source.
		img.setBackgroundResource(resId);
	}

	public void setBackground(int resId) {
		rl.setBackgroundResource(resId);

	}

	private final int ID_RL = R.id.layout_notfound_rl;
	private final int ID_TV = R.id.layout_notfound_txt;
	private final int ID_IMG = R.id.layout_notfound_img;

	private RefreshListener refreshListener;

	public void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	private final View.OnTouchListener onTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// A refresh fires only when a listener is set and the text is neither MSG_ORDER nor
			// MSG_ACCOUNT; other no-record messages such as MSG_ORDERLIST still trigger it.
			if (refreshListener != null && tv != null
					&& !MSG_ORDER.equals(tv.getText())
					&& !MSG_ACCOUNT.equals(tv.getText())) {
				refreshListener.toRefresh();
			}
			// Returning false leaves the event unconsumed, so the view's own handling and any
			// other handlers still run.
			return false;
		}
	};

	public interface RefreshListener {
		void toRefresh();
	}
}
