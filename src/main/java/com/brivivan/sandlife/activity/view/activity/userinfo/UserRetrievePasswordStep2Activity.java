/*
 * Second step of password recovery: it requests an SMS code for the phone handed over by step one,
 * then sends that code and a new password to the backend. onClick acts on the tapped view. The
 * send button calls the presenter and starts a 60-second cooldown, the next button validates both
 * fields and calls forgetLoginPwd, and the service text opens the dialer. forgetLoginPwd runs
 * transaction 00040011 and reports through the static handler, whose codes 3 to 6 show a failure,
 * the code-sent result or the success dialog. The request reuses the member id and phone number
 * that step one's lookup left in Protocol.payCore, so step one must run first.
 */
package com.brivivan.sandlife.activity.view.activity.userinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.UserRetrievePwdStep2Contract;
import com.brivivan.sandlife.activity.presenter.UserRetrievePwdStep2Presenter;
import com.brivivan.sandlife.activity.util.RegexPattern;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyEditText;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

/**
 * 找回-步骤二<br>
 * <p>
 * 输入用户名->输入验证码->重新设置密码
 */

public class UserRetrievePasswordStep2Activity extends BaseActivity implements View.OnClickListener, UserRetrievePwdStep2Contract.View {
    private final int ID_MESSAGE_CODE = R.id.user_retrieve_password_reset_password_code_ed;
    private final int ID_NEW_PWD = R.id.user_retrieve_password_reset_password_newPwd_ed;
    private final int ID_SEND_CODE = R.id.user_retrieve_password_reset_password_sendCode_bt;
    private final int ID_NEXT = R.id.user_retrieve_password_reset_password_next_bt;
    private final int ID_SERVICE_PHONE = R.id.user_retrieve_password_reset_password_customer_service_phone_tv;
    /**
     * The phone number from step one's "phone" extra; when it is blank or null, both the send and
     * next buttons refuse with an alert.
     */
    private String loginName;

    @BindView(R.id.user_retrieve_password_reset_password_code_ed)
    MyEditText code_EditText;
    @BindView(R.id.user_retrieve_password_reset_password_newPwd_ed)
    MyEditText newPwd_EditText;
    @BindView(R.id.user_retrieve_password_reset_password_sendCode_bt)
    MyButton send_code_Button;
    @BindView(R.id.user_retrieve_password_reset_password_next_bt)
    MyButton next_Button;

    /**
     * Created in onCreate, replaceable through setPresenter and stopped in onStop.
     */
    private UserRetrievePwdStep2Contract.Presenter mPresenter;

