/*
 * Second login step: shows the masked phone number passed from SMSCodeActivity and lets the user
 * request an SMS code, which may first require an image code. It signs the user in once a
 * six-digit code is entered. onCreate creates the presenter with this activity as both send and
 * identify view, then init reads the intent and wires the listeners. The presenter answers a send
 * through the SendCodeResult overloads, which start the 60-second resend countdown or toggle the
 * image-code panel. It answers a code check through IdentifyResult. The isVeryCode flag, the
 * imgCode URL and phoneNumber are shared by these callbacks and the click handler.
 */
package com.brivivan.sandlife.activity.view.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.SendMessageContract;
import com.brivivan.sandlife.activity.model.data.local.UserLoginResultBiz;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.presenter.SendMessagePresenter;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.RegexPattern;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyEditText;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

public class SendMessageActivity extends BaseActivity implements View.OnClickListener, SendMessageContract.SendView, SendMessageContract.IdentifyView {

    @BindView(R.id.ll_imgCode)
    LinearLayout ll_imgCode;
    @BindView(R.id.user_mobile_sendmessage_code_ed)
    MyEditText user_mobile_sendmessage_code_ed;
    @BindView(R.id.user_mobile_login_verification_code_iv)
    ImageView user_mobile_login_verification_code_iv;
    @BindView(R.id.user_register_verification_code_ed)
    MyEditText user_register_verification_code_ed;//登录
    @BindView(R.id.user_send_verification_code_bt)
    MyButton user_send_verification_code_bt;
    @BindView(R.id.send_message_mobile)
    MyTextView send_message_mobile;

    private String phoneNumber;

    /**
     * Starts from the intent and is changed later by SendCodeResult; onClick requires an image
     * code while it is true.
     */
    private boolean isVeryCode;
    /**
     * Image URL from the intent; it is read only when isVeryCode starts true, and reloaded when a
     * send reply carries neither known code.
     */
    private String imgCode;

