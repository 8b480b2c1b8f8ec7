/*
 * Looks up the views of a ByfTabFragment layout, stores them in the fragment's fields, and sends
 * clicks on three of them to the fragment's minus, add and pay methods. The constructor has to run
 * on the inflated layout before the fragment reads any bound field. unbind undoes that work by
 * clearing every field and removing the three click listeners. The three saved views are the only
 * state the two methods share: unbind uses them to reach the listeners after the fragment's own
 * fields are already null.
 */
package com.brivivan.sandlife.activity.view.fragment.byfu;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyWebView;

import net.masonliu.gridviewpager.WrapContentGridView;

public class ByfTabFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; set to null by unbind, and a second unbind checks for null
   * to detect a repeated call.
   */
  private ByfTabFragment target;

  /**
   * Kept so unbind can remove the click listener, because the listener captures the target and
   * would otherwise keep the fragment reachable from the view.
   */
  private View viewMinus;

  private View viewAdd;

  private View viewPay;

  /**
   * Each lookup throws if the id is missing from source or the view has a different type. The
   * quoted description names the field in that error, so a layout change fails here and not later
   * as a null field.
   */
  public ByfTabFragment_ViewBinding(final ByfTabFragment target, View source) {
    this.target = target;

    View view;
    target.icon = Utils.findRequiredViewAsType(source, R.id.fragment_byf_icon, "field 'icon'", ImageView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.byf_tab_sv, "field 'sv'", ScrollView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.byf_tab_bottom, "field 'll_bottom'", LinearLayout.class);
    target.rg_byf = Utils.findRequiredViewAsType(source, R.id.rg_byf, "field 'rg_byf'", RadioGroup.class);
    target.rb_byf01 = Utils.findRequiredViewAsType(source, R.id.rb_byf01, "field 'rb_byf01'", RadioButton.class);
    target.rb_byf02 = Utils.findRequiredViewAsType(source, R.id.rb_byf02, "field 'rb_byf02'", RadioButton.class);
    target.iv_tag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'iv_tag'", ImageView.class);
    target.rl_main = Utils.findRequiredViewAsType(source, R.id.activity_byf_main, "field 'rl_main'", LinearLayout.class);
    target.ll_none = Utils.findRequiredViewAsType(source, R.id.activity_byf_main_none, "field 'll_none'", LinearLayout.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.activity_byf_main_gv, "field 'gv'", WrapContentGridView.class);
    target.ll_info = Utils.findRequiredViewAsType(source, R.id.activity_byf_main_ll_info, "field 'll_info'", LinearLayout.class);
    target.wb_info = Utils.findRequiredViewAsType(source, R.id.activity_byf_main_wb_info, "field 'wb_info'", MyWebView.class);
    target.wb_info2 = Utils.findRequiredViewAsType(source, R.id.activity_byf_main_wb_info2, "field 'wb_info2'", TextView.class);
    target.ll_use = Utils.findRequiredViewAsType(source, R.id.activity_byf_main_ll_use, "field 'll_use'", LinearLayout.class);
    target.tv_use = Utils.findRequiredViewAsType(source, R.id.activity_byf_main_tv_use, "field 'tv_use'", TextView.class);
    target.ll_self = Utils.findRequiredViewAsType(source, R.id.activity_byf_main_self, "field 'll_self'", LinearLayout.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.activity_byf_main_et, "field 'et'", EditText.class);
    // The minus, add and pay views do two jobs: they fill a field and carry a click handler. They
    // are fetched once as a plain View, cast for the field, and the same instance keeps the
    // listener.
    view = Utils.findRequiredView(source, R.id.activity_byf_main_minus, "field 'iv_minus' and method 'minus'");
    target.iv_minus = Utils.castView(view, R.id.activity_byf_main_minus, "field 'iv_minus'", TextView.class);
    viewMinus = view;
    // The debouncing listener drops a repeat click that arrives while an earlier one is still
    // being handled, so a double tap calls minus once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minus();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_byf_main_add, "field 'iv_add' and method 'add'");
    target.iv_add = Utils.castView(view, R.id.activity_byf_main_add, "field 'iv_add'", TextView.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.activity_byf_main_num, "field 'tv_num'", TextView.class);
    target.tv_payMoney = Utils.findRequiredViewAsType(source, R.id.activity_byf_main_pay_money, "field 'tv_payMoney'", AppCompatTextView.class);
    target.tv_rate = Utils.findRequiredViewAsType(source, R.id.activity_byf_main_rate, "field 'tv_rate'", TextView.class);
    // A repeat tap on pay is dropped by the same debouncing listener, so pay does not run twice
    // for one double tap.
    view = Utils.findRequiredView(source, R.id.activity_byf_main_pay, "field 'tv_pay' and method 'pay'");
    target.tv_pay = Utils.castView(view, R.id.activity_byf_main_pay, "field 'tv_pay'", TextView.class);
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
  }

  @Override
  public void unbind() {
    ByfTabFragment target = this.target;
    // A second unbind fails at once because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field nulling, so a failure partway through still leaves this
    // binding marked as used.
    this.target = null;

    // Nulling every view field lets the fragment outlive its view without keeping the old view
    // tree alive.
    target.icon = null;
    target.sv = null;
    target.ll_bottom = null;
    target.rg_byf = null;
    target.rb_byf01 = null;
    target.rb_byf02 = null;
    target.iv_tag = null;
    target.rl_main = null;
    target.ll_none = null;
    target.gv = null;
    target.ll_info = null;
    target.wb_info = null;
    target.wb_info2 = null;
    target.ll_use = null;
    target.tv_use = null;
    target.ll_self = null;
    target.et = null;
    target.iv_minus = null;
    target.iv_add = null;
    target.tv_num = null;
    target.tv_payMoney = null;
    target.tv_rate = null;
    target.tv_pay = null;

    // Listeners are removed from the saved views because the fragment's fields pointing at them
    // were nulled above.
    viewMinus.setOnClickListener(null);
    viewMinus = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewPay.setOnClickListener(null);
    viewPay = null;
  }
}
