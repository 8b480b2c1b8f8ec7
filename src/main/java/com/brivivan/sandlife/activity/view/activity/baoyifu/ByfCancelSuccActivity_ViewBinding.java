/*
 * Attaches onViewClicked of ByfCancelSuccActivity to the tv_buy view and detaches it on unbind.
 * The one-argument constructor looks the view up in the activity's decor view, so it only works
 * after setContentView. A missing id raises an exception naming the method.
 */
package com.brivivan.sandlife.activity.view.activity.baoyifu;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class ByfCancelSuccActivity_ViewBinding implements Unbinder {
    private ByfCancelSuccActivity target;

    private View view2131298556;

    @UiThread
    public ByfCancelSuccActivity_ViewBinding(ByfCancelSuccActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ByfCancelSuccActivity_ViewBinding(final ByfCancelSuccActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_buy, "method 'onViewClicked'");
        view2131298556 = view;
        // Repeat taps in quick succession are ignored, so one press opens the main screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Unbinding twice throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing the listener drops its reference to the activity.
        view2131298556.setOnClickListener(null);
        view2131298556 = null;
    }
}
