/*
 * Same bottom-anchored, full-screen-width dialog as JDAddressDialog, but its content comes from a
 * JDAddressSelectorNew. Every constructor calls init to build that selector and set its view as
 * content, and onCreate later widens the window to the display. The inner listener closes the
 * dialog on cancel. On a completed pick it first hands the four AddressPo levels to the caller's
 * callback, if one was given, and then closes it.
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

public class JDAddressDialogNew extends Dialog {

    private View view;

    /**
     * Created once per dialog in init; its view is the only content, and it calls back into
     * OnAddressSelector.
     */
    private JDAddressSelectorNew jdAddressSelector;

    /**
     * Assigned only by the callback constructor; with any other constructor it stays null, so
     * picks are not reported anywhere.
     */
    private JDSetAddressCallBack callBack;

    public JDAddressDialogNew(Context context) {
        super(context);
        init(context);
    }

    public JDAddressDialogNew(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected JDAddressDialogNew(Context context, boolean cancelable,
                                 DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    public JDAddressDialogNew(Context context, JDSetAddressCallBack callBack) {
        // The callback constructor is the only one that uses the bottom_dialog style.
        super(context, R.style.bottom_dialog);
        this.callBack = callBack;
        init(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gravity and width are set here, not in init, because the window is sized when the dialog
        // is first created for display.
        getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        getWindow().setAttributes(p); // 设置生效
    }

    private void init(Context context) {
        jdAddressSelector = new JDAddressSelectorNew(context,
                new OnAddressSelector());
        view = jdAddressSelector.getView();
        this.setContentView(view);
    }

    private void Dialogdismiss() {
        this.dismiss();
    }

    class OnAddressSelector implements JDAddressSelectorNew.JDOnAddressSelectListener {

        @Override
        public void cancle() {
            Dialogdismiss();
        }

        @Override
        public void onAddressSelect(AddressPo province, AddressPo city,
                                    AddressPo county, AddressPo town) {
            // The null check lets dialogs built without a callback still close normally after a
            // pick.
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
