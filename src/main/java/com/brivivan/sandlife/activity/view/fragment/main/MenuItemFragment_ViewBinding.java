/*
 * Fills and clears MenuItemFragment's single bound ListView.
 */
package com.brivivan.sandlife.activity.view.fragment.main;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class MenuItemFragment_ViewBinding implements Unbinder {
    private MenuItemFragment target;

    public MenuItemFragment_ViewBinding(MenuItemFragment target, View source) {
        this.target = target;

        // Fails with an error naming the field if the layout has no such ListView.
        target.lv = Utils.findRequiredViewAsType(source, R.id.fragment_menu_item_lv, "field 'lv'", ListView.class);
    }

    @Override
    public void unbind() {
        MenuItemFragment target = this.target;
        // A second unbind throws because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv = null;
    }
}
