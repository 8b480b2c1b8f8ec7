/*
 * Connects an InputHolder to its row layout: the constructor looks up the name label and the text
 * input by id and stores them in the holder's fields, and unbind sets those fields back to null.
 */
package com.brivivan.sandlife.activity.view.adapter.life;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class LifeRechargeItemAdapter$InputHolder_ViewBinding implements Unbinder {
  private LifeRechargeItemAdapter.InputHolder target;

  public LifeRechargeItemAdapter$InputHolder_ViewBinding(LifeRechargeItemAdapter.InputHolder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
  }

  @Override
  public void unbind() {
    LifeRechargeItemAdapter.InputHolder target = this.target;
    // A second call to unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.et_input = null;
  }
}
