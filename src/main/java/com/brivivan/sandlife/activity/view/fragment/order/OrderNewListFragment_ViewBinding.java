/*
 * Assigns OrderNewListFragment's three view fields from views found by id in the inflated layout,
 * and sets them to null again on unbind. findRequiredViewAsType fails, naming the field, if a view
 * is missing or has another type.
 */
package com.brivivan.sandlife.activity.view.fragment.order;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.PtrFrameLayoutRefreshLayout;

public class OrderNewListFragment_ViewBinding implements Unbinder {
    private OrderNewListFragment target;

    public OrderNewListFragment_ViewBinding(OrderNewListFragment target, View source) {
        this.target = target;

        target.mBlankLl = Utils.findRequiredViewAsType(source, R.id.ll_blank, "field 'mBlankLl'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ptr_refresh_layout, "field 'mRefreshLayout'", PtrFrameLayoutRefreshLayout.class);
        target.mOrderRv = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mOrderRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OrderNewListFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBlankLl = null;
        target.mRefreshLayout = null;
        target.mOrderRv = null;
    }
}
