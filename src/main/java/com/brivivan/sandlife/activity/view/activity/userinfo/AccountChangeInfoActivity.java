/*
 * Lets the user change one of three account settings: the login password, the payment password or
 * the bound mobile number. The "codeType" intent extra picks which of three layouts initBar shows.
 * onClick checks the input locally, then hands it to the presenter, which answers through the
 * contract callbacks further down. Payment passwords come from two secure-keyboard fields. A
 * random key is requested for each field. Once a field holds six digits, its ciphertext is
 * exchanged for a trade value in password1 or password2, and submit needs both values. A static
 * handler also maps message codes to dialogs.
 */
package com.brivivan.sandlife.activity.view.activity.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.passguard.PassGuardEdit;
import cn.passguard.SynKeyboardInput;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.constant.HanderConstant;
import com.brivivan.sandlife.activity.base.SafeKeyBoardProtol;
import com.brivivan.sandlife.activity.contract.AccountChangeInfoContract;
import com.brivivan.sandlife.activity.model.data.local.UserLoginResultBiz;
import com.brivivan.sandlife.activity.presenter.AccountChangeInfoPresenter;
import com.brivivan.sandlife.activity.util.RegexPattern;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyEditText;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

/**
 * Serves as the click listener for its own buttons and as the contract's view. The presenter
 * created in onCreate receives this instance, and its results come back through the override
 * methods.
 */
public class AccountChangeInfoActivity extends BaseActivity implements View.OnClickListener, AccountChangeInfoContract.View {

    @BindView(R.id.account_change_pwd_ll)
    LinearLayout pwd_LinearLayout;
    @BindView(R.id.account_change_pwd_ed1)
    MyEditText pwd_EditText1;
    @BindView(R.id.account_change_pwd_switch_iv1)
    ImageView pwd_ImageView1;
    @BindView(R.id.account_change_pwd_ed2)
    EditText pwd_EditText2;
    @BindView(R.id.account_change_pwd_switch_iv2)
    ImageView pwd_ImageView2;
    @BindView(R.id.account_change_pwd_submit_bt)
    MyButton pwd_Button;
    @BindView(R.id.account_change_payPwd_ll)
    LinearLayout payPwd_LinearLayout;
    @BindView(R.id.account_change_payPwd_submit_bt)
    MyButton payPwd_Button;
    @BindView(R.id.account_change_mobile_ll)
    LinearLayout mobile_LinearLayout;
    @BindView(R.id.account_change_mobile_number_ed)
    MyEditText mobile_Num_EditText;
    @BindView(R.id.account_change_mobile_code_ed)
    EditText mobile_code_EditText;
    @BindView(R.id.account_change_mobile_send_verification_code_bt)
    MyButton mobile_send_Button;
    @BindView(R.id.account_change_mobile_submit_bt)
    MyButton mobile_Button;

    private Intent intent;
    private Toolbar toolbar;

    private AccountChangeInfoContract.Presenter mPresenter;
    private UserLoginResultBiz userLoginResultBiz;

    /**
     * Defaults to 1 when the extra is missing. Any value other than 1, 2 or 3 leaves every section
     * at the visibility the layout gives it.
     */
    private int codeType;   //修改类型：1登陆密码修改 2支付密码修改 3手机号码修改
    private String userInfoCode;//存放用户的code
    /**
     * Taken from the "code" intent extra and passed to all three change requests. userInfoCode, by
     * contrast, comes from the logged-in user.
     */
    private String code;
    private String mobile;  //传递过来的mobile
    /**
     * Both keys stay empty until randomCodeResult delivers them. The keyboard listeners send
     * whatever value is held at the moment a field reaches six digits.
     */
    private String noce1 = "";  //随机密钥  支付密码一
    private String noce2 = "";  //随机密钥  支付密码二
    /**
     * Holds the trade value returned by getPwdTradeResult, not the typed digits. Dropping below
     * six digits resets it to empty, which makes submit stop with a prompt.
     */
    private String password1 = ""; //加密密码  支付密码一
    private String password2 = ""; //加密密码  支付密码二

