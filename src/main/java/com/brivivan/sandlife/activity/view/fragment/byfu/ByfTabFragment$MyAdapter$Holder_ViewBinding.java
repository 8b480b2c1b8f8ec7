/*
 * Copies the two row views of a list item holder out of an inflated row by their IDs, and clears
 * them again on unbind. Unbind can run only once, because the first call nulls the target and any
 * later call throws.
 */
package com.brivivan.sandlife.activity.view.fragment.byfu;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class ByfTabFragment$MyAdapter$Holder_ViewBinding implements Unbinder {
  private ByfTabFragment.MyAdapter.Holder target;

  public ByfTabFragment$MyAdapter$Holder_ViewBinding(ByfTabFragment.MyAdapter.Holder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the ID is absent or the view has a different class, and
    // the quoted field name appears in that error.
    target.rl_bg = Utils.findRequiredViewAsType(source, R.id.item_byf_main_bg, "field 'rl_bg'", RelativeLayout.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.item_byf_main_tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ByfTabFragment.MyAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_bg = null;
    target.tv = null;
  }
}
