/*
 * Runs the card-loading (圈存) screen, which moves money from the user's main account onto a CPU
 * card read over NFC. Work is passed along as a chain of numbered messages: worker threads run the
 * blocking sps.BizGo calls and post a code to nfcQuanCunHandler, and the handler, on the main
 * thread, shows a dialog or starts the next step. Startup goes loadDrive → 20 opens the NFC tunnel
 * → card seen in BoardCallBack.OnWaitedCard → RechReady → 23 → actionmer → 24 → cardInfo → 25 →
 * busiType → 4 showMoney. Pressing the button runs checkInput → rechargeOrder → 12 → 13 → 15 → 17
 * → 18, and the card APDU steps in between run on the main thread. All steps share data through
 * the key-value store sps.payCore, the static card fields on Sps and the static Sps.board.
 */
package com.brivivan.sandlife.activity.view.activity.nfc;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivivan.board.RXSandBoard;
import com.brivivan.board.RXSandBoardCreator;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;
import com.brivivan.sandlife.activity.view.widget.Toolbar;
import com.brivivan.sandlife.util.MoneyUtil;
import com.brivivan.sps.BoardUtils;
import com.brivivan.sps.Sps;
import com.brivivan.sps.Utils;
import com.xys.core.LogPrint;

/**
 * One loading session per activity instance; fields such as str_quanCunMoney, pwd, LoadSn and
 * int_quanCunMoney are filled by earlier steps and read by later ones, so the steps must run in
 * the order the handler chains them.
 */
public class NFCQuanCunActivity extends BaseActivity {

    // 标题
    private Toolbar mToolbar;
    // 控件对象
    private TextView txt_account, txt_account_tishi, txt_wallet, txt_wallet_tishi, txt_cardId;
    private EditText edt_quancun, edt_paypwd;
    private Button btn_quancun;
    /**
     * These containers, the button and the balance texts are switched to VISIBLE only by
     * showMoney, after the card and account checks pass.
     */
    private LinearLayout layout_account, layout_wallet, layout_input;
    // 圈存金额
    private String str_quanCunMoney;
    // 主账户
    private String str_zhuMoney;
    // 取卡的标识
    private boolean isNFC = false;
    /**
     * Incremented by both onPause and onRestart; any nonzero value tells onResume that the screen
     * has been in the background, and together with isNFC it decides whether the NFC tunnel is
     * reopened.
     */
    private int NFCCount = 0;
    /**
     * Payment password captured by checkInput, with only its length checked, and handed to
     * payCore.SETaccp just before the 00030007 request in CPU_Quancun_Init.
     */
    private String pwd;

    /**
     * Tunnel codes used by paymentMode, OpenTunnel and OnOpenSuccess; the value 0 means no tunnel
     * is chosen, and OpenTunnel then returns without touching the board.
     */
    private final int TUNNEL_NFC = 1;
    private final int TUNNEL_CR500_BT = 2;
    private final int TUNNEL_SIM = 3;
    /**
     * Current tunnel, written only by paymentMode; in this class paymentMode is only ever called
     * with "NFC", so after startup this holds TUNNEL_NFC.
     */
    private int Tunnel = 0;
    // CPU卡的加载序号
    private String LoadSn;
    /**
     * Amount in cents computed in CPU_Quancun_Init and reused by CPU_Quancun and CPU_Quancun_Check
     * to build the padded b3t8_transAmt and b3t8_endAmt values.
     */
    private int int_quanCunMoney;

