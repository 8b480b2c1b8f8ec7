/*
 * Withdraws money from the user's account balance to a linked bank card. Creating the view loads
 * the card and the balances through two presenters, and both are loaded again each time the page
 * becomes visible. Tapping confirm validates the typed amount, then a password dialog stores the
 * password and calls the sand presenter. The check callback sends the withdrawal through QsService
 * using the amount, password and card held in fields. A success response clears the input and
 * reloads the balance.
 */
package com.brivivan.sandlife.activity.view.fragment.qiangsheng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.QsAccountContract;
import com.brivivan.sandlife.activity.contract.QsCardContract;
import com.brivivan.sandlife.activity.contract.QsSandContract;
import com.brivivan.sandlife.activity.model.po.QsCard;
import com.brivivan.sandlife.activity.presenter.QsAccountPresenter;
import com.brivivan.sandlife.activity.presenter.QsCardPresenter;
import com.brivivan.sandlife.activity.presenter.SandPresenter;
import com.brivivan.sandlife.activity.service.QsService;
import com.brivivan.sandlife.activity.view.activity.qs.QsCardUpdateActivity;
import com.brivivan.sandlife.activity.view.activity.qs.QsUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.pwd.dialog.CustomDialog;

import org.json.JSONObject;

/**
 * Serves as the view for three contracts: card data arrives in getCard, balances in setTotalMoney
 * and setUseMoney, and check is where the withdrawal request is sent.
 */
public class QsBankFragment extends BaseFragment implements View.OnClickListener, QsCardContract.View, QsAccountContract.View, QsSandContract.View {
    private Activity myActivity;
    private View mView;
    private TextView tv_bank, tv_no, tv_type, tv_name;
    private RelativeLayout ll_bg, rl;
    private TextView tv_limit, tv_day;
    private EditText et;
    private TextView tv_money, tv_use;

    private QsCardPresenter qsCardPresenter;
    private QsAccountPresenter qsAccountPresenter;
    /**
     * Set by getCard and null until the first card load returns; the password dialog will not
     * continue while it is null.
     */
    private QsCard mCard;

    private final int ID_OK = R.id.qs_bank_ok;
    private final int ID_ADD = R.id.qs_bank_rl;

    /**
     * mAmount is captured in onClick and mPass in the dialog, and check reads both, so both must
     * be set before the request is sent.
     */
    private String mAmount, mPass;
    private CustomDialog passDialog;

