/*
 * Binds the one annotated TabLayout field of Byf_MainActivity2 from the decor view or a given
 * root, and nulls it on unbind. A second unbind throws IllegalStateException, because the first
 * call cleared target.
 */
package com.brivivan.sandlife.activity.view.activity.baoyifu;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.brivivan.sandlife.activity.R;

public class Byf_MainActivity2_ViewBinding implements Unbinder {
    private Byf_MainActivity2 target;

    @UiThread
    public Byf_MainActivity2_ViewBinding(Byf_MainActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Byf_MainActivity2_ViewBinding(Byf_MainActivity2 target, View source) {
        this.target = target;

        // The pager is not bound here; the activity finds it itself in initVp.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_byf_indicator_tl, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        Byf_MainActivity2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
    }
}
