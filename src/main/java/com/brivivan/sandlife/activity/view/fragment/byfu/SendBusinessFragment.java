/*
 * Shows a form that sends consumption vouchers to a business account, and reports the outcome
 * through the Byf_Contract view callbacks. The user enters a merchant number and taps the
 * underlined check label; the presenter answers through setVerifyInfo, which shows the business
 * name, builds an optional message template and enables the send button. Any edit of the number
 * clears that result and disables sending again. Sending checks the inputs, opens a cached
 * confirmation dialog, and its confirm button calls the presenter's bind. bindSucc or bindError
 * then closes the dialog. The voucher ids, face amount and count come only from the arguments set
 * by newInstance.
 */
package com.brivivan.sandlife.activity.view.fragment.byfu;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.Byf_Contract;
import com.brivivan.sandlife.activity.model.po.byf.ByfVerifyInfo;
import com.brivivan.sandlife.activity.presenter.Byf_Presenter;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.RegexPattern;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.ToastUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.baoyifu.BindSendSuccActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.SimpleTextWatcher;

public class SendBusinessFragment extends BaseFragment implements Byf_Contract.ByfBindView {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    private static final String PARAM_COUPON_COUNT = "count";
    private static final String PARAM_FACE_AMT = "face_amt";
    private static final String PARAM_ITEM_ID = "item_id";
    @BindView(R.id.et_mer_no)
    EditText mMerNoEt;
    @BindView(R.id.tv_business_name)
    TextView mBusinessNameTv;
    @BindView(R.id.cb_choose_msg)
    CheckBox mChooseMsgCb;
    @BindView(R.id.et_phone_num)
    EditText mPhoneNumEt;
    @BindView(R.id.tv_msg_template)
    TextView mMsgTemplateTv;
    @BindView(R.id.et_msg)
    EditText mMsgEt;
    @BindView(R.id.tv_msg_count)
    TextView mMsgCountTv;
    @BindView(R.id.rl_msg)
    RelativeLayout mMsgRl;
    @BindView(R.id.btn_send)
    Button mSendBtn;
    @BindView(R.id.tv_mer_no)
    TextView tv_merNo;
    @BindView(R.id.ll_business_name)
    LinearLayout mBusinessNameLl;
    private final int ID_MER = R.id.tv_mer_no;
    private final int ID_SEND = R.id.btn_send;
    private final int ID_CHOOSE = R.id.tv_choose_msg;
    private String mItemIds;
    private String mFaceAmt;
    private String mCouponCount;
    /**
     * Built on the first send and reused; showConfirmDialog refreshes its text on each show.
     */
    private DialogPlus mConfirmDialog;
    /**
     * Business name from the last successful check, passed to the presenter's bind.
     */
    private String mMerName;
    /** The merchant number sent for checking; null once the field is edited. */
    private String mCheckMerNo;
    private Byf_Presenter mPresenter;
    private String mHideMerName;
    private Activity mActivity;
    private View mView;
    /**
     * Last value given to setUserVisibleHint; onResume only logs when it is false.
     */
    private boolean isVisible;

