/*
 * Binds the six view fields of BandBusCarRechargeDetailFragment from its inflated layout and
 * clears them again on unbind.
 */
package com.brivivan.band.fragment.buscard;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class BandBusCarRechargeDetailFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which sets it to null so a second unbind is
     * detected.
     */
    private BandBusCarRechargeDetailFragment target;

    public BandBusCarRechargeDetailFragment_ViewBinding(BandBusCarRechargeDetailFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the given
        // class, naming the field in the message.
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_recharge_detail_tv_money, "field 'tv_money'", MyTextView.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_recharge_detail_tv_type, "field 'tv_type'", MyTextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_recharge_detail_tv_time, "field 'tv_time'", MyTextView.class);
        target.tv_state = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_recharge_detail_tv_state, "field 'tv_state'", MyTextView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_recharge_detail_tv_no, "field 'tv_no'", MyTextView.class);
        target.ll_info = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_recharge_detail_info, "field 'll_info'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BandBusCarRechargeDetailFragment target = this.target;
        // A second unbind call fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the fragment from holding views after unbinding.
        target.tv_money = null;
        target.tv_type = null;
        target.tv_time = null;
        target.tv_state = null;
        target.tv_no = null;
        target.ll_info = null;
    }
}
