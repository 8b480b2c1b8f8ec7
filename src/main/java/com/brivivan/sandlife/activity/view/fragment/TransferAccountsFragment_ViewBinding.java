/*
 * Connects a TransferAccountsFragment to the widgets in its inflated layout: the constructor looks
 * up each view by resource id under a root view and stores it in a field of the fragment, and
 * unbind() sets all those fields back to null. The fields fall into three parallel groups prefixed
 * bank_, jzb_ and name_card_, plus a fail_ group whose ids come from a layout_order_submit_fail
 * set. The fragment must create this object after its view exists and call unbind() once when that
 * view goes away, because a second call throws.
 */
package com.brivivan.sandlife.activity.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyEditText;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

/**
 * Implements Butter Knife's Unbinder so the fragment can keep this object and release every bound
 * view with one call. The fragment fields it writes must be visible from this package, since they
 * are assigned directly.
 */
public class TransferAccountsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; it is non-null from construction until unbind() runs,
   * and null afterwards marks the bindings as already cleared.
   */
  private TransferAccountsFragment target;

  /**
   * The source must be the root that contains every id below, searched with the usual Android view
   * lookup. Each find call throws if the id is missing or the view is not of the given class, and
   * it puts the quoted field description in the error message. Lookups run in order, so if one
   * fails, the fields after it stay unassigned and no binding object is returned.
   */
  public TransferAccountsFragment_ViewBinding(TransferAccountsFragment target, View source) {
    this.target = target;

    // The bank_ group: a containing LinearLayout, text views for balance, card number, fee,
    // minimum amount, fee amount, final amount and unit labels, plus an amount entry, a
    // pay-password entry, a forgot-password text and a submit button.
    target.bank_LL = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_bank_ll, "field 'bank_LL'", LinearLayout.class);
    target.bank_balance_TV = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_bank_balance_tv, "field 'bank_balance_TV'", MyTextView.class);
    target.bank_card_num_TV = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_bank_num_tv, "field 'bank_card_num_TV'", MyTextView.class);
    target.bank_fee_TV = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_bank_fee_tv, "field 'bank_fee_TV'", MyTextView.class);
    target.bank_min_money_TV = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_bank_min_money_tv, "field 'bank_min_money_TV'", MyTextView.class);
    target.bank_money_ED = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_bank_money_ed, "field 'bank_money_ED'", MyEditText.class);
    target.bank_fee_money_TV = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_bank_fee_money_tv, "field 'bank_fee_money_TV'", MyTextView.class);
    target.bank_fee_LL = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_bank_fee_ll, "field 'bank_fee_LL'", LinearLayout.class);
    // Divider views are fetched with findRequiredView, which checks only that the id exists and
    // returns a plain View. Any widget class is accepted here.
    target.bank_fee_LINE = Utils.findRequiredView(source, R.id.fragment_transfer_accounts_bank_fee_line, "field 'bank_fee_LINE'");
    target.bank_final_money_TV = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_bank_final_money_tv, "field 'bank_final_money_TV'", MyTextView.class);
    target.bank_pay_pwd_ED = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_bank_pay_pwd_ed, "field 'bank_pay_pwd_ED'", MyEditText.class);
    target.bank_forget_pay_pwd_TV = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_bank_forget_pay_pwd_tv, "field 'bank_forget_pay_pwd_TV'", MyTextView.class);
    target.bank_submit_BTN = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_bank_submit_btn, "field 'bank_submit_BTN'", MyButton.class);
    // These rows and unit labels are bound separately from the text views they contain, so the
    // fragment can treat a whole row as one view, for example to show or hide it, apart from its
    // value text.
    target.bank_min_money_LL = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_bank_min_money_ll, "field 'bank_min_money_LL'", LinearLayout.class);
    target.bank_fee_money_LL = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_bank_fee_money_ll, "field 'bank_fee_money_LL'", LinearLayout.class);
    target.bank_fee_yuan_TV = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_bank_fee_money_yuan_tv, "field 'bank_fee_yuan_TV'", MyTextView.class);
    target.bank_final_yuan_TV = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_bank_final_money_yuan_tv, "field 'bank_final_yuan_TV'", MyTextView.class);
    // The jzb_ group follows the same layout as bank_ but has no card-number or final-amount
    // fields. Instead it adds lim_name, lim_money, max_money and info text views, plus a lim_money
    // row with its own divider.
    target.jzb_LL = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_jzb_ll, "field 'jzb_LL'", LinearLayout.class);
    target.jzb_balance_TV = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_jzb_balance_tv, "field 'jzb_balance_TV'", MyTextView.class);
    target.jzb_fee_TV = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_jzb_fee_tv, "field 'jzb_fee_TV'", MyTextView.class);
    target.jzb_min_money_TV = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_jzb_min_money_tv, "field 'jzb_min_money_TV'", MyTextView.class);
    target.jzb_money_ED = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_jzb_money_ed, "field 'jzb_money_ED'", MyEditText.class);
    target.jzb_lim_name_TV = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_jzb_lim_name_tv, "field 'jzb_lim_name_TV'", MyTextView.class);
    target.jzb_lim_money_TV = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_jzb_lim_money_tv, "field 'jzb_lim_money_TV'", MyTextView.class);
    target.jzb_max_money_TV = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_jzb_max_money_tv, "field 'jzb_max_money_TV'", MyTextView.class);
    target.jzb_fee_money_TV = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_jzb_fee_money_tv, "field 'jzb_fee_money_TV'", MyTextView.class);
    target.jzb_pay_pwd_ED = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_jzb_pay_pwd_ed, "field 'jzb_pay_pwd_ED'", MyEditText.class);
    target.jzb_forget_pay_pwd_TV = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_jzb_forget_pay_pwd_tv, "field 'jzb_forget_pay_pwd_TV'", MyTextView.class);
    target.jzb_submit_BTN = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_jzb_submit_btn, "field 'jzb_submit_BTN'", MyButton.class);
    target.jzb_info_tv = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_jzb_info_tv, "field 'jzb_info_tv'", MyTextView.class);
    target.jzb_fee_LL = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_jzb_fee_ll, "field 'jzb_fee_LL'", LinearLayout.class);
    // Each group has its own fee divider (bank_fee_LINE, jzb_fee_LINE, name_card_fee_LINE), bound
    // as a plain View like the other dividers.
    target.jzb_fee_LINE = Utils.findRequiredView(source, R.id.fragment_transfer_accounts_jzb_fee_line, "field 'jzb_fee_LINE'");
    target.jzb_lim_money_LL = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_jzb_lim_money_ll, "field 'jzb_lim_money_LL'", LinearLayout.class);
    target.jzb_lim_money_LINE = Utils.findRequiredView(source, R.id.fragment_transfer_accounts_jzb_lim_money_line, "field 'jzb_lim_money_LINE'");
    target.jzb_min_money_LL = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_jzb_min_money_ll, "field 'jzb_min_money_LL'", LinearLayout.class);
    target.jzb_fee_money_LL = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_jzb_fee_money_ll, "field 'jzb_fee_money_LL'", LinearLayout.class);
    // jzb_yuan_TV reads the fee-money unit id; this group has no separate final-amount unit label.
    target.jzb_yuan_TV = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_jzb_fee_money_yuan_tv, "field 'jzb_yuan_TV'", MyTextView.class);
    // The name_card_ group mirrors jzb_ with a card-number text in place of the lim_name and info
    // texts. Its forgot-password field name drops "pay" even though its id keeps it, so search by
    // the id string when matching this field to the layout.
    target.name_card_LL = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_name_card_ll, "field 'name_card_LL'", LinearLayout.class);
    target.name_card_balance_TV = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_name_card_balance_tv, "field 'name_card_balance_TV'", MyTextView.class);
    target.name_card_num_TV = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_name_card_num_tv, "field 'name_card_num_TV'", MyTextView.class);
    target.name_card_fee_TV = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_name_card_fee_tv, "field 'name_card_fee_TV'", MyTextView.class);
    target.name_card_min_money_TV = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_name_card_min_money_tv, "field 'name_card_min_money_TV'", MyTextView.class);
    target.name_card_money_ED = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_name_card_money_ed, "field 'name_card_money_ED'", MyEditText.class);
    target.name_card_lim_money_TV = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_name_card_lim_money_tv, "field 'name_card_lim_money_TV'", MyTextView.class);
    target.name_card_max_money_TV = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_name_card_max_money_tv, "field 'name_card_max_money_TV'", MyTextView.class);
    target.name_card_fee_money_TV = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_name_card_fee_money_tv, "field 'name_card_fee_money_TV'", MyTextView.class);
    target.name_card_pay_pwd_ED = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_name_card_pay_pwd_ed, "field 'name_card_pay_pwd_ED'", MyEditText.class);
    target.name_card_forget_pwd_TV = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_name_card_forget_pay_pwd_tv, "field 'name_card_forget_pwd_TV'", MyTextView.class);
    target.name_card_submit_BTN = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_name_card_submit_btn, "field 'name_card_submit_BTN'", MyButton.class);
    target.name_card_fee_LL = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_name_card_fee_ll, "field 'name_card_fee_LL'", LinearLayout.class);
    target.name_card_fee_LINE = Utils.findRequiredView(source, R.id.fragment_transfer_accounts_name_card_fee_line, "field 'name_card_fee_LINE'");
    target.name_card_lim_money_LL = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_name_card_lim_money_ll, "field 'name_card_lim_money_LL'", LinearLayout.class);
    target.name_card_lim_money_LINE = Utils.findRequiredView(source, R.id.fragment_transfer_accounts_name_card_lim_money_line, "field 'name_card_lim_money_LINE'");
    target.name_card_min_money_LL = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_name_card_min_money_ll, "field 'name_card_min_money_LL'", LinearLayout.class);
    target.name_card_fee_money_LL = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_name_card_fee_money_ll, "field 'name_card_fee_money_LL'", LinearLayout.class);
    target.name_card_yuan_TV = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_name_card_fee_money_yuan_tv, "field 'name_card_yuan_TV'", MyTextView.class);
    // The failure panel: its container uses this fragment's id prefix, but the message text and
    // close image use layout_order_submit_fail ids. Those views must therefore sit somewhere under
    // the same source root, for example through an included layout, or construction throws.
    target.fail_LL = Utils.findRequiredViewAsType(source, R.id.fragment_transfer_accounts_fail_ll, "field 'fail_LL'", LinearLayout.class);
    target.fail_message_TV = Utils.findRequiredViewAsType(source, R.id.layout_order_submit_fail_tv, "field 'fail_message_TV'", MyTextView.class);
    // fail_cancle_IV is the one ImageView here; every other widget is a LinearLayout, a plain View
    // or one of the My* widget classes.
    target.fail_cancle_IV = Utils.findRequiredViewAsType(source, R.id.layout_order_submit_fail_cancle_iv, "field 'fail_cancle_IV'", ImageView.class);
  }

  /**
   * Releases the fragment's references to its widgets so a destroyed view tree is not kept alive
   * by the fragment. After this, any fragment code that reads these fields sees null.
   */
  @Override
  public void unbind() {
    // The field is copied into a local first so it can be cleared before the fragment fields are
    // reset. The rest of the method then works only on the local.
    TransferAccountsFragment target = this.target;
    // A second call, or a call after the field was cleared, fails fast instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field here, before the fragment fields are reset, is what makes any later
    // unbind() call reach the exception above.
    this.target = null;

    // Every field assigned in the constructor is reset here in the same order. A field added to
    // the constructor needs a matching null line in this method, or the fragment keeps that view
    // after unbinding.
    target.bank_LL = null;
    target.bank_balance_TV = null;
    target.bank_card_num_TV = null;
    target.bank_fee_TV = null;
    target.bank_min_money_TV = null;
    target.bank_money_ED = null;
    target.bank_fee_money_TV = null;
    target.bank_fee_LL = null;
    target.bank_fee_LINE = null;
    target.bank_final_money_TV = null;
    target.bank_pay_pwd_ED = null;
    target.bank_forget_pay_pwd_TV = null;
    target.bank_submit_BTN = null;
    target.bank_min_money_LL = null;
    target.bank_fee_money_LL = null;
    target.bank_fee_yuan_TV = null;
    target.bank_final_yuan_TV = null;
    // Resetting the jzb_ group, including its lim_money row and divider, which have no counterpart
    // in the bank_ group.
    target.jzb_LL = null;
    target.jzb_balance_TV = null;
    target.jzb_fee_TV = null;
    target.jzb_min_money_TV = null;
    target.jzb_money_ED = null;
    target.jzb_lim_name_TV = null;
    target.jzb_lim_money_TV = null;
    target.jzb_max_money_TV = null;
    target.jzb_fee_money_TV = null;
    target.jzb_pay_pwd_ED = null;
    target.jzb_forget_pay_pwd_TV = null;
    target.jzb_submit_BTN = null;
    target.jzb_info_tv = null;
    target.jzb_fee_LL = null;
    target.jzb_fee_LINE = null;
    target.jzb_lim_money_LL = null;
    target.jzb_lim_money_LINE = null;
    target.jzb_min_money_LL = null;
    target.jzb_fee_money_LL = null;
    target.jzb_yuan_TV = null;
    // Resetting the name_card_ group, the last of the three parallel groups.
    target.name_card_LL = null;
    target.name_card_balance_TV = null;
    target.name_card_num_TV = null;
    target.name_card_fee_TV = null;
    target.name_card_min_money_TV = null;
    target.name_card_money_ED = null;
    target.name_card_lim_money_TV = null;
    target.name_card_max_money_TV = null;
    target.name_card_fee_money_TV = null;
    target.name_card_pay_pwd_ED = null;
    target.name_card_forget_pwd_TV = null;
    target.name_card_submit_BTN = null;
    target.name_card_fee_LL = null;
    target.name_card_fee_LINE = null;
    target.name_card_lim_money_LL = null;
    target.name_card_lim_money_LINE = null;
    target.name_card_min_money_LL = null;
    target.name_card_fee_money_LL = null;
    target.name_card_yuan_TV = null;
    // The failure-panel views are released last, matching their place at the end of the
    // constructor.
    target.fail_LL = null;
    target.fail_message_TV = null;
    target.fail_cancle_IV = null;
  }
}