    // 日志打印
    private LogPrint logprt;
    // 卡的类
    private Sps sps;
    // 卡的工具类
    private BoardUtils mBoardUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nfcquancun);

        mToolbar = BaseActivity.getToolbar(NFCQuanCunActivity.this);
        mToolbar.setCenterText("外卡圈存");
        logprt = new LogPrint("SPSDock");
        // Protocol.sps is a shared instance, so the payCore values and ReturnCode read here may
        // have been set by screens that ran earlier.
        sps = Protocol.sps;
        mBoardUtils = new BoardUtils(logprt);
        initView();
        setListener();
        // The loading dialog stays up until the handler dismisses it on message 20 (tunnel
        // opening) or 0 (error dialog).
        showProgressDialog(NFCQuanCunActivity.this, "加载中···");
        // SPS_FORM is set before any BizGo call in this screen so every later request carries it.
        sps.payCore.SetValue("SPS_FORM", "2");
        // Must run after initView, because the handler cases it triggers touch the views.
        loadDrive();


    }

    private void initView() {
        txt_account = (TextView) findViewById(R.id.nfc_quancun_txt_account);
        txt_account_tishi = (TextView) findViewById(R.id.nfc_quancun_txt_account_tishi);
        txt_wallet = (TextView) findViewById(R.id.nfc_quancun_txt_wallet);
        txt_wallet_tishi = (TextView) findViewById(R.id.nfc_quancun_txt_wallet_tishi);
        txt_cardId = (TextView) findViewById(R.id.nfc_quancun_txt_cardId);
        edt_quancun = (EditText) findViewById(R.id.nfc_quancun_edt_quancun);
        edt_paypwd = (EditText) findViewById(R.id.nfc_quancun_edt_paypwd);
        btn_quancun = (Button) findViewById(R.id.nfc_quancun_btn_quancun);
        layout_account = (LinearLayout) findViewById(R.id.nfc_quancun_layout_account);
        layout_wallet = (LinearLayout) findViewById(R.id.nfc_quancun_layout_wallet);
        layout_input = (LinearLayout) findViewById(R.id.nfc_quancun_layout_input);

        btn_quancun.setBackgroundResource(R.drawable.btn_click_bg);

    }


    /**
     * Only the load button gets a listener; the remaining views are filled or read in code.
     */
    private void setListener() {
        btn_quancun.setOnClickListener(mOnClickListenerImpl);
    }

    // 通道方式 设置
    private void paymentMode(String name) {

        // The four checks are separate ifs compared without case; a name matching none of them
        // leaves Tunnel at its old value, so OpenTunnel then reopens that tunnel, or does nothing
        // if it is still 0.
        if (name.equalsIgnoreCase("选择通道")) {
            Tunnel = 0;
        }

        if (name.equalsIgnoreCase("NFC")) {
            Tunnel = TUNNEL_NFC;
        }

        if (name.equalsIgnoreCase("CR500(Bluetooth)")) {
            Tunnel = TUNNEL_CR500_BT;
        }

        if (name.equalsIgnoreCase("SIM Card")) {
            Tunnel = TUNNEL_SIM;
        }
        logprt.Show("Tunnel=" + Tunnel + "|" + name);
        // Opening happens synchronously on the calling thread, which here is always the main
        // thread through handler code 20 or onResume.
        OpenTunnel();

    }

    /**
     * 打开相应通道的方法
     */
    public void OpenTunnel() {
        boolean back;
        // With no tunnel chosen there is no board to close or open, so this return keeps Sps.board
        // as it is.
        if (Tunnel == 0) {
            return;
        }
        // Any board left open, possibly by another screen since the field is static, is closed
        // before a new one replaces it, so only one driver holds the device.
        if (Sps.board != null) {
            back = Sps.board.Close();
            logprt.Show("Close=" + back);
        }
        if (Tunnel == TUNNEL_NFC) {
            // 测试android机型型号参数
            String model;
            String device;
            String produce;
            new Build();
            model = Build.MODEL;
            device = Build.DEVICE;
            produce = Build.PRODUCT;
            // 博通相关机型
            if (Build.MODEL.equals("SM-N9008")) {
                Sps.board = RXSandBoardCreator.Create("NFCDevice_BoTongNFCService", myActivity,
                        new BoardCallBack(), logprt);

            } else {
                Sps.board = RXSandBoardCreator.Create("NFCDevice_NFCService", myActivity,
                        new BoardCallBack(), logprt);
            }

            // deviceType is "0002" for the NFC and SIM tunnels and "0001" for the CR500 Bluetooth
            // reader; the later requests read it from payCore.
            sps.payCore.SetValue("deviceType", "0002");
        }

        // ==2 将通信的相关参数设置。
        if (Tunnel == TUNNEL_CR500_BT) {
            Sps.board = RXSandBoardCreator.Create("CR500_Bluetooth", myActivity, new BoardCallBack(),
                    logprt);
            sps.payCore.SetValue("deviceType", "0001");
        }

        if (Tunnel == TUNNEL_SIM) {
            Sps.board = RXSandBoardCreator.Create("SimCard_SmartcardService", myActivity,
                    new BoardCallBack(), logprt);
            sps.payCore.SetValue("deviceType", "0002");
        }

        // Open's boolean covers only the immediate result; later events such as a card arriving
        // come through the BoardCallBack passed to Create.
        back = Sps.board.Open();

        logprt.Show("Open-1=" + back);
        if (!back) // 打开失败，显示原因弹出框
        {
            logprt.Show("LastError=" + Sps.board.LastError.GetMessage());
            // Code 1 shows the channel dialog, which reads Sps.board.LastError.Code, so the board
            // is left in place rather than nulled.
            Message message = new Message();
            message.what = 1;
            nfcQuanCunHandler.sendMessage(message);
        }
    }

    /**
     * No server request is made here; it only turns the ReturnCode left in sps into code 20 (open
     * the NFC tunnel) when it is 0, or code 0, which shows getSpsRespMsg, for any other value.
     */
    private void loadDrive() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message message = new Message();

                if (sps.ReturnCode == 0) {
                    message.what = 20;
                    nfcQuanCunHandler.sendMessage(message);

                } else {
                    message.what = 0;
                    nfcQuanCunHandler.sendMessage(message);
                }

            }
        }).start();
    }

    /**
     * 读卡准备就绪
     */

    private void RechReady() {

        // Without a network the chain stops here with no message posted, so the handler neither
        // advances nor shows an error.
        if (!checkNetWork(myActivity)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                // Channel type, merchant code and ac are placed in payCore first, because BizGo
                // reads its inputs from there; the 00030004 success code 23 leads on to actionmer.
                sps.payCore.SetValue("b3t4_channelType", "in");
                sps.payCore.SetValue("b3t4_mid", Protocol.MERCHANT_CODE);
                sps.payCore.SetValue("b3t4_ac", "0203");
                sps.BizGo("00030004");
                if (sps.ReturnCode == 0) {
                    message.what = 23;
                    nfcQuanCunHandler.sendMessage(message);
                } else {
                    message.what = 0;
                    nfcQuanCunHandler.sendMessage(message);
                }
            }
        }).start();

    }

    // 获取账户金额
    private void actionmer() {

        // Sends 00030005 with no new inputs on a worker thread; success posts 24, which starts
        // cardInfo, and failure posts 0.
        new Thread(new Runnable() {

            @Override
            public void run() {

                Message message = new Message();
                sps.BizGo("00030005");
                if (sps.ReturnCode != 0) {
                    message.what = 0;
                    nfcQuanCunHandler.sendMessage(message);
                } else {
                    message.what = 24;
                    nfcQuanCunHandler.sendMessage(message);
                }

            }
        }).start();
    }

    /**
     * A "0000" status from CpuResData is handled as a channel problem (code 1, dialog showing
     * LastError.Code); any other status is reported as a card problem (code 2).
     */
    public void HandleCpuIssue(String errCode) {
        if (errCode.equals("0000")) {
            logprt.Show("[" + Sps.board.LastError.Code + "]" + Sps.board.LastError.GetMessage());
            Message message = new Message();
            message.what = 1;
            nfcQuanCunHandler.sendMessage(message);

        } else {
            Message message = new Message();
            message.what = 2;
            nfcQuanCunHandler.sendMessage(message);

        }
    }

    /**
     * 业务交易一  卡信息鉴卡
     */

    // 3
    private void cardInfo() {
        // Copies the card fields held in the static Sps members into payCore so the 00050004
        // request can check the card; the same request also supplies b5t4_maxAmt and b5t4_rechKey,
        // which checkInput and CPU_Quancun_Init read later.
        new Thread(new Runnable() {

            @Override
            public void run() {

                sps.payCore.SetValue("CardMedia_1B", Sps.CardMedia_1B); // 从NFC交互响应获得
                sps.payCore.SetValue("CardSerial_4B", Sps.CardSerial_4B); // 从NFC交互响应获得
                sps.payCore.SetValue("CardPlat_1B", Sps.CardPlat_1B); // 从NFC交互响应获得
                sps.payCore.SetValue("CardIssuer_3B", Sps.CardIssuer_3B); // 从NFC交互响应获得
                sps.payCore.SetValue("CardNo_8B", Sps.CardNo_8B); // 从NFC交互响应获得
                sps.payCore.SetValue("CardExpiry_4B", Sps.CardExpiry_4B); // 从NFC交互响应获得
                sps.payCore.SetValue("CardRechargeSN_8B", Sps.CardRechargeSN_8B); // 从NFC交互响应获得

                sps.BizGo("00050004");
                Message message = new Message();
                if (sps.ReturnCode != 0) {
                    message.what = 0;
                    nfcQuanCunHandler.sendMessage(message);
                } else {

                    // Any b5t4_status other than "0" counts as an abnormal card and posts 3; only
                    // "0" moves on to busiType through 25.
                    String b5t4_status = sps.payCore.GetValue("b5t4_status");

                    // 如果不是正常卡，需要提示
                    if (!b5t4_status.equals("0")) {
                        message.what = 3;
                        nfcQuanCunHandler.sendMessage(message);

                    } else {
                        message.what = 25;
                        nfcQuanCunHandler.sendMessage(message);
                    }
                }

            }
        }).start();
    }

    //4
    private void busiType() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message message = new Message();
                // The card number is sent as both the id number and the rg number for the 00020011
                // request.
                sps.payCore.SetValue("b2t11_idCardNo", Sps.CardNo_8B);
                sps.payCore.SetValue("b2t11_idType", "1");
                sps.payCore.SetValue("b2t11_rgNo", Sps.CardNo_8B);
                sps.payCore.SetValue("b2t11_rgMod", "0202");
                sps.BizGo("00020011");
                if (sps.ReturnCode != 0) {
                    message.what = 0;
                    nfcQuanCunHandler.sendMessage(message);
                } else {
                    // The response's card status must be "0" to continue; otherwise code 3 shows
                    // the invalid-card dialog instead of the balances.
                    if (!sps.payCore.GetValue("b2t11_busiInfo2_cardStatus").equals("0")) {
                        message.what = 3;
                        nfcQuanCunHandler.sendMessage(message);
                    } else {
                        if (sps.ReturnCode == 0) {
                            message.what = 4;
                            nfcQuanCunHandler.sendMessage(message);
                        }
                    }
                }

            }
        }).start();
    }

    // 5\8  获取金额
    private void showMoney() {
        // Runs on the main thread through code 4 and is the only place that reveals the amount
        // input and the load button.
        txt_account_tishi.setVisibility(View.GONE);
        txt_wallet_tishi.setVisibility(View.GONE);
        layout_account.setVisibility(View.VISIBLE);
        layout_wallet.setVisibility(View.VISIBLE);
        layout_input.setVisibility(View.VISIBLE);
        btn_quancun.setVisibility(View.VISIBLE);
        txt_cardId.setText(Sps.CardNo_8B);
        // 分转化成圆的方法
        String walletmoney = Double.toString(Sps.CardBalance / 100.00);
        txt_wallet.setText(MoneyUtil.transfer(walletmoney));
        // The main account balance from 00020011 is also in cents; "10000" becomes 100.0. If the
        // value is empty the text is left unchanged, and checkInput then reads that text as the
        // balance.
        String accountmoney = sps.payCore.GetValue("b2t11_busiInfo2_sandBal");
        if (!"".equals(accountmoney) && accountmoney != null) {
            String money = Double.toString(Integer.valueOf(accountmoney) / 100.00);
            txt_account.setText(MoneyUtil.transfer(money));
        }

    }

    private final View.OnClickListener mOnClickListenerImpl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int btnId = v.getId();
            switch (btnId) {
                // 圈存按钮
                case R.id.nfc_quancun_btn_quancun:
                    // 校验输入框的合法性
                    checkInput();
                    break;

                default:
                    break;
            }
        }
    };

    // 圈存 校验输入框不能为空
    private void checkInput() {
        // Every path out of checkInput ends in a handler code that dismisses this dialog, or in
        // rechargeOrder, which carries the chain on.
        showProgressDialog(NFCQuanCunActivity.this, "加载中···");

        new Thread(new Runnable() {

            @Override
            public void run() {

                // The input texts are read into fields here, inside the worker thread, so later
                // steps use the values as they were when the button was pressed.
                str_quanCunMoney = edt_quancun.getText().toString();
                pwd = edt_paypwd.getText().toString();
                Message message = new Message();
                // Checks in this order: the amount is not empty (5), the password has exactly 6
                // characters (6), at most two decimals (8), not zero (7), not over the main
                // account (9), the limit minus the amount not negative (10), not over the limit (11).
                if (!"".equals(str_quanCunMoney) && str_quanCunMoney != null) {

                    // Only the length is checked here, so any six characters pass this test.
                    if (!"".equals(pwd) && pwd != null && pwd.length() == 6) {
                        //输入的圈存金额
                        double dob_quanCunMoney;
                        // Text that does not parse as a number gets code 5, the same dialog as an
                        // empty amount.
                        try {
                            dob_quanCunMoney = Double.valueOf(str_quanCunMoney);
                        } catch (NumberFormatException e) {
                            message.what = 5;
                            nfcQuanCunHandler.sendMessage(message);
                            return;
                        }
                        //判断圈存金额是小数的情况下，不能大于2位数
                        int index = str_quanCunMoney.indexOf(".");
                        //index 是小数点的位置，大于0说明是小数
                        if (index > 0) {
                            int endIndex = str_quanCunMoney.length();
                            String str_IndexMoney = str_quanCunMoney.substring(index, endIndex);
                            if (str_IndexMoney.length() > 3) {
                                message.what = 8;
                                nfcQuanCunHandler.sendMessage(message);
                                return;
                            }
                        }
                        //当前卡可圈存的金额
                        String str_keQuanCunMoney = sps.payCore.GetValue("b5t4_maxAmt");
                        double dob_keQuanCunMoney = 0;
                        if (!"".equals(str_keQuanCunMoney) && str_keQuanCunMoney != null) {
                            dob_keQuanCunMoney = Integer.valueOf(str_keQuanCunMoney) / 100.00;
                        }
                        // Zero is checked after parsing, so "0", "0.0" and "0.00" all give code 7.
                        if (dob_quanCunMoney == 0) {
                            message.what = 7;
                            nfcQuanCunHandler.sendMessage(message);
                            return;
                        }
                        double cha_Money = dob_keQuanCunMoney - dob_quanCunMoney;
                        // The main account balance is read back from the shown text set by
                        // showMoney, so it must hold a number Double.valueOf can parse; if showMoney
                        // never ran, the text is empty and the balance stays 0.
                        str_zhuMoney = txt_account.getText().toString();
                        //账户可圈存的余额
                        double dob_zhuMoney = 0;
                        if (!"".equals(str_zhuMoney) && str_zhuMoney != null) {
                            dob_zhuMoney = Double.valueOf(str_zhuMoney);
                        }
                        // For example, with a main balance of 50.00, an amount of 60 posts code 9
                        // before the card limit is checked.
                        if (dob_quanCunMoney > dob_zhuMoney) {
                            message.what = 9;
                            nfcQuanCunHandler.sendMessage(message);
                            return;
                        }

                        // cha_Money is the card limit minus the amount, so this passes only when
                        // the amount is at most b5t4_maxAmt; with a limit of 100.00, 60.00
                        // passes here.
                        if (cha_Money < 0) {
                            message.what = 10;
                            nfcQuanCunHandler.sendMessage(message);
                            return;
                        }

                        if (dob_quanCunMoney > dob_keQuanCunMoney) {
                            message.what = 11;
                            nfcQuanCunHandler.sendMessage(message);
                            return;
                        }
                        // rechargeOrder runs directly on this worker thread, so its blocking BizGo
                        // call stays off the main thread.
                        rechargeOrder();
                    } else {
                        message.what = 6;
                        nfcQuanCunHandler.sendMessage(message);
                    }
                } else {
                    message.what = 5;
                    nfcQuanCunHandler.sendMessage(message);
                }

            }
        }).start();

    }

    // 6
    private void rechargeOrder() {
        // The order amount is sent as the typed text, not converted to cents, while the card steps
        // later use int_quanCunMoney in cents.
        sps.payCore.SetValue("b3t1_orderAmt", str_quanCunMoney); // 圈存总金额
        sps.payCore.SetValue("b3t1_issueNo", Sps.CardIssuer_3B);
        sps.payCore.SetValue("b3t1_cardNo", Sps.CardNo_8B);
        sps.payCore.SetValue("b3t1_type", "02");
        sps.payCore.SetValue("b3t1_notifyFlag", "0");
        sps.payCore.SetValue("b3t1_notifyType", "0");
        // A failed 00030001 posts code 2, the card dialog, not the server-error dialog 0; success
        // posts 12, which starts CPU_Quancun_Init.
        sps.BizGo("00030001");
        if (sps.ReturnCode != 0) {
            Message message = new Message();
            message.what = 2;
            nfcQuanCunHandler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 12;
            nfcQuanCunHandler.sendMessage(message);
        }

    }

    //7    CPU卡圈存
    public void CPU_Quancun_Init() {
        if (!StringUtil.isBlank(str_quanCunMoney) && !StringUtil.isBlank(sps.payCore.GetValue("b5t4_rechKey"))) {
            // Rounding instead of truncating keeps binary fractions from losing a cent: 0.29 * 100
            // is 28.999999999999996, which Math.round turns into 29, while a plain cast would give
            // 28.
            int_quanCunMoney = (int) Math.round(Double.parseDouble(str_quanCunMoney) * 100);
            // The amount is sent to the card in cents, rounded to the nearest cent, so "12.34"
            // becomes 1234. Only the last 12 characters of _devID are passed as
            // the terminal id. This runs only when both the typed amount and b5t4_rechKey are
            // present; otherwise the user is asked to place the card again.
            byte[] RecvBuf = Sps.board.TransmitApdu(Utils.toByteArray(sps.npons.CpuCmdInitializeForLoad(Integer.valueOf(sps.payCore.GetValue("b5t4_rechKey")), int_quanCunMoney, sps.payCore.GetValue("_devID").substring((sps.payCore.GetValue("_devID")).length() - 12))));
            // An empty reply means the card did not answer, so the user is told to place the card
            // again and the loading dialog is closed.
            if (RecvBuf.length > 0) {
                // CpuResData returns fields split by "|": the first is a status, "CARD_CPU_OK" on
                // success, and the second holds the response data used below.
                String CpuResData = sps.npons.CpuResData(Utils.toHexString(RecvBuf));
                logprt.Show("CpuResData=" + CpuResData);


                String[] r = CpuResData.split("\\|");
                if (!r[0].equals("CARD_CPU_OK")) {

                    HandleCpuIssue(r[0]);
                    return;
                }
                // CpuCardResp is built from two slices of the card reply with b5t4_rechKey placed
                // between them, and is read by the 00030007 request.
                String cpuCardResp = Utils.ByteStringOffset(r[1], 0, 6) + sps.payCore.GetValue("b5t4_rechKey") + Utils.ByteStringOffset(r[1], 7, 9);

                sps.payCore.SetValue("CpuCardResp", cpuCardResp);
                // The two-byte load sequence number is kept so that CPU_Quancun_Check can ask for
                // the proof of the next transaction if the credit step fails.
                LoadSn = Utils.ByteStringOffset(r[1], 4, 2);

                String balance = Integer.toString(Sps.CardBalance);
                // Left-pads the balance with zeros to 12 characters: 2550 becomes "000000002550".
                int ylen = balance.length();
                for (int i = 0; i < (12 - ylen); i++) {
                    balance = "0" + balance;
                }
                sps.payCore.SetValue("b3t7_beginAmt", balance); // 子交易起始金额
                sps.payCore.SetValue("b3t7_pwdFlag", "0");
                // The password and the pwdFlag are set just before 00030007 so that this request
                // carries them.
                sps.payCore.SETaccp(pwd);

                // Only the network request goes to a worker thread; success posts 13 to run
                // CPU_Quancun on the main thread, and failure posts 0.
                new Thread(new Runnable() {
                    public void run() {
                        sps.BizGo("00030007");

                        if (sps.ReturnCode == 0) {
                            Message message = new Message();
                            message.what = 13;
                            nfcQuanCunHandler.sendMessage(message);
                        } else {

                            Message message = new Message();
                            message.what = 0;
                            nfcQuanCunHandler.sendMessage(message);

                        }
                    }
                }).start();
            } else {
                Toast.makeText(myActivity, "请重新放卡", Toast.LENGTH_LONG).show();
                dismissDialog();
                return;
            }

        } else {
            Toast.makeText(myActivity, "请重新放卡", Toast.LENGTH_LONG).show();
            dismissDialog();
            return;
        }
    }

    // 8
    public void CPU_Quancun() {
        // Starting from an empty array means an exception thrown by TransmitApdu leads to the
        // "place card again" branch below rather than a crash.
        byte[] RecvBuf = new byte[0];
        try {
            RecvBuf = Sps.board
                    .TransmitApdu(Utils.toByteArray(sps.npons.CpuCmdCreditForLoad(
                            Utils.ByteStringOffset(sps.payCore.GetValue("b3t7_rechargeData_comData"), 0, 4),
                            Utils.ByteStringOffset(sps.payCore.GetValue("b3t7_rechargeData_comData"), 4, 3),
                            Utils.ByteStringOffset(sps.payCore.GetValue("b3t7_rechargeData_comData"), 7, 4))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (RecvBuf.length > 0) {
            sps.npons.CpuResData(Utils.toHexString(RecvBuf));
            String CpuResData = sps.npons.CpuResData(Utils.toHexString(RecvBuf));
            logprt.Show("CpuResData=" + CpuResData);
            String[] r = CpuResData.split("\\|");
            // 1.检查判断r
            Message message;
            if (r.length == 0) {
                message = new Message();
                message.what = 2;
                nfcQuanCunHandler.sendMessage(message);
                return;
            }

            if (!r[0].equals("CARD_CPU_OK")) {

                logprt.Show("LastError=" + Sps.board.LastError.GetMessage());

                // 如果返回的是机理上的错误信息
                if (r[0].equals("0000")) {
                    logprt.Show("[" + Sps.board.LastError.Code + "]" + Sps.board.LastError.GetMessage());
                    // 机理上的错误
                    message = new Message();
                    message.what = 14;
                    nfcQuanCunHandler.sendMessage(message);
                } else {
                    message = new Message();
                    message.what = 2;
                    nfcQuanCunHandler.sendMessage(message);

                }

                return;
            }
            String cpuCardResp = Utils.ByteStringOffset(r[1], 0, 4);
            sps.payCore.SetValue("CpuCardResp", cpuCardResp);

            // The end amount is the old balance plus the loaded cents: 2550 + 1234 = 3784, padded
            // to "000000003784".
            String m_balance_endAmt = Integer.toString(Sps.CardBalance + int_quanCunMoney);
            int ylen = m_balance_endAmt.length();
            for (int i = 0; i < (12 - ylen); i++) {
                m_balance_endAmt = "0" + m_balance_endAmt;
            }
            sps.payCore.SetValue("b3t8_endAmt", m_balance_endAmt); // 子交易结束金额
            String str_comlate_money = Integer.toString(int_quanCunMoney);
            int fLen = str_comlate_money.length();
            // The loaded amount is padded the same way: 1234 becomes "000000001234".
            for (int j = 0; j < (12 - fLen); j++) {
                str_comlate_money = "0" + str_comlate_money;
            }
            sps.payCore.SetValue("b3t8_transAmt", str_comlate_money); // 子交易金额

            new Thread(new Runnable() {
                public void run() {
                    // On success code 15 goes on to CPU_ExtAuth; any other result posts 16.
                    sps.BizGo("00030008");
                    if (sps.ReturnCode == 0) {

                        Message message = new Message();
                        message.what = 15;
                        nfcQuanCunHandler.sendMessage(message);

                    } else {

                        Message message = new Message();
                        message.what = 16;
                        nfcQuanCunHandler.sendMessage(message);

                    }
                }
            }).start();
        } else {
            Toast.makeText(myActivity, "请重新放卡", Toast.LENGTH_LONG).show();
            dismissDialog();

        }
    }

    // 9
    public void CPU_Quancun_Check() {
        // 转账金额是否到账
        logprt.Show("LoadSn=" + LoadSn);
        // LoadSn is hex; it is raised by one and padded to four characters: "0009" → 9 → 10 → "a"
        // → "000a". Integer.toHexString gives lowercase digits.
        int LoadSnInt = Integer.valueOf(LoadSn, 16);
        String TransSn = Integer.toHexString(LoadSnInt + 1);
        int iSN = TransSn.length();
        for (int i = 0; i < (4 - iSN); i++) {
            TransSn = "0" + TransSn;
        }
        logprt.Show("TransSn_2B=" + TransSn);
        byte[] RecvBuf = Sps.board
                .TransmitApdu(Utils.toByteArray(sps.npons.CpuCmdGetTransactionProve(2, TransSn)));
        String CpuResData = sps.npons.CpuResData(Utils.toHexString(RecvBuf));
        logprt.Show("CpuResData=" + CpuResData);
        String[] r = CpuResData.split("\\|");
        Message message;
        // 1.检查判断r
        if (r.length == 0) {
            message = new Message();
            message.what = 2;
            nfcQuanCunHandler.sendMessage(message);
            return;
        }

        if (!r[0].equals("CARD_CPU_OK")) {
            logprt.Show("LastError=" + Sps.board.LastError.GetMessage());

            // 如果返回的是机理上的错误信息
            if (r[0].equals("0000")) {
                logprt.Show("[" + Sps.board.LastError.Code + "]" + Sps.board.LastError.GetMessage());
                // 机理上的错误
                message = new Message();
                // what is left at its default of 0, so this shows the server-error dialog built
                // from getSpsRespMsg.
                nfcQuanCunHandler.sendMessage(message);

            } else if (r[0].equals("9406")) { // 转账到账查询并不是每笔转账都能查得到，所以还是准备走通用的业务流程
                message = new Message();
                message.what = 2;
                nfcQuanCunHandler.sendMessage(message);

            } else {

                message = new Message();
                message.what = 2;
                nfcQuanCunHandler.sendMessage(message);

            }

        } else {
            String cpuCardResp = Utils.ByteStringOffset(r[1], 0, 4); // 响应数据(2B命令标签位+2B数据长度+0/4BcomData)
            sps.payCore.SetValue("CpuCardResp", cpuCardResp);

            // Same end amount and transfer amount as CPU_Quancun, built from the same old balance
            // and int_quanCunMoney.
            String m_balance_endAmt = Integer.toString(Sps.CardBalance + int_quanCunMoney);
            int ylen = m_balance_endAmt.length();
            for (int i = 0; i < (12 - ylen); i++) {
                m_balance_endAmt = "0" + m_balance_endAmt;
            }
            sps.payCore.SetValue("b3t8_endAmt", m_balance_endAmt); // 子交易结束金额
            String str_comlate_money = Integer.toString(int_quanCunMoney);
            int fLen = str_comlate_money.length();
            for (int j = 0; j < (12 - fLen); j++) {
                str_comlate_money = "0" + str_comlate_money;
            }
            sps.payCore.SetValue("b3t8_transAmt", str_comlate_money); // 子交易金额

            new Thread(new Runnable() {
                public void run() {
                    // After the check both outcomes of 00030008 post 16, which closes the flow.
                    sps.BizGo("00030008");
                    if (sps.ReturnCode == 0) {

                        Message message = new Message();
                        message.what = 16;
                        nfcQuanCunHandler.sendMessage(message);

                    } else {
                        Message message = new Message();
                        message.what = 16;
                        nfcQuanCunHandler.sendMessage(message);

                    }
                }
            }).start();
        }
    }

    // 10
    public void CPU_ExtAuth() {
        //卡片内部认证，获取一个8字节的随机数
        byte[] RecvBuf = Sps.board.TransmitApdu(Utils.toByteArray(sps.npons.CpuCmdGetChallenge(8)));
        String CpuResData = sps.npons.CpuResData(Utils.toHexString(RecvBuf));
        logprt.Show("CpuResData=" + CpuResData);
        String[] r = CpuResData.split("\\|");

        // 1.检查判断r
        if (!r[0].equals("CARD_CPU_OK")) {
            // A failing status ends here through HandleCpuIssue, so no server request is made.
            HandleCpuIssue(r[0]);

            return;
        }
        sps.payCore.SetValue("CpuCardResp", r[1]);
        new Thread(new Runnable() {

            public void run() {
                sps.BizGo("00030009");
                if (sps.ReturnCode == 0) {
                    Message message = new Message();
                    message.what = 17;
                    nfcQuanCunHandler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 16;
                    nfcQuanCunHandler.sendMessage(message);
                }
            }
        }).start();
    }

    public void CPU_ExtAuth2() {
        // b3t9_authData_comData from the 00030009 response is passed to the card's external
        // authenticate command; success posts 18, which updates the expiry, and failure posts 16.
        byte[] RecvBuf = Sps.board.TransmitApdu(Utils.toByteArray(sps.npons
                .CpuCmdExternalAuthenticate(1, sps.payCore.GetValue("b3t9_authData_comData"))));
        String CpuResData = sps.npons.CpuResData(Utils.toHexString(RecvBuf));
        logprt.Show("CpuResData=" + CpuResData);
        String[] r = CpuResData.split("\\|");
        // 1.检查判断r
        if (!r[0].equals("CARD_CPU_OK")) {
            Message message = new Message();
            message.what = 16;
            nfcQuanCunHandler.sendMessage(message);
            return;
        } else {

            Message message = new Message();
            message.what = 18;
            nfcQuanCunHandler.sendMessage(message);

        }

    }

    // 12
    public void CPU_UpdateExpiry() {

        // b3t7_expireDate from the 00030007 response is written to the card with these fixed
        // arguments; both outcomes post 16, the end of the chain.
        byte[] RecvBuf = Sps.board.TransmitApdu(Utils.toByteArray(sps.npons.
                CpuCmdUpdateBinary("0015", 24, sps.payCore.GetValue("b3t7_expireDate"), 4)));
        String CpuResData = sps.npons.CpuResData(Utils.toHexString(RecvBuf));
        logprt.Show("CpuResData=" + CpuResData);
        String[] r = CpuResData.split("\\|");
        // 1.检查判断r
        if (!r[0].equals("CARD_CPU_OK")) {
            Message message = new Message();
            message.what = 16;
            nfcQuanCunHandler.sendMessage(message);
            return;
        } else {


            Message message = new Message();
            message.what = 16;
            nfcQuanCunHandler.sendMessage(message);
        }
    }

    /**
     * 通道回调：通道打开结果及读卡结果
     */
    public class BoardCallBack implements RXSandBoard.CallBack {

        @Override
        public void OnOpenSuccess(Object obj) {

            // NFC 通道打开成功后， 欲使用CPU交互，先进行CPU卡初始化
            if (Tunnel == TUNNEL_NFC) {
                logprt.Show("TUNNEL_NFC{OnOpenSuccess}");

                mBoardUtils.NFCBoardCallBack_OnOpenSuccess();
            }

            // CR500蓝牙通道打开成功后 获得通讯设备信息（终端序列号等）
            if (Tunnel == TUNNEL_CR500_BT) {
                logprt.Show("TUNNEL_CR500_BT{OnOpenSuccess}");

                // The CR500 reader is asked for its device info; the second field is stored as
                // _devID, which CPU_Quancun_Init later trims to its last 12 characters.
                byte[] RecvBuf = Sps.board.Transmit(Utils.toByteArray(sps.npons.GetDevInfoU()));
                String GetDevInfoD = sps.npons.GetDevInfoD(Utils.toHexString(RecvBuf));
                logprt.Show("GetDevInfoD=" + GetDevInfoD);
                String[] r = GetDevInfoD.split("\\|");
                if (!r[0].equals("HANDLE_OK")) {
                    // 设备可能不支持获取设备信息
                }
                sps.payCore.SetValue("deviceType", "0001");
                sps.payCore.SetValue("_devID", r[1]);

            }

            logprt.Show("deviceType=" + sps.payCore.GetValue("deviceType"));
            logprt.Show("_devID=" + sps.payCore.GetValue("_devID"));

        }


        @Override
        public void OnOpenFailure(Object obj) {
            // Opening failures are handled inside BoardUtils.
            mBoardUtils.NFCBoardCallBack_OnOpenFailure(obj);
        }

        @Override
        public void OnWaitedCard(Object obj) {

            logprt.Show("{OnWaitedCard}");
            // Marks that a card has been seen, so onResume does not reopen the tunnel until the
            // next onPause or onRestart clears this flag.
            isNFC = true;

            Message message = new Message();

            // Status 0 goes on to read the card, 1 shows the invalid-card dialog (3), 4 posts
            // nothing, and every other status shows the card dialog (2).
            switch (mBoardUtils.NFCBoardCallBack_OnWaitedCard()) {
                case 0: { //卡片识别成功

                    // A read result of 0 starts the server chain in RechReady; 1 maps to the
                    // invalid-card dialog and all others to the card dialog.
                    int readReturn = mBoardUtils.ReadCard_Sand();

                    switch (readReturn) {
                        case 0: {
                            // 准备加载
                            RechReady();

                        }
                        ;
                        break;
                        case 1: {
                            message.what = 3;
                            nfcQuanCunHandler.sendMessage(message);

                        }
                        ;
                        break;
                        case 2: {
                            message.what = 2;
                            nfcQuanCunHandler.sendMessage(message);
                        }
                        ;
                        break;
                        case 3: {
                            message.what = 2;
                            nfcQuanCunHandler.sendMessage(message);

                        }
                        ;
                        break;
                        default:
                            message.what = 2;
                            nfcQuanCunHandler.sendMessage(message);
                            break;
                    }
                    break;
                }
                case 1: { //卡号识别无效
                    message.what = 3;
                    nfcQuanCunHandler.sendMessage(message);
                    break;
                }
                case 2: {   //未识别到可用金融卡（可能是因为有效卡完好，但NFC状态没开或者手机未在有效卡附近，要出异常提示）
                    message.what = 2;
                    nfcQuanCunHandler.sendMessage(message);
                    break;
                }
                case 3: {   //用户操作失误
                    message.what = 2;
                    nfcQuanCunHandler.sendMessage(message);
                    break;
                }
                case 4: {   //不做处理
                    break;
                }
                case 5: {   //钱包卡已过期
                    message.what = 2;
                    nfcQuanCunHandler.sendMessage(message);
                    break;
                }
                case 6: {   //您正在充值的户口名称/号码为此卡不支持的类型
                    message.what = 2;
                    nfcQuanCunHandler.sendMessage(message);
                    break;
                }
                default: {
                    message.what = 2;
                    nfcQuanCunHandler.sendMessage(message);
                    break;
                }
            }
        }

    }

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * every case runs on the main thread and may touch views and dialogs.
     */
    private final Handler nfcQuanCunHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // 业务失败的弹框提示
                    dismissDialog(); // 取消loading框
                    final MaterialDialog mDialog = new MaterialDialog(myActivity);
                    // getSpsRespMsg supplies the text of the last failed request; one known
                    // message is replaced by a clearer hint about which cards can be loaded.
                    String spsRespMsg = getSpsRespMsg();
                    if ("此卡不存在".equals(spsRespMsg)) {
                        mDialog.setMessage("此卡不能圈存，请使用杉德记名卡。");
                    } else {
                        mDialog.setMessage(spsRespMsg);
                    }
                    mDialog.setPositiveButton("确定", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            // The password is cleared so a retry has to enter it again.
                            edt_paypwd.setText("");
                        }
                    });
                    mDialog.show();

                    break;

                case 1: // 打开通讯通道异常
                    dismissDialog(); // 取消loading框
                    MaterialDialog dialog = new MaterialDialog(myActivity);
                    dialog.setTitle("遇到通道连接问题");
                    // Shows LastError.Code from the board that failed to open, which is why
                    // OpenTunnel keeps the board in Sps.board.
                    dialog.setMessage("通道NFC未能连接\n原因：" + Sps.board.LastError.Code + "\n建议：检查通道（或设备）");
                    dialog.show();
                    break;
                case 2: // 取卡异常
                    dismissDialog(); // 取消loading框
                    // 弹出取卡异常
                    MaterialDialog dialog1 = new MaterialDialog(myActivity);
                    dialog1.setTitle("未能识别到有效卡片");
                    dialog1.setMessage("请重新放卡后");
                    dialog1.show();
                    break;
                case 3://走查询业务取卡
                    dismissDialog(); // 取消loading框
                    MaterialDialog mDialog1 = new MaterialDialog(myActivity);
                    mDialog1.setTitle("未能识别到有效卡片");
                    mDialog1.setMessage("识别到的卡片为非正常卡，或卡内余额不足以支付。\n" + "请放其他卡片，重新点击读卡");
                    mDialog1.show();

                    break;

                case 4: // 4 获取当前支付通道--走这里
                    dismissDialog(); // 取消loading框
                    // 实际业务
                    showMoney(); // 通知界面显示
                    break;
                case 5: // 圈存金额不能为空
                    dismissDialog(); // 取消loading框
                    showAlertDialog("圈存金额不能为空");
                    break;
                case 6: // 支付密码要是6位数字
                    dismissDialog(); // 取消loading框
                    showAlertDialog("请输入6位数字密码");
                    edt_paypwd.setText("");
                    break;
                case 7: // 圈存金额不能为零
                    dismissDialog(); // 取消loading框
                    showAlertDialog("圈存金额不能为零");
                    edt_quancun.setText("");
                    break;
                case 8: // 圈存金额不能小于0.01
                    dismissDialog(); // 取消loading框
                    showAlertDialog("圈存金额不能小于0.01");
                    edt_quancun.setText("");
                    break;
                case 9: // 圈存金额不能大于主账户余额
                    dismissDialog(); // 取消loading框
                    showAlertDialog("圈存金额不能大于主账户余额");
                    edt_quancun.setText("");
                    break;
                case 10: // 圈存金额不能大于可圈存金额
                    dismissDialog(); // 取消loading框
                    showAlertDialog("圈存金额不能大于可圈存金额");
                    edt_quancun.setText("");
                    break;
                case 11: // 圈存金额不能大于可圈存金额额度
                    dismissDialog(); // 取消loading框
                    showAlertDialog("圈存金额不能大于可圈存金额额度");
                    edt_quancun.setText("");
                    break;
                case 12: // 6    圈存初始化
                    // Step codes such as 12, 13, 15, 17 and 18 do not dismiss the loading dialog,
                    // so it stays up across the whole card and server chain.
                    CPU_Quancun_Init();
                    break;
                case 13: //8    圈存金额提交
                    CPU_Quancun();
                    break;
                case 14: //9  扣款异常处理
                    dismissDialog(); // 取消loading框
                    // 弹出
                    final MaterialDialog mDialog4 = new MaterialDialog(myActivity);
                    mDialog4.setTitle("扣款异常");
                    mDialog4.setMessage("放卡后，点击“确定”，对扣款进行复核处理");
                    // After the user puts the card back, it is read again, then the proof of the
                    // transaction after LoadSn is asked for from the card; CPU_Quancun_Check runs
                    // only when the read succeeds.
                    mDialog4.setPositiveButton("确定", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mDialog4.dismiss();
                            Message readMessage = new Message();
                            // The card is read again before the check; only read results 0, 1 and
                            // 2 are handled, and any other value posts nothing.
                            int readReturn = mBoardUtils.ReadCard_Sand();

                            switch (readReturn) {
                                case 0: {
                                    // 准备加载
                                    CPU_Quancun_Check();
                                    break;
                                }
                                case 1: {
                                    readMessage.what = 3;
                                    nfcQuanCunHandler.sendMessage(readMessage);
                                    break;
                                }
                                case 2: {
                                    readMessage.what = 2;
                                    nfcQuanCunHandler.sendMessage(readMessage);
                                    break;
                                }
                            }
                        }
                    });
                    mDialog4.show();
                    break;
                case 15: //   9     10  承接圈存提交请求获取圈存外部认证数据
                    CPU_ExtAuth();
                    break;
                case 16: // 圈存成功
                    dismissDialog(); // 取消loading框
                    // 弹出

                    MaterialDialog mDialog5 = new MaterialDialog(myActivity);
                    mDialog5.setTitle("提示");
                    mDialog5.setMessage("圈存成功");
                    mDialog5.setPositiveButton("确定", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mDialog5.dismiss();
                            // Success returns to PayWaiKaZhangHuActivity, brought to the front,
                            // closes the board and finishes this screen; the back key takes the
                            // same exit.
                            Intent intent = new Intent(myActivity, PayWaiKaZhangHuActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                            startActivity(intent);
                            boardState();
                            myActivity.finish();

                        }
                    });
                    mDialog5.show();

                    break;
                case 17: //10　承接10
                    CPU_ExtAuth2();
                    break;
                case 18: //12
                    CPU_UpdateExpiry();
                    break;
                case 19://支付密码校验出错
                    dismissDialog(); // 取消loading框
                    showAlertDialog("支付密码有误，请重新输入");
                    edt_paypwd.setText("");
                    break;
                case 20://打开NFC通道
                    dismissDialog(); // 取消loading框

                    // Startup passed the ReturnCode check in loadDrive, so the NFC tunnel is
                    // opened and the screen waits for OnWaitedCard.
                    paymentMode("NFC");
                    break;
                case 21://SIM不是有效卡
                    final MaterialDialog mDialog6 = new MaterialDialog(myActivity);
                    mDialog6.setTitle("提示").setMessage("该SIM不是有效卡。").setPositiveButton("确定", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mDialog6.dismiss();
                            myActivity.finish();
                        }
                    }).show();
                    break;
                case 22://1  移动杉德卡恢复
                    final MaterialDialog mDialog7 = new MaterialDialog(myActivity);
                    mDialog7.setTitle("提示").setMessage("移动杉德卡恢复失败。").setPositiveButton("确定", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mDialog7.dismiss();
                            myActivity.finish();

                        }
                    }).show();
                    break;
                case 23://  收银员签到
                    // Startup chain: 23 runs actionmer, 24 runs cardInfo, 25 runs busiType, and
                    // busiType's success code 4 shows the balances.
                    actionmer();
                    break;
                case 24://  卡信息鉴卡
                    cardInfo();
                    break;

                case 25://    获取钱包信息
                    busiType();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Sps.board != null) {
            Sps.board.DispatchIntent(intent);
        }
    }

    @Override
    protected void onRestart() {
        // Both onRestart and onPause count a trip to the background and clear isNFC, so the next
        // onResume reopens the tunnel.
        NFCCount++;
        isNFC = false;
        super.onRestart();
    }

    @Override
    protected void onPause() {
        NFCCount++;
        isNFC = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after onCreate has NFCCount 0 and does nothing here, since loadDrive
        // opens the tunnel; later resumes reopen it unless a card was seen after the last pause.
        if (!isNFC && NFCCount != 0) {
            paymentMode("NFC");

        }

    }

    /**
     * Closes the shared board, if any, before this screen leaves.
     */
    private void boardState() {
        if (Sps.board != null) {
            boolean isClose = Sps.board.Close();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back press counts; repeats from a held key are ignored here and just go
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent(myActivity, PayWaiKaZhangHuActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            startActivity(intent);
            boardState();
            myActivity.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
