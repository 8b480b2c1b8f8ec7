/*
 * Shows a payment barcode and QR code for the chosen account type (通用账户 or 商超账户), taking the
 * earliest unexpired code from that type's LitePal table and asking the presenter for new codes
 * when none is valid. Presenter callbacks store fresh codes, the pay-method list and account
 * balances; setMoney merges the list and balances only once both have arrived. A Handler task
 * fires at the shown code's deadline to refresh balances and choose the next code. JPush local
 * broadcasts mark the shown code as used, then either start an spsPay payment, whose result is
 * read from paySPS.json on the next onResume, or report a payment status. Codes can only be drawn
 * after the first layout pass has measured the image views.
 */
package com.brivivan.sandlife.activity.view.activity.codepay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.zxing.WriterException;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.CodePayContract;
import com.brivivan.sandlife.activity.jpush.LocalBroadcastManager;
import com.brivivan.sandlife.activity.jpush.Logger;
import com.brivivan.sandlife.activity.model.po.SandAccountPo;
import com.brivivan.sandlife.activity.model.po.scanpay.CommonCodePo;
import com.brivivan.sandlife.activity.model.po.scanpay.ShopCodePo;
import com.brivivan.sandlife.activity.presenter.CodePayPresenter;
import com.brivivan.sandlife.activity.scan.PayTypePo;
import com.brivivan.sandlife.activity.scan.ScanContract;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.util.SpUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.TimeUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.util.ZxingUtil;
import com.brivivan.sandlife.activity.view.activity.qrcode.CaptureActivity;
import com.brivivan.sandlife.activity.view.adapter.codepay.PayMethodAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.sandbao.paySPS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.litepal.LitePal;

public class PayCodeActivity extends BaseActivity implements CodePayContract.CodePayView, ScanContract.QueryUserLimitView {

    /**
     * Set to true in onResume and to false in onStop, so other classes can check it statically
     * while this screen is visible.
     */
    public static boolean isForeground = false;
    /**
     * 条形码
     */
    @BindView(R.id.iv_bar_code)
    ImageView mBarCodeIv;
    /**
     * 二维码
     */
    @BindView(R.id.iv_qr_code)
    ImageView mQrCodeIv;
    /**
     * 账户余额金额
     */
    @BindView(R.id.tv_account_amt)
    TextView mAccountAmtTv;


    /**
     * These stay 0 until the first global layout. While the width is 0, showBarCode and showQrCode
     * return early, so any code chosen before layout is not drawn.
     */
    private int mBarCodeWidth = 0;
    private int mBarCodeHeight = 0;
    private int mQrCodeWidth = 0;
    @BindView(R.id.view_pay_type)
    View mPayTypeLineView;
    @BindView(R.id.ll_pay_type)
    LinearLayout mPayTypeLl;
    @BindView(R.id.tv_pay_type)
    TextView mPayTypeTv;


    private CodePayPresenter mPresenter;

    /**
     * 当前支付方式
     * 通用账户 0016
     * 商超账户 0049
     */
    private String mPayType;

    /**
     * Holds the code now on screen and its deadline in epoch seconds (setTask multiplies it by
     * 1000). Both are reset at the start of getAndShowCode and in onOffline. An empty value means
     * no code is shown.
     */
    private String mCodeId = "";
    private long mDeadLine = 0;
    /**
     * Set to null in onDestroy, after its pending refresh has been removed.
     */
    private Handler mHandler;
    private Runnable mTaskRunnable;

    /**
     * 通用账户
     */
    public static final String TYPE_COMMON = "0016";

    /**
     * 商超账户
     */
    public static final String TYPE_SHOP = "0049";

    /**
     * Filled by setPayMethod. setMoney writes the balances into these items, and the pay-type
     * dialog lists them.
     */
    private final List<PayTypePo> mPayTypeList = new ArrayList<>();

    /**
     * Maps TYPE_COMMON or TYPE_SHOP to the formatted balance string from the matching account
     * callback.
     */
    private final HashMap<String, String> mAccountAmtMap = new HashMap<>();
    /**
     * A new dialog is built on every choosePayType call. The item and close listeners dismiss
     * whichever instance this field holds at that moment.
     */
    DialogPlus chooseTypeDialog;

