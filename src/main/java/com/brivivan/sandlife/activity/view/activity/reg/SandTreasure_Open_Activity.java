/*
 * Screen that sets or resets a six-digit payment password, with the mode chosen by the "from"
 * intent extra. "forget" runs a two-step reset: an SMS code page, then a new-password page. Any
 * other value shows one set-password page and sends the SMS code on resume. Each of the four
 * PassGuardEdit secure fields, numbered 1 to 4, first gets a nonce from "api6.passApi". Once six
 * digits are entered, its ciphertext and nonce go to "api6.getPwdTrade", and the returned password
 * string lands in the matching passwordN field. The submit handlers require the two passwordN
 * values of the active mode to match, then post them with the SMS code and the user's info code to
 * "api6.resetPayPwd"; type keys "1" to "4" tie each reply back to its field, nonce and password
 * slot.
 */
package com.brivivan.sandlife.activity.view.activity.reg;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.passguard.PassGuardEdit;
import cn.passguard.SynKeyboardInput;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.base.SafeKeyBoardProtol;
import com.brivivan.sandlife.activity.model.data.local.UserLoginResultBiz;
import com.brivivan.sandlife.activity.service.UserService;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyEditText;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener for the send-code labels, the submit buttons and the
 * show-password icons, so all those taps go through onClick, which switches on the view id.
 */
