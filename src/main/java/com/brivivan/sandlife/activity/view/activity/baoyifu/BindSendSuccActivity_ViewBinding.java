/*
 * Registers the click handler of BindSendSuccActivity on the btn_main view and removes it on
 * unbind. The view is kept in a field so that unbind can detach the listener. The one-argument
 * constructor searches the activity's decor view, so setContentView must have run first.
 */
package com.brivivan.sandlife.activity.view.activity.baoyifu;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class BindSendSuccActivity_ViewBinding implements Unbinder {
    private BindSendSuccActivity target;

    private View view2131296643;

    @UiThread
    public BindSendSuccActivity_ViewBinding(BindSendSuccActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindSendSuccActivity_ViewBinding(final BindSendSuccActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_main, "method 'onViewClicked'");
        view2131296643 = view;
        // DebouncingOnClickListener ignores repeat clicks in quick succession, so a double tap
        // opens the home page once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Detaching the listener drops its reference to the activity.
        view2131296643.setOnClickListener(null);
        view2131296643 = null;
    }
}
