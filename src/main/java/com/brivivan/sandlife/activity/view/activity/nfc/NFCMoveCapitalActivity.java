/*
 * Moves money off a second card toward the account found from a first card, over a card reader
 * that this screen opens as the NFC tunnel. onCreate fixes the key, device class and organisation
 * values that leave payMode at CARD_TAC, then loadDrive posts to nfcMovecapitalHandler, which
 * opens the tunnel; card taps arrive in BoardCallBack.OnWaitedCard. The first good read runs
 * RechReady and NFCPay, later reads go through checkCardDifference and cardInfo to show the
 * rollout card, and the button runs payment, checkAmount, checkAuthCode, rechargeOrder and
 * QueryCard, after which the handler drives CPU_Koukuan_Init and CPU_Koukuan. Worker threads pass
 * values through sps.payCore keys and the static Sps fields, and report each outcome as a numbered
 * message that the handler turns into flag changes, dialogs or the next step.
 */
package com.brivivan.sandlife.activity.view.activity.nfc;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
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

import com.brivivan.board.RXSandBoard;
import com.brivivan.board.RXSandBoardCreator;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.model.data.db.DataBase;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;
import com.brivivan.sandlife.activity.view.widget.Toolbar;
import com.brivivan.sandlife.util.MoneyUtil;
import com.brivivan.sps.BoardUtils;
import com.brivivan.sps.Sps;
import com.brivivan.sps.Utils;
import com.xys.core.LogPrint;

/**
 * Two card reads drive this screen. The first read (isExecute true) queries the main account and
 * opens the transfer; later reads (isExecute false) go through checkCardDifference to pick the
 * card money moves out of, or to recheck a card after a failed debit.
 */
public class NFCMoveCapitalActivity extends BaseActivity {
    private Toolbar mToolbar;
    private Sps sps;
    /**
     * True for a normal rollout read. Case 6's confirm button sets it false and nothing in this
     * class sets it back, so from then on every later-branch checkCardDifference call compares the
     * tapped card with the shown rollout number instead of the main card.
     */
    private boolean isFirst = true;
    /**
     * txt_cardId and txt_rollout hold the main and rollout card numbers that checkCardDifference
     * compares taps against; txt_rolloutMoney's text is parsed back into a number by checkAmount,
     * so it must stay parseable.
     */
    private TextView txt_cardId, txt_zhuMoney, txt_rollout, txt_rolloutMoney, txt_wallet,
            txt_account;
    private LinearLayout layout_wallet, layout_cardNum_wallet, layout_cardNum_account,
            layout_account, layout_input;
    private EditText edt_movecapitalMoney, edt_authcode;
    private Button btn_movecapital;
    /**
     * Rollout amount in currency units, as String.valueOf renders a double, for example "40.0";
     * cardInfo writes it on a worker thread and showMoney formats it for display.
     */
    private String str_rolloutMoney;
    /**
     * Gate for OnWaitedCard: taps are ignored while it is false. The move button clears it so taps
     * during a payment are dropped, and most handler cases set it back to true once an outcome
     * arrives.
     */
    private boolean isRead = true;
    /**
     * Set true whenever the board reports a card, false on pause and restart; onResume reopens the
     * tunnel only if no card was seen since the last pause.
     */
    private boolean isNFC = false;
    /**
     * Counts pauses and restarts. Zero means the activity has not left the foreground yet, which
     * keeps the first onResume from opening the tunnel that case 0 opens after loadDrive.
     */
    private int NFCCount = 0;
    private final OnClickListenerImpl mOnClickListenerImpl = new OnClickListenerImpl();
    /**
     * Chooses the path of a good card read: true sends it to RechReady as the main card, false to
     * checkCardDifference. Case 15 clears it and case 0 sets it again.
     */
    private boolean isExecute = true;
    /**
     * While it still holds this initial text, checkCardDifference treats the tap as the first
     * rollout candidate and compares it with cardNum; it is cleared once a different card is
     * accepted.
     */
    private String nfcReadCount = "第一次";
    /**
     * Holds the main card number after the first read, then the number of the latest card
     * checkCardDifference looked at.
     */
    private String cardNum = "";
    private String str_movecapitalMoney;
    private String str_authcode;
    LogPrint log;
    /**
     * count bounds repeatCheck: starting at 1 it allows automatic rechecks at 1 and 2 and shows
     * the dialog at 3; this class never resets it.
     */
    int index = 0, count = 1;
    int Tunnel = 0;// 存储通道类型（nfc,cr500）
    /**
     * onCreate fixes this to CARD_TAC; payment and rechargeOrder test it with the literals 3 and
     * 11, which equal CARD_TAC and CMCC_WAP.
     */
    int payMode = 0;// 存储支付方式（ONLY_PASS,CARD_PASS,CARD_TAC,ONLY_CODE）

    // Key：Tr1Type
    final int ONLY_PASS = 1;// 交易1，只输密码
    final int CARD_PASS = 2;// 刷卡输密码
    final int CARD_TAC = 3;
    final int ONLY_CODE = 4;// 交易1，只刷卡
    final int UNION_PAY = 10;// 银联账号
    final int CMCC_WAP = 11;// wap支付账号

    // TunnelType
    final int TUNNEL_NFC = 1;
    final int TUNNEL_CR500_BT = 2;
    final int TUNNEL_SIM = 3;
    /**
     * These three are set only in onCreate, from Sps.paykind, and are used only there to pick
     * payMode.
     */
    String Current_KID;
    String Current_TID;
    String Current_ORGID;

    /**
     * Built with the no-argument Handler constructor while the activity object is created, so it
     * runs on the main thread's looper. Every worker posts its outcome here; each case clears the
     * progress dialog and either shows a message, sets flags or starts the next card step, and
     * cases 4 and 5 run card commands on this thread.
     */
    private final Handler nfcMovecapitalHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0: {// 加载驱动
                    dismissDialog();
                    // loadDrive reported success: the reader is opened as NFC, and isExecute is
                    // reset so the next good read counts as the main card.
                    isExecute = true;
                    paymentMode("NFC");
                    break;
                }
                // Generic failure for server calls. The reply text from BaseActivity.getSpsRespMsg
                // is matched against two known replies, which get a replacement message and clear
                // the code field; any other reply is shown unchanged.
                case 1: {
                    isRead = true;
                    dismissDialog();
                    MaterialDialog dialog = new MaterialDialog(myActivity);
                    String respMsg = BaseActivity.getSpsRespMsg();
                    if ("账户密码或卡密码错".equals(respMsg)) {
                        dialog.setMessage("卡效验码有误，请重新输入");
                        edt_authcode.setText("");
                    } else if ("此卡不存在".equals(respMsg)) {
                        dialog.setMessage("此卡不能作为移入卡，请使用杉德记名卡。");
                        edt_authcode.setText("");
                    } else {
                        dialog.setMessage(respMsg);
                    }
                    dialog.show();
                    break;
                }

