/*
 * Binds the number and delete text views of one history row onto its holder and later clears them.
 * The constructor looks up both views by id in the row view and fails if either is missing. unbind
 * sets both fields to null and throws IllegalStateException if it is run a second time.
 */
package com.brivivan.sandlife.activity.view.fragment.life2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class LifeHistoryDialog$MyAdapter$Holder_ViewBinding implements Unbinder {
  private LifeHistoryDialog.MyAdapter.Holder target;

  public LifeHistoryDialog$MyAdapter$Holder_ViewBinding(LifeHistoryDialog.MyAdapter.Holder target,
      View source) {
    this.target = target;

    target.tv_no = Utils.findRequiredViewAsType(source, R.id.item_life_recharge_history_no, "field 'tv_no'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.item_life_recharge_history_delete, "field 'tv_delete'", TextView.class);
  }

  @Override
  public void unbind() {
    LifeHistoryDialog.MyAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_no = null;
    target.tv_delete = null;
  }
}
