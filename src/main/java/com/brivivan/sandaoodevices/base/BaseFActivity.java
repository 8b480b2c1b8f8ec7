/*
 * Base activity that owns one MDialog and sends every dialog request through a Handler, so the
 * public show and dismiss methods can be called from worker threads while the dialogs are built on
 * the handler's thread. Each method packs its arguments into a Message, with strings in a Bundle
 * under fixed keys and the listener in msg.obj, and handleMessage reads them back by the same
 * keys. The helper is created in onCreate and its dialogs are closed in onDestroy. The activity
 * also caches the screen size and formats signed amount strings.
 */
package com.brivivan.sandaoodevices.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brivivan.sandaoodevices.bean.Constant;
import com.brivivan.sandaoodevices.dialog.MDialog;
import com.brivivan.sandaoodevices.interfaces.DlgInterface;
import com.brivivan.sandaoodevices.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

public class BaseFActivity extends BaseActivity {

    /**
     * Created in onCreate; a message handled while this is still null is discarded rather than
     * shown.
     */
    public MDialog mdialog;
    /**
     * Display height minus the status bar height, measured once in onCreate, while screenWidth is
     * the full display width.
     */
    public int screeHight;
    public int screenWidth;
    protected Context mContext;

    protected static final String strSuccessText = "操作成功";
    protected static final String strFailText = "操作失败";


    /**
     * 显示加载对话框Handle
     */
    public void showLoadingDialog(String strText, String cardType) {
        // obtainMessage reuses a pooled Message already aimed at this handler; sendMessage only
        // queues it, so the dialog appears after the current work on that thread returns, and
        // requests run in the order they were sent.
        Message msg = handler.obtainMessage();
        msg.what = Constant.iHandlerShowLoadingDialog;
        Bundle bundle = new Bundle();
        bundle.putString("CardType", cardType);
        bundle.putString("strText", strText);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    public void showLoadingDialog(String strText) {
        Message msg = handler.obtainMessage();
        msg.what = Constant.iHandlerShowLoadingDialogWithoutCardType;
        Bundle bundle = new Bundle();
        bundle.putString("strText", strText);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    public void updateLoadingDialog(String strText, DlgInterface dlg
            , boolean isEnableCancel) {
        Message msg = handler.obtainMessage();
        msg.what = Constant.iHandlerUpdateLoadingDialog;
        msg.obj = dlg;
        Bundle bundle = new Bundle();
        bundle.putString("strText", strText);
        bundle.putBoolean("isEnableCancel", isEnableCancel);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * 消除对话框
     */
    public void dismissLoadingDialog() {
        Message msg = handler.obtainMessage();
        msg.what = Constant.iHandlerDismissLoadingDialog;
        handler.sendMessage(msg);
    }


    /**
     * 消除显示框
     */
    public void dismissPromptDialog() {
        Message msg = handler.obtainMessage();
        msg.what = Constant.iHandlerDismissPromptDlgDialog;
        handler.sendMessage(msg);
    }


    public void showRichTextDlg(String strTitle, String strText,
                                DlgInterface dlg) {
        // Only a positive button appears, because a null negative label makes MDialog hide that
        // button.
        showRichTextDlg(strTitle, strText, dlg, "确定", null);
    }


    public void showRichTextDlg(String strTitle, String strText) {
        showRichTextDlg(strTitle, strText, null, "确定", null);
    }


    public void showRichTextDlg(String strTitle, String strText,
                                DlgInterface dlg, String yes, String no) {
        Message msg = handler.obtainMessage();
        msg.what = Constant.iHandlerShowRichTextDialog;
        // The listener is passed as msg.obj and cast back to DlgInterface in handleMessage; a null
        // listener makes every button simply close the dialog.
        msg.obj = dlg;
        Bundle bundle = new Bundle();
        bundle.putString("strText", strText);
        bundle.putString("strTitle", strTitle);
        bundle.putString("strYes", yes);
        bundle.putString("strNo", no);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so it is bound to
     * that thread's Looper, the main thread for an activity; every dialog call therefore runs
     * there, whatever thread posted it.
     */
    @SuppressLint({"HandlerLeak", "ShowToast"})
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // A message is dropped when, at the time it is handled, the context or helper is still
            // null or the activity is finishing, so no dialog is opened over a window that is
            // going away.
            if (mContext != null && mdialog != null && !isFinishing()) {
                switch (msg.what) {
                    case Constant.iHandlerShowLoadingDialogWithoutCardType:
                        mdialog.showLoadingDialog(msg.getData().getString(
                                "strText"));
                        break;
                    case Constant.iHandlerShowLoadingDialog:
                        mdialog.showLoadingDialog(msg.getData().getString(
                                "strText"), msg.getData().getString("CardType"));
                        break;
                    case Constant.iHandlerUpdateLoadingDialog:
                        break;
                    case Constant.iHandlerDismissLoadingDialog:
                        mdialog.dismissLoadingDialog();
                        break;
                    case Constant.iHandlerDismissPromptDlgDialog:
                        mdialog.dismissPromptDlg();
                        break;

                    case Constant.iHandlerShowRichTextDialog:
                        mdialog.showRichTextDlg(msg.getData().getString(
                                "strTitle"), msg.getData().getString("strText"),
                                (DlgInterface) msg.obj,
                                msg.getData().getString("strYes"),
                                msg.getData().getString("strNo"));
                        break;

                    default:
                        break;
                }
            }
        }

    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MDialog captures orientation and display size when constructed, so its dialog sizes
        // follow the configuration at this moment.
        mContext = this;
        mdialog = new MDialog(this);

        screenWidth = Util.getDisplayWidth(this);
        screeHight = Util.getDisplayHeight(this) - Util.getStatusBarHeight(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mContext = this;
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed before super.onDestroy so none stays attached to the window
        // of a destroyed activity; each dismiss does nothing if its dialog is not showing.
        if (mdialog != null) {
            mdialog.dismissLoadingDialog();
            mdialog.dismissPromptDlg();
        }
        super.onDestroy();
    }

    public Context getContext() {
        return mContext;
    }


    /**
     * Turns a signed integer string into an amount: null or empty gives an empty string, a leading
     * minus is stripped before Long.valueOf and put back in front of Util.amountFormat's output,
     * and a parse failure such as "12.5" or "abc" returns a fixed placeholder text. Example:
     * "-1500" becomes "-" followed by amountFormat(1500).
     */
    public String SettoBanla(String str) {
        if (!TextUtils.isEmpty(str)) {
            String amount = "";
            try {
                if (str.startsWith("-")) {
                    amount = "-" + Util.amountFormat(Long.valueOf(str.substring(1)));
                } else {
                    amount = Util.amountFormat(Long.valueOf(str));
                }
                return "" + amount;
            } catch (Exception e) {
                return "暂未获取";
            }
        } else {
            return "";
        }
    }


    public static boolean getunionpayDetection(Context mContext) {
        return true;
    }
}
