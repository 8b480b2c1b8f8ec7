/*
 * Checks the current user's sand account before a check action, then either lets the view go on or
 * forces a new login. getSand records which action asked in mWhat and queues a sandAccount request
 * with the current user's code. The success listener reads mWhat to decide whether to act, hides
 * the keyboard, and hands off to toSand, which branches on resultCode. Network errors go to the
 * shared BaseActivity error listener.
 */
package com.brivivan.sandlife.activity.presenter;

import android.app.Activity;
import android.view.View;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.contract.QsSandContract;
import com.brivivan.sandlife.activity.service.AccountService;
import com.brivivan.sandlife.activity.view.activity.qs.QsUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class SandPresenter {

    /**
     * These are the request kinds for getSand. The success listener reacts only to these two; for
     * any other value it just dismisses the dialog.
     */
    public static final int WHAT_CHECK_SAND = 0x02;
    public static final int WHAT_CHECK_CARD = 0x03;

    private final AccountService accountService;
    private final Activity mAct;
    private final QsSandContract.View mView;
    /**
     * This field is shared between calls. A second getSand that runs before the first response
     * arrives overwrites it, so the first response is handled with the later kind.
     */
    private int mWhat;

    public SandPresenter(Activity mAct, QsSandContract.View view) {
        this.mAct = mAct;
        this.mView = view;
        accountService = new AccountService();
    }

    public void getSand(int what) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mWhat = what;
                accountService.addQueue(accountService.sandAccount(BaseActivity.getCurrentUser().getCode()), successSandListener(), BaseActivity.errorListener());
            }
        });
    }

    private Response.Listener<JSONObject> successSandListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                BaseActivity.dismissDialog();
                switch (mWhat) {
                    case WHAT_CHECK_SAND:
                    case WHAT_CHECK_CARD: {
                        QsUtil.hidKeyboard(mAct);
                        toSand(object);
                        break;
                    }
                }
            }
        };
    }

    private void toSand(JSONObject object) {
        try {
            // Any resultCode other than "0000" leads to the forced re-login. A missing resultCode
            // throws JSONException, which is only logged, and the view gets no callback.
            if (object.getString("resultCode").equals("0000")) {
                mView.check();
            } else {
                exitAndRelogin();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void exitAndRelogin() {
        // The dialog cannot be cancelled, so the only way out is its button, which dismisses it
        // and calls BaseActivity.reLogin.
        MaterialDialog mDialog = new MaterialDialog(mAct);
        mDialog.setMessage("登录已过期，请重新登录")
                .setCancelable(false)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        BaseActivity.reLogin();
                    }
                }).show();
    }
}