    private ScanContract.Presenter mNoPwdPresenter;

    /**
     * Set to true just before spsPay. If onResume finds no result JSON while this is still true, a
     * failure tip is shown.
     */
    private boolean mPluginPayFlag = false;//已发起第三方支付，返回时据此判断结果

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pay_code);
        ButterKnife.bind(this);
        // 设置不可截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Must run after ButterKnife.bind, because initParam writes to mPayTypeTv and initAction
        // observes mQrCodeIv.
        init();
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
        // Tries the alias again when initParam found no current user, or after onOffline cleared
        // the flag.
        if (!isSetAlias) {
            setJPushAlias();
        }
        //查询用户功能 - 刷卡无密支付
        mNoPwdPresenter.queryUserLimit();
        // Checks the code again on every return to the screen. An expired code is deleted here and
        // replaced, or a new fetch starts.
        getAndShowCode();
        receivePluginPayResult();
    }

    /**
     * paySPS.json holds the third-party result. A responseCode of "100000" opens the success page.
     * Any other code, a missing key or invalid JSON shows the failure tip. The json is cleared so
     * each result is handled once. The flag is cleared in all paths.
     */
    private void receivePluginPayResult() {
        if (paySPS.json != null) {
            try {
                JSONObject json = new JSONObject(paySPS.json);
                if (json.getString("responseCode").equals("100000")) {
                    //到成功页面
                    ScanPayResultActivity.actionStart("");
                } else {
                    //显示失败弹框信息
                    showTipDialog("支付失败，请重试", "确定");
                }
            } catch (Exception e) {
                //显示失败弹框信息
                showTipDialog("支付失败，请重试", "确定");
            }
            paySPS.json = null;
        } else {
            // A payment was started but no result came back, so it is reported as failed.
            if (mPluginPayFlag) {
                //显示失败弹框信息
                showTipDialog("支付失败，请重试", "确定");
            }
        }
        mPluginPayFlag = false;
    }

    @Override
    protected void onStop() {
        isForeground = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        if (mHandler != null) {
            // Removes the pending refresh so the runnable cannot run against a destroyed screen.
            mHandler.removeCallbacks(mTaskRunnable);
        }
        mHandler = null;
        super.onDestroy();
    }

    @Override
    public void setPayCode(List<CommonCodePo> codeCommLs, List<ShopCodePo> codeShopLs) {
        // Both tables are replaced as a whole by the new reply, and then the current type's table
        // is read again to pick a code.
        LitePal.deleteAll(CommonCodePo.class);
        LitePal.deleteAll(ShopCodePo.class);
        LitePal.saveAll(codeCommLs);
        LitePal.saveAll(codeShopLs);

        getAndShowCode();
    }

    @Override
    public void setPayMethod(List<PayTypePo> list) {
        // Cleared even when the reply is empty. The list then stays empty and choosePayType will
        // request it again.
        mPayTypeList.clear();
        if (list != null && list.size() > 0) {
            mPayTypeList.addAll(list);
            setMoney();
        }
    }

    @Override
    public void setMainAccount(SandAccountPo accountPo) {
        if (accountPo == null) {
            return;
        }
        // Protocol fields are static and shared with the rest of the app.
        Protocol.mainAccNo = accountPo.getAccNo();
        Protocol.mainAccMoney = accountPo.getAccBal();
        // setMoney only continues once both the method list and at least one balance are present,
        // so whichever callback arrives last fills the header.
        mAccountAmtMap.put(TYPE_COMMON, MyMoneyUtil.getMoney(Protocol.mainAccMoney));
        setMoney();
    }


    @Override
    public void setStoreAccount(SandAccountPo accountPo) {
        if (accountPo == null) {
            return;
        }
        Protocol.properAccNo = accountPo.getAccNo();
        Protocol.properAccMoney = accountPo.getAccBal();
        mAccountAmtMap.put(TYPE_SHOP, MyMoneyUtil.getMoney(Protocol.properAccMoney));
        setMoney();
    }

    @Override
    public void setSandCoinAccount(SandAccountPo accountPo) {
        if (accountPo == null) {
            return;
        }
        // The coin account is only stored in Protocol; it gets no map entry and is not shown here.
        Protocol.coinAccNo = accountPo.getAccNo();
        Protocol.coinAccMoney = accountPo.getAccBal();
        Protocol.coinAccHoldMoney = accountPo.getAccHoldBal();
    }


    @Override
    public void onOffline() {
        // Clears the push alias and the cached codes and stops the refresh. Because isSetAlias is
        // false, the next onResume sets the alias again.
        JPushInterface.deleteAlias(this, 0);
        isSetAlias = false;
        mHandler.removeCallbacks(mTaskRunnable);
        LitePal.deleteAll(CommonCodePo.class);
        LitePal.deleteAll(ShopCodePo.class);
        // Draws the literal text into both images so the previous code is overwritten.
        showQrCode("badcode");
        showBarCode("badcode");
        mCodeId = "";
        mDeadLine = 0;
    }


    /**
     * initParam must run first because it creates mPresenter. The progress dialog shown here is
     * dismissed in setMoney once methods and balances have both arrived.
     */
    private void init() {
        initParam();
        initAction();
        showProgressDialog();
        mPresenter.getPayMethod();
    }

    private boolean isSetAlias = false;

    /**
     * The saved "codePayType" defaults to TYPE_COMMON. Any value other than TYPE_SHOP shows the
     * common label, but getAndShowCode only acts on the two known types.
     */
    private void initParam() {
        setJPushAlias();
        mPresenter = (CodePayPresenter) CodePayContract.getPresenter().setCodePayView(this);
        mNoPwdPresenter = ScanContract.getPresenter().setQueryUserLimitView(this);
        mPayType = SpUtil.getInstance().get("codePayType", TYPE_COMMON);
        mPayTypeTv.setText(mPayType.equals(TYPE_SHOP) ? "商超账户" : "通用账户");
        mHandler = new Handler();
        // Runs at the shown code's deadline. It reloads the balances and calls getAndShowCode,
        // which deletes the expired row and shows the next code or fetches new ones.
        mTaskRunnable = new Runnable() {
            @Override
            public void run() {
                Util.print("====执行定时任务===" + TimeUtil.getLongTime(System.currentTimeMillis() / 1000, "yyyy-MM-dd HH:mm:ss"));
                mPresenter.getAccount();
                getAndShowCode();
            }
        };
    }

    private void setJPushAlias() {
        // Without a logged-in user, no receiver is registered and isSetAlias stays false.
        if (getCurrentUser() == null) {
            return;
        }
        registerMessageReceiver();
        String regId = JPushInterface.getRegistrationID(getApplicationContext());
        String member_id = getCurrentUser().getMember_id();

        // When a different member logs in, both tables are emptied so codes cached for the
        // previous member are never shown.
        if (!member_id.equals(SpUtil.getInstance().get("member_id", ""))) {
            LitePal.deleteAll(CommonCodePo.class);
            LitePal.deleteAll(ShopCodePo.class);
        }
        JPushInterface.setAlias(this, 0, member_id);
        isSetAlias = true;
        SpUtil.getInstance().put("member_id", member_id);
        Logger.d("jpush", "regid: " + regId);
    }

    private void initAction() {
        mQrCodeIv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself so the sizes are measured only once, then draws the code that is
                // already chosen.
                mQrCodeIv.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                mBarCodeWidth = mBarCodeIv.getWidth();
                mBarCodeHeight = mBarCodeIv.getHeight();
                mQrCodeWidth = mQrCodeIv.getWidth();
                getAndShowCode();
            }
        });
    }

    /**
     * Rows are read in ascending deadline order. Each expired row is deleted until one with now <
     * deadline is found. Example: now = 100, deadlines 90, 95, 130, 160 → 90 and 95 are deleted,
     * 130 is shown and 160 is kept for later. If every row has expired, all are deleted and
     * getPayCode is called; setPayCode then calls this method again.
     */
    private void getAndShowCode() {
        mCodeId = "";
        mDeadLine = 0;
        if (mPayType.equalsIgnoreCase(TYPE_COMMON)) {
            List<CommonCodePo> pos = LitePal.order("deadline asc").find(CommonCodePo.class);
            if (pos != null && pos.size() > 0) {
                for (CommonCodePo po : pos) {
                    Util.print("通用账户 数据库获取 : " + po.getCode_id() + "---" + TimeUtil.getLongTime(po.getDeadline(), "yyyy-MM-dd HH:mm:ss"));
                    // A deadline equal to the current time counts as expired.
                    if (TimeUtil.getTimeTOLong() < po.getDeadline()) {
                        Util.print("通用账户 使用数据 : " + po.getCode_id() + "---" + TimeUtil.getLongTime(po.getDeadline(), "yyyy-MM-dd HH:mm:ss"));
                        mCodeId = po.getCode_id();
                        mDeadLine = po.getDeadline();
                        break;
                    }
                    Util.print("通用账户 删除数据 : " + LitePal.deleteAll(CommonCodePo.class, "code_id = ?", po.getCode_id()) + "条   " + po.getCode_id() + "---" + TimeUtil.getLongTime(po.getDeadline(), "yyyy-MM-dd HH:mm:ss"));
                }
                if (TextUtils.isEmpty(mCodeId)) {
                    Util.print("通用账户 数据库无有效数据，从网络获取");
                    mPresenter.getPayCode();
                } else {
                    Util.print("通用账户 展示数据 : " + mCodeId + "---" + TimeUtil.getLongTime(mDeadLine, "yyyy-MM-dd HH:mm:ss"));
                    showCode(mCodeId, mDeadLine);
                }
            } else {
                Util.print("通用账户 数据库无数据，从网络获取");
                mPresenter.getPayCode();
            }
        } else if (mPayType.equalsIgnoreCase(TYPE_SHOP)) {
            // Same selection as for the common account, but using the shop code table.
            List<ShopCodePo> pos = LitePal.order("deadline asc").find(ShopCodePo.class);
            if (pos != null && pos.size() > 0) {
                for (ShopCodePo po : pos) {
                    Util.print("商超账户 数据库获取 : " + po.getCode_id() + "---" + TimeUtil.getLongTime(po.getDeadline(), "yyyy-MM-dd HH:mm:ss"));
                    if (TimeUtil.getTimeTOLong() < po.getDeadline()) {
                        Util.print("商超账户 使用数据 : " + po.getCode_id() + "---" + TimeUtil.getLongTime(po.getDeadline(), "yyyy-MM-dd HH:mm:ss"));
                        mCodeId = po.getCode_id();
                        mDeadLine = po.getDeadline();
                        break;
                    }
                    Util.print("商超账户 删除数据 : " + LitePal.deleteAll(ShopCodePo.class, "code_id = ?", po.getCode_id()) + "条" + po.getCode_id() + "---" + TimeUtil.getLongTime(po.getDeadline(), "yyyy-MM-dd HH:mm:ss"));
                }
                if (TextUtils.isEmpty(mCodeId)) {
                    Util.print("商超账户 数据库无有效数据，从网络获取");
                    mPresenter.getPayCode();
                } else {
                    Util.print("商超账户 展示数据 : " + mCodeId + "---" + TimeUtil.getLongTime(mDeadLine, "yyyy-MM-dd HH:mm:ss"));
                    showCode(mCodeId, mDeadLine);
                }
            } else {
                Util.print("商超账户 数据库无数据，从网络获取");
                mPresenter.getPayCode();
            }
        }
    }

    private void showCode(String code, long deadLine) {
        // 条形码
        showBarCode(code);
        // 二维码
        showQrCode(code);
        setTask(deadLine);
    }

    /**
     * Removing first keeps at most one refresh pending. The deadline is in seconds and is turned
     * into a delay in milliseconds. Example: deadline 100 s, now 40,000 ms → delay 60,000 ms. A
     * deadline already past gives a delay of zero or less, so the task runs as soon as possible.
     */
    private void setTask(long deadLine) {
        mHandler.removeCallbacks(mTaskRunnable);
        mHandler.postDelayed(mTaskRunnable, deadLine * 1000 - System.currentTimeMillis());
    }


    private void showQrCode(String code) {
        // A blank code, or a view not yet measured, leaves the previous image in place. A
        // WriterException is only printed.
        if (StringUtil.isBlank(code) || mQrCodeWidth == 0) {
            return;
        }
        try {
            Bitmap qrCode = ZxingUtil.createQrCode(code, mQrCodeWidth);
            mQrCodeIv.setImageBitmap(qrCode);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    private void showBarCode(String code) {
        // The barcode uses both measured dimensions, while the QR code uses only the width.
        if (StringUtil.isBlank(code) || mBarCodeWidth == 0) {
            return;
        }
        try {
            Bitmap barCode = ZxingUtil.createBarCode(code, mBarCodeWidth, mBarCodeHeight);
            mBarCodeIv.setImageBitmap(barCode);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_bar_code, R.id.ll_back, R.id.tv_bar_code, R.id.ll_pay_type, R.id.ll_scan_pay, R.id.tv_scan_pay})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_code:
            case R.id.tv_bar_code:
                // Passes the current mCodeId, which is empty when no code is shown.
                PayNumTipActivity.actionStart(mCodeId);
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_pay_type:
                choosePayType();
                break;
            case R.id.ll_scan_pay://跳转到扫一扫
            case R.id.tv_scan_pay:
                // The scanner only opens when the camera permission check returns true.
                boolean hasPermission = checkCameraPermission();
                if (!hasPermission) {
                    return;
                }
                IntentUtil.startActivity(CaptureActivity.class);
                break;
        }
    }

    private void choosePayType() {
        // If no methods are loaded, methods and balances are requested instead of opening the
        // dialog, and the user has to tap again.
        if (mPayTypeList == null || mPayTypeList.size() == 0) {
            //请求接口
            showProgressDialog();
            mPresenter.getPayMethod();
            mPresenter.getAccount();
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_scan_pay_type, null, false);
        RecyclerView rvPayMethod = view.findViewById(R.id.rv_pay_method);
        rvPayMethod.setLayoutManager(new LinearLayoutManager(this));
        PayMethodAdapter adapter = new PayMethodAdapter();
        adapter.setData(mPayTypeList);
        adapter.setOnItemClickListener(new PayMethodAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PayTypePo po) {
                // Selecting an item updates the label and balance, switches mPayType to the item's
                // id and shows a code from that type's table.
                chooseTypeDialog.dismiss();

                mPayTypeTv.setText(po.getName());
                String accAmt = po.getMoney();
                if (StringUtil.isNotBlank(accAmt)) {
                    mAccountAmtTv.setText("余额￥" + accAmt);
                }
                mPayType = po.getId();
                getAndShowCode();

            }
        });
        rvPayMethod.setAdapter(adapter);

        chooseTypeDialog =
                DialogPlus.newDialog(this)
                        .setContentHolder(new ViewHolder(view))
                        .setCancelable(true)
                        .setGravity(Gravity.BOTTOM)
                        .setContentBackgroundResource(R.color.transparent)
                        .setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(DialogPlus dialog, View view) {
                                int i = view.getId();
                                // Only the two close views dismiss the dialog; other clicks inside
                                // its content are ignored.
                                if (i == R.id.iv_close || i == R.id.ll_close) {
                                    chooseTypeDialog.dismiss();
                                }
                            }
                        })
                        .create();
        chooseTypeDialog.show();
    }

    public static void actionStart() {
        // Uses BaseActivity's static myActivity as the context for starting this screen.
        Intent intent = new Intent(myActivity, PayCodeActivity.class);
        myActivity.startActivity(intent);
    }

    /**
     * Returns until both sources are filled. It then writes each known type's balance into its
     * list item; a type whose balance has not arrived gets null from the map. Only the item that
     * matches mPayType updates the header texts.
     */
    private void setMoney() {
        if (mPayTypeList.size() == 0 || mAccountAmtMap.size() == 0) {
            return;
        }
        dismissDialog();
        //支付类型对应的名称
        for (PayTypePo po : mPayTypeList) {
            String id = po.getId();
            switch (id) {
                case TYPE_COMMON:
                    po.setMoney(mAccountAmtMap.get(TYPE_COMMON));
                    if (TYPE_COMMON.equalsIgnoreCase(mPayType)) {
                        mPayTypeTv.setText(po.getName());
                        String accAmt = po.getMoney();
                        if (StringUtil.isNotBlank(accAmt)) {
                            mAccountAmtTv.setText("余额￥" + accAmt);
                        }
                    }
                    break;
                case TYPE_SHOP:
                    po.setMoney(mAccountAmtMap.get(TYPE_SHOP));
                    if (TYPE_SHOP.equalsIgnoreCase(mPayType)) {
                        mPayTypeTv.setText(po.getName());
                        String accAmt = po.getMoney();
                        if (StringUtil.isNotBlank(accAmt)) {
                            mAccountAmtTv.setText("余额￥" + accAmt);
                        }
                    }
                    break;
            }
        }
    }

    // for receive customer msg from jpush server
    private MessageReceiver mMessageReceiver;
    /**
     * Action the receiver filters on; KEY_MESSAGE and KEY_EXTRAS name the string extras it reads.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.brivivan.sandlife.activity.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";


    public void registerMessageReceiver() {
        if (mMessageReceiver != null) {
            // 避免重复注册导致同一推送被处理多次
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        }
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    /**
     * The extras are JSON. Any non-blank "type" first deletes the shown code and shows the next
     * one. "payBody" starts spsPay with the body text. "payStatus" maps "0000" to the success
     * page, "105005" to an insufficient-balance tip, and any other code to its resultMessage.
     * "freshCode" only gets the refresh. Any exception, such as non-JSON extras or a missing key,
     * ends handling silently, and steps already done remain.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String message = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    Util.print("JPUSH通知 ---> msg ：" + message + "  extras : " + extras);
                    JSONObject json = new JSONObject(extras);
                    String type = json.getString("type");
                    if (StringUtil.isNotBlank(type)) {
                        delAndRefreshCode();
                        if ("payBody".equalsIgnoreCase(type)) {
                            // The regex "\\\\" matches a single backslash, so every backslash is
                            // removed. Example: {\"a\":1} becomes {"a":1}.
                            String protocolStr = json.getString("body").replaceAll("\\\\", "");
                            Util.print("body : " + protocolStr);


                            // Set before the call, so onResume can report a failure if no result
                            // JSON is stored on return.
                            mPluginPayFlag = true;
                            BaseActivity.spsPay(protocolStr);
                        } else if ("payStatus".equalsIgnoreCase(type)) {
                            JSONObject body = json.getJSONObject("body");
                            if (body != null) {
                                String resultCode = body.getString("resultCode");
                                String resultMessage = body.getString("resultMessage");
                                if ("0000".equals(resultCode)) {
                                    ScanPayResultActivity.actionStart(resultMessage);
                                } else if ("105005".equals(resultCode)) {
                                    BaseActivity.showTipDialog("该账户余额不足，无法进行支付", "确定");
                                } else {

                                    BaseActivity.showTipDialog(resultMessage, "确定");
                                }
                            }

                        } else if ("freshCode".equalsIgnoreCase(type)) {
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void queryUserLimit(String specFlag, String sceneFlag, String pLimitFlag) {
        // A specFlag of "1" loads the balances and shows the pay-type row. Otherwise the row is
        // hidden with INVISIBLE, which keeps its space in the layout.
        if ("1".equals(specFlag)) {
            mPresenter.getAccount();
            mPayTypeLineView.setVisibility(View.VISIBLE);
            mPayTypeLl.setVisibility(View.VISIBLE);
        } else {
            mPayTypeLineView.setVisibility(View.INVISIBLE);
            mPayTypeLl.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Deletes the shown code from the current type's table, then shows the next valid one or
     * fetches more. When mCodeId is empty, nothing is deleted and the code is only chosen again.
     */
    private void delAndRefreshCode() {
        if (StringUtil.isNotBlank(mCodeId)) {
            if (TYPE_COMMON.equalsIgnoreCase(mPayType)) {
                Util.print("通用账户 删除数据 : " + LitePal.deleteAll(CommonCodePo.class, "code_id = ?", mCodeId) + "条   " + mCodeId + "---" + TimeUtil.getLongTime(mDeadLine, "yyyy-MM-dd HH:mm:ss"));
            } else if (TYPE_SHOP.equalsIgnoreCase(mPayType)) {
                Util.print("商超账户 删除数据 : " + LitePal.deleteAll(ShopCodePo.class, "code_id = ?", mCodeId) + "条   " + mCodeId + "---" + TimeUtil.getLongTime(mDeadLine, "yyyy-MM-dd HH:mm:ss"));
            }
        }
        getAndShowCode();
    }
}
