/*
 * Connects SandMallAddressSelector to its inflated layout. Each required view is found in source
 * and cast into the matching field. The three headers and the close icon get click listeners that
 * all call target.onClick. unbind reverses this by nulling the target's fields and detaching each
 * listener, and it can run only once.
 */
package com.brivivan.sandlife.activity.view.widget.addressdialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class SandMallAddressSelector_ViewBinding implements Unbinder {
    private SandMallAddressSelector target;

    private View provinceTvView;
    private View cityTvView;
    private View countyTvView;
    private View closeIvView;

    /**
     * Utils.findRequiredView throws when an id is missing from source; the quoted text names the
     * field or method that needed it.
     */
    public SandMallAddressSelector_ViewBinding(SandMallAddressSelector target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_province, "field 'mProvinceTv' and method 'onClick'");
        target.mProvinceTv = Utils.castView(view, R.id.tv_province, "field 'mProvinceTv'", MyTextView.class);
        // The clickable views are kept so unbind can detach their listeners.
        provinceTvView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_city, "field 'mCityTv' and method 'onClick'");
        target.mCityTv = Utils.castView(view, R.id.tv_city, "field 'mCityTv'", MyTextView.class);
        cityTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_county, "field 'mCountyTv' and method 'onClick'");
        target.mCountyTv = Utils.castView(view, R.id.tv_county, "field 'mCountyTv'", MyTextView.class);
        countyTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The icons and the list view take no clicks here, so they are only looked up and cast.
        target.mProvinceIv = Utils.findRequiredViewAsType(source, R.id.iv_province, "field 'mProvinceIv'", ImageView.class);
        target.mCityIv = Utils.findRequiredViewAsType(source, R.id.iv_city, "field 'mCityIv'", ImageView.class);
        target.mCountyIv = Utils.findRequiredViewAsType(source, R.id.iv_county, "field 'mCountyIv'", ImageView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_area, "field 'mListView'", ListView.class);
        // The close icon has no field; only its listener is bound.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        closeIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SandMallAddressSelector target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProvinceTv = null;
        target.mCityTv = null;
        target.mCountyTv = null;
        target.mProvinceIv = null;
        target.mCityIv = null;
        target.mCountyIv = null;
        target.mListView = null;

        provinceTvView.setOnClickListener(null);
        provinceTvView = null;
        cityTvView.setOnClickListener(null);
        cityTvView = null;
        countyTvView.setOnClickListener(null);
        countyTvView = null;
        closeIvView.setOnClickListener(null);
        closeIvView = null;
    }
}
