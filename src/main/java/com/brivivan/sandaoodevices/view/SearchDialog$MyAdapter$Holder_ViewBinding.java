/*
 * Looks up the two row TextViews by id in the row view and assigns them to a Holder's tv and conn
 * fields; unbind clears both.
 */
package com.brivivan.sandaoodevices.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class SearchDialog$MyAdapter$Holder_ViewBinding implements Unbinder {
  private SearchDialog.MyAdapter.Holder target;

  public SearchDialog$MyAdapter$Holder_ViewBinding(SearchDialog.MyAdapter.Holder target,
      View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.item_recharge_tv, "field 'tv'", TextView.class);
    target.conn = Utils.findRequiredViewAsType(source, R.id.conn_state, "field 'conn'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchDialog.MyAdapter.Holder target = this.target;
    // A second unbind call throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.conn = null;
  }
}
