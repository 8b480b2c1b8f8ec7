/*
 * Fills the four @BindView fields of OblaLorBindActivity from a view tree and clears them again in
 * unbind; ButterKnife.bind in the activity reaches this class.
 */
package com.brivivan.sandlife.activity.view.activity.card;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyEditText;

/**
 * 绑定杉德卡
 */
public class OblaLorBindActivity_ViewBinding implements Unbinder {
    private OblaLorBindActivity target;

    /**
     * Uses the window's decor view, so the lookups search everything set by setContentView.
     */
    public OblaLorBindActivity_ViewBinding(OblaLorBindActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OblaLorBindActivity_ViewBinding(OblaLorBindActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is absent or of the wrong type, naming the
        // field in its message.
        target.card_EditText = Utils.findRequiredViewAsType(source, R.id.oblaLor_bind_card_et, "field 'card_EditText'", MyEditText.class);
        target.code2_EditText = Utils.findRequiredViewAsType(source, R.id.oblaLor_bind_code2_et, "field 'code2_EditText'", MyEditText.class);
        target.switch2_ImageView = Utils.findRequiredViewAsType(source, R.id.oblaLor_bind_switch2_iv, "field 'switch2_ImageView'", ImageView.class);
        target.bind_Button = Utils.findRequiredViewAsType(source, R.id.oblaLor_bind_bt, "field 'bind_Button'", MyButton.class);

    }

    @Override
    public void unbind() {
        OblaLorBindActivity target = this.target;
        // A second unbind throws; target is dropped before the fields are nulled, so this object
        // no longer holds the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.card_EditText = null;
        target.code2_EditText = null;
        target.switch2_ImageView = null;

        target.bind_Button = null;

    }
}
