/*
 * Assigns MenuFragment's three bound fields from their layout ids and clears them on unbind.
 */
package com.brivivan.sandlife.activity.view.fragment.main;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.brivivan.sandlife.activity.R;

public class MenuFragment_ViewBinding implements Unbinder {
    private MenuFragment target;

    public MenuFragment_ViewBinding(MenuFragment target, View source) {
        this.target = target;

        target.tl = Utils.findRequiredViewAsType(source, R.id.fragment_menu_tl, "field 'tl'", TabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.fragment_menu_vp, "field 'vp'", ViewPager.class);

        // Here the search view is cast to RelativeLayout, unlike the LinearLayout used in
        // MenuFragment3's binding.
        target.rl_search =Utils.findRequiredViewAsType(source, R.id.layout_sn_search_rl, "field 'rl_search'",
                RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MenuFragment target = this.target;
        // Guards against a repeated unbind, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tl = null;
        target.vp = null;

        target.rl_search = null;
    }
}
