/*
 * Connects MenuSearchFragment to its layout by finding each of its eight annotated views in the
 * inflated view and assigning it to the matching field. unbind clears those fields again. The
 * constructor fails if any id is missing or has the wrong class, so a layout change needs a
 * matching change to the field types.
 */
package com.brivivan.sandlife.activity.view.fragment.main;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

import me.gujun.android.taggroup.TagGroup;

public class MenuSearchFragment_ViewBinding implements Unbinder {
    private MenuSearchFragment target;

    public MenuSearchFragment_ViewBinding(MenuSearchFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not the given class;
        // the quoted text names the field in that error.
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
    public void unbind() {
        MenuSearchFragment target = this.target;
        // Unbinding twice throws, because the target reference is cleared before the view fields
        // are set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
