/*
 * Connects a BannerFragment to the views of its inflated layout. The constructor looks up each
 * required view by id in the source view and stores the cart icon, banner container and banner in
 * the fragment's fields. It also attaches debounced click listeners that send the cart, menu and
 * search clicks to the fragment's single onViewClicked handler. unbind must run once, when the
 * layout is discarded, to detach those listeners and clear the fragment's references.
 */
package com.brivivan.sandlife.activity.view.fragment.sandmall;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.youth.banner.Banner;

public class BannerFragment_ViewBinding implements Unbinder {
    private BannerFragment target;

    private View viewIvCart;
    private View viewRlMenu;
    private View viewLlSearch;

    public BannerFragment_ViewBinding(final BannerFragment target, View source) {
        this.target = target;

        // findRequiredView throws if iv_cart is absent from source, so a layout without it fails
        // here instead of later with a null field.
        View view = Utils.findRequiredView(source, R.id.iv_cart, "field 'mCartIv' and method 'onViewClicked'");
        target.mCartIv = Utils.castView(view, R.id.iv_cart, "field 'mCartIv'", ImageView.class);
        viewIvCart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mBannerRl = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'mBannerRl'", RelativeLayout.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        // rl_menu and ll_search have no field on the fragment. Keeping them in viewRlMenu and
        // viewLlSearch is the only way unbind can reach them to remove their listeners.
        view = Utils.findRequiredView(source, R.id.rl_menu, "method 'onViewClicked'");
        viewRlMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
        viewLlSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        BannerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCartIv = null;
        target.mBannerRl = null;
        target.mBanner = null;

        viewIvCart.setOnClickListener(null);
        viewIvCart = null;
        viewRlMenu.setOnClickListener(null);
        viewRlMenu = null;
        viewLlSearch.setOnClickListener(null);
        viewLlSearch = null;
    }
}
