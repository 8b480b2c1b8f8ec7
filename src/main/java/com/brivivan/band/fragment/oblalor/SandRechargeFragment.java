/*
 * Runs a card top-up screen: the user types an amount, the code checks the account, logs in to
 * Protocol.sps and reads the card, then runs a chain of payCore business calls and card commands
 * sent through gv.board. Long work runs on spawned worker threads, which never touch the result
 * views directly; they post integer codes to mSandRechargeHandler, which dismisses progress and
 * switches the screen between idle, failed, interrupted and succeeded states. State is shared
 * through the global gv fields, the Protocol.sps.payCore key-value store and the fields RetStrArr,
 * qcExp and the succ_ strings. A fresh recharge runs rl_trans_sand, then rl_trans_sand_input,
 * rl_trans_sand_pwd and rl_trans_sand_Biz, then the load stages qc1 to qc5 in strict order, and
 * finally rl_trans_sand_result. A pending positive balance skips amount entry and goes straight to
 * the stages through rl_trans_sand_retry, which is also reached from processBizBalance.
 */
package com.brivivan.band.fragment.oblalor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.brivivan.band.activity.BraceletActivity;
import com.brivivan.band.service.BandService;
import com.brivivan.band.widget.InputPasswordDialog;
import com.brivivan.devcard.Utils;
import com.brivivan.devcard.gv;
import com.brivivan.sandaoodevices.base.BaseFActivity;
import com.brivivan.sandaoodevices.base.BaseFragment;
import com.brivivan.sandaoodevices.interfaces.DlgInterface;
import com.brivivan.sandaoodevices.util.NetworkUtil;
import com.brivivan.sandaoodevices.util.Util;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.service.AccountService;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyEditText;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;
import com.brivivan.sandlife.activity.view.widget.pwd.passwordview.GridPasswordView;
import com.brivivan.sandlife.util.EventUtil;
import com.brivivan.sps.Sps;
import com.oblalor.server.WatchProtocol;

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * Serves as the click listener for the retry button, the retry text and the recharge button, and
 * all three taps go through onClick to an account check before any transaction starts.
 */
