/*
 * Binds the dialog's title, left label and list views from its inflated content and throws if any
 * id is missing or has the wrong type. unbind clears those fields and refuses a second call.
 */
package com.brivivan.sandlife.activity.view.fragment.life2;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class LifeChooseDialog_ViewBinding implements Unbinder {
  private LifeChooseDialog target;

  public LifeChooseDialog_ViewBinding(LifeChooseDialog target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_lv_title, "field 'tv_title'", TextView.class);
    target.tv_left = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_left, "field 'tv_left'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.layout_life_choose_dialog_lv, "field 'lv'", ListView.class);
  }

  @Override
  public void unbind() {
    LifeChooseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_left = null;
    target.lv = null;
  }
}
