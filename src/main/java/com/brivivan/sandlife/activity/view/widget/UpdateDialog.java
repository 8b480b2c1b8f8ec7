/*
 * Shows an update prompt built from an UpdatePo: its content text, a cancel button and an OK
 * button that opens an app store page. When getEnforced() returns "1", the cancel button and its
 * divider are removed and OK leaves the dialog open, so no control in the dialog closes it. The
 * activity passed in supplies the dialog's theme and launches the store intent.
 */
package com.brivivan.sandlife.activity.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.UpdatePo;

/**
 * 版本更新弹窗
 */
public class UpdateDialog extends Dialog {
    private final Activity context;
    private final UpdatePo updatePo;
    private TextView tv_content;
    private View line;

    public UpdateDialog(Activity context, UpdatePo updatePo) {
        super(context, R.style.activityDialog);
        this.updatePo = updatePo;
        this.context = context;
        init(context);
    }

    private TextView tv_cancel;
    private TextView tv_ok;

    private void init(final Activity context) {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // Both outside taps and the back key are disabled, so only the buttons can close the
        // dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_update, null, false);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        line = view.findViewById(R.id.view_line);
        tv_ok = (TextView) view.findViewById(R.id.tv_ok);

        setContentView(view);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMarket();
                // getEnforced() must not be null, since equals is called on it; for a forced
                // update the dialog stays up after the store opens, so it is still shown when the
                // user returns.
                if (!updatePo.getEnforced().equals("1")) {
                    dismiss();
                }
            }
        });
        tv_content.setText(updatePo.getContent());
        // Hiding the divider along with cancel leaves OK as the only button.
        if (updatePo.getEnforced().equals("1")) {
            tv_cancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }

    public void openMarket() {
        String manufacturer = Build.MANUFACTURER;
        // The manufacturer is compared ignoring case; on a match a market: URI pinned to that
        // maker's store package is used, otherwise a web page that any http handler can open.
        boolean isHuawei = manufacturer != null && "huawei".equalsIgnoreCase(manufacturer);
        //市场的地址
        Uri uri = Uri.parse(isHuawei ? "market://details?id=com.brivivan.sandlife.activity" : "http://a.app.qq.com/o/simple.jsp?pkgname=com.brivivan.sandlife.activity");
        //这里只需要记住这个隐式意图的动作 android.intent.action.VIEW
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets the store open in its own task rather than on top of this app's stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isHuawei) {
            intent.setPackage("com.huawei.appmarket");
        }
        context.startActivity(intent);
    }
}
