/*
 * Connects OrderActivity to its inflated layout by looking up the scroll view and the twenty-one
 * order tiles. It stores three of them in the activity's fields and gives every tile a listener
 * that forwards the tap to the activity's onClick. The constructor does all lookups at once and
 * fails on the first missing or mistyped view. Each tile view is also kept in a field here, so
 * that unbind can detach the listeners, clear the activity's fields and drop the reference to the
 * activity; unbind can run only once.
 */
package com.brivivan.sandlife.activity.view.activity.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class OrderActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    private OrderActivity target;
    /**
     * The tile views are kept only so unbind can reach each one after the constructor's local view
     * variable has been reused.
     */
    private View trafficView;
    private View snView;
    private View couponView;
    private View jdView;
    private View barcodeView;
    private View qsView;
    private View waterView;
    private View electricityView;
    private View gasView;
    private View cableView;
    private View netView;
    private View busView;
    private View callView;
    private View oilView;
    private View my365View;
    private View cardDelayView;
    private View sandSelfsupportView;
    private View specialEnjoymentView;
    private View pjTourView;
    private View elemeView;
    private View baoyifuView;

    /**
     * Single-argument form used when binding an activity. It searches the window's decor view, so
     * setContentView must already have run for the ids to be found.
     */
    public OrderActivity_ViewBinding(OrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because every anonymous listener below captures it and calls target.onClick.
     */
    public OrderActivity_ViewBinding(final OrderActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is
        // not a ScrollView; the quoted text names the field in that message.
        target.sv = Utils.findRequiredViewAsType(source, R.id.layout_order_sv, "field 'sv'", ScrollView.class);
        View view;
        // The traffic tile is looked up once and used twice: castView stores it as a LinearLayout
        // in ll_traffic, and the same View gets the click listener. The description names both
        // uses so that an error message points at either one.
        view = Utils.findRequiredView(source, R.id.layout_order_traffic, "field 'll_traffic' and method 'onClick'");
        target.ll_traffic = Utils.castView(view, R.id.layout_order_traffic, "field 'll_traffic'", LinearLayout.class);
        trafficView = view;
        // DebouncingOnClickListener drops any click that arrives before the re-enable it posts to
        // the view has run. doClick only forwards to onClick, which branches on the id and runs
        // its own checks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The Suning tile is cast to RelativeLayout, so if the layout declares another type,
        // castView throws here during binding rather than at click time.
        view = Utils.findRequiredView(source, R.id.layout_order_sn, "field 'layout_order_sn' and method 'onClick'");
        target.layout_order_sn = Utils.castView(view, R.id.layout_order_sn, "field 'layout_order_sn'", RelativeLayout.class);
        snView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Tiles from here on are bound for the click only. The activity has no field for them, so
        // the description mentions just the method.
        view = Utils.findRequiredView(source, R.id.layout_order_coupon, "method 'onClick'");
        couponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_order_jd, "method 'onClick'");
        jdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_order_barcode, "method 'onClick'");
        barcodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_order_qs, "method 'onClick'");
        qsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_order_water, "method 'onClick'");
        waterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_order_electricity, "method 'onClick'");
        electricityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_order_gas, "method 'onClick'");
        gasView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_order_cable, "method 'onClick'");
        cableView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_order_net, "method 'onClick'");
        netView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_order_bus, "method 'onClick'");
        busView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_order_call, "method 'onClick'");
        callView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_order_oil, "method 'onClick'");
        oilView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_order_my365, "method 'onClick'");
        my365View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_order_card_delay, "method 'onClick'");
        cardDelayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_order_sand_selfsupport, "method 'onClick'");
        sandSelfsupportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_order_Special_enjoyment, "method 'onClick'");
        specialEnjoymentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_order_pj_tour, "method 'onClick'");
        pjTourView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The binding order here need not match the @OnClick list, because every tile calls the
        // same onClick, which branches on v.getId().
        view = Utils.findRequiredView(source, R.id.layout_order_eleme, "method 'onClick'");
        elemeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Last tile listener; each tile wired in this constructor has a matching release in
        // unbind.
        view = Utils.findRequiredView(source, R.id.layout_order_baoyifu, "method 'onClick'");
        baoyifuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads the target into a local first so that the check and the clearing use the same
        // reference. A second unbind finds null and throws IllegalStateException.
        OrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the three injected fields leaves the activity with no references to views of
        // the bound layout.
        target.sv = null;
        target.ll_traffic = null;
        target.layout_order_sn = null;

        // Removing each listener breaks the link from the view back to target, which the anonymous
        // listener holds; the view reference itself is then dropped.
        trafficView.setOnClickListener(null);
        trafficView = null;
        snView.setOnClickListener(null);
        snView = null;
        couponView.setOnClickListener(null);
        couponView = null;
        jdView.setOnClickListener(null);
        jdView = null;
        barcodeView.setOnClickListener(null);
        barcodeView = null;
        qsView.setOnClickListener(null);
        qsView = null;
        waterView.setOnClickListener(null);
        waterView = null;
        electricityView.setOnClickListener(null);
        electricityView = null;
        gasView.setOnClickListener(null);
        gasView = null;
        cableView.setOnClickListener(null);
        cableView = null;
        netView.setOnClickListener(null);
        netView = null;
        busView.setOnClickListener(null);
        busView = null;
        callView.setOnClickListener(null);
        callView = null;
        oilView.setOnClickListener(null);
        oilView = null;
        my365View.setOnClickListener(null);
        my365View = null;
        cardDelayView.setOnClickListener(null);
        cardDelayView = null;
        sandSelfsupportView.setOnClickListener(null);
        sandSelfsupportView = null;
        specialEnjoymentView.setOnClickListener(null);
        specialEnjoymentView = null;
        pjTourView.setOnClickListener(null);
        pjTourView = null;
        elemeView.setOnClickListener(null);
        elemeView = null;
        // After this line the binding holds neither views nor the activity.
        baoyifuView.setOnClickListener(null);
        baoyifuView = null;
    }
}
