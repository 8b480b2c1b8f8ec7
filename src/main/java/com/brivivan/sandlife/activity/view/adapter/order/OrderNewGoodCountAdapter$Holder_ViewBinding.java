/*
 * Binds the good-count holder's image and title views by id on construction and nulls them on
 * unbind. unbind can succeed only once because the first call clears target.
 */
package com.brivivan.sandlife.activity.view.adapter.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.RoundImageView;

public class OrderNewGoodCountAdapter$Holder_ViewBinding implements Unbinder {
  private OrderNewGoodCountAdapter.Holder target;

  public OrderNewGoodCountAdapter$Holder_ViewBinding(OrderNewGoodCountAdapter.Holder target,
      View source) {
    this.target = target;

    // The image view is looked up as a RoundImageView, and a missing id throws from
    // findRequiredViewAsType.
    target.adapter_iv = Utils.findRequiredViewAsType(source, R.id.adapter_iv, "field 'adapter_iv'", RoundImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderNewGoodCountAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adapter_iv = null;
    target.tv_title = null;
  }
}
