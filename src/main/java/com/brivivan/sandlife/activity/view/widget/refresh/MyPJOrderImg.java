/*
 * Wraps the no-data RelativeLayout found in an activity or in a given view root, toggles its
 * visibility and background, and reports touches on it as refresh requests. It also holds the
 * prompt strings for a network error and an empty collection list.
 */
package com.brivivan.sandlife.activity.view.widget.refresh;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.brivivan.sandlife.activity.R;

public class MyPJOrderImg {
	private final RelativeLayout rl;

	private final int ID_RL = R.id.rl_no_data;

	private RefreshListener refreshListener;
	public static final String MSG_ERR="网络开小差儿了，请点击重试";
	public static final String MSG_COLLECTIONLIST1="暂无收藏";
	public static final String MSG_COLLECTIONLIST2="你可以将喜欢的商品收藏在这里";


	/**
	 * Calls toRefresh for each touch event delivered and returns false, so the layout's own touch
	 * handling still receives the event.
	 */
	private final View.OnTouchListener onTouchListener=new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(refreshListener!=null)
				refreshListener.toRefresh();
			return false;
		}
	};
	public MyPJOrderImg(Activity act) {
		rl = (RelativeLayout) act.findViewById(ID_RL);
		rl.setOnTouchListener(onTouchListener);

	}
	public MyPJOrderImg(View v) {
		rl = (RelativeLayout) v.findViewById(ID_RL);
		rl.setOnTouchListener(onTouchListener);
	}
	// 隐藏图片
	public void hideImg() {
		rl.setVisibility(View.GONE);
	}

	// 显示图片
	public void showImg() {
		rl.setVisibility(View.VISIBLE);
	}

	
	// 修改背景
	public void setBackground(int resId) {
		rl.setBackgroundResource(resId);
	}

	public void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public interface RefreshListener{
		void toRefresh();
	}
}