public class SandRechargeFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    /**
     * Host activity, set by a cast in onCreateView, so the fragment must be attached to a
     * BraceletActivity or that cast throws.
     */
    private BraceletActivity mAct;
    private Toolbar toolbar;
    /**
     * Singleton band service, used here for connection state, card reads and logging.
     */
    private BandService bService;

    /**
     * These views are filled by ButterKnife.bind in onCreateView and stay null until then, so no
     * listener or handler may touch them before binding.
     */
    @BindView(R.id.layout_band_oblalor_recharge_money_rl)
    RelativeLayout oblaLor_RL;
    @BindView(R.id.layout_band_buscard_recharge_tv_recharge)
    MyButton oblaLor_recharge_Btn;
    @BindView(R.id.layout_band_oblalor_recharge_money_et)
    MyEditText oblaLor_recharge_ET;
    @BindView(R.id.layout_band_oblalor_recharge_result_rl)
    RelativeLayout result_RL;
    @BindView(R.id.layout_band_oblalor_recharge_result_iv)
    ImageView result_IV;
    @BindView(R.id.layout_band_oblalor_recharge_result_tv)
    MyTextView result_TV;
    @BindView(R.id.layout_band_oblalor_recharge_tv_retry)
    MyButton retry_Btn;
    @BindView(R.id.layout_band_oblalor_recharge_retry_tv)
    MyTextView retry_TV;
    /**
     * recharge_LL and succ_LL are never both visible: showSuccess shows one and hides the other.
     */
    @BindView(R.id.layout_band_oblalor_recharge_recharge_ll)
    LinearLayout recharge_LL;
    @BindView(R.id.layout_band_oblalor_recharge_succ_ll)
    LinearLayout succ_LL;
    @BindView(R.id.layout_band_oblalor_recharge_succ_cardNo_tv)
    TextView succ_cardNo_TV;
    @BindView(R.id.layout_band_oblalor_recharge_succ_amt_tv)
    TextView succ_amt_TV;
    @BindView(R.id.layout_band_oblalor_recharge_succ_trans_tv)
    TextView succ_trans_TV;
    @BindView(R.id.layout_band_oblalor_recharge_succ_balance_tv)
    TextView succ_balance_TV;

    /**
     * Success-screen texts are written by rl_trans_sand_result on a worker thread and read by
     * showSuccess once message 9 reaches the handler.
     */
    private String succ_amt;
    private String succ_trans;
    private String succ_balance;
    private String cardNo;
    /**
     * Set only by loginSps; once it is true, readyState stops logging in again for the life of
     * this fragment instance.
     */
    boolean loginState = false;// 登录标记
    /**
     * Pipe-split card reply shared between load stages: qc2 stores it and qc3 reads element 1,
     * then qc4 overwrites it and qc5 reads element 1 of the new reply.
     */
    String[] RetStrArr;
    /**
     * Reset to 0 in rl_trans_sand_Biz before stage 1 and then advanced by each stage; message 4
     * appends it to its dialog title, so the title shows the stage that was running when the
     * failure came.
     */
    private int qcExp = 0; //1到5代表圈存异常的第几圈
    /**
     * Created once per view; rl_trans_sand_pwd replaces its password listener on every run, so
     * only the latest amount is bound to it.
     */
    private InputPasswordDialog dialog;
    /**
     * Two fixed decimals, for example a balance of 1234 fen divided by 100.00 formats as 12.34.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Counts password retries: UserLoginSucc resets it on the recharge button, showPwd raises it
     * on each confirm, and message 3 offers another try only while it is below 2.
     */
    private int passwordCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sand_recharge, container, false);
        // Binding has to come first, because initBar and initView both use the bound views.
        ButterKnife.bind(this, rootView);
        mAct = (BraceletActivity) getActivity();
        bService = BandService.ins();
        // Built after the cast so the dialog gets the host activity as its context.
        dialog = new InputPasswordDialog(mAct);

        initBar();
        initView();
        // Passing a null view makes accountSuccessListener skip UserLoginSucc, so on creation only
        // the account check runs and no transaction starts.
        checkOverdue(null);
        return rootView;
    }

    /**
     * Sets the title and back arrow; the arrow leaves to the main fragment or, in any result
     * state, resets the form through refresh.
     */
    private void initBar() {
        toolbar = BaseActivity.getToolbar(mAct, rootView);
        toolbar.setCenterText("杉德卡充值");
        toolbar.getBackButton().setImageResource(R.mipmap.icon_fh_balance);
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = toolbar.getCenterText().getText().toString();
                hideSoft();
                // The title doubles as the screen state: only the default title means the form is
                // idle, while fail, quancunError and success each overwrite it.
                if (text.equals("杉德卡充值")) {
                    mAct.openMainFragment();
                } else {
                    refresh();
                }
            }
        });
    }

    /**
     * Wires the amount field and the three clickable views, then starts with the recharge button
     * disabled.
     */
    private void initView() {
        oblaLor_recharge_ET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String str = s.toString();
                // Text that starts with a dot leaves the button as it is here, because
                // afterTextChanged removes the leading dot and the edit fires this callback again.
                if (StringUtil.isNotBlank(str)) { // 充值金额不为空，则充值按钮为可点击状态
                    if (!str.startsWith(".")) {
                        // parseDouble accepts a trailing dot, so a half-typed amount such as "5."
                        // parses to 5.0 and still enables the button.
                        double input = Double.parseDouble(str);
                        // Any positive value enables the button; a zero such as "0.00" disables
                        // it.
                        if (input > 0) { // 金额大于0，则充值按钮为可点击状态
                            setBtnColor(R.drawable.band_buscard_recharge_recharge, true);
                        }
                        else { // 金额为0，则充值按钮为不可点击状态
                            setBtnColor(R.drawable.band_oblalor_recharge_unclick, false);
                        }
                    }
                } else { // 充值金额为空，则充值按钮为不可点击状态
                    setBtnColor(R.drawable.band_oblalor_recharge_unclick, false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cleans the text after each change and keeps at most two decimals: for "12.345"
                // the dot is at 2, index becomes 5, and the tail from 5 to 6 is deleted, leaving
                // "12.34".
                String str = s.toString();
                int length = str.length();
                if (length == 1) {
                    // A lone dot is cleared, so the field never holds just ".".
                    if (str.equals(".")) {
                        s.clear();
                    }
                } else if (length > 1) {
                    // A leading dot is dropped, for example ".5" becomes "5".
                    if (str.startsWith(".")) {
                        s.delete(0, 1);
                    } else if (!str.endsWith(".") && str.contains(".")) {
                        int index = str.indexOf(".") + 3;
                        int length2 = s.length();
                        if (length2 - index > 0)
                            s.delete(index, length2);
                    }
                }
            }
        });
        // All three views share onClick, and UserLoginSucc later tells them apart by view id.
        retry_Btn.setOnClickListener(this);
        retry_TV.setOnClickListener(this);
        oblaLor_recharge_Btn.setOnClickListener(this);

        // Starts disabled until the watcher sees a positive amount.
        setBtnColor(R.drawable.band_oblalor_recharge_unclick, false);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while EventUtil.eventCount(800) returns true.
        if (EventUtil.eventCount(800))
            return;
        // A disconnected band only shows message 0; a connected one first rechecks the account,
        // passing the tapped view on so UserLoginSucc can pick the action.
        if (!bService.normalState()) {
            mSandRechargeHandler.sendEmptyMessage(0);
        } else {
            checkOverdue(v);
        }
    }

    /**
     * Background and clickability always change together, so the drawable matches whether taps
     * reach onClick.
     */
    private void setBtnColor(int drawable, boolean clickable) {
        oblaLor_recharge_Btn.setBackgroundResource(drawable);
        oblaLor_recharge_Btn.setClickable(clickable);
    }

    /**
     * Offers another password attempt after a failed payment: confirm counts the attempt and
     * restarts from the amount check in rl_trans_sand_input, while cancel moves the screen to the
     * failed state.
     */
    private void showPwd(String str) {
        showRich("提示", str, new DlgInterface() {
            @Override
            public boolean sure(Object o) {
                passwordCount++;
                showProgress("正在加载",null);
                rl_trans_sand_input();
                return false;
            }

            @Override
            public boolean cancle(Object o) {
                fail();
                return false;
            }

            @Override
            public boolean reset(Object o) {
                return false;
            }
        }, "确定", "取消");
    }


    /**
     * Retry path for an interrupted load. It logs in and reads the card, queries status with
     * 00050004, sends the card command at amount 0, reports the card reply and the begin balance
     * with 00030013, then reads b5t3_sandBal. A positive value is loaded again through
     * rl_trans_sand_retry; otherwise showCardBalance posts message 14.
     */
    private void processBizBalance() {
        spawn(new Runnable() {

            @Override
            public void run() {
                try {
                    // Gives this worker thread a looper; Looper.loop at the end then keeps the
                    // thread serving its queue, while an early return skips the loop.
                    Looper.prepare();
                    showProgress("正在查询", null);
                    bService.on();
                    // Without a login or a card number the flow stops with message 10 before
                    // anything is sent.
                    if (!readyState()) {
                        disms();
                        mSandRechargeHandler.sendEmptyMessage(10);
                        return;
                    }
                    // This zero is the amount cpuRev reads below, so the card command on this path
                    // is built with 0.
                    gv.Amount_feng = 0;
                    // Inputs are staged in payCore with SetValue before each BizGo call, and
                    // results are read back with GetValue after it; keep that order when adding
                    // fields.
                    Protocol.sps.payCore.SetValue("SPS_FORM", "2");
                    Protocol.sps.payCore.SetValue("deviceType", "0002");
                    Protocol.sps.payCore.SetValue("_devID", "999999999999");

                    Protocol.sps.payCore.SetValue("CardMedia_1B", gv.CardMedia_1B);
                    Protocol.sps.payCore.SetValue("CardSerial_4B", gv.CardSerial_4B);
                    Protocol.sps.payCore.SetValue("CardPlat_1B", gv.CardPlat_1B);
                    Protocol.sps.payCore.SetValue("CardIssuer_3B", gv.CardIssuer_3B);
                    Protocol.sps.payCore.SetValue("CardNo_8B", gv.CardNo_8B);
                    Protocol.sps.payCore.SetValue("CardExpiry_4B", gv.CardExpiry_4B);
                    Protocol.sps.payCore.SetValue("CardRechargeSN_8B", gv.CardRechargeSN_8B);
                    Protocol.sps.BizGo("00050004");
                    // A non-zero ReturnCode or a status other than "0" ends with message 2, before
                    // any card command is sent.
                    if (Protocol.sps.ReturnCode != 0) {
                        mSandRechargeHandler.sendEmptyMessage(2);
                        return;
                    }

                    String status = Protocol.sps.payCore.GetValue("b5t4_status");
                    if (!status.equals("0")) {
                        mSandRechargeHandler.sendEmptyMessage(2);
                        return;
                    }

                    disms();
                    showProgress("正在操作中", null);

                    // cpuRev returns text of the form "CARD_CPU_OK|data"; any other first field
                    // posts message 1.
                    String CpuResData = cpuRev();
                    bService.logprtCat.Show("CpuResData=" + CpuResData);
                    RetStrArr = CpuResData.split("\\|");
                    if (!RetStrArr[0].equals("CARD_CPU_OK")) {
                        mSandRechargeHandler.sendEmptyMessage(1);
                        return;
                    }

                    String rechargeData = RetStrArr[1];
                    // Joins two slices of the card data, taken by Utils.ByteStringOffset with (0,
                    // 6) and (7, 9), around the b5t4_rechKey value, in the same way as load stage
                    // 3.
                    String ByteStringOffset_0_6 = Utils.ByteStringOffset(rechargeData, 0, 6);
                    String b5t4_rechKey = Protocol.sps.payCore.GetValue("b5t4_rechKey");
                    String ByteStringOffset_7_9 = Utils.ByteStringOffset(rechargeData, 7, 9);
                    String CpuCardResp = ByteStringOffset_0_6 + b5t4_rechKey + ByteStringOffset_7_9;
                    Protocol.sps.payCore.SetValue("CpuCardResp", CpuCardResp);

                    // 付款金额处理
                    String tmpAmount_6F = Integer.toString(gv.CardBalance);

                    // Left-pads with zeros to 12 characters, for example a balance of 1234 fen
                    // becomes "000000001234"; a value with 12 or more digits is left as is.
                    int tmpAmount_6F_Len = tmpAmount_6F.length();
                    for (int k = 0; k < 12 - tmpAmount_6F_Len; k++) {
                        tmpAmount_6F = "0" + tmpAmount_6F;
                    }
                    Protocol.sps.payCore.SetValue("b3t7_beginAmt", tmpAmount_6F);
                    Protocol.sps.payCore.SetValue("b3t13_mid", WatchProtocol.QUANCUN_MERCHANT_CODE);
                    // gv.Amount_feng is still 0 here, so the amount sent is Double.toString(0 /
                    // 100.0), that is "0.0".
                    Protocol.sps.payCore.SetValue("b3t13_transAmt", Double.toString(gv.Amount_feng / 100.0));
                    Protocol.sps.BizGo("00030013");
                    if (Protocol.sps.ReturnCode != 0) {
                        mSandRechargeHandler.sendEmptyMessage(1);
                        return;
                    }
                    bService.logprtCat.Show("reverseFlag="
                            + Protocol.sps.payCore.GetValue("b3t13_reverseFlag"));
                    bService.logprtCat.Show("圈存异常 成功");

                    // Balance query: the card number with password flag "3" and an empty account
                    // password, then 00050003.
                    Protocol.sps.payCore.SetValue("CardNo_8B", gv.CardNo_8B);
                    Protocol.sps.payCore.SetValue("b5t3_pwdflag", "3");
                    Protocol.sps.payCore.SETaccp("");
                    Protocol.sps.BizGo("00050003");
                    if (Protocol.sps.ReturnCode != 0) {
                        mSandRechargeHandler.sendEmptyMessage(1);
                        return;
                    }
                    String sandBal = Protocol.sps.payCore.GetValue("b5t3_sandBal");

                    // parseInt throws on a non-numeric balance; the catch below turns that into
                    // message 4.
                    int balance = Integer.parseInt(sandBal);
                    bService.logprtCat.Show("sandBal=" + sandBal);
                    disms();
                    showProgress("正在查询", null);
                    // Logs in if needed and re-reads the card, so the gv fields are fresh before
                    // the branch.
                    readyState();
                    // A positive balance becomes the amount to load and goes through the stages
                    // again; zero or less goes to showCardBalance.
                    if (balance > 0) {
                        disms();
                        gv.Amount_feng = balance;
                        rl_trans_sand_retry();
                    } else {
                        showCardBalance();
                        disms();
                    }
                    Looper.loop();
                } catch (Exception e) {
                    bService.logprtCat.Show(e.getMessage());
                    mSandRechargeHandler.sendEmptyMessage(4);
                }
            }
        });
    }

    /**
     * Ends by posting message 14, which toasts that there is no pending abnormal recharge. The
     * expiry substrings need CardExpiry_4B to hold at least six characters; a shorter value throws
     * into the caller's catch.
     */
    private void showCardBalance() {
        String cardBalance = Integer.toString(gv.CardBalance);
        if (cardBalance.length() > 0) {
            String cardExpiry = gv.CardExpiry_4B.substring(0, 4) + "年"
                    + gv.CardExpiry_4B.substring(4, 6) + "月";
            String balance_Str = decimalFormat.format((double) gv.CardBalance / 100.00) + "元";
            String cardNo_Str = gv.CardNo_8B;

            mSandRechargeHandler.sendEmptyMessage(14);
        } else {
            showRich("提示", "本次查询失败");
        }
    }

    /**
     * Main recharge entry. It logs in and reads the card, checks status with 00050004, requests
     * the payment tools with 00030002, loads them with SetPayTools and indexes them through
     * ShowJson, then reads b5t3_sandBal. A positive balance is loaded first without asking for
     * input; otherwise the amount entry starts.
     */
    private void rl_trans_sand() {
        spawn(new Runnable() {

            @Override
            public void run() {
                try {
                    Looper.prepare();

                    showProgress("正在查询", null);
                    bService.on();
                    // Without a login or a card number the flow stops with message 10.
                    if (!readyState()) {
                        disms();
                        mSandRechargeHandler.sendEmptyMessage(10);
                        return;
                    }

                    Protocol.sps.payCore.SetValue("deviceType", "0002");
                    Protocol.sps.payCore.SetValue("CardMedia_1B", gv.CardMedia_1B);
                    Protocol.sps.payCore.SetValue("CardSerial_4B", gv.CardSerial_4B);
                    Protocol.sps.payCore.SetValue("CardPlat_1B", gv.CardPlat_1B);
                    Protocol.sps.payCore.SetValue("CardIssuer_3B", gv.CardIssuer_3B);
                    Protocol.sps.payCore.SetValue("CardNo_8B", gv.CardNo_8B);
                    Protocol.sps.payCore.SetValue("CardExpiry_4B", gv.CardExpiry_4B);
                    Protocol.sps.payCore.SetValue("CardRechargeSN_8B", gv.CardRechargeSN_8B);
                    Protocol.sps.BizGo("00050004");
                    if (Protocol.sps.ReturnCode != 0) {
                        mSandRechargeHandler.sendEmptyMessage(2);
                        return;
                    }

                    String status = Protocol.sps.payCore.GetValue("b5t4_status");
                    if (!status.equals("0")) {
                        mSandRechargeHandler.sendEmptyMessage(2);
                        return;
                    }
                    // Every failure from here up to the balance query posts message 2, whose
                    // dialog says no recharge has happened yet.
                    Protocol.sps.payCore.SetValue("SPS_FORM", "1");
                    Protocol.sps.payCore.SetValue("deviceType", "0002");
                    Protocol.sps.payCore.SetValue("_devID", "999999999999");

                    Protocol.sps.payCore.SetValue("b3t2_tgid", "02");
                    Protocol.sps.payCore.SetValue("b3t2_tgmid", WatchProtocol.RECHARGE_MERCHANT_CODE);
                    Protocol.sps.payCore.SetValue("b3t2_tgtgid", "0030");
                    Protocol.sps.payCore.SetValue("b3t2_tgtgtp", "02");
                    Protocol.sps.payCore.SetValue("b3t2_tgpid", "0025,0062");
                    Protocol.sps.payCore.SetValue("b3t2_mediumType", "1");
                    Protocol.sps.payCore.SetValue("b3t2_medium", gv.CardNo_8B);
                    Protocol.sps.payCore.SetValue("b3t2_subAccType", "4");
                    Protocol.sps.BizGo("00030002");
                    if (Protocol.sps.ReturnCode != 0) {
                        mSandRechargeHandler.sendEmptyMessage(2);
                        return;
                    }

                    // SetPayTools reports through the same ReturnCode as BizGo, so it is checked
                    // the same way.
                    Protocol.sps.payCore.SetPayTools();
                    if (Protocol.sps.ReturnCode != 0) {
                        mSandRechargeHandler.sendEmptyMessage(2);
                        return;
                    }
                    // Fills Sps.ptPaths and Sps.payTools_Text from the tool tree;
                    // rl_trans_sand_Biz later takes its account from medium(0, 0, 0, 0) of this
                    // tree.
                    ShowJson();

                    Protocol.sps.payCore.SetValue("CardNo_8B", gv.CardNo_8B);
                    Protocol.sps.payCore.SetValue("b5t3_pwdflag", "3");
                    Protocol.sps.payCore.SETaccp("");
                    Protocol.sps.BizGo("00050003");
                    if (Protocol.sps.ReturnCode != 0) {
                        mSandRechargeHandler.sendEmptyMessage(2);
                        return;
                    }

                    String sandBal = Protocol.sps.payCore.GetValue("b5t3_sandBal");

                    int balance = Integer.parseInt(sandBal);
                    bService.logprtCat.Show("sandBal=" + sandBal);
                    disms();
                    // A positive sandBal counts as an amount still to be loaded: it becomes
                    // gv.Amount_feng and the stages run with no input, while zero or less leads on
                    // to amount entry.
                    if (balance > 0) {
                        gv.Amount_feng = balance;
                        rl_trans_sand_retry();
                    } else {
                        rl_trans_sand_input();
                    }
                    Looper.loop();
                } catch (Exception e) {
                    bService.logprtCat.Show(e.getMessage());
                    disms();
                }
            }
        });
    }

    /**
     * Returns true only when the login has succeeded and readCard0 left a non-empty gv.CardNo_8B;
     * the card is read on every call, the login only until it first succeeds.
     */
    private boolean readyState() {
        if (!loginState)
            loginSps();
        bService.readCard0();
        if (loginState && gv.CardNo_8B != null && !"".equals(gv.CardNo_8B))
            return true;
        return false;
    }

    private void loginSps() {
        // Uses the current user's id and session id; a missing user or a non-zero ReturnCode
        // leaves loginState false, so the next readyState tries again.
        UserLoginResultPo user = BaseFActivity.getCurrentUser();
        if (user != null) {
            Protocol.sps.LocalLoginWithSid(user.getUserid(), user.getSession_id());
            if (Protocol.sps.ReturnCode != 0) {
                loginState = false;
            } else {
                loginState = true;
                bService.logprtCat.Show("登录成功");
            }
        } else {
            loginState = false;
        }
    }

    // 处理收到的jason数据
    private void ShowJson() {
        // Walks the payCore tree by kid, tid and org index j, skipping any kid with no valid
        // entry. Each card account of a valid entry, and each valid entry whose cardaccsLen is -1,
        // gets one slot in Sps.ptPaths and Sps.payTools_Text, numbered by pto_index from 0 in walk
        // order.
        int pto_index = 0;
        int kid = 0, tid = 0;
        int j = 0;
        int l = 0;
        // The first pass only counts valid entries, so a kid contributes no slots at all when the
        // count is 0.
        for (kid = 0; kid < Protocol.sps.payCore.kidsLen(); kid++) {
            int validCount = 0;
            for (tid = 0; tid < Protocol.sps.payCore.tidsLen(kid); tid++) {
                for (j = 0; j < Protocol.sps.payCore.orgidsLen(kid, tid); j++) {
                    if (Protocol.sps.payCore.xvalid(kid, tid, j)) {
                        validCount++;
                    }
                }
            }
            if (validCount == 0)
                continue;

            for (tid = 0; tid < Protocol.sps.payCore.tidsLen(kid); tid++) {
                for (j = 0; j < Protocol.sps.payCore.orgidsLen(kid, tid); j++) {
                    if (Protocol.sps.payCore.xvalid(kid, tid, j)) {
                        if (Protocol.sps.payCore.cardaccsLen(kid, tid, j) > 0) {
                            for (l = 0; l < Protocol.sps.payCore.cardaccsLen(kid, tid, j); l++) {
                                // The path stores the four indices needed to find this account
                                // again in payCore.
                                Sps.ptPaths[pto_index] = new Sps.PayToolPath();
                                Sps.ptPaths[pto_index].i = kid;
                                Sps.ptPaths[pto_index].j = tid;
                                Sps.ptPaths[pto_index].k = j;
                                Sps.ptPaths[pto_index].l = l;
                                String text = Protocol.sps.payCore.payservciexdescription(kid,
                                        tid, j);
                                String medium = Protocol.sps.payCore.medium(kid, tid, j, l);
                                // For tid "A01" the label shows the medium masked to its first and
                                // last four characters, for example "1234567890123456" becomes
                                // "1234****3456".
                                if (Protocol.sps.payCore.tid(kid, tid).equals("A01")) {
                                    text = text
                                            + "("
                                            + medium.substring(0, 4)
                                            + "****"
                                            + medium.substring(medium.length() - 4,
                                            medium.length()) + ")";
                                } else {
                                    // Other tids append the balance in red font markup; an accBal
                                    // of "1250" is shown as 12.5, because Integer.valueOf gives
                                    // 1250 and 1250 / 100.0 prints as 12.5. An empty or null
                                    // balance adds nothing.
                                    String accBal = Protocol.sps.payCore.accBal(kid, tid, j, l);
                                    if (accBal == null || "".equals(accBal))// 余额为空
                                    {
                                    } else {
                                        text += ("<font size=18sp color=red>(余额:"
                                                + Double.toString(Integer.valueOf(Protocol.sps.payCore.accBal(kid,
                                                tid, j, l)) / 100.0) + "元)</font>");
                                    }
                                }
                                Sps.payTools_Text[pto_index] = text;
                                pto_index++;
                            }
                        } else if (Protocol.sps.payCore.cardaccsLen(kid, tid, j) == -1) // 开户
                        {
                            // This slot has no account, so l is -1 and the label is just the
                            // service description.
                            Sps.ptPaths[pto_index] = new Sps.PayToolPath();
                            Sps.ptPaths[pto_index].i = kid;
                            Sps.ptPaths[pto_index].j = tid;
                            Sps.ptPaths[pto_index].k = j;
                            Sps.ptPaths[pto_index].l = -1;
                            String text = Protocol.sps.payCore
                                    .payservciexdescription(kid, tid, j);

                            Sps.payTools_Text[pto_index] = text;
                            pto_index++;
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the load stages on a new worker without a looper: message 7 switches the button to the
     * processing label and disables it, then qc1 starts a chain that runs on this same thread
     * through qc5.
     */
    private void rl_trans_sand_retry() {
        spawn(new Runnable() {

            @Override
            public void run() {
                try {
                    showProgress("正在充值", null);
                    mSandRechargeHandler.sendEmptyMessage(7);
                    rl_trans_sand_qc1();
                } catch (Exception e) {
                    disms();
                }
            }
        });
    }

    // 写卡1
    private void rl_trans_sand_qc1() {
        // Stage 1 calls 00030004, 00030005 and 00020011, requires a card status of "0", then
        // places the order with 00030001. Any failure or exception posts message 4, whose title
        // shows this stage number.
        qcExp = 1;
        try {
            Protocol.sps.payCore.SetValue("SPS_FORM", "2");
            Protocol.sps.payCore.SetValue("b3t4_channelType", "in");
            Protocol.sps.payCore.SetValue("b3t4_mid", WatchProtocol.QUANCUN_MERCHANT_CODE);
            Protocol.sps.payCore.SetValue("b3t4_ac", "0203");
            Protocol.sps.BizGo("00030004");
            if (Protocol.sps.ReturnCode != 0) {
                mSandRechargeHandler.sendEmptyMessage(4);
                return;
            }

            Protocol.sps.BizGo("00030005");
            if (Protocol.sps.ReturnCode != 0) {
                mSandRechargeHandler.sendEmptyMessage(4);
                return;
            }

            Protocol.sps.payCore.SetValue("b2t11_idCardNo", gv.CardNo_8B);
            Protocol.sps.payCore.SetValue("b2t11_idType", "1");
            Protocol.sps.payCore.SetValue("b2t11_rgNo", gv.CardNo_8B);
            Protocol.sps.payCore.SetValue("b2t11_rgMod", "0202");
            Protocol.sps.BizGo("00020011");
            if (Protocol.sps.ReturnCode != 0) {
                mSandRechargeHandler.sendEmptyMessage(4);
                return;
            }
            String cardStatus = Protocol.sps.payCore.GetValue("b2t11_busiInfo2_cardStatus");
            if (!cardStatus.equals("0")) {
                mSandRechargeHandler.sendEmptyMessage(4);
                return;
            }

            // 付款金额处理
            String tmpAmount_6F = Integer.toString(gv.Amount_feng);
            int tmpAmount_6F_Len = tmpAmount_6F.length();
            for (int k = 0; k < 12 - tmpAmount_6F_Len; k++) {
                tmpAmount_6F = "0" + tmpAmount_6F;
            }
            // The order amount goes in yuan, for example 1050 fen becomes Double.toString(10.5),
            // that is "10.5".
            Protocol.sps.payCore.SetValue("b3t1_orderAmt",
                    Double.toString((double) gv.Amount_feng / 100.0));
            Protocol.sps.payCore.SetValue("b3t1_issueNo", gv.CardIssuer_3B);
            Protocol.sps.payCore.SetValue("b3t1_cardNo", gv.CardNo_8B);
            Protocol.sps.payCore.SetValue("b3t1_type", "02");
            Protocol.sps.payCore.SetValue("b3t1_notifyFlag", "0");
            Protocol.sps.payCore.SetValue("b3t1_notifyType", "0");

            Protocol.sps.BizGo("00030001");
            if (Protocol.sps.ReturnCode != 0) {
                mSandRechargeHandler.sendEmptyMessage(4);
                return;
            }

            bService.logprtCat.Show("圈存-1 成功");

            // Each stage calls the next only when it succeeds, so stages always run in order 1 to
            // 5 and stop at the first failure.
            rl_trans_sand_qc2();
        } catch (Exception er) {
            bService.logprtCat.Show("Exception:" + er.getMessage());
            mSandRechargeHandler.sendEmptyMessage(4);
        }
    }

    // 写卡2
    private void rl_trans_sand_qc2() {
        // Stage 2 sends the load command built by cpuRev and keeps the split reply in RetStrArr
        // for stage 3.
        qcExp = 2;
        try {
            String CpuResData = cpuRev();
            bService.logprtCat.Show("CpuResData=" + CpuResData);
            RetStrArr = CpuResData.split("\\|");
            if (!RetStrArr[0].equals("CARD_CPU_OK")) {
                mSandRechargeHandler.sendEmptyMessage(4);
                return;
            }
            bService.logprtCat.Show("圈存-2 成功");
            rl_trans_sand_qc3();
        } catch (Exception er) {
            bService.logprtCat.Show("Exception:" + er.getMessage());
            mSandRechargeHandler.sendEmptyMessage(4);
        }
    }

    /**
     * Builds the command from b5t4_rechKey parsed as an integer, gv.Amount_feng and the last 12
     * characters of _devID, sends it to gv.board as bytes and returns npons.CpuResData of the hex
     * reply. A non-numeric key or a _devID shorter than 12 throws; every caller catches this.
     */
    private String cpuRev() {
        String loadCommand = Protocol.sps.npons.CpuCmdInitializeForLoad(
                Integer.valueOf(Protocol.sps.payCore.GetValue("b5t4_rechKey")),
                gv.Amount_feng,
                Protocol.sps.payCore.GetValue("_devID").substring(
                        Protocol.sps.payCore.GetValue("_devID").length() - 12));
        String CpuData = Utils.toHexString(gv.board.TransmitApdu(Utils
                .toByteArray(loadCommand)));
        CpuData = Protocol.sps.npons.CpuResData(CpuData);
        return CpuData;
    }

    /**
     * Stage 3 reports the card reply and the begin balance with 00030007; its
     * b3t7_rechargeData_comData result feeds cpuRev4 in stage 4.
     */
    private void rl_trans_sand_qc3() {
        qcExp = 3;
        try {
            // Same assembly as in processBizBalance: slices (0, 6) and (7, 9) of the card data
            // around b5t4_rechKey.
            String rechargeData = RetStrArr[1];
            String ByteStringOffset_0_6 = Utils.ByteStringOffset(rechargeData, 0, 6);
            String b5t4_rechKey = Protocol.sps.payCore.GetValue("b5t4_rechKey");
            String ByteStringOffset_7_9 = Utils.ByteStringOffset(RetStrArr[1], 7, 9);
            String CpuCardResp = ByteStringOffset_0_6 + b5t4_rechKey + ByteStringOffset_7_9;
            Protocol.sps.payCore.SetValue("CpuCardResp", CpuCardResp);

            String tmpAmount_6F = Integer.toString(gv.CardBalance);

            // Pads the current card balance to 12 digits, for example 2000 fen becomes
            // "000000002000".
            int tmpAmount_6F_Len = tmpAmount_6F.length();
            for (int k = 0; k < 12 - tmpAmount_6F_Len; k++) {
                tmpAmount_6F = "0" + tmpAmount_6F;
            }
            Protocol.sps.payCore.SetValue("b3t7_beginAmt", tmpAmount_6F);
            Protocol.sps.payCore.SetValue("b3t7_pwdFlag", "3");

            Protocol.sps.BizGo("00030007");
            if (Protocol.sps.ReturnCode != 0) {
                mSandRechargeHandler.sendEmptyMessage(4);
                return;
            }

            bService.logprtCat.Show("圈存-3 成功");
            rl_trans_sand_qc4();
        } catch (Exception er) {
            bService.logprtCat.Show("Exception:" + er.getMessage());
            mSandRechargeHandler.sendEmptyMessage(4);
        }
    }

    // 写卡4
    private void rl_trans_sand_qc4() {
        // Stage 4 sends the second card command from cpuRev4 and replaces RetStrArr with its reply
        // for stage 5.
        qcExp = 4;
        try {
            String CpuResData = cpuRev4();
            bService.logprtCat.Show("CpuResData=" + CpuResData);

            RetStrArr = CpuResData.split("\\|");
            if (!RetStrArr[0].equals("CARD_CPU_OK")) {
                mSandRechargeHandler.sendEmptyMessage(4);
                return;
            }
            bService.logprtCat.Show("圈存-4 成功");
            rl_trans_sand_qc5();
        } catch (Exception er) {
            bService.logprtCat.Show("Exception:" + er.getMessage());
            mSandRechargeHandler.sendEmptyMessage(4);
        }
    }

    /**
     * Cuts b3t7_rechargeData_comData into slices (0, 4), (4, 3) and (7, 4) for
     * npons.CpuCmdCreditForLoad, then sends the command and decodes the reply as cpuRev does. The
     * local named Context hides android.content.Context inside this method.
     */
    private String cpuRev4() {
        String Context = Utils.ByteStringOffset(
                Protocol.sps.payCore.GetValue("b3t7_rechargeData_comData"), 0, 4);
        String beginAmt = Utils.ByteStringOffset(
                Protocol.sps.payCore.GetValue("b3t7_rechargeData_comData"), 4, 3);
        String payAmt = Utils.ByteStringOffset(
                Protocol.sps.payCore.GetValue("b3t7_rechargeData_comData"), 7, 4);
        String loadCommand = Protocol.sps.npons.CpuCmdCreditForLoad(Context, beginAmt, payAmt);
        String CpuData = Utils.toHexString(gv.board.TransmitApdu(Utils
                .toByteArray(loadCommand)));
        CpuData = Protocol.sps.npons.CpuResData(CpuData);
        return CpuData;
    }

    // 写卡5
    private void rl_trans_sand_qc5() {
        // Stage 5 sends slice (0, 4) of the stage 4 reply together with the end and transfer
        // amounts through 00030008, then hands the figures to rl_trans_sand_result.
        qcExp = 5;
        try {
            String rechargeData = RetStrArr[1];
            String CpuCardResp = Utils.ByteStringOffset(rechargeData, 0, 4);
            Protocol.sps.payCore.SetValue("CpuCardResp", CpuCardResp);

            // The end balance is the old balance plus the loaded amount, for example 2000 + 1050 =
            // 3050 fen, padded to "000000003050"; the amount itself pads to "000000001050".
            int totalMoney = gv.CardBalance + gv.Amount_feng;
            String tmpAmount_6F = Integer.toString(totalMoney);
            int tmpAmount_6F_Len = tmpAmount_6F.length();
            for (int k = 0; k < 12 - tmpAmount_6F_Len; k++) {
                tmpAmount_6F = "0" + tmpAmount_6F;
            }
            Protocol.sps.payCore.SetValue("b3t8_endAmt", tmpAmount_6F);
            String endAmt_6F = tmpAmount_6F;

            tmpAmount_6F = Integer.toString(gv.Amount_feng);
            tmpAmount_6F_Len = tmpAmount_6F.length();
            for (int k = 0; k < 12 - tmpAmount_6F_Len; k++) {
                tmpAmount_6F = "0" + tmpAmount_6F;
            }
            Protocol.sps.payCore.SetValue("b3t8_transAmt", tmpAmount_6F);
            Protocol.sps.BizGo("00030008");
            if (Protocol.sps.ReturnCode != 0) {
                mSandRechargeHandler.sendEmptyMessage(4);
                return;
            }

            bService.logprtCat.Show("圈存-5 成功");
            // The old balance and the amount are passed as raw fen strings, while the end amount
            // is passed padded; SettoBanla accepts both forms.
            rl_trans_sand_result("" + gv.CardBalance, "" + gv.Amount_feng, endAmt_6F);
        } catch (Exception er) {
            bService.logprtCat.Show("Exception:" + er.getMessage());
            mSandRechargeHandler.sendEmptyMessage(4);
        }
    }

    /**
     * Formats the three amounts into the succ_ fields on this worker thread, then posts message 9
     * so success can show them on the handler's thread.
     */
    private void rl_trans_sand_result(String strold_6F, String strTransAmt, String strEndAmt_6F) {
        String CardNo = gv.CardNo_8B;
        String balance_Str = SettoBanla(strold_6F);
        String transAmt_Str = SettoBanla(strTransAmt);
        String endAmt_Str = SettoBanla(strEndAmt_6F);
        disms();
        cardNo = gv.CardNo_8B;
        succ_amt = SettoBanla(strold_6F);
        succ_trans = SettoBanla(strTransAmt);
        succ_balance = SettoBanla(strEndAmt_6F);
        mSandRechargeHandler.sendEmptyMessage(9);
    }

    private String SettoBanla(String value) {
        if (!TextUtils.isEmpty(value))
            try {
                if (value.startsWith("-"))
                    value = "-"
                            + Util.amountFormat(Long.valueOf(value.substring(1)));
                else
                    value = Util.amountFormat(Long.valueOf(value));
                StringBuilder temp = new StringBuilder(value);
                temp.insert(0, "\u00A5");
                return temp.toString();
            } catch (Exception e) {
                bService.logprtCat.Show("Exception:" + e.getMessage());
                return "暂未获取";
            }
        return "";
    }

    /**
     * Reads and checks the typed amount on a looper worker, then hands the amount in whole fen to
     * rl_trans_sand_pwd.
     */
    private void rl_trans_sand_input() {
        spawn(new Runnable() {

            @Override
            public void run() {
                try {
                    Looper.prepare();
                    // Empty text makes Double.valueOf throw, and the catch only dismisses
                    // progress.
                    Double amt = Double.valueOf(oblaLor_recharge_ET.getText().toString());
                    // Rounds to the nearest fen, as floating-point error can fall below it. For
                    // example, 4.35 * 100 is 434.999…, which gives 435.
                    final int amount = (int) Math.round(100.0 * amt);

                    // Allowed range is 1 to 100000 fen, which matches the 0.01 to 1000 limit in
                    // message 11: 1000.00 gives 100000 and passes, while 1000.01 gives 100001 and
                    // is rejected.
                    if ((100.0 * amt) < 1 || (100.0 * amt) > 100000) {
                        mSandRechargeHandler.sendEmptyMessage(11);
                        return;
                    }
                    rl_trans_sand_pwd(amount);
                    Looper.loop();
                } catch (Exception e) {
                    disms();
                }
            }

        });
    }

    /**
     * Shows the password dialog through message 6 and waits for a full entry; the listener
     * captures this run's amount.
     */
    private void rl_trans_sand_pwd(final int amount) {
        spawn(new Runnable() {

            @Override
            public void run() {
                try {
                    Looper.prepare();
                    mSandRechargeHandler.sendEmptyMessage(6);
                    dialog.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

                        @Override
                        public void onChanged(String psw) {
                        }

                        @Override
                        public void onMaxLength(String psw) {
                            // Anything other than six characters only posts message 13 and leaves
                            // the dialog open.
                            if(psw.length() != 6){
                                mSandRechargeHandler.sendEmptyMessage(13);
                                return;
                            }
                            // With the band connected the payment starts on a new worker and
                            // message 8 closes the dialog; otherwise message 12 is shown and
                            // progress is dismissed.
                            if (bService.normalState()) {
                                rl_trans_sand_Biz(amount, psw);
                                mSandRechargeHandler.sendEmptyMessage(8);
                            } else {
                                mSandRechargeHandler.sendEmptyMessage(12);
                                disms();
                            }
                        }
                    });
                    Looper.loop();
                } catch (Exception e) {
                    disms();
                }
            }

        });
    }

    /**
     * Checks the wallet limit, then pays and starts the load. For example, with b5t4_maxAmt
     * "100000" (1000.0), a card balance of 30000 fen (300.0) and a deposit of "2000" (20.0)
     * counted, the headroom is 680.0, so 700.00 is refused with message 5. An empty maxAmt makes
     * the limit 0 and refuses every positive amount.
     */
    private void rl_trans_sand_Biz(final int amount, final String password) {
        spawn(new Runnable() {

            @Override
            public void run() {
                try {
                    Looper.prepare();

                    double max = 0;
                    double temp = Integer.valueOf(amount) / 100.0;
                    double sbbalance = 0, sbbalance_d = 0;

                    // The deposit is subtracted only when b5t4_depositFlag is not "0" and
                    // b5t4_depositAmt is non-empty.
                    String status = Protocol.sps.payCore.GetValue("b5t4_depositFlag");
                    if (!status.equals("0")) {
                        String d = Protocol.sps.payCore.GetValue("b5t4_depositAmt");
                        if (d == null || "".equals(d)) {
                        } else {
                            sbbalance_d = Double.valueOf(d) / 100;
                        }
                    }
                    sbbalance = Double.valueOf(gv.CardBalance) / 100;
                    String m = Protocol.sps.payCore.GetValue("b5t4_maxAmt");
                    if (m == null || "".equals(m)) {
                        max = 0;
                    } else {
                        max = Double.valueOf(m) / 100;

                    }
                    if (temp > max - sbbalance - sbbalance_d) {
                        mSandRechargeHandler.sendEmptyMessage(5);
                        return;
                    }

                    // Globals are set only after the limit passes, and the load stages read
                    // gv.Amount_feng from here.
                    gv.Amount_feng = amount;
                    gv.Password_6W = password;

                    Protocol.sps.payCore.SetValue("b3t3_cId", "0002");
                    Protocol.sps.payCore.SetValue("b3t3_kId", "00");
                    Protocol.sps.payCore.SetValue("b3t3_tId", "C01");
                    Protocol.sps.payCore.SetValue("b3t3_orgId", "D0000002");
                    Protocol.sps.payCore.SetValue("b3t3_dId", "");
                    Protocol.sps.payCore.SetValue("b3t3_sId", "0034");
                    Protocol.sps.payCore.SetValue("b3t12_orderAmt",
                            Double.toString((double) gv.Amount_feng / 100.00));
                    // A failure at 00030012 or at the following balance query posts message 2,
                    // before any password is used.
                    Protocol.sps.BizGo("00030012");
                    if (Protocol.sps.ReturnCode != 0) {
                        mSandRechargeHandler.sendEmptyMessage(2);
                        return;
                    }

                    Protocol.sps.payCore.SetValue("CardNo_8B", gv.CardNo_8B);
                    Protocol.sps.payCore.SetValue("b5t3_pwdflag", "3");
                    Protocol.sps.payCore.SETaccp("");
                    Protocol.sps.BizGo("00050003");
                    if (Protocol.sps.ReturnCode != 0) {
                        mSandRechargeHandler.sendEmptyMessage(2);
                        return;
                    }
                    bService.logprtCat.Show("sandBal="
                            + Protocol.sps.payCore.GetValue("b5t3_sandBal"));
                    bService.logprtCat.Show("sps.payCore.medium="
                            + Protocol.sps.payCore.medium(0, 0, 0, 0));
                    // The paying account is medium(0, 0, 0, 0), the first entry of the tool tree
                    // indexed by ShowJson, with the typed password set through SETaccp.
                    Protocol.sps.payCore.SETacc(Protocol.sps.payCore.medium(0, 0, 0, 0));
                    Protocol.sps.payCore.SETacctp("0");
                    Protocol.sps.payCore.SETsubacctp("4");
                    Protocol.sps.payCore.SETaccp(gv.Password_6W);
                    Protocol.sps.payCore.SETaccptp("0");
                    // A failed 00030011 posts message 3, which decides whether to offer another
                    // password attempt.
                    Protocol.sps.BizGo("00030011");
                    if (Protocol.sps.ReturnCode != 0) {
                        mSandRechargeHandler.sendEmptyMessage(3);
                    } else {
                        // After a successful 00030011, failures post message 4, whose dialog says
                        // the order is paid and the load was interrupted and points to the retry
                        // text.
                        Protocol.sps.BizGo("00050003");
                        if (Protocol.sps.ReturnCode != 0) {
                            mSandRechargeHandler.sendEmptyMessage(4);
                        } else {
                            bService.logprtCat.Show("sandBal="
                                    + Protocol.sps.payCore.GetValue("b5t3_sandBal"));
                            bService.logprtCat.Show("充值成功");

                            // qcExp is cleared so a later message 4 shows only the stage that is
                            // reached from here.
                            qcExp = 0;
                            rl_trans_sand_qc1();
                        }
                    }
                    Looper.loop();
                } catch (Exception e) {
                    disms();
                }
            }

        });

    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, and
     * worker threads post codes here to change the views. Codes 0 and 10 to 14 are toasts, 1 to 5
     * are dialogs, 6 and 8 drive the password dialog, and 7 and 9 switch screen states.
     */
    private Handler mSandRechargeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Progress is dismissed for every code first, so code 8 shows it again right away.
                disms();
                switch (msg.what) {
                    case 0:
                        msg("手环连接已断开");
                        break;
                    case 1:
                        showRich("提示", "操作执行过程中断\n请查看余额或稍后重试");
                        fail();
                        break;
                    case 2:
                        showRich("提示", "服务状态返回失败\n尚未进行充值操作");
                        fail();
                        break;
                    case 3:
                        // A success text is replaced by a payment-failed message, and the
                        // account-or-card-password text is mapped to the shorter wrong-password
                        // text that the retry check below compares against.
                        String strRespMsg = BaseActivity.getSpsRespMsg();
                        if ("成功".equals(strRespMsg)) {
                            strRespMsg = "订单支付过程失败";
                        }
                        if ("账户密码或卡密码错".equals(strRespMsg)) {
                            strRespMsg = "密码错误";
                        }

                        // Wrong passwords get at most two retry prompts, because each confirm in
                        // showPwd raises passwordCount; any other error, or a third wrong
                        // password, ends in the failed state.
                        if (passwordCount < 2 && "密码错误".equals(strRespMsg)) {
                            showPwd(strRespMsg + "\n是否重新输入密码？");
                        } else {
                            showRich("充值提示", strRespMsg);
                            fail();
                        }

                        break;
                    case 4:
                        // The title ends with qcExp, for example a failure in stage 3 shows the
                        // title followed by 3.
                        showRich("充值提示" + qcExp,
                                "该笔订单支付成功\n圈存操作执行中断\n请点击下方文字重试");
                        // The main button is disabled here, so the retry views are the only way
                        // on.
                        quancunError();
                        break;
                    case 5:
                        showRich("提示", "充值金额大于钱包限额额度");
                        break;
                    case 6:
                        dialog.show();
                        // setForce is applied after show on every display.
                        dialog.setForce();
                        break;
                    case 7:
                        yichang();
                        break;
                    case 8:
                        dialog.dismiss();
                        showProgress("正在加载", null);
                        break;
                    case 9:
                        success();
                        break;
                    case 10:
                        msg("当前状态失败，稍后重试");
                        break;
                    case 11:
                        msg("充值金额为0.01至1000");
                        break;
                    case 12:
                        msg("手环连接已断开");
                        break;
                    case 13:
                        msg("密码为6位数字");
                        break;
                    case 14:
                        msg("暂无异常充值");

                    default:
                        break;
                }
            } catch (Exception e) {

            }
        }

    };

    /**
     * The button becomes a clickable done button, and UserLoginSucc sees that label on the next
     * tap and calls refresh.
     */
    private void fail() {
        toolbar.setCenterText("充值失败");
        setBtnColor(R.drawable.band_buscard_recharge_recharge, true);
        oblaLor_recharge_Btn.setText("完成");
        showSuccess(false);
        notEditable();
    }

    /**
     * Unlike fail, the main button stays disabled and keeps its label.
     */
    private void quancunError() {
        toolbar.setCenterText("充值失败");
        setBtnColor(R.drawable.band_oblalor_recharge_unclick, false);
        showSuccess(false);
        notEditable();
    }

    private void success() {
        toolbar.setCenterText("充值成功");
        setBtnColor(R.drawable.band_buscard_recharge_recharge, true);
        oblaLor_recharge_Btn.setText("完成");
        showSuccess(true);
        notEditable();
    }

    /**
     * Shown while the retry chain runs; the button is disabled and its label says an abnormal
     * order is being handled.
     */
    private void yichang() {
        oblaLor_recharge_Btn.setText("正在处理异常订单");
        setBtnColor(R.drawable.band_oblalor_recharge_unclick, false);
        showSuccess(false);
        notEditable();
    }

    /**
     * Returns to the idle state; clearing the text also fires the watcher, which disables the
     * button again.
     */
    private void refresh() {
        toolbar.setCenterText("杉德卡充值");
        oblaLor_recharge_ET.setText("");
        setBtnColor(R.drawable.band_oblalor_recharge_unclick, false);
        oblaLor_recharge_Btn.setText("确认充值");
        showSuccess(false);
        editable();
    }

    // 配置展示页面显示
    private void showSuccess(boolean isSuccess) {
        // The success panel shows the stored succ_ values; any other state blanks them so figures
        // from an earlier run don't remain.
        if (isSuccess) {
            succ_LL.setVisibility(View.VISIBLE);
            recharge_LL.setVisibility(View.GONE);
            showSuccessDetails(cardNo, succ_amt, succ_trans, succ_balance);
        } else {
            succ_LL.setVisibility(View.GONE);
            recharge_LL.setVisibility(View.VISIBLE);
            showSuccessDetails("", "", "", "");
        }
    }

    /**
     * Blank values are written as "", so each call fully replaces the four texts.
     */
    private void showSuccessDetails(String cardNo, String amt, String trans, String balance) {
        if (StringUtil.isNotBlank(cardNo)) {
            succ_cardNo_TV.setText(cardNo);
        } else {
            succ_cardNo_TV.setText("");
        }
        if (StringUtil.isNotBlank(amt)) {
            succ_amt_TV.setText(amt);
        } else {
            succ_amt_TV.setText("");
        }
        if (StringUtil.isNotBlank(trans)) {
            succ_trans_TV.setText(trans);
        } else {
            succ_trans_TV.setText("");
        }
        if (StringUtil.isNotBlank(balance)) {
            succ_balance_TV.setText(balance);
        } else {
            succ_balance_TV.setText("");
        }
    }

    private void editable() {
        // Focus is requested only after focusability is restored, since a non-focusable view
        // cannot take it.
        oblaLor_recharge_ET.setFocusableInTouchMode(true);
        oblaLor_recharge_ET.setFocusable(true);
        oblaLor_recharge_ET.requestFocus();
    }

    private void notEditable() {
        // Removing focusability keeps the amount from changing while a result or error is shown.
        oblaLor_recharge_ET.setFocusable(false);
        oblaLor_recharge_ET.setFocusableInTouchMode(false);
    }

    public void back() {
        // Works like the toolbar back arrow but first closes an open password dialog and hides the
        // keyboard; the title read before that still decides whether to leave or reset.
        String text = toolbar.getCenterText().getText().toString();
        if (dialog.isShowing()) {
            dialog.dismiss();
            hideSoft();
        }

        if (text.equals("杉德卡充值")) {
            mAct.openMainFragment();
        } else {
            refresh();
        }
    }

    private void hideSoft() {
        try {
            // Any failure while hiding the keyboard is ignored.
            InputMethodManager imm = (InputMethodManager) mAct.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(oblaLor_recharge_ET.getWindowToken(), 0);
        } catch (Exception e) {

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment is shown again, the form resets and the account is rechecked
        // without starting a transaction.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
            checkOverdue(null);
        }
    }

    /**
     * Shows progress, then either queues the account request through App.getInstance().start or,
     * when checkUser fails, dismisses progress right away. The view passed in is carried to the
     * success listener.
     */
    private void checkOverdue(final View v) {
        final AccountService accountService = new AccountService();
        showProgress("检查用户登录", null);
        if (BaseActivity.checkUser(mAct)) {
            App.getInstance().start(new Runnable() {
                @Override
                public void run() {
                    accountService
                            .addQueue(
                                    accountService.sandAccount(BaseActivity.getCurrentUser().getCode()),
                                    accountSuccessListener(v),
                                    BaseActivity.errorListener());
                }
            });
        } else {
            disms();
        }
    }

    private Response.Listener<JSONObject> accountSuccessListener(final View v) {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                disms();

                try {
                    // Only result code "0000" with a non-null view goes on to UserLoginSucc; other
                    // codes show the server error, and a missing or non-string resultCode shows a
                    // generic error.
                    if (jsonObject.getString("resultCode").equals("0000")) {
                        if (v != null) UserLoginSucc(v);
                    } else {
                        BaseActivity.showErrorMessage(mAct, jsonObject);
                    }
                } catch (Exception e) {
                    BaseActivity.showErrorMessage(mAct);
                }
            }
        };
    }

    /**
     * Dispatches on the tapped view: both retry views run processBizBalance, while the recharge
     * button resets passwordCount and either resets the form when it shows the done label or
     * starts rl_trans_sand. No network means a toast and nothing runs.
     */
    private void UserLoginSucc(View v) {
        switch (v.getId()) {
            case R.id.layout_band_oblalor_recharge_tv_retry:
                if (!NetworkUtil.isNetworkConnected(activity)) {
                    msg("请检查网络连接");
                    return;
                } else {
                    processBizBalance();
                }
                break;

            case R.id.layout_band_oblalor_recharge_retry_tv:
                if (!NetworkUtil.isNetworkConnected(activity)) {
                    msg("请检查网络连接");
                    return;
                } else {
                    processBizBalance();
                }
                break;

            case R.id.layout_band_buscard_recharge_tv_recharge:
                passwordCount = 0;
                String text = oblaLor_recharge_Btn.getText().toString();
                // The done label is set only by fail and success, so a tap in either of those
                // states resets the form instead of paying again.
                if (text.equals("完成")) {
                    refresh();
                } else {
                    if (!NetworkUtil.isNetworkConnected(activity)) {
                        msg("请检查网络连接");
                        return;
                    } else {
                        rl_trans_sand();
                    }
                }

                break;
        }
    }

    /**
     * onResume and onPause only call the base class; the fragment keeps no per-resume state.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
