/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served): the picked time.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /**
     * @param v the view the picker was shown for
     */
    void onTimeSelect(Date date, View v);
}
