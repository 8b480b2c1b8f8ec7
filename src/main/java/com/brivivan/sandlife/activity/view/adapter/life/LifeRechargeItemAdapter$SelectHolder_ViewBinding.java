/*
 * Connects a SelectHolder to its row layout: the constructor finds the name label and the value
 * label by id and assigns them to the holder, and unbind clears both fields again.
 */
package com.brivivan.sandlife.activity.view.adapter.life;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class LifeRechargeItemAdapter$SelectHolder_ViewBinding implements Unbinder {
  private LifeRechargeItemAdapter.SelectHolder target;

  public LifeRechargeItemAdapter$SelectHolder_ViewBinding(LifeRechargeItemAdapter.SelectHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no view with this id or the view has another
    // type, so a mismatched layout fails when the holder is created.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
  }

  @Override
  public void unbind() {
    LifeRechargeItemAdapter.SelectHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_value = null;
  }
}
