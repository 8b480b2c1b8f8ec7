/*
 * Wires the five TextViews of SandCoinActivity to their layout ids and clears them again on
 * unbind. The one-argument constructor searches from the window's decor view, so the activity's
 * content view must already be set. SandCoinActivity meets this by calling setContentView before
 * ButterKnife.bind.
 */
package com.brivivan.sandlife.activity.view.activity.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class SandCoinActivity_ViewBinding implements Unbinder {
    private SandCoinActivity target;

    public SandCoinActivity_ViewBinding(SandCoinActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    public SandCoinActivity_ViewBinding(SandCoinActivity target, View view) {
        this.target = target;

        // Each lookup uses the library's required-view check, which throws if the id is missing
        // from the layout or is not a TextView; the quoted field name appears in that error.
        target.tv_num = Utils.findRequiredViewAsType(view,R.id.layout_coin_num,"field 'tv_num'",TextView.class);
        target.tv_future = Utils.findRequiredViewAsType(view,R.id.layout_coin_future,"field 'tv_future'",TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(view,R.id.layout_coin_tv_1,"field 'tv1'",TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(view,R.id.layout_coin_tv_2,"field 'tv2'",TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(view,R.id.layout_coin_tv_3,"field 'tv3'",TextView.class);
    }

    @Override
    public void unbind() {
        SandCoinActivity mTarget = target;
        // Nulling target after the first call is what lets a second unbind be detected and
        // rejected.
        if (mTarget == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing the fields drops the activity's references to its views once unbinding is done.
        mTarget.tv_num = null;
        mTarget.tv_future = null;
        mTarget.tv1 = null;
        mTarget.tv2 = null;
        mTarget.tv3 = null;
    }
}
