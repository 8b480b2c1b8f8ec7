/*
 * Binds fourteen views of SandRechargeFragment's layout to its fields and sets each back to null
 * on unbind. They form three groups: a success panel with card number, amount, transaction and
 * balance texts; the recharge panel with its amount input and recharge button; and a result panel
 * with an image, a text, a retry button and a retry text. Any missing id or wrong view type makes
 * the constructor throw.
 */
package com.brivivan.band.fragment.oblalor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyEditText;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class SandRechargeFragment_ViewBinding implements Unbinder {
  private SandRechargeFragment target;

  public SandRechargeFragment_ViewBinding(SandRechargeFragment target, View source) {
    this.target = target;

    // The two top-level layouts for the success state and the recharge form come first; the four
    // success text views that follow sit under the success layout ids.
    target.succ_LL = Utils.findRequiredViewAsType(source, R.id.layout_band_oblalor_recharge_succ_ll, "field 'succ_LL'", LinearLayout.class);
    target.recharge_LL = Utils.findRequiredViewAsType(source, R.id.layout_band_oblalor_recharge_recharge_ll, "field 'recharge_LL'", LinearLayout.class);
    target.succ_cardNo_TV = Utils.findRequiredViewAsType(source, R.id.layout_band_oblalor_recharge_succ_cardNo_tv, "field 'succ_cardNo_TV'", TextView.class);
    target.succ_amt_TV = Utils.findRequiredViewAsType(source, R.id.layout_band_oblalor_recharge_succ_amt_tv, "field 'succ_amt_TV'", TextView.class);
    target.succ_trans_TV = Utils.findRequiredViewAsType(source, R.id.layout_band_oblalor_recharge_succ_trans_tv, "field 'succ_trans_TV'", TextView.class);
    target.succ_balance_TV = Utils.findRequiredViewAsType(source, R.id.layout_band_oblalor_recharge_succ_balance_tv, "field 'succ_balance_TV'", TextView.class);
    // The amount input row, its MyEditText field and the recharge button; the button's id carries
    // the buscard layout prefix rather than the oblalor one.
    target.oblaLor_RL = Utils.findRequiredViewAsType(source, R.id.layout_band_oblalor_recharge_money_rl, "field 'oblaLor_RL'", RelativeLayout.class);
    target.oblaLor_recharge_ET = Utils.findRequiredViewAsType(source, R.id.layout_band_oblalor_recharge_money_et, "field 'oblaLor_recharge_ET'", MyEditText.class);
    target.oblaLor_recharge_Btn = Utils.findRequiredViewAsType(source, R.id.layout_band_buscard_recharge_tv_recharge, "field 'oblaLor_recharge_Btn'", MyButton.class);
    // The result area's container, icon, message text and the retry button with its caption.
    target.result_RL = Utils.findRequiredViewAsType(source, R.id.layout_band_oblalor_recharge_result_rl, "field 'result_RL'", RelativeLayout.class);
    target.result_IV = Utils.findRequiredViewAsType(source, R.id.layout_band_oblalor_recharge_result_iv, "field 'result_IV'", ImageView.class);
    target.result_TV = Utils.findRequiredViewAsType(source, R.id.layout_band_oblalor_recharge_result_tv, "field 'result_TV'", MyTextView.class);
    target.retry_Btn = Utils.findRequiredViewAsType(source, R.id.layout_band_oblalor_recharge_tv_retry, "field 'retry_Btn'", MyButton.class);
    target.retry_TV = Utils.findRequiredViewAsType(source, R.id.layout_band_oblalor_recharge_retry_tv, "field 'retry_TV'", MyTextView.class);
  }

  @Override
  public void unbind() {
    SandRechargeFragment target = this.target;
    // Binding may be cleared only once; a repeat call throws rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.succ_LL = null;
    target.recharge_LL = null;
    target.succ_cardNo_TV = null;
    target.succ_amt_TV = null;
    target.succ_trans_TV = null;
    target.succ_balance_TV = null;
    target.oblaLor_RL = null;
    target.oblaLor_recharge_ET = null;
    target.oblaLor_recharge_Btn = null;
    target.result_RL = null;
    target.result_IV = null;
    target.result_TV = null;
    target.retry_Btn = null;
    target.retry_TV = null;
  }
}
