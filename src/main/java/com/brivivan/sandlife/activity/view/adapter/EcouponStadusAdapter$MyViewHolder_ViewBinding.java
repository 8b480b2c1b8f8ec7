/*
 * Wires the two views of an EcouponStadusAdapter row holder to an inflated row, then clears them.
 * The constructor stores the holder and fills tx_status and status_line by id. unbind nulls both
 * fields and drops the holder.
 */
package com.brivivan.sandlife.activity.view.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class EcouponStadusAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private EcouponStadusAdapter.MyViewHolder target;

    public EcouponStadusAdapter$MyViewHolder_ViewBinding(EcouponStadusAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.tx_status = Utils.findRequiredViewAsType(source, R.id.tx_status, "field 'tx_status'", MyTextView.class);
        target.status_line = Utils.findRequiredView(source, R.id.status_line, "field 'status_line'");
    }

    @Override
    public void unbind() {
        EcouponStadusAdapter.MyViewHolder target = this.target;
        // The holder reference is cleared before the fields, so a second unbind call always lands
        // here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tx_status = null;
        target.status_line = null;
    }
}
