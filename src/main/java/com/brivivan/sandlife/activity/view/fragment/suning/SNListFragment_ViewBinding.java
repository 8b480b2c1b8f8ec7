/*
 * Finds each of the nine views by its id inside the inflated root, casts it to the field's type,
 * and stores it on the fragment; unbind sets the same fields back to null. findRequiredViewAsType
 * fails with a message that names the field when a view is missing or has another type, so the
 * layout ids must match the fields.
 */
package com.brivivan.sandlife.activity.view.fragment.suning;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SNListFragment_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; null afterwards.
   */
  private SNListFragment target;

  public SNListFragment_ViewBinding(SNListFragment target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.activity_jd_more_pfl, "field 'frameLayout'", PtrClassicFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_jd_more_rv, "field 'recyclerView'", RecyclerView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.layout_sn_search_tv, "field 'tv_search'", TextView.class);
    target.tv_default = Utils.findRequiredViewAsType(source, R.id.activity_jd_more_default, "field 'tv_default'", TextView.class);
    target.tv_sale = Utils.findRequiredViewAsType(source, R.id.activity_jd_more_sale, "field 'tv_sale'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.activity_jd_more_price, "field 'tv_price'", TextView.class);
    target.iv_price = Utils.findRequiredViewAsType(source, R.id.activity_jd_more_price_iv, "field 'iv_price'", ImageView.class);
    target.tv_new = Utils.findRequiredViewAsType(source, R.id.activity_jd_more_new, "field 'tv_new'", TextView.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.layout_sn_search_rl, "field 'rl_search'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SNListFragment target = this.target;
    // A second unbind throws, because the reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the fragment.
    this.target = null;

    target.frameLayout = null;
    target.recyclerView = null;
    target.tv_search = null;
    target.tv_default = null;
    target.tv_sale = null;
    target.tv_price = null;
    target.iv_price = null;
    target.tv_new = null;
    target.rl_search = null;
  }
}
