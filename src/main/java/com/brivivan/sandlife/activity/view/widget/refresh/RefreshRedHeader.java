/*
 * Red pull-to-refresh header for the cube-views PtrFrameLayout. As a pull goes on, the frame calls
 * this header's PtrUIHandler callbacks. Each callback records mState and swaps which of two frame
 * animations is shown and running. While the user drags, onUIPositionChange reads mState to pick
 * the prompt text and arrow icon, so it depends on the lifecycle callbacks having set the state.
 * An optional listener is told when a pull is prepared and when the header resets.
 */
package com.brivivan.sandlife.activity.view.widget.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brivivan.sandlife.activity.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class RefreshRedHeader extends FrameLayout implements PtrUIHandler {

    private final Context context;
    private ImageView iv_ref2;
    private ImageView iv_ref;
    private LinearLayout ll_refresh_header;
    private AnimationDrawable mAnimationDrawable;
    private AnimationDrawable mAnimationDrawable2;
    private TextView tv;
    private ImageView iv;
    /**
     * Starts at 0, which equals STATE_PREPARE, so position changes before any callback are handled
     * as a pull in progress; STATE_RESET has no branch in onUIPositionChange, so the last prompt
     * stays on screen.
     */
    private int mState;//-1重置，0准备下拉，1开始刷新，2刷新完成

    public static final int STATE_RESET = -1;
    public static final int STATE_PREPARE = 0;
    public static final int STATE_BEGIN = 1;
    public static final int STATE_FINISH = 2;

    public RefreshRedHeader(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public RefreshRedHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public RefreshRedHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated with attachToRoot false so the XML root's layout params are kept, then attached
        // by addView at the end of this method.
        View header = LayoutInflater.from(context).inflate(R.layout.refresh_header_red_view, this, false);



        iv_ref = header.findViewById(R.id.iv_ref);
        iv_ref.setImageResource(R.drawable.progress_refresh);//正常状态
        // The cast requires progress_refresh, and below progress_refreshs, to be an
        // animation-list; any other drawable type throws ClassCastException here.
        mAnimationDrawable = (AnimationDrawable) iv_ref.getDrawable();

        iv_ref2 = header.findViewById(R.id.iv_ref2);
        iv_ref2.setImageResource(R.drawable.progress_refreshs);//刷新状态
        mAnimationDrawable2 = (AnimationDrawable) iv_ref2.getDrawable();

        ll_refresh_header = header.findViewById(R.id.ll_refresh_header);
        // Same red as RefreshRedLayout's own background; setBackgroundColors can replace it later.
        ll_refresh_header.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_FF4642));

        tv = header.findViewById(R.id.refresh_header_view_tv);
        iv = header.findViewById(R.id.refresh_header_view_iv);

        addView(header);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        Log.e("ref", "onUIReset");
        mState = STATE_RESET;
        iv_ref.setVisibility(View.VISIBLE);
        mAnimationDrawable.stop();
        // Rewinding to frame 0 makes the idle image show its first frame rather than wherever the
        // last pull stopped.
        mAnimationDrawable.selectDrawable(0);

        iv_ref2.setVisibility(View.INVISIBLE);
        mAnimationDrawable2.stop();

        if (mListener != null) {
            mListener.onFinish();
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        Log.e("ref", "onUIRefreshPrepare");
        mState = STATE_PREPARE;
        iv_ref.setVisibility(View.VISIBLE);
        mAnimationDrawable.stop();
        mAnimationDrawable.selectDrawable(0);
        // The pull animation runs for the whole drag, not only after release.
        mAnimationDrawable.start();

        iv_ref2.setVisibility(View.INVISIBLE);
        mAnimationDrawable2.stop();

        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        Log.e("ref", "onUIRefreshBegin");
        mState = STATE_BEGIN;
        iv_ref.setVisibility(View.INVISIBLE);
        mAnimationDrawable.stop();

        iv_ref2.setVisibility(View.VISIBLE);
        // AnimationDrawable.start() does nothing while already running, so stopping first lets
        // start() rewind the refresh animation to frame 0.
        if (mAnimationDrawable2.isRunning()) {
            mAnimationDrawable2.stop();
        }
        // Rewinds the now hidden pull animation so the next pull begins from its first frame.
        mAnimationDrawable.selectDrawable(0);
        mAnimationDrawable2.start();

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        Log.e("ref", "onUIRefreshComplete");
        mState = STATE_FINISH;
        // The pull image is shown again but left still, and the refresh animation is halted; the
        // frame rewind waits for onUIReset.
        iv_ref.setVisibility(View.VISIBLE);
        if (mAnimationDrawable.isRunning()) {
            mAnimationDrawable.stop();
        }

        iv_ref2.setVisibility(View.INVISIBLE);
        if (mAnimationDrawable2.isRunning()) {
            mAnimationDrawable2.stop();
        }

    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

        if (mState == STATE_PREPARE) {
            // The percent is the pull offset over the header height: 150 px pulled on a 200 px
            // header gives 0.75 and the pull prompt, while 200 px or more reaches 1.0 and switches
            // to the release prompt.
            if (ptrIndicator.getCurrentPercent() < 1.0F) {
                tv.setText("下拉刷新");
                iv.setBackgroundResource(R.mipmap.icon_reflesh);
            } else {
                tv.setText("松开立即刷新");
                iv.setBackgroundResource(R.mipmap.icon_reflesh_up);
            }
        } else if (mState == STATE_BEGIN) {
            tv.setText("正在刷新...");
            iv.setBackgroundResource(R.mipmap.icon_reflesh_up);
        } else if (mState == STATE_FINISH) {
            // On finish the text is cleared while the up icon stays.
            tv.setText("");
            iv.setBackgroundResource(R.mipmap.icon_reflesh_up);
        }
    }


    /**
     * 颜色
     */
    public void setBackgroundColors(int backgroundColor) {
        // Overrides the red set in initView; it colours only the inner header row, not the frame
        // behind it.
        ll_refresh_header.setBackgroundColor(backgroundColor);
    }


    /**
     * Callbacks tied to prepare (onRefresh) and reset (onFinish) of the header.
     */
    public interface onUIPositionChangeListener {
        void onRefresh();
        void onFinish();
    }

    private onUIPositionChangeListener mListener;

    /**
     * Only one listener is held: a new call replaces the old one, and passing null stops the
     * callbacks.
     */
    public void setListener(onUIPositionChangeListener listener) {
        mListener = listener;
    }
}
