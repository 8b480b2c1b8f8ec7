/*
 * Before the login password, pay password or mobile number is changed, the user proves they hold
 * the current number with an SMS code. onCreate reads codeType, finds the views and takes the
 * current user's mobile, showing it masked while keeping the full number in mobile for the SMS
 * request and the next screen. A send tap asks the presenter for a code, and the presenter's
 * sendResult starts a sixty-second lockout on the button. A next tap checks the typed code and
 * hands over to the change screen. onDestroy cancels the timer and stops the presenter.
 */
package com.brivivan.sandlife.activity.view.activity.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.AccountMessageCodeContract;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.presenter.AccountMessageCodePresenter;
import com.brivivan.sandlife.activity.util.RegexPattern;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyButton;

/**
 * Confirms the account holder by an SMS code sent to the current mobile number before a change.
 * "codeType" picks the change: 1 login password, 2 pay password, 3 mobile number; the code entered
 * here goes on to AccountChangeInfoActivity with the same codeType and the current number.
 */
public class AccountMessageCodeActivity extends BaseActivity implements View.OnClickListener,
        AccountMessageCodeContract.View {

    private final int ID_SEND = R.id.account_message_code_send_bt;
    private final int ID_NEXT = R.id.account_message_code_next_bt;

    private AccountMessageCodeContract.Presenter mPresenter;
    private TextView mobile_TextView;
    private EditText code_EditText;
    private MyButton send_Button;
    private CountDownTimer timer;
    private int codeType;
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_message_code);
        mPresenter = new AccountMessageCodePresenter(this);
        // With no extra the value is 1, which gives the login-password title and business code
        // 1015.
        codeType = getIntent().getIntExtra("codeType", 1);
        mobile_TextView = (TextView) findViewById(R.id.account_message_code_mobile_tv);
        code_EditText = (EditText) findViewById(R.id.account_message_code_ed);
        send_Button = (MyButton) findViewById(ID_SEND);
        send_Button.setOnClickListener(this);
        findViewById(ID_NEXT).setOnClickListener(this);
        initBar();
        UserLoginResultPo user = getCurrentUser();
        // With no current user, mobile stays null and the send branch stops at its blank check.
        if (user != null) {
            mobile = user.getMobile();
            mobile_TextView.setText(maskMobile(mobile));
        }
    }

    private void initBar() {
        String title;
        switch (codeType) {
            case 2:
                title = "支付密码修改";
                break;
            case 3:
                title = "手机号码修改";
                break;
            default:
                title = "登录密码修改";
                break;
        }
        getToolbar(this).setCenterText(title);
    }

    /**
     * "13812345678" is shown as "138****5678"; anything that is not 11 characters is shown as it is.
     */
    static String maskMobile(String mobile) {
        // Only an 11-character number is masked. "1381234567" has ten characters and is returned
        // unchanged.
        if (StringUtil.isNotBlank(mobile) && mobile.length() == 11) {
            return mobile.substring(0, 3) + "****" + mobile.substring(7);
        }
        return mobile;
    }

    /**
     * The SMS business code of each change, as the app sends it elsewhere for the same business:
     * 1015 login password, 1017 pay password, 1021 mobile number.
     */
    static String smsCodeOf(int codeType) {
        // Any value other than 2 or 3, including the default 1, falls through to 1015.
        switch (codeType) {
            case 2:
                return "1017";
            case 3:
                return "1021";
            default:
                return "1015";
        }
    }

    @Override
    public void onClick(View v) {
        if (!isClickable()) {
            return;
        }
        // Taps are ignored while isNotLogin() reports true, before either button's branch runs.
        if (isNotLogin()) {
            return;
        }
        switch (v.getId()) {
            case ID_SEND:
                if (StringUtil.isBlank(mobile)) {
                    showAlertDialog("未获取到手机号码");
                    return;
                }
                showProgressDialog();
                // Sends the full, unmasked number, the business code for the codeType and the two
                // remaining arguments as given.
                mPresenter.getSmsCode(mobile, smsCodeOf(codeType), "01", getCode());
                break;
            case ID_NEXT:
                String code = code_EditText.getText().toString().trim();
                // The code is checked only against RegexPattern.isNumber; it is first checked at
                // the server on a later screen, through the extra it is passed on in.
                if (!RegexPattern.isNumber(code)) {
                    showAlertDialog("请输入正确的短信验证码");
                    return;
                }
                Intent intent = new Intent(this, AccountChangeInfoActivity.class);
                intent.putExtra("codeType", codeType);
                intent.putExtra("code", code);
                intent.putExtra("mobile", mobile);
                startActivity(intent);
                // This screen closes, so going back from the change screen does not return to it.
                finish();
                break;
        }
    }

    @Override
    public void sendResult(String result) {
        // Sixty seconds before the code can be asked for again.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, by integer division: 45,300 ms remaining shows "重新发送(45)".
                // Each tick also keeps the button unclickable, so no second request starts during
                // the countdown.
                send_Button.setText("重新发送(" + millisUntilFinished / 1000 + ")");
                send_Button.setClickable(false);
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button text is restored and the button can be
                // tapped again.
                send_Button.setText("获取验证码");
                send_Button.setClickable(true);
            }
        }.start();
    }

    @Override
    public void setPresenter(AccountMessageCodeContract.Presenter presenter) {
        // Replaces the presenter made in onCreate; onDestroy stops whichever presenter is held
        // last.
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // timer is null if no code was ever requested. Cancelling it keeps its callbacks from
        // touching the button after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        // The presenter is stopped before the superclass tears the activity down.
        mPresenter.stop();
        super.onDestroy();
    }
}