    /**
     * Static so it can post to the static handler; the parameters are copied into finals so the
     * anonymous Runnable can capture them.
     */
    private static void forgetLoginPwd(String loginName, String code, String pwd) {
        final String login = loginName;
        final String shortMsgCode = code;
        final String newPwd = pwd;

        App.getInstance().start(new Runnable() {

            public void run() {
                // The user id and phone come from the values stored by step one's 00040012 query,
                // not from this screen's fields; login is sent as the username.
                Protocol.payCore.SetValue("b4t11_userId", Protocol.payCore.GetValue("b4t12_resultInfo_mem_memid"));
                Protocol.payCore.SetValue("b4t11_bizType", "05");
                Protocol.payCore.SetValue("b4t11_bizInfo_pwdType", "01");
                Protocol.payCore.SetValue("b4t11_bizInfo_username", login);
                Protocol.payCore.SetValue("b4t11_bizInfo_newPwd", newPwd);
                // logPwd and cardNo are sent as empty strings.
                Protocol.payCore.SetValue("b4t11_bizInfo_logPwd", "");
                Protocol.payCore.SetValue("b4t11_bizInfo_cardNo", "");
                Protocol.payCore.SetValue("b4t11_bizInfo_phoneNum", Protocol.payCore.GetValue("b4t12_resultInfo_mem_phoneNumber"));
                Protocol.payCore.SetValue("b4t11_bizInfo_shortMsgCode", shortMsgCode);
                Protocol.sps.BizGo("00040011");

                Message message = new Message();
                // ReturnCode 0 posts code 4, the success dialog; any other value posts 3 with
                // getSpsRespMsg's text under "msg".
                if (Protocol.sps.ReturnCode == 0) {
                    message.what = 4;
                    handler.sendMessage(message);// 给UI线程发送消息
                } else {
                    message.what = 3;
                    Bundle respData = new Bundle();
                    respData.putString("msg", getSpsRespMsg());// 将消息放入bundle
                    message.setData(respData);// 打包并给UI线程发送消息
                    handler.sendMessage(message);// 给UI线程发送消息
                }


            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_retrieve_password_step2);
        ButterKnife.bind(this);
        // The presenter receives this activity as its view.
        mPresenter = new UserRetrievePwdStep2Presenter(this);
        loginName = getIntent().getStringExtra("phone");//获得第一个界面输入的手机号码
        initBar();
        initView();
        onEditListener();
    }

    private void onEditListener() {
        // The two calls are cross-wired: each field's listener is also given the other field, so
        // both fields feed the state of next_Button.
        Util.setEditTextChangedListener(code_EditText, 5, next_Button, newPwd_EditText, 7, null, 0, R.drawable.alert_btn_unclick_bg, R.drawable.btn_click_bg);
        Util.setEditTextChangedListener(newPwd_EditText, 7, next_Button, code_EditText, 5, null, 0, R.drawable.alert_btn_unclick_bg, R.drawable.btn_click_bg);
    }

    //初始化导航栏
    private void initBar() {
        Toolbar toolbar = getToolbar(this);
        toolbar.setCenterText("找回密码");
        toolbar.hideLine();
    }

    //初始化view
    private void initView() {
        MyButton bt = (MyButton) findViewById(R.id.user_retrieve_password_reset_password_sendCode_bt);
        bt.setOnClickListener(this);

        MyButton nextBt = (MyButton) findViewById(R.id.user_retrieve_password_reset_password_next_bt);
        nextBt.setOnClickListener(this);

        // The customer service text is clickable too, and the next button starts out unclickable.
        MyTextView tv = (MyTextView) findViewById(R.id.user_retrieve_password_reset_password_customer_service_phone_tv);
        tv.setOnClickListener(this);
        ((MyButton) findViewById(R.id.user_retrieve_password_reset_password_next_bt)).setClickable(false);
    }

    // 计时器
    private CountDownTimer timer;

    @Override
    public void onClick(View v) {
        if (!isClickable()) {
            return;
        }
        switch (v.getId()) {
            case ID_SEND_CODE:
                // A code is requested only when step one supplied a phone. The countdown starts
                // right after sendCode is called, not when a reply arrives.
                if (StringUtil.isNotBlank(loginName)) {
                    mPresenter.sendCode(loginName);
                    // Runs 60,000 ms in 1,000 ms steps. Each tick shows whole seconds left by
                    // integer division (45,700 ms shows 45) and keeps the button unclickable until
                    // onFinish restores it.
                    timer = new CountDownTimer(60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            send_code_Button.setText("重新发送(" + millisUntilFinished / 1000 + ")");
                            send_code_Button.setTextColor(getResources().getColor(R.color.bg_white));
                            send_code_Button.setClickable(false);
                            send_code_Button.setBackgroundResource(R.drawable.btn_verification_code_bg);
                        }

                        @Override
                        public void onFinish() {
                            // Restores the label, colours and clickability that the ticks changed.
                            send_code_Button.setClickable(true);
                            send_code_Button.setText("发送验证码");
                            send_code_Button.setTextColor(getResources().getColor(R.color.bg_FF4400));
                            send_code_Button.setBackgroundResource(R.drawable.btn_send_verification_code);
                        }
                    }.start();
                } else {
                    showAlertDialog("请至官方网站设置手机号码");
                    return;
                }

                break;
            case ID_NEXT:
                // The checks run in the order phone, code present, password present, code numeric,
                // password rule. The first failure shows its alert and nothing is sent.
                if (StringUtil.isNotBlank(loginName)) {
                    if (StringUtil.isNotBlank(code_EditText.getText().toString())) {
                        if (StringUtil.isNotBlank(newPwd_EditText.getText().toString())) {
                            if (!RegexPattern.isNumber(code_EditText.getText().toString())) {
                                showAlertDialog("验证码必须是数字,且为6位");
                                return;
                            }

                            if (!RegexPattern.isUserPwd(newPwd_EditText.getText().toString())) {
                                showAlertDialog(getResources().getString(R.string.user_pwd_rule));
                                return;
                            }
                            forgetLoginPwd(loginName, code_EditText.getText().toString(), newPwd_EditText.getText().toString());
                        } else {
                            showAlertDialog("新密码不能为空");
                        }
                    } else {
                        showAlertDialog("验证码不能为空");
                    }
                } else {
                    showAlertDialog("验证手机号不能为空");
                }

                break;
            case ID_SERVICE_PHONE:
                // ACTION_DIAL only opens the dialer with Protocol.CustomerService filled in; it
                // does not place the call.
                Uri uri = Uri.parse("tel:" + Protocol.CustomerService);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
                break;
        }
    }

    /**
     * Static so forgetLoginPwd can reach it; it acts through the static myActivity, dismissDialog
     * and showAlertDialog rather than through a particular instance. Code 3 shows the backend text
     * as is, 4 shows the success dialog, and 5 and 6 report the code-sent result.
     */
    public static Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 3:
                    dismissDialog();
                    Bundle respData = msg.getData();// 获得错误信息
                    showAlertDialog(respData.getString("msg"));
                    break;
                case 4:
                    dismissDialog();

                    // The dialog cannot be cancelled, so the user must press confirm, which
                    // finishes myActivity.
                    MaterialDialog materialDialog = new MaterialDialog(myActivity)
                            .setTitle("提示")
                            .setMessage("密码修改成功")
                            .setCancelable(false)
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    myActivity.finish();
                                }
                            });
                    materialDialog.show();
                    break;
                case 5:
                    dismissDialog();
                    showAlertDialog("短信码已发送至绑定手机号,请查收");
                    break;
                case 6:
                    dismissDialog();
                    showAlertDialog("短信码发送失败");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void setPresenter(UserRetrievePwdStep2Contract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void sendResult(String result) {

    }

    @Override
    protected void onStop() {
        // Stops the presenter before the activity's own onStop runs.
        if (mPresenter != null) {
            mPresenter.stop();
        }
        super.onStop();
    }
}
