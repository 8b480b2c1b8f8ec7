/*
 * Binds the recharge screen's title bar, background, logo, name, scroll view and second title view
 * into fields of LifeRechargeActivity2, and sends clicks on the title bar's left and right areas
 * to the activity's onClick. The constructor looks up every view once and stores it. unbind must
 * come after construction and may run only once, since it clears the target and every field it
 * set.
 */
package com.brivivan.sandlife.activity.view.activity.life2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.ObservableScrollView;

public class LifeRechargeActivity2_ViewBinding implements Unbinder {
    private LifeRechargeActivity2 target;

    /**
     * Kept so unbind can detach the click listeners set on these two views.
     */
    private View titleLeftView;
    private View titleRightView;

    public LifeRechargeActivity2_ViewBinding(LifeRechargeActivity2 target) {
        // Uses the window's decor view as the search root, so the ids must exist in the activity's
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    public LifeRechargeActivity2_ViewBinding(final LifeRechargeActivity2 target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or the view has another type; the
        // quoted text names the field in that error.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.include_title_first_title, "field 'tv_title'", TextView.class);
        target.tv_right = Utils.findRequiredViewAsType(source, R.id.include_title_first_tv_right, "field 'tv_right'", TextView.class);

        target.iv_bg = Utils.findRequiredViewAsType(source, R.id.layout_phone_bg, "field 'iv_bg'", ImageView.class);
        target.iv_logo = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_iv, "field 'iv_logo'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_name, "field 'tv_name'", TextView.class);

        target.sv = Utils.findRequiredViewAsType(source, R.id.layout_phone_sv, "field 'sv'", ObservableScrollView.class);
        target.secondView = Utils.findRequiredView(source, R.id.include_title_second_view, "field 'secondView'");

        titleLeftView = Utils.findRequiredView(source, R.id.include_title_first_left, "method 'onClick'");
        // Both title views share one handler, so the activity tells them apart by v.getId(); the
        // debouncing listener drops repeat clicks that arrive before it re-enables itself.
        titleLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        titleRightView = Utils.findRequiredView(source, R.id.include_title_first_right, "method 'onClick'");
        titleRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        LifeRechargeActivity2 target = this.target;
        // A second unbind finds target already null and throws instead of touching cleared fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_title = null;
        target.tv_right = null;

        target.iv_bg = null;
        target.iv_logo = null;
        target.tv_name = null;

        target.sv = null;
        target.secondView = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // handlers.
        titleLeftView.setOnClickListener(null);
        titleLeftView = null;
        titleRightView.setOnClickListener(null);
        titleRightView = null;
    }
}
