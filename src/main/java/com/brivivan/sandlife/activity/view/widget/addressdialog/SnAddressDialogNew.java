/*
 * Hosts an SnAddressSelectorNew inside a dialog pinned to the bottom of the screen at full screen
 * width. A completed pick is passed to SetAddressCallBack and then the dialog closes. A cancel
 * from the selector only closes the dialog.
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
import com.brivivan.sandlife.activity.model.po.suning.SNAddressPo;

public class SnAddressDialogNew extends Dialog {
    private View mView;
    private SnAddressSelectorNew mAddressSelector;
    private SetAddressCallBack mCallBack;

    /**
     * Only the constructor that takes a SetAddressCallBack builds the selector and sets content;
     * the other constructors leave the dialog empty.
     */
    public SnAddressDialogNew(Context context) {
        super(context);
    }

    public SnAddressDialogNew(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SnAddressDialogNew(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public SnAddressDialogNew(Context context, SetAddressCallBack callBack) {
        super(context, R.style.bottom_dialog);
        this.mCallBack = callBack;
        init(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM); //此处设置dialog显示的位置为底部
        Display d = getWindow().getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕宽度
        getWindow().setAttributes(p); //设置生效
    }

    /**
     * The selector's root view becomes the whole dialog content, so the layout comes entirely from
     * the selector.
     */
    private void init(Context context) {
        mAddressSelector = new SnAddressSelectorNew(context, new OnAddressSelector());
        mView = mAddressSelector.getView();
        setContentView(mView);
    }

    private void Dialogdismiss() {
        dismiss();
    }

    public interface SetAddressCallBack {
        void addressInfo(SNAddressPo provincePo, SNAddressPo cityPo, SNAddressPo countyPo);
    }
    class OnAddressSelector implements SnAddressSelectorNew.OnAddressSelectListener{

        @Override
        public void onAddressSelect(SNAddressPo provincePo, SNAddressPo cityPo, SNAddressPo countyPo) {
            // The callback runs before dismiss, while the dialog is still showing.
            mCallBack.addressInfo(provincePo,cityPo,countyPo);
            Dialogdismiss();
        }

        /**
         * Used for the close action and for an empty province list, so the callback is not called.
         */
        @Override
        public void cancle() {
            Dialogdismiss();
        }
    }
}
