/*
 * The first registration step takes a phone number and two agreement ticks, then makes two server
 * requests in a row. Every tap goes through onClick. next() checks its conditions in a fixed order
 * and shows the message for the first one that fails; only when all pass does it ask the presenter
 * whether the number exists. The presenter answers through userisexistsResult, which may start the
 * image-code question, and isVeryCodeResult opens the next screen. The two callbacks share the
 * phoneNumber field that next() stored.
 */
package com.brivivan.sandlife.activity.view.activity.reg;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.UserRegisterStep1Contract;
import com.brivivan.sandlife.activity.presenter.UserRegisterStep1Presenter;
import com.brivivan.sandlife.activity.util.RegexPattern;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyEditText;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

/**
 * 注册第一步：输入手机号并同意两份协议。The number is checked at the server (not yet registered),
 * then asked whether an image code is needed; RegisterIdenfyActivity follows with regPhone,
 * isVeryCode and imgCode.
 */
public class UserRegisterStep1Activity extends BaseActivity implements View.OnClickListener,
        UserRegisterStep1Contract.RegisterView {

    @BindView(R.id.user_register_phone_number_ed)
    MyEditText phoneNumber_EditText;
    @BindView(R.id.user_register_click_identify_bt)
    MyButton click_identify_Button;
    @BindView(R.id.user_register_agreement_iv)
    ImageView register_agree_ImageView;
    @BindView(R.id.user_register_agreement_tv)
    TextView user_register_agreement_tv;
    @BindView(R.id.user_register_agreement_iv2)
    ImageView register_agree_ImageView2;
    @BindView(R.id.user_register_agreement_tv2)
    TextView user_register_agreement_tv2;
    @BindView(R.id.iv_regsiter_phoneNum_delete)
    ImageView iv_register_phoneNum_delete;

    /**
     * The type sent with api5.passport.veryCode for registration; login sends "1" and the SMS-code
     * login "2".
     */
    private static final String VERY_CODE_TYPE_REGISTER = "3";

    private UserRegisterStep1Contract.RegisterPresenter mRegisterPresenter;
    /**
     * Ticked state of the service agreement icon; it starts false, so the user has to tick it
     * before next() lets the request go.
     */
    private boolean isAgree = false;
    /**
     * Ticked state of the privacy policy icon, which starts unticked in the same way.
     */
    private boolean isAgree2 = false;
    /**
     * The number as it was at the last tap, so the replies lead on with the number that was checked.
     */
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register_step1);
        ButterKnife.bind(this);
        mRegisterPresenter = new UserRegisterStep1Presenter(this, this);
        initBar();
        initView();
    }

    private void initBar() {
        Toolbar toolbar = getToolbar(this);
        toolbar.setCenterText("注册");
        toolbar.hideLine();
    }

    private void initView() {
        click_identify_Button.setOnClickListener(this);
        register_agree_ImageView.setOnClickListener(this);
        register_agree_ImageView2.setOnClickListener(this);
        user_register_agreement_tv.setOnClickListener(this);
        user_register_agreement_tv2.setOnClickListener(this);
        iv_register_phoneNum_delete.setOnClickListener(this);
        // Draws both icons unticked to match the starting flags.
        setAgreeImage(register_agree_ImageView, isAgree);
        setAgreeImage(register_agree_ImageView2, isAgree2);
        phoneNumber_EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // The delete icon's parent is shown only while the field holds text, so the whole
            // container around the icon appears and disappears together.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ((View) iv_register_phoneNum_delete.getParent()).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setAgreeImage(ImageView imageView, boolean agree) {
        // The icon is drawn as the view's background, not as its image source.
        imageView.setBackgroundResource(agree ? R.mipmap.free_pwd_agree : R.mipmap.free_pwd_dissagree);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_register_click_identify_bt:
                next();
                break;
            case R.id.user_register_agreement_iv:
                // Each tap flips the flag and redraws the icon, so two taps bring it back to
                // unticked.
                isAgree = !isAgree;
                setAgreeImage(register_agree_ImageView, isAgree);
                break;
            case R.id.user_register_agreement_iv2:
                isAgree2 = !isAgree2;
                setAgreeImage(register_agree_ImageView2, isAgree2);
                break;
            case R.id.user_register_agreement_tv:
                AgreementActivity.actionStart(this, Protocol.weburl_service, "用户服务协议");
                break;
            case R.id.user_register_agreement_tv2:
                AgreementActivity.actionStart(this, Protocol.weburl_privacy, "隐私政策");
                break;
            case R.id.iv_regsiter_phoneNum_delete:
                // Clearing the text fires the text watcher, which then hides the delete icon's
                // container.
                phoneNumber_EditText.setText("");
                break;
        }
    }

    private void next() {
        if (!isClickable()) {
            return;
        }
        // Trimmed before the checks, so " 13812345678 " is checked and sent as "13812345678".
        phoneNumber = phoneNumber_EditText.getText().toString().trim();
        if (StringUtil.isBlank(phoneNumber)) {
            showAlertDialog("请输入手机号码");
            return;
        }
        if (!RegexPattern.isPhone(phoneNumber)) {
            showAlertDialog("请输入正确的手机号码");
            return;
        }
        // Both ticks are needed. A valid number with only the service agreement ticked stops here
        // with the agreement message, not at a later check.
        if (!isAgree || !isAgree2) {
            showAlertDialog("请阅读并同意《用户服务协议》和《隐私政策》");
            return;
        }
        // The network check comes after the input checks, so input errors are reported even when
        // the phone is offline.
        if (Util.isNotConnectInternet(this)) {
            showAlertDialog("抱歉当前无网络连接");
            return;
        }
        MyProtocol.hideKeyBoard(phoneNumber_EditText);
        showProgressDialog();
        // The answer comes back in userisexistsResult.
        mRegisterPresenter.userisexists(phoneNumber);
    }

    /**
     * "0000": the number is free, so the image-code question follows; "0001": it is registered
     * already.
     */
    @Override
    public void userisexistsResult(String flag) {
        // Written with the constant first, so a null flag does not throw. Null and every value
        // other than "0000" get the already-registered message.
        if ("0000".equals(flag)) {
            // A progress dialog is shown again for the second request, which carries the number
            // stored by next().
            showProgressDialog();
            mRegisterPresenter.isVeryCode(phoneNumber, VERY_CODE_TYPE_REGISTER);
        } else {
            showAlertDialog("该手机号已注册，请直接登录");
        }
    }

    @Override
    public void isVeryCodeResult(boolean isVeryCode, String imgCode) {
        // The next screen receives the checked number and the presenter's two answers under these
        // three extra keys.
        Intent intent = new Intent(this, RegisterIdenfyActivity.class);
        intent.putExtra("regPhone", phoneNumber);
        intent.putExtra("isVeryCode", isVeryCode);
        intent.putExtra("imgCode", imgCode);
        startActivity(intent);
    }
}
