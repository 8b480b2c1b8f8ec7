/*
 * Shows a confirmation screen for exchanging a coupon for boat tickets. It reads a PJ_DoExchangePo
 * from the launching intent, fills in the trip details, builds one passenger entry row per ticket,
 * and prefills the mobile field from the intent or the logged-in user. The user asks for an SMS
 * code through the shared presenter, whose sendMsgResult callback starts a 60-second countdown on
 * the send button. On exchange, the inputs are checked in order and each passenger row is
 * validated into the passagers list. That list goes to the presenter as JSON after a confirmation
 * dialog, and exchangeSucc then opens the order detail and closes this screen.
 */
package com.brivivan.sandlife.activity.view.activity.pj;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.PJ_Contract;
import com.brivivan.sandlife.activity.model.po.PJOrderPo;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.model.po.pj.PJ_DoExchangePo;
import com.brivivan.sandlife.activity.model.po.pj.PJ_ExchangePassagerPo;
import com.brivivan.sandlife.activity.model.po.pj.PJ_PortPo;
import com.brivivan.sandlife.activity.receiver.SMSReceiver;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.RegexPattern;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.ToastUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.pj.PJ_ExchangeDetailFragment;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

public class PJ_DoExchangeActivity extends BaseActivity implements PJ_Contract.SendMsgView,
        PJ_Contract.DoExchangeView {
    /**
     * Aliases for the clickable view ids; onViewClicked switches on them, so each must stay a
     * final field set from a constant R.id value.
     */
    private final int ID_SEND_CODE = R.id.tv_send_code;
    private final int ID_CONTRACT = R.id.iv_contacts;
    private final int ID_GUIDE = R.id.rl_use_guide;
    private final int ID_EXCHANGE = R.id.btn_exchange;

    @BindView(R.id.tv_ticket_count)
    TextView mTicketCountTv;
    @BindView(R.id.tv_begin_time)
    TextView mBeginTimeTv;
    @BindView(R.id.tv_start_wharf)
    TextView mStartWharfTv;
    @BindView(R.id.tv_boat_name)
    TextView mBoatNameTv;
    @BindView(R.id.tv_flight_name)
    TextView mFlightNameTv;
    @BindView(R.id.tv_boat_no)
    TextView mBoatNoTv;
    @BindView(R.id.et_mobile)
    EditText mMobileEt;
    @BindView(R.id.et_verify_code)
    EditText mVerifyCodeEt;
    @BindView(R.id.tv_send_code)
    TextView mSendCodeTv;
    @BindView(R.id.ll_passager)
    LinearLayout ll_passager;

    /**
     * Trip data passed in by actionStart under PARAM_EXCHANGE; when the extra is missing it stays
     * null and initParam leaves the detail views and passenger rows empty.
     */
    private PJ_DoExchangePo mExchangePo;

    /**
     * Built while the activity is constructed, registering this activity as both the exchange view
     * and the SMS view, so the presenter's results come back to exchangeSucc and sendMsgResult.
     */
    private final PJ_Contract.Presenter mPresenter =
            PJ_Contract.getPresenter().setDoExchangeView(this).setMsgView(this);
    private CountDownTimer mTimer;
    /**
     * Extra key shared by actionStart, which writes the parcel, and initParam, which reads it
     * back.
     */
    private static final String PARAM_EXCHANGE = "exchange";
    private SMSReceiver mSmsReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_exchange_ticket);
        ButterKnife.bind(this);

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the mobile field is filled once a current user exists;
        // showUserPhoneNum never overwrites a number that is already typed, picked or passed in.
        showUserPhoneNum();
    }

    private void init() {
        initView();
        initParam();
    }

    private void initView() {
        Toolbar toolbar = getToolbar(this);
        toolbar.setCenterTextBold("确认订单");
        toolbar.getView().setBackgroundColor(getResources().getColor(R.color.bg_F9F9F9));
        toolbar.hideLine();
    }

    private void initParam() {
        Intent intent = getIntent();
        if (intent != null) {
            mExchangePo = intent.getParcelableExtra(PARAM_EXCHANGE);
            if (mExchangePo != null) {
                mTicketCountTv.setText(mExchangePo.getNum());
                mBeginTimeTv.setText(mExchangePo.getSailBeginTime());
                mStartWharfTv.setText(mExchangePo.getStartWhart());
                mBoatNameTv.setText(mExchangePo.getBoatName());
                mFlightNameTv.setText(mExchangePo.getFlightRouteName());
                mBoatNoTv.setText(mExchangePo.getFlightId());
                mMobileEt.setText(mExchangePo.getMobile());

                // Rows are built after the text fields because their count comes from the same
                // parcel's getNum.
                initPasssagerInfo();
            }
        }
        // Total of 60000 ms with 1000 ms ticks; each tick keeps the button disabled and shows
        // whole seconds by integer division, e.g. 45999 ms left shows 45s. onFinish re-enables the
        // button and restores its label.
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
    }

    /**
     * Listens for incoming SMS broadcasts and writes whatever code the SMSReceiver callback
     * delivers into the verification field.
     */
    private void registSmsReceiver() {
        IntentFilter intentFilter =
                new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        mSmsReceiver = new SMSReceiver(new SMSReceiver.MsgCallback() {
            @Override
            public void receive(String code) {
                mVerifyCodeEt.setText(code);
            }
        });
        registerReceiver(mSmsReceiver, intentFilter);
    }

    /**
     * Uses the logged-in user's mobile only when the field is blank and the number passes
     * RegexPattern.isPhone; the cursor is placed after the last digit.
     */
    private void showUserPhoneNum() {
        if (StringUtil.isNotBlank(mMobileEt.getText().toString().trim())) {
            return;
        }
        UserLoginResultPo currentUser = getCurrentUser();
        if (currentUser != null) {
            String mobile = currentUser.getMobile();
            if (StringUtil.isNotBlank(mobile)) {
                if (RegexPattern.isPhone(mobile)) {
                    mMobileEt.setText(mobile);
                    mMobileEt.setSelection(mobile.length());
                }
            }
        }
    }

    @OnClick({R.id.iv_contacts, R.id.rl_use_guide, R.id.tv_send_code, R.id.btn_exchange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case ID_EXCHANGE:
                onExchangeClick();
                break;
            case ID_CONTRACT:
                onContactClick();
                break;
            case ID_GUIDE:
                PJ_ExchangeRuleActivity.actionStart(PJ_DoExchangeActivity.this);
                break;
            case ID_SEND_CODE:
                onSendCodeClick();
                break;
            default:
                break;
        }
    }

    private void onExchangeClick() {
        // Ignores the click unless BaseActivity.isClickable(800) allows it. After that, each check
        // stops at its first failure with a toast or dialog: login, coupon code, flight id, phone,
        // verify code, then the passenger rows.
        if (!BaseActivity.isClickable(800)) {
            return;
        }
        if (getCurrentUser() == null) {
            showLoginDialog(this);
            return;
        }
        final String couponCode = mExchangePo.getCouponCode();
        if (StringUtil.isBlank(couponCode)) {
            ToastUtil.showToast(PJ_DoExchangeActivity.this,
                    "兑换码获取失败");
            return;
        }
        final String flightId = mExchangePo.getFlightId();
        if (StringUtil.isBlank(flightId)) {
            ToastUtil.showToast(PJ_DoExchangeActivity.this,
                    "航线获取失败");
            return;
        }
        final String phone = mMobileEt.getText().toString().trim();
        if (StringUtil.isBlank(phone)) {
            ToastUtil.showToast(PJ_DoExchangeActivity.this,
                    "请输入手机号");
            return;
        }
        final String verifyCode = mVerifyCodeEt.getText().toString().trim();
        if (StringUtil.isBlank(verifyCode)) {
            ToastUtil.showToast(PJ_DoExchangeActivity.this,
                    "请输入验证码");
            return;
        }
        // checkPassager also rebuilds passagers, so it must run before the list is serialized
        // below; on failure one shared message dialog is shown.
        if (!checkPassager()) {
            showMessagDialog();
            return;
        }
        Gson gson = GsonUtil.create();
        final String passengers = gson.toJson(passagers);
        BaseActivity.showAlertDialog("是否兑换此航班？兑换完成后，不可改签不可退票",
                "是", "否",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseActivity.dismissAlertDialog();
                        // Runs only after the user confirms; the values captured above are sent as
                        // they were when exchange was tapped, not as the fields read now.
                        mPresenter.exchange(couponCode, phone, verifyCode, flightId, passengers);

                    }
                });
    }

    private void onContactClick() {
        if (!BaseActivity.isClickable(800)) {
            return;
        }
        if (checkReadContactsPermission()) {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            // Request code 10 is the value onActivityResult matches to handle the contact pick.
            startActivityForResult(intent, 10);
        }
    }

    /**
     * Debounced like the other buttons. The code is requested only for a logged-in user and a
     * non-blank number that passes RegexPattern.isPhone; sendMsgResult starts the countdown later.
     */
    private void onSendCodeClick() {
        if (!BaseActivity.isClickable(800)) {
            return;
        }
        if (getCurrentUser() == null) {
            showLoginDialog(this);
            return;
        }
        String phone = mMobileEt.getText().toString().trim();
        if (StringUtil.isNotBlank(phone)) {
            if (RegexPattern.isPhone(phone)) {
                mPresenter.sendMsg(phone);
            } else {
                showAlertDialog("请输入正确的手机号码");
            }

        } else {
            showAlertDialog("请先输入手机号码");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 10) && (data != null)) {
            try {
                // A null result means getSecNumber already showed a dialog for an empty or invalid
                // number. Exceptions from the contact queries are printed and leave the field
                // unchanged.
                String phoneNumber = getSecNumber(data);
                if (phoneNumber == null) {
                    return;
                }
                mMobileEt.setText(phoneNumber);
                mMobileEt.setSelection(phoneNumber.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the picked contact's _ID, then queries every phone row for that contact. The loop
     * keeps only the last row's data1 value, so with several numbers the last one wins, and with
     * none the result stays empty and is rejected below.
     */
    private String getSecNumber(Intent data) {
        String number = "";
        String phoneNumber = "";
        ContentResolver cr = myActivity.getContentResolver();
        Uri uri = data.getData();
        Cursor cursor = myActivity.managedQuery(uri, null, null, null, null);
        cursor.moveToFirst();
        String id = cursor.getString(cursor
                .getColumnIndex(ContactsContract.Contacts._ID));
        Cursor cursor1 = cr.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                new String[]{id}, null);

        while (cursor1.moveToNext()) {
            number = cursor1.getString(cursor1.getColumnIndex("data1"));
        }
        // Spaces and hyphens are removed before prefix checks, e.g. "+86 138-0000-0000" becomes
        // "+8613800000000" and then "13800000000" after the +86 branch.
        number = number.replace(" ", "");
        phoneNumber = number.replace("-", "");
        // A leading 11808, 17951 or 17911 is cut as five characters; otherwise a +86 country
        // prefix is cut as three, never both.
        if (phoneNumber.startsWith("11808")
                || phoneNumber.startsWith("17951")
                || phoneNumber.startsWith("17911"))
            phoneNumber = phoneNumber.substring(5);
        else if (phoneNumber.startsWith("+86")) {
            phoneNumber = phoneNumber.substring(3);
        }
        if (showPhoneNumber(phoneNumber)) {
            return phoneNumber;
        }
        return null;
    }

    /**
     * 判断号码
     *
     * @param phone
     * @return true 手机号合法
     */
    private boolean showPhoneNumber(String phone) {
        // Shows its own alert as a side effect, so callers only need to act on the boolean.
        if (StringUtil.isBlank(phone)) {
            showAlertDialog("手机号不能为空");
            return false;
        } else if (!RegexPattern.isPhone(phone.replace("-", ""))) {
            showAlertDialog("请输入正确的手机号");
            return false;
        }
        return true;
    }

    @Override
    public void sendMsgResult() {
        // The countdown starts only when the presenter reports the send, not when the button is
        // tapped.
        mTimer.start();
    }

    @Override
    public void exchangeSucc(final String orderId) {
        showTipDialog("兑换成功，请提前20分钟至现场取票", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAlertDialog();
                PJ_ExchangeDetailFragment.actionStart(orderId, true);
                finish();
            }
        });
    }

    /**
     * Static launcher that uses BaseActivity.myActivity as the context. It returns without
     * starting anything when port is null or beginTime is blank; orderPo is passed to generate
     * unchecked.
     */
    public static void actionStart(PJ_PortPo port, PJOrderPo orderPo, String beginTime) {
        if (port == null || StringUtil.isBlank(beginTime)) {
            return;
        }
        PJ_DoExchangePo exchangePo = PJ_DoExchangePo.generate(port, orderPo, beginTime);
        Intent intent = new Intent(myActivity, PJ_DoExchangeActivity.class);
        intent.putExtra(PARAM_EXCHANGE, exchangePo);
        myActivity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Holds the passengers from the latest checkPassager run; it is cleared at the start of each
     * run and may be partly filled after a failed one.
     */
    private final List<PJ_ExchangePassagerPo> passagers = new ArrayList<>();
    private DialogPlus dialogPlus;
    /**
     * Set from getNum in initPasssagerInfo and stays 0 if parsing fails, in which case
     * checkPassager loops over nothing and returns true.
     */
    private int passagerCount;
    private MaterialDialog messageDialog;

    // 按票数生成乘客信息填写项
    private void initPasssagerInfo() {
        // A non-numeric ticket count throws here and is only printed; rows added before an
        // exception stay in ll_passager.
        try {
            passagerCount = Integer.parseInt(mExchangePo.getNum());
            for (int i = 0; i < passagerCount; i++) {
                View passagerLayout = LayoutInflater.from(myActivity).inflate(R.layout.include_exchange_passager, null, false);
                // Only the first row hides its view_passager_name view; every later row keeps it.
                if (i == 0) {
                    passagerLayout.findViewById(R.id.view_passager_name).setVisibility(View.GONE);
                }

                TextView tv_passager_name = (TextView) passagerLayout.findViewById(R.id.tv_passager_name);
                // A single ticket gets an unnumbered label; otherwise labels count from 1, e.g.
                // three tickets give 姓名1, 姓名2 and 姓名3.
                if (passagerCount == 1) {
                    tv_passager_name.setText("姓名");
                } else {
                    tv_passager_name.setText("姓名" + (i + 1));
                }
                final TextView tv_passager_type = (TextView) passagerLayout.findViewById(R.id.tv_passager_type);
                final EditText et_passager_no = (EditText) passagerLayout.findViewById(R.id.et_passager_no);
                // Each row's listener captures that row's own type and number views, so a choice
                // in the picker changes only this row, and focus then moves to its number field.
                passagerLayout.findViewById(R.id.ll_passager_type).setOnClickListener(v -> {
                    showPassagerType(tv_passager_type);
                    et_passager_no.requestFocus();
                });

                ll_passager.addView(passagerLayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new bottom dialog is built on every call and stored in dialogPlus so the click lambda can
     * dismiss it. The three type options write their label into tv, and close only dismisses.
     */
    private void showPassagerType(final TextView tv) {
        View include = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.dialog_pj_exchange_type, null, false);
        dialogPlus = DialogPlus.newDialog(PJ_DoExchangeActivity.this)
                .setContentHolder(new ViewHolder(include))
                .setContentBackgroundResource(R.color.transparent)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setOnClickListener((d, v) -> {

                    switch (v.getId()) {
                        case R.id.dialog_type_id:
                            tv.setText("身份证");
                            dialogPlus.dismiss();
                            break;
                        case R.id.dialog_type_passport:
                            tv.setText("护照");
                            dialogPlus.dismiss();
                            break;
                        case R.id.dialog_type_hk:
                            tv.setText("港澳台身份证");
                            dialogPlus.dismiss();
                            break;
                        case R.id.dialog_type_close:

                            dialogPlus.dismiss();
                            break;
                        default:
                            break;
                    }
                })
                .create();
        dialogPlus.show();
    }

    /**
     * Walks the first passagerCount children of ll_passager and relies on child i being passenger
     * row i. A row needs a non-blank name that passes isName and a non-blank document number; the
     * first bad row returns false.
     */
    private boolean checkPassager() {
        passagers.clear();
        for (int i = 0; i < passagerCount; i++) {
            View passagerView = ll_passager.getChildAt(i);
            TextView tv_passager_name = (TextView) passagerView.findViewById(R.id.et_passager_name);
            String passager_name = tv_passager_name.getText().toString();

            if (StringUtil.isBlank(passager_name)) //姓名填写，必填
            {
                return false;
            } else if (!RegexPattern.isName(passager_name)) {
                //请填写真实姓名
                return false;
            }

            TextView tv_passager_type = (TextView) passagerView.findViewById(R.id.tv_passager_type);
            String passager_type = tv_passager_type.getText().toString();

            TextView tv_passager_no = (TextView) passagerView.findViewById(R.id.et_passager_no);
            String passager_no = tv_passager_no.getText().toString();
            if (StringUtil.isBlank(passager_no)) //证件号填写，必填
            {
                return false;
            } else {
                // These labels must match the texts showPassagerType writes. A type text matching
                // none of them gets no format check on its number.
                if ("身份证".equals(passager_type)) {
                    if (!RegexPattern.isIdCardNo(passager_no)) {
                        return false;
                    }
                } else if ("港澳台身份证".equals(passager_type)) {
                    if (!RegexPattern.isHKMacaoOrTW(passager_no)) {
                        return false;
                    }
                } else if ("护照".equals(passager_type)) {
                    if (!RegexPattern.isPASSPORT(passager_no)) {
                        return false;
                    }
                }
            }

            PJ_ExchangePassagerPo passager = new PJ_ExchangePassagerPo(passager_name, passager_type, passager_no);
            passagers.add(passager);
        }
        return true;
    }

    private void showMessagDialog() {
        // Built once on first use and reused for every later validation failure.
        if (messageDialog == null) {
            messageDialog = new MaterialDialog(myActivity);
            messageDialog.setTitle("提示")
                    .setMessage("信息填写有误，请重新填写")
                    .setPositiveButton("确定", v -> messageDialog.dismiss());
        }
        messageDialog.show();
    }

}
