/*
 * Draws a dot-style page indicator inside a LinearLayout, with one image view per page and a
 * separate size and drawable for the current page. Calls must go setSize before setDrawable,
 * because the drawables are scaled to the sizes already stored. setLinearLayout must come before
 * initIndicator. initIndicator rebuilds the children and selects the first, and setInitIndicator
 * moves the selection by restyling every child. Layout params are created on first use and shared
 * by all dots in the same state.
 */
package com.brivivan.sandlife.activity.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivivan.sandlife.activity.view.base.BaseActivity;

public class IndicatorUtil {
    private LinearLayout _LinearLayout_Indicator = null;

    private int width_default = 0;                    //默认状态导航宽
    private int width_selected = 0;                   //选中状态导航宽
    private int height = 0;                           //导航高

    private Drawable _Drawable_default = null;
    private Drawable _Drawable_selected = null;
    private LinearLayout.LayoutParams _LayoutParams_default = null;
    private LinearLayout.LayoutParams _LayoutParams_selected = null;

    public IndicatorUtil() {

    }

    public IndicatorUtil setSize(int width_default, int width_select, int height) {
        this.width_default = Util.dp2Px(BaseActivity.myActivity, width_default);
        this.width_selected = Util.dp2Px(BaseActivity.myActivity, width_select);
        this.height = Util.dp2Px(BaseActivity.myActivity, height);
        return this;
    }

    public IndicatorUtil setDrawable(int img_default, int img_selected) {
        // Util.zoomDrawable gets the pixel sizes stored by setSize; before setSize they are still
        // 0.
        _Drawable_default = Util.zoomDrawable(img_default, width_default, height);
        _Drawable_selected = Util.zoomDrawable(img_selected, width_selected, height);
        return this;
    }

    public IndicatorUtil setLinearLayout(LinearLayout ll) {
        _LinearLayout_Indicator = ll;
        return this;
    }

    private void setDefaultParam(View view) {
        // Created once and reused by every default dot, so a later setSize does not resize them;
        // the 5 margins are raw pixels, not dp.
        if (null == _LayoutParams_default) {
            _LayoutParams_default = new LinearLayout.LayoutParams(width_default, height);
            _LayoutParams_default.setMargins(5, 0, 5, 0);
        }
        view.setLayoutParams(_LayoutParams_default);
        view.setBackground(_Drawable_default);
    }

    private void setSelectParam(View view) {
        if (null == _LayoutParams_selected) {
            _LayoutParams_selected = new LinearLayout.LayoutParams(width_selected, height);
            _LayoutParams_selected.setMargins(5, 0, 5, 0);
        }
        view.setLayoutParams(_LayoutParams_selected);
        view.setBackground(_Drawable_selected);
    }

    public IndicatorUtil initIndicator(int size) {
        _LinearLayout_Indicator.removeAllViews();

        // With one page or none, no dots are added and the row is hidden.
        if (size > 1) {
            for (int index = 0; index < size; index++) {
                ImageView view = new ImageView(BaseActivity.myActivity);
                _LinearLayout_Indicator.addView(view);
            }

            setInitIndicator(0);
            _LinearLayout_Indicator.setVisibility(View.VISIBLE);
        } else {
            _LinearLayout_Indicator.setVisibility(View.GONE);
        }
        return this;
    }

    public IndicatorUtil setInitIndicator(int index) {
        int length = _LinearLayout_Indicator.getChildCount();
        for (int i = 0; i < length; i++) {
            View view = _LinearLayout_Indicator.getChildAt(i);
            // An index outside 0 to childCount-1 leaves every dot in the default style.
            if (i == index) {
                setSelectParam(view);
            } else {
                setDefaultParam(view);
            }
        }
        return this;
    }

}