public class SandTreasure_Open_Activity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.set_payPwd_btn)
    MyButton set_payPwd_BTN;
    @BindView(R.id.set_payPwd_tv)
    MyTextView set_payPwd_TV;
    @BindView(R.id.set_payPwd_iv2)
    ImageView set_payPwd_clear_IV2;
    @BindView(R.id.set_payPwd_clear_iv3)
    ImageView set_payPwd_clear_IV3;
    @BindView(R.id.set_payPwd_clear_iv4)
    ImageView set_payPwd_clear_IV4;
    @BindView(R.id.set_payPwd_iv3)
    ImageView set_payPwd_IV3;
    @BindView(R.id.set_payPwd_iv4)
    ImageView set_payPwd_IV4;
    /**
     * The three containers set_payPwd_LL, forget_sendCode_LL and forget_payPwd_LL act as pages;
     * each changePage method makes one of them visible and sets the other two to GONE.
     */
    @BindView(R.id.set_payPwd_ll)
    LinearLayout set_payPwd_LL;
    @BindView(R.id.set_payPwd_et1)
    MyEditText set_payPwd_ET1;
    @BindView(R.id.set_payPwd_et2)
    MyEditText set_payPwd_ET2;
    @BindView(R.id.forget_send_code_ll)
    LinearLayout forget_sendCode_LL;
    @BindView(R.id.forget_send_code_btn)
    MyButton forget_sendCode_BTN;
    @BindView(R.id.forget_send_code_iv)
    ImageView forget_sendCode_clear_IV;
    @BindView(R.id.forget_payPwd_ll)
    LinearLayout forget_payPwd_LL;
    @BindView(R.id.forget_payPwd_btn)
    MyButton forget_payPwd_BTN;
    @BindView(R.id.forget_send_code_et1)
    MyEditText forget_sendCode_phone_ET1;
    @BindView(R.id.forget_send_code_et2)
    MyEditText forget_sendCode_ET2;
    @BindView(R.id.forget_send_code_tv)
    MyTextView forget_sendCode_TV;
    private UserService mUserService;
    private Toolbar toolbar;
    /**
     * Value of the "from" extra. "forget" selects the reset flow, and "reg" also opens
     * SlidingActivity after success. Any other value, including null, selects the set flow,
     * because every check calls equals on the literal.
     */
    private String intentFrom;
    /**
     * Holds the most recent countdown; each countTimer or countTimer1 call replaces it with a
     * newly started one.
     */
    private CountDownTimer timer;
    /**
     * Read in onCreate from the stored login info of the current user, and sent as "code" with
     * both the SMS request and the reset request.
     */
    private String userInfoCode;

    // 忘记支付密码集合
    private PassGuardEdit forget_payPwd_ET1 = null;
    /**
     * Looked up in initSafeKeyBoard, which only runs in forget mode, so in set mode both forget
     * fields stay null.
     */
    private PassGuardEdit forget_payPwd_ET2 = null;
    /**
     * Nonce for field 1, filled by randomKeyListener("1") and sent as nonceStr with each
     * ciphertext check of that field; noce2 to noce4 do the same for their fields.
     */
    private String noce1 = "";
    private String noce2 = "";
    /**
     * Password value returned by getPwdTrade for field 1. It is cleared to empty whenever that
     * field has fewer than six digits, so a shorter entry fails the blank or equality check on
     * submit; password2 to password4 follow the same rule.
     */
    private String password1 = "";
    private String password2 = "";

    /**
     * Looked up in initSetPayPwdSafeKeyBoard, which only runs in set mode, so these stay null in
     * forget mode.
     */
    private PassGuardEdit set_payPwd_ET3 = null;
    private PassGuardEdit set_payPwd_ET4 = null;
    private String noce3 = "";
    private String noce4 = "";
    private String password3 = "";
    private String password4 = "";

    /**
     * Show-password toggles: true means the next tap on the eye icon reveals the text, and false
     * means it masks the text again.
     */
    private boolean payPwd1_flag = true;
    private boolean payPwd2_flag = true;
    private boolean payPwd3_flag = true;
    private boolean payPwd4_flag = true;
    /**
     * Cleared by countTimer on every tick and set again in onFinish. This lets onResume skip the
     * automatic SMS while a countdown runs, for example when the user returns from another screen
     * within the 60 seconds.
     */
    private boolean canSend = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sandtreasure_open_activity);
        // Must run before any @BindView field is touched, since every later step in onCreate reads
        // them.
        ButterKnife.bind(this);
        intentFrom = getIntent().getStringExtra("from");
        mUserService = new UserService();
        // initTitle must run before initView. It looks up the PassGuardEdit fields that the
        // changePage methods pass to Util.setEditTextChangedListener, so swapping the two calls
        // would hand those listeners null fields.
        initTitle();
        initView();
        UserLoginResultBiz login = new UserLoginResultBiz(this);
        // Assumes a current user and stored user info exist. userInfoCode is set here, before the
        // first onResume calls sendCode, which sends it.
        userInfoCode = login.getUserInfo(getCurrentUser().getUname()).getCode();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a mobile number no SMS can be sent, so only a notice dialog is shown and no code
        // or countdown starts.
        if (MyProtocol.hasMobile()) {
            if (!"forget".equals(intentFrom)) {
                // Runs on every resume, not only the first; canSend stops a second SMS while the
                // countdown is active. Forget mode sends codes only when forget_sendCode_TV is
                // tapped.
                if (canSend) {
                    sendCode(getCurrentUser().getMobile());
                    countTimer();
                }
            }
        } else {
            new MaterialDialog(myActivity)
                    .setTitle("信息提示")
                    .setMessage("未设置手机号,请至PC端操作").show();
        }
    }

    private void initTitle() {
        toolbar = getToolbar(myActivity);
        // Besides the title, this chooses which pair of secure fields is set up, so only the pair
        // for the current mode is ever looked up and given nonces.
        if ("forget".equals(intentFrom)) {
            toolbar.setCenterText("忘记支付密码");
            //初始化安全键盘
            initSafeKeyBoard();
        } else {
            toolbar.setCenterText("设置支付密码");
            initSetPayPwdSafeKeyBoard();
        }

    }

    private void initView() {
        if ("forget".equals(intentFrom)) {
            changePageSendCode();
        } else {
            changePageSetPayPwd();
        }
        set_payPwd_TV.setOnClickListener(this);
        set_payPwd_IV3.setOnClickListener(this);
        set_payPwd_IV4.setOnClickListener(this);
        set_payPwd_BTN.setOnClickListener(this);
        forget_sendCode_TV.setOnClickListener(this);
        forget_sendCode_BTN.setOnClickListener(this);
        forget_payPwd_BTN.setOnClickListener(this);


        // View.setOnClickListener makes a view clickable, so these calls must come after the
        // listener registrations to leave the three buttons disabled at start.
        set_payPwd_BTN.setClickable(false);
        forget_sendCode_BTN.setClickable(false);
        forget_payPwd_BTN.setClickable(false);


    }

    /**
     * 设置支付密码
     */
    private void initSetPayPwdSafeKeyBoard() {

        set_payPwd_ET3 = (PassGuardEdit) findViewById(R.id.set_payPwd_et3);
        set_payPwd_ET4 = (PassGuardEdit) findViewById(R.id.set_payPwd_et4);


        // Called on each keyboard input for field 3. Below six digits, password3 is emptied. At
        // exactly six, the field's ciphertext is paired with noce3 and sent for checking, and the
        // reply fills password3 through getPwdInforListener("3"). For example, typing the sixth
        // digit sends one request, and deleting one digit empties password3 again.
        SynKeyboardInput kiotInputListener3 = new SynKeyboardInput() {
            public void synKeyboardInput(String synkey) {
                if (set_payPwd_ET3.getLength() < 6) {
                    password3 = "";
                }
                if (set_payPwd_ET3.getLength() == 6) {
                    String[] checkPwdPara = {"&nonceStr=" + noce3, "&pass=" + set_payPwd_ET3.getRSAAESCiphertext()};
                    mUserService.execute(mUserService.createRequestParasRsa("api6.getPwdTrade", checkPwdPara),
                            getPwdInforListener("3"), errorListener());
                }
            }
        };
        // Same rule as field 3, but for field 4 with noce4 and password4.
        SynKeyboardInput kiotInputListener4 = new SynKeyboardInput() {
            public void synKeyboardInput(String synkey) {
                if (set_payPwd_ET4.getLength() < 6) {
                    password4 = "";
                }
                if (set_payPwd_ET4.getLength() == 6) {
                    String[] checkPwdPara = {"&nonceStr=" + noce4, "&pass=" + set_payPwd_ET4.getRSAAESCiphertext()};
                    mUserService.execute(mUserService.createRequestParasRsa("api6.getPwdTrade", checkPwdPara),
                            getPwdInforListener("4"), errorListener());

                }
            }
        };

        // The public key is set now; the cipher key and keyboard initialization wait for the
        // nonce, which randomKeyListener applies when the passApi reply arrives.
        set_payPwd_ET4.setEncrypt(true);
        set_payPwd_ET4.useNumberPad(true);
        set_payPwd_ET4.setButtonPress(true);
        set_payPwd_ET4.setSynKeyboardInput(kiotInputListener4);
        set_payPwd_ET4.setWatchOutside(true);
        set_payPwd_ET4.setPublicKey(SafeKeyBoardProtol.getPublicKey(SandTreasure_Open_Activity.this));

        set_payPwd_ET3.setEncrypt(true);
        set_payPwd_ET3.useNumberPad(true);
        set_payPwd_ET3.setButtonPress(true);
        set_payPwd_ET3.setWatchOutside(true);
        set_payPwd_ET3.setSynKeyboardInput(kiotInputListener3);
        set_payPwd_ET3.setPublicKey(SafeKeyBoardProtol.getPublicKey(SandTreasure_Open_Activity.this));

        // Two separate passApi requests, one per field, so each field gets its own nonce; the "3"
        // and "4" keys route each reply to the right field.
        String[] randomkeyPara3 = {};
        mUserService.execute(mUserService.createRequestParas("api6.passApi", randomkeyPara3),
                randomKeyListener("3"), errorListener());
        String[] randomkeyPara4 = {};
        mUserService.execute(mUserService.createRequestParas("api6.passApi", randomkeyPara4),
                randomKeyListener("4"), errorListener());

    }

    /**
     * 忘记交易密码
     */
    private void initSafeKeyBoard() {

        forget_payPwd_ET1 = (PassGuardEdit) findViewById(R.id.forget_payPwd_et1);
        forget_payPwd_ET2 = (PassGuardEdit) findViewById(R.id.forget_payPwd_et2);

        // Same pattern as the set-mode listeners: field 1 checked with noce1, reply stored in
        // password1.
        SynKeyboardInput kiotInputListener1 = new SynKeyboardInput() {
            public void synKeyboardInput(String synkey) {


                if (forget_payPwd_ET1.getLength() < 6) {
                    password1 = "";
                }
                if (forget_payPwd_ET1.getLength() == 6) {
                    String[] checkPwdPara = {"&nonceStr=" + noce1, "&pass=" + forget_payPwd_ET1.getRSAAESCiphertext()};
                    mUserService.execute(mUserService.createRequestParasRsa("api6.getPwdTrade", checkPwdPara),
                            getPwdInforListener("1"), errorListener());
                }

            }
        };
        // Field 2 with noce2, reply stored in password2.
        SynKeyboardInput kiotInputListener2 = new SynKeyboardInput() {
            public void synKeyboardInput(String synkey) {


                if (forget_payPwd_ET2.getLength() < 6) {
                    password2 = "";
                }
                if (forget_payPwd_ET2.getLength() == 6) {
                    String[] checkPwdPara = {"&nonceStr=" + noce2, "&pass=" + forget_payPwd_ET2.getRSAAESCiphertext()};
                    mUserService.execute(mUserService.createRequestParasRsa("api6.getPwdTrade", checkPwdPara),
                            getPwdInforListener("2"), errorListener());

                }


            }
        };

        forget_payPwd_ET2.setEncrypt(true);
        forget_payPwd_ET2.useNumberPad(true);
        forget_payPwd_ET2.setButtonPress(true);
        forget_payPwd_ET2.setSynKeyboardInput(kiotInputListener2);
        forget_payPwd_ET2.setWatchOutside(true);
        forget_payPwd_ET2.setPublicKey(SafeKeyBoardProtol.getPublicKey(SandTreasure_Open_Activity.this));

        forget_payPwd_ET1.setEncrypt(true);
        forget_payPwd_ET1.useNumberPad(true);
        forget_payPwd_ET1.setButtonPress(true);
        forget_payPwd_ET1.setWatchOutside(true);
        forget_payPwd_ET1.setSynKeyboardInput(kiotInputListener1);
        forget_payPwd_ET1.setPublicKey(SafeKeyBoardProtol.getPublicKey(SandTreasure_Open_Activity.this));

        // One passApi request per forget field, keyed "1" and "2", so each field's keyboard is
        // initialized with its own nonce.
        String[] randomkeyPara1 = {};
        mUserService.execute(mUserService.createRequestParas("api6.passApi", randomkeyPara1),
                randomKeyListener("1"), errorListener());
        String[] randomkeyPara2 = {};
        mUserService.execute(mUserService.createRequestParas("api6.passApi", randomkeyPara2),
                randomKeyListener("2"), errorListener());


    }

    @Override
    public void onClick(View v) {
        // Every branch except the two eye icons first checks the base-class isClickable() and
        // returns when it is false.
        switch (v.getId()) {
            case R.id.forget_payPwd_btn:
                if (!isClickable()) return;
                initPayPwd1();
                break;
            // Moves from the SMS-code page to the new-password page. The entered code stays in
            // forget_sendCode_ET2, and initPayPwd1 reads it later.
            case R.id.forget_send_code_btn:
                if (!isClickable()) return;
                changePageForgetPayPwd();
                break;
            // Resend in forget mode; countTimer1 drives forget_sendCode_TV and leaves canSend
            // unchanged.
            case R.id.forget_send_code_tv:
                if (!isClickable()) return;
                sendCode(getCurrentUser().getMobile());
                countTimer1();
                break;
            case R.id.set_payPwd_btn:
                if (!isClickable()) return;
                initPayPwd2();
                break;
            // Example: payPwd3_flag starts true, so the first tap shows plain text and flips the
            // flag to false; the second tap masks the text again.
            case R.id.set_payPwd_iv3:
                changePwdStatus1(payPwd3_flag, set_payPwd_ET3, set_payPwd_IV3);
                payPwd3_flag = !payPwd3_flag;
                break;
            case R.id.set_payPwd_iv4:
                changePwdStatus1(payPwd4_flag, set_payPwd_ET4, set_payPwd_IV4);
                payPwd4_flag = !payPwd4_flag;
                break;
            case R.id.set_payPwd_tv:
                if (!isClickable()) return;
                sendCode(getCurrentUser().getMobile());
                countTimer();
                break;
        }
    }

    /**
     * A 60,000 ms countdown with 1,000 ms ticks. The label shows whole seconds left through
     * integer division (59,400 ms shows 59) and stays non-clickable until onFinish restores the
     * send label and color.
     */
    private void countTimer1() {
        timer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                forget_sendCode_TV.setText("重新发送(" + millisUntilFinished / 1000 + ")");
                forget_sendCode_TV.setTextColor(getResources().getColor(R.color.bg_C4C4C4));
                forget_sendCode_TV.setClickable(false);
            }

            @Override
            public void onFinish() {
                forget_sendCode_TV.setClickable(true);
                forget_sendCode_TV.setText("发送验证码");
                forget_sendCode_TV.setTextColor(getResources().getColor(R.color.bg_FF5B10));
            }
        }.start();
    }

    /**
     * Shows only the set-password page, prefills the phone field when a user is present, and wires
     * the clear icon for the SMS field.
     */
    private void changePageSetPayPwd() {
        set_payPwd_LL.setVisibility(View.VISIBLE);
        forget_sendCode_LL.setVisibility(View.GONE);
        forget_payPwd_LL.setVisibility(View.GONE);

        if (getCurrentUser() != null) {
            set_payPwd_ET1.setText(getCurrentUser().getMobile());
        }

        EditBindImge(set_payPwd_ET2, set_payPwd_clear_IV2);

        // Each of the four fields gets one call with itself first, then the submit button, the
        // other three fields with their numbers, and the gray and red button drawables.
        Util.setEditTextChangedListener(set_payPwd_ET1, 10, set_payPwd_BTN, set_payPwd_ET2, 10, set_payPwd_ET3, 5, set_payPwd_ET4, 5,
                R.drawable.btn_forget_pay_pwd_gray, R.drawable.btn_forget_pay_pwd_red);
        Util.setEditTextChangedListener(set_payPwd_ET2, 5, set_payPwd_BTN, set_payPwd_ET1, 10, set_payPwd_ET3, 5, set_payPwd_ET4, 5,
                R.drawable.btn_forget_pay_pwd_gray, R.drawable.btn_forget_pay_pwd_red);
        Util.setEditTextChangedListener(set_payPwd_ET3, 5, set_payPwd_BTN, set_payPwd_ET1, 10, set_payPwd_ET2, 5, set_payPwd_ET4, 5,
                R.drawable.btn_forget_pay_pwd_gray, R.drawable.btn_forget_pay_pwd_red);
        Util.setEditTextChangedListener(set_payPwd_ET4, 5, set_payPwd_BTN, set_payPwd_ET1, 10, set_payPwd_ET2, 5, set_payPwd_ET3, 5,
                R.drawable.btn_forget_pay_pwd_gray, R.drawable.btn_forget_pay_pwd_red);
    }

    /**
     * 忘记支付密码 发送验证码
     */
    private void changePageSendCode() {
        set_payPwd_LL.setVisibility(View.GONE);
        forget_sendCode_LL.setVisibility(View.VISIBLE);
        forget_payPwd_LL.setVisibility(View.GONE);

        forget_sendCode_phone_ET1.setText(getCurrentUser().getMobile());

        EditBindImge(forget_sendCode_ET2, forget_sendCode_clear_IV);

        // Only two fields exist on this page, so null and 0 fill the third and fourth field slots.
        Util.setEditTextChangedListener(forget_sendCode_phone_ET1, 10, forget_sendCode_BTN, forget_sendCode_ET2, 5, null, 0, null, 0,
                R.drawable.btn_forget_pay_pwd_gray, R.drawable.btn_forget_pay_pwd_red);
        Util.setEditTextChangedListener(forget_sendCode_ET2, 5, forget_sendCode_BTN, forget_sendCode_phone_ET1, 10, null, 0, null, 0,
                R.drawable.btn_forget_pay_pwd_gray, R.drawable.btn_forget_pay_pwd_red);

    }

    /**
     * 忘记支付密码
     */
    private void changePageForgetPayPwd() {
        set_payPwd_LL.setVisibility(View.GONE);
        forget_sendCode_LL.setVisibility(View.GONE);
        forget_payPwd_LL.setVisibility(View.VISIBLE);

        // The title changes here because this page is reached only from the send-code page in
        // forget mode.
        toolbar.setCenterText("重置密码");

        // Registered only when this page is entered, after forget_payPwd_ET1 and ET2 were looked
        // up in initSafeKeyBoard.
        Util.setEditTextChangedListener(forget_payPwd_ET1, 5, forget_payPwd_BTN, forget_payPwd_ET2, 5, null, 0, null, 0,
                R.drawable.btn_forget_pay_pwd_gray, R.drawable.btn_forget_pay_pwd_red);
        Util.setEditTextChangedListener(forget_payPwd_ET2, 5, forget_payPwd_BTN, forget_payPwd_ET1, 5, null, 0, null, 0,
                R.drawable.btn_forget_pay_pwd_gray, R.drawable.btn_forget_pay_pwd_red);


    }

    /**
     * Shows the clear icon's parent container only while the field has text. Tapping the icon
     * empties the field, which fires onTextChanged with length 0 and hides the container again.
     */
    private void EditBindImge(final EditText et_, final ImageView iv_) {
        et_.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    ((View) iv_.getParent()).setVisibility(View.VISIBLE);
                } else {
                    ((View) iv_.getParent()).setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });
        iv_.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                et_.setText("");
            }
        });

    }


    /**
     * When isShowPwd is true, HideReturnsTransformationMethod displays the characters and the icon
     * is highlighted. When false, PasswordTransformationMethod masks them and the default icon
     * returns.
     */
    private void changePwdStatus1(boolean isShowPwd, EditText et, ImageView iv) {
        if (isShowPwd) {
            et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            iv.setImageResource(R.mipmap.icon_password_highlight);
        } else {
            et.setTransformationMethod(PasswordTransformationMethod.getInstance());
            iv.setImageResource(R.mipmap.icon_password_default);
        }
    }

    /**
     * Submits the forget-mode reset. password1 and password2 are the values returned by
     * getPwdTrade, not the typed digits, and they are non-empty only after each field reached six
     * digits.
     */
    private void initPayPwd1() {
        showProgressDialog(this, "正在加载，请稍候...");
        if (StringUtil.isBlank(password1)) {
            showAlertDialog("请输入新密码");
            return;
        }
        // password1 was just checked as non-blank, so equality also proves password2 is set.
        if (!password1.equals(password2)) {
            showAlertDialog("两次输入的密码不一致");
            return;
        }
        try {
            String smsCode = forget_sendCode_ET2.getText().toString();
            // 查询当前信息

            if (getCurrentUser() == null) {
                return;
            }


            if (mUserService != null) {
                // business_type 1017 is the same value sendCode uses as sms_code in forget mode,
                // and the reply is handled by initPayPwdReqSucListener.
                String[] parames = new String[]{"&business_type=1017", "&pay_pwd=" + password1, "&code=" + userInfoCode, "&msm_code=" + smsCode};
                mUserService.execute(mUserService.createRequestParas("api6.resetPayPwd", parames), initPayPwdReqSucListener(), errorListener());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Set-mode counterpart using fields 3 and 4 and business_type 1016; unlike initPayPwd1, it
     * also rejects an empty SMS code before sending.
     */
    private void initPayPwd2() {
        showProgressDialog(this, "正在加载，请稍候...");
        if (StringUtil.isBlank(password4)) {
            showAlertDialog("请输入新密码");
            return;
        }
        if (!password4.equals(password3)) {
            showAlertDialog("两次输入的密码不一致");
            return;
        }
        try {
            String smsCode = set_payPwd_ET2.getText().toString();
            if (com.brivivan.sandlife.util.StringUtil.isBlank(set_payPwd_ET2.getText().toString())) {
                showAlertDialog("请输入验证码");
                return;
            }
            if (mUserService != null) {
                String[] parames = new String[]{"&business_type=1016", "&pay_pwd=" + password4, "&code=" + userInfoCode, "&msm_code=" + smsCode};
                mUserService.execute(mUserService.createRequestParas("api6.resetPayPwd", parames), initPayPwdReqSucListener(), errorListener());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks 1017 in forget mode and 1016 otherwise, the same values the reset requests send as
     * business_type; code_type is always 01.
     */
    private void sendCode(String phone) {
        String smsCode = "forget".equals(intentFrom) ? "1017" : "1016";
        String[] parames = new String[]{"&mobile=" + phone, "&sms_code=" + smsCode, "&code_type=01", "&code=" + userInfoCode};
        mUserService.execute(mUserService.createRequestParas("api6.getSmsCode", parames), sendCodeReqSucListener(), errorListener());

    }

    /**
     * Same countdown as countTimer1 but on set_payPwd_TV, ending with the resend label. It also
     * drives canSend, which onResume reads.
     */
    private void countTimer() {
        timer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                set_payPwd_TV.setText("重新发送(" + millisUntilFinished / 1000 + ")");
                set_payPwd_TV.setTextColor(getResources().getColor(R.color.bg_C4C4C4));
                set_payPwd_TV.setClickable(false);

                canSend = false;
            }

            @Override
            public void onFinish() {

                set_payPwd_TV.setClickable(true);
                set_payPwd_TV.setText("重新发送");
                set_payPwd_TV.setTextColor(getResources().getColor(R.color.bg_FF5B10));

                canSend = true;

            }
        }.start();
    }

    /**
     * With resultCode 0000, the boolean result picks the success or retry message. Any other code
     * shows resultMessage only when result is a JSON object, because org.json's getJSONObject
     * throws when the key is missing or of another type, and the catch then swallows it.
     */
    private Response.Listener<JSONObject> sendCodeReqSucListener() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        if (response.has("result")) {
                            if (response.getBoolean("result")) {
                                showAlertDialog("验证码发送成功");
                            } else {
                                showAlertDialog("验证码发送失败，请重试");
                            }
                        }
                    } else {
                        if (response.getJSONObject("result") != null) {
                            showAlertDialog(response.getString("resultMessage"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * type selects the field. The nonce becomes that field's cipher key, the secure keyboard is
     * initialized, and the nonce is kept for that field's later getPwdTrade call. A reply without
     * nonceStr changes nothing.
     */
    private Response.Listener<JSONObject> randomKeyListener(final String type) {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                dismissDialog();
                try {
                    if (response.has("nonceStr")) {
                        String noce = response.getString("nonceStr");
                        // Cases "1" and "2" touch the forget fields, and "3" and "4" the set
                        // fields. Each mode only requests its own pair, so the null fields of the
                        // other mode are not reached.
                        switch (type) {
                            case "1":
                                forget_payPwd_ET1.setCipherKey(noce);
                                forget_payPwd_ET1.initPassGuardKeyBoard();
                                noce1 = noce;
                                break;
                            case "2":
                                forget_payPwd_ET2.setCipherKey(noce);
                                forget_payPwd_ET2.initPassGuardKeyBoard();
                                noce2 = noce;
                                break;
                            case "3":
                                set_payPwd_ET3.setCipherKey(noce);
                                set_payPwd_ET3.initPassGuardKeyBoard();
                                noce3 = noce;
                                break;
                            case "4":
                                set_payPwd_ET4.setCipherKey(noce);
                                set_payPwd_ET4.initPassGuardKeyBoard();
                                noce4 = noce;
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };
    }

    /**
     * Stores result.password from a 0000 reply in the slot named by type; for example, type "4"
     * sets password4, which initPayPwd2 then sends as pay_pwd. Other codes show resultMessage
     * under the same result-object condition as sendCodeReqSucListener.
     */
    private Response.Listener<JSONObject> getPwdInforListener(String type) {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        if (response.has("result")) {
                            String password = response.getJSONObject("result").getString("password");
                            switch (type) {
                                case "1":
                                    password1 = password;
                                    break;
                                case "2":
                                    password2 = password;
                                    break;
                                case "3":
                                    password3 = password;
                                    break;
                                case "4":
                                    password4 = password;
                                    break;
                            }
                        }
                    } else {
                        if (response.getJSONObject("result") != null) {
                            showAlertDialog(response.getString("resultMessage"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private Response.Listener<JSONObject> initPayPwdReqSucListener() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // Dismissed before parsing, so the progress dialog closes even when a JSON
                    // exception is thrown below.
                    dismissDialog();
                    if (jsonObject.getString("resultCode").equals("0000")) {
                        if (jsonObject.has("result")) {
                            boolean isSuccess = jsonObject.getBoolean("result");
                            // On a true result, the user's pwd_flag is set to "1", and the dialog
                            // message follows the mode: reset for "forget", set otherwise.
                            if (isSuccess) {
                                getCurrentUser().setPwd_flag("1");
                                final MaterialDialog mDialog = new MaterialDialog(myActivity);
                                // Not cancelable, so the positive button is the only way out, and
                                // that button always finishes the activity.
                                mDialog.setCancelable(false);
                                mDialog.setTitle("提示");
                                if ("forget".equals(intentFrom)) {
                                    mDialog.setMessage("支付密码重置成功");
                                } else {
                                    mDialog.setMessage("支付密码设置成功");
                                }
                                mDialog.setPositiveButton("确定", new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mDialog.dismiss();
                                        // Only the "reg" flow brings SlidingActivity to the front
                                        // before finishing; the other flows only finish.
                                        if ("reg".equals(intentFrom)) {
                                            Intent intent = new Intent(SandTreasure_Open_Activity.this, SlidingActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                            startActivity(intent);
                                        }
                                        finish();
                                    }
                                });
                                mDialog.show();
                            }
                        } else {
                            // Shown when a 0000 reply carries no result field.
                            showAlertDialog("操作失败，请重试");
                        }
                    } else {
                        // Any resultCode other than 0000 shows the server's resultMessage.
                        showAlertDialog(jsonObject.getString("resultMessage"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }


    @Override
    protected void onStop() {
        // Pending requests issued through mUserService are cancelled when the screen stops, before
        // the superclass handles onStop.
        if (mUserService != null) {
            mUserService.cancelRequests();
        }
        super.onStop();
    }


}
