/*
 * Connects the layout's goods RecyclerView to the rv_love_goods field of a PersonCenterFragments2,
 * and unbind clears that field and drops the target, so a second unbind throws.
 */
package com.brivivan.sandlife.activity.view.fragment.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class PersonCenterFragments2_ViewBinding implements Unbinder {
    private PersonCenterFragments2 target;

    public PersonCenterFragments2_ViewBinding(PersonCenterFragments2 target, View source) {
        this.target = target;

        // Fails with an exception naming rv_love_goods if the id is absent under source or the
        // view is not a RecyclerView.
        target.rv_love_goods = Utils.findRequiredViewAsType(source, R.id.rv_love_goods, "field 'rv_love_goods'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PersonCenterFragments2 target = this.target;
        // The target is cleared before the field is nulled, which makes any later unbind call
        // throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_love_goods = null;
    }
}
