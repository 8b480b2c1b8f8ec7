/*
 * Fills MoreFragment's ten @BindView fields from the inflated layout and clears them again on
 * unbind. Each lookup goes through Butter Knife's findRequiredViewAsType, so a missing id or a
 * view of the wrong class fails as soon as the binding is built, not later when the field is used.
 */
package com.brivivan.sandlife.activity.view.fragment.jd;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Keeps the fragment only until unbind; the fragment's views must come from a layout that has all
 * ten ids.
 */
public class MoreFragment_ViewBinding implements Unbinder {
  private MoreFragment target;

  /**
   * The string passed with each id names the target field in the error message thrown when that
   * view is missing.
   */
  public MoreFragment_ViewBinding(MoreFragment target, View source) {
    this.target = target;

    target.tv_search = Utils.findRequiredViewAsType(source, R.id.layout_sn_search_tv, "field 'tv_search'", TextView.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.layout_sn_search_rl, "field 'rl_search'", RelativeLayout.class);
    target.tv_nofound = Utils.findRequiredViewAsType(source, R.id.activity_jd_more_tv_nofound, "field 'tv_nofound'", TextView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.activity_jd_more_pfl, "field 'frameLayout'", PtrClassicFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_jd_more_rv, "field 'recyclerView'", RecyclerView.class);
    target.tv_default = Utils.findRequiredViewAsType(source, R.id.activity_jd_more_default, "field 'tv_default'", TextView.class);
    target.tv_sale = Utils.findRequiredViewAsType(source, R.id.activity_jd_more_sale, "field 'tv_sale'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.activity_jd_more_price, "field 'tv_price'", TextView.class);
    target.iv_price = Utils.findRequiredViewAsType(source, R.id.activity_jd_more_price_iv, "field 'iv_price'", ImageView.class);
    target.tv_new = Utils.findRequiredViewAsType(source, R.id.activity_jd_more_new, "field 'tv_new'", TextView.class);
  }

  @Override
  public void unbind() {
    MoreFragment target = this.target;
    // Unbinding is allowed only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the view tree.
    target.tv_search = null;
    target.rl_search = null;
    target.tv_nofound = null;
    target.frameLayout = null;
    target.recyclerView = null;
    target.tv_default = null;
    target.tv_sale = null;
    target.tv_price = null;
    target.iv_price = null;
    target.tv_new = null;
  }
}
