/*
 * Drives a screen for a wearable payment device reached over Bluetooth through financeDevice: it
 * searches for and connects to the device, queries the card balance, loads money onto the card,
 * finishes interrupted orders and opens the record screens. Device and sps business work runs on
 * worker threads started with spawn. Results reach the UI through the handler's numbered messages
 * 2 to 9 or through showRich dialogs. Card data read by readCard0 is kept in shared gv fields that
 * later sps steps read, so readyState's card read comes first in each sps flow. The sps load runs
 * as a chain: service status, order creation, payment, then steps qc1 to qc5, which exchange APDUs
 * with the card and report to sps, with qcExp recording the step reached.
 */
package com.brivivan.sandaoodevices.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.melrevik.tsm.business.bean.BusinessOrder;
import cn.com.melrevik.tsm.business.enums.EnumOrderStatus;
import cn.com.melrevik.util.FM_Bytes;
import cn.com.brivivan.sanddll.api.FinanceDevice;
import cn.com.brivivan.sanddll.bean.BeanDowndata;
import cn.com.brivivan.sanddll.bean.BeanUpdata;
import cn.com.brivivan.sanddll.device.DeviceFM;
import cn.com.brivivan.sanddll.device.DeviceFastFox;
import cn.com.brivivan.sanddll.device.DeviceTortaVia;
import cn.com.brivivan.sanddll.finance.FinanceSptc;
import cn.com.brivivan.sanddll.rwatch.SptCard;

import com.ralsarix.connection.DeviceInfo;
import com.ralsarix.connection.Interface;
import com.ralsarix.utils.StringUtil;
import com.brivivan.board.RXSandBoard;
import com.brivivan.board.RXSandBoardError;
import com.brivivan.board.RXSandBoardForRbandByJinKaJAR;
import com.brivivan.devcard.RXSandDevcardForRwatch;
import com.brivivan.devcard.Utils;
import com.brivivan.devcard.gv;
import com.brivivan.sandaoodevices.activity.RecordsActivity;
import com.brivivan.sandaoodevices.activity.TradingInformationActivity;
import com.brivivan.sandaoodevices.base.BaseFActivity;
import com.brivivan.sandaoodevices.base.BaseFragment;
import com.brivivan.sandaoodevices.interfaces.DlgInterface;
import com.brivivan.sandaoodevices.util.NetworkUtil;
import com.brivivan.sandaoodevices.util.Util;
import com.brivivan.sandaoodevices.view.SearchDialog;
import com.brivivan.sandaoodevices.view.SegmentControl;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.util.DeviceUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.util.EventUtil;
import com.brivivan.sps.Sps;
import com.oblalor.activity.CardreActivity;
import com.oblalor.server.WatchProtocol;
import com.xys.core.LogPrint;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 功 能: 手表的Fragment
 */
