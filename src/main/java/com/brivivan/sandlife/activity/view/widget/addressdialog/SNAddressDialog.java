/*
 * Shows an address picker as a bottom-anchored dialog as wide as the display. The callback
 * constructor builds an SNAddressSelector and uses its view as the dialog content. It hands the
 * selector a listener that passes the chosen province, city and county to the caller's
 * SNSetAddressCallBack and then dismisses. A cancel from the selector only dismisses.
 */
package com.brivivan.sandlife.activity.view.widget.addressdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.suning.SNAddressPo;

public class SNAddressDialog extends Dialog {
    private View view;
    private SNSetAddressCallBack callBack;
    private SNAddressSelector snAddressSelector;

    public SNAddressDialog(Context context) {
        super(context);
    }

    public SNAddressDialog(Context context, int theme) {
        super(context, theme);
    }

    protected SNAddressDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Only this constructor calls init, so the other constructors give a dialog with no content
     * and a null callBack.
     */
    public SNAddressDialog(Context context, SNSetAddressCallBack callBack) {
        super(context, R.style.bottom_dialog);
        this.callBack = callBack;
        init(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window attributes are changed in onCreate, once the window exists. Gravity pins the
        // sheet to the bottom, and the width is set to the display's pixel width so it spans the
        // screen.
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);
    }

    private void init(Context context) {
        snAddressSelector = new SNAddressSelector(context, new SNOnAddressSelector());
        view = snAddressSelector.getView();
        setContentView(view);
    }

    class SNOnAddressSelector implements SNAddressSelector.SNOnAddressSelectListener {

        @Override
        public void onAddressSelect(SNAddressPo provice, SNAddressPo city, SNAddressPo county) {
            // The caller receives the three items before the dialog closes.
            callBack.addressInfo(provice, city, county);
            Dialogdismiss();
        }

        @Override
        public void cancle() {
            Dialogdismiss();
        }
    }

    public interface SNSetAddressCallBack {
        public void addressInfo(SNAddressPo provice, SNAddressPo city, SNAddressPo county);
    }

    private void Dialogdismiss() {
        dismiss();
    }
}
