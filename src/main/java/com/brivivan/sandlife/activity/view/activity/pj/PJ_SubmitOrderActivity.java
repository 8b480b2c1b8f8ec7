/*
 * Runs the order-confirmation screen for a single product passed in by intent: it shows the
 * product's name, term, unit price and struck-through plan price, and lets the user pick a
 * quantity from 1 to 5 and enter or pick a phone number. It also requests an SMS code and requires
 * the purchase-tip checkbox before the pay button works. The pay button sends the phone number,
 * code, product code and count to the PJ_Contract presenter, whose createOrder callback stores the
 * order id and starts payment through OrderPresenter. Each onResume hands mOrderId to
 * PayService.payresult, and the sucResult and failResult callbacks open PayResultActivity with
 * mOrderId and mPayAmt. mCount, mPayAmt and mOrderId are the state shared across these steps.
 */
package com.brivivan.sandlife.activity.view.activity.pj;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.ContactsContract;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.PJ_Contract;
import com.brivivan.sandlife.activity.contract.pay.PayresultContract;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.model.po.pj.PJ_ProductPo;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.receiver.SMSReceiver;
import com.brivivan.sandlife.activity.service.PayService;
import com.brivivan.sandlife.activity.util.BigDecimalUtil;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.util.RegexPattern;
import com.brivivan.sandlife.activity.util.SpUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.ToastUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.order.PayResultActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;
import com.brivivan.sandlife.activity.view.widget.MyEditText;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

/**
 * Implements three callback contracts: createOrder and sendMsgResult come back from the
 * PJ_Contract presenter, and sucResult and failResult come back through PayresultContract after
 * payment.
 */
