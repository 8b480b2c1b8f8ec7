/*
 * First step of password recovery: it takes a phone number, checks it on the device, then asks the
 * backend whether a matching member exists and has a bound phone. On success it opens step two
 * with that phone. onClick validates the input and calls userVerification. That method's Runnable
 * fills request keys on Protocol.payCore, runs transaction 00040012 through Protocol.sps and
 * reports the outcome as a Message code from 1 to 4. handler turns each code into an alert or the
 * next screen, reading memid and userphone, which the Runnable writes before sending its message.
 */
package com.brivivan.sandlife.activity.view.activity.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.util.RegexPattern;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyEditText;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

/**
 * 找回-步骤一<br>
 * <p>
 * 输入用户名->输入验证码->重新设置密码
 */
public class UserRetrievePasswordStep1Activity extends BaseActivity implements View.OnClickListener {
    private final int ID_PHONE_NUM = R.id.user_retrieve_password_phone_number_ed;
    private final int ID_SUBMIT = R.id.user_retrieve_password_phone_number_bt;
    /**
     * Set to "tel" or "other" by onClick, depending on whether the input passes
     * RegexPattern.isPhone.
     */
    private String utype = "";
    private String memid = "";
    private String userphone = "";
    String loginName;
    @BindView(R.id.user_retrieve_password_phone_number_ed)
    MyEditText phoneNumber_EditText;
    @BindView(R.id.user_retrieve_password_phone_number_bt)
    MyButton submit_Button;

    /**
     * The handler is created with the activity, so handleMessage runs on that thread's looper.
     * Each case first closes the progress dialog opened by userVerification. Code 1 means no
     * member id, 2 means no bound phone, 3 means the transaction failed (its text is under "msg")
     * and 4 means success.
     */
    public Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    dismissDialog();
                    showAlertDialog("用户不存在");
                    break;
                case 2:
                    dismissDialog();
                    showAlertDialog("用户未绑定手机号，请至官网找回密码");
                    break;
                case 3:
                    dismissDialog();
                    Bundle respData = msg.getData();// 获得错误信息
                    // The failure text goes through StringUtil.checkResult before it is shown.
                    showAlertDialog(StringUtil.checkResult(respData.getString("msg")));
                    break;
                case 4:
                    dismissDialog();
                    Util.sendToast(UserRetrievePasswordStep1Activity.this, "手机号验证成功");
                    // Passes the phone number returned by the lookup as the "phone" extra, which
                    // step two reads as its loginName. finish() removes this screen, so back does
                    // not return to it.
                    Intent intent = new Intent(UserRetrievePasswordStep1Activity.this, UserRetrievePasswordStep2Activity.class);
                    intent.putExtra("phone", userphone);
                    startActivity(intent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_retrieve_password_step1);
        ButterKnife.bind(this);
        initBar();
        initView();
        onEditListener();
    }

    private void onEditListener() {
        Util.setEditTextChangedListener(phoneNumber_EditText, 10, submit_Button, null, 0, null, 0, R.drawable.alert_btn_unclick_bg, R.drawable.btn_click_bg);
    }

    //初始化导航栏
    private void initBar() {
        Toolbar toolbar = getToolbar(this);
        toolbar.setCenterText("找回密码");
        toolbar.hideLine();
    }

    //初始化view
    private void initView() {
        // The submit button is wired to onClick and made unclickable here; onCreate calls
        // onEditListener afterwards, which attaches the change listener to the phone field.
        MyButton bt = (MyButton) findViewById(R.id.user_retrieve_password_phone_number_bt);
        bt.setOnClickListener(this);
        ((MyButton) findViewById(R.id.user_retrieve_password_phone_number_bt)).setClickable(false);

    }

    @Override
    public void onClick(View v) {
        // Ignores the tap when the base activity's isClickable() returns false.
        if (!isClickable()) {
            return;
        }
        loginName = phoneNumber_EditText.getText().toString();

        switch (v.getId()) {
            case ID_SUBMIT:
                if (StringUtil.isBlank(loginName)) {
                    showAlertDialog("用户名不能为空");
                    return;
                }
                // Only input matching RegexPattern.isPhone reaches the network call; anything else
                // is tagged "other" and rejected with an alert.
                if (RegexPattern.isPhone(loginName)) {
                    utype = "tel";
                } else {
                    utype = "other";
                    showAlertDialog("请输入正确的手机号");
                    return;
                }
                //请求网络验证用户是否存在
                userVerification();

                break;
        }
    }

    //执行用户存在性验证
    private void userVerification() {
        showProgressDialog(UserRetrievePasswordStep2Activity.myActivity, "正在处理中,请稍候...");

        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // The request keys are set before BizGo runs the 00040012 transaction, and a
                // ReturnCode of 0 is treated as success.
                Protocol.payCore.SetValue("b4t12_checkScene", "02");
                Protocol.payCore.SetValue("b4t12_queryType", "1");
                Protocol.payCore.SetValue("b4t12_queryInfo_regFlag", "1");
                Protocol.payCore.SetValue("b4t12_queryInfo_regId", loginName);
                Protocol.sps.BizGo("00040012");
                Message message = new Message();
                if (Protocol.sps.ReturnCode == 0) {
                    memid = Protocol.payCore.GetValue("b4t12_resultInfo_mem_memid");//用户id
                    userphone = Protocol.payCore.GetValue("b4t12_resultInfo_mem_phoneNumber");//手机号
                    // memid is checked before userphone, so an unknown user gets code 1 even when
                    // the phone is also empty. For example, memid "" gives 1, memid set with phone
                    // "" gives 2, and both set gives 4.
                    if ("".equals(memid)) {
                        message.what = 1;
                        handler.sendMessage(message);// 给UI线程发送消息
                        return;
                    }
                    if ("".equals(userphone)) {//验证手机号码
                        message.what = 2;
                        handler.sendMessage(message);
                        return;
                    }

                    message.what = 4;
                    handler.sendMessage(message);// 给UI线程发送消息
                } else {
                    message.what = 3;
                    Bundle respData = new Bundle();
                    // getSpsRespMsg supplies the failure text, which handler case 3 reads back
                    // under the same "msg" key.
                    respData.putString("msg", getSpsRespMsg());// 将消息放入bundle
                    message.setData(respData);// 打包并给UI线程发送消息
                    handler.sendMessage(message);// 给UI线程发送消息
                }
            }
        });

    }

}
