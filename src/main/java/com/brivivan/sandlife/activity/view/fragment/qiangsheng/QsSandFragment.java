/*
 * Moves money out of the account balance through QsService.toSand. When the page is created while
 * visible, and each time it becomes visible, it loads balances through QsAccountPresenter and sand
 * accounts through SandAccountPresenter. The sand account callbacks write account numbers and
 * balances into static Protocol fields, and the main balance label reads from there. Confirming
 * validates the amount, a password dialog stores the password and calls the sand presenter, and
 * check then sends the transfer. A success clears the input and reloads both sets of balances.
 */
package com.brivivan.sandlife.activity.view.fragment.qiangsheng;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.QsAccountContract;
import com.brivivan.sandlife.activity.contract.QsSandContract;
import com.brivivan.sandlife.activity.contract.SandAccountContract;
import com.brivivan.sandlife.activity.model.po.SandAccountPo;
import com.brivivan.sandlife.activity.presenter.QsAccountPresenter;
import com.brivivan.sandlife.activity.presenter.SandAccountPresenter;
import com.brivivan.sandlife.activity.presenter.SandPresenter;
import com.brivivan.sandlife.activity.service.QsService;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.qs.QsUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.pwd.dialog.CustomDialog;

import org.json.JSONObject;

public class QsSandFragment extends BaseFragment implements View.OnClickListener, QsAccountContract.View, QsSandContract.View, SandAccountContract.View {
    private Activity myActivity;
    private View mView;
    private final int ID_OK = R.id.qs_sand_ok;

    private Button btn_ok;
    private TextView tv_sand, tv_money, tv_use;
    private EditText et;


    private String mAmount, mPass;
    private CustomDialog passDialog;

