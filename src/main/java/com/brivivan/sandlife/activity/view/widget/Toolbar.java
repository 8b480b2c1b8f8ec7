/*
 * Wraps the title bar found under R.id.title in an activity or in a given view, looking up its
 * child views once at construction and keeping them for later calls. Tapping the left back area
 * hides the keyboard and finishes the owning activity. Other parts are changed through setters
 * that return this, so calls can be chained, or through getters that expose a child view for
 * custom setup. Every lookup happens in the constructor, so the layout holding R.id.title must
 * already be in place.
 */
package com.brivivan.sandlife.activity.view.widget;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.reg.UserRegisterStep1Activity;

public class Toolbar {

    /**
     * Resource ids of the title bar's children; initBtn uses them to look up each child.
     */
    private final int ID_LEFT_BACK = R.id.toolbar_title_back_ll;
    private final int ID_LEFT_BACK_TV = R.id.toolbar_title_back_tv;

    private final int ID_LEFT_BACK_IV = R.id.titlebar_back_ImageView;

    private final int ID_CENTER_TITLE = R.id.titlebar_title_TextView;
    private final int ID_RIGHT = R.id.toolbar_title_right_tv;
    private final int ID_LINE = R.id.toolbar_title_line;
    /**
     * Activity that a tap on the back area finishes.
     */
    Activity mActivity;

    /**
     * Root of the title bar (R.id.title); child lookups and show/hide act on it.
     */
    View view;

    LinearLayout back_left_LL;
    MyTextView back_left_TextView;
    ImageView titlebar_back_ImageView;
    View line_View;
    MyTextView titlebar_title_TextView;
    MyTextView titlebar_register_TextView;
    ImageView titlebar_right_ImageView;

    /**
     * Searches the activity's content, so it must run after setContentView; otherwise view is null
     * and initBtn fails on its first lookup.
     */
    public Toolbar(Activity activity) {
        view = activity.findViewById(R.id.title);
        mActivity = activity;
        initBtn();
    }

    /**
     * Searches the given view (for example an inflated layout) instead of the activity, while the
     * activity is still the one finished on back.
     */
    public Toolbar(Activity activity, View view) {
        this.view = view.findViewById(R.id.title);
        mActivity = activity;
        initBtn();
    }

    /**
     * Only back_left_LL is dereferenced here, so it must exist in the layout; the other children
     * are just stored and are used later by the methods that need them.
     */
    private void initBtn() {
        titlebar_back_ImageView = (ImageView) view.findViewById(ID_LEFT_BACK_IV);
        back_left_LL = (LinearLayout) view.findViewById(ID_LEFT_BACK);
        back_left_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加注册界面返回点击次数
                if (mActivity instanceof UserRegisterStep1Activity) {
                    // On the first registration screen a back tap is also reported through
                    // MyProtocol before the screen closes.
                    MyProtocol.UMaccount("注册界面返回点击次数");
                }
                // The keyboard is hidden before finishing so it does not stay on screen after the
                // activity closes.
                Util.hidKeyboard(mActivity);
                mActivity.finish();
            }
        });
        back_left_TextView = (MyTextView) view.findViewById(ID_LEFT_BACK_TV);
        titlebar_title_TextView = (MyTextView) view.findViewById(ID_CENTER_TITLE);
        titlebar_register_TextView = (MyTextView) view.findViewById(ID_RIGHT);
        titlebar_right_ImageView = (ImageView) view.findViewById(R.id.toolbar_title_right_iv);
        line_View = view.findViewById(ID_LINE);
    }

    public View getView() {
        // Returns the inner R.id.titlebar view, not the R.id.title root held in view.
        return view.findViewById(R.id.titlebar);
    }

    public Toolbar setBG(int resid) {
        // The background goes on the inner titlebar, so a background set on the root stays behind
        // it.
        view.findViewById(R.id.titlebar).setBackgroundResource(resid);
        return this;
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE removes the whole bar from layout, so the content below moves up; hideLine only
        // hides the divider.
        view.setVisibility(View.GONE);
    }

    public void showRightView() {
        titlebar_register_TextView.setVisibility(View.VISIBLE);
    }

    public void hideRightView() {
        titlebar_register_TextView.setVisibility(View.GONE);
    }

    /**
     * 隐藏返回箭头的视图
     */
    public void hideLeftView() {
        // Only the arrow image is hidden; back_left_LL keeps its listener, so a tap there still
        // finishes the activity.
        titlebar_back_ImageView.setVisibility(View.GONE);
    }

    /**
     * 如果需要修改右侧TEXT的一些参数，重构方法里面显示出TEXTVIEW
     * 但是同时右侧点击时间必须自己添加代码
     */
    public MyTextView getRightView() {
        // Leaves visibility as the layout sets it; the overloads below make the view visible
        // first.
        return titlebar_register_TextView;
    }

    public MyTextView getRightView(String title) {
        titlebar_register_TextView.setVisibility(View.VISIBLE);
        titlebar_register_TextView.setText(title);
        return titlebar_register_TextView;
    }

    public MyTextView getRightView(String title, int color) {
        titlebar_register_TextView.setVisibility(View.VISIBLE);
        titlebar_register_TextView.setText(title);
        titlebar_register_TextView.setTextColor(color);
        return titlebar_register_TextView;
    }

    public Toolbar setCenterText(String title) {
        titlebar_title_TextView.setText(title);
        return this;
    }

    public Toolbar setCenterTextBold(String title) {
        // For setCenterTextBold("Title") this gives colour bg_333333, size 18 in scaled pixels
        // (the TextView default unit) and the default bold typeface.
        setCenterText(title, mActivity.getResources().getColor(R.color.bg_333333), 18, Typeface.DEFAULT_BOLD);
        return this;
    }

    public Toolbar setCenterText(String title, int color, float textSize, Typeface typeface) {
        // Each setCenterText overload overwrites only the attributes it takes, so a size or
        // typeface set by an earlier call stays.
        titlebar_title_TextView.setText(title);
        titlebar_title_TextView.setTextColor(color);
        titlebar_title_TextView.setTextSize(textSize);
        titlebar_title_TextView.setTypeface(typeface);

        return this;
    }

    public Toolbar setCenterText(String title, int color) {
        titlebar_title_TextView.setText(title);
        titlebar_title_TextView.setTextColor(color);
        return this;
    }

    public Toolbar setCenterText(String title, int color, float textSize) {
        titlebar_title_TextView.setText(title);
        titlebar_title_TextView.setTextColor(color);
        titlebar_title_TextView.setTextSize(textSize);

        return this;
    }

    public MyTextView getCenterText() {
        return titlebar_title_TextView;
    }

    public ImageView getBackButton() {
        return titlebar_back_ImageView;
    }

    public Toolbar setLeftImage(int resid) {
        titlebar_back_ImageView.setImageResource(resid);
        return this;
    }

    public void showRightImageView() {
        titlebar_right_ImageView.setVisibility(View.VISIBLE);
    }

    public ImageView getRightImageView() {
        return titlebar_right_ImageView;
    }

    public Toolbar hideLine() {
        // INVISIBLE keeps the divider's space in the layout, so the bar's height does not change.
        line_View.setVisibility(View.INVISIBLE);
        return this;
    }


    public MyTextView getLeftTV() {
        return back_left_TextView;
    }

    public LinearLayout getLeftBackLL() {
        return back_left_LL;
    }

}
