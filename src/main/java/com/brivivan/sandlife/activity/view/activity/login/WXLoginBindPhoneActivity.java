/*
 * Screen that links the unionid received from the launching intent to a phone number confirmed by
 * an SMS code. onCreate binds views, creates the presenter, and then wires the text listeners and
 * click handlers. onClick validates input and hands the work to WXLoginBindPhonePresenter, which
 * reports back through sendResult and WXBindResult. After each valid send-code request, a
 * CountDownTimer locks the send-code button for 60 seconds. onStop tells the presenter to stop.
 */
package com.brivivan.sandlife.activity.view.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.WXLoginBindPhoneContract;
import com.brivivan.sandlife.activity.presenter.WXLoginBindPhonePresenter;
import com.brivivan.sandlife.activity.util.RegexPattern;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyEditText;

public class WXLoginBindPhoneActivity extends BaseActivity
        implements View.OnClickListener, WXLoginBindPhoneContract.View {

  private final int ID_WX_PHONE = R.id.wx_login_username_ed;
  private final int ID_WX_CODE = R.id.wx_login_verification_code_ed;
  private final int ID_WX_SEND_CODE = R.id.wx_login_send_verification_code_bt;
  private final int ID_WX_BIND = R.id.wx_login_bind_bt;

  private WXLoginBindPhoneContract.Presenter mPresenter;

  @BindView(R.id.wx_login_username_ed)
  MyEditText phone_EditText;

  @BindView(R.id.wx_login_verification_code_ed)
  MyEditText code_EditText;

  @BindView(R.id.wx_login_send_verification_code_bt)
  MyButton send_code_Button;

  @BindView(R.id.wx_login_bind_bt)
  MyButton bind_Button;

  private CountDownTimer timer;

  /**
   * Read once in onCreate; getStringExtra yields null when the extra is absent, and that value is
   * passed to the presenter unchanged.
   */
  private String unionid;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_wxlogin_bind_phone);
    // Must run after setContentView so the @BindView fields can be found in the inflated layout.
    // The listeners set up afterwards depend on those fields.
    ButterKnife.bind(this);
    mPresenter = new WXLoginBindPhonePresenter(this);
    unionid = getIntent().getStringExtra("unionid");
    initBar();
    initView();
    onEditListener();
  }

  private void onEditListener() {
    // The two calls mirror each other. Each watches one field and passes the other as its partner,
    // with 10 and 5 swapped to match, and both drive bind_Button with the same two background
    // drawables.
    Util.setEditTextChangedListener(
            phone_EditText,
            10,
            bind_Button,
            code_EditText,
            5,
            null,
            0,
            R.drawable.alert_btn_click_bg,
            R.drawable.btn_click_bg);
    Util.setEditTextChangedListener(
            code_EditText,
            5,
            bind_Button,
            phone_EditText,
            10,
            null,
            0,
            R.drawable.alert_btn_click_bg,
            R.drawable.btn_click_bg);
  }

  private void initView() {
    MyButton wx_login_send_verification_code_bt =
            (MyButton) findViewById(R.id.wx_login_send_verification_code_bt);
    wx_login_send_verification_code_bt.setOnClickListener(this);
    MyButton wx_login_bind_bt = (MyButton) findViewById(R.id.wx_login_bind_bt);
    wx_login_bind_bt.setOnClickListener(this);
    // The bind button starts unclickable, before any text has been entered.
    wx_login_bind_bt.setClickable(false);
  }

  private void initBar() {
    BaseActivity.getToolbar(this).setCenterText("绑定手机号");
  }

  @Override
  public void onClick(View v) {
    // isClickable is inherited from BaseActivity; while it returns false, every click on this
    // screen is ignored.
    if (!isClickable()) {
      return;
    }
    String phone = phone_EditText.getText().toString();
    switch (v.getId()) {
      case R.id.wx_login_bind_bt: // 绑定微信号
        Util.print("绑定手机号");
        String userName = phone_EditText.getText().toString();
        String verificationCode = code_EditText.getText().toString();
        // A blank phone or blank code returns without showing any message.
        if (!StringUtil.isNotBlank(userName) || !StringUtil.isNotBlank(verificationCode)) {
          return;
        }
        if (Util.isConnectInternet(this)) {
          // Checked only after the network test, so when offline the connection alert appears even
          // if the code is not numeric.
          if (!RegexPattern.isNumber(code_EditText.getText().toString())) {
            showAlertDialog("验证码必须是数字,且为6位");
            return;
          }
          // This progress dialog stays up until WXBindResult calls dismissDialog.
          showProgressDialog(this, "请稍等...");
          mPresenter.WXBind(unionid, userName, verificationCode);
        } else {
          showAlertDialog("抱歉当前无网络连接");
        }
        break;
      case R.id.wx_login_send_verification_code_bt: // 发送验证码
        if (RegexPattern.isPhone(phone)) {
          mPresenter.sendCode(phone);
          // With 60000 ms in total and 1000 ms steps, onTick runs about once a second. At 42500 ms
          // left the button reads 重新发送(42), because the division truncates. Each tick disables the
          // button again, and onFinish restores its clickable state, text, colour and background.
          timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
              send_code_Button.setText("重新发送(" + String.valueOf(millisUntilFinished / 1000) + ")");
              send_code_Button.setTextColor(getResources().getColor(R.color.bg_white));
              send_code_Button.setClickable(false);
              send_code_Button.setBackgroundResource(R.drawable.btn_verification_code_bg);
            }

            @Override
            public void onFinish() {
              send_code_Button.setClickable(true);
              send_code_Button.setText("发送验证码");
              send_code_Button.setTextColor(getResources().getColor(R.color.bg_FF4400));
              send_code_Button.setBackgroundResource(R.drawable.btn_send_verification_code);
            }
          }.start();
        } else {
          showAlertDialog("请输入正确的手机号码");
        }
        break;
    }
  }

  @Override
  public void sendResult(String result) {
    Util.print("发送验证码结果：" + result);
  }

  @Override
  public void WXBindResult(String result) {
    dismissDialog();
    Util.print("用户微信绑定结果：" + result);
    // Finishes the screen whatever the result string holds; the result is only printed.
    finish();
  }

  @Override
  public void setPresenter(WXLoginBindPhoneContract.Presenter presenter) {
    // Replaces the presenter that onCreate built.
    mPresenter = presenter;
  }

  @Override
  protected void onStop() {
    if (mPresenter != null) {
      // The presenter is stopped before the base class handles onStop.
      mPresenter.stop();
    }
    super.onStop();
  }
}
