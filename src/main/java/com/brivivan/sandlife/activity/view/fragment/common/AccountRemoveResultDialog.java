/*
 * Shows a centered, screen-wide dialog with a single confirm control. Tapping it dismisses the
 * dialog and then, if a listener was set with setOnClickListener, passes the clicked view to it.
 * The listener is read only at the moment of the tap, so it can be set at any time before then.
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

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;

/**
 * 注销
 */

public class AccountRemoveResultDialog extends Dialog {
  private View.OnClickListener l;
  private View view;

  public AccountRemoveResultDialog(Context context) {
    super(context, R.style.bottom_dialog);
  }

  public void setOnClickListener(View.OnClickListener l) {
    this.l = l;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    view = LayoutInflater.from(getContext())
        .inflate(R.layout.dialog_account_remove_result, null, false);
    setContentView(view);
    ButterKnife.bind(this, view);
    // Centered, unlike the bottom-anchored account-removal dialog.
    getWindow().setGravity(Gravity.CENTER);
    Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
    WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
    p.width = d.getWidth(); // 宽度设置为屏幕
    getWindow().setAttributes(p); // 设置生效
  }

  @OnClick({R.id.tv_confirm})
  public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.tv_confirm:
        dismiss();
        if (l != null) {
          l.onClick(view);
        }
        break;
    }
  }
}
