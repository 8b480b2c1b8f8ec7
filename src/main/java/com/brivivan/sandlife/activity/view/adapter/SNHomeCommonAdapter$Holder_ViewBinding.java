/*
 * Looks up the price text, image and name views of one home-list row by id and stores them in a
 * SNHomeCommonAdapter.Holder, which ButterKnife.bind in the Holder constructor finds by this class
 * name. unbind clears them once; a second call throws IllegalStateException.
 */
package com.brivivan.sandlife.activity.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class SNHomeCommonAdapter$Holder_ViewBinding implements Unbinder {
  private SNHomeCommonAdapter.Holder target;

  public SNHomeCommonAdapter$Holder_ViewBinding(SNHomeCommonAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the row layout or
    // the view has another type.
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.adapter_su_home_common_price, "field 'tv_price'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.adapter_su_home_common_iv, "field 'iv'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.adapter_su_home_common_name, "field 'tv_name'", TextView.class);
  }

  @Override
  public void unbind() {
    SNHomeCommonAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_price = null;
    target.iv = null;
    target.tv_name = null;
  }
}
