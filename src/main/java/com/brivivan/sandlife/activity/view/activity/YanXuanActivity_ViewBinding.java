/*
 * Connects the nine YanXuanActivity fields to their views in its layout, and clears them on
 * unbind. The lookup for each field requires the view to exist and, except for view_menu_all, to
 * match the field's type, so a missing id or a wrong view class fails at bind time instead of
 * later.
 */
package com.brivivan.sandlife.activity.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class YanXuanActivity_ViewBinding implements Unbinder {
  private YanXuanActivity target;

  @UiThread
  public YanXuanActivity_ViewBinding(YanXuanActivity target) {
    // The decor view is the search root, so any view inside the layout that setContentView set can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YanXuanActivity_ViewBinding(YanXuanActivity target, View source) {
    this.target = target;

    target.rv_menu_1 = Utils.findRequiredViewAsType(source, R.id.rv_menu_1, "field 'rv_menu_1'", RecyclerView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.fragment_menu_item_lv, "field 'lv'", ListView.class);
    target.ll_menu_all = Utils.findRequiredViewAsType(source, R.id.ll_menu_all, "field 'll_menu_all'", LinearLayout.class);
    target.rv_menu_all_1 = Utils.findRequiredViewAsType(source, R.id.rv_menu_all_1, "field 'rv_menu_all_1'", RecyclerView.class);
    // view_menu_all is declared as a plain View, so it is fetched without a type check.
    target.view_menu_all = Utils.findRequiredView(source, R.id.view_menu_all, "field 'view_menu_all'");
    target.ll_menu_all_close = Utils.findRequiredViewAsType(source, R.id.ll_menu_all_close, "field 'll_menu_all_close'", LinearLayout.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.layout_sn_search_rl, "field 'rl_search'", LinearLayout.class);
    target.ll_title_back = Utils.findRequiredViewAsType(source, R.id.toolbar_title_back_ll, "field 'll_title_back'", LinearLayout.class);
    target.menu_3_search_ll = Utils.findRequiredViewAsType(source, R.id.menu_3_search_ll, "field 'menu_3_search_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YanXuanActivity target = this.target;
    // Guards against a second unbind: target is cleared on the first call, so calling again throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to its views. Touching any of them
    // after unbind gives null.
    target.rv_menu_1 = null;
    target.lv = null;
    target.ll_menu_all = null;
    target.rv_menu_all_1 = null;
    target.view_menu_all = null;
    target.ll_menu_all_close = null;
    target.rl_search = null;
    target.ll_title_back = null;
    target.menu_3_search_ll = null;
  }
}
