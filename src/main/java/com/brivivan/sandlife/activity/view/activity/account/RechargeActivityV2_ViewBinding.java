/*
 * Binds tv_name from the layout into RechargeActivityV2 and clears it again. The one-argument
 * constructor searches the window's decor view. unbind() nulls target first, so a second call
 * throws IllegalStateException.
 */
package com.brivivan.sandlife.activity.view.activity.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class RechargeActivityV2_ViewBinding implements Unbinder {
    private RechargeActivityV2 target;

    public RechargeActivityV2_ViewBinding(RechargeActivityV2 target) {
        this(target, target.getWindow().getDecorView());
    }

    public RechargeActivityV2_ViewBinding(RechargeActivityV2 target, View source) {
        this.target = target;
        // Throws if the layout lacks R.id.tv_name or that view is not a TextView.
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    }

    @Override
    public void unbind() {
        RechargeActivityV2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_name = null;
    }
}
