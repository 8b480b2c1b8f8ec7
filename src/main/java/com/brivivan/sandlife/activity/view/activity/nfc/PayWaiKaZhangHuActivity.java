/*
 * Reads a stored-value card through a reader tunnel, which is NFC by default, and shows its
 * number, expiry and withdrawable wallet balance. For cards whose number starts with "72" it also
 * shows a main-account balance and two actions that lead to other screens. Worker threads run the
 * blocking calls: the login, the card query and the account query. They report back only through
 * integer message codes to waiKaHandler, which does every UI update on the main thread. State is
 * shared through the static Sps.board and Sps card fields and through sps.payCore, whose keys must
 * be set before each BizGo call reads them.
 */
package com.brivivan.sandlife.activity.view.activity.nfc;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivivan.board.RXSandBoard;
import com.brivivan.board.RXSandBoardCreator;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;
import com.brivivan.sandlife.activity.view.widget.Toolbar;
import com.brivivan.sandlife.util.MoneyUtil;
import com.brivivan.sandlife.util.StringUtil;
import com.brivivan.sandlife.util.TimeUtil;
import com.brivivan.sps.BoardUtils;
import com.brivivan.sps.Sps;
import com.brivivan.sps.Utils;
import com.xys.core.LogPrint;

/**
 * Screen that opens a card reader, reacts to card taps through BoardCallBack, and turns the query
 * results into visible card and account details.
 */
public class PayWaiKaZhangHuActivity extends BaseActivity {
    private ImageButton imgBtn_back;
    private static TextView txt_wallet_title;
    private static TextView txt_cardNum;
    private static TextView txt_validity;
    private static TextView txt_wallet;
    private static TextView txt_account;
    private static TextView txt_account_title;
    private LinearLayout layout_cardNum;
    private LinearLayout layout_wallet;
    private LinearLayout layout_account;
    private LinearLayout layout_validity;
    private LinearLayout layout_btn;
    private RelativeLayout layout_quancun;
    private RelativeLayout layout_movecaiptal;
    private Toolbar mToolbar;

    /**
     * Set true once a card tap reaches OnWaitedCard and cleared on every pause, so onResume can
     * tell that the reader needs reopening.
     */
    private boolean isNFC = false;
    /**
     * Counts pauses and restarts; while it is still zero, onResume does not open the tunnel,
     * because the first open comes from loadDrive.
     */
    private int NFCCount = 0;
    /**
     * Withdrawable wallet amount in yuan as a decimal string, written by the cardInfo worker
     * thread before message 9 makes showMoney display it.
     */
    private String str_rolloutMoney = "";
    /**
     * Raw main-account balance in cents as returned by the query, later divided by 100 for
     * display.
     */
    private String zhuBalance = "";
    private BoardUtils mBoardUtils;
    LogPrint log;
    private Sps sps;
    /**
     * Tunnel codes chosen by paymentMode; Tunnel stays 0 when no reader is selected, and
     * OpenTunnel then does nothing.
     */
    final int TUNNEL_NFC = 1;
    final int TUNNEL_CR500_BT = 2;
    final int TUNNEL_SIM = 3;
    int Tunnel = 0;
    /**
     * Holds the first two characters of the card number, which decide whether the main-account
     * section is shown.
     */
    private String cardNum = "";