    private SandPresenter sandPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached so a returning fragment reuses it, and the presenters and
        // first loads run only once.
        if (mView == null) {
            mView = inflater.inflate(R.layout.layout_qs_bank, container, false);
            myActivity = getActivity();
            init();
            qsCardPresenter = new QsCardPresenter(myActivity, this);
            qsAccountPresenter = new QsAccountPresenter(myActivity, this);
            sandPresenter=new SandPresenter(myActivity,this);
            getCardData();
            getAccountData();
        }

        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mView is null before onCreateView, where the presenters are created, so this guard keeps
        // the reload from running before they exist.
        if (isVisibleToUser && mView != null) {
            getCardData();
            getAccountData();
        }
    }

    private void init() {
        rl = (RelativeLayout) mView.findViewById(R.id.qs_bank_rl);
        // The add-card row starts hidden while the card panel is shown.
        rl.setVisibility(View.GONE);
        rl.setOnClickListener(this);

        ll_bg = (RelativeLayout) mView.findViewById(R.id.qs_bank_ll);
        ll_bg.setVisibility(View.VISIBLE);
        tv_bank = (TextView) mView.findViewById(R.id.qs_bank_bank);
        tv_no = (TextView) mView.findViewById(R.id.qs_bank_no);
        tv_type = (TextView) mView.findViewById(R.id.qs_bank_type);
        tv_name = (TextView) mView.findViewById(R.id.qs_bank_name);

        tv_money = (TextView) mView.findViewById(R.id.qs_bank_money);
        tv_use = (TextView) mView.findViewById(R.id.qs_bank_use);

        et = (EditText) mView.findViewById(R.id.qs_bank_et);

        tv_limit = (TextView) mView.findViewById(R.id.qs_bank_limit);
        tv_day = (TextView) mView.findViewById(R.id.qs_bank_day);

        // These labels match the 5000 ceiling enforced in onClick, so the two must be changed
        // together.
        tv_limit.setText("最高5000元");
        tv_day.setText("1次");

        mView.findViewById(ID_OK).setOnClickListener(this);

        setPricePoint(et);
    }

    private void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // A lone point becomes 0. with the cursor after it, so the amount always starts
                // with a digit.
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                // A leading zero may only be followed by a point: 05 has charAt(1) = '5', so the
                // text is reset to 0, while 0.5 is left as it is.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (s.toString().charAt(1) != '.') {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case ID_ADD://添加银行卡
                startActivity(new Intent(myActivity, QsCardUpdateActivity.class));
                break;
            case ID_OK:
                try {
                    // The checks run in order: empty, zero, above the usable balance, above 5000,
                    // then the BaseActivity user, network and isClickable checks. The first
                    // failure shows an alert and stops the flow.
                    mAmount = et.getText().toString().trim();
                    if (TextUtils.isEmpty(mAmount)) {
                        BaseActivity.showAlertDialog(myActivity, "请输入提现金额");
                        return;
                    }
                    // Text that does not parse as a number throws here and lands in the catch,
                    // which shows the invalid-amount alert.
                    Double mount = Double.parseDouble(mAmount);
                    if (mount == 0) {
                        BaseActivity.showAlertDialog(myActivity, "提现金额不能为0");
                        return;
                    }
                    // The amount is compared with the balance label rather than a stored number;
                    // see getUseMoney.
                    if (mount > getUseMoney()) {
                        BaseActivity.showAlertDialog(myActivity, "提现金额不能大于可提现金额");
                        return;
                    }
                    if (mount > 5000) {
                        BaseActivity.showAlertDialog(myActivity, "提现金额不能大于5000元");
                        return;
                    }
                    if (!BaseActivity.checkUser(myActivity)) {
                        return;
                    }
                    if (!BaseActivity.checkNetWork(myActivity)) {
                        return;
                    }
                    if (!BaseActivity.isClickable()) {
                        return;
                    }
                    showPassDialog();

                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showAlertDialog(myActivity, "提现金额不符合要求");
                }


                break;
            default:
                break;
        }
    }

    private void showPassDialog() {
        // Any earlier prompt is dismissed first, so only one password dialog is open at a time.
        if (passDialog != null)
            passDialog.dismiss();
        passDialog = new CustomDialog(myActivity, R.style.mystyle, R.layout.customdialog);
        passDialog.setCanceledOnTouchOutside(false);
        passDialog.setListener(new CustomDialog.InputDialogListener() {
            @Override
            public void onOK(String password) {
                mPass = password;

                // The card is checked after the password is typed, so a card that never loaded
                // stops the flow here rather than in check.
                if (mCard == null) {
                    BaseActivity.showAlertDialog(myActivity, "银行卡信息为空");
                    return;
                }

                // The presenter receives 3 here, but the bank request itself is sent from check,
                // the QsSandContract.View callback.
                sandPresenter.getSand(3);
            }
        });
        passDialog.show();
    }

    @Override
    public void check() {
        // The progress dialog opened here is closed at the start of the success listener.
        BaseActivity.showProgressDialog(myActivity);
        QsService.toCard(myActivity, mPass, mAmount, mCard, successToCardListener(), BaseActivity.errorListener());
    }

    private void getCardData() {
        qsCardPresenter.getCard();
    }

    @Override
    public void getCard(QsCard card) {
        mCard = card;
        // QsUtil picks the background resource from the bank name.
        int bgInt = QsUtil.setCardBg(mCard.getAccBankof());
        ll_bg.setBackgroundResource(bgInt);
        tv_bank.setText(mCard.getAccBankof());
        String cardNumber = mCard.getBankAccNum();
        int length = cardNumber.length();
        // Only the last four characters are shown; for a 16-character number this is substring(12,
        // 16).
        tv_no.setText(cardNumber.substring(length - 4, length));
        tv_type.setText("储蓄卡");
        tv_name.setText(mCard.getRealUsername());
    }

    private void getAccountData() {
        qsAccountPresenter.getAccount();
    }

    @Override
    public void setTotalMoney(String money) {
        tv_money.setText(money);
    }

    @Override
    public void setUseMoney(String money) {
        tv_use.setText(money);
    }

    @Override
    public Double getUseMoney() {
        // Reads the usable balance back from the label set by setUseMoney. If that text is empty
        // or not a plain number, the parse throws and 0.0 is returned, so onClick then rejects
        // every positive amount.
        Double d = 0.00;
        try {
            d = Double.parseDouble(tv_use.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }

    private Response.Listener<JSONObject> successToCardListener() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // The dialog is dismissed before parsing, so the progress dialog closes even when
                // the response is malformed.
                BaseActivity.dismissDialog();
                try {
                    String respCode = response.getString("respCode");
                    // Only respCode 000000 counts as success, and any other code shows the
                    // server's respMsg. A missing key makes getString throw into the catch, which
                    // shows the failure alert.
                    if ("000000".equals(respCode)) {
                        BaseActivity.showAlertDialog(myActivity, "提现到银行卡成功");
                        et.setText("");
                        // Reloading refreshes the usable balance that the next withdrawal is
                        // checked against.
                        getAccountData();
                    } else {
                        BaseActivity.showAlertDialog(myActivity, response.getString("respMsg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showAlertDialog(myActivity, "提现到银行卡失败");
                }
            }
        };
    }
}
