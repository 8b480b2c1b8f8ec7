/*
 * Pull-to-refresh header that inflates a layout holding a logo, a tip text and an arrow, and
 * redraws the tip and arrow as the refresh layout drags it. The PtrFrameLayout calls the four
 * state callbacks, which only record the current phase in mState. onUIPositionChange then reads
 * that phase on each drag step to pick the text and arrow. The setters configure the logo and
 * arrow images and return this, so they can be chained after construction.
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

public class CustomHeader extends FrameLayout implements PtrUIHandler {

    public static final int STATE_RESET = -1;
    public static final int STATE_PREPARE = 0;
    public static final int STATE_BEGIN = 1;
    public static final int STATE_FINISH = 2;
    /**
     * Holds one of the STATE_ constants; before any callback it is the int default 0, which equals
     * STATE_PREPARE.
     */
    private int mState;
    private final Context context;
    private int arrowUpResId = R.mipmap.icon_reflesh_up;
    private int arrowDownResId = R.mipmap.icon_reflesh;
    private ImageView mArrowIv;
    private TextView mTipTv;
    private ImageView mLogoIv;

    public CustomHeader(Context context) {
        this(context, null);
    }

    public CustomHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // initView inflates from the context field, so the assignment has to come before it.
        initView();
    }

    private void initView() {
        // Inflating with this as parent but attachToRoot false gives the root view layout params
        // from this FrameLayout, and addView then attaches it once.
        View v = LayoutInflater.from(context).inflate(R.layout.custom_header, this, false);
        mLogoIv = ((ImageView) v.findViewById(R.id.iv_logo));
        mTipTv = (TextView) v.findViewById(R.id.tv_tip);
        mArrowIv = (ImageView) v.findViewById(R.id.iv_arrow);
        addView(v);
    }

    public CustomHeader showLogo(boolean isShow) {
        if (mLogoIv != null) {
            mLogoIv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public CustomHeader setLogo(int resId) {
        if (mLogoIv != null) {
            mLogoIv.setImageResource(resId);
        }
        return this;
    }

    public CustomHeader showArrow(boolean isShow) {
        if (mArrowIv != null) {
            mArrowIv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * Stores both ids for later drag updates and shows the down id at once as the image source,
     * while onUIPositionChange applies the ids as the view's background; nothing is stored if the
     * arrow view is absent.
     */
    public CustomHeader setArrow(int resIdUp, int resIdDown) {
        if (mArrowIv != null) {
            this.arrowUpResId = resIdUp;
            this.arrowDownResId = resIdDown;
            mArrowIv.setImageResource(resIdDown);
        }
        return this;
    }

    @Override
    public void onUIReset(PtrFrameLayout frameLayout) {
        mState = STATE_RESET;
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frameLayout) {
        mState = STATE_PREPARE;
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
                // A percent below 1, such as 0.6, means the pull has not reached the refresh
                // point, so the pull prompt and down arrow show; at 1.0 or above it switches to
                // the release prompt and up arrow.
                if (indicator.getCurrentPercent() < 1) {
                    mTipTv.setText("下拉刷新");
                    mArrowIv.setBackgroundResource(arrowDownResId);
                } else {
                    mTipTv.setText("松开立即刷新");
                    mArrowIv.setBackgroundResource(arrowUpResId);
                }
                break;
            case STATE_BEGIN:
                mTipTv.setText("正在刷新...");
                mArrowIv.setBackgroundResource(arrowUpResId);
                break;
            case STATE_FINISH:
                mTipTv.setText("加载完成...");
                mArrowIv.setBackgroundResource(arrowUpResId);
                break;
            default:
                break;
        }
    }

}
