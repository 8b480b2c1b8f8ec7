/*
 * Wires the two views of an EcouponTimeAdapter row holder to an inflated row, then clears them.
 * The constructor stores the holder and fills tx_time and time_line by id. unbind nulls both
 * fields and drops the holder.
 */
package com.brivivan.sandlife.activity.view.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class EcouponTimeAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private EcouponTimeAdapter.MyViewHolder target;

    public EcouponTimeAdapter$MyViewHolder_ViewBinding(EcouponTimeAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.tx_time = Utils.findRequiredViewAsType(source, R.id.tx_time, "field 'tx_time'", MyTextView.class);
        target.time_line = Utils.findRequiredView(source, R.id.time_line, "field 'time_line'");
    }

    @Override
    public void unbind() {
        EcouponTimeAdapter.MyViewHolder target = this.target;
        // The holder reference is cleared before the fields, so a second unbind call always lands
        // here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tx_time = null;
        target.time_line = null;
    }
}
