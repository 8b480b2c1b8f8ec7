/*
 * Binds the icon holder's single image view by id when created and clears it on unbind. A second
 * unbind throws because target is already null.
 */
package com.brivivan.sandlife.activity.view.adapter.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.RoundImageView;

public class OrderNewGoodIconAdapter$Holder_ViewBinding implements Unbinder {
  private OrderNewGoodIconAdapter.Holder target;

  public OrderNewGoodIconAdapter$Holder_ViewBinding(OrderNewGoodIconAdapter.Holder target,
      View source) {
    this.target = target;

    // Throws if adapter_iv is not in the inflated row.
    target.adapter_iv = Utils.findRequiredViewAsType(source, R.id.adapter_iv, "field 'adapter_iv'", RoundImageView.class);
  }

  @Override
  public void unbind() {
    OrderNewGoodIconAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adapter_iv = null;
  }
}
