/*
 * Binds PayResultActivity's views and clicks. The constructor looks up three layout fields and
 * three buttons by id and writes the fields straight into the activity. Clicks on all three
 * buttons go to target.OnClick through debouncing listeners. unbind reverses each step, and
 * calling it a second time throws.
 */
package com.brivivan.sandlife.activity.view.activity.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class PayResultActivity_ViewBinding implements Unbinder {
    private PayResultActivity target;

    private View succOrderView;
    private View failOrderView;
    private View payAgainView;


    public PayResultActivity_ViewBinding(PayResultActivity target) {
        // Uses the window's decor view as the root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
        this.target = target;
        // Required lookups throw if the id is missing or the view has the wrong type, which is why
        // the activity fields can be used without null checks.
        target.mSuccLl = Utils.findRequiredViewAsType(source, R.id.ll_succ, "field 'mSuccLl'" , LinearLayout.class);
        target.mPayAmtTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_amt, "field 'mPayAmtTv'" , TextView.class);
        target.mFailLl = Utils.findRequiredViewAsType(source, R.id.ll_fail, "field 'mFailLl'" , LinearLayout.class);

        succOrderView = Utils.findRequiredView(source, R.id.btn_succ_order, "method 'OnClick'");
        // The debouncing listener ignores extra clicks that arrive right after one is handled,
        // adding to the isClickable guard in the activity.
        succOrderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        failOrderView = Utils.findRequiredView(source, R.id.btn_fail_order, "method 'OnClick'");
        failOrderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        payAgainView = Utils.findRequiredView(source, R.id.btn_pay_again, "method 'OnClick'");
        payAgainView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and then cleared, so a repeated call sees null and
        // throws.
        PayResultActivity target = this.target;
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSuccLl = null;
        target.mPayAmtTv = null;
        target.mFailLl = null;

        // The listeners are detached first, so the views stop holding the anonymous listeners that
        // capture the activity.
        succOrderView.setOnClickListener(null);
        succOrderView = null;
        failOrderView.setOnClickListener(null);
        failOrderView = null;
        payAgainView.setOnClickListener(null);
        payAgainView = null;

    }
}
