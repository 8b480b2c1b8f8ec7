/*
 * Runs the pay-password step for a change to the password-free settings. The dialog opens at once,
 * but the secure keyboard is set up only when randomCodeResult brings the one-time key. After six
 * digits the encrypted entry goes to getPwdTrade, and its reply feeds setUserLimit. That outcome
 * is forwarded to the screen that was current when showKeyBoard was called.
 */
package com.brivivan.sandlife.activity.scan;

import android.app.Activity;
import android.text.InputType;

import com.brivivan.sandlife.activity.base.SafeKeyBoardProtol;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;

import cn.passguard.PassGuardEdit;

/**
 * Asks for the pay password on the secure keyboard, then saves the password-free payment
 * settings: a one-time key is fetched, the 6-digit password is encrypted with it, the server
 * turns it into the trade password, and setUserLimit sends that with the limits. The outcome
 * goes to the current screen as its SetUserLimitView.
 */
public class KeyBoardUtil {

    public static void showKeyBoard(final ScanContract.Presenter presenter, final boolean noPassword,
                                    final String single, final String day, final String type) {
        final Activity activity = BaseActivity.myActivity;
        final PassGuardEdit edit = new PassGuardEdit(activity);
        final MaterialDialog dialog = new MaterialDialog(activity);
        // An array, so the callback can store the key for the later getPwdTrade call; a lambda
        // cannot assign to a plain local.
        final String[] nonce = {""};
        edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        edit.setEncrypt(true);
        edit.useNumberPad(true);
        edit.setPublicKey(SafeKeyBoardProtol.getPublicKey(activity));

        // Replaces the view the caller set on this presenter, so every reply of this flow lands
        // here. It is set before getRandomNumber is sent.
        presenter.setUserLimitView(new ScanContract.SetUserLimitView() {
            @Override
            public void randomCodeResult(String nonceStr, String t) {
                nonce[0] = nonceStr;
                edit.setCipherKey(nonceStr);
                edit.initPassGuardKeyBoard();
            }

            @Override
            public void getPwdTradeResult(String password, String t) {
                presenter.setUserLimit(noPassword, password, single, day, t);
            }

            @Override
            public void setUserLimitSuccess(String no, String s, String d) {
                // The result is dropped when the screen does not implement SetUserLimitView.
                if (activity instanceof ScanContract.SetUserLimitView) {
                    ((ScanContract.SetUserLimitView) activity).setUserLimitSuccess(no, s, d);
                }
            }

            @Override
            public void setUserLimitError(String message) {
                if (activity instanceof ScanContract.SetUserLimitView) {
                    ((ScanContract.SetUserLimitView) activity).setUserLimitError(message);
                }
            }
        });
        edit.setSynKeyboardInput(message -> {
            // Runs on each key; nothing is sent until the sixth digit.
            if (edit.getLength() == 6) {
                dialog.dismiss();
                BaseActivity.showProgressDialog();
                presenter.getPwdTrade(nonce[0], edit.getRSAAESCiphertext(), type);
            }
        });
        dialog.setTitle("请输入支付密码").setView(edit)
                .setNegativeButton("取消", v -> dialog.dismiss())
                .show();
        // Sent last, after the view is registered, so its reply reaches randomCodeResult.
        presenter.getRandomNumber(type);
    }
}