    private CountDownTimer timer;
    private SendMessageContract.Presenter mPresenter;
    private UserLoginResultBiz userLoginResultBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message);
        ButterKnife.bind(this);

        mPresenter = new SendMessagePresenter(this, this, this);
        userLoginResultBiz = new UserLoginResultBiz(this);

        init();
    }

    private void init() {
        initTool();
        initClick();
        getData();
    }

    private void initTool() {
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
        user_send_verification_code_bt.setOnClickListener(this);
        user_mobile_login_verification_code_iv.setOnClickListener(this);

    }


    private void getData() {

        phoneNumber = getIntent().getStringExtra("regPhone");
        isVeryCode = getIntent().getBooleanExtra("isVeryCode", false);
        // isVeryCode has to be read before onEditListener, which decides the image-code panel from
        // it.
        onEditListener(isVeryCode);

        //给send_message_mobile设置值
        if (StringUtil.isNotBlank(phoneNumber)) {
            // Keeps the first three digits and appends a fixed eight asterisks, e.g. "13912345678"
            // becomes "139********".
            String phone = phoneNumber.substring(0, 3);
            send_message_mobile.setText(phone + "********");
        }
    }

    /**
     * 监听输入框与刷新图形验证码
     *
     * @param isVeryCode 是否需要图形验证码
     */
    private void onEditListener(boolean isVeryCode) {

        // When shown, the panel loads the image URL that SMSCodeActivity passed as "imgCode";
        // every image load here goes through GlideUtil.loadClearCacheImage.
        if (!isVeryCode) {
            ll_imgCode.setVisibility(View.GONE);
        } else {
            ll_imgCode.setVisibility(View.VISIBLE);
            imgCode = getIntent().getStringExtra("imgCode");
            if (StringUtil.isNotBlank(imgCode)) {
                //加载普通图片
                GlideUtil.loadClearCacheImage(user_mobile_login_verification_code_iv, imgCode);
            }
        }

        user_register_verification_code_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Fires on each edit that leaves exactly six characters, so typing "123456"
                // submits at once, and deleting then retyping a digit submits again; the value is
                // kept in the verCode field.
                if (user_register_verification_code_ed.length() == 6) {
                    verCode = user_register_verification_code_ed.getText().toString();
                    if (StringUtil.isNotBlank(verCode)) {
                        // Six characters that are not all digits show an alert and send nothing.
                        if (RegexPattern.isNumber(verCode)) {
                            showProgressDialog();
                            mPresenter.Identify(phoneNumber, verCode);
                        } else {
                            showAlertDialog("验证码必须是数字,且为6位");
                        }

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        user_register_verification_code_ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // All five keyboard actions are treated alike; unlike the watcher, this path trims
                // the text and accepts any length.
                if (actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_SEND) {
                    String verCode = user_register_verification_code_ed.getText().toString().trim();
                    if (StringUtil.isNotBlank(verCode)) {
                        if (RegexPattern.isNumber(verCode)) {
                            showProgressDialog();
                            mPresenter.Identify(phoneNumber, verCode);
                        } else {
                            showAlertDialog("验证码必须是数字,且为6位");
                        }

                    } else {
                        // An empty field closes the screen after hiding the keyboard.
                        Util.hidKeyboard(myActivity);
                        finish();
                    }
                    // Returning true consumes the listed actions; any other action falls through
                    // to default handling.
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * 验证码
     */
    private String verCode;

    @Override
    public void onClick(View v) {
        // Clicks are ignored whenever BaseActivity's isClickable returns false.
        if (!isClickable()) {
            return;
        }

        String vImageCode = user_mobile_sendmessage_code_ed.getText().toString();//获取当前输入框的图片验证码
        switch (v.getId()) {
            case R.id.user_send_verification_code_bt://重新获取验证码
                MyProtocol.UMaccount("获取验证码点击次数");
                // A blank number does nothing; an invalid one shows an alert and returns.
                if (StringUtil.isNotBlank(phoneNumber)) {
                    if (!RegexPattern.isPhone(phoneNumber)) {
                        showAlertDialog("请输入正确的手机号码");
                        return;
                    }

                    if (isVeryCode) {
                        if (StringUtil.isNotBlank(vImageCode)) {
                            mPresenter.SendCode(phoneNumber, vImageCode);
                        } else {
                            showAlertDialog("请输入图形验证码");
                        }

                    } else {
                        // When no image code is required, an empty string is sent in its place.
                        mPresenter.SendCode(phoneNumber, "");
                    }
                }
                break;

            case R.id.user_mobile_login_verification_code_iv://获取图形验证码
                //刷新验证码
                String imgcodeUrl = Protocol.Message_verCode_Url + phoneNumber + ".html";
                GlideUtil.loadClearCacheImage(user_mobile_login_verification_code_iv, imgcodeUrl);
                break;
        }
    }

    private void MyCountDownTimer() {
        // Runs 60000 ms with a tick every 1000 ms; each tick writes the whole seconds left into
        // the label, e.g. 42500 ms shows 42.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                user_send_verification_code_bt.setText("重新发送(" + millisUntilFinished / 1000 + ")");
                user_send_verification_code_bt.setTextColor(getResources().getColor(R.color.bg_FF999999));
                // The button stays unclickable for the whole countdown and becomes clickable again
                // only in onFinish.
                user_send_verification_code_bt.setClickable(false);
                user_send_verification_code_bt.setBackgroundResource(R.drawable.send_code_cx_bg);
            }

            @Override
            public void onFinish() {
                // Drops the timer reference before restoring the button's text, colour and
                // background to the send state.
                cancelTimer();
                user_send_verification_code_bt.setClickable(true);
                user_send_verification_code_bt.setText("获取验证码");
                user_send_verification_code_bt.setTextColor(getResources().getColor(R.color.bg_FFFF3165));
                user_send_verification_code_bt.setBackgroundResource(R.drawable.send_code_bg);
            }
        }.start();
    }

    private void cancelTimer() {
        // Does nothing when no timer is held.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void SendCodeResult(String code, boolean isSuccess) {
        // Only the reply code "0000" starts the countdown.
        if (code.equals("0000")) {
            MyCountDownTimer();
        }
    }

    @Override
    public void SendCodeResult(String codeNumber, String url) {
        // For "0005" the flag is set only when url passes RegexPattern.isUrl, and the new image
        // loads only if the panel was hidden, so a panel that is already visible keeps its current
        // image.
        if (codeNumber.equals("0005")) {//需要图片校验码
            if (RegexPattern.isUrl(url)) {
                isVeryCode = true;
                if (ll_imgCode.getVisibility() == View.GONE) {
                    ll_imgCode.setVisibility(View.VISIBLE);
                    //加载普通图片
                    GlideUtil.loadClearCacheImage(user_mobile_login_verification_code_iv, url);
                }
            }
        } else if (codeNumber.equals("0000")) {
            // Clears the requirement so the next send goes out without an image code.
            isVeryCode = false;
            if (ll_imgCode.getVisibility() == View.VISIBLE) {
                ll_imgCode.setVisibility(View.GONE);
            }
        } else {//刷新验证码
            // Any other code reloads the URL received through the intent, not one from this reply.
            if (StringUtil.isNotBlank(imgCode)) {
                GlideUtil.loadClearCacheImage(user_mobile_login_verification_code_iv, imgCode);
            }
        }
    }


    @Override
    public void IdentifyResult(UserLoginResultPo resultPo) {

        // The stored user is updated first, then the "UserName" preference is written from
        // getCurrentUser().
        userLoginResultBiz.updateUser(resultPo.getUname(), resultPo.getCode());
        savePerference("UserName", getCurrentUser().getUname());

        if (resultPo != null) {

            Intent intent = new Intent(SendMessageActivity.this, SlidingActivity.class);
            // Opens SlidingActivity with FLAG_ACTIVITY_BROUGHT_TO_FRONT, then dismisses the dialog
            // and finishes this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            startActivity(intent);
            dismissDialog();
            finish();
        }
    }
}
