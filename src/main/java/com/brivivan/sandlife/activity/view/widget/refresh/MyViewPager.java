/*
 * ViewPager that asks its parent to stop intercepting touches from the moment a gesture goes down,
 * so an enclosing pull-to-refresh layout does not take over a swipe.
 */
package com.brivivan.sandlife.activity.view.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyViewPager(Context context) {
		super(context);
	}

	// viewpager的滑动事件被PullToRefreshListView闭路了，在发送事件之前通知其父类。
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		ViewParent parent = getParent();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (null != parent)
				parent.requestDisallowInterceptTouchEvent(true);
			break;
		// Only a cancel releases the request here; an ACTION_UP is left for the parent to handle.
		case MotionEvent.ACTION_CANCEL:
			if (null != parent)
				parent.requestDisallowInterceptTouchEvent(false);
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

}
