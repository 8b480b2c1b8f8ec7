/*
 * Connects the six annotated view fields of BindSendActivity to views found by id under a root
 * view, and clears them again on unbind. The one-argument constructor uses the activity window's
 * decor view as that root, so it must run after setContentView. Each lookup throws an exception
 * naming the field if the id is missing or the view has another type.
 */
package com.brivivan.sandlife.activity.view.activity.baoyifu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.brivivan.sandlife.activity.R;

public class BindSendActivity_ViewBinding implements Unbinder {
    private BindSendActivity target;

    @UiThread
    public BindSendActivity_ViewBinding(BindSendActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindSendActivity_ViewBinding(BindSendActivity target, View source) {
        this.target = target;

        target.mAmtTv = Utils.findRequiredViewAsType(source, R.id.tv_amt, "field 'mAmtTv'", TextView.class);
        target.mCountTv = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mCountTv'", TextView.class);
        target.ll_money = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'll_money'", LinearLayout.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        target.mSendTypeTab = Utils.findRequiredViewAsType(source, R.id.tab_send_type, "field 'mSendTypeTab'", TabLayout.class);
        target.mSendVp = Utils.findRequiredViewAsType(source, R.id.vp_send, "field 'mSendVp'", ViewPager.class);
    }

    @Override
    public void unbind() {
        BindSendActivity target = this.target;
        // Unbinding twice throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's view references; any later use of them fails
        // with a NullPointerException.
        target.mAmtTv = null;
        target.mCountTv = null;
        target.ll_money = null;
        target.tv_money = null;
        target.mSendTypeTab = null;
        target.mSendVp = null;
    }
}
