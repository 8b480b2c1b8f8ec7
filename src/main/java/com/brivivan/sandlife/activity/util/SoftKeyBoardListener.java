/*
 * Watches every global layout of the activity's decor view and compares the window's visible
 * height with the last height recorded. A drop of more than MIN_KEYBOARD_HEIGHT pixels is reported
 * as the keyboard showing, and a rise of the same size as it hiding. The first layout only records
 * the baseline. setListener builds the instance and attaches the listener to it.
 */
package com.brivivan.sandlife.activity.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出/收起监听: 根据窗口可见高度的变化判断.
 */
public class SoftKeyBoardListener {

    // 可见高度变化超过该值才算键盘弹出或收起
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final View rootView;
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // Zero means no baseline has been taken yet.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // Example: with a baseline of 1920 and a visible height of 1100, change is 820, so
                // keyBoardShow(820) is called and 1100 becomes the baseline. A later 1920 gives
                // -820 and keyBoardHide(820). Smaller moves leave the baseline as it is.
                int change = rootViewVisibleHeight - visibleHeight;
                if (change > MIN_KEYBOARD_HEIGHT) {
                    rootViewVisibleHeight = visibleHeight;
                    if (listener != null) {
                        listener.keyBoardShow(change);
                    }
                } else if (-change > MIN_KEYBOARD_HEIGHT) {
                    rootViewVisibleHeight = visibleHeight;
                    if (listener != null) {
                        listener.keyBoardHide(-change);
                    }
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The caller keeps no reference; the instance stays reachable through the layout listener,
        // which reads its fields.
        new SoftKeyBoardListener(activity).listener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
