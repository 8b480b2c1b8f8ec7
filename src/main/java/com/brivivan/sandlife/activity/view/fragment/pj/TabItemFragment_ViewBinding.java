/*
 * Fills TabItemFragment's pull-to-refresh layout and RecyclerView fields from the given view by
 * id. It throws if either view is missing or has the wrong type, and unbind sets both fields back
 * to null.
 */
package com.brivivan.sandlife.activity.view.fragment.pj;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.PtrFrameLayoutRefreshLayout;

public class TabItemFragment_ViewBinding implements Unbinder {

    private TabItemFragment target;

    public TabItemFragment_ViewBinding(TabItemFragment target, View source) {
        this.target = target;

        target.pl_layout = Utils.findRequiredViewAsType(source, R.id.layout_orderList_tab_pf, "field 'pl_layout'", PtrFrameLayoutRefreshLayout.class);
        target.rv_pj_order_list = Utils.findRequiredViewAsType(source, R.id.layout_orderList_tab_rv, "field 'rv_pj_order_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TabItemFragment target = this.target;
        // unbind works only once; a second call throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pl_layout = null;
        target.rv_pj_order_list = null;
    }
}