    /**
     * A fresh 60-second countdown is built each time a code is sent after validation. It locks the
     * send button while it runs.
     */
    private CountDownTimer timer;
    //控件id
    private final int ID_PWD_LL = R.id.account_change_pwd_ll;
    private final int ID_PWD_ED1 = R.id.account_change_pwd_ed1;
    private final int ID_PWD_IV1 = R.id.account_change_pwd_switch_iv1;
    private final int ID_PWD_ED2 = R.id.account_change_pwd_ed2;
    private final int ID_PWD_IV2 = R.id.account_change_pwd_switch_iv2;
    private final int ID_PWD_BT = R.id.account_change_pwd_submit_bt;
    private final int ID_PAY_PWD_LL = R.id.account_change_payPwd_ll;
    private final int ID_PAY_PWD_BT = R.id.account_change_payPwd_submit_bt;
    private final int ID_MOBILE_LL = R.id.account_change_mobile_ll;
    private final int ID_MOBILE_NUM = R.id.account_change_mobile_number_ed;
    private final int ID_MOBILE_CODE = R.id.account_change_mobile_code_ed;
    private final int ID_MOBILE_SEND = R.id.account_change_mobile_send_verification_code_bt;
    private final int ID_MOBILE_BT = R.id.account_change_mobile_submit_bt;

    //安全键盘
    private PassGuardEdit accountChangePayPwd_ed1_1 = null;
    private PassGuardEdit payAccountChangePayPwdEd2 = null;

    /**
     * True means the next tap on the eye icon shows plain text. onClick flips the flag after each
     * toggle.
     */
    private boolean flag_Pwd1 = true;
    private boolean flag_Pwd2 = true;
    private boolean flag_PayPwd1 = true;
    private boolean flag_PayPwd2 = true;

