/*
 * Binds a card to the current user from a card number, a six-digit code typed on a PassGuard
 * keyboard field and a second six-digit code in a plain field. In onCreate the views are bound and
 * the presenter created, then the keyboard is set up, and only then are listeners attached,
 * because the listeners read code_EditText. getRandomNumber returns through randomCodeResult,
 * which installs the cipher key and keeps it in noce1. Six typed digits trigger getPwdTrade, whose
 * answer is stored in password1 by getPwdTradeResult. The bind click validates every field, sends
 * password1 with bindCardV2, and bindCardResult closes the screen.
 */
package com.brivivan.sandlife.activity.view.activity.card;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.passguard.PassGuardEdit;
import cn.passguard.SynKeyboardInput;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.SafeKeyBoardProtol;
import com.brivivan.sandlife.activity.contract.OblaLorBindContract;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.presenter.OblaLorBindPresenter;
import com.brivivan.sandlife.activity.util.RegexPattern;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyEditText;

/**
 * 绑定杉德卡
 */
public class OblaLorBindActivity extends BaseActivity implements View.OnClickListener, OblaLorBindContract.View {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null until that call.
     */
    @BindView(R.id.oblaLor_bind_card_et)
    MyEditText card_EditText;

    @BindView(R.id.oblaLor_bind_code2_et)
    MyEditText code2_EditText;
    @BindView(R.id.oblaLor_bind_switch2_iv)
    ImageView switch2_ImageView;

    @BindView(R.id.oblaLor_bind_bt)
    MyButton bind_Button;

    /**
     * Final ids used as case labels in onClick; only ID_SWITCH2 and ID_BIND are matched there.
     */
    private final int ID_CARD = R.id.oblaLor_bind_card_et;
    private final int ID_CODE = R.id.oblaLor_bind_code_et;
    private final int ID_CODE2 = R.id.oblaLor_bind_code2_et;
    private final int ID_SWITCH2 = R.id.oblaLor_bind_switch2_iv;
    private final int ID_BIND = R.id.oblaLor_bind_bt;

    private OblaLorBindContract.Presenter mPresenter;

    private UserLoginResultPo po;

    /**
     * Looked up by hand in initSafeKeyBoard rather than bound, so it is null until that method
     * runs.
     */
    private PassGuardEdit code_EditText = null;
    /**
     * noce1 keeps the random number from the last randomCodeResult and is sent back with the
     * ciphertext to getPwdTrade; password1 keeps the last getPwdTradeResult value and is reset to
     * empty when the keyboard field drops below six characters.
     */
    private String noce1 = "";
    private String password1 = "";

