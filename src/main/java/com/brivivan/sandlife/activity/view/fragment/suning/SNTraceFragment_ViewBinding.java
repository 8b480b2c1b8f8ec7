/*
 * Assigns SNTraceFragment's three text views and its RecyclerView from the inflated root, and
 * throws with the field name if a required view is missing or has another type. unbind releases
 * the target and nulls those four fields. The target reference is the only state, and a second
 * unbind call throws.
 */
package com.brivivan.sandlife.activity.view.fragment.suning;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class SNTraceFragment_ViewBinding implements Unbinder {
    private SNTraceFragment target;

    @UiThread
    public SNTraceFragment_ViewBinding(SNTraceFragment target, View source) {
        this.target = target;

        target.sandlife_orderId = Utils.findRequiredViewAsType(source, R.id.sandlife_orderId, "field 'sandlife_orderId'", MyTextView.class);
        target.sn_orderId = Utils.findRequiredViewAsType(source, R.id.sn_orderId, "field 'sn_orderId'", MyTextView.class);
        target.orderTime = Utils.findRequiredViewAsType(source, R.id.orderTime, "field 'orderTime'", MyTextView.class);
        target.rvTrace = Utils.findRequiredViewAsType(source, R.id.rvTrace, "field 'rvTrace'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SNTraceFragment target = this.target;
        // Checking the target before clearing it makes a repeated unbind fail loudly instead of
        // nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sandlife_orderId = null;
        target.sn_orderId = null;
        target.orderTime = null;
        target.rvTrace = null;
    }
}
