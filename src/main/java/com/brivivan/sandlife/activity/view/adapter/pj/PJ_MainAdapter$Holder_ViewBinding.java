/*
 * Binds each field of a PJ_MainAdapter row holder to its view in the product row layout and clears
 * them on unbind. Field names differ from the ids, so tv_name maps to item_pj_main_list_name and
 * so on, and a rename on either side must keep this mapping in step. The constructor fails at once
 * on a missing or mistyped view, and unbind can be called once.
 */
package com.brivivan.sandlife.activity.view.adapter.pj;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class PJ_MainAdapter$Holder_ViewBinding implements Unbinder {
  private PJ_MainAdapter.Holder target;

  public PJ_MainAdapter$Holder_ViewBinding(PJ_MainAdapter.Holder target, View source) {
    this.target = target;

    // Ids carry the item_pj_main_list_ prefix while the fields use short names; the string
    // argument names the field for the exception message.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.item_pj_main_list_name, "field 'tv_name'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.item_pj_main_list_pic, "field 'iv'", ImageView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.item_pj_main_list_date, "field 'tv_date'", TextView.class);
    target.tv_plan = Utils.findRequiredViewAsType(source, R.id.item_pj_main_list_plan, "field 'tv_plan'", TextView.class);
    target.tv_trans = Utils.findRequiredViewAsType(source, R.id.item_pj_main_list_trans, "field 'tv_trans'", TextView.class);
    // The sold-out view must be a LinearLayout in the layout, or this type check throws.
    target.ll_soldOut = Utils.findRequiredViewAsType(source, R.id.item_pj_main_list_soldOut, "field 'll_soldOut'", LinearLayout.class);
    target.tv_store = Utils.findRequiredViewAsType(source, R.id.item_pj_main_list_store, "field 'tv_store'", TextView.class);
    target.tv_buy = Utils.findRequiredViewAsType(source, R.id.item_pj_main_list_buy, "field 'tv_buy'", TextView.class);
  }

  @Override
  public void unbind() {
    PJ_MainAdapter.Holder target = this.target;
    // A second unbind finds the target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.iv = null;
    target.tv_date = null;
    target.tv_plan = null;
    target.tv_trans = null;
    target.ll_soldOut = null;
    target.tv_store = null;
    target.tv_buy = null;
  }
}
