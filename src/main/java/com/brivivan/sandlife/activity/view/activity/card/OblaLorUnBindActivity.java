/*
 * Shows a bound card's balance and number, and unbinds it after password entry. onCreate reads
 * cardNo in init, shows any balance cached in Protocol.oblaLor, requests a fresh one through
 * findMoney and builds a hidden confirmation popup. The unbind button shows that popup, and its
 * unbind item opens a password dialog. The dialog's PassGuard field gets its key through
 * getRandomNumber and randomCodeResult, and six digits trigger getPwdTrade, whose answer lands in
 * password1. Confirming sends password1 with unBindCardV2, and unBindCardResult shows the message
 * and finishes.
 */
package com.brivivan.sandlife.activity.view.activity.card;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.passguard.PassGuardEdit;
import cn.passguard.SynKeyboardInput;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.base.SafeKeyBoardProtol;
import com.brivivan.sandlife.activity.contract.OblaLorUnBindContract;
import com.brivivan.sandlife.activity.presenter.OblaLorUnBindPresenter;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.nfccard.NfcOrderListActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

import org.json.JSONObject;

/**
 * 杉德卡解绑页面
 */
public class OblaLorUnBindActivity extends BaseActivity implements OblaLorUnBindContract.View {
    /**
     * Filled by ButterKnife.bind in onCreate before init reads them.
     */
    @BindView(R.id.oblaLor_unbind_money_tv)
    MyTextView money_TextView;
    @BindView(R.id.oblaLor_unbind_bt)
    MyButton unbind_Button;
    @BindView(R.id.oblaLor_unbind_card_tv)
    MyTextView card_TextView;
    @BindView(R.id.iv_money_switch)
    ImageView iv_money_switch;
    private OblaLorUnBindContract.Presenter mPresenter;

    private PopupWindow popupWindow;

    /**
     * Card number from the intent, also the key into the Protocol.oblaLor balance cache.
     */
    private String cardNo;
    private final int ID_MONEY = R.id.oblaLor_unbind_money_tv;
    private final int ID_UNBIND = R.id.oblaLor_unbind_bt;
    private final int ID_CARD = R.id.oblaLor_unbind_card_tv;

