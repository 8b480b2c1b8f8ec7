/*
 * Shows a dialog pinned to the bottom of the screen and stretched to its full width, filled with
 * the view of a JDAddressSelector. Every constructor calls init, so the selector view is set as
 * content before onCreate sizes the window. The selector reports through the inner listener: a
 * cancel just closes the dialog, while a province, city, county and town pick is first passed to
 * the optional caller callback, then closes it.
 */
package com.brivivan.sandlife.activity.view.widget.addressdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.AddressPo;

public class JDAddressDialog extends Dialog {

    private View view;

    private JDAddressSelector jdAddressSelector;

    /**
     * Set only by the callback constructor and null for the others; then a pick closes the dialog
     * without reporting anything.
     */
    private JDSetAddressCallBack callBack;

    public JDAddressDialog(Context context) {
        super(context);
        init(context);
    }

    public JDAddressDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected JDAddressDialog(Context context, boolean cancelable,
                              DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    public JDAddressDialog(Context context, JDSetAddressCallBack callBack) {
        // Only this constructor applies the bottom_dialog style; the others use the given or
        // default theme.
        super(context, R.style.bottom_dialog);
        this.callBack = callBack;
        init(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on first show, after init, so the window being sized already holds the selector
        // view.
        getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // The layout width is set to the display's pixel width, so the dialog spans the whole
        // screen horizontally.
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        getWindow().setAttributes(p); // 设置生效
    }

    private void init(Context context) {
        jdAddressSelector = new JDAddressSelector(context,
                new OnAddressSelector());
        view = jdAddressSelector.getView();
        this.setContentView(view);
    }

    private void Dialogdismiss() {
        this.dismiss();
    }

    class OnAddressSelector implements JDAddressSelector.JDOnAddressSelectListener {

        @Override
        public void cancle() {
            Dialogdismiss();
        }

        @Override
        public void onAddressSelect(AddressPo province, AddressPo city,
                                    AddressPo county, AddressPo town) {
            // The callback runs before dismissal, so the caller gets the four levels while the
            // dialog is still showing.
            if (callBack != null) {
                callBack.addressInfo(province, city, county, town);
            }
            Dialogdismiss();
        }

    }

    public interface JDSetAddressCallBack {
        void addressInfo(AddressPo province, AddressPo city, AddressPo county,
                         AddressPo town);
    }

}
