/*
 * Binds the fragment's three view fields by id from the inflated view, failing if a view is
 * missing or has the wrong type. unbind sets the fields back to null, and a second unbind call
 * throws IllegalStateException.
 */
package com.brivivan.sandlife.activity.view.fragment.byfu;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.PtrFrameLayoutRefreshLayout;

public class ByfOrderFragment_ViewBinding implements Unbinder {
    private ByfOrderFragment target;

    public ByfOrderFragment_ViewBinding(ByfOrderFragment target, View source) {
        this.target = target;

        target.mBlankLl = Utils.findRequiredViewAsType(source, R.id.ll_blank, "field 'mBlankLl'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ptr_refresh_layout, "field 'mRefreshLayout'", PtrFrameLayoutRefreshLayout.class);
        target.mOrderRv = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mOrderRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ByfOrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what lets a repeated unbind detect that bindings
        // are already gone.
        this.target = null;

        target.mBlankLl = null;
        target.mRefreshLayout = null;
        target.mOrderRv = null;
    }
}
