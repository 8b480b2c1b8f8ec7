/*
 * Looks up the history dialog's left-button text, title text and list view by id in its inflated
 * layout and assigns them to the dialog's fields, failing if any is missing. unbind sets all three
 * back to null and throws IllegalStateException if an earlier call has already cleared the
 * bindings.
 */
package com.brivivan.sandlife.activity.view.fragment.life2;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class LifeHistoryDialog_ViewBinding implements Unbinder {
  private LifeHistoryDialog target;

  public LifeHistoryDialog_ViewBinding(LifeHistoryDialog target, View source) {
    this.target = target;

    target.tv_left = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_left, "field 'tv_left'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_lv_title, "field 'tv_title'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.layout_life_choose_dialog_lv, "field 'lv'", ListView.class);
  }

  @Override
  public void unbind() {
    LifeHistoryDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_left = null;
    target.tv_title = null;
    target.lv = null;
  }
}