                // Posted by OpenTunnel when Open returns false; the dialog shows the board's
                // LastError code.
                case 2: {
                    dismissDialog();
                    MaterialDialog dialog = new MaterialDialog(myActivity);
                    dialog.setTitle("遇到通道连接问题");
                    dialog.setMessage("通道NFC未能连接\n" + "原因：" + Sps.board.LastError.Code
                            + "\n建议：检查通道（或设备）");
                    dialog.show();
                    break;
                }

                // Posted by cardInfo when the card status is anything but "0".
                case 3: {
                    isRead = true;
                    dismissDialog();
                    MaterialDialog mDialog = new MaterialDialog(myActivity);
                    mDialog.setTitle("未能识别到有效卡片");
                    mDialog.setMessage("识别到的卡片为非正常卡，或卡内余额不足以支付。\n请放其他卡片，重新点击读卡");
                    mDialog.show();
                    break;
                }
                case 4: {// CPU_扣款初始化，并重新执行联机，成功后再做消费
                    // Posted by QueryCard after the code check passes; CPU_Koukuan_Init sends the
                    // card command here and starts its own worker for the server step.
                    CPU_Koukuan_Init();
                    break;
                }
                case 5: {
                    // Posted once BizType_00020005 succeeds; CPU_Koukuan sends the debit command
                    // to the card on this thread.
                    CPU_Koukuan();
                    break;
                }
                case 6: {
                    // Posted by CPU_Koukuan or CPU_Koukuan_Check when the card status is "0000";
                    // the user puts the card back and confirms to recheck.
                    isRead = true;
                    dismissDialog();
                    final MaterialDialog mDialog = new MaterialDialog(myActivity);
                    mDialog.setTitle("扣款异常");
                    mDialog.setMessage("请重新把卡放到手机背面，点击“确定”，对扣款进行复核处理,请重新点击移资按钮");
                    mDialog.setPositiveButton("确定", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            // isFirst false sends checkCardDifference down the recheck path. The card
                            // now on the reader must match the rollout card before CPU_Koukuan_Check
                            // asks the card for proof of the earlier debit.
                            isFirst = false;
                            checkCardDifference();
                        }
                    });
                    mDialog.show();
                    break;
                }

                case 7: {
                    // Posted when a card command or read returns a status other than success and
                    // other than the codes handled elsewhere.
                    isRead = true;
                    dismissDialog();
                    MaterialDialog dialog = new MaterialDialog(myActivity);
                    dialog.setTitle("未能识别到有效卡片");
                    dialog.setMessage("请重新把卡放到手机背面，重新点击移资按钮");
                    dialog.show();
                    break;
                }

                case 8: {

                    // Success of the final server step. Both buttons close the board before
                    // finishing; yes opens NFCQuanCunActivity, no returns to
                    // PayWaiKaZhangHuActivity.
                    isRead = true;
                    dismissDialog();
                    final MaterialDialog mDialog = new MaterialDialog(myActivity);
                    mDialog.setTitle("提示");
                    mDialog.setMessage("移资成功，是否圈存");
                    mDialog.setPositiveButton("是", new View.OnClickListener() {
                        public void onClick(View v) {
                            mDialog.dismiss();
                            Intent intent = new Intent(myActivity, NFCQuanCunActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                            startActivity(intent);
                            boardState();
                            myActivity.finish();
                        }
                    });
                    mDialog.setNegativeButton("否", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            Intent intent = new Intent(myActivity, PayWaiKaZhangHuActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                            startActivity(intent);
                            boardState();
                            myActivity.finish();
                        }
                    });
                    mDialog.show();
                    break;
                }
                case 10: {
                    // Posted by RechReady after the account query succeeds; fills in the main card
                    // number and balance.
                    isRead = true;
                    dismissDialog();
                    showMoney("主卡");
                    break;
                }
                case 11: {
                    // Cases 11 to 14 come from checkAmount; each clears the amount field so the
                    // user types it again.
                    isRead = true;
                    dismissDialog();
                    showAlertDialog("移资金额不能为空");
                    edt_movecapitalMoney.setText("");
                    break;
                }

                case 12: {
                    isRead = true;
                    dismissDialog();
                    showAlertDialog("移资金额不能为零");
                    edt_movecapitalMoney.setText("");
                    break;
                }

                case 13: {
                    isRead = true;
                    dismissDialog();
                    showAlertDialog("移资金额不能大于移资额度");
                    edt_movecapitalMoney.setText("");
                    break;
                }

                case 14: {
                    isRead = true;
                    dismissDialog();
                    showAlertDialog("移资金额不能大于转出卡金额");
                    edt_movecapitalMoney.setText("");
                    break;
                }

                // This is the end of NFCPay for the first card. isExecute false makes the next tap
                // go to checkCardDifference, so it is read as the rollout card and not as the main
                // card again.
                case 15: {
                    isRead = true;
                    isExecute = false;
                    break;
                }
                case 16: {
                    // Posted during a recheck when the tapped card does not match the rollout
                    // number. isRead returns to true and isFirst stays false, so the next tap is
                    // compared with the rollout card again.
                    isRead = true;
                    dismissDialog();
                    MaterialDialog dialog = new MaterialDialog(myActivity);
                    dialog.setTitle("提示");
                    dialog.setMessage("卡号不一致，是否重新读卡");
                    dialog.show();
                    break;
                }

                case 17: {
                    // Cases 17 and 18 come from checkAuthCode: an empty code and a code whose
                    // length is not six.
                    isRead = true;
                    dismissDialog();
                    showAlertDialog("卡效验码不能为空");
                    edt_authcode.setText("");
                    break;
                }

                case 18: {
                    isRead = true;
                    dismissDialog();
                    showAlertDialog("转出卡效验码有误");
                    edt_authcode.setText("");
                    break;
                }
                case 19: {
                    // Cases 19 and 20 come from cardInfo for deposit flags "0" and "1"; both show
                    // the rollout card. They leave isRead alone because it is already true for any
                    // tap that reaches cardInfo.
                    dismissDialog();
                    showMoney("转出卡");
                    break;
                }

                case 20: {
                    dismissDialog();
                    showMoney("转出卡");
                    break;
                }

                case 21: {
                    // The final server step returned 1; repeatCheck retries the card check a
                    // bounded number of times.
                    isRead = true;
                    dismissDialog();
                    repeatCheck();
                    break;
                }
                case 22: {
                    // From checkAmount when the amount is above the available limit.
                    isRead = true;
                    dismissDialog();
                    showAlertDialog("移资金额不能大于可移资额度");
                    break;
                }
                case 23: {
                    // Posted by CPU_Koukuan_Check when the card returns status "9406".
                    isRead = true;
                    dismissDialog();
                    MaterialDialog dialog = new MaterialDialog(myActivity);
                    dialog.setTitle("提示");
                    dialog.setMessage("扣款失败，请重新移资");
                    dialog.show();
                    break;
                }
                case 24: {
                    // Card read failed, from the board utility's results or from HandleCpuIssue.
                    isRead = true;
                    dismissDialog();
                    MaterialDialog dialog = new MaterialDialog(myActivity);
                    dialog.setTitle("提示");
                    dialog.setMessage("读卡失败，请重新把卡放到手机背面");
                    dialog.show();
                    break;
                }

                case 25: {
                    // From checkAmount when the amount has more than two decimal places.
                    isRead = true;
                    dismissDialog();
                    showAlertDialog("移资金额不能小于0.01");
                    break;
                }
                case 26: {
                    // The tapped card matches the main card. The confirm button hides the rollout
                    // rows and shows the wallet placeholder again so another card can be tapped.
                    dismissDialog();
                    MaterialDialog mDialog = new MaterialDialog(myActivity);
                    mDialog.setTitle("提示");
                    mDialog.setMessage("实体杉德卡卡号和主账户卡号一样，请重新把另一张卡放到手机背面");
                    mDialog.setPositiveButton("确定", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            txt_wallet.setVisibility(View.VISIBLE);
                            layout_wallet.setVisibility(View.GONE);
                            layout_cardNum_wallet.setVisibility(View.GONE);
                        }
                    });
                    mDialog.show();
                    break;
                }
                // 下面是SIM卡异常时的情况
                case 27:
                    // Both buttons here close the screen.
                    final MaterialDialog mDialog = new MaterialDialog(myActivity);
                    mDialog.setTitle("提示").setMessage("该SIM不是有效卡。")
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mDialog.dismiss();
                                    myActivity.finish();
                                }
                            }).show();
                    break;
                case 28:
                    final MaterialDialog fDialog = new MaterialDialog(myActivity);
                    fDialog.setTitle("提示").setMessage("移动杉德卡恢复失败")
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    fDialog.dismiss();
                                    myActivity.finish();
                                }
                            }).show();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nfc_movecapital);
        mToolbar = BaseActivity.getToolbar(myActivity);
        mToolbar.setCenterText("外卡移资");
        initView();
        setListener();

        // Set to 2 immediately before the branch below, so that branch always takes its second
        // arm.
        Sps.paykind = 2;
        // 日志打印
        log = new LogPrint("SPSDock");

        // 获取杉德支付
        sps = Protocol.sps;
        // Must exist before any tunnel opens, because every BoardCallBack method calls into it.
        mBoardUtils = new BoardUtils(log);
        // Stays up until handler case 0 or 1 closes it.
        showProgressDialog(this, "加载中···");
        // With paykind 2 the values become "02", "A04" and "B0000001"; of the payMode tests below
        // only the TID "A04" test matches, so payMode ends as CARD_TAC (3).
        if (Sps.paykind == 1) {
            Current_KID = "09";
            Current_TID = "B01";
            Current_ORGID = "A0000002";
        } else if (Sps.paykind == 2) {
            Current_KID = "02";
            Current_TID = "A04";
            Current_ORGID = "B0000001";
        }
        // 获取支付方式
        if (Current_TID.equals("C01") || Current_TID.equals("C02") || Current_TID.equals("A01")) {
            payMode = ONLY_PASS;
        }
        if (Current_TID.equals("C03") || Current_TID.equals("C04")) {
            payMode = CARD_PASS;
        }
        if (Current_TID.equals("A04")) {
            payMode = CARD_TAC;
        }
        if (Current_KID.equals("09") && Current_TID.equals("B01") && Current_ORGID.equals("A0000002")) {// wap支付
            payMode = CMCC_WAP;
        }
        if (Current_KID.equals("09") && Current_TID.equals("B04") && Current_ORGID.equals("A0000001")) {// 银联支付
            payMode = UNION_PAY;
        }
        sps.payCore.SetValue("SPS_FORM", "1");
        // Opening the tunnel is left to handler case 0, which this call posts from a worker
        // thread.
        loadDrive();
    }

    private void initView() {
        txt_cardId = (TextView) findViewById(R.id.nfc_movecapital_txt_cardId);
        txt_zhuMoney = (TextView) findViewById(R.id.nfc_movecapital_txt_zhuMoney);
        txt_rollout = (TextView) findViewById(R.id.nfc_movecapital_txt_rollout);
        txt_rolloutMoney = (TextView) findViewById(R.id.nfc_movecapital_txt_rolloutMoney);
        txt_wallet = (TextView) findViewById(R.id.nfc_movecapital_txt_wallet);
        txt_account = (TextView) findViewById(R.id.nfc_movecapital_txt_account);

        layout_cardNum_wallet = (LinearLayout) findViewById(R.id.nfc_movecapital_layout_cardNum_wallet);
        layout_wallet = (LinearLayout) findViewById(R.id.nfc_movecapital_layout_wallet);
        layout_cardNum_account = (LinearLayout) findViewById(R.id.nfc_movecapital_layout_cardNum_account);
        layout_account = (LinearLayout) findViewById(R.id.nfc_movecapital_layout_account);
        layout_input = (LinearLayout) findViewById(R.id.nfc_movecapital_layout_input);

        edt_movecapitalMoney = (EditText) findViewById(R.id.nfc_movecapital_edt_movecapitalMoney);
        edt_authcode = (EditText) findViewById(R.id.nfc_movecapital_edt_authcode);

        btn_movecapital = (Button) findViewById(R.id.nfc_movecapital_btn_movecapital);
        btn_movecapital.setBackgroundResource(R.drawable.btn_click_bg);

    }

    private void setListener() {
        btn_movecapital.setOnClickListener(mOnClickListenerImpl);
    }

    /**
     * Handles only the move button. Clearing isRead before payment makes OnWaitedCard ignore taps
     * until a handler case reports an outcome.
     */
    private class OnClickListenerImpl implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.nfc_movecapital_btn_movecapital:// 开始移资
                    isRead = false;
                    payment();
                    break;
            }
        }
    }

    /**
     * Maps a display name to a Tunnel value, ignoring case, then opens it. A name that matches
     * none of the four leaves Tunnel at its previous value.
     */
    private void paymentMode(String name) {
        if (name.equalsIgnoreCase("选择通道")) {
            Tunnel = 0;// 不做启动处理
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

        log.Show("Tunnel=" + Tunnel + "|" + name);
        OpenTunnel();
    }

    /**
     * Closes any existing board first so only one is open, then builds a new board with a fresh
     * BoardCallBack and opens it. Sps.board is static, so this replaces the board seen by every
     * other method here.
     */
    public void OpenTunnel() {
        if (Tunnel == 0) {// 选择通道
            return;
        }
        if (Sps.board != null) {
            boolean closed = Sps.board.Close();
            log.Show("Close=" + closed);
        }

        if (Tunnel == TUNNEL_NFC) {// 用nfc
            Build bd = new Build();
            String model = bd.MODEL;
            String brand = bd.DEVICE;
            String product = bd.PRODUCT;
            // One device model gets a different NFC driver name; every other model uses the
            // standard service driver.
            if (bd.MODEL.equals("SM-N9008")) {
                Sps.board = RXSandBoardCreator.Create("NFCDevice_BoTongNFCService", this,
                        new BoardCallBack(), log);
            } else {
                Sps.board = RXSandBoardCreator.Create("NFCDevice_NFCService", this,
                        new BoardCallBack(), log);
            }
            sps.payCore.SetValue("deviceType", "0002");// 设置设备类型为NFC
        }

        if (Tunnel == TUNNEL_CR500_BT) {
            Sps.board = RXSandBoardCreator.Create("CR500_Bluetooth", this, new BoardCallBack(),
                    log);
            sps.payCore.SetValue("deviceType", "0001");// 设置设备类型为CR500
        }
        if (Tunnel == TUNNEL_SIM) {
            Sps.board = RXSandBoardCreator.Create("SimCard_SmartcardService", this,
                    new BoardCallBack(), log);
            sps.payCore.SetValue("deviceType", "0002");// 设置设备类型为Sim
        }
        boolean opened = Sps.board.Open();
        log.Show("Open-1=" + opened);
        // A failed open is logged and reported as case 2 with the board's error code.
        if (!opened) {
            log.Show("LastError=" + Sps.board.LastError.GetMessage());
            android.os.Message msg = new android.os.Message();
            msg.what = 2;
            nfcMovecapitalHandler.sendMessage(msg);
        }
    }

    /**
     * Reads only sps.ReturnCode, left by earlier work, on a worker thread and reports 0 as case 0,
     * anything else as case 1.
     */
    private void loadDrive() {
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                if (sps.ReturnCode == 0) {
                    msg.what = 0;
                    nfcMovecapitalHandler.sendMessage(msg);
                } else {
                    msg.what = 1;
                    nfcMovecapitalHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * 准备开始移资（查询主账户卡号与余额）
     */
    public void RechReady() {
        // Without network it returns at once and the read is dropped; isExecute stays true, so the
        // next tap tries the main-card query again.
        if(!checkNetWork(myActivity)){
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // 查询标记位（02 主查）
                sps.payCore.SetValue("b3t2_tgid", "02");
                // 目标商户ID
                sps.payCore.SetValue("b3t2_tgmid", Protocol.MERCHANT_CODE);
                // 目标终端设备类型
                sps.payCore.SetValue("b3t2_tgtgid", "0030");
                // 目标终端类别
                sps.payCore.SetValue("b3t2_tgtgtp", "02");
                sps.payCore.SetValue("b3t2_tgpid", "0002,0030,0045,0046");// 目标产品ID
                // 介质类型（1 银行卡，2 手机号）
                sps.payCore.SetValue("b3t2_mediumType", "1");
                // 账户介质
                sps.payCore.SetValue("b3t2_medium", Sps.CardNo_8B);
                sps.payCore.SetValue("b3t2_subAccType", "4");// 子账户类型 4移资卡

                // Results stay in payCore; showMoney reads b3t2_target_balanceAmount from it when
                // case 10 arrives.
                sps.BizGo("00030002");
                if (sps.ReturnCode == 0) {
                    // Case 10 is queued before NFCPay starts its thread, so the main card is on
                    // screen before case 15 can arrive.
                    msg.what = 10;
                    nfcMovecapitalHandler.sendMessage(msg);
                    NFCPay();
                } else {
                    msg.what = 1;
                    nfcMovecapitalHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * 准备开始支付
     */
    private void NFCPay() {
        Sps.paykind = 2;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 支付
                // b3t3_cId：渠道ID为0002，b3t3_kId：密钥ID为02，b3t3_tId设备类别为A04，b3t3_orgId机构ID为B0000001，b3t3_dId
                // 设备编号，b3t3_sId：0034（外卡）

                sps.payCore.SetValue("b3t3_cId", "0002");
                sps.payCore.SetValue("b3t3_kId", "02");
                sps.payCore.SetValue("b3t3_tId", "A04");
                sps.payCore.SetValue("b3t3_orgId", "B0000001");
                sps.payCore.SetValue("b3t3_dId", "");
                sps.payCore.SetValue("b3t3_sId", "0034");
                sps.BizGo("00030003");
                if (sps.ReturnCode != 0) {
                    Message msg = new Message();
                    msg.what = 1;
                    nfcMovecapitalHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 15;
                    nfcMovecapitalHandler.sendMessage(msg);
                }
            }
        }).start();

    }

    /**
     * 联机交易查询卡信息
     */
    private void cardInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 读取卡信息
                sps.payCore.SetValue("CardMedia_1B", Sps.CardMedia_1B); // 卡介质
                sps.payCore.SetValue("CardSerial_4B", Sps.CardSerial_4B);// 采集卡内获取得到
                sps.payCore.SetValue("CardPlat_1B", Sps.CardPlat_1B);// 采集卡内获取得到
                sps.payCore.SetValue("CardIssuer_3B", Sps.CardIssuer_3B);// 采集卡内获取得到
                sps.payCore.SetValue("CardNo_8B", Sps.CardNo_8B);
                sps.payCore.SetValue("CardExpiry_4B", Sps.CardExpiry_4B);// 采集卡内获取得到
                sps.payCore.SetValue("CardRechargeSN_8B", Sps.CardRechargeSN_8B);// 采集卡内获取得到

                sps.BizGo("00050004");
                if (sps.ReturnCode == 0) {
                    if (!sps.payCore.GetValue("b5t4_status").equals("0")) {// 卡状态
                                                                           // 0
                                                                           // 正常
                                                                           // 1
                                                                           // 禁用
                                                                           // 2
                                                                           // 止用
                        Message msg = new Message();
                        msg.what = 3;
                        nfcMovecapitalHandler.sendMessage(msg);
                        return;
                    }

                    // 是否扣押标志： 0 不存在扣押
                    // 1 存在限额扣押b5t4_depositFlag
                    // 2 存在全额扣押
                    if (sps.payCore.GetValue("b5t4_depositFlag").equals("0")) {// 可移资额度=账面余额-可扣押金额，则转出卡金额=可移资额度
                        // Example: CardBalance 5000 with b5t4_depositAmt "1000" gives (5000 -
                        // 1000) / 100 = 40.0, stored as "40.0". An empty amount leaves
                        // str_rolloutMoney as it was.
                        String str_consumKey = sps.payCore.GetValue("b5t4_depositAmt");// 可扣押金额
                        if (!"".equals(str_consumKey) && str_consumKey != null) {
                            str_rolloutMoney = String
                                    .valueOf(((double) (Sps.CardBalance - Integer
                                            .valueOf(str_consumKey).intValue())) / 100);// 可移资额度
                        }
                        Message msg = new Message();
                        msg.what = 19;
                        nfcMovecapitalHandler.sendMessage(msg);
                    }

                    else if (sps.payCore.GetValue("b5t4_depositFlag").equals("1")) {// 转出卡金额=账面余额
                        // Example: CardBalance 5000 gives "50.0".
                        str_rolloutMoney = String.valueOf(((double) (Sps.CardBalance)) / 100);
                        Message msg = new Message();
                        msg.what = 20;
                        nfcMovecapitalHandler.sendMessage(msg);
                    }
                }
            }
        }).start();
    }

    /**
     * 处理CPU卡讯息
     * 
     * @param Code CPU卡返回码
     */
    public void HandleCpuIssue(String Code) {
        if (Code.equals("0000")) {
            log.Show("[" + Sps.board.LastError.Code + "]" + Sps.board.LastError.GetMessage());
            android.os.Message msg = new android.os.Message();
            msg.what = 24;
            nfcMovecapitalHandler.sendMessage(msg);
        } else {
            android.os.Message msg = new android.os.Message();
            msg.what = 7;
            nfcMovecapitalHandler.sendMessage(msg);
        }
    }

    /**
     * 开始转账移资
     */
    private void payment() {
        showProgressDialog(this, "加载中···");
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (payMode == 11) {
                    sps.payCore.SetValue("b2t11_idCardNo", "");
                    sps.payCore.SetValue("b2t11_idType", "1");
                    // b3t2_medium was set by RechReady to the main card number.
                    sps.payCore.SetValue("b2t11_rgNo", sps.payCore.GetValue("b3t2_medium"));
                    sps.payCore.SetValue("b2t11_rgMod", "0201");
                }
                if (payMode == 3) {
                    sps.payCore.SetValue("b2t11_idCardNo", Sps.CardNo_8B);
                    sps.payCore.SetValue("b2t11_idType", "1");
                    sps.payCore.SetValue("b2t11_rgNo", sps.payCore.GetValue("b3t2_medium"));
                    sps.payCore.SetValue("b2t11_rgMod", "0202");
                }
                sps.BizGo("00020011");
                if (sps.ReturnCode != 0) {
                    Message msg = new Message();
                    msg.what = 1;
                    nfcMovecapitalHandler.sendMessage(msg);
                } else {
                    // checkAmount reads the b2t11 limit values from payCore only after this call
                    // returns success.
                    checkAmount();
                }
            }
        }).start();
    }

    /**
     * 检测移资金额是否为空
     */
    private void checkAmount() {
        str_movecapitalMoney = edt_movecapitalMoney.getText().toString();
        Message msg = new Message();
        // Text that Double.valueOf cannot parse also ends in case 11 below.
        if ("".equals(str_movecapitalMoney) || str_movecapitalMoney == null) {
            msg.what = 11;
            nfcMovecapitalHandler.sendMessage(msg);
        } else {
            // 移资金额
            double str_movecapitalMoney_Double;
            try {
                str_movecapitalMoney_Double = Double.valueOf(str_movecapitalMoney);
            } catch (NumberFormatException e) {
                msg.what = 11;
                nfcMovecapitalHandler.sendMessage(msg);
                return;
            }

            // Example: "12.345" has its dot at 2, the part ".345" has length 4 > 3, so case 25;
            // "12.34" gives 3 and passes. A leading dot, as in ".5", has index 0 and skips this
            // check.
            int dotIndex = str_movecapitalMoney.indexOf(".");
            if (dotIndex > 0) {
                int num = str_movecapitalMoney.length();
                String decimalPart = str_movecapitalMoney.substring(dotIndex, num);
                int count = decimalPart.length();
                // 如果移资金额小于1分钱的时候，给提示1分以内的数字不处理。
                if (count > 3) {
                    msg.what = 25;
                    nfcMovecapitalHandler.sendMessage(msg);
                    return;
                }
            }
            // 可移资额度
            String str_movecapital = sps.payCore.GetValue("b2t11_busiInfo1_curChargeBal");

            double movecapital = 0.0;
            if (!"".equals(str_movecapital) && str_movecapital != null) {
                int movecapitalInt = Integer.valueOf(str_movecapital).intValue();
                movecapital = ((double) movecapitalInt) / 100;
            }

            // 移资额度
            String str_movecapital2 = sps.payCore.GetValue("b2t11_busiInfo1_perMaxChargeBal");
            double movecapital2 = 0;
            if (!"".equals(str_movecapital2) && str_movecapital2 != null) {
                int movecapitalInt2 = Integer.valueOf(str_movecapital2).intValue();
                movecapital2 = ((double) movecapitalInt2) / 100;
            }

            // Both "0" and "0.00" parse to 0.0 and end here.
            if (str_movecapitalMoney_Double == 0.0) {
                msg.what = 12;
                nfcMovecapitalHandler.sendMessage(msg);
            } else {
                // This local shadows the field of the same name. It reads the formatted text shown
                // by showMoney, so that text must parse as a double.
                String str_rolloutMoney = txt_rolloutMoney.getText().toString();
                double rolloutMoney = 0.0;
                if (!"".equals(str_rolloutMoney) && str_rolloutMoney != null) {
                    rolloutMoney = Double.valueOf(str_rolloutMoney);
                }

                // Example: amount 30 with rollout 40.0, available 150.0 and per-move limit 20.0
                // passes the first two tests and fails the third, posting case 13.
                if (str_movecapitalMoney_Double > rolloutMoney) {// 转出卡金额
                    msg.what = 14;
                    nfcMovecapitalHandler.sendMessage(msg);
                }

                else if (str_movecapitalMoney_Double > movecapital) {// 可移资额度
                    msg.what = 22;
                    nfcMovecapitalHandler.sendMessage(msg);
                }

                else if (str_movecapitalMoney_Double > movecapital2) {// 移资额度
                    msg.what = 13;
                    nfcMovecapitalHandler.sendMessage(msg);
                } else {
                    checkAuthCode();
                }
            }
        }
    }

    /**
     * 检查转出卡效验码
     */
    private void checkAuthCode() {
        str_authcode = edt_authcode.getText().toString();
        Message msg = new Message();
        // NFC卡效验码模式为TAC模式,另判断效验码是否为六位
        if ("".equals(str_authcode) || str_authcode == null) {
            msg.what = 17;
            nfcMovecapitalHandler.sendMessage(msg);
        } else if (str_authcode.length() != 6) {
            msg.what = 18;
            nfcMovecapitalHandler.sendMessage(msg);
        } else {
            // Runs on the same worker thread as payment.
            rechargeOrder();
        }

    }

    /**
     * 创建圈存订单
     */
    private void rechargeOrder() {
        // 圈存订单

        sps.payCore.SetValue("b3t1_orderAmt", str_movecapitalMoney);
        if (payMode == 11) {
            sps.payCore.SetValue("b3t1_issueNo", "");
            sps.payCore.SetValue("b3t1_cardNo", "");
        }
        if (payMode == 3) {
            sps.payCore.SetValue("b3t1_issueNo", Sps.CardIssuer_3B);
            sps.payCore.SetValue("b3t1_cardNo", Sps.CardNo_8B);
        }
        sps.payCore.SetValue("b3t1_type", "02");
        sps.payCore.SetValue("b3t1_notifyFlag", "0");
        sps.payCore.SetValue("b3t1_notifyType", "0");
        sps.BizGo("00030001");
        if (sps.ReturnCode != 0) {
            Message msg = new Message();
            msg.what = 1;
            nfcMovecapitalHandler.sendMessage(msg);
        } else {
            // Only CARD_TAC goes on to the card query, which is the payMode onCreate leaves.
            if (payMode == 3) {
                QueryCard();
            }
        }
    }

    /**
     * 请求圈存查询卡
     */
    public void QueryCard() {
        new Thread(new Runnable() {
            public void run() {
                sps.payCore.SetValue("b5t2_checkSum", str_authcode);// 效验码
                sps.BizGo("00050002");
                if (sps.ReturnCode != 0) {
                    Message msg = new Message();
                    msg.what = 1;
                    nfcMovecapitalHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 4;
                    nfcMovecapitalHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * CPU_扣款初始化，并重新执行联机，成功后再做消费
     */
    public void CPU_Koukuan_Init() {
        String str_consumKey = sps.payCore.GetValue("b5t4_consumKey");
        String str_payAmt = sps.payCore.GetValue("payAmt");
        if ("".equals(str_consumKey) || str_consumKey == null) {
            android.os.Message msg = new android.os.Message();
            msg.what = 24;
            nfcMovecapitalHandler.sendMessage(msg);
        } else if (!"".equals(str_payAmt) && str_payAmt != null) {
            // The third argument is the last 12 characters of _devID, so _devID must hold at least
            // 12; for a 16-character id it takes characters 4 to 15.
            String CpuCardReq = sps.npons.CpuCmdInitializeForPurchase(
                    Integer.valueOf(str_consumKey).intValue(), Integer.valueOf(str_payAmt)
                            .intValue(), sps.payCore.GetValue("_devID").substring(
                            sps.payCore.GetValue("_devID").length() - 12));
            // The APDU goes to the card synchronously; CpuResData returns a status and data joined
            // by "|", and tempDat[0] is the status.
            String CpuRetHex = Utils.toHexString(Sps.board.TransmitApdu(Utils.toByteArray(CpuCardReq)));
            String CpuResData = sps.npons.CpuResData(CpuRetHex);

            log.Show("CpuResData=" + CpuResData);

            String[] tempDat = CpuResData.split("\\|");

            if (!tempDat[0].equals("CARD_CPU_OK")) {
                HandleCpuIssue(tempDat[0]);
            } else {
                // The saved response is the segment at offset 0 of length 9, then the key text,
                // then the segment at offset 10 of length 5. The segment at offset 4 of length 2
                // is stored as b2t6_tsNo, which CPU_Koukuan_Check later increments.
                String CpuCardResp = Utils.ByteStringOffset(tempDat[1], 0, 9)
                        + sps.payCore.GetValue("b5t4_consumKey")
                        + Utils.ByteStringOffset(tempDat[1], 10, 5);
                sps.payCore.SetValue("CpuCardResp", CpuCardResp); // 保存CPU卡圈存请求明文
                sps.payCore.SetValue("b2t6_tsNo", Utils.ByteStringOffset(tempDat[1], 4, 2)); // 保存电子现金交易流水号

                new Thread(new Runnable() {
                    public void run() {
                        // The server step runs on a worker; success posts case 5 to send the
                        // debit.
                        sps.BizType_00020005();
                        if (sps.ReturnCode == 0) {
                            Message msg = new Message();
                            msg.what = 5;
                            nfcMovecapitalHandler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = 1;
                            nfcMovecapitalHandler.sendMessage(msg);
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * CPU扣款
     */
    public void CPU_Koukuan() {
        String CpuCardReq = sps.npons.CpuCmdDebitForPurchase(
                Utils.ByteStringOffset(sps.payCore.GetValue("CpuCardReq"), 0, 4),
                Utils.ByteStringOffset(sps.payCore.GetValue("CpuCardReq"), 4, 4),
                Utils.ByteStringOffset(sps.payCore.GetValue("CpuCardReq"), 8, 3),
                Utils.ByteStringOffset(sps.payCore.GetValue("CpuCardReq"), 11, 4));
        String CpuRetHex = Utils.toHexString(Sps.board.TransmitApdu(Utils.toByteArray(CpuCardReq)));
        String CpuResData = sps.npons.CpuResData(CpuRetHex);

        log.Show("CpuResData=" + CpuResData);

        String[] tempDat = CpuResData.split("\\|");

        if (tempDat.length == 0) {
            android.os.Message msg = new android.os.Message();
            msg.what = 7;
            nfcMovecapitalHandler.sendMessage(msg);
            return;
        }

        // Status "0000" leads to the recheck dialog of case 6; any other failure to case 7.
        if (!tempDat[0].equals("CARD_CPU_OK")) {
            log.Show("LastError=" + Sps.board.LastError.GetMessage());
            if (tempDat[0].equals("0000")) {
                log.Show("[" + Sps.board.LastError.Code + "]" + Sps.board.LastError.GetMessage());

                android.os.Message msg = new android.os.Message();
                msg.what = 6;
                nfcMovecapitalHandler.sendMessage(msg);
            } else {

                android.os.Message msg = new android.os.Message();
                msg.what = 7;
                nfcMovecapitalHandler.sendMessage(msg);
            }
            return;
        } else {
            // 扣款后卡一些信息
            String CpuCardResp = Utils.ByteStringOffset(tempDat[1], 0, 4)
                    + Utils.ByteStringOffset(tempDat[1], 4, 4);
            sps.payCore.SetValue("CpuCardResp", CpuCardResp); // 保存CPU卡请求明文

            // Sps.CardBalance still holds the balance from the last read, before this debit,
            // left-padded with zeros to 12 digits: 5000 becomes "000000005000".
            String befBal = Integer.toString(Sps.CardBalance);
            int num = befBal.length();
            for (int i = 0; i < (12 - num); i++) {
                befBal = "0" + befBal;
            }
            sps.payCore.SetValue("b2t6_befBal", befBal); // 保存电子现金交易前余额

            new Thread(new Runnable() {
                public void run() {
                    // Return code 0 posts success (8), 1 posts case 21 for repeatCheck, anything
                    // else case 1.
                    sps.BizGo("00030006");// 电子现金完成交易
                    if (sps.ReturnCode == 0) {
                        Message msg = new Message();
                        msg.what = 8;
                        nfcMovecapitalHandler.sendMessage(msg);
                    } else if (sps.ReturnCode == 1) {
                        Message msg = new Message();
                        msg.what = 21;
                        nfcMovecapitalHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 1;
                        nfcMovecapitalHandler.sendMessage(msg);
                    }
                }
            }).start();
        }
    }

    /**
     * 检查是第一次读卡还是第二次读卡是否一致，扣款失败是第几次的扣款的检查
     */
    private void checkCardDifference() {
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                if ("第一次".equals(nfcReadCount)) {
                    // cardNum holds the main card from the first read, so a tap of that card posts
                    // case 26. A different card is stored in cardNum, nfcReadCount is cleared, and
                    // cardInfo shows it.
                    if (Sps.CardNo_8B.endsWith(cardNum)) {
                        msg.what = 26;
                        nfcMovecapitalHandler.sendMessage(msg);
                    } else if (isFirst) {
                        cardNum = Sps.CardNo_8B;
                        nfcReadCount = "";
                        cardInfo();
                    }
                } else {
                    // 移资卡号
                    String cardId = txt_cardId.getText().toString();
                    // 转出卡号
                    String rollout = txt_rollout.getText().toString();

                    // cardNum is overwritten with the tapped number before either comparison.
                    cardNum = Sps.CardNo_8B;
                    if (isFirst) {
                        // 判断主账户和转出卡是否是同一卡号
                        if (cardId.endsWith(cardNum)) {
                            msg.what = 26;
                            nfcMovecapitalHandler.sendMessage(msg);
                        } else {
                            cardInfo();
                        }
                    } else {
                        // A recheck: the card must match the rollout number, otherwise case 16; a
                        // match runs CPU_Koukuan_Check on this worker thread.
                        if (!rollout.endsWith(cardNum)) {
                            msg.what = 16;
                            nfcMovecapitalHandler.sendMessage(msg);
                        } else {
                            CPU_Koukuan_Check();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 扣款失败检查（查询卡条件）
     */
    public void CPU_Koukuan_Check() {
        // 交易流水号
        String Tr_TSCnt = sps.payCore.GetValue("b2t6_tsNo");
        if (!"".equals(Tr_TSCnt) && Tr_TSCnt != null) {
            log.Show("b2t6_tsNo=" + Tr_TSCnt);
            // 流水号按16进制解析后加1
            int iTr_TSCnt = Integer.valueOf(Tr_TSCnt, 16).intValue();
            iTr_TSCnt += 1;
            String TransSn_2B = Integer.toHexString(iTr_TSCnt);
            int num = TransSn_2B.length();
            for (int i = 0; i < (4 - num); i++) {
                TransSn_2B = "0" + TransSn_2B;
            }
            log.Show("TransSn_2B=" + TransSn_2B);

            // Asks the card for the proof of the transaction with that number.
            String CpuCardReq = sps.npons.CpuCmdGetTransactionProve(6, TransSn_2B);
            String CpuRetHex = Utils.toHexString(Sps.board.TransmitApdu(Utils.toByteArray(CpuCardReq)));
            String CpuResData = sps.npons.CpuResData(CpuRetHex);

            log.Show("CpuResData=" + CpuResData);

            String[] tempDat = CpuResData.split("\\|");

            if (!tempDat[0].equals("CARD_CPU_OK")) {
                log.Show("LastError=" + Sps.board.LastError.GetMessage());
                // Status "0000" goes back to the case 6 recheck dialog, "9406" to case 23, any
                // other failure to case 7.
                if (tempDat[0].equals("0000")) {
                    log.Show("[" + Sps.board.LastError.Code + "]" + Sps.board.LastError.GetMessage());

                    android.os.Message msg = new android.os.Message();
                    msg.what = 6;
                    nfcMovecapitalHandler.sendMessage(msg);
                } else if (tempDat[0].equals("9406")) {
                    android.os.Message msg = new android.os.Message();
                    msg.what = 23;
                    nfcMovecapitalHandler.sendMessage(msg);
                } else {
                    android.os.Message msg = new android.os.Message();
                    msg.what = 7;
                    nfcMovecapitalHandler.sendMessage(msg);
                }
                return;
            } else {
                // 扣款后卡一些信息
                String CpuCardResp = Utils.ByteStringOffset(tempDat[1], 4, 4)
                        + Utils.ByteStringOffset(tempDat[1], 0, 4);
                sps.payCore.SetValue("CpuCardResp", CpuCardResp); // 保存CPU卡请求明文

                // Same 12-digit zero padding of the balance as in CPU_Koukuan.
                String befBal = Integer.toString(Sps.CardBalance);
                int num1 = befBal.length();
                for (int i = 0; i < (12 - num1); i++) {
                    befBal = "0" + befBal;
                }
                sps.payCore.SetValue("b2t6_befBal", befBal); // 保存电子现金交易前余额

                new Thread(new Runnable() {
                    public void run() {
                        // Same three outcomes as in CPU_Koukuan; a return code of 1 leads back to
                        // repeatCheck, whose count bounds the loop.
                        sps.BizGo("00030006");// 电子现金完成交易
                        if (sps.ReturnCode == 0) {
                            Message msg = new Message();
                            msg.what = 8;
                            nfcMovecapitalHandler.sendMessage(msg);
                        } else if (sps.ReturnCode == 1) {
                            Message msg = new Message();
                            msg.what = 21;
                            nfcMovecapitalHandler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = 1;
                            nfcMovecapitalHandler.sendMessage(msg);
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * 网络不好时检查
     */
    private void repeatCheck() {
        // 检查3次查卡
        showProgressDialog(this, "加载中···");
        if (count != 3) {
            CPU_Koukuan_Check();
            count++;
        } else {
            dismissDialog();
            MaterialDialog mDialog = new MaterialDialog(myActivity);
            mDialog.setTitle("提示");
            mDialog.setMessage("网络不稳定，请在网络稳定的地方操作");
            mDialog.setPositiveButton("确定", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    CPU_Koukuan_Check();
                }
            });
            mDialog.setNegativeButton("取消", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    // BizUP builds the packet text for 00030006; it is stored in the MoveCapital
                    // table under BaoWen and opened in a mail composer as the body.
                    String baoWen = sps.payCore.BizUP("00030006");
                    DataBase db = new DataBase(myActivity);
                    ContentValues cv = new ContentValues();
                    cv.put("BaoWen", baoWen);
                    db.insert("MoveCapital", cv);

                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:support@mail.example"));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "移资失败");
                    intent.putExtra(Intent.EXTRA_TEXT, baoWen);
                    startActivity(intent);
                }
            });
            mDialog.show();
        }
    }

    /**
     * 获取金额
     * 
     * @param type 主卡或转出卡
     */
    private void showMoney(String type) {
        if ("主卡".equals(type)) {
            // 账号金额
            txt_account.setVisibility(View.GONE);
            layout_cardNum_account.setVisibility(View.VISIBLE);
            layout_account.setVisibility(View.VISIBLE);
            txt_wallet.setVisibility(View.VISIBLE);
            // 卡号
            txt_cardId.setText(Sps.CardNo_8B);
            // 账号金额
            String str_zhuMonet = sps.payCore.GetValue("b3t2_target_balanceAmount");
            // Amounts are formatted by MoneyUtil.transfer; an empty value leaves the previous
            // text.
            if (!"".equals(str_zhuMonet) && str_zhuMonet != null) {
                String zhuMonet = MoneyUtil.transfer(str_zhuMonet);
                txt_zhuMoney.setText(zhuMonet);
            }
        }
        if ("转出卡".equals(type)) {
            // 转出卡金额
            // 隐藏主账户余额
            txt_wallet.setVisibility(View.GONE);
            layout_cardNum_wallet.setVisibility(View.VISIBLE);
            layout_wallet.setVisibility(View.VISIBLE);
            layout_input.setVisibility(View.VISIBLE);
            btn_movecapital.setVisibility(View.VISIBLE);
            // 卡号
            txt_rollout.setText(Sps.CardNo_8B);
            // 可移资金额
            String rolloutMoney = MoneyUtil.transfer(str_rolloutMoney);
            txt_rolloutMoney.setText(rolloutMoney);

        }

    }

    /**
     * Passes each new intent to the open board, so intents delivered to this activity reach the
     * reader.
     */
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Sps.board != null) {
            Sps.board.DispatchIntent(intent);
        }
    }

    /**
     * Created in onCreate before any tunnel opens; every BoardCallBack method uses it.
     */
    private BoardUtils mBoardUtils;

    /**
     * OpenTunnel creates a new instance for each board it builds.
     */
    public class BoardCallBack implements RXSandBoard.CallBack {

        @Override
        public void OnOpenSuccess(Object param) {
            // NFC open success is handed to the board utility.
            if (Tunnel == TUNNEL_NFC) {// 用nfc
                log.Show("TUNNEL_NFC{OnOpenSuccess}");
                mBoardUtils.NFCBoardCallBack_OnOpenSuccess();
            }
            if (Tunnel == TUNNEL_CR500_BT) {// 蓝牙
                log.Show("TUNNEL_CR500_BT{OnOpenSuccess}");
                // For the Bluetooth tunnel the device is asked for its info, and the second "|"
                // field is stored as _devID, which CPU_Koukuan_Init cuts its last 12 characters
                // from.
                String devInfo = sps.npons.GetDevInfoD(Utils.toHexString(Sps.board
                        .Transmit(Utils.toByteArray(sps.npons.GetDevInfoU()))));
                log.Show("GetDevInfoD=" + devInfo);
                String tempDat[] = devInfo.split("\\|");
                if (tempDat[0].equals("HANDLE_OK")) {
                }
                sps.payCore.SetValue("deviceType", "0001");// 设置设备类型为CR500
                sps.payCore.SetValue("_devID", tempDat[1]);// CR500硬件编号
            }
            log.Show("deviceType=" + sps.payCore.GetValue("deviceType"));
            log.Show("_devID=" + sps.payCore.GetValue("_devID"));
        }

        @Override
        public void OnOpenFailure(Object param) {
            mBoardUtils.NFCBoardCallBack_OnOpenFailure(param);
        }

        @Override
        public void OnWaitedCard(Object param) {
            log.Show("{OnWaitedCard}");
            // Marks a card as seen even when isRead is false; onResume reads this flag.
            isNFC = true;
            if (isRead) {
                Message msg = new Message();
                // The wait result: 0 goes on to read the card, 1 posts case 24, 4 posts nothing,
                // every other value posts case 7.
                switch (mBoardUtils.NFCBoardCallBack_OnWaitedCard()) {
                    case 0: {
                        // 继续执行读卡程序
                        int ret = mBoardUtils.ReadCard_Sand();
                        switch (ret) {
                            case 0: {// 读卡成功
                                // The first successful read starts the account query. Every later
                                // read goes through checkCardDifference.
                                if (isExecute) {
                                    cardNum = Sps.CardNo_8B;
                                    RechReady();
                                }

                                else {
                                    checkCardDifference();
                                }

                                break;
                            }

                            case 1: {// 读卡失败
                                msg.what = 24;
                                nfcMovecapitalHandler.sendMessage(msg);
                                break;
                            }

                            case 2: {
                                msg.what = 7;
                                nfcMovecapitalHandler.sendMessage(msg);
                                break;
                            }

                            case 3: {
                                msg.what = 7;
                                nfcMovecapitalHandler.sendMessage(msg);
                                break;
                            }
                            default: {
                                msg.what = 7;
                                nfcMovecapitalHandler.sendMessage(msg);
                                break;
                            }
                        }// end switch

                        break;
                    }
                    case 1: {
                        msg.what = 24;
                        nfcMovecapitalHandler.sendMessage(msg);
                        break;
                    }
                    case 2: {
                        msg.what = 7;
                        nfcMovecapitalHandler.sendMessage(msg);
                        break;
                    }
                    case 3: {
                        msg.what = 7;
                        nfcMovecapitalHandler.sendMessage(msg);
                        break;
                    }
                    case 4:
                        break;
                    case 5:
                        msg.what = 7;
                        nfcMovecapitalHandler.sendMessage(msg);
                        break;
                    case 6:
                        msg.what = 7;
                        nfcMovecapitalHandler.sendMessage(msg);
                        break;
                    default:
                        msg.what = 7;
                        nfcMovecapitalHandler.sendMessage(msg);
                        break;
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        // onPause and onRestart both count an exit and clear isNFC, so the next onResume reopens
        // the NFC tunnel unless a card arrived in between.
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
        // Trace: first resume after onCreate has NFCCount 0 and skips; after one pause NFCCount is
        // 1, isNFC is false, and the tunnel is opened again.
        if (!isNFC && NFCCount != 0) {
            paymentMode("NFC");
        }
    }

    /**
     * 关闭读卡器通道
     */
    private void boardState() {
        if (Sps.board != null) {
            Sps.board.Close();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the first back press it opens PayWaiKaZhangHuActivity, closes the board and finishes;
        // the default back handling still runs after this.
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