    private QsAccountPresenter qsAccountPresenter;
    private SandPresenter sandPresenter;
    private SandAccountPresenter accountPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once; later calls return the cached view without reloading.
        if (mView == null) {
            mView = inflater.inflate(R.layout.layout_qs_sand, container, false);
            myActivity = getActivity();
            init();
            qsAccountPresenter = new QsAccountPresenter(myActivity, this);
            sandPresenter = new SandPresenter(myActivity, this);
            accountPresenter = new SandAccountPresenter(myActivity, this);
            // Loads only if the page is already visible when created; otherwise setUserVisibleHint
            // does it once the page is shown and mView exists.
            if (getUserVisibleHint()) {
                getAccountData();
                getSandData();
            }
        }

        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Like the bank page this checks mView; a page visible before onCreateView loads there.
        if (isVisibleToUser && mView != null) {
            getAccountData();
            getSandData();
        }
    }

    private void init() {
        tv_sand = (TextView) mView.findViewById(R.id.qs_sand_sandMoney);
        tv_money = (TextView) mView.findViewById(R.id.qs_sand_money);
        tv_use = (TextView) mView.findViewById(R.id.qs_sand_use);

        et = (EditText) mView.findViewById(R.id.qs_sand_et);
        btn_ok = (Button) mView.findViewById(R.id.qs_sand_ok);
        btn_ok.setOnClickListener(this);

        // Shows whatever main balance Protocol already holds before any load has run, falling back
        // to 0.00.
        setMainAccount();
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
                // A lone point becomes 0. and the cursor is placed after it.
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                // A leading zero must be followed by a point, so 007 is reset to 0.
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
            case ID_OK:
                try {
                    // The checks run in order: empty, zero, above the usable balance, then the
                    // BaseActivity user, network and isClickable checks. Unlike the bank page,
                    // this page has no 5000 ceiling.
                    mAmount = et.getText().toString().trim();
                    if (TextUtils.isEmpty(mAmount)) {
                        BaseActivity.showAlertDialog(myActivity, "请输入转出金额");
                        return;
                    }
                    // Text that does not parse as a number throws and falls to the catch, which
                    // shows the invalid-amount alert.
                    Double mount = Double.parseDouble(mAmount);
                    if (mount == 0) {
                        BaseActivity.showAlertDialog(myActivity, "转出金额不能为0");
                        return;
                    }
                    if (mount > getUseMoney()) {
                        BaseActivity.showAlertDialog(myActivity, "转出金额不能大于可转出金额");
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
                    BaseActivity.showAlertDialog(myActivity, "转出金额不符合要求");
                }
                break;
            default:
                break;
        }
    }

    public void showPassDialog() {
        // Any earlier prompt is dismissed before a new one is built.
        if (passDialog != null)
            passDialog.dismiss();
        passDialog = new CustomDialog(getActivity(), R.style.mystyle, R.layout.customdialog);
        passDialog.setCanceledOnTouchOutside(false);
        passDialog.setListener(new CustomDialog.InputDialogListener() {
            @Override
            public void onOK(String password) {
                mPass = password;

                // No card is needed here; the presenter receives 2, and the transfer is sent from
                // check.
                sandPresenter.getSand(2);

            }
        });
        passDialog.show();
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
        // Parses the label written by setUseMoney. Empty or non-numeric text leaves 0.0, which
        // makes onClick reject every positive amount.
        Double d = 0.00;
        try {
            d = Double.parseDouble(tv_use.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }

    private void getSandData() {
        // The results of this load arrive in setMainAccount(po), setStoreAccount and
        // setSandCoinAccount.
        accountPresenter.getAccount();
    }

    @Override
    public void check() {
        // Uses mPass from the dialog and mAmount from onClick, both of which are set before this
        // runs.
        BaseActivity.showProgressDialog(myActivity);
        QsService.toSand(myActivity, mPass, mAmount, successToSandListener(), BaseActivity.errorListener());
    }

    private Response.Listener<JSONObject> successToSandListener() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // Closes the progress dialog opened in check before parsing, so it goes away even
                // on a bad response.
                BaseActivity.dismissDialog();
                try {
                    String respCode = response.getString("respCode");
                    // A success reloads both the balances and the sand accounts, so the usable
                    // amount and the main balance label are current. Other codes go to
                    // QsUtil.showErrorMessage, and a missing respCode throws into the catch.
                    if ("000000".equals(respCode)) {
                        BaseActivity.showAlertDialog(myActivity, "转出到久彰宝成功");
                        et.setText("");
                        getAccountData();
                        getSandData();
                    } else {
                        QsUtil.showErrorMessage(myActivity, response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseActivity.showAlertDialog(myActivity, "转出到久彰宝失败");
                }
            }
        };
    }

    @Override
    public void setMainAccount(SandAccountPo po) {
        // A null result leaves the previous Protocol values in place, but the label is still
        // refreshed from them.
        if (po != null) {
            Protocol.mainAccNo = po.getAccNo();
            Protocol.mainAccMoney = po.getAccBal();
        }
        setMainAccount();
    }

    @Override
    public void setStoreAccount(SandAccountPo po) {
        // Only the shared Protocol fields are updated; nothing on this page displays them.
        if (po != null) {
            Protocol.properAccNo = po.getAccNo();
            Protocol.properAccMoney = po.getAccBal();
        }
    }

    @Override
    public void setSandCoinAccount(SandAccountPo po) {
        // Also stores the held balance; a null result keeps the old values.
        if (po != null) {
            Protocol.coinAccNo = po.getAccNo();
            Protocol.coinAccMoney = po.getAccBal();
            Protocol.coinAccHoldMoney = po.getAccHoldBal();
        }
    }

    public void setMainAccount() {
        // MoneyUtil formats the shared Protocol balance, and a blank result shows 0.00 instead.
        String money = MoneyUtil.getMoney(Protocol.mainAccMoney);
        if (StringUtil.isBlank(money)) {
            tv_sand.setText("0.00");
        } else {
            tv_sand.setText(money);
        }
    }
}