    private boolean flag = true;
    /**
     * flag2 is true while the second code is masked; each click on the switch icon flips it.
     */
    private boolean flag2 = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sand_card_bind);

        ButterKnife.bind(this);

        // The presenter must exist before initSafeKeyBoard, which asks it for the random number.
        mPresenter = new OblaLorBindPresenter(this);
        po = BaseActivity.getCurrentUser();

        initBar();
        initView();
        // Runs before onEditListener, which passes code_EditText to the shared helper and reads
        // its length in the card watcher.
        initSafeKeyBoard();
        onEditListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initSafeKeyBoard() {
        code_EditText = (PassGuardEdit) findViewById(R.id.oblaLor_bind_code_et);
        // Below six characters the stored password1 is cleared, so a value from an earlier
        // six-digit entry is dropped. At exactly six the ciphertext goes with noce1 to
        // getPwdTrade, and the answer arrives in getPwdTradeResult.
        SynKeyboardInput codeInputListener = new SynKeyboardInput() {
            @Override
            public void synKeyboardInput(String message) {
                if(code_EditText.getLength() < 6){
                    password1 = "";
                }
                if (code_EditText.getLength() == 6) {
                    /*调用后台加密*/
                    Util.print("加密值");
                    mPresenter.getPwdTrade(noce1, code_EditText.getRSAAESCiphertext(), "1");
                }
            }
        };
        code_EditText.setEncrypt(true);
        code_EditText.useNumberPad(true);
        code_EditText.setButtonPress(true);
        code_EditText.setWatchOutside(true);
        code_EditText.setSynKeyboardInput(codeInputListener);
        code_EditText.setPublicKey(SafeKeyBoardProtol.getPublicKey(this));

        // The answer comes back in randomCodeResult; type "1" routes it to this keyboard field.
        mPresenter.getRandomNumber("1");
    }


    /**
     * 输入框监听
     */
    private void onEditListener() {
        card_EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Enables the button only when the card has at least 16 characters and both code
                // fields have at least 6; every other case greys it with alert_btn_click_bg. A
                // null code field counts as filled. Example: 16 card characters, 6 keyboard digits
                // and 5 plain digits keep it disabled.
                if (card_EditText.length() > 15 ) {
                    if(code_EditText == null){
                        bind_Button.setClickable(true);
                        bind_Button.setBackgroundResource(R.drawable.btn_click_bg);
                    }else if(code_EditText.getLength() > 5){
                        if (code2_EditText == null) {
                            bind_Button.setClickable(true);
                            bind_Button.setBackgroundResource(R.drawable.btn_click_bg);
                        } else if (code2_EditText.length() > 5) {
                            bind_Button.setClickable(true);
                            bind_Button.setBackgroundResource(R.drawable.btn_click_bg);
                        } else {
                            bind_Button.setClickable(false);
                            bind_Button.setBackgroundResource(R.drawable.alert_btn_click_bg);
                        }

                    }else{
                        bind_Button.setClickable(false);
                        bind_Button.setBackgroundResource(R.drawable.alert_btn_click_bg);
                    }
                } else {
                    bind_Button.setClickable(false);
                    bind_Button.setBackgroundResource(R.drawable.alert_btn_click_bg);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void afterTextChanged(Editable s) {
                // Changing the Editable here fires the watcher again, so a paste of "1234" loses
                // one leading character per pass ("234", "34", "4") and is cleared once a single
                // non-7 character is left; "8712" stops at "712".
                String content = s.toString();

                int len = content.length();
                if (len == 1) {
                    // 卡号首位只允许为7
                    if (!content.equals("7")) {
                        s.clear();
                    }
                } else if (len > 1) {
                    // 不以7开头时删除首字符
                    if (!content.startsWith("7")) {
                        s.delete(0, 1);
                    }
                }
            }

        });
        // Both code fields get the same numbers as the card watcher's checks (5, 5 and 15) and the
        // same two backgrounds, with the watched field first and the other code field next.
        Util.setEditTextChangedListener(code_EditText, 5, bind_Button, code2_EditText, 5, card_EditText, 15, R.drawable.alert_btn_click_bg, R.drawable.btn_click_bg);
        Util.setEditTextChangedListener(code2_EditText, 5, bind_Button, code_EditText, 5, card_EditText, 15, R.drawable.alert_btn_click_bg, R.drawable.btn_click_bg);

    }

    private void initView() {
        // Attaches this activity as click listener to the switch icon and the bind button.
        ImageView switch2_ImageView = (ImageView) findViewById(ID_SWITCH2);
        switch2_ImageView.setOnClickListener(this);

        MyButton bind_Button = (MyButton) findViewById(ID_BIND);
        bind_Button.setOnClickListener(this);

    }

    /*
     *  初始化导航条
     */
    private void initBar() {
        BaseActivity.getToolbar(this).setCenterText("绑定杉德记名卡");
    }

    @Override
    public void onClick(View v) {
        // Returns early whenever the base class's isClickable() is false.
        if (!isClickable()) {
            return;
        }
        String cardStr ="";
        switch (v.getId()) {
            case ID_SWITCH2:
                // HideReturnsTransformationMethod shows the digits and
                // PasswordTransformationMethod masks them.
                if (flag2) {
                    code2_EditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    switch2_ImageView.setImageResource(R.mipmap.btn_xsmm_n);
                } else {
                    code2_EditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    switch2_ImageView.setImageResource(R.mipmap.btn_bxsmm_n);
                }
                flag2 = !flag2;
                break;
            case ID_BIND:
                // Checks stop at the first failure with an alert: card not blank, exactly 16
                // characters, numeric by RegexPattern.isNumber, starts with 7. Then the keyboard
                // field needs six characters and the plain code must be exactly six digits, since
                // matches() covers the whole string, so "1234567" fails.
                cardStr = card_EditText.getText().toString();
                if (StringUtil.isBlank(card_EditText.getText().toString())) {
                    showAlertDialog("请输入杉德卡的卡号");
                    return;
                } else if (card_EditText.getText().toString().length() != 16) {
                    showAlertDialog("卡号必须为16位");
                    return;
                } else if (!RegexPattern.isNumber(cardStr)) {
                    showAlertDialog("请输入正确的卡号");
                    return;
                } else if (!cardStr.startsWith("7")) {
                    showAlertDialog("请输入以7开头的卡号");
                    return;
                }
                if (code_EditText.getLength() < 6) {
                    showAlertDialog("卡片验证码必须为6位");
                    return;
                } else if (StringUtil.isBlank(code2_EditText.getText().toString())) {
                    showAlertDialog("请输入卡片验证码");
                    return;
                } else if (!code2_EditText.getText().toString().matches("^[0-9]{6}")) {
                    showAlertDialog("卡片验证码必须是数字,且为6位");
                    return;
                }
                // With no logged-in user nothing is sent and no progress dialog appears. password1
                // goes out as getPwdTradeResult or the keyboard listener last left it.
                if (po != null) {
                    showProgressDialog(this, "稍等片刻,给力加载中...");
                    mPresenter.bindCardV2(po.getMobile(), cardStr, "02", po.getCode(), po.getUserid(), password1);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void bindCardResult(String result) {
        // Closes the screen whatever the result string holds.
        myActivity.finish();
    }

    @Override
    public void randomCodeResult(String randomCode, String type) {
        // For type "1" the key is set, the keyboard initialized, and the number kept in noce1 for
        // later getPwdTrade calls.
        switch (type) {
            case "1":
                code_EditText.setCipherKey(randomCode);
                code_EditText.initPassGuardKeyBoard();
                noce1 = randomCode;
                break;
            default:
                break;
        }
    }

    @Override
    public void getPwdTradeResult(String pwdTrade, String type) {
        // Stores the converted password for type "1" only; the bind click reads it.
        switch (type) {
            case "1":
                Util.print("获取加密密码1");
                password1 = pwdTrade;
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(OblaLorBindContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onStop() {
        // Stops the presenter before the superclass handles onStop.
        if(mPresenter != null)
            mPresenter.stop();
        super.onStop();
    }
}
