/*
 * Binds a PhoneCallFragment.MyAdapter.Holder to its grid item view. The constructor looks up the
 * number, price and background views by id and stores them on the holder, failing if one is absent
 * or of the wrong type. unbind clears them again.
 */
package com.brivivan.sandlife.activity.view.fragment.phone;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class PhoneCallFragment$MyAdapter$Holder_ViewBinding implements Unbinder {
  private PhoneCallFragment.MyAdapter.Holder target;

  public PhoneCallFragment$MyAdapter$Holder_ViewBinding(PhoneCallFragment.MyAdapter.Holder target,
      View source) {
    this.target = target;

    target.tv_num = Utils.findRequiredViewAsType(source, R.id.item_phone_num, "field 'tv_num'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.item_phone_price, "field 'tv_price'", TextView.class);
    target.ll_bg = Utils.findRequiredViewAsType(source, R.id.item_phone_bg, "field 'll_bg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PhoneCallFragment.MyAdapter.Holder target = this.target;
    // A second unbind throws, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_num = null;
    target.tv_price = null;
    target.ll_bg = null;
  }
}
