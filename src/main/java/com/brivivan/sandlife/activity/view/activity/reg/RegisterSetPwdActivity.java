/*
 * Registration screen where the user sets and confirms a password for the phone number and code
 * handed over by the previous screen. onCreate binds views, creates a UserRegisterStep1Presenter
 * and runs initBar, initClick, onEditListener and getData in that order. The complete button
 * checks the carried phone and code, then the password rule, then that both fields match, before
 * calling the presenter's register. Success arrives in registerResult, which stores the user name
 * and opens UserRegistStep3Activity. Each password field has its own show/hide toggle and clear
 * icon, and onStop stops the presenter.
 */
package com.brivivan.sandlife.activity.view.activity.reg;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.contract.UserRegisterStep1Contract;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.presenter.UserRegisterStep1Presenter;
import com.brivivan.sandlife.activity.util.RegexPattern;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyEditText;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

public class RegisterSetPwdActivity extends BaseActivity implements View.OnClickListener, UserRegisterStep1Contract.View {
    @BindView(R.id.user_regsiter_password_ed)
    MyEditText user_regsiter_password_ed;

    @BindView(R.id.user_regsiter_again_pwd_et)
    MyEditText user_regsiter_again_pwd_et;

    @BindView(R.id.user_register_complete_bt)
    MyButton user_register_complete_bt;

    @BindView(R.id.iv_regsiter_pwd_delete)
    ImageView iv_regsiter_pwd_delete;

    @BindView(R.id.iv_register_pwd_switch)
    ImageView iv_register_pwd_switch;

    @BindView(R.id.iv_user_regsiter_again_pwd_delete)
    ImageView iv_user_regsiter_again_pwd_delete;

    @BindView(R.id.iv_user_regsiter_again_pwd_switch)
    ImageView iv_user_regsiter_again_pwd_switch;

