/*
 * Looks up SNSubmitOrderFragment's order number, price and pay button views in the given root and
 * assigns them to its fields. A missing view, or one of another type, throws with a message naming
 * the field. unbind drops the target, nulls those three fields and throws if it is called a second
 * time.
 */
package com.brivivan.sandlife.activity.view.fragment.suning;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class SNSubmitOrderFragment_ViewBinding implements Unbinder {
    private SNSubmitOrderFragment target;

    @UiThread
    public SNSubmitOrderFragment_ViewBinding(SNSubmitOrderFragment target, View source) {
        this.target = target;

        target.order_num_TV = Utils.findRequiredViewAsType(source, R.id.sn_layout_order_submit_success_order_num_tv, "field 'order_num_TV'", MyTextView.class);
        target.price_TV = Utils.findRequiredViewAsType(source, R.id.sn_layout_order_submit_success_price_tv, "field 'price_TV'", MyTextView.class);
        target.pay_BTN = Utils.findRequiredViewAsType(source, R.id.sn_layout_order_submit_success_pay_btn, "field 'pay_BTN'", MyButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SNSubmitOrderFragment target = this.target;
        // The target reference doubles as the marker for whether the bindings are still in place.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.order_num_TV = null;
        target.price_TV = null;
        target.pay_BTN = null;
    }
}
