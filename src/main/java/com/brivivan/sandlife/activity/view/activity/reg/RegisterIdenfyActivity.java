/*
 * Registration screen where the user asks for a verification code for a phone number passed in by
 * the caller, with an image code added when one is required, and then types the code. onCreate
 * binds views, creates a UserRegisterStep1Presenter and runs initBar, initView and getData in that
 * order. The intent extras are read last and decide whether the image-code row is shown. The send
 * button calls the presenter's sendCode, and its reply arrives in sendResult, which either starts
 * a 60-second countdown or reloads the image. The next button forwards the phone, the typed code
 * and isToSand to RegisterSetPwdActivity, and onStop stops the presenter.
 */
package com.brivivan.sandlife.activity.view.activity.reg;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.UserRegisterStep1Contract;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.presenter.UserRegisterStep1Presenter;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.RegexPattern;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyEditText;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

public class RegisterIdenfyActivity extends BaseActivity
    implements View.OnClickListener, UserRegisterStep1Contract.View {
  @BindView(R.id.tv_tel_phoneNum)
  MyTextView tv_tel_phoneNum;

  @BindView(R.id.register__identifynext_bt)
  MyButton register_identify_next_btn;

  @BindView(R.id.user_register_verification_code_ed)
  MyEditText verificationCode_EditText;

  @BindView(R.id.user_register_send_verification_code_bt)
  MyButton send_ver_code_Button;

  @BindView(R.id.user_register_iv_verification_code_ed)
  MyEditText user_register_iv_verification_code_ed;

  @BindView(R.id.ll_vercode)
  LinearLayout ll_vercode;

  @BindView(R.id.user_register_send_verification_code_iv)
  ImageView user_register_send_verification_code_iv;

  private PopupWindow popupWindow;
  private final int ID_SEND_VERIFICATION_CODE = R.id.user_register_send_verification_code_bt;
  private final int ID_TEL_PHONENUM = R.id.tv_tel_phoneNum;
  private final int ID_VERIFICATION_CODE = R.id.user_register_verification_code_ed;
  private final int ID_REGISTER_IDENTIFY_NEXT = R.id.register__identifynext_bt;
  /**
   * Assigned by MyCountDownTimer each time a send reply of "0" arrives.
   */
  private CountDownTimer timer;
  private UserRegisterStep1Contract.Presenter mPresenter;
  private String phoneNumber;
  /**
   * Read from the isVeryCode extra. When true, the image-code row is shown and sendCode also
   * carries the typed image code.
   */
  private boolean isVeryCode;
  /**
   * Passed on unchanged to RegisterSetPwdActivity. It stays 0 when the extra is absent.
   */
  private int isToSand = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register_idenfy);
    // Binding has to run before init, because initView and getData use the bound fields.
    ButterKnife.bind(RegisterIdenfyActivity.this);
    mPresenter = new UserRegisterStep1Presenter(this, this);
    init();
  }

  private void init() {
    initBar();
    initView();
    getData();
  }

  /** 初始化头部数据 */
  private void initBar() {
    Toolbar toolbar = getToolbar(this);
    toolbar.setCenterText("注册");
    toolbar.hideLine();
    // The back area only finishes this screen and starts no other one.
    toolbar
        .getLeftBackLL()
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                finish();
              }
            });
  }

  /** 初始化控件 */
  private void initView() {
    // These locals look up the same ids as the bound fields of the same names and hide them inside
    // this method. Every listener set here is this activity, so all these taps go to onClick.
    MyButton send_ver_code_Button =
        (MyButton) findViewById(R.id.user_register_send_verification_code_bt);
    MyTextView tv_tel_phoneNum = (MyTextView) findViewById(R.id.tv_tel_phoneNum);
    MyButton register_identify_next_btn = (MyButton) findViewById(R.id.register__identifynext_bt);
    send_ver_code_Button.setOnClickListener(this);
    tv_tel_phoneNum.setOnClickListener(this);
    register_identify_next_btn.setOnClickListener(this);

    user_register_send_verification_code_iv.setOnClickListener(this);

    this.register_identify_next_btn.setOnClickListener(this);
  }

  /** 需要接受启动activity传过来的数据 */
  private void getData() {
    // The phone number comes only from the regPhone extra, and nothing on this screen edits it.
    phoneNumber = getIntent().getStringExtra("regPhone");
    String imgCode = getIntent().getStringExtra("imgCode");
    isVeryCode = getIntent().getBooleanExtra("isVeryCode", false);
    // The image is loaded only when imgCode is not blank. Otherwise the ImageView keeps its layout
    // content until it is tapped.
    if (StringUtil.isNotBlank(imgCode)) {
      GlideUtil.loadClearCacheImage(user_register_send_verification_code_iv, imgCode);
    }
    if (getIntent().hasExtra("isToSand")) {
      isToSand = getIntent().getIntExtra("isToSand", 0);
    }
    // Called last because it needs the isVeryCode value read just above.
    onEditListener(isVeryCode);
  }

  private void onEditListener(boolean isVeryCode) {
    // Without an image code, the row is hidden and only the code field is wired to the next
    // button. With one, both fields are wired to the same button and each names the other with its
    // number: 5 for the code field and 3 for the image field.
    if (!isVeryCode) {
      ll_vercode.setVisibility(View.GONE);
      Util.setEditTextChangedListener(
          verificationCode_EditText,
          5,
          register_identify_next_btn,
          null,
          0,
          null,
          0,
          R.drawable.alert_btn_unclick_bg,
          R.drawable.btn_click_bg);
    } else {
      ll_vercode.setVisibility(View.VISIBLE);
      Util.setEditTextChangedListener(
          verificationCode_EditText,
          5,
          register_identify_next_btn,
          user_register_iv_verification_code_ed,
          3,
          null,
          0,
          R.drawable.alert_btn_unclick_bg,
          R.drawable.btn_click_bg);
      Util.setEditTextChangedListener(
          user_register_iv_verification_code_ed,
          3,
          register_identify_next_btn,
          verificationCode_EditText,
          5,
          null,
          0,
          R.drawable.alert_btn_unclick_bg,
          R.drawable.btn_click_bg);
    }
  }

  @Override
  public void onClick(View v) {
    // Taps that isClickable rejects return here, before any field is read.
    if (!isClickable()) {
      // 重复点击
      return;
    }
    // Both texts are read before the switch, so every case sees what is on screen at the moment of
    // the tap.
    final String verCodeStr = verificationCode_EditText.getText().toString();

    String iv_verCodeStr = user_register_iv_verification_code_ed.getText().toString();
    switch (v.getId()) {
      case R.id.register__identifynext_bt:
        // A blank phone number makes the next tap do nothing. Otherwise only RegexPattern.isNumber
        // decides whether the code is accepted.
        if (StringUtil.isNotBlank(phoneNumber)) {
          if (RegexPattern.isNumber(verCodeStr)) {
            Intent intent = new Intent(this, RegisterSetPwdActivity.class);
            intent.putExtra("phoneNum", phoneNumber);
            intent.putExtra("vercode", verCodeStr);
            intent.putExtra("isToSand", isToSand);
            startActivity(intent);
          } else {
            showAlertDialog("验证码必须是数字,且为6位");
          }
        }
        break;
      case R.id.tv_tel_phoneNum:
        showPhonePopWindow();
        break;
      case R.id.user_register_send_verification_code_bt:
        // The tap is reported before validation, so rejected attempts are counted as well.
        MyProtocol.UMaccount("获取验证码点击次数");
        if (RegexPattern.isPhone(phoneNumber)) {
          // In image-code mode, a blank image code stops here with a prompt. Otherwise sendCode
          // takes the image code as its second argument.
          if (isVeryCode) {
            if (StringUtil.isNotBlank(iv_verCodeStr)) {
              showProgressDialog();
              mPresenter.sendCode(phoneNumber, iv_verCodeStr);
            } else {
              showAlertDialog("请输入图形验证码");
              return;
            }
          } else {
            showProgressDialog();
            mPresenter.sendCode(phoneNumber);
          }
        } else {
          showAlertDialog("请输入正确的手机号码");
        }
        break;
      case R.id.user_register_send_verification_code_iv:
        // The image URL is built from Protocol.verCode_Url, the phone number and ".html". For
        // example, phone 123 gives verCode_Url + "123.html", and tapping the image reloads it.
        String verCode_Url = Protocol.verCode_Url + phoneNumber + ".html";
        GlideUtil.loadClearCacheImage(user_register_send_verification_code_iv, verCode_Url);
        break;
      default:
        break;
    }
  }

  /** 获取验证码倒计时 */
  private void MyCountDownTimer() {
    // Runs for 60 seconds with one tick per second. Each tick shows the whole seconds left (59000
    // ms gives 59) and keeps the send button unclickable until onFinish restores its text, colour,
    // background and clickability.
    timer =
        new CountDownTimer(60000, 1000) {
          @Override
          public void onTick(long millisUntilFinished) {
            send_ver_code_Button.setText("重新发送(" + (millisUntilFinished / 1000) + ")");
            send_ver_code_Button.setTextColor(getResources().getColor(R.color.bg_FF999999));
            send_ver_code_Button.setClickable(false);
            send_ver_code_Button.setBackgroundResource(R.drawable.send_code_cx_bg);
          }

          @Override
          public void onFinish() {
            send_ver_code_Button.setClickable(true);
            send_ver_code_Button.setText("获取验证码");
            send_ver_code_Button.setTextColor(getResources().getColor(R.color.bg_FFFF3165));
            send_ver_code_Button.setBackgroundResource(R.drawable.send_code_bg);
          }
        }.start();
  }

  /**
   * 拨打客服电话弹窗
   */
  private void showPhonePopWindow() {
    // The popup is built only when none exists, so taps while it is showing do nothing.
    if (popupWindow == null) {
      View view = View.inflate(this, R.layout.layout_call_phone, null);
      MyTextView tv_cancel = (MyTextView) view.findViewById(R.id.tv_cancel);
      MyTextView tv_call = (MyTextView) view.findViewById(R.id.tv_call);
      LinearLayout phone_layout = (LinearLayout) view.findViewById(R.id.phone_layout);
      tv_call.setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  Uri data = Uri.parse("tel:" + Protocol.CustomerService);
                  Intent intent = new Intent(Intent.ACTION_DIAL, data);
                  startActivity(intent);
                  // Dialing, cancelling and the dismiss listener all null the field, so the next
                  // tap on the phone number builds a fresh popup.
                  popupWindow.dismiss();
                  popupWindow = null;
                }
              });
      tv_cancel.setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  popupWindow.dismiss();
                  popupWindow = null;
                }
              });
      popupWindow =
              new PopupWindow(
                      view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
      popupWindow.setBackgroundDrawable(new BitmapDrawable()); // 设置一个空的背景
      // Focusable lets the popup take key events while it shows, and touches outside it do not
      // close it.
      popupWindow.setFocusable(true);
      popupWindow.setOutsideTouchable(false);
      popupWindow.setOnDismissListener(
              new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                  popupWindow = null;
                }
              });
      popupWindow.showAtLocation(phone_layout, Gravity.CENTER, 0, 0);
    }
  }

  @Override
  public void sendResult(String result) {
    Util.print("用户注册发送验证码结果：" + result);
    // A reply of "0" starts the countdown. Any other reply leaves the send button usable and, in
    // image-code mode, reloads the image from the same URL as a tap on it.
    if (result.equals("0")) {
      MyCountDownTimer();
    } else {
      if (isVeryCode) {
        String verCode_Url = Protocol.verCode_Url + phoneNumber + ".html";
        GlideUtil.loadClearCacheImage(user_register_send_verification_code_iv, verCode_Url);
      }
    }
  }

  @Override
  public void registerResult(UserLoginResultPo userLoginResult) {}

  @Override
  public void setPresenter(UserRegisterStep1Contract.Presenter presenter) {
    this.mPresenter = presenter;
  }

  @Override
  protected void onStop() {
    // Stops the presenter before the superclass handles onStop. The null check covers a null
    // passed to setPresenter.
    if (mPresenter != null) {
      mPresenter.stop();
    }
    super.onStop();
  }
}