    /**
     * Filled by getData from the phoneNum and vercode extras. The complete button does nothing
     * while either one is blank or malformed.
     */
    private String phoneNum;
    private String vercode;
    private String imgCode;
    /** One flag per eye toggle: true while its password field is masked. */
    private boolean pwdMasked = true;
    private boolean againPwdMasked = true;
    private UserRegisterStep1Contract.Presenter mPresenter;
    /**
     * Passed through from the previous screen and sent unchanged with register. It stays 0 when
     * the extra is absent.
     */
    private int isToSand = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_set_pwd);
        ButterKnife.bind(this);
        mPresenter=new UserRegisterStep1Presenter(this,this);
        init();
    }

    public void init() {
        initBar();
        initClick();
        onEditListener();
        getData();
    }

    private void initBar() {
        Toolbar toolbar = BaseActivity.getToolbar(this);
        toolbar.setCenterText("注册");
        toolbar.hideLine();
        // The skip action hides the keyboard on both fields, then opens SlidingActivity with
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT and finishes this screen without registering.
        toolbar.getRightView("跳过").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyProtocol.hideKeyBoard(user_regsiter_password_ed);
                MyProtocol.hideKeyBoard(user_regsiter_again_pwd_et);
                Intent intent = new Intent(myActivity, SlidingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 点击事件监听
     */
    public void initClick() {
        // Both fields are wired symmetrically with the same number 7, the complete button and the
        // two background drawables, and each names the other as its partner field.
        Util.setEditTextChangedListener(user_regsiter_password_ed, 7, user_register_complete_bt, user_regsiter_again_pwd_et, 7, null, 0, R.drawable.alert_btn_unclick_bg, R.drawable.btn_click_bg);
        Util.setEditTextChangedListener(user_regsiter_again_pwd_et, 7, user_register_complete_bt, user_regsiter_password_ed, 7, null, 0, R.drawable.alert_btn_unclick_bg, R.drawable.btn_click_bg);
        iv_regsiter_pwd_delete.setOnClickListener(this);
        iv_register_pwd_switch.setOnClickListener(this);
        iv_user_regsiter_again_pwd_delete.setOnClickListener(this);
        iv_user_regsiter_again_pwd_switch.setOnClickListener(this);
        user_register_complete_bt.setOnClickListener(this);
    }

    /**
     * 跳转过来的时候需要获取手机号,验证码信息
     */
    private void getData() {
        phoneNum = getIntent().getStringExtra("phoneNum");
        vercode = getIntent().getStringExtra("vercode");
        // Read only when present, so the field keeps its default of 0 otherwise.
        if (getIntent().hasExtra("isToSand")) {
            isToSand = getIntent().getIntExtra("isToSand", 0);
        }
    }

    /**
     * 输入框监听器
     */
    private void onEditListener() {
        // Shows the parent of the clear icon while the field holds any text and hides it when
        // empty. This includes right after the clear icon sets the text to the empty string.
        user_regsiter_password_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (user_regsiter_password_ed.length() > 0) {
                    ((View) iv_regsiter_pwd_delete.getParent()).setVisibility(View.VISIBLE);
                } else {
                    ((View) iv_regsiter_pwd_delete.getParent()).setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The confirmation field follows the same rule with its own clear icon.
        user_regsiter_again_pwd_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (user_regsiter_again_pwd_et.length() > 0) {
                    ((View) iv_user_regsiter_again_pwd_delete.getParent()).setVisibility(View.VISIBLE);
                } else {
                    ((View) iv_user_regsiter_again_pwd_delete.getParent()).setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (!isClickable()) {
            // 重复点击
            return;
        }
        // Both texts are read before the switch, so the complete case compares exactly what is on
        // screen at the tap.
        final String pwdStr = user_regsiter_password_ed.getText().toString();
        final String again_pwdStr = user_regsiter_again_pwd_et.getText().toString();
        switch (v.getId()) {
            case R.id.iv_register_pwd_switch:
                // pwdMasked true means the password is currently masked, so this shows it in
                // plain text.
                if (pwdMasked) {
                    user_regsiter_password_ed.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_register_pwd_switch.setImageResource(R.mipmap.eyes_blink);
                    ((TextView) findViewById(R.id.tv_register_pwd_switch)).setText("隐藏");
                } else {
                    user_regsiter_password_ed.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_register_pwd_switch.setImageResource(R.mipmap.eyes_closed);
                    ((TextView) findViewById(R.id.tv_register_pwd_switch)).setText("显示");
                }
                // The flag is flipped after the branch, so it always describes the state just
                // applied. Starting from true, the first tap shows the text and sets the flag to
                // false.
                pwdMasked = !pwdMasked;
                break;
            case R.id.iv_regsiter_pwd_delete:
                user_regsiter_password_ed.setText("");
                break;
            case R.id.iv_user_regsiter_again_pwd_delete:
                user_regsiter_again_pwd_et.setText("");
                break;
            case R.id.iv_user_regsiter_again_pwd_switch:
                // Same toggle for the confirmation field, kept on its own flag so the two fields
                // are masked independently.
                if (againPwdMasked) {
                    user_regsiter_again_pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_user_regsiter_again_pwd_switch.setImageResource(R.mipmap.eyes_blink);
                    ((TextView) findViewById(R.id.tv_user_regsiter_again_pwd_switch)).setText("隐藏");
                } else {
                    user_regsiter_again_pwd_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_user_regsiter_again_pwd_switch.setImageResource(R.mipmap.eyes_closed);
                    ((TextView) findViewById(R.id.tv_user_regsiter_again_pwd_switch)).setText("显示");
                }
                againPwdMasked = !againPwdMasked;
                break;
            case R.id.user_register_complete_bt:
                // The tap is reported before validation, so rejected attempts are counted too.
                MyProtocol.UMaccount("注册界面完成点击次数");
                // All four checks must pass. If any fails, for example a blank vercode extra, no
                // message is shown and the tap ends silently.
                if (StringUtil.isNotBlank(phoneNum) && StringUtil.isNotBlank(vercode) && RegexPattern.isNumber(vercode) && RegexPattern.isPhone(phoneNum)) {
                    // The rule is checked before equality, so a password that breaks the rule gets
                    // the rule message even when both fields match.
                    if (RegexPattern.isUserPwd(pwdStr)) {
                        if (pwdStr.equals(again_pwdStr)) {
                            // The progress dialog opened here is closed by dismissDialog in
                            // registerResult.
                            showProgressDialog();
                            mPresenter.register(phoneNum, pwdStr, vercode, isToSand);
                        } else {
                            showAlertDialog(myActivity, "请输入相同的密码");
                        }
                    } else {
                        showAlertDialog(myActivity, getResources().getString(R.string.user_pwd_rule));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void sendResult(String result) {

    }

    @Override
    public void registerResult(UserLoginResultPo userLoginResult) {
        // The stored name is taken from getCurrentUser, not from the userLoginResult argument.
        savePerference("UserName", getCurrentUser().getUname());
        Intent intent = new Intent(this, UserRegistStep3Activity.class);
        intent.putExtra("regPhone", phoneNum);
        startActivity(intent);
        // Closes the progress dialog opened by the complete button before this screen finishes.
        dismissDialog();
        finish();
    }

    @Override
    public void setPresenter(UserRegisterStep1Contract.Presenter presenter) {
        this.mPresenter=presenter;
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
