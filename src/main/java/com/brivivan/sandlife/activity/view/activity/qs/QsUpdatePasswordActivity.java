/*
 * Runs a forced payment-password setup screen that the user cannot leave until it succeeds. On
 * start it asks "api6.passApi" for a nonce, which becomes the PassGuard keypad's cipher key. Once
 * six digits are typed, the keypad ciphertext and the nonce go to "api6.getPwdTrade", and the
 * password it returns is kept in password2. The send button requests an SMS code and starts a
 * 30-second countdown. The update button checks the inputs, then posts password2, the member code
 * and the SMS code to "api6.resetPayPwd"; on success the user is flagged, saved, and sent to
 * QsPayActivity.
 */
package com.brivivan.sandlife.activity.view.activity.qs;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.passguard.PassGuardEdit;
import cn.passguard.SynKeyboardInput;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.base.SafeKeyBoardProtol;
import com.brivivan.sandlife.activity.contract.SandAccountContract;
import com.brivivan.sandlife.activity.model.po.SandAccountPo;
import com.brivivan.sandlife.activity.presenter.SandAccountPresenter;
import com.brivivan.sandlife.activity.service.UserService;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;
import com.brivivan.sandlife.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class QsUpdatePasswordActivity extends BaseActivity implements View.OnClickListener, SandAccountContract.View {

    /**
     * Static fields belong to the class, not to each screen instance; loginName is refilled from
     * the current user in each onCreate, and code and loginPwd are refilled on each update tap.
     */
    private static String loginName;
    private static String memid = "";
    private static String loginPwd;
    private static String userphone = "";
    private static String code;
    @BindView(R.id.toolbar_title_middle_tv)
    TextView tv_title;
    private Button bt_card;
    private Button bt_update;
    private TextView tv_name;
    private EditText et_card, et_pwd, et_login_pwd;
    private PassGuardEdit forget_payPwd_ET2 = null;
    /**
     * noce2 is the nonce from passApi, used both as the keypad cipher key and as nonceStr in
     * getPwdTrade; password2 stays empty until getPwdTrade succeeds, and initPayPwd2 refuses to
     * submit while it is blank.
     */
    private String noce2 = "";
    private String password2 = "";
    private String curLoginName = "";
    private static String surepwd;
    private UserService mUserService;
    private SandAccountPresenter accountPresenter;

    /**
     * Every message first dismisses the progress dialog, then maps msg.what to a prompt; case 3
     * reads its text from the "msg" key of the message's data bundle, and unknown codes only
     * dismiss.
     */
    public static Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            dismissDialog();
            switch (msg.what) {
                case 1:
                    showAlertDialog("用户不存在");
                    break;
                case 2:
                    showAlertDialog("用户未绑定手机号，请至官网找回密码");
                    break;
                case 3:
                    showAlertDialog(msg.getData().getString("msg"));
                    break;
                case 4:

                    // The dialog cannot be cancelled, so the only way out is OK, which performs
                    // the same user-flag, save and navigation steps as initPayPwdReqSucListener.
                    final MaterialDialog mDialog = new MaterialDialog(myActivity);
                    mDialog.setTitle("提示")
                            .setCancelable(false)
                            .setMessage("支付密码设置成功")
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mDialog.dismiss();
                                    getCurrentUser().setIsSetPayPwd("1");
                                    getCurrentUser().setPwd_flag("1");
                                    userBiz.updateUser(getCurrentUser().getUname(), "");
                                    myActivity.finish();
                                    Intent intent = new Intent(myActivity, QsPayActivity.class);
                                    myActivity.startActivity(intent);
                                }
                            }).show();

                    break;
                case 5:
                    showAlertDialog("短信码已发送至绑定手机号,请查收");
                    break;
                case 6:
                    showAlertDialog("短信码发送失败");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_qs_update_password);
        ButterKnife.bind(this);
        initTitle();
        bt_card = (Button) findViewById(R.id.bt_card_submit);
        bt_update = (Button) findViewById(R.id.Forget_bt_update);
        tv_name = (TextView) findViewById(R.id.Forget_tv_login_name);
        et_card = (EditText) findViewById(R.id.et_card);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        forget_payPwd_ET2 = (PassGuardEdit) findViewById(R.id.forget_payPwd_et2);
        et_login_pwd = (EditText) findViewById(R.id.et_login_pwd);
        loginName = getCurrentUser().getUname();
        tv_name.setText(loginName);
        bt_update.setOnClickListener(this);
        bt_card.setOnClickListener(this);
        // The presenter reports fetched accounts back through this activity's setMainAccount,
        // setStoreAccount and setSandCoinAccount.
        accountPresenter = new SandAccountPresenter(myActivity, this);
        // mUserService must exist before initSafeKeyBoard runs, because that method sends the
        // nonce request through it.
        mUserService = new UserService();
        initSafeKeyBoard();
        getAccount();
    }

    private void initTitle() {
        View layout_back = findViewById(R.id.toolbar_title_back_ll);
        View tv_right = findViewById(R.id.toolbar_title_right_tv);
        tv_right.setVisibility(View.GONE);
        tv_title.setText("支付密码设置");

        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialog("请先设置支付密码");
            }
        });
    }

    private void initSafeKeyBoard() {
        forget_payPwd_ET2 = (PassGuardEdit) findViewById(R.id.forget_payPwd_et2);
        SynKeyboardInput synKeyboardInput = new SynKeyboardInput() {

            public void synKeyboardInput(String pwd) {
                // Any entry shorter than six digits clears password2, so a server password from an
                // earlier full entry can't be submitted after the user deletes digits.
                if (forget_payPwd_ET2.getLength() < 6) {
                    password2 = "";
                }
                // 输入满六位后获取加密密码
                if (forget_payPwd_ET2.getLength() == 6) {
                    Util.print("加密值   " + forget_payPwd_ET2.getRSAAESCiphertext());

                    // Parameters are pre-formatted "&key=value" strings; the ciphertext is only
                    // meaningful together with the same nonce it was encrypted under.
                    String[] paramArr = new String[]{"&nonceStr=" + noce2, "&pass=" + forget_payPwd_ET2.getRSAAESCiphertext()};
                    mUserService.execute(mUserService.createRequestParasRsa("api6.getPwdTrade", paramArr),
                            getPwdInforListener("2"), errorListener());


                }
            }
        };
        // The keypad is only configured here; initPassGuardKeyBoard runs later, in
        // randomKeyListener, once the nonce has arrived.
        forget_payPwd_ET2.setEncrypt(true);
        forget_payPwd_ET2.useNumberPad(true);
        forget_payPwd_ET2.setButtonPress(true);
        forget_payPwd_ET2.setSynKeyboardInput(synKeyboardInput);
        forget_payPwd_ET2.setWatchOutside(true);
        forget_payPwd_ET2.setPublicKey(SafeKeyBoardProtol.getPublicKey(this));
        String[] paramArr = new String[0];
        // The empty parameter array still produces a valid nonce request; type "2" routes the
        // returned nonce to this keypad.
        mUserService.execute(mUserService.createRequestParas("api6.passApi", paramArr), randomKeyListener("2"), errorListener());
    }

    /**
     * type chooses which field receives the returned password; only "2" is handled, so any other
     * type drops the result.
     */
    private Response.Listener<JSONObject> getPwdInforListener(final String type) {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                dismissDialog();
                try {
                    // "0000" is the success code; a success without "result" changes nothing, and
                    // a JSON error is printed and leaves password2 as it was.
                    if (response.getString("resultCode").equals("0000")) {
                        if (response.has("result")) {
                            JSONObject result = response.getJSONObject("result");
                            String password = result.getString("password");
                            switch (type) {
                                case "2":
                                    password2 = password;
                                    Util.print("获取加密密码2  " + password);
                                    break;
                                default:
                                    break;
                            }
                        }

                    } else {
                        if (response.has("resultMessage")) {
                            showAlertDialog(response.getString("resultMessage"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }


    private Response.Listener<JSONObject> randomKeyListener(final String type) {
        return new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                // 获取key
                dismissDialog();
                try {

                    // If "nonceStr" is absent, the keypad never gets a cipher key or
                    // initialisation, and no prompt is shown.
                    if (response.has("nonceStr")) {

                        String nonceStr = response.getString("nonceStr");

                        switch (type) {
                            case "2":

                                // The cipher key must be set before initPassGuardKeyBoard, and
                                // noce2 records the same nonce for the later getPwdTrade call.
                                forget_payPwd_ET2.setCipherKey(nonceStr);
                                forget_payPwd_ET2.initPassGuardKeyBoard();
                                noce2 = nonceStr;
                                break;
                            default:
                                break;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private void getAccount() {
        // Accounts are fetched only while Protocol.mainAccNo is blank; once setMainAccount fills
        // it, later calls skip the request. An inactive account gets the open-account dialog
        // instead.
        if (StringUtil.isBlank(Protocol.mainAccNo) && checkUser(myActivity) && checkNetWork(myActivity)) {
            if (!Protocol.sandbao_actived) {
                openAccountDialog();
            } else {
                accountPresenter.getAccount();
            }
        }
    }

    @Override
    public void onClick(View view) {


        // Both buttons pass through the same user, network and isClickable checks; if any fails,
        // the tap does nothing.
        if (checkUser(myActivity) && checkNetWork(myActivity)) {
            if (isClickable()) {
                switch (view.getId()) {
                    //发送验证码
                    case R.id.bt_card_submit:

                        // The countdown starts before the SMS request is sent and runs whatever
                        // the response is.
                        setTimer();
                        showProgressDialog();

                        // mobile and code come from the current user; sms_code and code_type are
                        // fixed values.
                        String[] paramArr = new String[]{"&mobile=" + getCurrentUser().getMobile(), "&sms_code=1016", "&code_type=01", "&code=" + getCurrentUser().getCode()};
                        mUserService.execute(mUserService.createRequestParas("api6.getSmsCode", paramArr), sendCodeSucReqSucListener(), errorListener());


                        break;
                    case R.id.Forget_bt_update:

                        // The code is trimmed before checking, e.g. " 12345 " becomes "12345",
                        // length 5, and is rejected; the login password only has to be non-blank.
                        code = et_card.getText().toString().trim();
                        loginPwd = et_login_pwd.getText().toString().trim();

                        userphone = loginName;
                        if (StringUtil.isBlank(code) || code.length() != 6) {
                            showAlertDialog("请输入6位验证码");
                            return;
                        } else if (StringUtil.isBlank(loginPwd)) {
                            showAlertDialog("登录密码不能为空");

                            return;
                        } else {

                            // A missing user shows the login dialog instead of submitting.
                            if (getCurrentUser() == null) {
                                showLoginDialog(myActivity);
                                return;
                            }

                            //开始设置支付密码
                            initPayPwd2();
                        }
                        break;
                }
            }
        }
    }

    //发送验证码成功监听
    private Response.Listener<JSONObject> sendCodeSucReqSucListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                dismissDialog();
                try {
                    if (jsonObject.getString("resultCode").equals("0000")) {
                        if (jsonObject.has("result")) {
                            // "result" is read as a boolean; a success response without it shows
                            // nothing.
                            if (jsonObject.getBoolean("result")) {
                                showAlertDialog("发送验证码成功");
                            } else {
                                showAlertDialog("验证码发送失败，请重试");
                            }
                        }
                    } else {
                        if (jsonObject.has("resultMessage")) {
                            showAlertDialog(jsonObject.getString("resultMessage"));
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
    }

    private void initPayPwd2() {
        showProgressDialog(this, "正在加载，请稍候...");
        // Blank password2 means the keypad has not yet produced a server password, e.g. fewer than
        // six digits were typed or getPwdTrade failed.
        if (com.brivivan.sandlife.activity.util.StringUtil.isBlank(password2)) {
            showAlertDialog("请输入新密码");
        } else {
            try {
                String smsCode = et_card.getText().toString();
                if (StringUtil.isBlank(et_card.getText().toString())) {
                    showAlertDialog("请输入验证码");
                } else {

                    if (mUserService != null) {

                        //business_type：1016 pay_pwd：那个RSA加密算法获得的返回值 code:会员编号msm_code:短信验证码
                        String[] paramArr = new String[]{"&business_type=1016", "&pay_pwd=" + password2, "&code=" + getCurrentUser().getCode(), "&msm_code=" + smsCode};
                        // All four parameters go in one request; its outcome is handled by
                        // initPayPwdReqSucListener.
                        mUserService.execute(mUserService.createRequestParas("api6.resetPayPwd", paramArr), initPayPwdReqSucListener(), errorListener());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    //获取验证码
    private void getVerificationCode(final String url) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                new Message();
            }

        });
    }

    private void setTimer() {
        // The countdown is 30000 ms with 1000 ms ticks, and the label is whole seconds left, e.g.
        // 12500 ms shows "12S"; each tick keeps the button unclickable until onFinish restores it
        // with "重新发送".
        CountDownTimer timer = new CountDownTimer(30000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                bt_card.setText(millisUntilFinished / 1000 + "S");
                bt_card.setClickable(false);
                bt_card.setBackgroundResource(R.mipmap.fasongbutton_11);
            }

            @Override
            public void onFinish() {
                bt_card.setClickable(true);
                bt_card.setText("重新发送");
                bt_card.setOnClickListener(QsUpdatePasswordActivity.this);
                bt_card.setBackgroundResource(R.drawable.btn_click_bg);
            }
        };
        timer.start();
    }

    //验证身份
    private void userVerification() {
        showProgressDialog();
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    //忘记密码
    private static void forgetLoginPwd() {
        showProgressDialog();
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /*重置支付密码监听器*/
    private Response.Listener<JSONObject> initPayPwdReqSucListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    dismissDialog();
                    // Only resultCode "0000" with result true marks both flags "1", saves the user
                    // under its name, closes this screen and opens QsPayActivity. A result of
                    // false does nothing; a missing result shows the retry prompt.
                    if (jsonObject.getString("resultCode").equals("0000")) {
                        if (jsonObject.has("result")) {
                            if (jsonObject.getBoolean("result")) {
                                getCurrentUser().setIsSetPayPwd("1");
                                getCurrentUser().setPwd_flag("1");
                                userBiz.updateUser(getCurrentUser().getUname(), "");
                                myActivity.finish();
                                Intent intent = new Intent(myActivity, QsPayActivity.class);
                                myActivity.startActivity(intent);
                            }
                        } else {
                            showAlertDialog("操作失败，请重试");
                        }
                    } else {
                        showAlertDialog(jsonObject.getString("resultMessage"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    //强制设置支付密码
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and answered with the set-password prompt; all other keys keep default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showAlertDialog("请先设置支付密码");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setMainAccount(SandAccountPo account) {
        // A null account leaves the static Protocol values unchanged; otherwise the number and
        // balance are written there for other screens to read.
        if (account != null) {
            Protocol.mainAccNo = account.getAccNo();
            Protocol.mainAccMoney = account.getAccBal();
        }
    }

    @Override
    public void setStoreAccount(SandAccountPo account) {
        if (account != null) {
            Protocol.properAccNo = account.getAccNo();
            Protocol.properAccMoney = account.getAccBal();
        }
    }

    @Override
    public void setSandCoinAccount(SandAccountPo account) {
        // The coin account also stores the held balance, not just the number and balance.
        if (account != null) {
            Protocol.coinAccNo = account.getAccNo();
            Protocol.coinAccMoney = account.getAccBal();
            Protocol.coinAccHoldMoney = account.getAccHoldBal();
        }
    }
}
