/*
 * Login step that takes a phone number, checks it and asks the register presenter whether an image
 * code is required, then opens SendMessageActivity with the answer. onCreate binds the views and
 * builds the presenter with this activity as its view. It then wires the toolbar, the click
 * handlers and the text watchers, in that order. The next button sends the request through
 * isVeryCode, and the presenter's reply arrives in isVeryCodeResult. That callback forwards the
 * number read at the last click, together with the flag and the image URL.
 */
package com.brivivan.sandlife.activity.view.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.SendMessageContract;
import com.brivivan.sandlife.activity.contract.UserRegisterStep1Contract;
import com.brivivan.sandlife.activity.presenter.UserRegisterStep1Presenter;
import com.brivivan.sandlife.activity.util.RegexPattern;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.reg.UserRegisterStep1Activity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

public class SMSCodeActivity extends BaseActivity implements View.OnClickListener, UserRegisterStep1Contract.RegisterView {


    @BindView(R.id.SMS_code_login_mobile_ed)
    EditText SMS_code_login_mobile_ed;//手机号
    @BindView(R.id.iv_mobile_delete)
    ImageView iv_mobile_delete;
    @BindView(R.id.tv_mobile_login)
    MyTextView tv_mobile_login;///返回登录
    @BindView(R.id.tv_user_register)
    MyTextView tv_user_register;///会员注册

    /**
     * Set from the field on every click and read later by isVeryCodeResult, so it holds the number
     * as of the latest click.
     */
    private String phoneNumber;
    @BindView(R.id.next_bt)
    MyButton next_bt;
    private SendMessageContract.Presenter mPresenter;

    private UserRegisterStep1Contract.RegisterPresenter mRegisterPresenter;//判断相关用户信息的接口

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smscode);
        ButterKnife.bind(this);
        // Created before init so the presenter exists by the time the next button can call it.
        mRegisterPresenter = new UserRegisterStep1Presenter(this, this);

        init();
    }

    private void init() {
        initToolBar();
        initClick();
        // Needs the views bound by ButterKnife.bind, since both listeners use the bound fields.
        onEditListener();
    }

    private void initToolBar() {
        Toolbar toolbar = getToolbar(this);
        toolbar.setCenterText("用户登录");
        toolbar.setLeftImage(R.mipmap.btn_gb_n);
        toolbar.hideLine();
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initClick() {

        next_bt.setOnClickListener(this);
        iv_mobile_delete.setOnClickListener(this);
        tv_mobile_login.setOnClickListener(this);
        tv_user_register.setOnClickListener(this);
    }

    private void onEditListener() {

        //手机号
        Util.setEditTextChangedListener(SMS_code_login_mobile_ed, 10, next_bt,
                null, 0, null, 0,
                R.drawable.alert_btn_unclick_bg, R.drawable.btn_click_bg);
        // Util's shared helper above receives the phone field, the next button and two button
        // backgrounds; this extra watcher on the same field only toggles the clear icon.
        SMS_code_login_mobile_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Shows or hides the icon's parent container rather than the icon, so the whole
                // clear area appears only while the field has text.
                if (SMS_code_login_mobile_ed.length() > 0) {
                    ((View) iv_mobile_delete.getParent()).setVisibility(View.VISIBLE);
                } else {
                    ((View) iv_mobile_delete.getParent()).setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Read before the switch, so every click, including the clear icon and the links,
        // refreshes phoneNumber.
        phoneNumber = SMS_code_login_mobile_ed.getText().toString(); //获取当前输入的手机号
        switch (v.getId()) {

            case R.id.iv_mobile_delete:///清空手机号
                SMS_code_login_mobile_ed.setText("");
                break;

            case R.id.next_bt:
                // A blank number does nothing and shows no message; a non-blank number that fails
                // RegexPattern.isPhone shows an alert and sends nothing.
                if (StringUtil.isNotBlank(phoneNumber)) {

                    if (RegexPattern.isPhone(phoneNumber)) {
                        showProgressDialog();
                        mRegisterPresenter.isVeryCode(phoneNumber, "2");
                    } else {
                        showAlertDialog("手机号格式有误");
                    }
                }
                break;

            case R.id.tv_mobile_login://返回登陆
                // Going back to login finishes this screen, while the register link below leaves
                // it on the back stack.
                Intent intent = new Intent(this, UserLoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_user_register:///会员注册
                Intent regIntent = new Intent(this, UserRegisterStep1Activity.class);
                startActivity(regIntent);
                break;
        }
    }

    /**
     * Left empty: this screen acts only on the image-code reply.
     */
    @Override
    public void userisexistsResult(String result) {

    }

    @Override
    public void isVeryCodeResult(boolean isVeryCode, String imgCode) {

        // The extra keys must match those SendMessageActivity.getData reads: "regPhone",
        // "isVeryCode" and "imgCode".
        Intent intent = new Intent(this, SendMessageActivity.class);
        intent.putExtra("regPhone", phoneNumber);
        intent.putExtra("isVeryCode", isVeryCode);
        intent.putExtra("imgCode", imgCode);
        startActivity(intent);
    }

}
