/*
 * Wires the image, title and price views of a JDGoodsAdapter row holder to an inflated row, then
 * clears them. The constructor stores the holder and looks each view up by its adapter_jdgoods id
 * with a class check. unbind nulls the stored holder first, then every field. A second unbind
 * therefore throws IllegalStateException.
 */
package com.brivivan.sandlife.activity.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class JDGoodsAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private JDGoodsAdapter.MyViewHolder target;

    public JDGoodsAdapter$MyViewHolder_ViewBinding(JDGoodsAdapter.MyViewHolder target, View source) {
        this.target = target;

        // The field is named iv but is bound to the adapter_jdgoods_iv id; the message string uses
        // the field name.
        target.iv = Utils.findRequiredViewAsType(source, R.id.adapter_jdgoods_iv, "field 'iv'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.adapter_jdgoods_title, "field 'tv_title'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.adapter_jdgoods_price, "field 'tv_price'", TextView.class);
    }

    @Override
    public void unbind() {
        JDGoodsAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv = null;
        target.tv_title = null;
        target.tv_price = null;
    }
}
