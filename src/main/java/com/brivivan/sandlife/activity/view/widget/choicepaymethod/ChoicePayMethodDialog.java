/*
 * Presents a payment-method chooser as a full-width dialog and relays the user's choices to a
 * ChoicePayMethodCallBack. When the PayMethodPo carries a valid stage-pay entry, the content comes
 * from ChoicePayMethodStageSelector; otherwise it comes from ChoicePayMethodSelector. Both
 * selectors report through the shared selectListener. Confirming a method and picking certain pay
 * types go straight to the callback, while cancelling either closes the dialog or first asks for
 * confirmation, depending on the host activity.
 */
package com.brivivan.sandlife.activity.view.widget.choicepaymethod;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.scanpay.PayMethodPo;
import com.brivivan.sandlife.activity.model.po.scanpay.RulesPo;
import com.brivivan.sandlife.activity.view.activity.ordernew.OrderNewListActivity;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;

public class ChoicePayMethodDialog extends Dialog {

    private View mView;
    private Activity activity;
    private PayMethodPo payMethodPo;
    private ChoicePayMethodSelector choicePayMethodSelector;
    private int isRegisterSandbao = 0;
    private boolean isStagePay;
    private ChoicePayMethodCallBack callBack;

    /**
     * Builds with no PayMethodPo, activity or callback, so isStagePay stays false and init builds
     * the plain selector with a null PayMethodPo.
     */
    public ChoicePayMethodDialog(Context context) {
        super(context);
        init(context);
    }

    public ChoicePayMethodDialog(Activity activity, PayMethodPo payMethodPo, ChoicePayMethodCallBack callBack) {
        super(activity, R.style.activityDialog);
        this.activity = activity;
        this.callBack = callBack;
        this.payMethodPo = payMethodPo;
        // isStagePay must be set before init, because init reads it to choose between the stage
        // selector and the plain selector.
        if (payMethodPo != null && payMethodPo.getStagepay() != null && payMethodPo.getStagepay().isValid()) {
            isStagePay = true;
        }
        init(activity);
    }

    public ChoicePayMethodDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected ChoicePayMethodDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    //是否已开通闪宝
    public void setIsAuthorSandBao(int isRegisterSandbao) {
        // The value is stored even when no plain selector exists, as in stage mode, where
        // choicePayMethodSelector stays null.
        this.isRegisterSandbao = isRegisterSandbao;
        if (choicePayMethodSelector != null) {
            choicePayMethodSelector.setAuthior(isRegisterSandbao);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stretches the window to the display width, and both branches also use the full display
        // height; only the non-stage layout is pinned to the bottom edge.
        Display d = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.width = d.getWidth();
        if (isStagePay) {
            p.height = d.getHeight();
        } else {
            p.height = d.getHeight() * 1;
            getWindow().setGravity(Gravity.BOTTOM);
        }
        // Touches outside do not close the dialog, so leaving goes through the selector's back
        // control and cancle.
        setCanceledOnTouchOutside(false);
        this.getWindow().setAttributes(p);

    }

    /**
     * Instance initializers run right after the superclass constructor, so this listener is
     * already assigned when the constructors call init and pass it to a selector.
     */
    ChoicePayMethodSelectListener selectListener = new ChoicePayMethodSelectListener() {

        @Override
        public void onItemSelectClick(String payType, RulesPo rulesPo) {
            callBack.onItemSelectClick(payType, rulesPo);
        }

        @Override
        public void cancle() {
            // Inside OrderNewListActivity the dialog simply closes; from any other activity the
            // user must confirm first.
            if (activity instanceof OrderNewListActivity) {
                Dialogdismiss();
            } else {
                showAlertDialog();
            }
        }

        //选中类型
        @Override
        public void onItemCheckClick(String payType) {
            // Only these two pay types reach the callback, and always with true; any other type is
            // ignored.
            if (payType.equals("sandbaopay")
                    || payType.equals("sandkapay")) {
                callBack.onItemCheckClick(true);
            }
        }
    };

    private void Dialogdismiss() {
        this.dismiss();
    }

    private void init(Context context) {
        if (isStagePay) {
            mView = new ChoicePayMethodStageSelector(context, payMethodPo, selectListener).getView();
        } else {
            choicePayMethodSelector = new ChoicePayMethodSelector(context, payMethodPo, selectListener);
            mView = choicePayMethodSelector.getView();
        }
        if (mView != null) {
            setContentView(mView);
        }
    }

    /**
     * The positive button closes only the prompt and leaves this dialog open. The negative button
     * closes the prompt, calls OrderNewListActivity.actionStart(3, true) and then dismisses this
     * dialog.
     */
    private void showAlertDialog() {
        final MaterialDialog materialDialog = new MaterialDialog(activity);
        materialDialog.setTitle("温馨提示").setMessage("确认取消支付吗？")
                .setPositiveButton("继续支付", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                    }
                }).setNegativeButton("残忍取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
                OrderNewListActivity.actionStart(3, true);
                Dialogdismiss();
            }
        }).show();
    }

    public interface ChoicePayMethodCallBack {
        void onItemSelectClick(String payType, RulesPo rulesPo);

        void onItemCheckClick(boolean isCheck);
    }
}
