/*
 * Assigns SNSearchFragment's eight view fields from the given root view and clears them again on
 * unbind. The constructor must receive the inflated layout. Utils.findRequiredViewAsType throws if
 * an id is missing or its view has another class, and the message names the field. Only the fields
 * listed here are bound; listeners are attached by the fragment itself.
 */
package com.brivivan.sandlife.activity.view.fragment.suning;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

import me.gujun.android.taggroup.TagGroup;

public class SNSearchFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value marks the bindings as already cleared.
     */
    private SNSearchFragment target;

    @UiThread
    public SNSearchFragment_ViewBinding(SNSearchFragment target, View source) {
        this.target = target;

        target.et = Utils.findRequiredViewAsType(source, R.id.layout_sn_search_et, "field 'et'", EditText.class);
        target.rl_delete = Utils.findRequiredViewAsType(source, R.id.layout_sn_search_rl_delete, "field 'rl_delete'", RelativeLayout.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.layout_sn_search_search, "field 'tv_search'", TextView.class);
        target.ll_default = Utils.findRequiredViewAsType(source, R.id.fragment_sn_search_ll_default, "field 'll_default'", LinearLayout.class);
        target.tg_default = Utils.findRequiredViewAsType(source, R.id.fragment_sn_search_default, "field 'tg_default'", TagGroup.class);
        target.ll_delete = Utils.findRequiredViewAsType(source, R.id.fragment_sn_search_delete, "field 'll_delete'", LinearLayout.class);
        target.tv_no_record = Utils.findRequiredViewAsType(source, R.id.fragment_sn_search_norecord, "field 'tv_no_record'", TextView.class);
        target.tg_history = Utils.findRequiredViewAsType(source, R.id.fragment_sn_search_history, "field 'tg_history'", TagGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SNSearchFragment target = this.target;
        // A second unbind throws rather than repeating the cleanup silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these fields are nulled, fragment code that still touches them throws
        // NullPointerException, so unbind must come after the last use of the views.
        target.et = null;
        target.rl_delete = null;
        target.tv_search = null;
        target.ll_default = null;
        target.tg_default = null;
        target.ll_delete = null;
        target.tv_no_record = null;
        target.tg_history = null;
    }
}