    /**
     * This static handler reaches the screen only through myActivity and the static dialog
     * helpers, so it keeps no reference to this instance. Messages 2, 3 and UPLOADMOBILE_ERROR show the server
     * text passed in the "msg" bundle key.
     */
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int flag = msg.what;
            super.handleMessage(msg);
            // Cases 1 and 4 close the progress dialog and show a success dialog that can't be
            // cancelled and finishes myActivity. Cases 5 and 6 show fixed text and leave any
            // progress dialog open.
            switch (flag) {
                case 1:// 登录密码修改
                    dismissDialog();
                    new MaterialDialog(myActivity).setTitle("提示").setMessage("登录密码修改成功").setCancelable(false).setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myActivity.finish();
                        }
                    }).show();
                    break;
                case 2:
                    dismissDialog();
                    showAlertDialog(StringUtil.checkResult(msg.getData().getString("msg")));
                    break;
                case 3:
                    dismissDialog();
                    showAlertDialog(StringUtil.checkResult(msg.getData().getString("msg")));
                    break;
                case 4:// 支付密码修改
                    dismissDialog();
                    new MaterialDialog(myActivity).setTitle("提示").setMessage("支付密码修改成功").setCancelable(false).setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myActivity.finish();
                        }
                    }).show();
                    break;

                case 5:
                    showAlertDialog("短信码已发送至绑定手机号,请查收");
                    break;
                case 6:
                    showAlertDialog("短信码发送失败");
                    break;

                case HanderConstant.UPLOADMOBILE:
                    msg.getData().getString("msg");
                    // Sets the "rememberUname" app-state preference to false before the dialog
                    // that sends the user back to log in.
                    saveAppStatePerference("rememberUname", false);
                    new MaterialDialog(myActivity).setTitle("提示").setMessage("手机号码已修改").setCancelable(false).setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reLogin();
                        }
                    }).show();
                    break;
                case HanderConstant.UPLOADMOBILE_ERROR:
                    showAlertDialog(StringUtil.checkResult(msg.getData().getString("msg")));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. bind must come before initView and initBar touch bound views. The
        // presenter must exist before initSafeKeyBoard asks it for keys. initSafeKeyBoard must run
        // before onEditListener, because the PassGuardEdit fields stay null until it looks them
        // up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_change_info);
        ButterKnife.bind(this);
        mPresenter = new AccountChangeInfoPresenter(this);
        userLoginResultBiz = new UserLoginResultBiz(this);
        intent = getIntent();
        initView();
        initBar();
        initSafeKeyBoard();
        onEditListener();
        // Needs a logged-in user at creation time, because getCurrentUser's result is dereferenced
        // directly.
        userInfoCode = getCurrentUser().getCode();
    }


    //安全键盘 初始化 包括获取随机密钥 准备加密密码
    private void initSafeKeyBoard() {
        // These two fields are looked up by id here rather than bound through ButterKnife.
        accountChangePayPwd_ed1_1 = (PassGuardEdit) this.findViewById(R.id.account_change_payPwd_ed1_1);
        payAccountChangePayPwdEd2 = (PassGuardEdit) this.findViewById(R.id.account_change_payPwd_ed2_1);
        SynKeyboardInput listener1 = new SynKeyboardInput() {
            @Override
            public void synKeyboardInput(String s) {
                //如果长度 = 6时 加密
                if (accountChangePayPwd_ed1_1.getLength() < 6) {
                    password1 = "";
                }
                if (accountChangePayPwd_ed1_1.getLength() == 6) {
                    Util.print("加密值   ");
                    mPresenter.getPwdTrade(noce1, accountChangePayPwd_ed1_1.getRSAAESCiphertext(), "1");
                }
            }
        };
        SynKeyboardInput listener2 = new SynKeyboardInput() {
            @Override
            public void synKeyboardInput(String s) {
                // Same rule as the first field, but it uses noce2 and tag "2", so the answer lands
                // in password2.
                if (payAccountChangePayPwdEd2.getLength() < 6) {
                    password2 = "";
                }
                if (payAccountChangePayPwdEd2.getLength() == 6) {
                    mPresenter.getPwdTrade(noce2, payAccountChangePayPwdEd2.getRSAAESCiphertext(), "2");
                }
            }
        };
        // Configures the field for encryption, a number pad and the shared public key. The cipher
        // key is set later, in randomCodeResult, once the random key has arrived.
        payAccountChangePayPwdEd2.setEncrypt(true);
        payAccountChangePayPwdEd2.useNumberPad(true);
        payAccountChangePayPwdEd2.setButtonPress(true);
        payAccountChangePayPwdEd2.setSynKeyboardInput(listener2);
        payAccountChangePayPwdEd2.setWatchOutside(true);
        payAccountChangePayPwdEd2.setPublicKey(SafeKeyBoardProtol.getPublicKey(this));
        //支付密码一.... 修改前
        accountChangePayPwd_ed1_1.setEncrypt(true);
        accountChangePayPwd_ed1_1.useNumberPad(true);
        accountChangePayPwd_ed1_1.setButtonPress(true);
        accountChangePayPwd_ed1_1.setWatchOutside(true);
        accountChangePayPwd_ed1_1.setSynKeyboardInput(listener1);
        accountChangePayPwd_ed1_1.setPublicKey(SafeKeyBoardProtol.getPublicKey(this));

        // Two separate requests, tagged "1" and "2", let randomCodeResult send each key to its own
        // field.
        mPresenter.getRandomNumber("1");  //获取两组随机密钥
        mPresenter.getRandomNumber("2");
    }

    //OnChange监听事件
    private void onEditListener() {
        // Each submit button is wired from both of its fields, so an edit in either one
        // re-evaluates it. The length arguments mirror within each pair: 5 and 7 for login, 5 and
        // 5 for payment, 10 and 5 for mobile.
        Util.setEditTextChangedListener(pwd_EditText1, 5, pwd_Button, pwd_EditText2, 7, null, 0, R.drawable.alert_btn_click_bg, R.drawable.btn_click_bg);
        Util.setEditTextChangedListener(pwd_EditText2, 7, pwd_Button, pwd_EditText1, 5, null, 0, R.drawable.alert_btn_click_bg, R.drawable.btn_click_bg);
        Util.setEditTextChangedListener(accountChangePayPwd_ed1_1, 5, payPwd_Button, payAccountChangePayPwdEd2, 5, null, 0, R.drawable.alert_btn_click_bg, R.drawable.btn_click_bg);
        Util.setEditTextChangedListener(payAccountChangePayPwdEd2, 5, payPwd_Button, accountChangePayPwd_ed1_1, 5, null, 0, R.drawable.alert_btn_click_bg, R.drawable.btn_click_bg);
        Util.setEditTextChangedListener(mobile_Num_EditText, 10, mobile_Button, mobile_code_EditText, 5, null, 0, R.drawable.alert_btn_click_bg, R.drawable.btn_click_bg);
        Util.setEditTextChangedListener(mobile_code_EditText, 5, mobile_Button, mobile_Num_EditText, 10, null, 0, R.drawable.alert_btn_click_bg, R.drawable.btn_click_bg);

    }

    /**
     * The three submit buttons start unclickable, so their clicks reach onClick only after they
     * are enabled again.
     */
    private void initView() {
        ((ImageView) this.findViewById(R.id.account_change_pwd_switch_iv1)).setOnClickListener(this);
        ((ImageView) this.findViewById(R.id.account_change_pwd_switch_iv2)).setOnClickListener(this);
        ((MyButton) this.findViewById(R.id.account_change_pwd_submit_bt)).setOnClickListener(this);
        ((MyButton) this.findViewById(R.id.account_change_payPwd_submit_bt)).setOnClickListener(this);
        ((MyButton) this.findViewById(R.id.account_change_mobile_send_verification_code_bt)).setOnClickListener(this);
        ((MyButton) this.findViewById(R.id.account_change_mobile_submit_bt)).setOnClickListener(this);
        ((MyButton) this.findViewById(R.id.account_change_pwd_submit_bt)).setClickable(false);
        ((MyButton) this.findViewById(R.id.account_change_payPwd_submit_bt)).setClickable(false);
        ((MyButton) this.findViewById(R.id.account_change_mobile_submit_bt)).setClickable(false);
    }


    private void initBar() {
        toolbar = getToolbar(this);
        if (intent != null) {
            //获取intent的信息
            codeType = intent.getIntExtra("codeType", 1);
            code = intent.getStringExtra("code");
            mobile = intent.getStringExtra("mobile");
            switch (codeType) {
                case 1: //登陆
                    toolbar.setCenterText("登录密码修改");
                    pwd_LinearLayout.setVisibility(View.VISIBLE);
                    break;
                case 2: //支付
                    toolbar.setCenterText("支付密码修改");
                    payPwd_LinearLayout.setVisibility(View.VISIBLE);
                    break;
                case 3: //手机号
                    toolbar.setCenterText("手机号码修改");
                    mobile_LinearLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void onClick(final View v) {
        if (!isClickable()) {
            return;
        }
        switch (v.getId()) {
            case R.id.account_change_mobile_send_verification_code_bt://验证码按钮
                // Checks the new number in three steps: not blank, matches the phone pattern, and
                // differs from the current mobile. Only then does it start the timer and send the
                // request.
                String newMobile = mobile_Num_EditText.getText().toString();
                if (StringUtil.isBlank(newMobile)) {
                    showAlertDialog("请输入正确的新手机号码");
                    return;
                }
                if (!RegexPattern.isPhone(newMobile)) {
                    showAlertDialog("请输入正确的新手机号码");
                    return;
                }
                if (mobile.equals(newMobile)) {
                    showAlertDialog("请输入不同的新手机号码");
                    return;
                }
                // The countdown starts before the request is sent, so the button stays locked for
                // 60 seconds whatever the outcome. onTick uses integer division, so 59,999 ms left
                // shows "(59)".
                timer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Each tick also greys the button and makes it unclickable. onFinish
                        // restores the "send code" text, colour, background and clickability.
                        mobile_send_Button.setText("重新发送(" + millisUntilFinished / 1000 + ")");
                        mobile_send_Button.setTextColor(getResources().getColor(R.color.bg_white));
                        mobile_send_Button.setClickable(false);
                        mobile_send_Button.setBackgroundResource(R.drawable.btn_verification_code_bg);
                    }

                    @Override
                    public void onFinish() {
                        mobile_send_Button.setClickable(true);
                        mobile_send_Button.setText("发送验证码");
                        mobile_send_Button.setTextColor(getResources().getColor(R.color.bg_FF4400));
                        mobile_send_Button.setBackgroundResource(R.drawable.btn_send_verification_code);
                    }

                }.start();
                mPresenter.spsCodeV2(newMobile, "1021", "01", userInfoCode);
                break;
            //手机号提交按钮
            case R.id.account_change_mobile_submit_bt:
                // The progress dialog is shown before the checks run. Each check repeats the
                // send-code validation of the number.
                showProgressDialog(this, "请稍等...");
                String mobile_Num_Str = mobile_Num_EditText.getText().toString();
                String mobile_code_Str = mobile_code_EditText.getText().toString();

                if (StringUtil.isBlank(mobile_Num_Str)) {
                    showAlertDialog("请输入正确的新手机号码");
                    return;
                }
                if (!RegexPattern.isPhone(mobile_Num_Str)) {
                    showAlertDialog("请输入正确的新手机号码");
                    return;
                }
                if (mobile.equals(mobile_Num_Str)) {
                    showAlertDialog("请输入不同的新手机号码");
                    return;
                }
                // String.matches must match the whole text, so the effective rule is exactly six
                // digits. "123456" passes; "12345" and "1234567" fail.
                if (!mobile_code_Str.matches("^[0-9]{6}")) {
                    showAlertDialog("验证码必须是数字,且为6位");
                    return;
                }
                mPresenter.changeMobileV2(mobile_Num_Str, mobile_code_EditText.getText().toString(), code, userInfoCode);
                break;
            //支付密码提交按钮
            case R.id.account_change_payPwd_submit_bt:
                // Checks the stored trade values, not the field contents. A field with fewer than
                // six digits, or one whose trade reply hasn't arrived, stops here.
                showProgressDialog(this, "请稍等...");
                if (StringUtil.isBlank(password1)) {
                    showAlertDialog("请输入当前的支付密码");
                    return;
                }
                if (StringUtil.isBlank(password2)) {
                    showAlertDialog("请输入新密码");
                    return;
                }
                mPresenter.changePayPwdV2(code, password1, password2, "1017", userInfoCode);
                break;
            //登陆密码提交按钮
            case R.id.account_change_pwd_submit_bt:
                //点击后收起键盘在获取试图中的文本
                hideSoftKeyboard();
                showProgressDialog(this, "请稍等...");
                String currentPwd = pwd_EditText1.getText().toString();
                String newPwd = pwd_EditText2.getText().toString();
                if (StringUtil.isBlank(currentPwd)) {
                    showAlertDialog("请输入当前的登录密码");
                    return;
                }
                if (StringUtil.isBlank(newPwd)) {
                    showAlertDialog("请输入新密码");
                    return;
                }
                if (newPwd.equals(currentPwd)) {
                    showAlertDialog("请设置不同的登录密码");
                    return;
                }
                if (!RegexPattern.isUserPwd(newPwd)) {
                    showAlertDialog(getResources().getString(R.string.user_pwd_rule));
                    return;
                }
                mPresenter.changeLoginPwdV2(code, mobile, currentPwd, newPwd, userInfoCode);
                break;
            /**
             * 1 当前登录密码
             *
             * 2 新登录密码
             */
            case R.id.account_change_pwd_switch_iv1:
                // Passes the flag as it was, then flips it. The first tap shows plain text and the
                // second masks it again.
                changePwdStatus(flag_Pwd1, pwd_EditText1, pwd_ImageView1, findViewById(R.id.account_change_pwd_switch_tv1));
                flag_Pwd1 = !flag_Pwd1;
                break;
            case R.id.account_change_pwd_switch_iv2:
                changePwdStatus(flag_Pwd2, pwd_EditText2, pwd_ImageView2, findViewById(R.id.account_change_pwd_switch_tv2));
                flag_Pwd2 = !flag_Pwd2;
                break;

            default:
                break;
        }
    }

    //隐藏软键盘
    public void hideSoftKeyboard() {
        // getCurrentFocus returns null when nothing has focus. In that case nothing is hidden.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 切换密码明文/密文显示
     *
     * @param flag true 显示明文
     */
    private void changePwdStatus(boolean flag, EditText editText, ImageView imageView, TextView word) {
        // HideReturnsTransformationMethod shows the characters as typed, and
        // PasswordTransformationMethod masks them. The icon and the "隐藏"/"显示" label are switched
        // to match.
        if (flag) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imageView.setImageResource(R.mipmap.btn_xsmm_n);
            word.setText("隐藏");
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imageView.setImageResource(R.mipmap.btn_bxsmm_n);
            word.setText("显示");
        }
    }


    @Override
    public void setPresenter(AccountChangeInfoContract.Presenter presenter) {
        // Replaces the presenter built in onCreate. onStop guards against a null value.
        this.mPresenter = presenter;
    }

    @Override
    public void changeMobileResult(String result) {
        Util.print("修改手机号结果：" + result);
        dismissDialog();
        //清除本地登录信息
        userLoginResultBiz.delUserCode(getCurrentUser().getUname());
        // Clearing the current user and the static BaseActivity.code ends the local session before
        // the dialog appears. The dialog can't be cancelled, so confirming leads to reLogin and
        // then finish.
        setCurrentUser(null);
        BaseActivity.code = null;
        new MaterialDialog(myActivity).setTitle("提示").setMessage("手机号码已修改").setCancelable(false).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reLogin();
                finish();
            }
        }).show();
    }

    @Override
    public void changeLoginPwdResult(String result) {
        dismissDialog();
        userLoginResultBiz.delUserCode(getCurrentUser().getUname());
        setCurrentUser(null);
        BaseActivity.code = null;
        new MaterialDialog(myActivity).setTitle("提示").setMessage(result).setCancelable(false).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reLogin();
                finish();
            }
        }).show();
    }

    @Override
    public void changePayPwdResult(String result) {
        dismissDialog();
        final MaterialDialog mDialog = new MaterialDialog(myActivity);
        mDialog.setTitle("提示").setMessage("久彰宝支付密码修改成功").setCancelable(false).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                finish();
            }
        }).show();
    }

    @Override
    public void spsCodeResult(String result) {
        Util.sendToast(this, result);
    }

    @Override
    public void randomCodeResult(String random, String flag) {
        // Sets the cipher key before initPassGuardKeyBoard and keeps the key for the later trade
        // request. Flags other than "1" and "2" are ignored.
        switch (flag) {
            case "1":
                accountChangePayPwd_ed1_1.setCipherKey(random);
                accountChangePayPwd_ed1_1.initPassGuardKeyBoard();
                noce1 = random;
                break;
            case "2":
                payAccountChangePayPwdEd2.setCipherKey(random);
                payAccountChangePayPwdEd2.initPassGuardKeyBoard();
                noce2 = random;
                break;
        }
    }

    @Override
    public void getPwdTradeResult(String trade, String flag) {
        // Stores the trade value under its tag so the payment submit can send both. Unknown tags
        // change nothing.
        switch (flag) {
            case "1":
                Util.print("获取加密密码1  ");
                password1 = trade;
                break;
            case "2":
                password2 = trade;
                Util.print("获取加密密码2  ");
                break;
        }
    }

    @Override
    protected void onStop() {
        // Stops the presenter before the base class's onStop. The null check covers a presenter
        // cleared through setPresenter.
        if(mPresenter!=null){
            mPresenter.stop();
        }
        super.onStop();
    }
}
