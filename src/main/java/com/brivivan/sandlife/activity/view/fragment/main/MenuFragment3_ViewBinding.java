/*
 * Assigns MenuFragment3's seven ButterKnife-bound view fields from the layout and clears them on
 * unbind.
 */
package com.brivivan.sandlife.activity.view.fragment.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class MenuFragment3_ViewBinding implements Unbinder {
    private MenuFragment3 target;

    public MenuFragment3_ViewBinding(MenuFragment3 target, View source) {
        this.target = target;

        // Each lookup finds the view by id in source and casts it to the field's type; ButterKnife
        // fails with an error naming the field if the view is missing.
        target.rv_menu_1 = Utils.findRequiredViewAsType(source, R.id.rv_menu_1, "field 'rv_menu_1'", RecyclerView.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.fragment_menu_item_lv, "field 'lv'", ListView.class);

        target.ll_menu_all = Utils.findRequiredViewAsType(source, R.id.ll_menu_all, "field 'll_menu_all'", LinearLayout.class);
        target.rv_menu_all_1 = Utils.findRequiredViewAsType(source, R.id.rv_menu_all_1, "field 'rv_menu_all_1'", RecyclerView.class);
        // view_menu_all is a plain View, so it is looked up without a type cast.
        target.view_menu_all = Utils.findRequiredView(source, R.id.view_menu_all, "field 'view_menu_all'");
        target.ll_menu_all_close = Utils.findRequiredViewAsType(source, R.id.ll_menu_all_close, "field 'll_menu_all_close'", LinearLayout.class);

        target.rl_search = Utils.findRequiredViewAsType(source, R.id.layout_sn_search_rl, "field 'rl_search'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MenuFragment3 target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to views of the released layout.
        target.rv_menu_1 = null;
        target.lv = null;

        target.ll_menu_all = null;
        target.rv_menu_all_1 = null;
        target.view_menu_all = null;
        target.ll_menu_all_close = null;

        target.rl_search = null;
    }
}