public class BandFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Card type code copied into every BeanUpdata request and used as the key for getBaseFinance;
     * OnclickCase switches it to RW for segment 0 and RS for segment 1, and it starts as RW before
     * any segment is tapped.
     */
    private String strCardType = "RW";
    /**
     * Raw text from an amount dialog, such as "100.00"; getAmount strips the dot from it and
     * zero-pads the result into the request's amount field.
     */
    private String amount;// 充值金额
    /**
     * Six-character password from the password dialog, passed to rl_trans_sand_Biz, which stores
     * it in gv.Password_6W for the payment step.
     */
    private String cpwd;

    /**
     * Request and response beans of the latest transSendRecv exchange; each flow replaces both
     * before sending, so they hold only the last exchange.
     */
    private BeanUpdata mBeanUpdata;
    private BeanDowndata mBeanDowndata;
    private SearchDialog searchDialg;// 搜索dialog
    /**
     * Device handle taken from Protocol.financeDevice in init; onClick and connectState do nothing
     * while it is still null.
     */
    private FinanceDevice financeDevice;
    /**
     * Static, so every instance shares the view last assigned in initView; its text ("已连接", "搜索",
     * "connecting") also serves as connection state, because the search case in onClick compares
     * it to 已连接.
     */
    public static TextView tv_search;// 搜索、连接手环按钮

    /**
     * Result code of the last transSendRecv call; zero means the exchange went through, and
     * rl_query and rl_trans stop on any other value.
     */
    int iReturn = -1;
    /**
     * True once loginSps succeeded or setLoginState set it; readyState logs in again only while it
     * is false.
     */
    boolean loginState = false;
    /**
     * Cached answer of the last isConnected call, read by the search branch in onClick.
     */
    boolean isConn = false;
    /**
     * Set by message 9 after a tap-triggered reconnect succeeds; while it is set, tapping search
     * posts message 8 instead of showing the list, and starting a new discovery clears it.
     */
    public boolean autoConnected = false;
    /**
     * Counts reconnect attempts started by tapping a menu row while disconnected. An attempt
     * starts only when the count is zero, and message 9 resets it only after a successful
     * connection, so after one failed attempt further taps show the "search first" prompt instead.
     */
    private int clickToConn = 0;

    /**
     * Item ids passed through checkCardState to startRecord: 1 opens consumption records and 2
     * opens load records.
     */
    private final int WHITCH_CONSUMPTION = 1;// 消费记录
    private final int WHITCH_TRANSATION = 2;// 圈存记录

    /**
     * Orders that rl_query_ReOrders found in the statuses listed in orderStatusList; rl_trans
     * offers a retry of the first entry when the list is non-empty, and reCharegeOrder resends
     * that entry.
     */
    List<BusinessOrder> businessOrderList;
    List<EnumOrderStatus> orderStatusList;
    public View rootView;
    /**
     * Two-decimal pattern for showing cent amounts as whole units, e.g. 1505 cents divided by
     * 100.0 prints as 15.05.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    Sps sps;

    LogPrint logprtCat;

    /**
     * rootView must be assigned before initView runs, because initView and OnclickCase look up
     * every view through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_watch1, container, false);
        initView();

        return rootView;
    }

    /**
     * Runs before onCreateView, so init has filled sps, financeDevice, searchDialg and the gv
     * board objects before any click can reach them; WatchProtocol.cardSwitch is called first.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        WatchProtocol.cardSwitch();
        init(activity);
    }

    /**
     * Refreshes the search button text whenever the fragment comes back to the foreground, since
     * the link state can change while it is hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        connectState();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Hooks the segment control to OnclickCase and routes every menu row and the search button to
     * onClick, which dispatches by view id; tv_search is assigned here, so connectState and the
     * handler need onCreateView to have run.
     */
    private void initView() {
        SegmentControl segmentControl = (SegmentControl) rootView.findViewById(R.id.segment_control);
        segmentControl.setmOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {

            @Override
            public void onSegmentControlClick(int index) {
                OnclickCase(index);
            }
        });
        //交通卡余额
        rootView.findViewById(R.id.rl_query).setOnClickListener(this);
        //交通卡充值
        rootView.findViewById(R.id.rl_consumption).setOnClickListener(this);
        //银联充值
        rootView.findViewById(R.id.rl_trans).setOnClickListener(this);
        //充值记录
        rootView.findViewById(R.id.rl_transaction).setOnClickListener(this);
        rootView.findViewById(R.id.rl_query_h3).setOnClickListener(this);
        rootView.findViewById(R.id.rl_consumption_h3).setOnClickListener(this);
        rootView.findViewById(R.id.rl_trans_h4).setOnClickListener(this);
        rootView.findViewById(R.id.rl_transaction_h4).setOnClickListener(this);
        //业务订单
        rootView.findViewById(R.id.tv_processBiz).setOnClickListener(this);
        // 搜索
        tv_search = (TextView) rootView.findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);

    }

    /**
     * Shows 已连接 or 搜索 according to a live connection check, which also refreshes isConn; without a
     * device handle the text is left unchanged.
     */
    private void connectState() {
        if (null != financeDevice) {
            if (isConnected()) {
                tv_search.setText("已连接");
            } else {
                tv_search.setText("搜索");
            }
        }
    }

    /**
     * Index 0 selects RW and shows layouts h3 and h4 and the order button; index 1 selects RS and
     * shows h1 and h2 instead; any other index changes nothing. Because strCardType feeds every
     * BeanUpdata and getBaseFinance, switching segments changes which card later requests address.
     */
    protected void OnclickCase(int index) {
        switch (index) {
            case 0:// 手环
                strCardType = "RW";
                rootView.findViewById(R.id.layout_h1).setVisibility(View.GONE);
                rootView.findViewById(R.id.layout_h2).setVisibility(View.GONE);
                rootView.findViewById(R.id.layout_h3).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.layout_h4).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.tv_processBiz).setVisibility(View.VISIBLE);
                rootView.invalidate();
                break;
            case 1:// 手表
                strCardType = "RS";
                rootView.findViewById(R.id.layout_h1).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.layout_h2).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.layout_h3).setVisibility(View.GONE);
                rootView.findViewById(R.id.layout_h4).setVisibility(View.GONE);
                rootView.findViewById(R.id.tv_processBiz).setVisibility(View.GONE);
                rootView.invalidate();
                break;
        }
    }

    /**
     * Single entry for every tap: it returns early when EventUtil.eventCount(800) is true, needs a
     * device handle and an enabled Bluetooth adapter, and handles the disconnected case before
     * dispatching by view id. Any exception is printed and the progress dialog is closed so the
     * screen is not left waiting.
     */
    @Override
    public void onClick(View v) {
        try {
            if (EventUtil.eventCount(800)) {
                return;
            }

            if (financeDevice == null || Protocol.btAdapter == null || !Protocol.btAdapter.isEnabled()) {
                return;
            }

            // Disconnected with a remembered device: the first tap on a menu row tries to
            // reconnect to it and ends here, with message 9 reporting the outcome later. After
            // that, menu rows are refused with a prompt and only the search button goes on. With
            // no remembered device the tap reaches the switch even while disconnected.
            if (!isConnected()) {
                DeviceInfo lastConnectDeviceInfo = financeDevice.getLastConnectDeviceInfo();
                if (lastConnectDeviceInfo != null) {
                    if (clickToConn == 0 && v.getId() != tv_search.getId()) {
                        showProgress("尝试连接中");
                        tv_search.setText("connecting");
                        clickToConnecting(lastConnectDeviceInfo);
                        return;
                    }
                    tv_search.setText("搜索");
                    if (v.getId() != tv_search.getId()) {
                        msg("请先搜索并连接手环");
                        return;
                    }
                }
            } else {
                tv_search.setText("已连接");
            }

            switch (v.getId()) {
                case R.id.rl_query://智能手环余额查询
                    rl_query();
                    break;
                // The record screens need a card number, so checkCardState reads the card first
                // when none is held.
                case R.id.rl_consumption_h3:
                    if (!NetworkUtil.isNetworkConnected(activity)) {
                        msg("请检查网络连接");
                        return;
                    }
                    checkCardState(WHITCH_CONSUMPTION);
                    break;
                case R.id.rl_query_h3://智能手表余额查询
                    rl_query_sand();
                    break;
                case R.id.rl_consumption:// 公交卡消费
                {
                    if (!NetworkUtil.isNetworkConnected(activity)) {
                        msg("请检查网络连接");
                        return;
                    }
                    intentToClass(TradingInformationActivity.class);
                    break;
                }
                case R.id.rl_trans:// 银联圈存
                {
                    if (!NetworkUtil.isNetworkConnected(activity)) {
                        msg("请检查网络连接");
                        return;
                    }
                    if (!BaseFActivity.getunionpayDetection(activity)) {
                        return;
                    }
                    rl_trans();
                    break;
                }
                case R.id.rl_trans_h4:// 深标圈存
                {
                    if (!NetworkUtil.isNetworkConnected(activity)) {
                        msg("请检查网络连接");
                        return;
                    }
                    rl_trans_sand();
                    break;
                }
                case R.id.rl_transaction_h4:// 圈存记录
                {
                    if (!NetworkUtil.isNetworkConnected(activity)) {
                        msg("请检查网络连接");
                        return;
                    }
                    checkCardState(WHITCH_TRANSATION);
                    break;
                }
                case R.id.rl_transaction:
                    // 交易记录
                    intentToClass(RecordsActivity.class);
                    break;
                // Connected and autoConnected posts message 8 to show the remembered device;
                // connected otherwise, or a label of 已连接, shows the device list. In every other
                // case a discovery filtered to the three device classes starts with 13000L as its
                // limit, unless one is still running, and then the list found so far is shown if
                // it is non-empty.
                case R.id.tv_search:// 搜索
                    if (isConn) {
                        if (autoConnected) {
                            handler.sendEmptyMessage(8);// 自动连接
                        } else {
                            searchDialg.show();
                        }
                    } else {
                        if ("已连接".equals(tv_search.getText().toString())) {
                            searchDialg.show();
                        } else {
                            // isFinish keeps discoveries from overlapping; it is cleared here and
                            // set back only by searchListener.discoveryFinished.
                            if (isFinish) {
                                isFinish = false;
                                searchDialg.initDiss();
                                showProgress("正在搜索中", null);
                                financeDevice.setDeviceFilter(DeviceFM.class);
                                financeDevice.addDeviceFilter(DeviceFastFox.class);
                                financeDevice.addDeviceFilter(DeviceTortaVia.class);
                                financeDevice.startDiscoveryDevices(searchListener, 13000L);
                                autoConnected = false;
                            } else {
                                if (financeDevice.getDeviceInfoList().size() > 0) {
                                    searchDialg.show();
                                }
                            }
                        }
                    }
                    break;
                case R.id.tv_processBiz:// 业务订单
                {
                    if (!NetworkUtil.isNetworkConnected(activity)) {
                        msg("请检查网络连接");
                        return;
                    }
                    processBizBalance();
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            disms();
        }

    }

    /**
     * Connects on a worker thread, waits 6000 ms, then posts message 9, whose handler checks the
     * link and updates the label and counters. The increment of clickToConn is what stops onClick
     * from starting a second attempt while this one runs.
     */
    private void clickToConnecting(final DeviceInfo band) {
        spawn(new Runnable() {
            @Override
            public void run() {

                try {
                    // Gives the worker thread a message queue, which Looper.loop then services
                    // after message 9 has been posted.
                    Looper.prepare();

                    clickToConn++;
                    financeDevice.connect(band);
                    Thread.sleep(6000);
                    handler.sendEmptyMessage(9);


                    Looper.loop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Balance query on the sps path: readCard powers the device on, reads the card into gv and
     * powers it off, then showCardBalance presents those fields; an exception only closes the
     * progress dialog.
     */
    private void rl_query_sand() {
        spawn(new Runnable() {
            @Override
            public void run() {
                try {
                    showProgress("正在查询", null);
                    readCard();
                    showCardBalance();
                    disms();
                } catch (Exception e) {
                    disms();
                }
            }
        });
    }

    /**
     * Uses the first four characters of gv.CardExpiry_4B as the year and the next two as the
     * month, and shows gv.CardBalance in cents with two decimals, so a balance of 1505 reads
     * 15.05元.
     */
    private void showCardBalance() {
        // A failed card read leaves the card number empty, which shows the failure message.
        if (gv.CardNo_8B != null && !"".equals(gv.CardNo_8B)) {
            String Expiry = "\n有效期：" + gv.CardExpiry_4B.substring(0, 4) + "年" + gv.CardExpiry_4B.substring(4, 6) + "月";
            String Balance = decimalFormat.format(gv.CardBalance / 100.0) + "元";
            showRich("余额查询", "卡号　：" + gv.CardNo_8B + "\n余额　：" + Balance + Expiry);
        } else {
            showRich("提示", "本次查询失败");
        }
    }

    // 深标圈存
    private void rl_trans_sand() {
        // Opening of the sps load flow on a worker thread: readyState logs in and reads the card,
        // business code 00050004 is sent with the card fields and must return b5t4_status 0, then
        // 00030002 is sent with the merchant fields, and SetPayTools and ShowJson fill Sps.ptPaths
        // and Sps.payTools_Text. Code 00050003 then returns b5t3_sandBal, which picks between the
        // retry prompt and the amount dialog. Each failing step posts message 2, whose handler
        // also closes the progress dialog.
        spawn(new Runnable() {
            @Override
            public void run() {
                try {
                    Looper.prepare();

                    showProgress("正在查询", null);

                    // Power stays on through the whole chain; only rl_trans_sand_qc5 turns it off,
                    // after its final report succeeds.
                    on();

                    if (!readyState()) {
                        disms();
                        return;
                    }

                    sps.payCore.SetValue("deviceType", "0002");
                    sps.payCore.SetValue("CardMedia_1B", gv.CardMedia_1B);
                    sps.payCore.SetValue("CardSerial_4B", gv.CardSerial_4B);
                    sps.payCore.SetValue("CardPlat_1B", gv.CardPlat_1B);
                    sps.payCore.SetValue("CardIssuer_3B", gv.CardIssuer_3B);
                    sps.payCore.SetValue("CardNo_8B", gv.CardNo_8B);
                    sps.payCore.SetValue("CardExpiry_4B", gv.CardExpiry_4B);
                    sps.payCore.SetValue("CardRechargeSN_8B", gv.CardRechargeSN_8B);
                    sps.BizGo("00050004");

                    if (sps.ReturnCode != 0) {
                        handler.sendEmptyMessage(2);// 服务状态返回失败
                        return;
                    }

                    // Besides ReturnCode, b5t4_status must equal "0"; rl_trans_sand_Biz,
                    // rl_trans_sand_qc3 and cpuRev later read other b5t4_ values from payCore, so
                    // this call has to come before them.
                    if (!sps.payCore.GetValue("b5t4_status").equals("0")) {
                        handler.sendEmptyMessage(2);// 服务状态返回失败
                        return;
                    }

                    sps.payCore.SetValue("SPS_FORM", "1");
                    sps.payCore.SetValue("deviceType", "0002");
                    sps.payCore.SetValue("_devID", "999999999999");
                    sps.payCore.SetValue("b3t2_tgid", "02");
                    sps.payCore.SetValue("b3t2_tgmid", WatchProtocol.RECHARGE_MERCHANT_CODE);
                    sps.payCore.SetValue("b3t2_tgtgid", "0030");
                    sps.payCore.SetValue("b3t2_tgtgtp", "02");
                    sps.payCore.SetValue("b3t2_tgpid", "0025,0062");
                    sps.payCore.SetValue("b3t2_mediumType", "1");
                    sps.payCore.SetValue("b3t2_medium", gv.CardNo_8B);
                    sps.payCore.SetValue("b3t2_subAccType", "4");
                    sps.BizGo("00030002");

                    if (sps.ReturnCode != 0) {
                        handler.sendEmptyMessage(2);// 订单创建状态返回失败
                        return;
                    }

                    // SetPayTools reports through sps.ReturnCode like a business call; ShowJson
                    // then copies the available payment tools into Sps's static arrays.
                    sps.payCore.SetPayTools();

                    if (sps.ReturnCode != 0) {
                        handler.sendEmptyMessage(2);// 获取支付方式状态返回失败
                        return;
                    }
                    ShowJson();

                    // Here 00050003 goes out with pwdflag 3 and an empty password, and only
                    // b5t3_sandBal is read from its reply.
                    sps.payCore.SetValue("CardNo_8B", gv.CardNo_8B);
                    sps.payCore.SetValue("b5t3_pwdflag", "3");
                    sps.payCore.SETaccp("");
                    sps.BizGo("00050003");

                    if (sps.ReturnCode != 0) {
                        handler.sendEmptyMessage(2);// 余额状态返回失败
                        return;
                    }
                    String sandBal_str = sps.payCore.GetValue("b5t3_sandBal");
                    // Integer.parseInt throws on an empty or non-numeric value; the catch below
                    // then closes the progress dialog without showing any message.
                    int sandBal = Integer.parseInt(sandBal_str);

                    logprtCat.Show("sandBal=" + sandBal_str);

                    disms();

                    if (sandBal > 0)//有未处理业务
                    {
                        // A positive value is taken as the amount, in cents, of a load still
                        // pending, and it becomes the amount the retry chain uses.
                        gv.Amount_feng = sandBal;
                        rl_trans_sand_retry();
                    } else//无未处理业务
                    {
                        rl_trans_sand_input();
                    }
                    Looper.loop();
                } catch (Exception e) {
                    logprtCat.Show(e.getMessage());
                    disms();
                }
            }
        });
    }

    // 深标圈存--输入金额
    private void rl_trans_sand_input() {
        // Opens an amount dialog on a new Looper thread and checks the entry itself: the text with
        // the dot removed, read as an integer, must lie between 1 and 100000, which is 0.01 to
        // 1000.00 when the entry carries two decimals.
        spawn(new Runnable() {
            @Override
            public void run() {
                try {
                    Looper.prepare();
                    activity.mdialog.showInputAmountDialog("请输入充值金额：", 0, 999999, new DlgInterface() {

                        @Override
                        public boolean sure(Object arg) {
                            amount = (String) arg;
                            // Removing the dot yields cents only for entries with exactly two
                            // decimals: "50.00" becomes 5000 and passes, while "0.00" becomes 0
                            // and is refused.
                            Integer amt = Integer.valueOf(amount.replace(".", ""));
                            if (amt < 1 || amt > 100000) {
                                msg("金额为0.01至1000");
                                return false;
                            }
                            rl_trans_sand_pwd(amt);
                            return true;
                        }

                        @Override
                        public boolean reset(Object arg) {
                            return false;
                        }

                        @Override
                        public boolean cancle(Object arg) {
                            return false;
                        }
                    });

                    Looper.loop();
                } catch (Exception e) {
                    disms();
                }
            }
        });

    }

    // 深标圈存--输入银行密码
    private void rl_trans_sand_pwd(final int amt) {
        // Collects a six-character password; if the device is still connected it hands amount and
        // password to rl_trans_sand_Biz on a new worker thread, otherwise it shows 手表连接已断开. The
        // prompt is closed through dismissPromptDlg before that hand-off.
        spawn(new Runnable() {
            @Override
            public void run() {
                try {
                    Looper.prepare();
                    activity.mdialog.showInputPasswordDialog(
                            "请输入账户密码：",
                            6, 6, new DlgInterface() {
                                @Override
                                public boolean sure(Object arg) {
                                    cpwd = (String) arg;
                                    if (cpwd.length() != 6) {
                                        msg("密码为6位数字");
                                        return false;
                                    }
                                    showProgress("正在加载", null);
                                    activity.mdialog.dismissPromptDlg();
                                    if (isConnected()) {
                                        rl_trans_sand_Biz(amt, cpwd);
                                    } else {
                                        msg("手表连接已断开");
                                        disms();
                                    }
                                    return false;
                                }

                                @Override
                                public boolean reset(Object arg) {
                                    return false;
                                }

                                @Override
                                public boolean cancle(Object arg) {
                                    return false;
                                }
                            });
                    Looper.loop();
                } catch (Exception e) {
                    disms();
                }
            }
        });
    }

    // 深标圈存业务处理
    private void rl_trans_sand_Biz(final int amt, final String pwd) {
        // Checks the amount against the wallet limit, creates the order, pays it with the account
        // password and queries again, then starts the card load at rl_trans_sand_qc1 on this same
        // thread. The amt argument and gv.Amount_feng hold cents, while the doubles used for the
        // limit check hold whole units.
        spawn(new Runnable() {
            @Override
            public void run() {
                try {
                    Looper.prepare();

                    double amount = (Integer.valueOf(amt) / 100.0);
                    double depositAmt = 0;
                    // A deposit counts only when b5t4_depositFlag is not "0" and b5t4_depositAmt
                    // is non-empty; otherwise it stays zero.
                    if (!sps.payCore.GetValue("b5t4_depositFlag").equals("0")) {
                        String deposit = sps.payCore.GetValue("b5t4_depositAmt");
                        if (deposit != null && !"".equals(deposit)) {
                            depositAmt = Double.valueOf(deposit) / 100;
                        }
                    }

                    double balance = (Double.valueOf(gv.CardBalance) / 100);
                    String maxAmt = sps.payCore.GetValue("b5t4_maxAmt");
                    double maxAmtDouble = 0;
                    // An empty or null b5t4_maxAmt leaves the limit at 0, so with a non-negative
                    // balance every positive amount posts message 5.
                    if (maxAmt != null && !"".equals(maxAmt)) {
                        maxAmtDouble = Double.valueOf(maxAmt) / 100;
                    }
                    // The amount must not exceed maxAmt minus the card balance minus the deposit.
                    // Example: maxAmt 100000, balance 95000 and no deposit leave 1000 − 950 =
                    // 50.00, so amt 6000 (60.00) posts message 5.
                    if (amount > (maxAmtDouble - balance - depositAmt)) {
                        handler.sendEmptyMessage(5);// 钱包限额额度
                        return;
                    }
                    // gv.Amount_feng is read later by cpuRev and by the qc steps instead of amt;
                    // gv.Password_6W is used for the payment below.
                    gv.Amount_feng = amt;
                    gv.Password_6W = pwd;
                    sps.payCore.SetValue("b3t3_cId", "0002");
                    sps.payCore.SetValue("b3t3_kId", "00");
                    sps.payCore.SetValue("b3t3_tId", "C01");
                    sps.payCore.SetValue("b3t3_orgId", "D0000002");
                    sps.payCore.SetValue("b3t3_dId", "");
                    sps.payCore.SetValue("b3t3_sId", "0034");
                    // The order amount goes out as text from Double.toString in whole units, so
                    // 5000 cents becomes "50.0".
                    sps.payCore.SetValue("b3t12_orderAmt", Double.toString(gv.Amount_feng / 100.0));
                    sps.BizGo("00030012");

                    if (sps.ReturnCode != 0) {
                        handler.sendEmptyMessage(2);// 订单创建状态返回失败
                        return;
                    }

                    // A further 00050003 query with an empty password runs between order creation
                    // and payment; only its b5t3_sandBal is logged.
                    sps.payCore.SetValue("CardNo_8B", gv.CardNo_8B);
                    sps.payCore.SetValue("b5t3_pwdflag", "3");
                    sps.payCore.SETaccp("");
                    sps.BizGo("00050003");

                    if (sps.ReturnCode != 0) {
                        handler.sendEmptyMessage(2);// 余额状态返回失败
                        return;
                    }
                    logprtCat.Show("sandBal=" + sps.payCore.GetValue("b5t3_sandBal"));
                    logprtCat.Show("sps.payCore.medium=" + sps.payCore.medium(0, 0, 0, 0));
                    // The paying account is always payCore.medium(0, 0, 0, 0), the first index in
                    // each dimension, not an entry picked from Sps.ptPaths; the same call also
                    // feeds the log line above.
                    sps.payCore.SETacc(sps.payCore.medium(0, 0, 0, 0));
                    sps.payCore.SETacctp("0");
                    sps.payCore.SETsubacctp("4");
                    sps.payCore.SETaccp(gv.Password_6W);
                    sps.payCore.SETaccptp("0");
                    // 00030011 pays the order; a failure posts message 3, whose text comes from
                    // BaseActivity.getSpsRespMsg.
                    sps.BizGo("00030011");

                    if (sps.ReturnCode != 0) {
                        handler.sendEmptyMessage(3);// 支付失败
                        return;
                    }

                    // From this point failures post message 4, whose text says the order was paid
                    // but the load was interrupted.
                    sps.BizGo("00050003");

                    if (sps.ReturnCode != 0) {
                        handler.sendEmptyMessage(4);// 圈存失败
                        return;
                    }

                    logprtCat.Show("sandBal=" + sps.payCore.GetValue("b5t3_sandBal"));
                    logprtCat.Show("充值成功");

                    // qcExp is cleared before the chain; each qc step sets its own number first,
                    // so a message 4 posted inside the chain carries the failing step in its
                    // title.
                    qcExp = 0;
                    rl_trans_sand_qc1();

                    Looper.loop();
                } catch (Exception e) {
                    disms();
                }
            }
        });
    }

    /**
     * Number of the last load step entered, from 1 to 5, appended to message 4's title.
     */
    private int qcExp = 0;
    /**
     * Fields of the last card reply from cpuRev or cpuRev4, split on "|"; index 0 holds the status
     * text and index 1 the data that qc3, qc5 and processBizBalance slice.
     */
    String[] RetStrArr;

    // 圈存流程1
    private void rl_trans_sand_qc1() {
        // Step 1 runs on the caller's thread and calls each later step directly, so the whole
        // chain stays on one thread. It sends 00030004 and 00030005 with the load merchant, then
        // 00020011 with the card number as both id and registration number, which must return card
        // status "0", and then 00030001 with the amount and card identity. Any failure or
        // exception posts message 4 and stops.
        qcExp = 1;
        try {
            sps.payCore.SetValue("SPS_FORM", "2");
            sps.payCore.SetValue("b3t4_channelType", "in");
            sps.payCore.SetValue("b3t4_mid", WatchProtocol.QUANCUN_MERCHANT_CODE);// 圈存商户
            sps.payCore.SetValue("b3t4_ac", "0203");
            sps.BizGo("00030004");
            if (sps.ReturnCode != 0) {
                handler.sendEmptyMessage(4);// 圈存失败
                return;
            }

            sps.BizGo("00030005");
            if (sps.ReturnCode != 0) {
                handler.sendEmptyMessage(4);// 圈存失败
                return;
            }

            sps.payCore.SetValue("b2t11_idCardNo", gv.CardNo_8B);
            sps.payCore.SetValue("b2t11_idType", "1");
            sps.payCore.SetValue("b2t11_rgNo", gv.CardNo_8B);
            sps.payCore.SetValue("b2t11_rgMod", "0202");
            sps.BizGo("00020011");
            if (sps.ReturnCode != 0) {
                handler.sendEmptyMessage(4);// 圈存失败
                return;
            }

            String b2t11_busiInfo2_cardStatus = sps.payCore.GetValue("b2t11_busiInfo2_cardStatus");
            if (!b2t11_busiInfo2_cardStatus.equals("0")) {
                handler.sendEmptyMessage(4);// 圈存失败
                return;
            }

            {
                String strAmt = Integer.toString(gv.Amount_feng);
                int strLen = strAmt.length();
                for (int i = 0; i < 12 - strLen; i++) {
                    strAmt = "0" + strAmt;
                }

                sps.payCore.SetValue("b3t1_orderAmt", Double.toString(gv.Amount_feng / 100.0));
                sps.payCore.SetValue("b3t1_issueNo", gv.CardIssuer_3B);
                sps.payCore.SetValue("b3t1_cardNo", gv.CardNo_8B);
                sps.payCore.SetValue("b3t1_type", "02");
                sps.payCore.SetValue("b3t1_notifyFlag", "0");
                sps.payCore.SetValue("b3t1_notifyType", "0");
                sps.BizGo("00030001");

                if (sps.ReturnCode != 0) {
                    handler.sendEmptyMessage(4);// 圈存失败
                    return;
                }

                logprtCat.Show("圈存-1 成功");
                rl_trans_sand_qc2();

            }
        } catch (Exception e) {
            logprtCat.Show("Exception:" + e.getMessage());
            handler.sendEmptyMessage(4);// 圈存失败
        }
    }

    // 圈存流程2
    private void rl_trans_sand_qc2() {
        // Step 2: cpuRev builds the initialize-for-load command, sends it to the card and parses
        // the reply; anything other than CARD_CPU_OK in the first field stops the chain, and
        // RetStrArr keeps the fields for step 3.
        qcExp = 2;
        try {
            String CpuResData = cpuRev();

            logprtCat.Show("CpuResData=" + CpuResData);

            RetStrArr = CpuResData.split("\\|");
            if (!RetStrArr[0].equals("CARD_CPU_OK")) {
                handler.sendEmptyMessage(4);// 圈存失败
                return;
            }
            logprtCat.Show("圈存-2 成功");
            rl_trans_sand_qc3();
        } catch (Exception e) {
            logprtCat.Show("Exception:" + e.getMessage());
            handler.sendEmptyMessage(4);// 圈存失败
        }
    }

    // 圈存流程3
    private void rl_trans_sand_qc3() {
        // Step 3 builds CpuCardResp from the card reply and the recharge key, sends the starting
        // balance as 12 digits, and calls 00030007, whose b3t7_rechargeData_comData value cpuRev4
        // reads in step 4.
        qcExp = 3;
        try {

            // Puts b5t4_rechKey between the ByteStringOffset slices (0, 6) and (7, 9) of
            // RetStrArr[1].
            String rechargeData_comData_4B = Utils.ByteStringOffset(RetStrArr[1], 0, 6)
                    + sps.payCore.GetValue("b5t4_rechKey")
                    + Utils.ByteStringOffset(RetStrArr[1], 7, 9);
            sps.payCore.SetValue("CpuCardResp", rechargeData_comData_4B);
            // Left-pads the balance in cents to 12 characters, so 1505 becomes 000000001505; a
            // value already 12 or more characters long is kept as it is.
            String strAmt = Integer.toString(gv.CardBalance);
            int strLen = strAmt.length();
            for (int i = 0; i < 12 - strLen; i++) {
                strAmt = "0" + strAmt;
            }
            sps.payCore.SetValue("b3t7_beginAmt", strAmt);
            sps.payCore.SetValue("b3t7_pwdFlag", "3");
            sps.BizGo("00030007");

            if (sps.ReturnCode != 0) {
                handler.sendEmptyMessage(4);// 圈存失败
                return;
            }
            logprtCat.Show("圈存-3 成功");
            rl_trans_sand_qc4();
        } catch (Exception e) {
            logprtCat.Show("Exception:" + e.getMessage());
            handler.sendEmptyMessage(4);// 圈存失败
        }
    }

    // 圈存流程4
    private void rl_trans_sand_qc4() {
        // Step 4: cpuRev4 sends the credit-for-load command built from the 00030007 reply, and the
        // card must answer CARD_CPU_OK again.
        qcExp = 4;
        try {
            String CpuResData = cpuRev4();

            logprtCat.Show("CpuResData=" + CpuResData);

            RetStrArr = CpuResData.split("\\|");
            if (!RetStrArr[0].equals("CARD_CPU_OK")) {
                handler.sendEmptyMessage(4);// 圈存失败
                return;
            }
            logprtCat.Show("圈存-4 成功");
            rl_trans_sand_qc5();
        } catch (Exception e) {
            logprtCat.Show("Exception:" + e.getMessage());
            handler.sendEmptyMessage(4);// 圈存失败
        }
    }

    // 圈存流程5
    private void rl_trans_sand_qc5() {
        // Step 5 reports slice (0, 4) of the card reply together with the expected end balance and
        // the loaded amount, both as 12-digit cents, through 00030008, then powers the device off
        // and shows the result. Example: balance 1505 plus amount 5000 gives b3t8_endAmt
        // 000000006505 and b3t8_transAmt 000000005000.
        qcExp = 5;
        try {
            String rechargeData_comData_4B = Utils.ByteStringOffset(RetStrArr[1], 0, 4);
            sps.payCore.SetValue("CpuCardResp", rechargeData_comData_4B);
            // The end balance is computed from gv values, not read back from the card.
            String strAmt = Integer.toString(gv.CardBalance + gv.Amount_feng);
            int strLen = strAmt.length();
            for (int i = 0; i < 12 - strLen; i++) {
                strAmt = "0" + strAmt;
            }
            sps.payCore.SetValue("b3t8_endAmt", strAmt);
            String strTransAmt = Integer.toString(gv.Amount_feng);
            int transLen = strTransAmt.length();
            for (int i = 0; i < 12 - transLen; i++) {
                strTransAmt = "0" + strTransAmt;
            }
            sps.payCore.SetValue("b3t8_transAmt", strTransAmt);
            sps.BizGo("00030008");

            if (sps.ReturnCode != 0) {
                handler.sendEmptyMessage(4);// 圈存失败
                return;
            }
            off();
            logprtCat.Show("圈存-5 成功");
            rl_trans_sand_result("" + gv.CardBalance, "" + gv.Amount_feng, strAmt);

        } catch (Exception e) {
            logprtCat.Show("Exception:" + e.getMessage());
            handler.sendEmptyMessage(4);// 圈存失败
        }
    }

    // 有未完成业务提示
    private void rl_trans_sand_retry() {
        // Offers to finish a pending load whose amount is already in gv.Amount_feng; confirming
        // runs the chain from rl_trans_sand_qc1 on a new thread, skipping order creation and
        // payment, while cancelling does nothing.
        DlgInterface retryDlg = new DlgInterface() {
            @Override
            public boolean sure(Object arg) {
                spawn(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            showProgress("正在充值", null);
                            rl_trans_sand_qc1();
                        } catch (Exception e) {
                            disms();
                        }
                    }
                });
                return false;
            }

            @Override
            public boolean reset(Object arg) {
                return false;
            }

            @Override
            public boolean cancle(Object arg) {
                return false;
            }
        };

        showRich("提示", "有历史订单处理失败\n是否立刻尝试处理？", retryDlg, "确定", "取消");
    }

    // 圈存结果
    private void rl_trans_sand_result(final String strBalBefor, final String strAmt, String strBalAfter) {
        // The before, amount and after values arrive as cent strings, padded or not, and
        // SettoBanla formats each one; the progress dialog is closed before the success dialog
        // opens.
        String strResult = "卡号　　　：" + gv.CardNo_8B + "\n交易前金额：" + SettoBanla(strBalBefor)
                + "\n交易金额　：" + SettoBanla(strAmt) + "\n交易后金额：" + SettoBanla(strBalAfter);

        disms();
        showRich("圈存成功", strResult);
    }

    // 查询并处理未完成的业务订单
    private void processBizBalance() {
        // Handles an interrupted load: logs in and reads the card, checks service status with
        // 00050004, sends the initialize-for-load command with a zero amount, and reports it
        // through 00030013 with the recharge key and current balance. A final 00050003 returns
        // b5t3_sandBal: a positive value opens the retry prompt for that amount, otherwise the
        // card is read again and its balance shown.
        spawn(new Runnable() {
            @Override
            public void run() {
                int sandBal;
                try {
                    Looper.prepare();
                    showProgress("正在查询", null);

                    on();

                    if (!readyState()) {
                        disms();
                        return;
                    }

                    // Because gv.Amount_feng is cleared first, both the cpuRev command and
                    // b3t13_transAmt ("0.0") use zero.
                    gv.Amount_feng = 0;

                    sps.payCore.SetValue("SPS_FORM", "2");
                    sps.payCore.SetValue("deviceType", "0002");
                    sps.payCore.SetValue("_devID", "999999999999");
                    sps.payCore.SetValue("CardMedia_1B", gv.CardMedia_1B);
                    sps.payCore.SetValue("CardSerial_4B", gv.CardSerial_4B);
                    sps.payCore.SetValue("CardPlat_1B", gv.CardPlat_1B);
                    sps.payCore.SetValue("CardIssuer_3B", gv.CardIssuer_3B);
                    sps.payCore.SetValue("CardNo_8B", gv.CardNo_8B);
                    sps.payCore.SetValue("CardExpiry_4B", gv.CardExpiry_4B);
                    sps.payCore.SetValue("CardRechargeSN_8B", gv.CardRechargeSN_8B);

                    sps.BizGo("00050004");
                    if (sps.ReturnCode != 0) {
                        handler.sendEmptyMessage(2);// 服务状态返回失败
                        return;
                    }

                    if (!sps.payCore.GetValue("b5t4_status").equals("0")) {
                        handler.sendEmptyMessage(2);// 服务状态返回失败
                        return;
                    }

                    disms();
                    showProgress("正在操作中", null);

                    String CpuResData = cpuRev();

                    logprtCat.Show("CpuResData=" + CpuResData);

                    RetStrArr = CpuResData.split("\\|");
                    // Failures from here post message 6, whose text asks the user to check the
                    // balance or try again later.
                    if (!RetStrArr[0].equals("CARD_CPU_OK")) {
                        handler.sendEmptyMessage(6);// 业务处理失败
                        return;
                    }

                    String rechargeData_comData_4B = Utils.ByteStringOffset(RetStrArr[1], 0, 6)
                            + sps.payCore.GetValue("b5t4_rechKey")
                            + Utils.ByteStringOffset(RetStrArr[1], 7, 9);
                    sps.payCore.SetValue("CpuCardResp", rechargeData_comData_4B);
                    String strAmt = Integer.toString(gv.CardBalance);
                    int strLen = strAmt.length();
                    for (int i = 0; i < 12 - strLen; i++) {
                        strAmt = "0" + strAmt;
                    }
                    sps.payCore.SetValue("b3t7_beginAmt", strAmt);
                    sps.payCore.SetValue("b3t13_mid", WatchProtocol.QUANCUN_MERCHANT_CODE);
                    sps.payCore.SetValue("b3t13_transAmt", Double.toString(gv.Amount_feng / 100.0));
                    sps.BizGo("00030013");

                    if (sps.ReturnCode != 0) {
                        handler.sendEmptyMessage(6);// 业务处理失败
                        return;
                    }
                    logprtCat.Show("reverseFlag=" + sps.payCore.GetValue("b3t13_reverseFlag"));
                    logprtCat.Show("圈存异常 成功");
                    sps.payCore.SetValue("CardNo_8B", gv.CardNo_8B);
                    sps.payCore.SetValue("b5t3_pwdflag", "3");
                    sps.payCore.SETaccp("");
                    sps.BizGo("00050003");
                    if (sps.ReturnCode != 0) {
                        handler.sendEmptyMessage(6);// 业务处理失败
                        return;
                    }

                    String sandBal_str = sps.payCore.GetValue("b5t3_sandBal");
                    sandBal = Integer.parseInt(sandBal_str);

                    logprtCat.Show("sandBal=" + sandBal_str);

                    disms();
                    showProgress("正在查询", null);

                    // Reads the card again so showCardBalance shows the state after 00030013; the
                    // return value is ignored, and a failed read leaves the card number empty,
                    // which shows the failure text.
                    readyState();

                    if (sandBal > 0)//有未处理业务
                    {
                        disms();
                        gv.Amount_feng = sandBal;
                        rl_trans_sand_retry();
                    } else//无未处理业务
                    {
                        showCardBalance();
                        disms();
                    }

                    Looper.loop();
                } catch (Exception e) {
                    logprtCat.Show(e.getMessage());
                    // Exceptions post message 4, whose title appends the current value of qcExp.
                    handler.sendEmptyMessage(4);// 圈存失败
                }
            }
        });
    }

    // 银联圈存
    private void rl_trans() {
        // Top-up path that uses the device's finance API instead of sps: a query request (操作类型 A0,
        // 交易类型 80) must succeed, then rl_query_ReOrders looks up the card's orders. An order found
        // there blocks a new top-up and offers reCharegeOrder; otherwise the amount dialog accepts
        // only 100.00 or 200.00 and then calls rl_trans_amt.
        spawn(new Runnable() {
            @Override
            public void run() {
                try {
                    Looper.prepare();
                    showProgress("正在查询", null);
                    mBeanUpdata = new BeanUpdata();
                    StringUtil.memcpy(mBeanUpdata.卡类型, strCardType);
                    StringUtil.memcpy(mBeanUpdata.操作类型, "A0");
                    StringUtil.memcpy(mBeanUpdata.交易类型, "80");
                    mBeanUpdata.printStruct();

                    mBeanDowndata = new BeanDowndata();
                    on();
                    // This request's reply is only printed and checked through iReturn; it powers
                    // the device on here, without the off call that sendRev adds.
                    iReturn = financeDevice.transSendRecv(mBeanUpdata, mBeanDowndata, 15000);
                    mBeanDowndata.printStruct();

                    if (iReturn != 0) {
                        disms();
                        return;
                    }

                    // 查询历史订单
                    rl_query_ReOrders();
                    disms();

                    if (null != businessOrderList && businessOrderList.size() > 0) {
                        // FM_Bytes.bytesToLong turns the first order's byte id into the number
                        // shown in the prompt.
                        String orderMsg = "历史订单："
                                + FM_Bytes.bytesToLong(businessOrderList.get(0).getOrder()) + "\n"
                                + "该笔订单处理失败\n"
                                + "请至充值记录查看详情并处理\n"
                                + "是否立刻尝试处理？";
                        DlgInterface retryDlg = new DlgInterface() {
                            @Override
                            public boolean sure(Object arg) {
                                spawn(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            showProgress("正在充值", null);
                                            reCharegeOrder();
                                        } catch (Exception e) {
                                            disms();
                                        }
                                    }
                                });
                                return false;
                            }

                            @Override
                            public boolean reset(Object arg) {
                                return false;
                            }

                            @Override
                            public boolean cancle(Object arg) {
                                return false;
                            }
                        };

                        showRich("充值提示", orderMsg, retryDlg, "确定", "取消");

                        return;
                    }
                    activity.mdialog.showInputAmountDialog("请输入充值金额：", 0, 99999, new DlgInterface() {

                        @Override
                        public boolean sure(Object arg) {
                            amount = (String) arg;
                            Integer userEnteredAmount = Integer.valueOf(amount.toString().replace(".", ""));

                            // The dot-stripped entry must be exactly 10000 or 20000, so "100.00"
                            // passes while "100" becomes 100 and is refused.
                            if (userEnteredAmount != 10000 && userEnteredAmount != 20000) {
                                msg("金额限为100或200");
                                return false;
                            }

                            if (isConnected()) {
                                rl_trans_amt();
                            } else {
                                disms();
                                msg("手表连接已断开");
                            }
                            return true;
                        }

                        @Override
                        public boolean reset(Object arg) {
                            return false;
                        }

                        @Override
                        public boolean cancle(Object arg) {
                            return false;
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
     * Sends the credit request (交易类型 36) with the amount from getAmount. The reply's 保留字段, read as
     * ASCII, carries the balance before at characters 0 to 11 and the balance after at 24 to 35,
     * both in cents. Return code 00 shows success; otherwise 卡内余额超限 gets a short message and any
     * other text a longer one pointing to the records.
     */
    private void rl_trans_amt() {
        showProgress("正在加载", null);
        activity.mdialog.dismissPromptDlg();

        // 入账
        mBeanUpdata = new BeanUpdata();
        StringUtil.memcpy(mBeanUpdata.卡类型, strCardType);
        StringUtil.memcpy(mBeanUpdata.操作类型, "A0");
        StringUtil.memcpy(mBeanUpdata.交易类型, "36");
        // getAmount pads to the field's own length, so the amount sent has exactly that many
        // digits.
        StringUtil.memcpy(mBeanUpdata.交易金额, getAmount(mBeanUpdata.交易金额.length));
        mBeanUpdata.printStruct();

        mBeanDowndata = new BeanDowndata();
        iReturn = sendRev(mBeanUpdata, mBeanDowndata);//入账
        mBeanDowndata.printStruct();
        String reservedField = StringUtil.bytesToAscString(mBeanDowndata.保留字段);
        String balanceBefore = reservedField.substring(0, 12);//交易前金额
        String balanceAfter = reservedField.substring(24, 36);//交易后金额
        String strResult = "卡号　　　：" + StringUtil.bytesToAscString(mBeanDowndata.卡号) + "\n"
                + "交易前金额：" + SettoBanla(balanceBefore) + "\n"
                + "交易金额　：" + SettoBanla(StringUtil.bytesToAscString(mBeanDowndata.交易金额)) + "\n"
                + "交易后金额：" + SettoBanla(balanceAfter);
        String rtm;
        if (mBeanDowndata.交易返回码[0] == '0' && mBeanDowndata.交易返回码[1] == '0') {
            showRich("圈存成功", strResult);
        } else {
            String jyFHXX = StringUtil.bytesToAscString(mBeanDowndata.交易返回信息, true);
            rtm = "卡内余额超限".equals(jyFHXX)
                    ?
                    "处理失败\n" + jyFHXX :
                    "该笔订单处理失败\n"
                            + "交易返回信息：" + jyFHXX + "\n"
                            + "请至充值记录查看订单详情并处理";
            showRich("充值提示", rtm);
        }

        disms();
    }

    /*手表重新提交订单充值*/
    private void reCharegeOrder() {
        // Resends the first order from rl_query_ReOrders as a credit request, with dashes in the
        // amount field and the order id in 保留字段. Code 00 shows showTransResultToast's dialog, and
        // other codes show the same texts as rl_trans_amt; nothing happens when businessOrderList
        // is null.
        if (null != businessOrderList && businessOrderList.get(0) != null) {

            mBeanUpdata = new BeanUpdata();
            StringUtil.memcpy(mBeanUpdata.卡类型, strCardType);
            StringUtil.memcpy(mBeanUpdata.操作类型, "A0");
            StringUtil.memcpy(mBeanUpdata.交易类型, "36");
            StringUtil.memcpy(mBeanUpdata.交易金额, "------------");
            StringUtil.memcpy(mBeanUpdata.保留字段, businessOrderList.get(0).getOrder());// 保留域放置订单号
            mBeanUpdata.printStruct();

            mBeanDowndata = new BeanDowndata();
            iReturn = sendRev(mBeanUpdata, mBeanDowndata);//再次入账
            mBeanDowndata.printStruct();

            String rtm;
            if (mBeanDowndata.交易返回码[0] == '0' && mBeanDowndata.交易返回码[1] == '0') {
                showTransResultToast(iReturn, mBeanDowndata);
            } else {
                String jyFHXX = StringUtil.bytesToAscString(mBeanDowndata.交易返回信息, true);
                rtm = "卡内余额超限".equals(jyFHXX)
                        ?
                        "处理失败\n" + jyFHXX :
                        "该笔订单处理失败\n"
                                + "交易返回信息：" + jyFHXX + "\n"
                                + "请至充值记录查看订单详情并处理";
                showRich("提示", rtm);
            }
            disms();
        }
    }

    private void rl_query() {
        // Balance query through the finance API with the current strCardType. When iReturn is 0
        // and the return code is 00 it shows the card number, the balance through SettoBanla and
        // the expiry, whose first two characters follow "20" as the year and whose next two are
        // the month; every other outcome shows 本次查询失败.
        spawn(new Runnable() {
            @Override
            public void run() {
                try {
                    showProgress("正在查询", null);
                    mBeanUpdata = new BeanUpdata();
                    StringUtil.memcpy(mBeanUpdata.卡类型, strCardType);
                    StringUtil.memcpy(mBeanUpdata.操作类型, "A0");
                    StringUtil.memcpy(mBeanUpdata.交易类型, "80");
                    mBeanUpdata.printStruct();

                    mBeanDowndata = new BeanDowndata();
                    iReturn = sendRev(mBeanUpdata, mBeanDowndata);
                    mBeanDowndata.printStruct();
                    if (iReturn == 0) {
                        String Expiry = StringUtil.bytesToAscString(mBeanDowndata.卡有效期);
                        String expDate = "20" + Expiry.substring(0, 2) + "年" + Expiry.substring(2, 4) + "月";
                        String balance = StringUtil.bytesToAscString(mBeanDowndata.交易金额);
                        String strResult = "卡号　："
                                + StringUtil.bytesToAscString(mBeanDowndata.卡号) + "\n"
                                + "余额　：" + SettoBanla(balance) + "\n"
                                + "有效期：" + expDate;
                        String rtm;
                        if (mBeanDowndata.交易返回码[0] == '0' && mBeanDowndata.交易返回码[1] == '0') {
                            showRich("余额查询", strResult);
                        } else {
                            rtm = "本次查询失败";
                            showRich("提示", rtm);
                        }
                    } else {
                        showRich("提示", "本次查询失败");
                    }

                    disms();
                } catch (Exception e) {
                    disms();
                }
            }
        });
    }

    /**
     * 查询手环的交互订单
     */
    private void rl_query_ReOrders() {
        // Fills businessOrderList through the SptCard of the FinanceSptc for strCardType, asking
        // for orders in hasPaid, failure or unsettled status with first argument 0. Debug mode is
        // on only when WatchProtocol.typeUrl is false. The list is cleared first, so a throw from
        // login or from the query leaves it null.
        businessOrderList = null;
        orderStatusList = new ArrayList<>();
        orderStatusList.add(EnumOrderStatus.hasPaid);
        orderStatusList.add(EnumOrderStatus.failure);
        orderStatusList.add(EnumOrderStatus.unsettled);

        FinanceSptc financeSptc = (FinanceSptc) financeDevice.getBaseFinance(strCardType);
        financeSptc.setContext(getActivity());
        if (WatchProtocol.typeUrl) {
            financeSptc.enableDebugMode(false);
        } else {
            financeSptc.enableDebugMode(true);
        }

        SptCard sptCard = financeSptc.getSptCard();
        sptCard.login();
        businessOrderList = sptCard.queryBusinessOrders(0, orderStatusList);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment; each
     * message closes the progress dialog first. Codes: 2 a service or order step failed before any
     * charge, 3 payment failed, 4 load interrupted after payment, 5 wallet limit exceeded, 6
     * recovery interrupted, 7 discovery update, 8 remembered device, 9 reconnect result.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            disms();
            switch (msg.what) {
                case 2:
                    String titleStr = "提示";
                    String messageStr = "服务状态返回失败\n尚未进行充值操作";
                    showRich(titleStr, messageStr);
                    break;
                case 3: {
                    // A reply of 成功 is replaced with a payment-failure text and the
                    // account-or-card-password text with 密码错误; every other text is shown as
                    // returned.
                    String spsRespMsg = BaseActivity.getSpsRespMsg();
                    if ("成功".equals(spsRespMsg)) {
                        spsRespMsg = "订单支付过程失败";
                    }
                    if ("账户密码或卡密码错".equals(spsRespMsg)) {
                        spsRespMsg = "密码错误";
                    }
                    titleStr = "充值提示";
                    messageStr = spsRespMsg;
                    showRich(titleStr, messageStr);
                    break;
                }
                case 4:
                    titleStr = "充值提示" + qcExp;
                    messageStr = "该笔订单支付成功\n圈存操作执行中断\n请至交易明细查看详情";
                    showRich(titleStr, messageStr);
                    break;
                case 5:
                    titleStr = "提示";
                    messageStr = "充值金额大于钱包限额额度";
                    showRich(titleStr, messageStr);
                    break;
                case 6:
                    titleStr = "提示";
                    messageStr = "操作执行过程中断\n请查看余额或稍后重试";
                    showRich(titleStr, messageStr);
                    break;
                // Posted for each device found and again when discovery ends, so the list dialog
                // is refilled on every hit; an empty list shows 暂未搜索到手环.
                case 7:
                    // 搜索完成
                    List<DeviceInfo> deviceInfoList = financeDevice.getDeviceInfoList();
                    if (deviceInfoList.size() > 0) {
                        dissRich();
                        // 初始化设备
                        searchDialg.initData(deviceInfoList);
                    } else {
                        titleStr = "提示";
                        messageStr = "暂未搜索到手环";
                        showRich(titleStr, messageStr);
                    }
                    break;
                case 8:
                    // 自动连接
                    DeviceInfo last = Protocol.financeDevice.getLastConnectDeviceInfo();
                    searchDialg.initData(last);
                    break;
                case 9:
                    // Only a successful link resets clickToConn; after a failure it stays above
                    // zero, so onClick asks for a manual search instead of retrying.
                    if (isConnected()) {
                        tv_search.setText("已连接");
                        autoConnected = true;
                        clickToConn = 0;
                    } else {
                        tv_search.setText("搜索");
                    }
                    break;

            }
        }
    };


    // 充值金额
    private String getAmount(int length) {
        // Reads the field amount before the local StringBuilder of the same name shadows it, then
        // pads with zeros from a 12-zero source: "100.00" with length 12 gives 000000010000.
        // append throws if length exceeds 12 or the digits outnumber length.
        String am = amount.toString().replace(".", "");
        StringBuilder amount = new StringBuilder(length);
        String zeroStr = "000000000000";
        amount.append(zeroStr, 0, length - am.length());
        amount.append(am);
        return amount.toString();
    }

    // 显示余额
    private String SettoBanla(String balance) {
        // Formats a numeric string through Util.amountFormat and appends 元, keeping a leading
        // minus outside the formatted part; zero padding disappears in Long.valueOf. Null or empty
        // input returns an empty string, and text that cannot be parsed returns 暂未获取.
        if (!TextUtils.isEmpty(balance)) {
            try {
                String balance_num;
                if (balance.startsWith("-")) {
                    balance_num = "-" + Util.amountFormat(Long.valueOf(balance.substring(1)));
                } else {
                    balance_num = Util.amountFormat(Long.valueOf(balance));
                }
                StringBuilder balance_dis = new StringBuilder(balance_num);
                int length = balance_num.length();
                balance_dis.insert(length, "元");
                return balance_dis.toString();

            } catch (Exception e) {
                logprtCat.Show("Exception:" + e.getMessage());
                return "暂未获取";
            }
        }
        return "";
    }


    /**
     * 显示对应结果
     */
    private void showTransResultToast(int value, BeanDowndata dc) {

        // Opens a dialog through showRich showing the reply's return-info text followed by 操作成功
        // when the return code is 00, or by 操作失败 otherwise.
        String txnRtnCode = StringUtil.bytesToAscString(dc.交易返回码, true);
        String showMsg = StringUtil.bytesToAscString(dc.交易返回信息, true) + "\n";

        if (txnRtnCode.equals("00")) {
            //入账成功
            showRich("交易结果", showMsg + "操作成功");
        } else {
            //入账失败
            showRich("交易结果", showMsg + "操作失败");
        }
    }

    /**
     * Walks payCore's tool tree (kids i, tids j, orgids k, cardaccs l) and writes one entry per
     * usable tool into Sps.ptPaths and Sps.payTools_Text, counting up from index 0. A group i with
     * no valid node is skipped; a valid node adds one entry per account, a node with cardaccsLen
     * -1 adds a single entry with l = -1, and a node with cardaccsLen 0 adds nothing.
     */
    private void ShowJson() {
        int i;
        int j;
        int k;
        int l;
        int msgCnt = 0;
        for (i = 0; i < sps.payCore.kidsLen(); i++) {
            int validCount = 0;
            for (j = 0; j < sps.payCore.tidsLen(i); j++) {
                for (k = 0; k < sps.payCore.orgidsLen(i, j); k++) {
                    if (sps.payCore.xvalid(i, j, k)) {
                        validCount++;
                    }
                }
            }

            if (validCount == 0) {
                continue;
            }
            for (j = 0; j < sps.payCore.tidsLen(i); j++) {
                for (k = 0; k < sps.payCore.orgidsLen(i, j); k++) {
                    if (sps.payCore.xvalid(i, j, k)) {
                        if (sps.payCore.cardaccsLen(i, j, k) > 0) {
                            for (l = 0; l < sps.payCore.cardaccsLen(i, j, k); l++) {
                                Sps.ptPaths[msgCnt] = new Sps.PayToolPath();
                                Sps.ptPaths[msgCnt].i = i;
                                Sps.ptPaths[msgCnt].j = j;
                                Sps.ptPaths[msgCnt].k = k;
                                Sps.ptPaths[msgCnt].l = l;

                                String msgHead = sps.payCore.payservciexdescription(i, j, k);

                                String card;
                                card = sps.payCore.medium(i, j, k, l);

                                // Tools with tid A01 show the account's first four and last four
                                // characters around ****; other tools show accBal converted from
                                // cents inside a red font tag, so 2500 becomes (余额:25.0元).
                                if (sps.payCore.tid(i, j).equals("A01")) {
                                    msgHead += "(" + card.substring(0, 4) + "****" + card.substring(card.length() - 4, card.length()) + ")";
                                } else {
                                    String accBal = sps.payCore.accBal(i, j, k, l);
                                    if (accBal != null && !"".equals(accBal)) {
                                        msgHead += "<font size=18sp color=red>(余额:" + Double.toString(Integer.valueOf(sps.payCore.accBal(i, j, k, l)) / 100.0) + "元)</font>";
                                    }
                                }

                                Sps.payTools_Text[msgCnt] = msgHead;
                                msgCnt++;
                            }
                        } else if (sps.payCore.cardaccsLen(i, j, k) == -1) {
                            Sps.ptPaths[msgCnt] = new Sps.PayToolPath();
                            Sps.ptPaths[msgCnt].i = i;
                            Sps.ptPaths[msgCnt].j = j;
                            Sps.ptPaths[msgCnt].k = k;
                            Sps.ptPaths[msgCnt].l = -1;
                            String msgHead = sps.payCore.payservciexdescription(i, j, k);
                            Sps.payTools_Text[msgCnt] = msgHead;
                            msgCnt++;
                        }

                    }
                }
            }
        }
    }

    /**
     * Asks financeDevice and stores the answer in isConn; any exception, including one from a null
     * handle, counts as disconnected.
     */
    private boolean isConnected() {
        try {
            isConn = financeDevice.isConnected();
            return isConn;
        } catch (Exception e) {
            logprtCat.Show("Exception:" + e.getMessage());
        }
        isConn = false;
        return isConn;
    }

    /**
     * Takes shared objects from Protocol, builds the search dialog, creates the gv board and card
     * helpers with BoardCallBack_ForRwatch and sps's logger, hands the device to RXSandBoard,
     * stores the device id in gv.IMEI_15C and calls ConfigInitData. Protocol.sps must be set
     * beforehand, because sps.log is read here.
     */
    protected void init(Activity activity) {
        sps = Protocol.sps;
        financeDevice = Protocol.financeDevice;
        searchDialg = new SearchDialog(activity, financeDevice);
        logprtCat = sps.log;
        gv.board = new RXSandBoardForRbandByJinKaJAR(activity, new BoardCallBack_ForRwatch(), logprtCat);
        gv.devcard = new RXSandDevcardForRwatch(logprtCat);

        //设置BlueTooth
        RXSandBoard.financeDevice = financeDevice;

        gv.IMEI_15C = DeviceUtil.getDeviceID(getContext());

        gv.devcard.ConfigInitData();
    }

    /**
     * Only logs board open results; OnOpenFailure casts msg to RXSandBoardError, so any other type
     * throws ClassCastException.
     */
    private class BoardCallBack_ForRwatch implements RXSandBoard.CallBack {
        @Override
        public void OnOpenSuccess(Object msg) {
            logprtCat.Show("{OnOpenSuccess}");
        }

        @Override
        public void OnOpenFailure(Object msg) {
            logprtCat.Show("{OnOpenFailure}" + ((RXSandBoardError) msg).GetMessage());
        }

        @Override
        public void OnWaitedCard(Object msg) {
        }
    }

    /**
     * Logs in to sps with the current user's id and session id; loginState stays false when there
     * is no user or ReturnCode is nonzero.
     */
    private void loginSps() {
        UserLoginResultPo user = BaseFActivity.getCurrentUser();
        if (user == null) {
            loginState = false;
        } else {
            sps.LocalLoginWithSid(user.getUserid(), user.getSession_id());
            if (sps.ReturnCode != 0) {
                loginState = false;
            } else {
                loginState = true;
                logprtCat.Show("登录成功");
            }
        }
    }

    /**
     * Clears gv.CardNo_8B first, so a failed find, a failed read or an exception leaves it empty,
     * which callers treat as having no card; after a successful ReadCard the gv card fields are
     * logged and SetCard is called.
     */
    private void readCard0() {
        try {
            logprtCat.Show("读卡开始");
            gv.CardNo_8B = "";

            if (!gv.devcard.FindCard()) {
                return;
            }
            if (!gv.devcard.ReadCard()) {
                return;
            }

            logprtCat.Show("CardMedia" + "\t\t= " + gv.CardMedia_1B);
            logprtCat.Show("CardSerial" + "\t\t= " + gv.CardSerial_4B);
            logprtCat.Show("CardIssuer" + "\t\t= " + gv.CardIssuer_3B);
            logprtCat.Show("CardPlat" + "\t\t= " + gv.CardPlat_1B);
            logprtCat.Show("CardNo" + "\t\t\t= " + gv.CardNo_8B);
            logprtCat.Show("CardExpiry" + "\t\t= " + gv.CardExpiry_4B);
            logprtCat.Show("CardRechargeSN" + "\t= " + gv.CardRechargeSN_8B);
            logprtCat.Show("CardBalance" + "\t= " + Double.toString(gv.CardBalance / 100.0));

            gv.devcard.SetCard();

            logprtCat.Show("读卡结束");
        } catch (Exception e) {
            gv.CardNo_8B = "";
            logprtCat.Show("Exception:" + e.getMessage());
        }
    }

    /**
     * Surrounds readCard0 with device power on and off; readyState calls readCard0 directly and
     * leaves power to its caller.
     */
    private void readCard() {
        on();
        readCard0();
        off();
    }

    // 记录
    private void checkCardState(final int itemid) {
        // With no card number held, it reads the card on a worker thread and checks again after a
        // fixed 10000 ms delay on the handler, opening the records only if a number has been set
        // by then; a read that takes longer opens nothing.
        if (gv.CardNo_8B == null || "".equals(gv.CardNo_8B)) {
            spawn(new Runnable() {
                @Override
                public void run() {
                    readCard();
                }
            });
            showProgress("正在读卡", null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    disms();
                    if (gv.CardNo_8B != null && !"".equals(gv.CardNo_8B)) {
                        startRecord(itemid);
                    }
                }
            }, 10000);
        } else {
            startRecord(itemid);
        }
    }

    // 启动不同交易记录
    private void startRecord(int itemid) {
        // Id 1 opens the consumption records and id 2 the load records; any other id does nothing.
        switch (itemid) {
            case 1: // 消费记录
            {
                startConsumption();
            }
            break;
            case 2: // 圈存记录
            {
                startTransaction();
            }
            break;
        }
    }

    private void startConsumption() {
        // Sets WatchProtocol.CardNo_8B to the card number, then opens CardreActivity without
        // extras.
        WatchProtocol.CardNo_8B = gv.CardNo_8B;
        intentToClass(CardreActivity.class);
    }

    private void startTransaction() {
        // Opens the same screen as startConsumption, told apart by the extra flag=true, with
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT and a slide animation.
        WatchProtocol.CardNo_8B = gv.CardNo_8B;
        Intent intent = new Intent(activity, CardreActivity.class);
        intent.putExtra("flag", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    private boolean readyState() {
        // Logs in only when not already logged in, then reads the card without touching device
        // power; it returns true only when both the login and the card read succeeded.
        if (!loginState) {
            loginSps();
        }
        readCard0();
        // A card read that fails clears gv.CardNo_8B, so a number from an earlier read cannot
        // pass this check.
        if (!loginState || gv.CardNo_8B == null || "".equals(gv.CardNo_8B)) {
            return false;
        }
        return true;
    }

    public void setLoginState(boolean state) {
        // Setting false makes the next readyState call log in again.
        loginState = state;
    }

    private int sendRev(BeanUpdata mBeanUpdata, BeanDowndata mBeanDowndata) {
        // Powers on, makes one exchange with 15000 as its limit, powers off and returns the
        // device's result code; power is switched off even when that code is nonzero.
        on();
        int cardResult = financeDevice.transSendRecv(mBeanUpdata, mBeanDowndata, 15000);
        off();
        return cardResult;
    }

    private void off() {
        // Skipped when there is no handle or the link is down; on below follows the same rule.
        if (financeDevice != null && financeDevice.isConnected()) {
            financeDevice.getBaseDevice().powerOff();
        }
    }

    private void on() {
        if (financeDevice != null && financeDevice.isConnected()) {
            financeDevice.getBaseDevice().powerOn();
        }
    }

    private String cpuRev() {
        // Builds the initialize-for-load command from b5t4_rechKey parsed as an integer,
        // gv.Amount_feng and the last 12 characters of _devID; it sends the command to the card
        // through gv.board and returns npons's parsed reply as a "|"-separated string. With the
        // 12-character _devID that rl_trans_sand and processBizBalance set, the whole value is
        // used.
        String strRet;
        {
            strRet = sps.npons.CpuCmdInitializeForLoad(Integer.valueOf(sps.payCore.GetValue("b5t4_rechKey")),
                    gv.Amount_feng, sps.payCore.GetValue("_devID").substring(sps.payCore.GetValue("_devID").length() - 12));
            strRet = Utils.toHexString(gv.board.TransmitApdu(Utils.toByteArray(strRet)));
            strRet = sps.npons.CpuResData(strRet);
            return strRet;
        }
    }

    private String cpuRev4() {
        // Splits b3t7_rechargeData_comData from the 00030007 reply at ByteStringOffset (0, 4), (4,
        // 3) and (7, 4) into the three inputs of the credit-for-load command, then sends and
        // parses it the same way cpuRev does.
        String strRet;
        {
            strRet = sps.npons.CpuCmdCreditForLoad(Utils.ByteStringOffset(sps.payCore.GetValue("b3t7_rechargeData_comData"), 0, 4),
                    Utils.ByteStringOffset(sps.payCore.GetValue("b3t7_rechargeData_comData"), 4, 3),
                    Utils.ByteStringOffset(sps.payCore.GetValue("b3t7_rechargeData_comData"), 7, 4));
            strRet = Utils.toHexString(gv.board.TransmitApdu(Utils.toByteArray(strRet)));
            strRet = sps.npons.CpuResData(strRet);
            return strRet;
        }
    }


    /**
     * True while no discovery is running; it starts true so the first search tap can start one.
     */
    private boolean isFinish = true;
    /**
     * 搜索设备监听
     */
    private Interface.DiscoveryDevicesListener searchListener = new Interface.DiscoveryDevicesListener() {
        @Override
        public void discoveryStarted() {
        }

        // Sets isFinish before posting 7, so a search tap after this update can start a fresh
        // discovery.
        @Override
        public void discoveryFinished() {
            isFinish = true;
            handler.sendEmptyMessage(7);
        }

        // Each device found posts 7, so the list is refreshed on every hit and not only once at
        // the end.
        @Override
        public void deviceFound(DeviceInfo deviceInfo) {
            handler.sendEmptyMessage(7);
        }
    };

}
