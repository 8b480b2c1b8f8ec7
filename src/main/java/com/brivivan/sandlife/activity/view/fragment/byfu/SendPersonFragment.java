/*
 * Transfers coupons to a person in two steps. First, onClick checks that the typed account is a
 * phone number and asks the presenter for its verify info. Then setVerifyInfo receives the
 * registered name, fills in the message template and shows a confirm dialog, and confirming calls
 * bind with the coupon ids, account, name and optional message. mAccount and mName carry the
 * checked account between these steps and are cleared whenever the account text changes, so a
 * reply for an older account is dropped. bindSucc opens the success page and finishes the
 * activity.
 */
package com.brivivan.sandlife.activity.view.fragment.byfu;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.Byf_Contract;
import com.brivivan.sandlife.activity.model.po.byf.ByfVerifyInfo;
import com.brivivan.sandlife.activity.presenter.Byf_Presenter;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.RegexPattern;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.ToastUtil;
import com.brivivan.sandlife.activity.view.activity.baoyifu.BindSendActivity;
import com.brivivan.sandlife.activity.view.activity.baoyifu.BindSendSuccActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.SimpleTextWatcher;

/**
 * Transfers the given coupons to a person's account (a mobile number): the account is checked for
 * its registered name, the user confirms, and the coupons are bound to it, with an optional text
 * message and note sent to that number.
 */
public class SendPersonFragment extends BaseFragment implements Byf_Contract.ByfBindView {

    /**
     * These are the argument keys that newInstance writes and onCreate reads back.
     */
    private static final String PARAM_COUPON_COUNT = "count";
    private static final String PARAM_FACE_AMT = "face_amt";
    private static final String PARAM_ITEM_ID = "item_id";

    @BindView(R.id.et_account_no)
    EditText mAccountNoEt;
    @BindView(R.id.cb_choose_msg)
    CheckBox mChooseMsgCb;
    @BindView(R.id.tv_choose_msg)
    TextView mChooseMsgTv;
    @BindView(R.id.rl_msg)
    RelativeLayout mMsgRl;
    @BindView(R.id.tv_msg_template)
    TextView mMsgTemplateTv;
    @BindView(R.id.et_msg)
    EditText mMsgEt;
    @BindView(R.id.tv_msg_count)
    TextView mMsgCountTv;
    @BindView(R.id.btn_send)
    Button mSendBtn;

    /**
     * Holds the coupon ids, the face value of one coupon and the coupon count, all as strings from
     * the arguments. All three stay null if no arguments were set.
     */
    private String mItemIds;
    private String mFaceAmt;
    private String mCouponCount;
    /** The account sent for checking, and the name registered for it. */
    private String mAccount;
    private String mName;
    private Byf_Presenter mPresenter;
    private Activity mActivity;
    /**
     * Kept so a second onCreateView returns the same view without binding or running init again.
     */
    private View mView;

