/*
 * Connects the fragment's view fields to views found by id in the given root and routes clicks on
 * the cart icon and the back layout to the fragment's onClick; unbind undoes both.
 */
package com.brivivan.sandlife.activity.view.fragment.sandmall;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SandMallListFragment_ViewBinding implements Unbinder {
    private SandMallListFragment target;

    /**
     * Kept so unbind can remove the click listeners it set.
     */
    private View view7f090ac4;
    private View view7f090ac5;

    /**
     * Each required lookup throws if the id is missing or the view has another type, so the layout
     * must contain all these views. Debouncing listeners drop taps that follow too closely on one
     * another.
     */
    @UiThread
    public SandMallListFragment_ViewBinding(final SandMallListFragment target, View source) {
        this.target = target;

        View view;
        target.tv_nofound = Utils.findRequiredViewAsType(source, R.id.activity_jd_more_tv_nofound, "field 'tv_nofound'", TextView.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_zy_list_pfl, "field 'frameLayout'", PtrClassicFrameLayout.class);
        target.goodsRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_zy_list_goods_rv, "field 'goodsRecyclerView'", RecyclerView.class);
        target.hotRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_zy_list_hot_rv, "field 'hotRecyclerView'", RecyclerView.class);
        target.tv_default = Utils.findRequiredViewAsType(source, R.id.activity_jd_more_default, "field 'tv_default'", TextView.class);
        target.tv_sale = Utils.findRequiredViewAsType(source, R.id.activity_jd_more_sale, "field 'tv_sale'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.activity_jd_more_price, "field 'tv_price'", TextView.class);
        target.iv_price = Utils.findRequiredViewAsType(source, R.id.activity_jd_more_price_iv, "field 'iv_price'", ImageView.class);
        target.tv_new = Utils.findRequiredViewAsType(source, R.id.activity_jd_more_new, "field 'tv_new'", TextView.class);
        target.et = Utils.findRequiredViewAsType(source, R.id.layout_sn_search_et, "field 'et'", EditText.class);
        // The cart icon is fetched once and used both as a field and as a click source; the back
        // layout below only gets a listener.
        view = Utils.findRequiredView(source, R.id.zy_list_iv_cart, "field 'iv_cart' and method 'onClick'");
        target.iv_cart = Utils.castView(view, R.id.zy_list_iv_cart, "field 'iv_cart'", ImageView.class);
        view7f090ac4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.zy_list_ll_back, "method 'onClick'");
        view7f090ac5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * A second call throws because target is already null. Clearing the fields and the listeners
     * stops the views and the fragment from keeping each other referenced after the view is gone.
     */
    @Override
    @CallSuper
    public void unbind() {
        SandMallListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_nofound = null;
        target.frameLayout = null;
        target.goodsRecyclerView = null;
        target.hotRecyclerView = null;
        target.tv_default = null;
        target.tv_sale = null;
        target.tv_price = null;
        target.iv_price = null;
        target.tv_new = null;
        target.et = null;
        target.iv_cart = null;

        view7f090ac4.setOnClickListener(null);
        view7f090ac4 = null;
        view7f090ac5.setOnClickListener(null);
        view7f090ac5 = null;
    }
}