    private String noce1 = "";
    private String password1 = "";
    /**
     * True while the balance is shown; the switch icon flips it.
     */
    private boolean isMoneySwitch = true;
    /**
     * Reassigned each time a password dialog is built, so callbacks act on the most recent
     * dialog's field.
     */
    private PassGuardEdit passTx = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sand_card_unbind);

        ButterKnife.bind(this);

        // Created before init, which calls findMoney.
        mPresenter = new OblaLorUnBindPresenter(this);

        // init must precede initDate, which reads cardNo. The unbind listener set in init uses
        // popupWindow, created later in this method, before any click can arrive.
        init();
        initBar();
        initDate();
        showPopupWindow();
    }

    private void initDate() {
        // substring(12) keeps characters from index 12 on; for a 16-character number that is its
        // last four.
        if (cardNo.startsWith("7280")) {
            card_TextView.setText(cardNo.substring(12));
        }
    }


    private void showPopupWindow() {
        LayoutInflater layoutInflater = LayoutInflater
                .from(myActivity);
        View view = layoutInflater.inflate(R.layout.popmenu,
                null);
        // Alpha 130 of 255 lets the screen behind show through this full-screen popup.
        view.getBackground().setAlpha(130);
        view.invalidate();
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        MyTextView unbandView = (MyTextView) view.findViewById(R.id.unband);
        MyTextView cancelView = (MyTextView) view.findViewById(R.id.cancle);
        // Hides the popup and undoes the setFocusable(true) from the unbind button.
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupWindow.setFocusable(false);

            }
        });
        unbandView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap builds a new dialog and keyboard field and asks for a new random
                // number.
                inputPassDialog();
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    private void inputPassDialog() {
        //密码输入框
        LayoutInflater inflaterDl = LayoutInflater.from(OblaLorUnBindActivity.this);
        final View view = inflaterDl.inflate(R.layout.custom_pass_dialog, null);
        initSafeKeyBoard(view);

        //对话框
        final MaterialDialog mDialog = new MaterialDialog(OblaLorUnBindActivity.this);
        // Tapping outside cancels the dialog; there is no negative button.
        mDialog.setView(view)
                .setCanceledOnTouchOutside(true)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InputMethodManager imm = (InputMethodManager) myActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Hides the soft keyboard for the dialog's window before checking input.
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        String passStr = passTx.getRSAAESCiphertext();
                        // This checks that something was typed and that password1, which the
                        // request uses, has been filled after six digits were encrypted.
                        if (passStr == null || passStr.trim().length() <= 0 || password1 == null || password1.length() <= 0) {
                            Util.sendToast(myActivity, "密码不能为空");
                        } else {
                            mDialog.dismiss();
                            // The dialog closes before the request, and the user is read at click
                            // time.
                            mPresenter.unBindCardV2(BaseActivity.getCurrentUser().getMobile(), cardNo, BaseActivity.getCurrentUser().getCode(), BaseActivity.getCurrentUser().getUserid(), password1);
                        }
                    }
                });

        mDialog.show();
        // Moves focus into the dialog's view once it is shown.
        view.requestFocus();


    }

    private void initSafeKeyBoard(View view) {
        passTx = (PassGuardEdit) view.findViewById(R.id.tx_pass);
        SynKeyboardInput pass = new SynKeyboardInput() {
            @Override
            public void synKeyboardInput(String message) {
                // Same rule as on the bind screen: below six characters password1 is cleared, at
                // six the ciphertext goes with noce1 to getPwdTrade.
                if(passTx.getLength() < 6){
                    password1 = "";
                }
                if (passTx.getLength() == 6) {
                    /*调用后台加密*/
                    Util.print("加密值");
                    mPresenter.getPwdTrade(noce1, passTx.getRSAAESCiphertext(), "1");
                }
            }
        };
        passTx.setEncrypt(true);
        passTx.useNumberPad(true);
        passTx.setButtonPress(true);
        passTx.setWatchOutside(true);
        passTx.setSynKeyboardInput(pass);
        passTx.setPublicKey(SafeKeyBoardProtol.getPublicKey(this));

        // Called once per dialog, so each dialog's field gets its own key through
        // randomCodeResult.
        mPresenter.getRandomNumber("1");
    }

    private void init() {
        // Requires the intent to carry extras; initDate calls startsWith on cardNo.
        cardNo = getIntent().getExtras().getString("cardNo");
        if (StringUtil.isNotBlank(cardNo)) {
            if (Protocol.oblaLor.get(cardNo) != null) {
                money_TextView.setText(Protocol.oblaLor.get(cardNo));
            }
            // The fresh balance arrives in findMoneyResult.
            mPresenter.findMoney(cardNo);
        }
        iv_money_switch.setOnClickListener(v -> {
            isMoneySwitch = !isMoneySwitch;
            // Balance is shown by default. Opening it shows the cached value, and only when one
            // exists.
            if (isMoneySwitch) {
                iv_money_switch.setImageResource(R.mipmap.icon_nfc_card_money_open);
                ((TextView) findViewById(R.id.tv_money_switch)).setText("隐藏");
                if (StringUtil.isNotBlank(cardNo)) {
                    if (Protocol.oblaLor.get(cardNo) != null) {
                        money_TextView.setText(Protocol.oblaLor.get(cardNo));
                    }
                }
            } else {
                iv_money_switch.setImageResource(R.mipmap.icon_nfc_card_money_close);
                ((TextView) findViewById(R.id.tv_money_switch)).setText("显示");
                money_TextView.setText("*****");
            }
        });
        MyButton unbindBt = (MyButton) findViewById(ID_UNBIND);
        unbindBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isClickable()) {
                    return;
                }
                // The focusable change after showAtLocation only takes effect through update(),
                // which is why update() follows it.
                popupWindow.setAnimationStyle(R.style.PopupAnimation);
                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
                popupWindow.setFocusable(true);
                popupWindow.update();
            }
        });

        // Opens the order list for this card number.
        findViewById(R.id.tv_card_order).setOnClickListener(v->{
            NfcOrderListActivity.Companion.goPage(cardNo,"00");
        });

    }

    private void initBar() {
        BaseActivity.getToolbar(this).setCenterText("杉德卡详情");
    }

    @Override
    public void findMoneyResult(Bundle data) {
        // The balance JSON arrives as a string under "getcheckcode".
        allaccountBalance(data.getString("getcheckcode"));
    }

    private void allaccountBalance(String str) {
        try {
            JSONObject jsonObj = new JSONObject(str);
            String balance = "";

            // validBal is parsed as a long in fen and converted to yuan. A missing or non-numeric
            // value goes to the catch; the presenter has already dismissed the dialog.
            balance = MoneyUtil.changeF2Y(Long.parseLong(jsonObj.getString("validBal"))) + "";

            // The view and cache are written only when the new string differs from the cached one.
            // dismissDialog runs only on this success path.
            if (balance.equals(Protocol.oblaLor.get(cardNo))) {
            } else {
                money_TextView.setText(balance);
                Protocol.oblaLor.put(cardNo, balance);
            }
            dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

    }

    @Override
    public void unBindCardResult(String result) {
        // Clears the progress dialog, shows the result, closes the popup and ends the screen.
        dismissDialog();
        BaseActivity.showAlertDialog(result);
        popupWindow.dismiss();
        popupWindow.setFocusable(false);
        myActivity.finish();
    }

    @Override
    public void setPresenter(OblaLorUnBindContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onStop() {
        // Stops the presenter before the superclass handles onStop.
        if (mPresenter != null)
            mPresenter.stop();
        super.onStop();

    }

    @Override
    public void randomCodeResult(String randomCode, String type) {
        // For type "1" the key goes to the current dialog's field, the keyboard is initialized,
        // and the number is kept in noce1.
        switch (type) {
            case "1":
                passTx.setCipherKey(randomCode);
                passTx.initPassGuardKeyBoard();
                noce1 = randomCode;
                break;
            default:
                break;
        }
    }

    @Override
    public void getPwdTradeResult(String pwdTrade, String type) {
        // Stores the converted password for type "1"; the dialog's confirm button reads it.
        switch (type) {
            case "1":
                Util.print("获取加密密码1");
                password1 = pwdTrade;
                break;
            default:
                break;
        }
    }
}
