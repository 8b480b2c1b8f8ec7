/*
 * Binds MainFragment's views from an inflated layout and routes clicks on the five bottom-bar
 * containers to the fragment's onClick. The constructor finds each view with a required lookup.
 * Some views go into the fragment's fields. The clickable containers are also kept in this
 * object's own fields, so unbind can detach their listeners later. unbind clears both sets of
 * references and works only once; the target field doubles as the "still bound" flag.
 */
package com.brivivan.sandlife.activity.view.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first thing in unbind, so a null value means the bindings
   * are already cleared.
   */
  private MainFragment target;

  /**
   * The five container fields exist only so unbind can remove their listeners. The fragment keeps
   * no reference to the special, menu, round or my containers.
   */
  private View viewShop;

  private View viewSpecial;

  private View viewMenu;

  private View viewRound;

  private View viewMy;

  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message when the id is absent from source; the
    // lookup fails instead of returning null.
    view = Utils.findRequiredView(source, R.id.layout_main_buttom_rl_shop, "field 'tv_shop' and method 'onClick'");
    // tv_shop receives the shop RelativeLayout container itself, cast-checked against
    // RelativeLayout.class.
    target.tv_shop = Utils.castView(view, R.id.layout_main_buttom_rl_shop, "field 'tv_shop'", RelativeLayout.class);
    viewShop = view;
    // All five containers call the same target.onClick with the clicked view, so onClick has to
    // tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rl_guide = Utils.findRequiredViewAsType(source, R.id.rl_guide, "field 'rl_guide'", RelativeLayout.class);
    target.ll_guide_01 = Utils.findRequiredViewAsType(source, R.id.ll_guide_01, "field 'll_guide_01'", LinearLayout.class);
    target.rl_guide_20 = Utils.findRequiredViewAsType(source, R.id.rl_guide_20, "field 'rl_guide_20'", RelativeLayout.class);
    target.rl_guide_21 = Utils.findRequiredViewAsType(source, R.id.rl_guide_21, "field 'rl_guide_21'", RelativeLayout.class);
    // Special, menu, round and my are bound for clicks only; no fragment field receives them.
    view = Utils.findRequiredView(source, R.id.layout_main_buttom_rl_special, "method 'onClick'");
    viewSpecial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_main_buttom_rl_menu, "method 'onClick'");
    viewMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_main_buttom_rl_round, "method 'onClick'");
    viewRound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_main_buttom_rl_my, "method 'onClick'");
    viewMy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Both lists use the same fixed order: 0 special, 1 menu, 2 round, 3 shop, 4 my. Code that
    // indexes mList_iv and mList_tv depends on this order. Every lookup is required, so none is
    // null and each list holds five views.
    target.mList_iv = Utils.listFilteringNull(
      Utils.findRequiredViewAsType(source, R.id.layout_main_buttom_iv_special, "field 'mList_iv'", ImageView.class), 
      Utils.findRequiredViewAsType(source, R.id.layout_main_buttom_iv_menu, "field 'mList_iv'", ImageView.class), 
      Utils.findRequiredViewAsType(source, R.id.layout_main_buttom_iv_round, "field 'mList_iv'", ImageView.class), 
      Utils.findRequiredViewAsType(source, R.id.layout_main_buttom_iv_shop, "field 'mList_iv'", ImageView.class), 
      Utils.findRequiredViewAsType(source, R.id.layout_main_buttom_iv_my, "field 'mList_iv'", ImageView.class));
    target.mList_tv = Utils.listFilteringNull(
      Utils.findRequiredViewAsType(source, R.id.layout_main_buttom_tv_special, "field 'mList_tv'", MyTextView.class), 
      Utils.findRequiredViewAsType(source, R.id.layout_main_buttom_tv_menu, "field 'mList_tv'", MyTextView.class), 
      Utils.findRequiredViewAsType(source, R.id.layout_main_buttom_tv_round, "field 'mList_tv'", MyTextView.class), 
      Utils.findRequiredViewAsType(source, R.id.layout_main_buttom_tv_shop, "field 'mList_tv'", MyTextView.class), 
      Utils.findRequiredViewAsType(source, R.id.layout_main_buttom_tv_my, "field 'mList_tv'", MyTextView.class));
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes any second call fail at the check above, rather than
    // working on a half-cleared state.
    this.target = null;

    target.tv_shop = null;
    target.rl_guide = null;
    target.ll_guide_01 = null;
    target.rl_guide_20 = null;
    target.rl_guide_21 = null;
    target.mList_iv = null;
    target.mList_tv = null;

    // Removing the listeners stops later clicks from reaching the fragment and drops the
    // listeners' captured reference to target.
    viewShop.setOnClickListener(null);
    viewShop = null;
    viewSpecial.setOnClickListener(null);
    viewSpecial = null;
    viewMenu.setOnClickListener(null);
    viewMenu = null;
    viewRound.setOnClickListener(null);
    viewRound = null;
    viewMy.setOnClickListener(null);
    viewMy = null;
  }
}
