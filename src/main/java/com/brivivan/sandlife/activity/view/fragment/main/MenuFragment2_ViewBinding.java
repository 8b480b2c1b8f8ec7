/*
 * Binds MenuFragment2's list and search bar by required lookup and clears both in unbind. unbind
 * works once only; a second call throws IllegalStateException. No listeners are attached here,
 * since MenuFragment2 sets its own.
 */
package com.brivivan.sandlife.activity.view.fragment.main;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class MenuFragment2_ViewBinding implements Unbinder {
  private MenuFragment2 target;

  public MenuFragment2_ViewBinding(MenuFragment2 target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.fragment_menu_item_lv, "field 'lv'", ListView.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.layout_sn_search_rl, "field 'rl_search'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MenuFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.rl_search = null;
  }
}
