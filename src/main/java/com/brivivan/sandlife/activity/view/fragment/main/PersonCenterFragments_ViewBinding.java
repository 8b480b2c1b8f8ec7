/*
 * Connects PersonCenterFragments to its inflated layout. The constructor looks up each view by id
 * and assigns the twelve annotated fields. It also attaches a debouncing click listener to each of
 * the seventeen clickable views, and every listener forwards to target.onClick. The clickable
 * views are kept in their own fields so that unbind can remove those listeners later. unbind
 * clears all of this exactly once; a second call throws IllegalStateException.
 */
package com.brivivan.sandlife.activity.view.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.CircleImageView;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

/**
 * Holds the target fragment plus one field per clickable view, kept only so unbind can reach the
 * views again and detach their listeners.
 */
public class PersonCenterFragments_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first thing in unbind; a null value marks the bindings as
   * already cleared.
   */
  private PersonCenterFragments target;

  private View view2131297533;

  private View view2131297999;

  private View view2131298661;

  private View view2131298106;

  private View view2131298032;

  private View view2131298033;

  private View view2131298034;

  private View view2131298035;

  private View view2131298050;

  private View view2131298051;

  private View view2131298052;

  private View view2131298041;

  private View view2131298042;

  private View view2131298082;

  private View view2131298063;

  private View view2131298040;

  private View view2131297992;

  /**
   * Every lookup uses ButterKnife's required variants, which throw if the layout lacks the id; the
   * description string names the field or method in that error.
   */
  public PersonCenterFragments_ViewBinding(final PersonCenterFragments target, View source) {
    this.target = target;

    View view;
    target.civUserInfo = Utils.findRequiredViewAsType(source, R.id.civ_user_info, "field 'civUserInfo'", CircleImageView.class);
    target.mtvNoLogin = Utils.findRequiredViewAsType(source, R.id.mtv_no_login, "field 'mtvNoLogin'", MyTextView.class);
    target.mtvUsername = Utils.findRequiredViewAsType(source, R.id.mtv_username, "field 'mtvUsername'", MyTextView.class);
    target.mtvUserPhone = Utils.findRequiredViewAsType(source, R.id.mtv_user_phone, "field 'mtvUserPhone'", MyTextView.class);
    target.llLoginUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_login_user_info, "field 'llLoginUserInfo'", LinearLayout.class);
    // A view that is both a field and a click target is found once, cast to the field's type,
    // saved for unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.iv_money_switch, "field 'ivMoneySwitch' and method 'onClick'");
    target.ivMoneySwitch = Utils.castView(view, R.id.iv_money_switch, "field 'ivMoneySwitch'", ImageView.class);
    view2131297533 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled its
    // re-enable post, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMoney01 = Utils.findRequiredViewAsType(source, R.id.tv_money_01, "field 'tvMoney01'", MyTextView.class);
    target.tvMoney02 = Utils.findRequiredViewAsType(source, R.id.tv_money_02, "field 'tvMoney02'", MyTextView.class);
    target.tvMoney03 = Utils.findRequiredViewAsType(source, R.id.tv_money_03, "field 'tvMoney03'", MyTextView.class);
    target.tvMoney04 = Utils.findRequiredViewAsType(source, R.id.tv_money_04, "field 'tvMoney04'", MyTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_enterprise_housekeeper, "field 'llEnterpriseHousekeeper' and method 'onClick'");
    target.llEnterpriseHousekeeper = Utils.castView(view, R.id.ll_enterprise_housekeeper, "field 'llEnterpriseHousekeeper'", LinearLayout.class);
    view2131297999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // nsll is the last field binding; the views that follow are click targets only and are not
    // assigned to the fragment.
    target.nsll = Utils.findRequiredViewAsType(source, R.id.nsll, "field 'nsll'", NestedScrollView.class);
    // Click-only views are stored only here, so this field is the sole way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.rv_setting, "method 'onClick'");
    view2131298661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user, "method 'onClick'");
    view2131298106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_money_01, "method 'onClick'");
    view2131298032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_money_02, "method 'onClick'");
    view2131298033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_money_03, "method 'onClick'");
    view2131298034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_money_04, "method 'onClick'");
    view2131298035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_01, "method 'onClick'");
    view2131298050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_02, "method 'onClick'");
    view2131298051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_03, "method 'onClick'");
    view2131298052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_money, "method 'onClick'");
    view2131298041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_voucher_package, "method 'onClick'");
    view2131298042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sand_card_delayed, "method 'onClick'");
    view2131298082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay, "method 'onClick'");
    view2131298063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_collection, "method 'onClick'");
    view2131298040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Customer service is wired like every other entry; onClick itself lets it through without a
    // session.
    view = Utils.findRequiredView(source, R.id.ll_customer_service, "method 'onClick'");
    view2131297992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the target before touching anything else, so a repeated call hits the guard instead of
   * clearing twice.
   */
  @Override
  public void unbind() {
    PersonCenterFragments target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from holding the old layout's views after this
    // binding is released.
    target.civUserInfo = null;
    target.mtvNoLogin = null;
    target.mtvUsername = null;
    target.mtvUserPhone = null;
    target.llLoginUserInfo = null;
    target.ivMoneySwitch = null;
    target.tvMoney01 = null;
    target.tvMoney02 = null;
    target.tvMoney03 = null;
    target.tvMoney04 = null;
    target.llEnterpriseHousekeeper = null;
    target.nsll = null;

    // Removing each listener drops the anonymous listener's reference to the fragment before the
    // saved view itself is released.
    view2131297533.setOnClickListener(null);
    view2131297533 = null;
    view2131297999.setOnClickListener(null);
    view2131297999 = null;
    view2131298661.setOnClickListener(null);
    view2131298661 = null;
    view2131298106.setOnClickListener(null);
    view2131298106 = null;
    view2131298032.setOnClickListener(null);
    view2131298032 = null;
    view2131298033.setOnClickListener(null);
    view2131298033 = null;
    view2131298034.setOnClickListener(null);
    view2131298034 = null;
    view2131298035.setOnClickListener(null);
    view2131298035 = null;
    view2131298050.setOnClickListener(null);
    view2131298050 = null;
    view2131298051.setOnClickListener(null);
    view2131298051 = null;
    view2131298052.setOnClickListener(null);
    view2131298052 = null;
    view2131298041.setOnClickListener(null);
    view2131298041 = null;
    view2131298042.setOnClickListener(null);
    view2131298042 = null;
    view2131298082.setOnClickListener(null);
    view2131298082 = null;
    view2131298063.setOnClickListener(null);
    view2131298063 = null;
    view2131298040.setOnClickListener(null);
    view2131298040 = null;
    view2131297992.setOnClickListener(null);
    view2131297992 = null;
  }
}
