/*
 * Pull-to-refresh container that installs a CustomHeader and lets a child opt out of pull handling
 * for the rest of a gesture by asking its parents not to intercept touches.
 */
package com.brivivan.sandlife.activity.view.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CustomRefreshLayout extends PtrFrameLayout {

    CustomHeader mHeaderView;
    private boolean disallowInterceptTouchEvent = false;

    public CustomRefreshLayout(Context context) {
        super(context);
        initView();
    }

    public CustomRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        //头部
        setHeaderView(mHeaderView = new CustomHeader(getContext()));
        addPtrUIHandler(mHeaderView);
    }

    public void setHeader(CustomHeader header) {
        this.mHeaderView = header;
        setHeaderView(mHeaderView);
        addPtrUIHandler(mHeaderView);
    }

    /**
     * 阻止父控件拦截子控件事件
     * 记录该状态，为true时触摸事件不经下拉刷新处理
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // A descendant's request reaches here because ViewGroup passes it up the parent chain.
        this.disallowInterceptTouchEvent = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The reset runs before the check below, so the up event itself goes through pull handling
        // and the next gesture starts with interception allowed. For example, a MyViewPager child
        // sets the flag on its down event, the following moves bypass pulling, and the up clears
        // the flag.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            requestDisallowInterceptTouchEvent(false);
            disableWhenHorizontalMove(true);
        }
        if (disallowInterceptTouchEvent) {
            return dispatchTouchEventSupper(event);
        } else {
            return super.dispatchTouchEvent(event);
        }

    }
}
