/*
 * Fills the two view fields of HomeCertifiedDirectOblaLorAdapter.Holder from an item view and
 * clears them again on unbind. ButterKnife.bind in the holder's constructor finds this class by
 * the holder's binary name.
 */
package com.brivivan.sandlife.activity.view.adapter.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class HomeCertifiedDirectOblaLorAdapter$Holder_ViewBinding implements Unbinder {
  private HomeCertifiedDirectOblaLorAdapter.Holder target;

  public HomeCertifiedDirectOblaLorAdapter$Holder_ViewBinding(
      HomeCertifiedDirectOblaLorAdapter.Holder target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is absent from the layout or the view has another
    // type.
    target.iv = Utils.findRequiredViewAsType(source, R.id.adapter_home_tab_iv, "field 'iv'", ImageView.class);
    target.itemCertifeldLl = Utils.findRequiredViewAsType(source, R.id.item_certified_ll, "field 'itemCertifeldLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeCertifiedDirectOblaLorAdapter.Holder target = this.target;
    // A second unbind fails here instead of quietly clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.itemCertifeldLl = null;
  }
}
