/*
 * Connects LifeRechargeFragment to its recharge layout. Thirty views are looked up and stored in
 * the fragment's fields, and nine views get a debouncing listener that forwards each click to the
 * fragment's single onClick. Five of the clickable views are also fields, so they are found once
 * and then cast; the other four are held only here. unbind reverses both steps, nulling the thirty
 * fields and detaching the nine listeners, and throws IllegalStateException if it is called again.
 */
package com.brivivan.sandlife.activity.view.fragment.life;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class LifeRechargeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which reads it to detect a repeat call.
   */
  private LifeRechargeFragment target;

  /**
   * Each retained view below is a click target whose listener unbind must remove; none of them is
   * read anywhere else.
   */
  private View view2131297452;

  private View view2131297460;

  private View view2131297458;

  private View view2131297453;

  private View view2131297471;

  private View view2131297459;

  private View view2131297443;

  private View view2131297475;

  private View view2131297646;

  public LifeRechargeFragment_ViewBinding(final LifeRechargeFragment target, View source) {
    this.target = target;

    // Temporary reused for each click target.
    View view;
    // findRequiredViewAsType throws if a view is missing or has another type, naming the quoted
    // field in the message, so the layout must contain every id bound here.
    target.iv = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_iv, "field 'iv'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_name, "field 'name'", TextView.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_ll_all, "field 'll_all'", LinearLayout.class);
    // Views that are both a field and a click target are found with findRequiredView, and then
    // castView checks their type. The description names both uses, so a failure shows which
    // binding broke.
    view = Utils.findRequiredView(source, R.id.layout_life_recharge_ll_company, "field 'll_company' and method 'onClick'");
    target.ll_company = Utils.castView(view, R.id.layout_life_recharge_ll_company, "field 'll_company'", LinearLayout.class);
    view2131297452 = view;
    // Each listener calls the same onClick with the clicked view, so the fragment tells the
    // targets apart by view id. The debouncing base ignores a repeat click until the current one
    // has finished.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_tv_company, "field 'tv_company'", TextView.class);
    target.iv_company = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_iv_company, "field 'iv_company'", ImageView.class);
    target.rv_item = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'rv_item'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_life_recharge_ll_type, "field 'll_type' and method 'onClick'");
    target.ll_type = Utils.castView(view, R.id.layout_life_recharge_ll_type, "field 'll_type'", LinearLayout.class);
    view2131297460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_tv_type, "field 'tv_type'", TextView.class);
    target.et_account = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_et_account, "field 'et_account'", EditText.class);
    target.ll_account = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_ll_account, "field 'll_account'", LinearLayout.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_tv_account, "field 'tv_account'", TextView.class);
    target.ll_phone_pass = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_ll_phone_pass, "field 'll_phone_pass'", LinearLayout.class);
    target.et_phone_pass = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_et_phone_pass, "field 'et_phone_pass'", EditText.class);
    target.et_scan = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_et_scan, "field 'et_scan'", EditText.class);
    target.ll_scan = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_ll_scan, "field 'll_scan'", LinearLayout.class);
    // The start and end date rows are clickable containers, and their TextViews are bound
    // separately as plain fields.
    view = Utils.findRequiredView(source, R.id.layout_life_recharge_ll_start_date, "field 'll_start_date' and method 'onClick'");
    target.ll_start_date = Utils.castView(view, R.id.layout_life_recharge_ll_start_date, "field 'll_start_date'", LinearLayout.class);
    view2131297458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_start_date = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_tv_start_date, "field 'tv_start_date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_life_recharge_ll_end_date, "field 'll_end_date' and method 'onClick'");
    target.ll_end_date = Utils.castView(view, R.id.layout_life_recharge_ll_end_date, "field 'll_end_date'", LinearLayout.class);
    view2131297453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_end_date = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_tv_end_date, "field 'tv_end_date'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_tv_info, "field 'tv_info'", TextView.class);
    // The search control is typed as a TextView, and its container rl_search is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.layout_life_recharge_search, "field 'tv_search' and method 'onClick'");
    target.tv_search = Utils.castView(view, R.id.layout_life_recharge_search, "field 'tv_search'", TextView.class);
    view2131297471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_rl_search, "field 'rl_search'", LinearLayout.class);
    // The history and bill sections each pair a container LinearLayout with a ListView.
    target.ll_history = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_ll_account_history, "field 'll_history'", LinearLayout.class);
    target.lv_history = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_lv_account_history, "field 'lv_history'", ListView.class);
    target.ll_bill = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_ll_bill, "field 'll_bill'", LinearLayout.class);
    target.lv_bill = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_lv_bill, "field 'lv_bill'", ListView.class);
    target.iv_receipt = Utils.findRequiredViewAsType(source, R.id.iv_life_receipt, "field 'iv_receipt'", ImageView.class);
    target.tv_tittle = Utils.findRequiredViewAsType(source, R.id.tv_life_tittle, "field 'tv_tittle'", TextView.class);
    target.tv_receipt = Utils.findRequiredViewAsType(source, R.id.tv_life_receipt, "field 'tv_receipt'", TextView.class);
    // The remaining four targets have no field in the fragment, so the views retained here are
    // their only reference for unbinding.
    view = Utils.findRequiredView(source, R.id.layout_life_recharge_ll_toScan, "method 'onClick'");
    view2131297459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_life_recharge_history, "method 'onClick'");
    view2131297443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_life_recharge_tv_delete, "method 'onClick'");
    view2131297475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_life_receipt, "method 'onClick'");
    view2131297646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LifeRechargeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else means a second unbind stops at the check above rather
    // than running again.
    this.target = null;

    // After this the fragment must not use these views, because any later access gets null.
    target.iv = null;
    target.name = null;
    target.ll_all = null;
    target.ll_company = null;
    target.tv_company = null;
    target.iv_company = null;
    target.rv_item = null;
    target.ll_type = null;
    target.tv_type = null;
    target.et_account = null;
    target.ll_account = null;
    target.tv_account = null;
    target.ll_phone_pass = null;
    target.et_phone_pass = null;
    target.et_scan = null;
    target.ll_scan = null;
    target.ll_start_date = null;
    target.tv_start_date = null;
    target.ll_end_date = null;
    target.tv_end_date = null;
    target.tv_info = null;
    target.tv_search = null;
    target.rl_search = null;
    target.ll_history = null;
    target.lv_history = null;
    target.ll_bill = null;
    target.lv_bill = null;
    target.iv_receipt = null;
    target.tv_tittle = null;
    target.tv_receipt = null;

    // Listeners are removed in the order they were attached, so no view keeps a hold on the
    // fragment through its forwarding listener.
    view2131297452.setOnClickListener(null);
    view2131297452 = null;
    view2131297460.setOnClickListener(null);
    view2131297460 = null;
    view2131297458.setOnClickListener(null);
    view2131297458 = null;
    view2131297453.setOnClickListener(null);
    view2131297453 = null;
    view2131297471.setOnClickListener(null);
    view2131297471 = null;
    view2131297459.setOnClickListener(null);
    view2131297459 = null;
    view2131297443.setOnClickListener(null);
    view2131297443 = null;
    view2131297475.setOnClickListener(null);
    view2131297475 = null;
    view2131297646.setOnClickListener(null);
    view2131297646 = null;
  }
}