    /**
     * Use this instead of the constructor so the three values reach onCreate through the arguments
     * Bundle.
     */
    public static SendPersonFragment newInstance(String itemIds, String faceAmt, String couponCount) {
        SendPersonFragment fragment = new SendPersonFragment();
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
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_byf_send_person, container, false);
            ButterKnife.bind(this, mView);
            init();
        }
        return mView;
    }

    private void init() {
        // Registers this fragment as the bind view of the contract's presenter, so the results of
        // getVerifyInfo and bind can be delivered to setVerifyInfo, bindSucc and bindError.
        mPresenter = (Byf_Presenter) Byf_Contract.getPresenter().setBindView(this);
        mActivity = getActivity();
        // The send button starts disabled. The account watcher enables it once the field holds
        // non-blank text.
        mSendBtn.setEnabled(false);
        mMsgTemplateTv.setVisibility(View.GONE);
        mAccountNoEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // A changed account must be checked again before anything is sent.
                mAccount = null;
                mName = null;
                mMsgTemplateTv.setVisibility(View.GONE);
                mSendBtn.setEnabled(s != null && StringUtil.isNotBlank(s.toString()));
            }
        });
        mMsgEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Characters are counted only when the note has non-blank text. A note of spaces
                // shows 0/10, and "ab" shows 2/10.
                mMsgCountTv.setText((StringUtil.isNotBlank(s.toString()) ? s.length() : 0) + "/10");
            }
        });
        // When unchecked, the message area is hidden with INVISIBLE, which keeps its space in the
        // layout.
        mChooseMsgCb.setOnCheckedChangeListener((buttonView, isChecked) ->
                mMsgRl.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE));
    }

    @OnClick({R.id.tv_choose_msg, R.id.btn_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_choose_msg:
                // Tapping the label toggles the box, and the box's change listener then shows or
                // hides the message area.
                mChooseMsgCb.setChecked(!mChooseMsgCb.isChecked());
                break;
            case R.id.btn_send:
                String account = mAccountNoEt.getText().toString().trim();
                if (StringUtil.isBlank(account)) {
                    ToastUtil.showToast(BaseActivity.myActivity, "请输入个人账号");
                    return;
                }
                if (!RegexPattern.isPhone(account)) {
                    ToastUtil.showToast(BaseActivity.myActivity, "请输入正确的手机号码");
                    return;
                }
                // The account's registered name comes back in setVerifyInfo, which asks to confirm.
                mAccount = account;
                mPresenter.getVerifyInfo(BindSendActivity.TYPE_PROFILE, account);
                break;
        }
    }

    @Override
    public void setVerifyInfo(ByfVerifyInfo verifyInfo) {
        if (mAccount == null) {
            // The account was changed while it was being checked; a new send checks it again.
            return;
        }
        // An empty name is treated like an unknown account, and mName stays unset.
        if (verifyInfo == null || StringUtil.isBlank(verifyInfo.getMerchRegName())) {
            ToastUtil.showToast(BaseActivity.myActivity, "查无此账号信息");
            return;
        }
        mName = verifyInfo.getMerchRegName();
        // If the amount or the count can't be parsed, the face amount alone is shown as the total.
        String total = mFaceAmt;
        try {
            // The whole amount, face amount times count: "50" and "3" make 150.00.
            total = MoneyUtil.getDecimalFormat(Double.parseDouble(mFaceAmt) * Integer.parseInt(mCouponCount) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The template is shown only when a user is logged in, but the confirm dialog appears
        // either way.
        if (BaseActivity.getCurrentUser() != null) {
            mMsgTemplateTv.setText("用户" + BaseActivity.getCurrentUser().getUname() + "为" + mName + "转让" + total + "消费额度");
            mMsgTemplateTv.setVisibility(View.VISIBLE);
        }
        BaseActivity.showAlertDialog("确认转让", "将" + mCouponCount + "张共" + total + "元消费额度转让给" + mName + "(" + mAccount + ")？",
                "确定", "取消", v -> {
                    BaseActivity.dismissAlertDialog();
                    bind();
                });
    }

    private void bind() {
        // "1" sends a text message with the note to the account's number, "0" sends none.
        String message = "0";
        String remark = "";
        String mobile = "";
        // When the box is unchecked, the remark and mobile go as empty strings, so no note is sent
        // even if one was typed.
        if (mChooseMsgCb.isChecked()) {
            message = "1";
            remark = mMsgEt.getText().toString().trim();
            mobile = mAccount;
        }
        // mName is the receiver name found by the earlier check. The last argument is always empty
        // here.
        mPresenter.bind(mItemIds, mAccount, BindSendActivity.TYPE_PROFILE, message, remark, mobile, mName, "");
    }

    @Override
    public void bindSucc() {
        BindSendSuccActivity.actionStart();
        // mActivity comes from getActivity in init. If it was null then, only the success page is
        // started.
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    @Override
    public void bindError() {
        // The server's message was shown; the form stays as it is for another try.
    }
}
