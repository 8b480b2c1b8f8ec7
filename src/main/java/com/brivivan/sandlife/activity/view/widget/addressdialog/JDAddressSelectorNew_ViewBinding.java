/*
 * Connects JDAddressSelectorNew to its inflated layout. The constructor looks up each required
 * view by id, stores it in the target's field, and attaches a DebouncingOnClickListener to the
 * four tab labels and the close icon, each forwarding to onViewClick. unbind reverses this by
 * nulling the fields and removing those listeners, and it can succeed only once.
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

public class JDAddressSelectorNew_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private JDAddressSelectorNew target;

  /**
   * Clickable views are kept here so unbind can detach their listeners.
   */
  private View view2131298577;

  private View view2131298088;

  private View view2131298038;

  private View view2131298842;

  private View view2131298073;

  /**
   * findRequiredView and findRequiredViewAsType fail when an id is missing from source, and their
   * description strings name the field or method in the error.
   */
  public JDAddressSelectorNew_ViewBinding(final JDAddressSelectorNew target, View source) {
    this.target = target;

    View view;
    // The same view serves both as the field and as the click source.
    view = Utils.findRequiredView(source, R.id.tv_province, "field 'mProvinceTv' and method 'onViewClick'");
    target.mProvinceTv = Utils.castView(view, R.id.tv_province, "field 'mProvinceTv'", MyTextView.class);
    view2131298577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'mCityTv' and method 'onViewClick'");
    target.mCityTv = Utils.castView(view, R.id.tv_city, "field 'mCityTv'", MyTextView.class);
    view2131298088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_county, "field 'mCountyTv' and method 'onViewClick'");
    target.mCountyTv = Utils.castView(view, R.id.tv_county, "field 'mCountyTv'", MyTextView.class);
    view2131298038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_town, "field 'mTownTv' and method 'onViewClick'");
    target.mTownTv = Utils.castView(view, R.id.tv_town, "field 'mTownTv'", MyTextView.class);
    view2131298842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Icons and the list are bound to fields without any listener.
    target.mProvinceIv = Utils.findRequiredViewAsType(source, R.id.iv_province, "field 'mProvinceIv'", ImageView.class);
    target.mCityIv = Utils.findRequiredViewAsType(source, R.id.iv_city, "field 'mCityIv'", ImageView.class);
    target.mCountyIv = Utils.findRequiredViewAsType(source, R.id.iv_county, "field 'mCountyIv'", ImageView.class);
    target.mTownIv = Utils.findRequiredViewAsType(source, R.id.iv_town, "field 'mTownIv'", ImageView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.layout_jd_address_selector_lv, "field 'mListView'", ListView.class);
    // The close icon has a listener but no field.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClick'");
    view2131298073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Clears the field references first, then the listeners, so the target no longer points at the
   * views and the views no longer call the target.
   */
  @Override
  public void unbind() {
    JDAddressSelectorNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProvinceTv = null;
    target.mCityTv = null;
    target.mCountyTv = null;
    target.mTownTv = null;
    target.mProvinceIv = null;
    target.mCityIv = null;
    target.mCountyIv = null;
    target.mTownIv = null;
    target.mListView = null;

    view2131298577.setOnClickListener(null);
    view2131298577 = null;
    view2131298088.setOnClickListener(null);
    view2131298088 = null;
    view2131298038.setOnClickListener(null);
    view2131298038 = null;
    view2131298842.setOnClickListener(null);
    view2131298842 = null;
    view2131298073.setOnClickListener(null);
    view2131298073 = null;
  }
}
