/*
 * Fills the goods-row holder's image, title and price fields from the adapter_jdgoods views, and
 * nulls them on unbind. A missing or wrongly typed view fails at construction, and a second unbind
 * throws because target has already been cleared.
 */
package com.brivivan.sandlife.activity.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class SNGoodsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SNGoodsAdapter.MyViewHolder target;

  @UiThread
  public SNGoodsAdapter$MyViewHolder_ViewBinding(SNGoodsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The field name in quotes appears only in the error message when the lookup fails.
    target.iv = Utils.findRequiredViewAsType(source, R.id.adapter_jdgoods_iv, "field 'iv'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.adapter_jdgoods_title, "field 'tv_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.adapter_jdgoods_price, "field 'tv_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SNGoodsAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv_title = null;
    target.tv_price = null;
  }
}
