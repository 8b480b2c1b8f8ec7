/*
 * Wires PJ_ExchangeListFragment to its layout. The constructor looks up each required view by id,
 * stores it in the fragment's fields, and attaches click listeners to the four tab rows that
 * forward to the fragment's onClick. unbind reverses this, clearing fields and listeners so the
 * fragment no longer holds the view tree.
 */
package com.brivivan.sandlife.activity.view.fragment.pj;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class PJ_ExchangeListFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private PJ_ExchangeListFragment target;

  /**
   * Tab rows are kept here only so unbind can remove their listeners; the fragment never stores
   * them.
   */
  private View llAllView;
  private View llFinishView;
  private View llNoTicketView;
  private View llDeadView;

  public PJ_ExchangeListFragment_ViewBinding(final PJ_ExchangeListFragment target, View source) {
    this.target = target;

    // Each required lookup fails at bind time, naming the field, if its id is missing from the
    // inflated layout, rather than leaving a null to surface later.
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", MyTextView.class);
    target.view_all = Utils.findRequiredView(source, R.id.view_all, "field 'view_all'");
    target.tv_finish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tv_finish'", MyTextView.class);
    target.view_finish = Utils.findRequiredView(source, R.id.view_finish, "field 'view_finish'");
    target.tv_no_ticket = Utils.findRequiredViewAsType(source, R.id.tv_no_ticket, "field 'tv_no_ticket'", MyTextView.class);
    target.view_no_ticket = Utils.findRequiredView(source, R.id.view_no_ticket, "field 'view_no_ticket'");
    target.tv_dead = Utils.findRequiredViewAsType(source, R.id.tv_dead, "field 'tv_dead'", MyTextView.class);
    target.view_dead = Utils.findRequiredView(source, R.id.view_dead, "field 'view_dead'");
    target.mOrderListVp = Utils.findRequiredViewAsType(source, R.id.vp_order_list, "field 'mOrderListVp'", ViewPager.class);

    llAllView = Utils.findRequiredView(source, R.id.ll_all, "method 'onClick'");
    // The debouncing listener drops repeat clicks that come too quickly, then passes the clicked
    // row to onClick, which switches on its id.
    llAllView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });

    llFinishView = Utils.findRequiredView(source, R.id.ll_finish, "method 'onClick'");
    llFinishView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });

    llNoTicketView = Utils.findRequiredView(source, R.id.ll_no_ticket, "method 'onClick'");
    llNoTicketView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });

    llDeadView = Utils.findRequiredView(source, R.id.ll_dead, "method 'onClick'");
    llDeadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PJ_ExchangeListFragment target = this.target;
    // A second unbind throws, because the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_all = null;
    target.view_all = null;
    target.tv_finish = null;
    target.view_finish = null;
    target.tv_no_ticket = null;
    target.view_no_ticket = null;
    target.tv_dead = null;
    target.view_dead = null;
    target.mOrderListVp = null;

    // Listeners are removed before the references are dropped, so the rows no longer point back at
    // the fragment.
    llAllView.setOnClickListener(null);
    llAllView = null;
    llFinishView.setOnClickListener(null);
    llFinishView = null;
    llNoTicketView.setOnClickListener(null);
    llNoTicketView = null;
    llDeadView.setOnClickListener(null);
    llDeadView = null;
  }
}
