/*
 * Binds a LifeRechargeFragment2 to its inflated layout using Butter Knife's runtime helpers. The
 * constructor looks up each required view by resource id and assigns it to the fragment's fields.
 * It attaches click listeners that forward to the fragment's onClick or moreClick, and keeps every
 * clickable view in a private field. unbind later uses those fields to detach the listeners, and
 * it clears the fragment's view fields. The constructor runs once against the fragment's root
 * view, and unbind may run only once after it.
 */
package com.brivivan.sandlife.activity.view.fragment.life2;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class LifeRechargeFragment2_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private LifeRechargeFragment2 target;

  /**
   * These fields hold only the views that got click listeners, so unbind can remove them. Five of
   * the ten (ll_toScan, history and the three main_* views) have no field on the fragment, so this
   * is their only reference.
   */
  private View llCityView;
  private View llCompanyView;
  private View llTypeView;
  private View rlDeleteView;
  private View tvSearchView;
  private View llToScanView;
  private View historyView;
  private View mainPhoneView;
  private View mainYoukaView;
  private View mainMoreView;

  /**
   * source is the root view searched for every id. Butter Knife's findRequiredView throws
   * IllegalStateException when an id is missing, and the quoted description string is used only in
   * that error message.
   */
  public LifeRechargeFragment2_ViewBinding(final LifeRechargeFragment2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one step; it is used for views that
    // need no listener.
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_ll_all, "field 'll_all'", LinearLayout.class);
    // A view that is both a field and a click target is looked up once as a plain View and then
    // cast with castView. This way the fragment field and the listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.layout_life_recharge_ll_city, "field 'll_city' and method 'onClick'");
    target.ll_city = Utils.castView(view, R.id.layout_life_recharge_ll_city, "field 'll_city'", LinearLayout.class);
    llCityView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, which guards against rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The same onClick serves all seven views wired this way, so the fragment must tell them
        // apart, for example by v.getId().
        target.onClick(v);
      }
    });
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_tv_city, "field 'tv_city'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_life_recharge_ll_company, "field 'll_company' and method 'onClick'");
    target.ll_company = Utils.castView(view, R.id.layout_life_recharge_ll_company, "field 'll_company'", LinearLayout.class);
    llCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_tv_company, "field 'tv_company'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_life_recharge_ll_type, "field 'll_type' and method 'onClick'");
    target.ll_type = Utils.castView(view, R.id.layout_life_recharge_ll_type, "field 'll_type'", LinearLayout.class);
    llTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_tv_type, "field 'tv_type'", TextView.class);
    target.et_account = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_et_account, "field 'et_account'", EditText.class);
    target.ll_account = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_ll_account, "field 'll_account'", LinearLayout.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_tv_account, "field 'tv_account'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_life_recharge_delete, "field 'rl_delete' and method 'onClick'");
    target.rl_delete = Utils.castView(view, R.id.layout_life_recharge_delete, "field 'rl_delete'", RelativeLayout.class);
    rlDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_scan = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_et_scan, "field 'et_scan'", EditText.class);
    target.ll_scan = Utils.findRequiredViewAsType(source, R.id.layout_life_recharge_ll_scan, "field 'll_scan'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_life_recharge_search, "field 'tv_search' and method 'onClick'");
    target.tv_search = Utils.castView(view, R.id.layout_life_recharge_search, "field 'tv_search'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound only for its click handler, with no fragment field, so llToScanView is its only
    // reference here.
    view = Utils.findRequiredView(source, R.id.layout_life_recharge_ll_toScan, "method 'onClick'");
    llToScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_life_recharge_history, "method 'onClick'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The phone, youka and more views all route to moreClick rather than onClick.
    view = Utils.findRequiredView(source, R.id.layout_life_recharge_main_phone, "method 'moreClick'");
    mainPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moreClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_life_recharge_main_youka, "method 'moreClick'");
    mainYoukaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moreClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_life_recharge_main_more, "method 'moreClick'");
    mainMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moreClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LifeRechargeFragment2 target = this.target;
    // A second call throws instead of silently doing nothing, because target was set to null on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these releases the views from the fragment once its view is gone. Fragment code that
    // reads them after unbind sees null.
    target.ll_all = null;
    target.ll_city = null;
    target.tv_city = null;
    target.ll_company = null;
    target.tv_company = null;
    target.ll_type = null;
    target.tv_type = null;
    target.et_account = null;
    target.ll_account = null;
    target.tv_account = null;
    target.rl_delete = null;
    target.et_scan = null;
    target.ll_scan = null;
    target.tv_search = null;

    // Each anonymous listener captures target, so removing it breaks the reference from the view
    // back to the fragment. These fields are not null-checked, which relies on the constructor
    // having finished.
    llCityView.setOnClickListener(null);
    llCityView = null;
    llCompanyView.setOnClickListener(null);
    llCompanyView = null;
    llTypeView.setOnClickListener(null);
    llTypeView = null;
    rlDeleteView.setOnClickListener(null);
    rlDeleteView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    llToScanView.setOnClickListener(null);
    llToScanView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    mainPhoneView.setOnClickListener(null);
    mainPhoneView = null;
    mainYoukaView.setOnClickListener(null);
    mainYoukaView = null;
    mainMoreView.setOnClickListener(null);
    mainMoreView = null;
  }
}
