/*
 * Runs the account top-up screen. It reads the pay tool bean, display text and target account
 * number from the launching Intent, sets up the form for the bean's pay type, and on a button tap
 * checks the input and sends a recharge request through UserService. For types "0204" and "0101",
 * a secure keypad password takes two round trips before search() can send it: first a nonce is
 * fetched, then the ciphertext is exchanged once six digits are typed. For "0112" and "0111", the
 * typed password is SHA-1 hashed, cardInfo() fetches the balance, and Balance() recharges that
 * whole balance.
 */
package com.brivivan.sandlife.activity.view.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.passguard.PassGuardEdit;
import cn.passguard.SynKeyboardInput;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.base.SafeKeyBoardProtol;
import com.brivivan.sandlife.activity.model.po.PayToolBean;
import com.brivivan.sandlife.activity.service.UserService;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;
import com.brivivan.sandlife.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivityV2 extends BaseActivity {
    private EditText recharge;
    private Button Recharge_Button;
    private Button Recharge_next;
    private String str_rolloutMoney;
    /**
     * Pay type copied from mDataList in init(). Branches in initPayType, onClick and search all
     * switch on it, so init() must have run before any click.
     */
    String Current_PAY_TYPE;
    private TextView care_content;
    private LinearLayout card_layout;
    private LinearLayout passwordlayout;
    private EditText recharge_Card;
    private Intent intent;
    private int id;
    /**
     * Display text from the "text" extra. For "0204", init() cuts it down to the part inside the
     * brackets before initTitle shows it.
     */
    private String text;
    private PayToolBean mDataList;
    private LinearLayout recharge_layout;
    /**
     * Destination account from the "cardNo" extra. It is sent as account_no by search() and
     * Balance(), and as dacc_no by queryBeforeBalance().
     */
    private String cardNo;
    private boolean isShowDialog = false;
    private LinearLayout nfc_read_layout;
    private LinearLayout recharge_all_layout;
    private TextView recharge_purse_content;
    private UserService userService;
    @BindView(R.id.tv_name)
    TextView tv_name;

    /**
     * Set by initPayType to ONLY_PASS for the keypad types and ONLY_CODE for the typed-password
     * types. Any other type keeps the initial 0, which equals ONLY_PASS.
     */
    int payMode = 0;
     final int ONLY_PASS = 0;
     final int CARD_PASS = 1;
     final int ONLY_CODE = 2;
     final int CARD_TAC = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge);
        // Must follow setContentView so that tv_name can be found. initTitle writes to tv_name.
        ButterKnife.bind(this);
        intent = getIntent();
        userService = new UserService();
        // init() runs before initTitle because it reads and, for "0204", trims text. The title
        // therefore shows only the bracketed part.
        init();
        initTitle();
        isShowDialog = getIntent().getBooleanExtra("result", false);
    }

    @Override
    protected void onRestart() {
        isShowDialog = true;
        super.onRestart();
    }

    private void initTitle(){
        BaseActivity.getToolbar(this).setCenterText("账户充值");
        tv_name.setText(text);
    }

    private void init() {
        text = intent.getStringExtra("text");
        id = intent.getIntExtra("id", -1);
        mDataList = intent.getParcelableExtra("listData");
        cardNo = intent.getStringExtra("cardNo");
        care_content = (TextView) findViewById(R.id.care_content);
        recharge = (EditText) findViewById(R.id.recharge);
        recharge_Card = (EditText) findViewById(R.id.recharge_Card);

        Recharge_Button = (Button) findViewById(R.id.Recharge_Button);
        Recharge_next = (Button) findViewById(R.id.Recharge_next);


        card_layout = (LinearLayout) findViewById(R.id.card_layout);
        passwordlayout = (LinearLayout) findViewById(R.id.passwordlayout);
        recharge_layout = (LinearLayout) findViewById(R.id.recharge_layout);
        nfc_read_layout = (LinearLayout) findViewById(R.id.nfc_read_layout);
        recharge_all_layout = (LinearLayout) findViewById(R.id.recharge_all_layout);
        recharge_purse_content = (TextView) findViewById(R.id.recharge_purse_content);

        Recharge_Button.setOnClickListener(onClickListener);
        Recharge_next.setOnClickListener(onClickListener);

        // The "listData" extra is required. A missing bean throws here, and a null pay type throws
        // at the switch in initPayType.
        Current_PAY_TYPE = mDataList.getPayType();

        initPayType();

        if (Current_PAY_TYPE.equals("0204")) {
            // 取括号内的卡号
            text = text.substring(text.indexOf("("));
            text = text.substring(1, text.length() - 1);
            // For "0204" this field was made non-focusable in initPayType, so it only displays the
            // card number.
            recharge_Card.setText(text);
        }

        // Only "0112" gets the red warning that the full card balance is recharged and cannot go
        // back. "0111" follows the same full-balance flow but shows the plain notice.
        if (Current_PAY_TYPE.equals("0112")) {
            care_content.setText(Html.fromHtml("注：请输入支付验证信息进行支付," + "<font color='#ff0000'>卡内金额将全额充值，充值后资金将不能再返回原卡或原账户</font>" + "."));
        } else {
            care_content.setText(Html.fromHtml(
                    "注：请输入支付验证信息进行支付. "));
        }
    }

    /**
     * 初始化支付方式
     */
    private void initPayType() {
        // A type not listed here leaves the layouts at their XML defaults and sets up no keypad.
        // password1 then stays "", and search() sends that empty password.
        switch (Current_PAY_TYPE) {
            // Same as "0101", plus showing the locked card field that holds the number taken from
            // the bracketed text.
            case "0204":
                passwordlayout.setVisibility(View.VISIBLE);
                card_layout.setVisibility(View.VISIBLE);
                recharge_Card.setFocusable(false);
                payMode = ONLY_PASS;
                initSafeKeyBoard();
                break;
            case "0101":
                passwordlayout.setVisibility(View.VISIBLE);
                payMode = ONLY_PASS;
                initSafeKeyBoard();
                break;
            // For "0112" and "0111", recharge_Card becomes a plain password field (its hint means
            // "password"). The amount row is hidden because the amount comes from the balance
            // lookup in cardInfo().
            case "0112": {
                card_layout.setVisibility(View.VISIBLE);
                recharge_Card.setHint("密码");
                recharge_layout.setVisibility(View.GONE);
                payMode = ONLY_CODE;
                break;
            }
            case "0111": {
                card_layout.setVisibility(View.VISIBLE);
                recharge_Card.setHint("密码");
                recharge_layout.setVisibility(View.GONE);
                payMode = ONLY_CODE;
                break;
            }
        }
    }

    /**
     * 点击事件
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.Recharge_Button: // 充值

                    // Taps rejected by isClickable(3000) do nothing.
                    if (!isClickable(3000)) {
                        return;
                    }
                    showProgressDialog(false);
                    if (Current_PAY_TYPE.equals("0112") || Current_PAY_TYPE.equals("0111")) {
                        if (StringUtil.isBlank(recharge_Card.getText().toString())) {
                            showAlertDialog("你输入的密码为空");
                            return;
                        }
                    } else {
                        if (Current_PAY_TYPE.equals("0204")) {
                            // password1 is filled asynchronously by getPwdInforListener after six
                            // digits are typed. It is blank while fewer digits are entered or
                            // before the exchange has answered.
                            if (StringUtil.isBlank(password1)) {
                                showAlertDialog("你输入的密码为空");
                                return;
                            }
                        } else if (Current_PAY_TYPE.equals("0101")) {
                            if (StringUtil.isBlank(password1)) {
                                showAlertDialog("你输入的密码为空");
                                return;
                            }
                        }
                    }

                    // Requests go out only when both checkUser and checkNetWork pass. Otherwise
                    // the progress dialog is closed.
                    if (checkUser(myActivity) && checkNetWork(myActivity)) {
                        // The typed-password types first look up the balance. All other types
                        // submit the amount directly.
                        if (Current_PAY_TYPE.equals("0112") || Current_PAY_TYPE.equals("0111")) {//密码
                            cardInfo();
                        } else {
                            search();
                        }
                        // The button is hidden and disabled for 5000 ms. sHandler restores it on
                        // the main thread, so further taps are blocked while the request is in
                        // flight.
                        Recharge_Button.setClickable(false);
                        Recharge_Button.setVisibility(View.INVISIBLE);
                        sHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Recharge_Button.setVisibility(View.VISIBLE);
                                Recharge_Button.setClickable(true);
                            }
                        }, 5000);
                    } else {
                        dismissDialog();
                    }
                    break;
                case R.id.Recharge_next:
                    if (!StringUtil.isBlank(str_rolloutMoney)) {
                        Recharge_next.setVisibility(View.VISIBLE);
                    }
                    // Swaps the NFC read section for the recharge form. Recharge_next itself ends
                    // hidden, because its last setVisibility call wins.
                    nfc_read_layout.setVisibility(View.GONE);
                    recharge_all_layout.setVisibility(View.VISIBLE);
                    Recharge_Button.setVisibility(View.VISIBLE);
                    care_content.setVisibility(View.VISIBLE);
                    Recharge_next.setVisibility(View.GONE);
                    break;
            }
        }
    };

    // 安全键盘
    private String password1 = "";
    /**
     * Looked up only by initSafeKeyBoard, so it stays null for the typed-password types.
     */
    private PassGuardEdit accountChangePayPwd_ed1_1 = null;
    /**
     * Nonce from the passApi response. It is sent with the ciphertext so the server can decrypt
     * the keypad input.
     */
    private String noce1 = "";

    /**
     * Looks up the field, installs the input listener, configures it, sets the public key, and
     * then requests a nonce. randomKeyListener sets the cipher key and initialises the keyboard
     * only after that nonce arrives.
     */
    private void initSafeKeyBoard() {
        // 输入框与软键盘交互一些设置 默认的
        accountChangePayPwd_ed1_1 = findViewById(R.id.account_change_payPwd_ed1_1);

        SynKeyboardInput skiListener = new SynKeyboardInput() {

            @Override
            public void synKeyboardInput(String str) {

                // Any length below six clears password1. A previously exchanged password is
                // therefore never submitted after the user deletes digits.
                if (accountChangePayPwd_ed1_1.getLength() < 6) {
                    password1 = "";
                }
                // Every keystroke that leaves exactly six digits sends a new exchange request. The
                // latest response overwrites password1.
                if (accountChangePayPwd_ed1_1.getLength() == 6) {
                    // 输满6位后向后台换取加密密码
                    String[] paras = new String[]{"&nonceStr=" + noce1, "&pass=" + accountChangePayPwd_ed1_1.getRSAAESCiphertext()};
                    userService
                            .execute(userService.createRequestParasRsa("api6.getPwdTrade", paras), getPwdInforListener("1"), errorListener());
                }
            }
        };

        accountChangePayPwd_ed1_1.setEncrypt(true);
        accountChangePayPwd_ed1_1.useNumberPad(true);
        accountChangePayPwd_ed1_1.setButtonPress(true);
        accountChangePayPwd_ed1_1.setWatchOutside(true);

        accountChangePayPwd_ed1_1.setSynKeyboardInput(skiListener);

        // The public key comes from SafeKeyBoardProtol and must be set before the keyboard is
        // initialised in randomKeyListener.
        String str_publickKey = SafeKeyBoardProtol.getPublicKey(this);
        // 初始化加密控件
        accountChangePayPwd_ed1_1.setPublicKey(str_publickKey);
        String[] paras = new String[]{};
        // passApi takes no parameters. Its response carries the nonceStr that
        // randomKeyListener("1") applies.
        userService.execute(userService.createRequestParas("api6.passApi", paras), randomKeyListener("1"), errorListener());
    }

    /**
     * The type argument picks which password slot receives the result. Only "1" is handled, and
     * any other value discards the password.
     */
    private Response.Listener<JSONObject> getPwdInforListener(final String type) {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject paramT) {
                dismissDialog();
                try {
                    // On "0000" with a "result" object, result.password is stored in password1,
                    // which search() sends as &password.
                    if (paramT.getString("resultCode").equals("0000")) {
                        if (paramT.has("result")) {
                            final JSONObject result = paramT.getJSONObject("result");
                            String pwdStr = result.getString("password");
                            switch (type) {
                                case "1":
                                    Util.print("获取加密密码1  ");
                                    password1 = pwdStr;
                                    break;
                            }
                        }
                    } else {
                        // On a failure code, the alert shows only if a "result" object exists.
                        // Without one, getJSONObject throws and the catch only prints the trace.
                        JSONObject resultObj = paramT.getJSONObject("result");
                        if (resultObj != null) {
                            showAlertDialog(paramT.getString("resultMessage"));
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

            @Override
            public void onResponse(JSONObject paramT) {
                dismissDialog();
                try {
                    // Success is judged by the presence of nonceStr, not by resultCode.
                    if (paramT.has("nonceStr")) {
                        String nonceStr = paramT.getString("nonceStr");

                        switch (type) {
                            case "1":
                                // The cipher key is set before initPassGuardKeyBoard. The same
                                // nonce is kept in noce1 for the later getPwdTrade request.
                                accountChangePayPwd_ed1_1.setCipherKey(nonceStr);
                                accountChangePayPwd_ed1_1.initPassGuardKeyBoard();
                                noce1 = nonceStr;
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
     * Delegates to Util. Used to hash the typed password for the "0112"/"0111" requests and the
     * scard_no field.
     */
    public String SHA1Digest(String data) {
        return Util.SHA1Digest(data);
    }

    /**
     * Checks the amount text, then sends api6.recharge with password1 for the keypad types. Its
     * response goes to searchSucListener.
     */
    private void search() {
        String str_rechargeamt = recharge.getText().toString();
        if (StringUtil.isBlank(str_rechargeamt)) {
            showAlertDialog("充值金额不能为空");
            return;
        }

        // The decimal part keeps its dot, so a length above 3 means more than two decimals.
        // "12.345" gives ".345" (length 4) and is rejected, while "12.34" gives ".34" (length 3)
        // and passes.
        int dotIndex = str_rechargeamt.indexOf(".");
        if (dotIndex > 0) {
            String decimalPart = str_rechargeamt.substring(dotIndex, str_rechargeamt.length());
            if (decimalPart.length() > 3) {
                showAlertDialog("充值金额只能保留2位小数");
                return;
            }
        }

        if (!StringUtil.isBlank(str_rechargeamt)) {
            // A leading dot gives dotIndex 0, which the decimal check above skips. ".5" is
            // therefore rejected here instead.
            if (str_rechargeamt.charAt(0) == '.') {
                showAlertDialog("充值金额输入有问题");
                return;
            }
            // "0", "0.0" and "00.00" all parse to zero and are rejected.
            if (Double.valueOf(str_rechargeamt) == 0) {
                showAlertDialog("充值金额不能为0");
                return;
            }

            // Stays "" for any type other than "0204" and "0101".
            String sbStr = "";
            switch (Current_PAY_TYPE) {
                case "0204":
                    sbStr = password1;
                    break;
                case "0101":
                    sbStr = password1;
                    break;

            }

            // Each entry is a "&key=value" fragment handed to createRequestParasRsa. remark is
            // sent empty, and pay_account_no comes from the bean's account.
            String[] paras = new String[]{"&code=" + getCurrentUser().getCode(), "&access_mid=" + Protocol.rechargemid, "&account_no=" + cardNo, "&recharge_amt=" + str_rechargeamt,
                    "&remark=", "&pay_tool_type=" + mDataList.getPayType(), "&pay_account_no=" + mDataList.getAccount().getAccNo(), "&password=" + sbStr};
            userService
                    .execute(userService.createRequestParasRsa("api6.recharge", paras), searchSucListener(), errorListener());

        }

    }

    /**
     * Sends the SHA-1 of the typed password with a fixed pmid. cardInfoSucListener then recharges
     * the returned balance.
     */
    private void cardInfo() {
        try {
            String[] paras = new String[]{"&code=" + getCurrentUser().getCode(), "&pay_pwd=" + SHA1Digest(recharge_Card.getText().toString()), "&pmid=010481600210002"};
            userService
                    .execute(userService.createRequestParasRsa("api6.cardInfo", paras), cardInfoSucListener(), errorListener());
        } catch (Exception e) {
            showErrorMessage(myActivity);
        }
    }

    /**
     * Sends the amount and a hashed password as scard_no. Its listener reports only failures.
     */
    private void queryBeforeBalance(String Amt, String passw) {
        try {

            String[] paras = new String[]{"&code=" + getCurrentUser().getCode(), "&dacc_no=" + cardNo, "&trans_amt=" + Amt, "&pmid=010481600210002", "&pay_tool_type=" + mDataList.getPayType(),
                    "&scard_no=" + SHA1Digest(passw)};
            userService.execute(userService.createRequestParasRsa("api6.queryBeforeChargeTrans", paras), queryBeforeBalanceSucListener(), errorListener());
        } catch (Exception e) {
            showErrorMessage(myActivity);
        }
    }

    /**
     * Recharges Amt, which is the full curBal from cardInfo, and hashes the typed password again.
     * Unlike search(), it sends no pay_account_no. Success and failure handling are shared with
     * search() through searchSucListener.
     */
    private void Balance(String Amt) {
        try {
            String[] paras = new String[]{"&code=" + getCurrentUser().getCode(), "&access_mid=" + Protocol.rechargemid, "&account_no=" + cardNo, "&recharge_amt=" + Amt, "&remark=",
                    "&pay_tool_type=" + mDataList.getPayType(), "&password=" + SHA1Digest(recharge_Card.getText().toString())};
            userService.execute(userService.createRequestParasRsa("api6.recharge", paras), searchSucListener(), errorListener());
        } catch (Exception e) {
            showErrorMessage(myActivity);
        }
    }

    /**
     * Built at field initialisation and reused by every successful recharge response.
     */
    MaterialDialog mDialogShow = new MaterialDialog(this);

    /**
     * Created during construction on the main thread, so it runs on the main looper. It restores
     * the recharge button and handles message 6.
     */
    public Handler sHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!Thread.currentThread().isInterrupted() && msg.getData() != null) {
                final MaterialDialog mDialog = new MaterialDialog(myActivity);
                // Only what == 6 shows a dialog. It also schedules delayedDismiss, which closes
                // the progress dialog after 2100 ms.
                if (msg.what == 6) {
                    delayedDismiss();
                    mDialog.setTitle("充值成功");
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.setMessage("返回我的零钱");
                    mDialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            dismissDialog();
                            myActivity.finish();
                        }
                    });
                    mDialog.show();
                }
            }
            super.handleMessage(msg);
        }

        private void delayedDismiss() {
            sHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissDialog();
                }
            }, 2100);
        }
    };

    /**
     * Shared by search() and Balance(). On "0000" it shows a success dialog whose button finishes
     * the activity. Any other code shows resultMessage, and a parse error such as a missing
     * resultCode shows the generic error.
     */
    private Response.Listener<JSONObject> searchSucListener() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject paramT) {
                try {
                    if (paramT.getString("resultCode").equals("0000")) {
                        dismissDialog();
                        mDialogShow.setTitle("充值成功");
                        mDialogShow.setCanceledOnTouchOutside(false);
                        mDialogShow.setMessage("返回我的零钱");
                        mDialogShow.setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialogShow.dismiss();
                                dismissDialog();
                                finish();
                            }
                        });
                        mDialogShow.show();
                    } else {
                        showAlertDialog(paramT.getString("resultMessage"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showErrorMessage(myActivity);
                }
            }
        };
    }

    private Response.Listener<JSONObject> cardInfoSucListener() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject paramT) {
                try {
                    if (paramT.getString("resultCode").equals("0000")) {
                        JSONObject result = paramT.getJSONObject("result");
                        String curBal = result.getString("curBal");
                        // Compared as text: only exactly "0.00" counts as empty. For example, "0"
                        // or "0.0" would go on to Balance().
                        if (curBal.equals("0.00")) {
                            showAlertDialog(myActivity, "该账户余额不足");
                        } else {
                            Balance(curBal);
                        }
                    } else {
                        showAlertDialog(paramT.getString("resultMessage"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showErrorMessage(myActivity);
                }
            }
        };
    }

    /**
     * Only a non-"0000" code produces output. Success does nothing further.
     */
    private Response.Listener<JSONObject> queryBeforeBalanceSucListener() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject paramT) {
                try {
                    if (!paramT.getString("resultCode").equals("0000")) {
                        showAlertDialog(paramT.getString("resultMessage"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showErrorMessage(myActivity);
                }
            }
        };
    }

}