public class PJ_SubmitOrderActivity extends BaseActivity implements PJ_Contract.SubmitOrderView,
        PJ_Contract.SendMsgView, PayresultContract {

    /**
     * Extra key written by actionStart and read back in initParam, so the two must stay equal.
     */
    private static final String PARAM_PRODUCT = "product";
    private PJ_Contract.Presenter mPresenter;
    private PJ_ProductPo mProductPo;
    @BindView(R.id.tv_name)
    TextView mNameTv;
    @BindView(R.id.tv_duration)
    TextView mDurationTv;
    @BindView(R.id.tv_trans_price)
    TextView mTransPriceTv;
    @BindView(R.id.tv_plan_price)
    TextView mPlanPriceTv;
    @BindView(R.id.tv_final_amt)
    TextView mFinalAmtTv;
    @BindView(R.id.et_phone_num)
    EditText mPhoneNumEt;
    @BindView(R.id.et_verify_code)
    EditText mVerifyCodeEt;
    @BindView(R.id.tv_send_code)
    TextView mSendCodeTv;
    @BindView(R.id.btn_pay)
    Button mPayBtn;
    @BindView(R.id.cb_buy_tip)
    CheckBox mBuyTipCb;
    @BindView(R.id.tv_read_tip)
    TextView mReadTipTv;
    @BindView(R.id.btn_minus)
    Button mMinusBtn;
    @BindView(R.id.tv_count)
    TextView mCountTv;
    @BindView(R.id.btn_add)
    Button mAddBtn;
    /**
     * Purchase quantity, kept between 1 and 5 by the add, minus and number-dialog handlers, and
     * sent to createOrder as a string.
     */
    private int mCount = 1;
    /**
     * Send-code countdown, built in initParam and started only from sendMsgResult, so it runs only
     * once the presenter reports the message as sent.
     */
    private CountDownTimer mTimer;
    private OrderPresenter mOrderPresenter;
    private DialogPlus mTipDialog;
    private CountDownTimer mTipTimer;
    private boolean flag = false;
    private SMSReceiver mSmsReceiver;
    /**
     * Total amount as a string: it starts as the unit price and is recomputed from the unit price
     * times mCount on every quantity change, then shown, saved for the cashier and passed to the
     * result screen.
     */
    private String mPayAmt;
    /**
     * Order id from createOrder; it stays null until an order has been created, and that is the
     * value onResume passes to PayService.payresult before then.
     */
    private String mOrderId;

    /**
     * A null product returns without starting anything, so screens started through this method
     * always carry a product extra.
     */
    public static void actionStart(Context context, PJ_ProductPo data) {
        if (data == null) {
            return;
        }
        Intent intent = new Intent(context, PJ_SubmitOrderActivity.class);
        intent.putExtra(PARAM_PRODUCT, data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pj_submit_order);
        // Views must be bound before init, because initView and initParam write to the bound
        // TextViews and buttons straight away.
        ButterKnife.bind(this);
        init();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void init() {
        initView();
        initParam();
        initAction();
    }

    private void initView() {
        Toolbar title = getToolbar(this);
        title.setCenterTextBold("确认订单");
        title.getView().setBackgroundColor(getResources().getColor(R.color.bg_F9F9F9));
        title.hideLine();
        //划掉原价，抗锯齿
        mPlanPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Pay stays disabled until the purchase-tip checkbox is checked; the listener set in
        // initAction is the only thing that turns it on.
        mPayBtn.setEnabled(false);
    }

    /**
     * Pre-fills the phone field with the logged-in user's mobile, but only when the field is
     * blank, a user exists and the mobile passes RegexPattern.isPhone; otherwise it leaves the
     * field unchanged.
     */
    private void showUserPhoneNum() {
        UserLoginResultPo user;
        if (StringUtil.isNotBlank(mPhoneNumEt.getText().toString().trim())) {
            return;
        }
        user = getCurrentUser();
        if (user == null) {
            return;
        }
        String mobile = user.getMobile();
        if (StringUtil.isNotBlank(mobile) && RegexPattern.isPhone(mobile)) {
            mPhoneNumEt.setText(mobile);
            mPhoneNumEt.setSelection(mobile.length());
        }
    }

    private void initParam() {
        Intent intent = getIntent();
        if (intent != null) {
            // When the extra is missing, mProductPo stays null and the labels keep their layout
            // defaults.
            PJ_ProductPo data = intent.getParcelableExtra(PARAM_PRODUCT);
            mProductPo = data;
            if (data != null) {
                mNameTv.setText(mProductPo.getProductName());
                mDurationTv.setText("兑换期限: " + mProductPo.getDuration());
                mTransPriceTv.setText(MyMoneyUtil.getCurrency(mProductPo.getTransAmt()));
                mPlanPriceTv.setText(MyMoneyUtil.getCurrency(mProductPo.getPlanAmt()));
                mFinalAmtTv.setText(MyMoneyUtil.getCurrency(mProductPo.getTransAmt()));
                // With mCount at 1, the payable amount starts equal to the unit transaction
                // amount, so the final-amount label and mPayAmt agree.
                mPayAmt = mProductPo.getTransAmt();
            }
        }
        // Sixty-second countdown with one-second ticks; each tick greys out and disables the
        // send-code label and shows the remaining whole seconds, and onFinish restores the blue,
        // clickable label.
        mTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mSendCodeTv.setTextColor(getResources().getColor(R.color.bg_999999));
                mSendCodeTv.setEnabled(false);
                mSendCodeTv.setText("重新获取" + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                if (mTimer != null) {
                    mTimer.cancel();
                }
                mSendCodeTv.setTextColor(getResources().getColor(R.color.bg_0072FF));
                mSendCodeTv.setEnabled(true);
                mSendCodeTv.setText("获取验证码");
            }
        };

        // Called during initParam, so the exchange-tip dialog is shown each time the activity is
        // created.
        initTipDialog();


        // One presenter serves both the order-creation and the send-message views, so its
        // createOrder and sendMsgResult results both land in this activity.
        mPresenter = PJ_Contract.getPresenter().setSubmitOrderView(this).setMsgView(this);
        mOrderPresenter = new OrderPresenter(this);

    }

    private void initTipDialog() {
        // The dialog is built once and reused; later calls only show it again and rewire its
        // button and timer.
        if (mTipDialog == null) {
            View dialogView = LayoutInflater.from(myActivity).inflate(R.layout.dialog_pj_exchange_tip, null, false);
            mTipDialog = DialogPlus.newDialog(this)
                    .setContentHolder(new ViewHolder(dialogView))
                    .setContentBackgroundResource(R.color.transparent)
                    .setGravity(Gravity.CENTER)
                    .setMargin(Util.dp2Px(this, 50), 0, Util.dp2Px(this, 50), 0)
                    .setCancelable(false)
                    .create();
        }

        mTipDialog.show();
        // Views are looked up after show, so the content holder is already attached when its
        // button and tip text are found.
        final Button confirmBtn = (Button) mTipDialog.findViewById(R.id.btn_confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTipDialog.dismiss();
            }
        });

        TextView tvSecondTip = (TextView) mTipDialog.findViewById(R.id.tv_second_tip);
        SpannableString tipSpannableString = new SpannableString("出行当日，兑换航班（示例商城网或示例商城APP进行兑换）");
        // The tip string is 28 characters long: characters 0 to 3 are coloured red and characters
        // 4 to 27 use bg_0072FF.
        tipSpannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tipSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bg_0072FF)), 4, 28, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvSecondTip.setText(tipSpannableString);

        mTipTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                confirmBtn.setEnabled(false);
                // Adding one rounds the seconds up, so a remaining time of 4,900 ms reads as 5s
                // rather than 4s, and the label never shows 0s before onFinish re-enables the
                // button.
                confirmBtn.setText("确定 (" + (millisUntilFinished / 1000 + 1) + "s)");
            }

            @Override
            public void onFinish() {
                if (mTipTimer != null) {
                    mTipTimer.cancel();
                }
                confirmBtn.setEnabled(true);
                confirmBtn.setText("确定");
            }
        };
        mTipTimer.start();
    }

    /**
     * Listens for the SMS_RECEIVED broadcast and writes whatever text the SMSReceiver callback
     * delivers straight into the verify-code field.
     */
    private void registSmsReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        mSmsReceiver = new SMSReceiver(new SMSReceiver.MsgCallback() {
            @Override
            public void receive(String msg) {
                mVerifyCodeEt.setText(msg);
            }
        });
        registerReceiver(mSmsReceiver, filter);
    }

    private void initAction() {
        mBuyTipCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ties the pay button's enabled state to the checkbox, so unchecking it disables
                // payment again.
                mPayBtn.setEnabled(isChecked);
            }
        });
    }

    /**
     * Single ButterKnife click entry point; each bound id is routed to its own handler.
     */
    @OnClick({R.id.iv_contacts, R.id.tv_count, R.id.btn_minus, R.id.btn_add, R.id.tv_send_code, R.id.tv_read_tip, R.id.tv_check, R.id.btn_pay})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_contacts:
                onContactClick();
                break;
            case R.id.btn_minus:
                onMinusClick();
                break;
            case R.id.btn_add:
                onAddClick();
                break;
            case R.id.tv_count:
                showNumDialog();
                break;
            case R.id.tv_send_code:
                onSendCodeClick();
                break;
            case R.id.tv_read_tip:
                // The buy-tip screen opens only when isClickable(800) returns true.
                if (!isClickable(800)) {
                    return;
                }
                PJ_BuyTipActivity.actionStart(this);
                break;
            case R.id.btn_pay:
                onPayClick();
                break;
            case R.id.tv_check:
                // Toggling the checkbox through this label fires the checked-change listener, so
                // the pay button follows it as well.
                mBuyTipCb.setChecked(!mBuyTipCb.isChecked());
                break;
        }
    }

    private void onPayClick() {
        if (!isClickable(800)) {
            return;
        }

        // The checks run in order: blank phone, then blank code, then login. The phone format is
        // not re-checked here, unlike in onSendCodeClick.
        String phoneNum = mPhoneNumEt.getText().toString().trim();
        if (StringUtil.isBlank(phoneNum)) {
            ToastUtil.showToast(this, "请输入手机号");
            return;
        }
        String verifyCode = mVerifyCodeEt.getText().toString().trim();
        if (StringUtil.isBlank(verifyCode)) {
            ToastUtil.showToast(this, "请输入验证码");
            return;
        }
        if (getCurrentUser() != null) {
            // The count is sent as a decimal string, so quantity 3 is sent as "3".
            mPresenter.createOrder(phoneNum, verifyCode, mProductPo.getProductCode(), mCount + "");
        } else {
            showLoginDialog(this);
        }
    }

    private void onSendCodeClick() {
        if (!isClickable(800)) {
            return;
        }
        // Login is checked before the phone number, so a logged-out user gets the login dialog
        // even when the field is empty.
        if (getCurrentUser() == null) {
            showLoginDialog(this);
            return;
        }
        String phoneNum = mPhoneNumEt.getText().toString().trim();
        if (StringUtil.isNotBlank(phoneNum)) {
            if (!RegexPattern.isPhone(phoneNum)) {
                showAlertDialog("请输入正确的手机号码");
                return;
            }
            // Only a non-blank number that passes isPhone reaches the presenter; the countdown
            // starts later, from sendMsgResult.
            mPresenter.sendMsg(phoneNum);
        } else {
            showAlertDialog("请先输入手机号码");
        }
    }

    private void onContactClick() {
        if (!isClickable(800)) {
            return;
        }
        // The contact picker opens only when checkReadContactsPermission returns true.
        if (checkReadContactsPermission()) {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI);
            // Request code 0 is used, but onActivityResult does not check it and treats any result
            // with data as a picked contact.
            startActivityForResult(intent, 0);
        }
    }


    private void onAddClick() {
        // Five is the upper bound: at count 5 a press only shows the limit toast, and count and
        // price stay as they are.
        if (mCount < 5) {
            mCount++;
            mCountTv.setText("" + mCount);
            // Recomputes the total from the unit transaction amount and the new count through
            // BigDecimalUtil.mul, passing 2 as the last argument, and shows it as currency.
            mPayAmt = BigDecimalUtil.mul(mProductPo.getTransAmt(), mCount + "", 2);
            mFinalAmtTv.setText(MyMoneyUtil.getCurrency(mPayAmt));
        } else {
            ToastUtil.showToast(myActivity, "已经超出最大数量");
        }
        // The colour updates run on both branches: minus uses bg_E8E8E8 only at count 1, and add
        // uses it only at count 5.
        mMinusBtn.setTextColor(getResources().getColor(mCount != 1 ? R.color.bg_FF999999 : R.color.bg_E8E8E8));
        mAddBtn.setTextColor(getResources().getColor(mCount == 5 ? R.color.bg_E8E8E8 : R.color.bg_FF999999));
    }


    private void onMinusClick() {


        // One is the lower bound; at count 1 a press only shows the toast.
        if (mCount > 1) {
            mCount--;
            mCountTv.setText("" + mCount);
            mPayAmt = BigDecimalUtil.mul(mProductPo.getTransAmt(), mCount + "", 2);
            mFinalAmtTv.setText(MyMoneyUtil.getCurrency(mPayAmt));
        } else {
            ToastUtil.showToast(myActivity, "商品个数不能小于1");
        }
        mMinusBtn.setTextColor(getResources().getColor(mCount != 1 ? R.color.bg_FF999999 : R.color.bg_E8E8E8));
        mAddBtn.setTextColor(getResources().getColor(mCount == 5 ? R.color.bg_E8E8E8 : R.color.bg_FF999999));
    }


    private void showNumDialog() {
        if (!isClickable(800)) {
            return;
        }
        // The dialog edits a local copy of the count; mCount and the price change only when the
        // positive button accepts a value.
        View view = LayoutInflater.from(myActivity).inflate(R.layout.item_shop_cart_num_dialog, null);
        View addBtn = view.findViewById(R.id.item_shop_cart_num_add_btn);
        View minusBtn = view.findViewById(R.id.item_shop_cart_num_minus_btn);
        final MyEditText editText = (MyEditText) view.findViewById(R.id.item_shop_cart_num_et);
        editText.setText(mCount + "");
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String numStr = editText.getText().toString();
                    // Empty or non-numeric text makes valueOf throw; the exception is caught and
                    // printed, and the field stays unchanged.
                    long i = Long.valueOf(numStr);
                    i++;
                    // Incrementing past 5 leaves the text as it was and shows the limit toast,
                    // provided isClickable() returns true.
                    if (i <= 5) {
                        editText.setText("" + i);
                    } else {
                        if (!isClickable()) {
                            return;
                        }
                        ToastUtil.showToast(myActivity, "已经超出最大数量");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        minusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String numStr = editText.getText().toString();
                    // Decrementing below 1 leaves the text unchanged; for example, "1" becomes 0,
                    // fails the check, and shows the minimum toast instead.
                    int i = Integer.valueOf(numStr);
                    i--;
                    if (i >= 1) {
                        editText.setText("" + i);
                    } else {
                        if (!isClickable()) {
                            return;
                        }
                        ToastUtil.showToast(myActivity, "商品个数不能小于1");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        final MaterialDialog dialog = new MaterialDialog(myActivity);
        dialog.setTitle("修改购买数量")
                .setContentView(view)
                .setPositiveButton("确定",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!isClickable()) {
                                    return;
                                }
                                try {
                                    Util.print("点击确定" + editText.getText());
                                    String numStr = editText.getText().toString();
                                    if (StringUtil.isNotBlank(numStr)) {
                                        int i = Integer.valueOf(numStr);
                                        // Only 1 to 5 is accepted, so typed text such as "7" shows
                                        // the out-of-range toast and keeps the dialog open.
                                        if (i >= 1 && i <= 5) {
                                            mCount = i;
                                            mCountTv.setText("" + mCount);
                                            mPayAmt = BigDecimalUtil.mul(mProductPo.getTransAmt(), mCount + "", 2);
                                            mFinalAmtTv.setText(MyMoneyUtil.getCurrency(mPayAmt));
                                            // The dialog is dismissed only after a valid count has
                                            // been applied to mCount, the count label and the
                                            // price.
                                            dialog.dismiss();
                                            mMinusBtn.setTextColor(getResources().getColor(mCount != 1 ? R.color.bg_FF999999 : R.color.bg_E8E8E8));
                                            mAddBtn.setTextColor(getResources().getColor(mCount == 5 ? R.color.bg_E8E8E8 : R.color.bg_FF999999));
                                        } else {
                                            ToastUtil
                                                    .showToast(myActivity, "商品数量超出范围");
                                        }
                                    } else {
                                        ToastUtil.showToast(myActivity, "请确定商品数量");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                .setNegativeButton("取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to unionpayResult first, before any contact handling.
        this.unionpayResult(requestCode, resultCode, data);
        // Any result that carries data is treated as a contact pick, whatever its request code.
        if (data != null) {
            try {
                // 得到数据提供者的内容解析者
                ContentResolver resolver = myActivity.getContentResolver();

                // 获得选中联系人的Uri
                Uri uri = data.getData();

                // 使用提供者的内容解析者对Url对应的数据表进行查询
                Cursor cursor = myActivity.managedQuery(uri, null, null, null, null);

                // An empty cursor or a missing column throws here or below, and the catch block
                // only prints the error, so the field keeps its text.
                cursor.moveToFirst();

                String contactId = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.Contacts._ID));
                String phoneNumber = "";
                Cursor phone = resolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                + " = " + contactId, null, null);

                // Every phone row of the contact is read, and each overwrites the last, so a
                // contact with several numbers yields the last one returned.
                while (phone.moveToNext()) {

                    phoneNumber = phone
                            .getString(phone
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));


                }
                // Spaces and dashes are removed from the stored number, so "138-0000-0000" is
                // written to the field as "13800000000".
                phoneNumber = phoneNumber.replace(" ", "").replace("-", "");
                // 去除IP拨号前缀或+86国家码
                if (phoneNumber.startsWith("11808") || phoneNumber.startsWith("17951") || phoneNumber.startsWith("17911")) {
                    // The listed prefixes are five characters long, so cutting five leaves the
                    // rest of the number.
                    phoneNumber = phoneNumber.substring(5);
                } else if (phoneNumber.startsWith("+86")) {
                    phoneNumber = phoneNumber.substring(3);
                }
                // Validation runs after the prefix stripping, so a number carrying "+86" or a
                // five-digit dialing prefix is checked without it.
                if (!showPhoneNumber(phoneNumber)) {
                    return;
                }
                // The cursor is placed at the end of the inserted number so further typing appends
                // to it.
                mPhoneNumEt.setText(phoneNumber);
                mPhoneNumEt.setSelection(phoneNumber.length());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false after showing an alert for a blank number or one that fails isPhone once
     * dashes are removed, and returns true otherwise.
     */
    private boolean showPhoneNumber(String phoneNumber) {
        if (StringUtil.isBlank(phoneNumber)) {
            // 判断号码是否为空
            showAlertDialog("手机号不能为空");
            return false;
        } else if (!RegexPattern.isPhone(phoneNumber.replace("-", ""))) {
            // 检查是否是合法的手机号
            showAlertDialog("请输入正确的手机号");
            return false;
        }
        return true;
    }

    @Override
    public void createOrder(String orderId) {
        // A blank id from the presenter is reported as a submit failure and payment is not
        // started.
        if (StringUtil.isNotBlank(orderId)) {
            mOrderId = orderId;
            goPay();
        } else {
            ToastUtil.showToast(this, "订单提交失败");
        }
    }

    private void goPay() {
        if (getCurrentUser() != null) {
            showProgressDialog();
            // The amount without a currency sign is stored under sp_paycashier_show_money before
            // pay is called, so it is in place for the cashier step.
            SpUtil.getInstance().put("sp_paycashier_show_money", MyMoneyUtil.getCurrencyNoSign(mPayAmt));
            // Starts payment with the order source and the stored order id; the progress dialog
            // shown just before covers this call.
            mOrderPresenter.pay(PayService.PAY_SOURCE_ORDER, mOrderId);
            flag = true;
        } else {
            showLoginDialog(this);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one, and passes whatever mOrderId holds at
        // that moment.
        PayService.payresult(this, mOrderId);

    }


    @Override
    public void sucResult() {
        // Opens the result screen marked as a success, with the order id, the paid amount and the
        // PJ_GOOD_BUY type.
        PayResultActivity.actionStart(this, true, mOrderId, mPayAmt, PayResultActivity.PJ_GOOD_BUY);
    }

    @Override
    public void failResult() {
        PayResultActivity.actionStart(this, false, mOrderId, mPayAmt, PayResultActivity.PJ_GOOD_BUY);
    }

    @Override
    public void sendMsgResult() {
        // The send-code countdown starts only after the presenter confirms the message, and
        // repeated sends restart it from sixty seconds.
        mTimer.start();
    }
}
