/*
 * Wires the recharge screen's EditText and Button to their layout ids and clears both references
 * on unbind. The one-argument constructor searches the window's decor view, so setContentView must
 * run before binding. Each lookup throws if its id is missing or the view has another type.
 */
package com.brivivan.sandlife.activity.view.activity.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class SandCoinRechargeActivity_ViewBinding implements Unbinder {
    private SandCoinRechargeActivity target;

    public SandCoinRechargeActivity_ViewBinding(SandCoinRechargeActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    public SandCoinRechargeActivity_ViewBinding(SandCoinRechargeActivity target, View view) {
        this.target = target;

        target.et = Utils.findRequiredViewAsType(view,R.id.layout_coin_recharge_et,"field 'et'",EditText.class);
        target.btn = Utils.findRequiredViewAsType(view,R.id.layout_coin_recharge_btn,"field 'btn'",Button.class);
    }

    @Override
    public void unbind() {
        SandCoinRechargeActivity mTarget = target;
        // Nulling target on the first unbind makes a repeated call throw here instead of clearing
        // fields twice.
        if (mTarget == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        mTarget.et = null;
        mTarget.btn = null;
    }
}
