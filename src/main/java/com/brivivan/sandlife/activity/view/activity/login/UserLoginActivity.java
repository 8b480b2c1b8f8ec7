/*
 * Runs the sign-in screen: it validates a user name and password, adds an image captcha when the
 * server asks for one, and offers a third-party OAuth path through UMShareAPI. onCreate binds the
 * views and creates a login presenter and a register presenter. initView restores the saved name
 * and asks the register presenter whether a captcha is needed. The answer arrives in
 * isVeryCodeResult or the second loginResult, which toggle the captcha row and re-run
 * onEditListener so the button rules match the current mode. login() sends the request, and a
 * success in loginResult stores the name and closes the screen.
 */
package com.brivivan.sandlife.activity.view.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.UserLoginContract;
import com.brivivan.sandlife.activity.contract.UserRegisterStep1Contract;
import com.brivivan.sandlife.activity.model.data.local.UserLoginResultBiz;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.presenter.UserLoginPresenter;
import com.brivivan.sandlife.activity.presenter.UserRegisterStep1Presenter;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.OfflineCartUtil;
import com.brivivan.sandlife.activity.util.RegexPattern;
import com.brivivan.sandlife.activity.util.SpUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.brivivan.sandlife.activity.view.activity.reg.UserRegisterStep1Activity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyEditText;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户登陆
 */
public class UserLoginActivity extends BaseActivity implements View.OnClickListener, UserLoginContract.View, UserRegisterStep1Contract.RegisterView {
    @BindView(R.id.tv_user_register)
    MyTextView user_register;
    private final int ID_USER_LOGIN_MESSAGE_CODE = R.id.user_login_iv_verification_code_ed;
    private final int ID_USER_LOGIN_CODE_IMG = R.id.user_login_send_verification_code_iv;
    private final int ID_MOBILE_DELETE = R.id.iv_mobile_delete;
    @BindView(R.id.iv_password_delete)
    ImageView iv_password_delete;
    private final int ID_PASSWORD_DELETE = R.id.iv_password_delete;
    private final int ID_SMS_CODE_LOGIN = R.id.tv_sms_code_login;
    private final int ID_USER_REGISTER = R.id.tv_user_register;
    private final int ID_USER_NAME = R.id.user_login_username_ed;
    private final int ID_USER_PWD = R.id.user_login_password_ed;
    private final int ID_PWD_SWITCH = R.id.user_login_password_switch_iv;
    private final int ID_LOGIN = R.id.user_login_bt;
    private final int ID_FORGET_PWD = R.id.user_login_forget_password_tv;
    private final int ID_OTHER_LOGIN = R.id.user_login_other_login_tv;
    private final int ID_WEIXIN_LOGIN = R.id.user_login_weiXin_login_ll;
    private final int ID_OTHER_LOGIN_LL = R.id.user_login_other_login_ll;
    private final int ID_WEIXIN_LOGIN_LL = R.id.user_login_weiXin_login_ll_ll;
    @BindView(R.id.rl_login_close)
    RelativeLayout rl_login_close;
    @BindView(R.id.tv_sms_code_login)
    MyTextView sms_code_login;
    private UserLoginResultBiz userLoginResultBiz;
    @BindView(R.id.user_login_bt)
    MyButton login_Button;
    @BindView(R.id.user_login_iv_verification_code_ed)
    MyEditText user_login_message_code;
    @BindView(R.id.user_login_send_verification_code_iv)
    ImageView user_login_message_code_img;
    @BindView(R.id.user_login_username_ed)
    MyEditText username_EditText;
    @BindView(R.id.user_login_password_ed)
    MyEditText pwd_EditText;
    @BindView(R.id.user_login_password_switch_iv)
    ImageView pwd_Switch_ImageView;
    @BindView(R.id.iv_mobile_delete)
    ImageView iv_mobile_delete;
    private UserLoginContract.Presenter mPresenter;
    /**
     * True while the password is masked, so the next switch click reveals it. login() and
     * loginResult also set it false when they reveal the password themselves, which keeps the
     * switch in step.
     */
    private boolean flag = true;
    private String phoneNumber;
    private String passWord;
    private String imgCode;
    @BindView(R.id.tv_login_a)
    TextView tv_login_a;
    @BindView(R.id.cb_login)
    CheckBox cb_login;
    @BindView(R.id.ll_bg)
    LinearLayout ll_bg;
    @BindView(R.id.ll_login)
    LinearLayout ll_login;
    private UserRegisterStep1Contract.RegisterPresenter mRegisterPresenter;
    /**
     * Whether a captcha is required. Only isVeryCodeResult and the second loginResult set it;
     * onEditListener and login() read it to decide whether the code field counts.
     */
    private boolean isVeryCode;

    SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;

    private final boolean isWXLogin = false;
    private UMShareAPI mShareAPI;
    private String unionid;
    private String openid;
    private String login_name;
    /**
     * Read from the "relogin" intent extra. When it is true, a successful login brings
     * SlidingActivity to the front before this screen finishes.
     */
    private boolean relogin;
    /**
     * One failure counter for the whole activity. It grows on each 001004 result whatever name was
     * typed, and its current value is copied into pwdFailCounts under the name in the field.
     */
    private int count = 0;
    /**
     * Keyed by the exact text of the name field. login() reveals the password when the stored
     * value is above 1, for example after two 001004 results for the same name.
     */
    private final Map<String, Integer> pwdFailCounts = new HashMap<>();//用于统计用户名密码错误多少次

    /**
     * First stage of third-party sign-in, fed by doOauthVerify in onClick. On completion it closes
     * the progress dialog and asks the platform for the profile, which goes to umAuthListener1. On
     * error or cancel it only closes the dialog and shows a message.
     */
    private final UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA media, int i, Map<String, String> map) {
            BaseActivity.dismissDialog();
            mShareAPI.getPlatformInfo(UserLoginActivity.this, media, umAuthListener1);
        }

        @Override
        public void onError(SHARE_MEDIA media, int i, Throwable throwable) {
            BaseActivity.dismissDialog();
            BaseActivity.showAlertDialog("\u6388\u6743\u9519\u8bef");
        }

        @Override
        public void onCancel(SHARE_MEDIA media, int i) {
            BaseActivity.dismissDialog();
            Toast.makeText(getApplicationContext(), "\u6388\u6743\u53d6\u6d88", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Second stage: it reads the "unionid", "openid" and "screen_name" keys from the profile map
     * and passes them to the presenter's WXlogin, whose answer arrives in WXloginResult. A null
     * map, an error or a cancel does nothing here.
     */
    private final UMAuthListener umAuthListener1 = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null) {
                Util.print("回调结果" + data.keySet());
                // The unionid is kept in a field because WXloginResult forwards it to the
                // phone-binding screen later.
                unionid = data.get("unionid");
                openid = data.get("openid");
                login_name = data.get("screen_name");
                mPresenter.WXlogin(unionid, openid, login_name);

            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };


    /**
     * The order matters. ButterKnife.bind must run before initView touches the bound views.
     * mRegisterPresenter must exist before initView, which may call isVeryCode. onEditListener
     * runs last, so its enable check sees the name that initView restored.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_login);
        ButterKnife.bind(this);
        mShareAPI = UMShareAPI.get(this);
        mRegisterPresenter = new UserRegisterStep1Presenter(this, this);
        mPresenter = new UserLoginPresenter(this);
        // This reassigns mPresenter to the same object, which also satisfies the contract's
        // setPresenter.
        setPresenter(mPresenter);
        relogin = getIntent().getBooleanExtra("relogin", false);
        initView();
        userLoginResultBiz = new UserLoginResultBiz(this);
        onEditListener();

    }

    /**
     * 用户名密码输入框监听
     */
    private void onEditListener() {
        // Without a captcha, it hides the code row and ties the button to the name and password
        // fields only. With a captcha, the code field joins the other two. The numbers passed for
        // the name and password match the lengths checked just below. For example, name "abc" with
        // password "123456" (six characters, above 5) enables the button, while "12345" does not.
        if (!isVeryCode) {
            ll_login.setVisibility(View.GONE);
            Util.setEditTextChangedListener(username_EditText, 0, login_Button, pwd_EditText, 5, null, 0, R.drawable.btn_bg_login_not, R.drawable.btn_bg_login, R.color.bg_999999, R.color.white);
            Util.setEditTextChangedListener(pwd_EditText, 5, login_Button, username_EditText, 0, null, 0, R.drawable.btn_bg_login_not, R.drawable.btn_bg_login, R.color.bg_999999, R.color.white);
            String phoneNumber = username_EditText.getText().toString();
            String passWord = pwd_EditText.getText().toString();

            if (StringUtil.isNotBlank(phoneNumber) && phoneNumber.length() > 0 && StringUtil.isNotBlank(passWord) && passWord.length() > 5) {
                login_Button.setClickable(true);
                login_Button.setBackgroundResource(R.drawable.btn_bg_login);
            }
        } else {
            ll_login.setVisibility(View.VISIBLE);
            Util.setEditTextChangedListener(username_EditText, 0, login_Button, pwd_EditText, 5, user_login_message_code, 3, R.drawable.btn_bg_login_not, R.drawable.btn_bg_login, R.color.bg_999999, R.color.white);
            Util.setEditTextChangedListener(pwd_EditText, 5, login_Button, username_EditText, 0, user_login_message_code, 3, R.drawable.btn_bg_login_not, R.drawable.btn_bg_login, R.color.bg_999999, R.color.white);
            Util.setEditTextChangedListener(user_login_message_code, 3, login_Button, pwd_EditText, 5, username_EditText, 0, R.drawable.btn_bg_login_not, R.drawable.btn_bg_login, R.color.bg_999999, R.color.white);
            // In captcha mode an empty code field leaves the button unclickable with the not-ready
            // background, even when the name and password are filled.
            String messageCode = user_login_message_code.getText().toString();
            if (StringUtil.isBlank(messageCode) && messageCode.length() < 4) {
                login_Button.setClickable(false);
                login_Button.setBackgroundResource(R.drawable.btn_bg_login_not);
            }
        }
        //对帐户输入框的文本监听
        username_EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (username_EditText.length() > 0) {
                    ((View) iv_mobile_delete.getParent()).setVisibility(View.VISIBLE);
                } else {
                    ((View) iv_mobile_delete.getParent()).setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                phoneNumber = editable.toString();
            }
        });
        //对帐户输入框的焦点监听
        username_EditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                //失去焦点
                if (!hasFocus && StringUtil.isNotBlank(phoneNumber)) {
                    if (Util.isConnectInternet(UserLoginActivity.this)) {
                        if (RegexPattern.isLoginName(phoneNumber) || RegexPattern.isEmail(phoneNumber)) {
                            BaseActivity.showProgressDialog();
                            mRegisterPresenter.isVeryCode(phoneNumber, "1");
                        } else {
                            BaseActivity.showAlertDialog("请输入正确的用户名");
                        }
                    } else {
                        BaseActivity.showAlertDialog("抱歉当前无网络连接");
                    }
                }

            }
        });
        //对密码输入层的文本监听
        pwd_EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (pwd_EditText.length() > 0) {
                    ((View) iv_password_delete.getParent()).setVisibility(View.VISIBLE);
                } else {
                    ((View) iv_password_delete.getParent()).setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * 初始化控件
     */
    private void initView() {
        ll_bg.setBackgroundColor(ContextCompat.getColor(this, R.color.cFF4642));
        // The close area simply finishes the activity without setting a result.
        rl_login_close.setOnClickListener(view -> finish());

        sms_code_login.setOnClickListener(this);
        user_register.setOnClickListener(this);
        iv_mobile_delete.setOnClickListener(this);
        iv_password_delete.setOnClickListener(this);


        findViewById(ID_PWD_SWITCH).setOnClickListener(this);
        ((MyButton) findViewById(ID_LOGIN)).setOnClickListener(this);
        ((MyTextView) findViewById(ID_FORGET_PWD)).setOnClickListener(this);
        ((MyTextView) findViewById(ID_OTHER_LOGIN)).setOnClickListener(this);
        ((LinearLayout) findViewById(ID_WEIXIN_LOGIN)).setOnClickListener(this);
        user_login_message_code_img.setOnClickListener(this);

        ((LinearLayout) findViewById(ID_OTHER_LOGIN_LL)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(ID_WEIXIN_LOGIN_LL)).setVisibility(View.GONE);

        // This restores the name that loginResult saved under "UserName". phoneNumber and the
        // clear icon are set by hand because the name watcher is not attached until onEditListener
        // runs after initView, so setText cannot update them.
        String name = getPerference("UserName");
        if (StringUtil.isNotBlank(name)) {
            this.username_EditText.setText(name);
            phoneNumber = name;
            ((View) iv_mobile_delete.getParent()).setVisibility(View.VISIBLE);
            // This makes the same captcha query as the focus listener, but a name that fails both
            // patterns raises no alert here.
            if (Util.isConnectInternet(UserLoginActivity.this)) {
                if (RegexPattern.isLoginName(name) || RegexPattern.isEmail(name)) {
                    BaseActivity.showProgressDialog();
                    mRegisterPresenter.isVeryCode(name, "1");
                }
            } else {
                BaseActivity.showAlertDialog("抱歉当前无网络连接");
            }
        }

        //如果用户名不为空，让光标跳到密码输入框
        if (StringUtil.isNotBlank(username_EditText.getText().toString())) {
            pwd_EditText.requestFocus();
        }

        // The agreement box is preloaded from a key that includes Protocol.appVersion, and a
        // successful login writes true to it. A new appVersion reads a fresh key, so the box falls
        // back to the default false and starts unchecked.
        boolean aBoolean = SpUtil.getInstance().get("agreeService" + Protocol.appVersion, false);
        cb_login.setChecked(aBoolean);

        tv_login_a.setOnClickListener(v -> BaseActivity.startWebActivity(Protocol.weburl_service, "用户服务协议"));
        ((MyButton) findViewById(ID_LOGIN)).setClickable(false);
    }

    @Override
    public void onClick(View v) {
        // Every click passes through isClickable() first, and a false result drops the click.
        if (!isClickable()) {
            return;
        }
        switch (v.getId()) {
            case ID_SMS_CODE_LOGIN:
                //短信验证码登录
                startActivity(new Intent(this, SMSCodeActivity.class));
                break;
            case ID_USER_REGISTER:
                //用户注册
                startActivity(new Intent(this, UserRegisterStep1Activity.class));
                break;
            case ID_MOBILE_DELETE:
                username_EditText.setText("");
                ((View) iv_mobile_delete.getParent()).setVisibility(View.GONE);
                break;
            case ID_PASSWORD_DELETE:
                pwd_EditText.setText("");
                ((View) iv_password_delete.getParent()).setVisibility(View.GONE);
                break;
            case ID_PWD_SWITCH:
                //密码显示/隐藏
                if (flag) {
                    pwd_EditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwd_Switch_ImageView.setImageResource(R.mipmap.eyes_blink);
                    ((TextView) findViewById(R.id.user_login_password_switch_tv)).setText("隐藏");
                } else {
                    pwd_EditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwd_Switch_ImageView.setImageResource(R.mipmap.eyes_closed);
                    ((TextView) findViewById(R.id.user_login_password_switch_tv)).setText("显示");
                }
                flag = !flag;
                break;
            case ID_LOGIN:
                //登录
                login();
                break;
            case ID_FORGET_PWD:
                // The forgotten-password screen receives whatever text is currently in the name
                // field, even if it is empty.
                ForgotPassword1Activity.Companion.goPage(username_EditText.getText().toString());
                break;
            case ID_OTHER_LOGIN:
                //其他方式登录
                Util.print("其他方式登录");
                break;
            case ID_USER_LOGIN_CODE_IMG:
                // The captcha URL is Message_verCode_Url + phoneNumber + ".html"; for phoneNumber
                // "13800000000" it ends in "13800000000.html". This local variable shadows the
                // imgCode field, so the field keeps its earlier value.
                String imgCode = Protocol.Message_verCode_Url + phoneNumber + ".html";
                GlideUtil.loadClearCacheImage(user_login_message_code_img, imgCode);
                break;
            case ID_WEIXIN_LOGIN:
                //友盟微信登陆
                showProgressDialog(myActivity, "请稍等...");
                mShareAPI.doOauthVerify(this, platform, umAuthListener);
                break;
        }
    }

    /**
     * 登录
     */
    private void login() {
        String userName = username_EditText.getText().toString();
        String pwd = pwd_EditText.getText().toString();
        String code = user_login_message_code.getText().toString();
        if (StringUtil.isNotBlank(userName)) {
            phoneNumber = userName;
            if (StringUtil.isNotBlank(pwd)) {
                passWord = pwd;
                if (Util.isConnectInternet(this)) {
                    if (RegexPattern.isLoginName(userName) || RegexPattern.isEmail(userName)) {
                        // If this name already has more than one recorded failure, the password is
                        // shown in plain text before sending. flag becomes false, so the next
                        // switch click masks it again.
                        if (pwdFailCounts.containsKey(userName)) {
                            if (pwdFailCounts.get(userName) > 1) {
                                pwd_EditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                pwd_Switch_ImageView.setImageResource(R.mipmap.eyes_blink);
                                ((TextView) findViewById(R.id.user_login_password_switch_tv)).setText("隐藏");
                                flag = false;
                            }
                        }
                        // In captcha mode the agreement checkbox must be ticked as well; the code
                        // goes in the fourth argument and the third is empty.
                        if (isVeryCode) {
                            if (!cb_login.isChecked()) {
                                BaseActivity.showAlertDialog("请阅读并同意《示例应用用户服务协议》");
                            } else if (StringUtil.isNotBlank(code)) {
                                showProgressDialog(this, "请稍等...");
                                // Both branches show a progress dialog before calling the
                                // presenter, whose reply comes back through one of the two
                                // loginResult methods.
                                mPresenter.login(userName, pwd, "", code);
                            } else {
                                BaseActivity.showAlertDialog("请输入图形验证码");
                            }
                        } else {
                            if (!cb_login.isChecked()) {
                                BaseActivity.showAlertDialog("请阅读并同意《示例应用用户服务协议》");
                            } else {
                                showProgressDialog(this, "请稍等...");
                                mPresenter.login(userName, pwd);
                            }
                        }
                    } else {
                        BaseActivity.showAlertDialog("请输入正确的用户名");
                    }
                } else {
                    BaseActivity.showAlertDialog("抱歉当前无网络连接");
                }
            }
        }
    }

    @Override
    public void loginResult(String res, UserLoginResultPo userLoginResultPo) {
        // Only "0000" is acted on here. On success it saves the agreement flag, updates the stored
        // user through userLoginResultBiz and saves the name that initView will prefill next time.
        // It then sets OfflineCartUtil.isUploadData, reports RESULT_OK and finishes.
        if (res.equals("0000")) {
            //同意协议，表明下次登录不再提示是否同意用户协议
            SpUtil.getInstance().put("agreeService" + Protocol.appVersion, true);
            userLoginResultBiz.updateUser(userLoginResultPo.getUname(), userLoginResultPo.getCode());
            //文件层面别名，用于首页记住上一次登录用户名
            savePerference("UserName",getCurrentUser().getUname());

            OfflineCartUtil.isUploadData = true;
            if (relogin) {
                Intent intent = new Intent(myActivity, SlidingActivity.class);
                // With FLAG_ACTIVITY_BROUGHT_TO_FRONT the sliding screen is raised rather than
                // started as a fresh stack, and only when the relogin extra was true.
                intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(intent);
            }
            dismissDialog();
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * This handles the non-success replies from the login presenter. It records the captcha mode
     * and image, then branches on res. The 001007 branch shows the code row and loads the supplied
     * image. Every other branch reloads the image from phoneNumber. onEditListener runs last so
     * the button rules follow the new isVeryCode.
     */
    @Override
    public void loginResult(String res, boolean isVeryCode, String imgCode) {
        this.isVeryCode = isVeryCode;
        this.imgCode = imgCode;
        if (res.equals("001007")) {
            if (ll_login.getVisibility() == View.GONE) {
                ll_login.setVisibility(View.VISIBLE);
            }
            GlideUtil.loadClearCacheImage(user_login_message_code_img, imgCode);
        } else if (res.equals("001004")) {
            // Tracing the count: the first 001004 makes count 1, so nothing is revealed and the
            // name maps to 1. The second makes it 2, which reveals the password and maps the name
            // to 2.
            count++;
            if (count > 1) {
                pwd_EditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                pwd_Switch_ImageView.setImageResource(R.mipmap.eyes_blink);
                ((TextView) findViewById(R.id.user_login_password_switch_tv)).setText("隐藏");
                flag = false;
            }
            pwdFailCounts.put(username_EditText.getText().toString(), count);

            // This assigns the method parameter, not the field set at the top, so the field keeps
            // the value the presenter passed in.
            imgCode = Protocol.Message_verCode_Url + phoneNumber + ".html";
            GlideUtil.loadClearCacheImage(user_login_message_code_img, imgCode);
        }else{
            //其他情况重新获取一次验证码图片
            imgCode = Protocol.Message_verCode_Url + phoneNumber + ".html";
            GlideUtil.loadClearCacheImage(user_login_message_code_img, imgCode);
        }
        onEditListener();
    }

    /**
     * "0" opens the phone-binding screen with the unionid saved by umAuthListener1. Whatever res
     * is, this screen reports RESULT_OK and finishes.
     */
    @Override
    public void WXloginResult(String res) {
        dismissDialog();
        if (res.equals("0")) {
            Intent intent = new Intent(this, WXLoginBindPhoneActivity.class);
            intent.putExtra("unionid", unionid);
            startActivity(intent);
        }
        setResult(RESULT_OK);
        finish();
    }

    //友盟授权结果回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded so UMShareAPI can complete the authorization started by
        // doOauthVerify and call umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        dismissDialog();
    }

    @Override
    public void setPresenter(UserLoginContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onStop() {
        // Both presenters are stopped and any dialog is closed before the activity stops, so no
        // progress dialog is left open on a hidden screen.
        if (this.mPresenter != null) {
            this.mPresenter.stop();
        }
        if (this.mRegisterPresenter != null) {
            this.mRegisterPresenter.stop();
        }
        BaseActivity.dismissDialog();
        super.onStop();
    }

    @Override
    public void isVeryCodeResult(boolean verCode, String imgCode) {
        this.isVeryCode = verCode;
        this.imgCode = imgCode;
        if (verCode) {
            if (ll_login.getVisibility() == View.GONE) {
                ll_login.setVisibility(View.VISIBLE);
            }
            GlideUtil.loadClearCacheImage(user_login_message_code_img, imgCode);
        } else {
            if (ll_login.getVisibility() == View.VISIBLE) {
                ll_login.setVisibility(View.GONE);
            }
        }
        onEditListener();
    }

    /**
     * The RegisterView contract requires this method, but this screen takes no action on it.
     */
    @Override
    public void userisexistsResult(String s) {
    }

}
