/*
 * Binds the tab layout and view pager fields of ByfOrderActivity by id and clears both on unbind.
 * The decor view is used when no root is given. A lookup throws with the field name if a view is
 * missing or has another type. A second unbind throws, since the first call cleared target.
 */
package com.brivivan.sandlife.activity.view.activity.baoyifu;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.brivivan.sandlife.activity.R;

public class ByfOrderActivity_ViewBinding implements Unbinder {
    private ByfOrderActivity target;

    @UiThread
    public ByfOrderActivity_ViewBinding(ByfOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ByfOrderActivity_ViewBinding(ByfOrderActivity target, View source) {
        this.target = target;

        target.mOrderTypeTab = Utils.findRequiredViewAsType(source, R.id.tab_order_type, "field 'mOrderTypeTab'", TabLayout.class);
        target.mOrderVp = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'mOrderVp'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ByfOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOrderTypeTab = null;
        target.mOrderVp = null;
    }
}
