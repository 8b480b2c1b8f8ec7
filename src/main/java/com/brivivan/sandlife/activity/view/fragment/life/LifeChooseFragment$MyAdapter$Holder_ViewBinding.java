/*
 * Binds the company row holder's tv field to the row's text view, and unbind clears it again. A
 * second unbind throws because target is already null.
 */
package com.brivivan.sandlife.activity.view.fragment.life;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class LifeChooseFragment$MyAdapter$Holder_ViewBinding implements Unbinder {
  private LifeChooseFragment.MyAdapter.Holder target;

  public LifeChooseFragment$MyAdapter$Holder_ViewBinding(LifeChooseFragment.MyAdapter.Holder target,
      View source) {
    this.target = target;

    // Throws if the inflated row lacks this id or the view is not a TextView.
    target.tv = Utils.findRequiredViewAsType(source, R.id.item_life_recharge_tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    LifeChooseFragment.MyAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
