/*
 * Looks up the account-change screen's password, payment-password and mobile-number views inside a
 * root view and stores them in the matching fields of an AccountChangeInfoActivity, then clears
 * those fields again on unbind. The one-argument constructor uses the activity window's decor view
 * as the root, so it must run after the content view is set. Each binding can be unbound only
 * once.
 */
package com.brivivan.sandlife.activity.view.activity.userinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyEditText;

public class AccountChangeInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs. It is null afterwards, which marks the binding as
   * cleared.
   */
  private AccountChangeInfoActivity target;

  public AccountChangeInfoActivity_ViewBinding(AccountChangeInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. Utils.findRequiredViewAsType fails, naming the quoted field, if the
   * id is missing from source or the view is not of the given class. A layout change that drops or
   * retypes any of these ids therefore breaks binding as soon as it is constructed.
   */
  public AccountChangeInfoActivity_ViewBinding(AccountChangeInfoActivity target, View source) {
    this.target = target;

    target.pwd_LinearLayout = Utils.findRequiredViewAsType(source,
        R.id.account_change_pwd_ll, "field 'pwd_LinearLayout'", LinearLayout.class);
    target.pwd_EditText1 = Utils.findRequiredViewAsType(source,
        R.id.account_change_pwd_ed1, "field 'pwd_EditText1'", MyEditText.class);
    target.pwd_ImageView1 = Utils.findRequiredViewAsType(source,
        R.id.account_change_pwd_switch_iv1, "field 'pwd_ImageView1'", ImageView.class);
    target.pwd_EditText2 = Utils.findRequiredViewAsType(source,
        R.id.account_change_pwd_ed2, "field 'pwd_EditText2'", EditText.class);
    target.pwd_ImageView2 = Utils.findRequiredViewAsType(source,
        R.id.account_change_pwd_switch_iv2, "field 'pwd_ImageView2'", ImageView.class);
    target.pwd_Button = Utils.findRequiredViewAsType(source,
        R.id.account_change_pwd_submit_bt, "field 'pwd_Button'", MyButton.class);
    target.payPwd_LinearLayout = Utils.findRequiredViewAsType(source,
        R.id.account_change_payPwd_ll, "field 'payPwd_LinearLayout'", LinearLayout.class);
    target.payPwd_Button = Utils.findRequiredViewAsType(source,
        R.id.account_change_payPwd_submit_bt, "field 'payPwd_Button'", MyButton.class);
    target.mobile_LinearLayout = Utils.findRequiredViewAsType(source,
        R.id.account_change_mobile_ll, "field 'mobile_LinearLayout'", LinearLayout.class);
    target.mobile_Num_EditText = Utils.findRequiredViewAsType(source,
        R.id.account_change_mobile_number_ed, "field 'mobile_Num_EditText'", MyEditText.class);
    target.mobile_code_EditText = Utils.findRequiredViewAsType(source,
        R.id.account_change_mobile_code_ed, "field 'mobile_code_EditText'", EditText.class);
    target.mobile_send_Button = Utils.findRequiredViewAsType(source,
        R.id.account_change_mobile_send_verification_code_bt, "field 'mobile_send_Button'", MyButton.class);
    target.mobile_Button = Utils.findRequiredViewAsType(source,
        R.id.account_change_mobile_submit_bt, "field 'mobile_Button'", MyButton.class);
  }

  @Override
  public void unbind() {
    AccountChangeInfoActivity target = this.target;
    // Reading the field and then nulling it makes a second unbind throw, instead of clearing the
    // views again without notice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the activity outlive its layout without keeping these
    // views reachable through its fields.
    target.pwd_LinearLayout = null;
    target.pwd_EditText1 = null;
    target.pwd_ImageView1 = null;
    target.pwd_EditText2 = null;
    target.pwd_ImageView2 = null;
    target.pwd_Button = null;
    target.payPwd_LinearLayout = null;
    target.payPwd_Button = null;
    target.mobile_LinearLayout = null;
    target.mobile_Num_EditText = null;
    target.mobile_code_EditText = null;
    target.mobile_send_Button = null;
    target.mobile_Button = null;
  }
}
