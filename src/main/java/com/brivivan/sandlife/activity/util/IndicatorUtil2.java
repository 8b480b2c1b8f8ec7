/*
 * Draws the same dot page indicator as IndicatorUtil, but keeps drawable resource ids and sets
 * them as each dot's background with setBackgroundResource. Because nothing is scaled in
 * setDrawable, setSize and setDrawable may come in either order, though both must precede
 * initIndicator. setLinearLayout must come before initIndicator as well. Each restyle also passes
 * the dot's size to Util.setViewSize alongside the shared layout params.
 */
package com.brivivan.sandlife.activity.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivivan.sandlife.activity.view.base.BaseActivity;

public class IndicatorUtil2 {
    private LinearLayout _LinearLayout_Indicator = null;

    private int width_default = 0;                    //默认状态导航宽
    private int width_selected = 0;                   //选中状态导航宽
    private int height = 0;                           //导航高

    /**
     * These stay 0 until setDrawable is called, and setBackgroundResource(0) removes the dot's
     * background.
     */
    private int drawable_default = 0;
    private int drawable_selected = 0;
    private LinearLayout.LayoutParams param_default = null;
    private LinearLayout.LayoutParams param_selected = null;

    public IndicatorUtil2() {

    }

    public IndicatorUtil2 setSize(int width_default, int width_select, int height) {
        this.width_default = Util.dp2Px(BaseActivity.myActivity, width_default);
        this.width_selected = Util.dp2Px(BaseActivity.myActivity, width_select);
        this.height = Util.dp2Px(BaseActivity.myActivity, height);
        return this;
    }

    public IndicatorUtil2 setDrawable(int drawable_default, int drawable_selected) {
        this.drawable_default = drawable_default;
        this.drawable_selected = drawable_selected;
        return this;
    }

    public IndicatorUtil2 setLinearLayout(LinearLayout ll) {
        _LinearLayout_Indicator = ll;
        return this;
    }

    private void setDefaultParam(View view) {
        // Built on first use and shared by all default dots, so sizes are fixed at that point; the
        // 5 margins are pixels.
        if (null == param_default) {
            param_default = new LinearLayout.LayoutParams(width_default, height);
            param_default.setMargins(5, 0, 5, 0);
        }
        view.setLayoutParams(param_default);
        Util.setViewSize(view, width_default, height);
        view.setBackgroundResource(drawable_default);
    }

    private void setSelectParam(View view) {
        if (null == param_selected) {
            param_selected = new LinearLayout.LayoutParams(width_selected, height);
            param_selected.setMargins(5, 0, 5, 0);
        }
        view.setLayoutParams(param_selected);
        Util.setViewSize(view, width_selected, height);
        view.setBackgroundResource(drawable_selected);
    }

    public IndicatorUtil2 initIndicator(int size) {
        _LinearLayout_Indicator.removeAllViews();

        // Fewer than two pages hides the row after clearing it.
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

    public IndicatorUtil2 setInitIndicator(int index) {
        int length = _LinearLayout_Indicator.getChildCount();
        for (int i = 0; i < length; i++) {
            View view = _LinearLayout_Indicator.getChildAt(i);
            // An index with no matching child, such as -1 or the child count, leaves all dots in
            // the default style.
            if (i == index) {
                setSelectParam(view);
            } else {
                setDefaultParam(view);
            }
        }
        return this;
    }

}
