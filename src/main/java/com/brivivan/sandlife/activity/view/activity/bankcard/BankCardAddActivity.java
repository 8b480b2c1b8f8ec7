/*
 * Collects a bank card number, a phone number and an SMS verification code, then asks the
 * presenter to bind the card. Every click arrives at the single onClick, which hands off to
 * validation helpers, the camera screen or the agreement page. The presenter answers through
 * sendCode, bindCard and ocrCardNum. A photo taken in BankCardCameraActivity comes back through
 * onActivityResult, its file path goes to the presenter for recognition, and the recognised number
 * lands in the card field. mTimer is built once in init and started only after a code is sent,
 * which locks the send button for sixty seconds.
 */
package com.brivivan.sandlife.activity.view.activity.bankcard;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mrxmgd.orcameralib.BankCardCameraActivity;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.BankCardContract;
import com.brivivan.sandlife.activity.presenter.BankCardPresenter;
import com.brivivan.sandlife.activity.util.PermissionUtil;
import com.brivivan.sandlife.activity.util.RegexPattern;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.ToastUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

import java.io.File;

public class BankCardAddActivity extends BaseActivity implements BankCardContract.BindCardView {

    private static final String PARAM_NAME = "name";
    private static final String PARAM_ID_CARD = "id_card";
    /**
     * Request code that ties the camera result in onActivityResult back to the launch in
     * onTakePhotoClick.
     */
    private static final int REQUEST_BANK_PHOTO = 16;
    @BindView(R.id.ll_name_tip)
    LinearLayout mNameTipLl;
    @BindView(R.id.tv_name)
    TextView mNameTv;
    @BindView(R.id.et_bank_card_num)
    EditText mCardNumEt;
    @BindView(R.id.et_phone_num)
    EditText mPhoneNumEt;
    @BindView(R.id.et_verify_code)
    EditText mVerifyCodeEt;
    @BindView(R.id.btn_send_verify_code)
    Button mSendVerifyCodeBtn;
    @BindView(R.id.cb_protocol)
    CheckBox mProtocolCb;
    @BindView(R.id.btn_commit)
    Button mCommitBtn;

    /**
     * Obtained in init by registering this activity as the bind-card view; the send-code, bind and
     * OCR calls all go through it.
     */
    private BankCardPresenter mPresenter;

