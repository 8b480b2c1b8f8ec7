/*
 * Fills the @BindView fields of a MyCollectionAdapter row holder from the inflated row, and clears
 * them again on unbind. Each lookup finds the view by its id and casts it to the field's type. The
 * quoted field name goes into the error raised when the id is missing or the view has an
 * unexpected type.
 */
package com.brivivan.sandlife.activity.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.bannerImageLoader.RoundAngleImageView;

public class MyCollectionAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MyCollectionAdapter.MyViewHolder target;

  @UiThread
  public MyCollectionAdapter$MyViewHolder_ViewBinding(MyCollectionAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Every one of the seven views is required, so a layout that lacks any of these ids fails
    // here, before the holder can be used.
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", RoundAngleImageView.class);
    target.layout_left = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layout_left'", LinearLayout.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_instraction = Utils.findRequiredViewAsType(source, R.id.tv_goods_instraction, "field 'tv_goods_instraction'", MyTextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.iv_goods_shopping = Utils.findRequiredViewAsType(source, R.id.iv_goods_shopping, "field 'iv_goods_shopping'", ImageView.class);
    target.tv_search_info = Utils.findRequiredViewAsType(source, R.id.tv_search_info, "field 'tv_search_info'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionAdapter.MyViewHolder target = this.target;
    // unbind can run only once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is dropped before the fields are nulled, so the binding no longer refers
    // to the holder.
    this.target = null;

    target.iv_logo = null;
    target.layout_left = null;
    target.tv_goods_name = null;
    target.tv_goods_instraction = null;
    target.tv_goods_price = null;
    target.iv_goods_shopping = null;
    target.tv_search_info = null;
  }
}
