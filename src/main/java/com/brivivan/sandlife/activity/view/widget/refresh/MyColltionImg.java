/*
 * Controls the empty-collection area of an activity. It looks up the container, icon and link
 * views by id, shows or hides the container, and swaps its icon or background. Tapping the link
 * opens SlidingActivity with the home extra set to true.
 */
package com.brivivan.sandlife.activity.view.widget.refresh;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;

public class MyColltionImg {
	private final LinearLayout ll;
	private final TextView tvGoMain;
	private final ImageView img;

	private final int ID_LL = R.id.ll_no_collection;
	private final int ID_GO_MAIN = R.id.tv_go_main;
	private final int ID_IMG = R.id.img_no_collection;

	public MyColltionImg(final Activity act) {
		// The activity's content view must already hold these ids, since the link view is used at
		// once and a missing one makes the constructor fail.
		ll = (LinearLayout) act.findViewById(ID_LL);

		tvGoMain = (TextView) act.findViewById(ID_GO_MAIN);

		tvGoMain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(act, SlidingActivity.class);
				intent.putExtra("home", true);
				act.startActivity(intent);
			}
		});
		img = (ImageView) act.findViewById(ID_IMG);
	}

	// 隐藏图片
	public void hideImg() {
		ll.setVisibility(View.GONE);
	}

	// 显示图片
	public void showImg() {
		ll.setVisibility(View.VISIBLE);
	}

	// 修改图标图片
	public void setImageView(int resId) {
		img.setImageResource(resId);
	}

	// 修改背景
	public void setBackground(int resId) {
		ll.setBackgroundResource(resId);
	}
}
