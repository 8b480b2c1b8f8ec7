/*
 * Binds and releases the views of OilCardRecordDetailActivity. The two-argument constructor looks
 * up each layout id under a source view and stores the result in the matching activity field,
 * checked against the field's type. The one-argument form uses the window's decor view as the
 * source, so it has to run after setContentView. unbind clears the target reference and then nulls
 * the same fields, and it may be called only once.
 */
package com.brivivan.sandlife.activity.view.activity.oil;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class OilCardRecordDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets this to null, which is how a second call is detected.
   */
  private OilCardRecordDetailActivity target;

  public OilCardRecordDetailActivity_ViewBinding(OilCardRecordDetailActivity target) {
    // The decor view is the root of the whole window, so any id in the inflated layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  public OilCardRecordDetailActivity_ViewBinding(OilCardRecordDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view has another type; the
    // quoted text names the field in that error. The class passed must match the field's declared
    // type, for example TextView for tv_info and ImageView for iv_logo.
    target.type_TV1 = Utils.findRequiredViewAsType(source, R.id.oil_card_record_detail_type_tv1, "field 'type_TV1'", MyTextView.class);
    target.value_money_TV = Utils.findRequiredViewAsType(source, R.id.oil_card_record_detail_value_money_tv, "field 'value_money_TV'", MyTextView.class);
    target.value_money_price = Utils.findRequiredViewAsType(source, R.id.oil_card_record_detail_value_money_price, "field 'value_money_price'", MyTextView.class);
    target.type_TV2 = Utils.findRequiredViewAsType(source, R.id.oil_card_record_detail_type_tv2, "field 'type_TV2'", MyTextView.class);
    target.type_num_TV = Utils.findRequiredViewAsType(source, R.id.oil_card_record_detail_type_num_tv, "field 'type_num_TV'", MyTextView.class);
    target.order_num_TV = Utils.findRequiredViewAsType(source, R.id.oil_card_record_detail_order_num_tv, "field 'order_num_TV'", MyTextView.class);
    target.order_time_TV = Utils.findRequiredViewAsType(source, R.id.oil_card_record_detail_order_time_tv, "field 'order_time_TV'", MyTextView.class);
    target.order_state_TV = Utils.findRequiredViewAsType(source, R.id.oil_card_record_detail_order_state_tv, "field 'order_state_TV'", MyTextView.class);
    target.order_pay_TV = Utils.findRequiredViewAsType(source, R.id.oil_card_record_detail_pay_money, "field 'order_pay_TV'", MyTextView.class);
    target.order_pay_num_TV = Utils.findRequiredViewAsType(source, R.id.oil_card_record_detail_pay_money_tv, "field 'order_pay_num_TV'", MyTextView.class);
    target.order_pay_mode_TV = Utils.findRequiredViewAsType(source, R.id.oil_card_record_detail_pay_mode_tv, "field 'order_pay_mode_TV'", MyTextView.class);
    target.pay_mode_RL = Utils.findRequiredViewAsType(source, R.id.oil_card_record_detail_pay_mode_rl, "field 'pay_mode_RL'", RelativeLayout.class);
    target.vld_RL = Utils.findRequiredViewAsType(source, R.id.oil_card_record_detail_vld_rl, "field 'vld_RL'", RelativeLayout.class);
    target.pay_money_RL = Utils.findRequiredViewAsType(source, R.id.oil_card_record_detail_pay_money_rl, "field 'pay_money_RL'", RelativeLayout.class);
    target.vld_TV = Utils.findRequiredViewAsType(source, R.id.oil_card_record_detail_vld_tv, "field 'vld_TV'", MyTextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.oil_card_record_detail_value_money_info, "field 'tv_info'", TextView.class);
    target.recharge_Btn = Utils.findRequiredViewAsType(source, R.id.oil_card_record_detail_recharge_Btn, "field 'recharge_Btn'", MyButton.class);
    target.cancle_Btn = Utils.findRequiredViewAsType(source, R.id.oil_card_record_detail_cancel_Btn, "field 'cancle_Btn'", MyButton.class);
    target.btn_LL = Utils.findRequiredViewAsType(source, R.id.oil_card_record_detail_btn_ll, "field 'btn_LL'", LinearLayout.class);
    target.btn_go = Utils.findRequiredViewAsType(source, R.id.oil_card_record_detail_btn_go, "field 'btn_go'", MyButton.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.oil_card_record_detail_logo, "field 'iv_logo'", ImageView.class);
  }

  @Override
  public void unbind() {
    OilCardRecordDetailActivity target = this.target;
    // A second unbind throws IllegalStateException instead of clearing fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the guard above holds even if a later step
    // fails.
    this.target = null;

    // Nulling lets the views go once the activity no longer needs them; after this, any activity
    // code that reads these fields gets null.
    target.type_TV1 = null;
    target.value_money_TV = null;
    target.value_money_price = null;
    target.type_TV2 = null;
    target.type_num_TV = null;
    target.order_num_TV = null;
    target.order_time_TV = null;
    target.order_state_TV = null;
    target.order_pay_TV = null;
    target.order_pay_num_TV = null;
    target.order_pay_mode_TV = null;
    target.pay_mode_RL = null;
    target.vld_RL = null;
    target.pay_money_RL = null;
    target.vld_TV = null;
    target.tv_info = null;
    target.recharge_Btn = null;
    target.cancle_Btn = null;
    target.btn_LL = null;
    target.btn_go = null;
    target.iv_logo = null;
  }
}
