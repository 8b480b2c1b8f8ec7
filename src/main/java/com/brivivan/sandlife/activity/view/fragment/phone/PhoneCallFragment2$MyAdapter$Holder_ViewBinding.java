/*
 * Fills a row holder of the package grid by looking up its number text, price text and background
 * layout in the row view by id, and stores each one in the holder. Each lookup fails if the view
 * is missing or has the wrong type. unbind clears all three fields again.
 */
package com.brivivan.sandlife.activity.view.fragment.phone;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class PhoneCallFragment2$MyAdapter$Holder_ViewBinding implements Unbinder {
  private PhoneCallFragment2.MyAdapter.Holder target;

  public PhoneCallFragment2$MyAdapter$Holder_ViewBinding(PhoneCallFragment2.MyAdapter.Holder target,
      View source) {
    this.target = target;

    target.tv_num = Utils.findRequiredViewAsType(source, R.id.item_phone_num, "field 'tv_num'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.item_phone_price, "field 'tv_price'", TextView.class);
    target.ll_bg = Utils.findRequiredViewAsType(source, R.id.item_phone_bg, "field 'll_bg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PhoneCallFragment2.MyAdapter.Holder target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_num = null;
    target.tv_price = null;
    target.ll_bg = null;
  }
}
