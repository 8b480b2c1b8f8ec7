/*
 * Fills the four @BindView fields of OblaLorUnBindActivity from a view tree and nulls them in
 * unbind; ButterKnife.bind in that activity reaches this class.
 */
package com.brivivan.sandlife.activity.view.activity.card;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

/**
 * 杉德卡解绑页面
 */
public class OblaLorUnBindActivity_ViewBinding implements Unbinder {
    private OblaLorUnBindActivity target;

    /**
     * Searches from the window's decor view, which covers the whole layout set by setContentView.
     */
    public OblaLorUnBindActivity_ViewBinding(OblaLorUnBindActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OblaLorUnBindActivity_ViewBinding(OblaLorUnBindActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another type, naming the
        // field.
        target.money_TextView = Utils.findRequiredViewAsType(source, R.id.oblaLor_unbind_money_tv, "field 'money_TextView'", MyTextView.class);
        target.unbind_Button = Utils.findRequiredViewAsType(source, R.id.oblaLor_unbind_bt, "field 'unbind_Button'", MyButton.class);
        target.card_TextView = Utils.findRequiredViewAsType(source, R.id.oblaLor_unbind_card_tv, "field 'card_TextView'", MyTextView.class);
        target.iv_money_switch = Utils.findRequiredViewAsType(source, R.id.iv_money_switch, "field 'iv_money_switch'", ImageView.class);
    }

    @Override
    public void unbind() {
        OblaLorUnBindActivity target = this.target;
        // Calling unbind twice throws; the target reference is cleared before the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.money_TextView = null;
        target.unbind_Button = null;
        target.card_TextView = null;
        target.iv_money_switch = null;
    }
}
