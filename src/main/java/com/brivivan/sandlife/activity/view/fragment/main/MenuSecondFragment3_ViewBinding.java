/*
 * Connects the fragment's view fields to the views in its inflated layout and clears them again.
 * The constructor looks up each id in the given root view and casts it to the field's type; unbind
 * nulls every field and marks itself used so it can run only once.
 */
package com.brivivan.sandlife.activity.view.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.youth.banner.Banner;

public class MenuSecondFragment3_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private MenuSecondFragment3 target;

    /**
     * Each lookup fails with an error naming the field if the id is missing from source or has a
     * different view type; the string only labels that error.
     */
    public MenuSecondFragment3_ViewBinding(MenuSecondFragment3 target, View source) {
        this.target = target;

        target.ll_banner = Utils.findRequiredViewAsType(source, R.id.fragment_menu_second_ll_banner, "field 'll_banner'", RelativeLayout.class);
        target.rv_menu_second_floor = Utils.findRequiredViewAsType(source, R.id.rv_menu_second_floor, "field 'rv_menu_second_floor'", RecyclerView.class);
        target.iv_menu_second_floor_arrow = Utils.findRequiredViewAsType(source, R.id.iv_menu_second_floor_arrow, "field 'iv_menu_second_floor_arrow'", ImageView.class);
        target.rlPrice = Utils.findRequiredViewAsType(source, R.id.activity_menu_third_floor_rl_price, "field 'rlPrice'", RelativeLayout.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.activity_menu_third_floor_tv_price, "field 'tvPrice'", TextView.class);
        target.ivPrice = Utils.findRequiredViewAsType(source, R.id.activity_menu_third_floor_iv_price, "field 'ivPrice'", ImageView.class);
        target.rlSale = Utils.findRequiredViewAsType(source, R.id.activity_menu_third_floor_rl_sale, "field 'rlSale'", RelativeLayout.class);
        target.tvSale = Utils.findRequiredViewAsType(source, R.id.activity_menu_third_floor_tv_sale, "field 'tvSale'", TextView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.fragment_menu_second_banner, "field 'banner'", Banner.class);
        target.ll_point = Utils.findRequiredViewAsType(source, R.id.fragment_menu_second_ll_point, "field 'll_point'", LinearLayout.class);
        target.rv_goods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rv_goods'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MenuSecondFragment3 target = this.target;
        // A second call throws because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the fragment outlive its layout without holding on to
        // it.
        target.ll_banner = null;
        target.rv_menu_second_floor = null;
        target.iv_menu_second_floor_arrow = null;
        target.rlPrice = null;
        target.tvPrice = null;
        target.ivPrice = null;
        target.rlSale = null;
        target.tvSale = null;
        target.banner = null;
        target.ll_point = null;
        target.rv_goods = null;
    }
}
