/*
 * Binds the activity's card list and add-card layout by resource id, using required lookups that
 * include a field description for error reporting. The one-argument constructor searches the
 * window's decor view. Unbinding nulls both fields and throws if it is called again.
 */
package com.brivivan.sandlife.activity.view.activity.card;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class OblaLorManageActivity_ViewBinding implements Unbinder {
  private OblaLorManageActivity target;

  public OblaLorManageActivity_ViewBinding(OblaLorManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OblaLorManageActivity_ViewBinding(OblaLorManageActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.oblaLor_manage_card_lv, "field 'listView'", ListView.class);
    target.add_card_LinearLayout = Utils.findRequiredViewAsType(source, R.id.oblaLor_manage_add_ll, "field 'add_card_LinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OblaLorManageActivity target = this.target;
    // Target is nulled first, so a second unbind call always fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.add_card_LinearLayout = null;
  }
}
