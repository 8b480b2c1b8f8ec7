/*
 * Binds the views of OilCardRechargeFragment for ButterKnife: the constructor looks up each
 * annotated id in the inflated layout and stores it in the matching field, and unbind clears those
 * fields again. ButterKnife.bind in onCreateView creates this object, and unbind may succeed only
 * once per binding.
 */
package com.brivivan.sandlife.activity.view.fragment.oil;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class OilCardRechargeFragment_ViewBinding implements Unbinder {
    private OilCardRechargeFragment target;

    public OilCardRechargeFragment_ViewBinding(OilCardRechargeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
        // type; the string names the field in that error.
        target.oil_card_ll = Utils.findRequiredViewAsType(source, R.id.oil_card_ll, "field 'oil_card_ll'", LinearLayout.class);
        target.zsh_TextView = Utils.findRequiredViewAsType(source, R.id.oil_card_zsh_tv, "field 'zsh_TextView'", MyTextView.class);
        target.zsy_TextView = Utils.findRequiredViewAsType(source, R.id.oil_card_zsy_tv, "field 'zsy_TextView'", MyTextView.class);
        target.zsh_View1 = Utils.findRequiredView(source, R.id.oil_card_zsh_view, "field 'zsh_View1'");
        target.zsh_View2 = Utils.findRequiredView(source, R.id.oil_card_zsh_view2, "field 'zsh_View2'");
        target.zsy_View1 = Utils.findRequiredView(source, R.id.oil_card_zsy_view, "field 'zsy_View1'");
        target.zsy_View2 = Utils.findRequiredView(source, R.id.oil_card_zsy_view2, "field 'zsy_View2'");
    }

    @Override
    public void unbind() {
        OilCardRechargeFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears each bound reference on the fragment so it no longer points into the released
        // view tree.
        target.oil_card_ll = null;
        target.zsh_TextView = null;
        target.zsy_TextView = null;
        target.zsh_View1 = null;
        target.zsh_View2 = null;
        target.zsy_View1 = null;
        target.zsy_View2 = null;
    }
}
