/*
 * Binds the three views of one amount cell to an OilCardFragment adapter Holder, and later
 * releases them. The constructor looks up each view by id in the inflated item. If a view is
 * missing or has the wrong type, it fails and names the quoted field.
 */
package com.brivivan.sandlife.activity.view.fragment.oil;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class OilCardFragment$MyAdapter$Holder_ViewBinding implements Unbinder {
  private OilCardFragment.MyAdapter.Holder target;

  public OilCardFragment$MyAdapter$Holder_ViewBinding(OilCardFragment.MyAdapter.Holder target,
      View source) {
    this.target = target;

    target.tv_num = Utils.findRequiredViewAsType(source, R.id.item_oil_card_set_num, "field 'tv_num'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.item_oil_card_set_price, "field 'tv_price'", TextView.class);
    target.ll_bg = Utils.findRequiredViewAsType(source, R.id.item_oil_card_set_bg, "field 'll_bg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OilCardFragment.MyAdapter.Holder target = this.target;
    // A second unbind throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_num = null;
    target.tv_price = null;
    target.ll_bg = null;
  }
}
