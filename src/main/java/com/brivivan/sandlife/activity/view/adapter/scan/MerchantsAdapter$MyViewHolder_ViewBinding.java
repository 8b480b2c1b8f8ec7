/*
 * Binds the merchant row holder's icon, title, info and action views to its fields by looking each
 * one up by id in the row view, and nulls those fields again on unbind. The constructor must run
 * before unbind.
 */
package com.brivivan.sandlife.activity.view.adapter.scan;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.RoundImageView;

public class MerchantsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MerchantsAdapter.MyViewHolder target;

  @UiThread
  public MerchantsAdapter$MyViewHolder_ViewBinding(MerchantsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given id and type, so a row layout without
    // one of these four ids fails here rather than at first use.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", RoundImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.tv_go = Utils.findRequiredViewAsType(source, R.id.tv_go, "field 'tv_go'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantsAdapter.MyViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv_title = null;
    target.tv_info = null;
    target.tv_go = null;
  }
}