    /**
     * Created once by initTimer and started by sendCode; the resend button's enabled state and
     * label come from its callbacks.
     */
    private CountDownTimer mTimer;
    /**
     * Holder name from the launching Intent, forwarded to the camera as "bankCardHolder"; it stays
     * null when the extra is missing or blank.
     */
    private String mName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bank_card_add);
        ButterKnife.bind(this);
        init();
    }

    @OnClick({R.id.tv_check, R.id.tv_read_protocol, R.id.btn_commit, R.id.btn_send_verify_code, R.id.iv_take_photo})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_check:
                // Changing the box here also fires the listener set in initAction, so the commit
                // button follows this toggle too.
                mProtocolCb.setChecked(!mProtocolCb.isChecked());
                break;
            case R.id.tv_read_protocol:
                // 服务协议
                BaseActivity.startWebActivity("https://www.pay-portal.example/m/policy/payment-service-agreement.html", "服务协议");
                break;
            case R.id.btn_commit:
                onBindCardClick();
                break;
            case R.id.btn_send_verify_code:
                onSendCodeClick();
                break;
            case R.id.iv_take_photo:
                // Without camera permission a dialog is shown first, and the permission is
                // requested from it with code 100; the camera opens directly only when the
                // permission is already held.
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtil.showCameraDialog(this, () ->
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 100));
                } else {
                    onTakePhotoClick();
                }
                break;
            default:
                break;
        }
    }

    private void onTakePhotoClick() {
        // A millisecond timestamp gives each shot its own file in the cache dir, in the form
        // <cacheDir>/<millis>.jpg.
        String filePath = getCacheDir() + File.separator + System.currentTimeMillis() + ".jpg";
        Intent intent = new Intent(BankCardAddActivity.this, BankCardCameraActivity.class);
        intent.putExtra("outputFilePath", filePath);
        intent.putExtra("enbaleAlbum", false);
        intent.putExtra("enbaleFront", false);
        intent.putExtra("bankCardHolder", mName);
        intent.putExtra("contentType", "bankCard");
        // The result returns to onActivityResult under REQUEST_BANK_PHOTO.
        startActivityForResult(intent, REQUEST_BANK_PHOTO);
    }

    /**
     * Checks run in a fixed order and stop at the first failure. An empty card number shows a
     * toast. A blank phone, a phone rejected by RegexPattern.isPhone, or a blank code shows an
     * alert dialog. Only when every check passes does the presenter receive phone, card number and
     * code, in that argument order.
     */
    private void onBindCardClick() {
        // Returns without doing anything when isClickable(800) reports false.
        if (!BankCardAddActivity.isClickable(800)) {
            return;
        }
        String cardNum = mCardNumEt.getText().toString().trim();
        if (StringUtil.isBlank(cardNum)) {
            ToastUtil.showToast(myActivity, "请输入银行卡号");
            return;
        }
        String phone = mPhoneNumEt.getText().toString().trim();
        if (StringUtil.isBlank(phone)) {
            showAlertDialog("请先输入手机号码");
            return;
        } else if (!RegexPattern.isPhone(phone)) {
            showAlertDialog("请输入正确的手机号码");
            return;
        }
        String verifyCode = mVerifyCodeEt.getText().toString().trim();
        if (StringUtil.isBlank(verifyCode)) {
            showAlertDialog("请输入验证码");
            return;
        }
        mPresenter.bindCard(phone, cardNum, verifyCode);
    }

    /**
     * Requires a logged-in user: with no current user, the login dialog is shown and no code is
     * requested. The phone must be non-blank and pass RegexPattern.isPhone before sendVerifyCode
     * is called, and each of the two failures shows its own alert message.
     */
    private void onSendCodeClick() {
        if (!BaseActivity.isClickable(800)) {
            return;
        }
        if (BaseActivity.getCurrentUser() == null) {
            BaseActivity.showLoginDialog(this);
            return;
        }
        // 获取验证码
        String phone = mPhoneNumEt.getText().toString().trim();
        if (StringUtil.isNotBlank(phone)) {
            if (RegexPattern.isPhone(phone)) {
                mPresenter.sendVerifyCode(phone);
            } else {
                showAlertDialog("请输入正确的手机号码");
            }
        } else {
            showAlertDialog("请先输入手机号码");
        }
    }

    private void init() {
        // The presenter must exist before any click can reach it, so it is set up before the
        // views, the timer and the listener.
        mPresenter = (BankCardPresenter) BankCardContract.getPresenter().setBindCardView(this);
        initView();
        initTimer();
        initAction();
    }

    private void initView() {
        initToolbar();
        Intent intent = getIntent();
        // The name row keeps the visibility set in its layout unless a non-blank name was passed;
        // in that case it is filled in and made visible.
        if (intent != null) {
            String name = intent.getStringExtra(PARAM_NAME);
            if (StringUtil.isNotBlank(name)) {
                mNameTv.setText(name);
                mNameTipLl.setVisibility(View.VISIBLE);
                mName = name;
            }
        }
    }

    private void initAction() {
        mProtocolCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Commit stays enabled only while the agreement box is checked.
                mCommitBtn.setEnabled(isChecked);
            }
        });
    }

    private void initTimer() {
        mTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 刷新按钮内容
                mSendVerifyCodeBtn.setEnabled(false);
                // Shows whole seconds left by integer division, so 45300 ms remaining reads as
                // 45s.
                mSendVerifyCodeBtn.setText("重新发送" + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Once the countdown ends, the button is re-enabled and its label reset so that
                // another code can be requested.
                if (mTimer != null) {
                    mTimer.cancel();
                }
                mSendVerifyCodeBtn.setEnabled(true);
                mSendVerifyCodeBtn.setText("获取验证码");
            }
        };
    }

    private void initToolbar() {
        Toolbar toolbar = BaseActivity.getToolbar(this);
        toolbar.setCenterTextBold("添加银行卡");
        toolbar.getView().setBackgroundColor(getResources().getColor(R.color.bg_F9F9F9));
        toolbar.hideLine();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera screen that returns no data is ignored.
        if (data == null) {
            return;
        }
        // Only a successful result for the camera request is handled. The path under
        // "outputFilePath" goes to the presenter, which answers through ocrCardNum.
        if (resultCode == RESULT_OK && requestCode == REQUEST_BANK_PHOTO) {
            String path = data.getStringExtra("outputFilePath");
            mPresenter.ocrCardNum(path);
        }
    }

    /**
     * Launches this screen from the activity held in myActivity. The name is passed as is, and the
     * ID card is passed through StringUtil.hidePart with 6, 4 and an eight-asterisk mask, so only
     * the masked form is put in the Intent.
     */
    public static void actionStart(String name, String idCard) {
        String hidePart = StringUtil.hidePart(idCard, 6, 4, "********");
        Intent intent = new Intent(myActivity, BankCardAddActivity.class);
        intent.putExtra(PARAM_NAME, name);
        intent.putExtra(PARAM_ID_CARD, hidePart);
        myActivity.startActivity(intent);
    }

    @Override
    public void sendCode() {
        ToastUtil.showToast(myActivity, "获取验证码成功");
        mTimer.start();
    }

    @Override
    public void bindCard() {
        ToastUtil.showToast(myActivity, "绑定成功");
        finish();
    }

    @Override
    public void ocrCardNum(String cardNum) {
        mCardNumEt.setText(cardNum);
    }
}
