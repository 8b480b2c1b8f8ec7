/*
 * Connects the views of a MenuSecondFragment layout to that fragment's fields and clears them
 * again. The constructor looks up each required view by id under the given source view, checks its
 * type and writes it into the matching field of the target. unbind nulls every one of those fields
 * and drops the target reference. Because the reference is dropped, a second unbind call throws
 * instead of running twice.
 */
package com.brivivan.sandlife.activity.view.fragment.main;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.youth.banner.Banner;

public class MenuSecondFragment_ViewBinding implements Unbinder {
    private MenuSecondFragment target;

    /**
     * Each lookup fails with an exception that names the field from its description string if the
     * id is absent under source or the view is not of the requested class, so a layout missing any
     * of these ten views cannot be bound.
     */
    public MenuSecondFragment_ViewBinding(MenuSecondFragment target, View source) {
        this.target = target;

        target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", RelativeLayout.class);
        target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
        target.ll_banner = Utils.findRequiredViewAsType(source, R.id.fragment_menu_second_ll_banner, "field 'll_banner'", RelativeLayout.class);
        target.rv_menu_second_floor = Utils.findRequiredViewAsType(source, R.id.rv_menu_second_floor, "field 'rv_menu_second_floor'", RecyclerView.class);
        target.rv_menu_second_floor2 = Utils.findRequiredViewAsType(source, R.id.rv_menu_second_floor2, "field 'rv_menu_second_floor2'", RecyclerView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.fragment_menu_second_banner, "field 'banner'", Banner.class);
        target.ll_point = Utils.findRequiredViewAsType(source, R.id.fragment_menu_second_ll_point, "field 'll_point'", LinearLayout.class);
        target.ll_recommend = Utils.findRequiredViewAsType(source, R.id.fragment_menu_second_ll_recommend, "field 'll_recommend'", LinearLayout.class);
        target.gv_recommend = Utils.findRequiredViewAsType(source, R.id.fragment_menu_second_gv_recommend, "field 'gv_recommend'", GridView.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.fragment_menu_second_floor_lv, "field 'lv'", ListView.class);
    }

    @Override
    public void unbind() {
        // The target is copied into a local and the member cleared before the fields are nulled; a
        // second call then finds null and throws.
        MenuSecondFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_root = null;
        target.sv = null;
        target.ll_banner = null;
        target.rv_menu_second_floor = null;
        target.rv_menu_second_floor2 = null;
        target.banner = null;
        target.ll_point = null;
        target.ll_recommend = null;
        target.gv_recommend = null;
        target.lv = null;
    }
}
