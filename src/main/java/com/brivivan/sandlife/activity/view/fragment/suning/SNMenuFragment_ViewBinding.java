/*
 * Looks up the list and the search row by id inside the inflated root and stores them on the
 * fragment; unbind sets both back to null, and a second call throws.
 */
package com.brivivan.sandlife.activity.view.fragment.suning;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class SNMenuFragment_ViewBinding implements Unbinder {
  private SNMenuFragment target;

  public SNMenuFragment_ViewBinding(SNMenuFragment target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.fragment_sn_menu_lv, "field 'lv'", ListView.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.layout_sn_search_rl, "field 'rl_search'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SNMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.rl_search = null;
  }
}
