/*
 * Connects the account screen to its layout. The constructor looks up each view by id under the
 * source view, puts the views the activity needs into its fields, and gives the tappable ones a
 * debouncing listener that forwards to target.onClick or target.onClick2. Every view that gets a
 * listener is also kept in a private field, so unbind() can remove that listener later. unbind()
 * clears target first, which makes a second call throw, then clears the activity's fields and
 * these references. Each lookup is required and throws if the id is not in the layout, so binding
 * must happen after the content view is set.
 */
package com.brivivan.sandlife.activity.view.activity.userinfo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.WiperSwitch;

/**
 * Binds the account screen's views and sends the taps of its rows to onClick and onClick2;
 * unbind() detaches the listeners and may run only once.
 */
public class AccountManagementActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); while it is null the binding counts as already released.
   */
  private AccountManagementActivity target;

  /**
   * This field and the others below hold only views that received a listener, kept so unbind() can
   * take those listeners off again.
   */
  private View viewAccountSafeExitBt;

  private View viewTvDeleteAccount;

  private View viewAccountResetPayPwdLl;

  private View viewAccountMobileTv2;

  private View viewAccountMobileLl;

  private View viewAccountLoginPwdLl;

  private View viewAccountPayPwdLl;

  private View viewAccountSetGestureLl;

  private View viewAccountSetPayPwdLl;

  private View viewActivityAccountManagementFreePassword;

  private View viewActivityAccountManagementCertification;

  private View viewActivityAccountManagementBankCard;

  private View viewMoreLinearLayout01;

  private View viewMoreLinearLayout02;

  private View viewMoreLinearLayout04;

  private View viewMoreLinearLayout05;

  private View viewMorePrivacy;

  private View viewSettingGrantAppRl;

  public AccountManagementActivity_ViewBinding(AccountManagementActivity target) {
    // Searches the window's whole decor view, so it works only once the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  public AccountManagementActivity_ViewBinding(final AccountManagementActivity target, View source) {
    this.target = target;

    // Reused for each view that is both stored in a field and given a listener, so each of those
    // views is looked up only once.
    View view;
    // Throws if the id is missing or the view is not a MyTextView; the quoted text names the field
    // in that error.
    target.login_TextView = Utils.findRequiredViewAsType(source, R.id.mtv_username, "field 'login_TextView'", MyTextView.class);
    target.mtv_no_login = Utils.findRequiredViewAsType(source, R.id.mtv_no_login, "field 'mtv_no_login'", MyTextView.class);
    // Looked up once as a plain View and then cast, so the same view becomes the field value and
    // also gets the listener.
    view = Utils.findRequiredView(source, R.id.account_safeExit_bt, "field 'TvLoginOut' and method 'onClick'");
    target.TvLoginOut = Utils.castView(view, R.id.account_safeExit_bt, "field 'TvLoginOut'", MyButton.class);
    viewAccountSafeExitBt = view;
    // The debouncing listener passes the tap to doClick and drops taps that arrive before it has
    // enabled itself again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view forwards to onClick2, not onClick like the logout button, so onClick2 must handle
    // the delete-account id.
    view = Utils.findRequiredView(source, R.id.tv_delete_account, "field 'tv_delete_account' and method 'onClick2'");
    target.tv_delete_account = Utils.castView(view, R.id.tv_delete_account, "field 'tv_delete_account'", TextView.class);
    viewTvDeleteAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    // These three pay-password rows are bound as fields only; they get no listener here.
    target.change_pay_pwd_LL = Utils.findRequiredViewAsType(source, R.id.account_change_pay_pwd_ll, "field 'change_pay_pwd_LL'", LinearLayout.class);
    target.set_pay_pwd_LL = Utils.findRequiredViewAsType(source, R.id.account_set_pay_pwd_ll, "field 'set_pay_pwd_LL'", LinearLayout.class);
    target.forget_pay_pwd_LL = Utils.findRequiredViewAsType(source, R.id.account_forget_payPwd_ll, "field 'forget_pay_pwd_LL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.account_reset_payPwd_ll, "field 'reset_payPwd_LL' and method 'onClick'");
    target.reset_payPwd_LL = Utils.castView(view, R.id.account_reset_payPwd_ll, "field 'reset_payPwd_LL'", LinearLayout.class);
    viewAccountResetPayPwdLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.more_TextView_VersionTextView = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'more_TextView_VersionTextView'", TextView.class);
    // Bound as a plain View, so no type check or cast is made.
    target.line_View = Utils.findRequiredView(source, R.id.account_line, "field 'line_View'");
    target.gestureSwitch = Utils.findRequiredViewAsType(source, R.id.account_gesture_switch, "field 'gestureSwitch'", WiperSwitch.class);
    view = Utils.findRequiredView(source, R.id.account_mobile_tv2, "field 'mobile_TextView' and method 'onClick'");
    target.mobile_TextView = Utils.castView(view, R.id.account_mobile_tv2, "field 'mobile_TextView'", MyTextView.class);
    viewAccountMobileTv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_login_user_info = Utils.findRequiredViewAsType(source, R.id.ll_login_user_info, "field 'll_login_user_info'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.account_mobile_ll, "field 'll_mobile' and method 'onClick'");
    target.ll_mobile = Utils.castView(view, R.id.account_mobile_ll, "field 'll_mobile'", LinearLayout.class);
    viewAccountMobileLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_certification_info = Utils.findRequiredViewAsType(source, R.id.activity_account_management_certification_info, "field 'tv_certification_info'", TextView.class);
    // Rows from here on are bound only for their listener: no activity field is set, and the
    // private field exists so unbind() can reach them.
    view = Utils.findRequiredView(source, R.id.account_loginPwd_ll, "method 'onClick'");
    viewAccountLoginPwdLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_payPwd_ll, "method 'onClick'");
    viewAccountPayPwdLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_setGesture_ll, "method 'onClick'");
    viewAccountSetGestureLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_set_payPwd_ll, "method 'onClick'");
    viewAccountSetPayPwdLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_account_management_free_password, "method 'onClick'");
    viewActivityAccountManagementFreePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_account_management_certification, "method 'onClick'");
    viewActivityAccountManagementCertification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_account_management_bank_card, "method 'onClick'");
    viewActivityAccountManagementBankCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The "More" rows, the privacy row and the grant row below all forward to onClick2.
    view = Utils.findRequiredView(source, R.id.More_LinearLayout01, "method 'onClick2'");
    viewMoreLinearLayout01 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.More_LinearLayout02, "method 'onClick2'");
    viewMoreLinearLayout02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.More_LinearLayout04, "method 'onClick2'");
    viewMoreLinearLayout04 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.More_LinearLayout05, "method 'onClick2'");
    viewMoreLinearLayout05 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.More_privacy, "method 'onClick2'");
    viewMorePrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_grant_app_rl, "method 'onClick2'");
    viewSettingGrantAppRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the rest of the method can still reach the
    // activity.
    AccountManagementActivity target = this.target;
    // A second unbind() fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to views of the layout being released.
    target.login_TextView = null;
    target.mtv_no_login = null;
    target.TvLoginOut = null;
    target.tv_delete_account = null;
    target.change_pay_pwd_LL = null;
    target.set_pay_pwd_LL = null;
    target.forget_pay_pwd_LL = null;
    target.reset_payPwd_LL = null;
    target.more_TextView_VersionTextView = null;
    target.line_View = null;
    target.gestureSwitch = null;
    target.mobile_TextView = null;
    target.ll_login_user_info = null;
    target.ll_mobile = null;
    target.tv_certification_info = null;

    // Each listener captures the activity, so it is removed before the reference is dropped; after
    // this the views no longer lead back to the activity.
    viewAccountSafeExitBt.setOnClickListener(null);
    viewAccountSafeExitBt = null;
    viewTvDeleteAccount.setOnClickListener(null);
    viewTvDeleteAccount = null;
    viewAccountResetPayPwdLl.setOnClickListener(null);
    viewAccountResetPayPwdLl = null;
    viewAccountMobileTv2.setOnClickListener(null);
    viewAccountMobileTv2 = null;
    viewAccountMobileLl.setOnClickListener(null);
    viewAccountMobileLl = null;
    viewAccountLoginPwdLl.setOnClickListener(null);
    viewAccountLoginPwdLl = null;
    viewAccountPayPwdLl.setOnClickListener(null);
    viewAccountPayPwdLl = null;
    viewAccountSetGestureLl.setOnClickListener(null);
    viewAccountSetGestureLl = null;
    viewAccountSetPayPwdLl.setOnClickListener(null);
    viewAccountSetPayPwdLl = null;
    viewActivityAccountManagementFreePassword.setOnClickListener(null);
    viewActivityAccountManagementFreePassword = null;
    viewActivityAccountManagementCertification.setOnClickListener(null);
    viewActivityAccountManagementCertification = null;
    viewActivityAccountManagementBankCard.setOnClickListener(null);
    viewActivityAccountManagementBankCard = null;
    viewMoreLinearLayout01.setOnClickListener(null);
    viewMoreLinearLayout01 = null;
    viewMoreLinearLayout02.setOnClickListener(null);
    viewMoreLinearLayout02 = null;
    viewMoreLinearLayout04.setOnClickListener(null);
    viewMoreLinearLayout04 = null;
    viewMoreLinearLayout05.setOnClickListener(null);
    viewMoreLinearLayout05 = null;
    viewMorePrivacy.setOnClickListener(null);
    viewMorePrivacy = null;
    viewSettingGrantAppRl.setOnClickListener(null);
    viewSettingGrantAppRl = null;
  }
}
