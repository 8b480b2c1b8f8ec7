/*
 * Loads the user's account balances through QsService.getMoney and shows the total and
 * withdrawable amounts on the view. Only the first account in the returned list is used. Its
 * account number is also written into the static QsPayActivity.mAccNo. Each balance is parsed from
 * a signed string, converted by MoneyUtil.changeF2Y and formatted by MoneyUtil.getDecimalFormat
 * before display.
 */
package com.brivivan.sandlife.activity.presenter;

import android.app.Activity;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.contract.QsAccountContract;
import com.brivivan.sandlife.activity.model.po.QsAccount;
import com.brivivan.sandlife.activity.service.QsService;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.view.activity.qs.QsPayActivity;
import com.brivivan.sandlife.activity.view.activity.qs.QsUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.List;

import org.json.JSONObject;

public class QsAccountPresenter implements QsAccountContract.Presenter {

    private final Activity mAct;
    private final QsAccountContract.View mView;

    public QsAccountPresenter(Activity act, QsAccountContract.View view) {
        this.mAct = act;
        this.mView = view;
    }

    @Override
    public void getAccount() {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                QsService.getMoney(mAct, successAccountListener(), BaseActivity.errorListener());
            }
        });
    }

    private Response.Listener<JSONObject> successAccountListener() {

        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Dismissed first, so the dialog closes whatever the response code.
                BaseActivity.dismissDialog();
                try {
                    // Success here is respCode "000000", not the resultCode "0000" checked by the
                    // other presenters.
                    if (response.getString("respCode").equals("000000")) {
                        Gson gson = new Gson();
                        List<QsAccount> mList = gson.fromJson(response.getString("result"), new TypeToken<List<QsAccount>>() {
                        }.getType());
                        // A null or empty list leaves the view and mAccNo untouched and shows no
                        // message.
                        if (mList != null && mList.size() != 0) {
                            QsAccount account = mList.get(0);
                            // Set before any balance is parsed, so mAccNo is updated even if a
                            // balance string later fails to parse.
                            QsPayActivity.mAccNo = account.getAccountNo();
                            // Every '+' is removed before Long.parseLong: "+12345" becomes 12345L,
                            // which MoneyUtil.changeF2Y converts and getDecimalFormat formats for
                            // setTotalMoney.
                            Double bal = Double.valueOf(MoneyUtil.changeF2Y(Long.parseLong(account.getCurBal().replace("+", ""))));
                            mView.setTotalMoney(MoneyUtil.getDecimalFormat(String.valueOf(bal)));
                            // The withdrawable balance goes through the same steps; if this parse
                            // throws, the total has already been shown.
                            Double bal2 = Double.valueOf(MoneyUtil.changeF2Y(Long.parseLong(account.getWtdrwBal().replace("+", ""))));
                            mView.setUseMoney(MoneyUtil.getDecimalFormat(String.valueOf(bal2)));
                        }
                    } else {
                        QsUtil.showErrorMessage(BaseActivity.myActivity, response);
                    }
                } catch (Exception e) {
                    // A non-numeric balance, a missing key or a result Gson cannot read lands here
                    // and shows a generic error on mAct.
                    e.printStackTrace();
                    BaseActivity.showErrorMessage(mAct);
                }
            }
        };
    }
}