    /**
     * Logs in, builds the views, and then queues message 1 rather than opening NFC directly, so
     * the tunnel opens once the main looper handles that message after creation finishes.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paywaikazhanghu_activity);
        mToolbar = getToolbar(this);
        mToolbar.setCenterText("NFC读卡器");
        log = new LogPrint("SPSDock");
        sps = Protocol.sps;
        mBoardUtils = new BoardUtils(log);
        initView();
        setListener();
        login();

        loadDrive();
    }

    /**
     * Logs in on a background thread with the current user's id and session id; success posts 13,
     * which the handler ignores, and failure posts 14, which shows the service's response message.
     */
    public void login() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserLoginResultPo wkUser = BaseActivity.getCurrentUser();
                Protocol.sps.LocalLoginWithSid(wkUser.getUserid(), wkUser.getSession_id());
                if (Protocol.sps.ReturnCode == 0) {
                    Message message = new Message();
                    message.what = 13;
                    waiKaHandler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 14;
                    waiKaHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Starts in the "no card yet" layout: both title texts are visible and the card, wallet,
     * account and validity rows are hidden until showMoney reveals them.
     */
    private void initView() {
        txt_wallet_title = (TextView) findViewById(R.id.paywaikazhanghu_activity_txt_wallettitle);
        txt_cardNum = (TextView) findViewById(R.id.paywaikazhanghu_activity_txt_cardcode);
        txt_validity = (TextView) findViewById(R.id.paywaikazhanghu_activity_txt_validity);
        txt_wallet = (TextView) findViewById(R.id.paywaikazhanghu_activity_txt_wallet);
        txt_account = (TextView) findViewById(R.id.paywaikazhanghu_activity_txt_account);
        txt_account_title = (TextView) findViewById(R.id.paywaikazhanghu_activity_txt_accounttitle);

        layout_cardNum = (LinearLayout) findViewById(R.id.paywaikazhanghu_activity_layout_cardcode);
        layout_wallet = (LinearLayout) findViewById(R.id.paywaikazhanghu_activity_layout_wallet);
        layout_account = (LinearLayout) findViewById(R.id.paywaikazhanghu_activity_layout_account);
        layout_validity = (LinearLayout) findViewById(R.id.paywaikazhanghu_activity_layout_validity);
        layout_btn = (LinearLayout) findViewById(R.id.paywaikazhanghu_activity_layout_btn);
        layout_quancun = (RelativeLayout) findViewById(R.id.paywaikazhanghu_activity_layout_quancun);
        layout_movecaiptal = (RelativeLayout) findViewById(R.id.paywaikazhanghu_activity_layout_movecapital);
        txt_wallet_title.setVisibility(View.VISIBLE);
        txt_account_title.setVisibility(View.VISIBLE);
        layout_account.setVisibility(View.GONE);
        layout_wallet.setVisibility(View.GONE);
        layout_cardNum.setVisibility(View.GONE);
        layout_validity.setVisibility(View.GONE);
        layout_btn.setVisibility(View.VISIBLE);

    }

    private void setListener() {
        layout_quancun.setOnClickListener(mOnClickListenerImpl);
        layout_movecaiptal.setOnClickListener(mOnClickListenerImpl);
    }

    /**
     * Maps a reader name to a tunnel code by exact case-insensitive match; an unknown name leaves
     * Tunnel at its previous value, and OpenTunnel is called either way.
     */
    private void paymentMode(String name) {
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
        log.Show("Tunnel=" + Tunnel + "|" + name);
        OpenTunnel();
    }

    /**
     * Replaces the shared Sps.board with a reader for the selected tunnel and opens it; card taps
     * then arrive through BoardCallBack.
     */
    public void OpenTunnel() {
        if (Tunnel == 0)
            return;

        // Any previously opened board is closed before it is overwritten, so only one reader stays
        // open at a time.
        if (Sps.board != null) {
            boolean close = Sps.board.Close();
            log.Show("Close=" + close);
        }

        if (Tunnel == TUNNEL_NFC) {

            String model = android.os.Build.MODEL;
            String device = android.os.Build.DEVICE;
            String product = android.os.Build.PRODUCT;
            // One specific device model is given a different NFC service name; every other model
            // uses the default NFC service.
            if (!Build.MODEL.equals("SM-N9008")) {
                Sps.board = RXSandBoardCreator.Create("NFCDevice_NFCService", this, new BoardCallBack(), log);
            } else {
                Sps.board = RXSandBoardCreator.Create("NFCDevice_BoTongNFCService", this, new BoardCallBack(), log);
            }
            // The deviceType value set here travels in payCore with later business calls; the
            // Bluetooth path may overwrite it again in OnOpenSuccess.
            sps.payCore.SetValue("deviceType", "0002");
        }
        if (Tunnel == TUNNEL_CR500_BT) {

            Sps.board = RXSandBoardCreator.Create("CR500_Bluetooth", this, new BoardCallBack(), log);
            sps.payCore.SetValue("deviceType", "0001");
        }
        if (Tunnel == TUNNEL_SIM) {
            Sps.board = RXSandBoardCreator.Create("SimCard_SmartcardService", this, new BoardCallBack(), log);
            sps.payCore.SetValue("deviceType", "0002");
        }
        boolean open = Sps.board.Open();
        log.Show("Open-1=" + open);

        // A failed open posts message 5, whose dialog reads Sps.board.LastError, so the board must
        // still be the one that just failed.
        if (!open) {
            log.Show("LastError=" + Sps.board.LastError.GetMessage());
            Message message = new Message();
            message.what = 5;
            waiKaHandler.sendMessage(message);
        }
    }

    /**
     * Copies the card fields that the reader stored in Sps into payCore, runs the card query off
     * the main thread and posts a result code for the handler.
     */
    private void cardInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                sps.payCore.SetValue("CardMedia_1B", Sps.CardMedia_1B);
                sps.payCore.SetValue("CardSerial_4B", Sps.CardSerial_4B);
                sps.payCore.SetValue("CardPlat_1B", Sps.CardPlat_1B);
                sps.payCore.SetValue("CardIssuer_3B", Sps.CardIssuer_3B);
                sps.payCore.SetValue("CardNo_8B", Sps.CardNo_8B);
                sps.payCore.SetValue("CardExpiry_4B", Sps.CardExpiry_4B);
                sps.payCore.SetValue("CardRechargeSN_8B", Sps.CardRechargeSN_8B);
                // BizGo sets sps.ReturnCode and fills payCore with response values such as
                // b5t4_status and b5t4_depositFlag, which the checks below read.
                sps.BizGo("00050004");
                // When the query fails, message 0 shows the response message to the user.
                if (sps.ReturnCode == 0) {
                    String status = sps.payCore.GetValue("b5t4_status");
                    // Any status other than "0" posts message 8, which tells the user the card is
                    // not a normal card or lacks enough balance.
                    if (!status.equals("0")) {
                        Message message_off = new Message();
                        message_off.what = 8;
                        waiKaHandler.sendMessage(message_off);
                    } else {
                        // With deposit flag "0", the deposit is taken off the balance; for
                        // example, a CardBalance of 5000 cents and a depositAmt of "2000" give
                        // (5000-2000)/100 = "30.0". If depositAmt is empty, str_rolloutMoney keeps
                        // its earlier value.
                        if (sps.payCore.GetValue("b5t4_depositFlag").equals("0")) {
                            String depositAmt = sps.payCore.GetValue("b5t4_depositAmt");
                            if (!"".equals(depositAmt) && depositAmt != null) {
                                str_rolloutMoney = String.valueOf(((double) (Sps.CardBalance - Integer.valueOf(depositAmt))) / 100);
                            }
                            Message message = new Message();
                            message.what = 9;
                            waiKaHandler.sendMessage(message);
                        } else if (sps.payCore.GetValue("b5t4_depositFlag").equals("1")) {
                            // With deposit flag "1", the whole balance counts, so 5000 cents gives
                            // "50.0"; any other flag value posts no message.
                            str_rolloutMoney = String.valueOf(((double) (Sps.CardBalance)) / 100);
                            Message message = new Message();
                            message.what = 9;
                            waiKaHandler.sendMessage(message);
                        }
                    }
                } else {
                    Message message_fail = new Message();
                    message_fail.what = 0;
                    waiKaHandler.sendMessage(message_fail);
                }
            }
        }).start();
    }

    /**
     * Turns a CPU-card check result into a message: "0000" logs the board error and posts 3 (read
     * failed, retry), and any other value posts 4 (card not recognised).
     */
    public void HandleCpuIssue(String cpu) {
        if (cpu.equals("0000")) {
            log.Show("[" + Sps.board.LastError.Code + "]" + Sps.board.LastError.GetMessage());
            Message message = new Message();
            message.what = 3;
            waiKaHandler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 4;
            waiKaHandler.sendMessage(message);
        }
    }

    /**
     * Defers the first NFC open through the handler (message 1) instead of calling paymentMode
     * directly.
     */
    private void loadDrive() {
        Message message = new Message();
        message.what = 1;
        waiKaHandler.sendMessage(message);
    }

    /**
     * Switches the layout from waiting to showing the card, using values from the last card read
     * and from cardInfo.
     */
    private void showMoney() {
        txt_wallet_title.setVisibility(View.GONE);
        layout_cardNum.setVisibility(View.VISIBLE);
        layout_wallet.setVisibility(View.VISIBLE);
        layout_validity.setVisibility(View.VISIBLE);
        txt_cardNum.setText(Sps.CardNo_8B);
        txt_validity.setText(TimeUtil.getDateConversion(1, Sps.CardExpiry_4B));
        txt_wallet.setText(MoneyUtil.transfer(str_rolloutMoney));
        // The card number needs at least two characters here; anything other than the prefix "72"
        // gets the "non-registered card, no main account" text and no action buttons.
        cardNum = Sps.CardNo_8B.substring(0, 2);
        if (!"72".equals(cardNum)) {
            txt_account_title.setVisibility(View.VISIBLE);
            txt_account_title.setText("您的卡是非记名卡，没有主账户");
            layout_account.setVisibility(View.GONE);

            layout_btn.setVisibility(View.GONE);

        } else {
            txt_account_title.setVisibility(View.GONE);
            layout_account.setVisibility(View.VISIBLE);
            layout_btn.setVisibility(View.VISIBLE);

            // Only "72" cards go on to query the main account, which fills txt_account later
            // through message 6.
            zhuMoney();
        }
    }

    /**
     * Queries the main-account balance for the current card number on a worker thread; failure
     * posts 10 and success stores b5t3_sandBal and posts 6.
     */
    @SuppressWarnings("deprecation")
    private void zhuMoney() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both payCore keys must be set before BizGo, because the call reads its inputs
                // from payCore.
                sps.payCore.SetValue("CardNo_8B", Sps.CardNo_8B);
                sps.payCore.SetValue("b5t3_pwdflag", "3");
                Protocol.sps.BizGo("00050003");
                Message message = new Message();
                if (Protocol.sps.ReturnCode != 0) {
                    message.what = 10;
                    waiKaHandler.sendMessage(message);
                } else {
                    zhuBalance = Protocol.sps.payCore.GetValue("b5t3_sandBal");
                    message.what = 6;
                    waiKaHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * NFC tag intents are delivered to the activity and passed on to the current board, which
     * turns them into callbacks such as OnWaitedCard.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Sps.board != null) {
            Sps.board.DispatchIntent(intent);
        }
    }

    /**
     * Counts the restart and clears isNFC so the following onResume reopens the NFC tunnel.
     */
    @Override
    protected void onRestart() {
        NFCCount = NFCCount + 1;
        isNFC = false;
        super.onRestart();
    }

    /**
     * Each pause makes the next onResume reopen NFC, because the count becomes non-zero and isNFC
     * becomes false.
     */
    @Override
    protected void onPause() {
        NFCCount = NFCCount + 1;
        isNFC = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the first resume after onCreate, when NFCCount is 0, because message 1 from
        // loadDrive already opens the tunnel.
        if (!isNFC && NFCCount != 0) {
            paymentMode("NFC");
        }
    }

    /**
     * Closes the shared reader before this screen is left, so the next screen can open its own
     * board.
     */
    private void boardState() {
        if (Sps.board != null) {
            Sps.board.Close();
        }
    }

    /**
     * A first back press closes the reader and finishes the activity, and the event still goes on
     * to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            boardState();
            myActivity.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created on the main thread during construction, so every message from the worker threads and
     * reader callbacks is handled on the UI thread.
     */
    private final Handler waiKaHandler = new Handler() {
        public void handleMessage(Message msg) {
            // A fresh dialog is built for each message, though only some cases show it.
            MaterialDialog mMaterialDialog = new MaterialDialog(myActivity);
            switch (msg.what) {
                case 0:
                    dismissDialog();
                    mMaterialDialog.setMessage(getSpsRespMsg());
                    mMaterialDialog.show();
                    break;
                case 1:
                    dismissDialog();
                    paymentMode("NFC");
                    break;
                case 2:
                    showAlertDialog("支付密码不能为空");
                    break;
                case 3:
                    dismissDialog();
                    mMaterialDialog.setTitle("提示");
                    mMaterialDialog.setMessage("读卡失败，请重新把卡放到手机背面");
                    mMaterialDialog.show();
                    break;
                case 4:
                    dismissDialog();
                    mMaterialDialog.setTitle("未能识别到有效卡片");
                    mMaterialDialog.setMessage("请重新把卡放到手机背面");
                    mMaterialDialog.show();
                    break;
                case 5:
                    dismissDialog();
                    mMaterialDialog.setTitle("遇到通道连接问题");
                    // The reason shown is the board's last error code from the failed open in
                    // OpenTunnel.
                    mMaterialDialog.setMessage("通道NFC未能连接\n原因：" + Sps.board.LastError.Code + "\n建议：检查通道（或设备）");
                    mMaterialDialog.show();
                    break;
                case 6:
                    if (!StringUtil.isBlank(zhuBalance)) {
                        // The balance is in cents; for example, "12345" becomes 123.45 before
                        // MoneyUtil formats it. A blank value leaves the field unchanged.
                        double ZhuBalance = Double.valueOf(zhuBalance) / 100;
                        txt_account.setText(MoneyUtil.transfer(Double.toString(ZhuBalance)));
                    }
                    break;
                case 7:
                    txt_account_title.setText("您的卡是非记名卡，没有主账户");
                    break;
                case 8:
                    dismissDialog();
                    mMaterialDialog.setTitle("未能识别到有效卡片");
                    mMaterialDialog.setMessage("识别到的卡片为非正常卡，或卡内余额不足以支付。\n请放其他卡片，重新读卡");
                    mMaterialDialog.show();
                    break;
                case 9:
                    showMoney();
                    break;
                case 10:
                    showAlertDialog("主账户金额获取失败");
                    break;
                // Cases 11 and 12 show a dialog whose confirm button closes it and finishes the
                // activity.
                case 11:
                    MaterialDialog mDialog1 = new MaterialDialog(myActivity);
                    mDialog1.setTitle("提示").setMessage("该SIM不是有效卡").setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mDialog1.dismiss();
                            myActivity.finish();
                        }
                    }).show();
                    break;
                case 12:
                    MaterialDialog mDialog2 = new MaterialDialog(myActivity);
                    mDialog2.setTitle("提示").setMessage("移动杉德卡恢复失败").setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mDialog2.dismiss();
                            myActivity.finish();
                        }
                    }).show();
                    break;

                // Login failure shows the service's response message; there is no case for success
                // code 13, so it falls to default.
                case 14:
                    MaterialDialog mMaterialDialog1 = new MaterialDialog(myActivity);
                    mMaterialDialog1.setMessage(getSpsRespMsg());
                    mMaterialDialog1.show();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Opens one of two follow-up screens for the "72" cards; the reader is closed and this
     * activity finished so the next screen starts with no open board.
     */
    private final View.OnClickListener mOnClickListenerImpl = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Nothing happens unless the click guard allows it and a network connection is
            // present.
            if (!(isClickable() && checkNetWork(BaseActivity.myActivity))) {
                return;
            }
            Intent intent;
            switch (view.getId()) {
                case R.id.paywaikazhanghu_activity_layout_quancun:
                    intent = new Intent(BaseActivity.myActivity, NFCQuanCunActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    startActivity(intent);
                    boardState();
                    BaseActivity.myActivity.finish();
                    break;
                case R.id.paywaikazhanghu_activity_layout_movecapital:
                    intent = new Intent(BaseActivity.myActivity, NFCMoveCapitalActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    BaseActivity.myActivity.startActivity(intent);
                    boardState();
                    BaseActivity.myActivity.finish();
                    break;
            }
        }
    };

    /**
     * Receives reader events for whichever tunnel OpenTunnel opened and turns them into card reads
     * or handler messages.
     */
    public class BoardCallBack implements RXSandBoard.CallBack {
        @Override
        public void OnOpenSuccess(Object arg) {
            if (Tunnel == TUNNEL_NFC) {
                log.Show("TUNNEL_NFC{OnOpenSuccess}");
                mBoardUtils.NFCBoardCallBack_OnOpenSuccess();
            }
            // For the Bluetooth reader, sends the request built by npons.GetDevInfoU, decodes the
            // reply, and on "HANDLE_OK" stores the second "|"-separated field as _devID.
            if (Tunnel == TUNNEL_CR500_BT) {
                log.Show("TUNNEL_CR500_BT{OnOpenSuccess}");
                String U1, D1;
                U1 = sps.npons.GetDevInfoU();
                D1 = Utils.toHexString(Sps.board.Transmit(Utils.toByteArray(U1)));
                String GetDevInfoD = sps.npons.GetDevInfoD(D1);
                log.Show("GetDevInfoD=" + GetDevInfoD);
                String[] p = GetDevInfoD.split("\\|");
                if (p[0].equals("HANDLE_OK")) {
                    sps.payCore.SetValue("deviceType", "0001");
                    sps.payCore.SetValue("_devID", p[1]);
                }
            }
            log.Show("deviceType=" + Protocol.sps.payCore.GetValue("deviceType"));
            log.Show("_devID=" + Protocol.sps.payCore.GetValue("_devID"));
        }

        @Override
        public void OnOpenFailure(Object arg) {
            mBoardUtils.NFCBoardCallBack_OnOpenFailure(arg);
        }

        /**
         * Runs when a card is presented; it first checks the card, then reads its Sand data, and a
         * success on both steps starts cardInfo.
         */
        @Override
        public void OnWaitedCard(Object arg) {

            log.Show("{OnWaitedCard}");
            // Marks that a card reached this screen; onPause clears it again.
            isNFC = true;
            Message message = new Message();
            // Result 0 goes on to read the card, 1 maps to message 4 (card not recognised), 4 does
            // nothing, and every other value maps to message 3 (read failed).
            int cpucardresult = mBoardUtils.NFCBoardCallBack_OnWaitedCard();
            switch (cpucardresult) {
                case 0: {
                    // Read result 0 starts the background query, 1 maps to message 4, and any
                    // other value maps to message 3.
                    int AnalyzCard_Sand = mBoardUtils.ReadCard_Sand();
                    switch (AnalyzCard_Sand) {
                        case 0:
                            cardInfo();
                            break;
                        case 1:
                            message.what = 4;
                            waiKaHandler.sendMessage(message);
                            break;
                        case 2:
                            message.what = 3;
                            waiKaHandler.sendMessage(message);
                            break;
                        case 3:
                            message.what = 3;
                            waiKaHandler.sendMessage(message);
                            break;
                        default:
                            message.what = 3;
                            waiKaHandler.sendMessage(message);
                            break;
                    }
                }
                break;
                case 1: {
                    message.what = 4;
                    waiKaHandler.sendMessage(message);
                }
                break;
                case 2: {
                    message.what = 3;
                    waiKaHandler.sendMessage(message);
                }
                break;
                case 3: {
                    message.what = 3;
                    waiKaHandler.sendMessage(message);
                }
                break;
                case 4:
                    break;
                case 5: {
                    message.what = 3;
                    waiKaHandler.sendMessage(message);
                }
                break;
                case 6: {
                    message.what = 3;
                    waiKaHandler.sendMessage(message);
                }
                break;
                default:
                    message.what = 3;
                    waiKaHandler.sendMessage(message);
                    break;
            }
        }
    }
}
