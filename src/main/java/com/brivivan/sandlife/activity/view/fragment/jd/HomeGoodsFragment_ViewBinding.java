/*
 * Copies ten views of a HomeGoodsFragment out of a root view into the fragment's fields, and later
 * clears them. Each lookup goes through Utils.findRequiredViewAsType, which fails at once if the
 * id is absent or the view has another type. unbind() nulls every field and the stored target, so
 * the constructor must have run first, and unbind may run only once.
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

public class HomeGoodsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between binding and unbinding. Null means unbind has already run.
   */
  private HomeGoodsFragment target;

  public HomeGoodsFragment_ViewBinding(HomeGoodsFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the view can't be found or
    // cast.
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
    // The target is copied to a local before it is cleared, so the fields can still be nulled
    // after this.target becomes null.
    HomeGoodsFragment target = this.target;
    // A second unbind throws here instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the views so they can be collected
    // with the old layout.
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
