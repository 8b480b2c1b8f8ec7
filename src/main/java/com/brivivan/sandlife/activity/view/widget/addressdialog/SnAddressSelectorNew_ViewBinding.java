/*
 * Connects the views in the inflated picker layout to the selector's package-visible fields for
 * ButterKnife. The constructor finds each view by id, casts it and stores it on the target. It
 * hooks the province, city and county texts and the close icon to target.onClick through
 * DebouncingOnClickListener. unbind undoes this by nulling the fields and removing the listeners,
 * and a second call throws IllegalStateException.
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

public class SnAddressSelectorNew_ViewBinding implements Unbinder {
  private SnAddressSelectorNew target;

  /**
   * The clickable views are held here only so unbind can detach their listeners after the target's
   * fields are nulled.
   */
  private View viewProvince;

  private View viewCity;

  private View viewCounty;

  private View viewClose;

  public SnAddressSelectorNew_ViewBinding(final SnAddressSelectorNew target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the exception findRequiredView throws
    // when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_province, "field 'mProvinceTv' and method 'onClick'");
    target.mProvinceTv = Utils.castView(view, R.id.tv_province, "field 'mProvinceTv'", MyTextView.class);
    viewProvince = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'mCityTv' and method 'onClick'");
    target.mCityTv = Utils.castView(view, R.id.tv_city, "field 'mCityTv'", MyTextView.class);
    viewCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_county, "field 'mCountyTv' and method 'onClick'");
    target.mCountyTv = Utils.castView(view, R.id.tv_county, "field 'mCountyTv'", MyTextView.class);
    viewCounty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mProvinceIv = Utils.findRequiredViewAsType(source, R.id.iv_province, "field 'mProvinceIv'", ImageView.class);
    target.mCityIv = Utils.findRequiredViewAsType(source, R.id.iv_city, "field 'mCityIv'", ImageView.class);
    target.mCountyIv = Utils.findRequiredViewAsType(source, R.id.iv_county, "field 'mCountyIv'", ImageView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_area, "field 'mListView'", ListView.class);
    // The close icon has no field on the target and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SnAddressSelectorNew target = this.target;
    // Nulling target first makes a repeated unbind fail fast instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProvinceTv = null;
    target.mCityTv = null;
    target.mCountyTv = null;
    target.mProvinceIv = null;
    target.mCityIv = null;
    target.mCountyIv = null;
    target.mListView = null;

    viewProvince.setOnClickListener(null);
    viewProvince = null;
    viewCity.setOnClickListener(null);
    viewCity = null;
    viewCounty.setOnClickListener(null);
    viewCounty = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
