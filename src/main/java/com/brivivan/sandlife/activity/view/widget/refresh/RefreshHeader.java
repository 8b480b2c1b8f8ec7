/*
 * Pull-to-refresh header that shows a tip text and an arrow, and reports each pull cycle to an
 * optional listener. The refresh layout drives the four state callbacks, which record the phase in
 * mState. onUIPositionChange reads that phase on each drag step to set the text and arrow. The
 * prepare step calls onRefresh and the reset calls onFinish.
 */
package com.brivivan.sandlife.activity.view.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class RefreshHeader extends FrameLayout implements PtrUIHandler {

    public static final int STATE_RESET = -1;
    public static final int STATE_PREPARE = 0;
    public static final int STATE_BEGIN = 1;
    public static final int STATE_FINISH = 2;
    /**
     * Before the first callback this is the int default 0, the same value as STATE_PREPARE.
     */
    private int mState;
    private TextView tv;
    private ImageView iv;
    private final Context context;

    public RefreshHeader(Context context) {
        super(context);
        // initView inflates from the context field, so each constructor sets it first.
        this.context = context;
        initView();
    }

    public RefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public RefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.refresh_header_view, this, false);
        tv = (TextView) view.findViewById(R.id.refresh_header_view_tv);
        iv = (ImageView) view.findViewById(R.id.refresh_header_view_iv);
        addView(view);
    }


    @Override
    public void onUIReset(PtrFrameLayout frameLayout) {
        mState = STATE_RESET;
        // Reset comes when the header has gone back after a pull, so onFinish marks the end of a
        // cycle.
        if (mListener != null)
            mListener.onFinish();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frameLayout) {
        mState = STATE_PREPARE;
        // onRefresh fires at the prepare step, before onUIRefreshBegin.
        if (mListener != null)
            mListener.onRefresh();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frameLayout) {
        mState = STATE_BEGIN;
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frameLayout) {
        mState = STATE_FINISH;
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frameLayout, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        switch (mState) {
            case STATE_PREPARE:
                // Below 1, for example 0.7, the pull has not reached the refresh point, so the
                // pull prompt and down arrow show; from 1.0 the release prompt and up arrow show.
                if (indicator.getCurrentPercent() < 1) {
                    tv.setText("下拉刷新");
                    iv.setBackgroundResource(R.mipmap.icon_reflesh);
                } else {
                    tv.setText("松开立即刷新");
                    iv.setBackgroundResource(R.mipmap.icon_reflesh_up);
                }
                break;
            case STATE_BEGIN:
                tv.setText("正在刷新...");
                iv.setBackgroundResource(R.mipmap.icon_reflesh_up);
                break;
            case STATE_FINISH:
                // At completion the tip is cleared rather than replaced.
                tv.setText("");
                iv.setBackgroundResource(R.mipmap.icon_reflesh_up);
                break;
        }
    }

    /**
     * Optional: every use is guarded by a null check, and setListener replaces any earlier
     * listener.
     */
    private onUIPositionChangeListener mListener;

    public interface onUIPositionChangeListener {
        void onRefresh();

        void onFinish();
    }

    public void setListener(onUIPositionChangeListener listener) {
        mListener = listener;
    }

}
