/*
 * Shows a bottom-anchored, screen-wide dialog that lists AccountRemoveInfoPo entries in a vertical
 * RecyclerView and asks the user to confirm or cancel. The caller sets the entries with setList,
 * and optionally a confirm listener with setOnClickListener, before the dialog is created, because
 * onCreate hands the list to the adapter only once. The cancel row and cancel text only dismiss.
 * Confirm dismisses and then calls the listener with the clicked view.
 */
package com.brivivan.sandlife.activity.view.fragment.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.me.AccountRemoveInfoPo;
import com.brivivan.sandlife.activity.view.adapter.me.AccountRemoveInfoAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.WrapContentLinearLayoutManager;

import java.util.List;

/**
 * 注销
 */

public class AccountRemoveDialog extends Dialog {
    /**
     * Read once in initView; a setList call made after the dialog is created does not reach the
     * adapter.
     */
    List<AccountRemoveInfoPo> list;
    @BindView(R.id.rv_coups)
    RecyclerView rv_coups;
    private View view;
    private AccountRemoveInfoAdapter accountRemoveInfoAdapter;
    private View.OnClickListener l;

    public AccountRemoveDialog(Context context) {
        super(context, R.style.bottom_dialog);
    }

    public void setOnClickListener(View.OnClickListener l){
        this.l=l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_account_remove, null, false);
        setContentView(view);
        // Must follow setContentView, since binding looks up rv_coups in the inflated view that
        // initView then uses.
        ButterKnife.bind(this, view);
        getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // Only the width is changed, to the full display width; the other window attributes keep
        // their current values.
        p.width = d.getWidth(); // 宽度设置为屏幕
        getWindow().setAttributes(p); // 设置生效
        initView();
    }

    private void initView() {
        accountRemoveInfoAdapter = new AccountRemoveInfoAdapter();
        accountRemoveInfoAdapter.setNewInstance(list);
        // The layout manager takes BaseActivity.myActivity as its context, not the dialog's own
        // context.
        rv_coups.setLayoutManager(new WrapContentLinearLayoutManager(BaseActivity.myActivity, RecyclerView.VERTICAL, false));
        rv_coups.setAdapter(accountRemoveInfoAdapter);
    }

    @OnClick({R.id.rl_cancel,R.id.tv_confirm,R.id.tv_cancel})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_cancel:
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            // The dialog is dismissed before the callback runs, so the listener acts on an already
            // closing dialog.
            case R.id.tv_confirm:
                dismiss();
                if(l!=null){
                    l.onClick(view);
                }
                break;
        }
    }

    public void setList(List<AccountRemoveInfoPo> list) {
        this.list = list;
    }

}