    /**
     * All three values are stored as strings. setVerifyInfo later parses faceAmt as a double and
     * couponCount as an int.
     */
    public static SendBusinessFragment newInstance(String itemIds, String faceAmt, String couponCount) {
        SendBusinessFragment fragment = new SendBusinessFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_ITEM_ID, itemIds);
        args.putString(PARAM_FACE_AMT, faceAmt);
        args.putString(PARAM_COUPON_COUNT, couponCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mItemIds = arguments.getString(PARAM_ITEM_ID);
            mFaceAmt = arguments.getString(PARAM_FACE_AMT);
            mCouponCount = arguments.getString(PARAM_COUPON_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated, bound and initialised only once per fragment instance. Later calls
        // return the same view, so init and its listeners are not added twice.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_byf_send_business, container, false);
            ButterKnife.bind(this, mView);
            init();
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isVisible) {
            Util.print("SendBusinessFragment isVisible false ");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;
    }

    private void init() {
        // The presenter is registered with this fragment as its bind view, so getVerifyInfo and
        // bind results come back through setVerifyInfo, bindSucc and bindError.
        mPresenter = (Byf_Presenter) Byf_Contract.getPresenter().setBindView(this);
        mActivity = getActivity();
        initAction();

        TextPaint tp = tv_merNo.getPaint();
        tp.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tp.setAntiAlias(true);

        // Called with null so the check label starts unselected and not clickable until a merchant
        // number is typed.
        changeMerState(null);
    }

    private void initAction() {
        mMerNoEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String merNo = s != null ? s.toString() : "";
                // Any edit drops the pending check. A presenter answer for the old number is then
                // ignored, and the name, template and send button stay cleared until the user
                // checks again.
                mCheckMerNo = null;
                mBusinessNameLl.setVisibility(View.GONE);
                mBusinessNameTv.setText("");
                mMsgTemplateTv.setVisibility(View.GONE);
                mMsgTemplateTv.setText("");
                mSendBtn.setEnabled(false);
                changeMerState(merNo);
            }
        });

        mMsgEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the raw length, spaces included, whenever the text is not
                // blank. For example "ab c" gives "4/10", while text of only spaces gives "0/10".
                String countStr = "0/10";
                if (StringUtil.isNotBlank(s.toString())) {
                    int len = s.length();
                    countStr = len + "/10";
                }
                mMsgCountTv.setText(countStr);
            }
        });

        mChooseMsgCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // INVISIBLE, not GONE, so the message area keeps its space when the box is
                // unchecked.
                mMsgRl.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @OnClick({ID_MER, ID_CHOOSE, ID_SEND})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case ID_MER:
                String merNo = mMerNoEt.getText().toString();
                // Records the number being checked. setVerifyInfo only applies a result while this
                // stays non-null, that is, until the next edit clears it.
                mCheckMerNo = merNo;
                mPresenter.getVerifyInfo("bus", merNo);
                break;
            case ID_CHOOSE:
                // The label beside the checkbox toggles it, which fires the listener that shows or
                // hides the message area.
                mChooseMsgCb.setChecked(!mChooseMsgCb.isChecked());
                break;
            case ID_SEND:
                // Checks run in order and stop at the first failure: merchant number not blank,
                // then, only when a message is chosen, a phone number that is present and passes
                // RegexPattern.isPhone.
                String trim = mMerNoEt.getText().toString().trim();
                if (StringUtil.isBlank(trim)) {
                    ToastUtil.showToast(BaseActivity.myActivity, "请输入企业主账号");
                    return;
                }

                if (mChooseMsgCb.isChecked()) {
                    String phoneNum = mPhoneNumEt.getText().toString().trim();
                    if (StringUtil.isBlank(phoneNum)) {
                        ToastUtil.showToast(BaseActivity.myActivity, "请输入手机号");
                        return;
                    }
                    if (!RegexPattern.isPhone(phoneNum)) {
                        ToastUtil.showToast(BaseActivity.myActivity, "请输入正确的手机号码");
                        return;
                    }
                }
                showConfirmDialog();
                break;
        }
    }

    private void changeMerState(String merNo) {
        // Blank input, including null, turns the check label off; any other text turns it on.
        if (StringUtil.isBlank(merNo)) {
            tv_merNo.setSelected(false);
            tv_merNo.setClickable(false);
        } else {
            tv_merNo.setSelected(true);
            tv_merNo.setClickable(true);
        }
    }

    private void showConfirmDialog() {
        // The dialog is built once. Its click listener reads the form fields at click time, so it
        // always sends the current input and not the values from when it was built.
        if (mConfirmDialog == null) {
            View contentView = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.dialog_byf_business_confirm, null, false);
            mConfirmDialog = DialogPlus.newDialog(mActivity).setContentHolder(new ViewHolder(contentView))
                    .setContentBackgroundResource(R.color.transparent).setGravity(Gravity.CENTER)
                    .setMargin(Util.dp2Px(getContext(), 50.0F), 0, Util.dp2Px(getContext(), 50.0F), 0)
                    .setCancelable(false).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(DialogPlus dialog, View view) {
                            switch (view.getId()) {
                                case R.id.btn_confirm:
                                    String merNo = mMerNoEt.getText().toString().trim();
                                    // Message flag "1" when the checkbox is set, "0" otherwise;
                                    // remark and phone stay empty strings when no message is
                                    // chosen.
                                    String message = "0";
                                    String remark = "";
                                    String phoneNum = "";
                                    if (mChooseMsgCb.isChecked()) {
                                        message = "1";
                                        remark = mMsgEt.getText().toString().trim();
                                        phoneNum = mPhoneNumEt.getText().toString().trim();
                                    }
                                    // mMerName comes from the last successful check, which is the
                                    // only place the send button is enabled.
                                    mPresenter.bind(mItemIds, merNo, "bus", message,
                                            remark, phoneNum, mMerName, "");

                                    break;
                                case R.id.iv_close:
                                    mConfirmDialog.dismiss();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }).create();
        }
        // The views are looked up on each show because the cached dialog is reused with new form
        // values.
        TextView tv_amt = (TextView) mConfirmDialog.findViewById(R.id.tv_amt);
        TextView tv_count = (TextView) mConfirmDialog.findViewById(R.id.tv_count);
        TextView tv_merNo = (TextView) mConfirmDialog.findViewById(R.id.tv_mer_no);
        TextView tv_businessName = (TextView) mConfirmDialog.findViewById(R.id.tv_business_name);
        TextView tv_msgLabel = (TextView) mConfirmDialog.findViewById(R.id.tv_msg_label);
        TextView tv_phoneNum = (TextView) mConfirmDialog.findViewById(R.id.tv_phone_num);
        TextView tv_msg = (TextView) mConfirmDialog.findViewById(R.id.tv_msg);

        tv_amt.setText(mFaceAmt);
        tv_count.setText(mCouponCount);

        tv_merNo.setText(mMerNoEt.getText().toString().trim());
        tv_businessName.setText(mBusinessNameTv.getText().toString().trim());

        if (mChooseMsgCb.isChecked()) {
            tv_msgLabel.setVisibility(View.VISIBLE);
            tv_phoneNum.setVisibility(View.VISIBLE);
            tv_msg.setVisibility(View.VISIBLE);
            tv_phoneNum.setText("手机号:" + mPhoneNumEt.getText().toString().trim());
            String msgTemplate = "";
            // The template text is included only when setVerifyInfo made it visible. A non-blank
            // remark is then appended after ",备注: ", so a form with no template shows only that
            // suffix.
            if (mMsgTemplateTv.getVisibility() == View.VISIBLE) {
                String trim = mMsgTemplateTv.getText().toString().trim();
                if (StringUtil.isNotBlank(trim)) {
                    msgTemplate = msgTemplate + trim;
                }
            }
            String trim = mMsgEt.getText().toString().trim();
            if (StringUtil.isNotBlank(trim)) {
                msgTemplate += ",备注: " + trim;
            }
            tv_msg.setText(msgTemplate);
        } else {
            tv_msgLabel.setVisibility(View.GONE);
            tv_phoneNum.setVisibility(View.GONE);
            tv_msg.setVisibility(View.GONE);
        }
        mConfirmDialog.show();
    }

    @Override
    public void setVerifyInfo(ByfVerifyInfo verifyInfo) {
        // The result is dropped when the merchant number was edited after the check began.
        if (mCheckMerNo == null) {
            // The number was changed while it was being checked; a new check is needed.
            return;
        }
        // A null result or a blank registered name counts as an unknown account; the form stays as
        // it is and sending stays disabled.
        if (verifyInfo == null || StringUtil.isBlank(verifyInfo.getMerchRegName())) {
            ToastUtil.showToast(BaseActivity.myActivity, "查无此账号信息");
            return;
        }
        mMerName = verifyInfo.getMerchRegName();
        mBusinessNameTv.setText(mMerName);
        mBusinessNameLl.setVisibility(View.VISIBLE);
        // Sending becomes possible only here, after a name was found; editing the number disables
        // it again.
        mSendBtn.setEnabled(true);

        if (BaseActivity.getCurrentUser() != null) {
            try {
                mMsgTemplateTv.setVisibility(View.VISIBLE);
                // Total value is face amount times coupon count; for example "50" and "3" give
                // 150.0, written as "150.0" before MoneyUtil formats it. A null or non-numeric
                // argument throws, and the catch hides the template.
                String doubleStr = Double.parseDouble(mFaceAmt) * Integer.parseInt(mCouponCount) + "";
                doubleStr = MoneyUtil.getDecimalFormat(doubleStr);
                String content = "用户" + BaseActivity.getCurrentUser().getUname() + "为" + mMerName
                        + "转让" + doubleStr + "消费额度";
                mMsgTemplateTv.setText(content);
            } catch (Exception e) {
                mMsgTemplateTv.setVisibility(View.GONE);
            }
        } else {
            mMsgTemplateTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindSucc() {
        // Dialog is closed before the success screen starts and the host activity is finished.
        mConfirmDialog.dismiss();
        BindSendSuccActivity.actionStart();
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    @Override
    public void bindError() {
        // On failure only the dialog closes, so the form keeps its input for another try.
        mConfirmDialog.dismiss();
    }
}
