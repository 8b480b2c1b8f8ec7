/*
 * Connects OilCardFragment's fields to the views of its oil-card recharge layout and routes the
 * taps of five views to the fragment's onClick. The constructor looks up each view in the source,
 * assigns it to the target, and gives each click view a debouncing listener. It also keeps the
 * click views in its own fields, because unbind clears the target's fields first and still has to
 * remove those listeners. unbind may run once; after that the target is gone and another call
 * throws.
 */
package com.brivivan.sandlife.activity.view.fragment.oil;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyButton;

/**
 * Binds the oil-card recharge form and sends the taps of its record, recharge, retry and receipt
 * views to onClick.
 */
public class OilCardFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind; a second unbind sees null and throws.
   */
  private OilCardFragment target;

  /**
   * Kept here and not read from the target: four of the five click views are not fields of the
   * fragment, and unbind removes their listeners after the fragment's own fields are already null.
   */
  private View viewOilCardRechargeBt;

  private View viewOilCardZshRecordIv;

  private View viewOilCardSetTv;

  private View viewOilCardZhyRecordIv;

  private View viewLlLifeReceipt;

  public OilCardFragment_ViewBinding(final OilCardFragment target, View source) {
    this.target = target;

    // Scratch reference to each click view in turn, held until its listener is set and it is
    // stored in its field.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type, so a mismatched layout fails here and not later in the
    // fragment.
    target.card_ZSY_EditText = Utils.findRequiredViewAsType(source, R.id.oil_card_zhy_num_ed, "field 'card_ZSY_EditText'", EditText.class);
    target.card_ZSH_EditText = Utils.findRequiredViewAsType(source, R.id.oil_card_zsh_num_ed, "field 'card_ZSH_EditText'", EditText.class);
    target.mobile_EditText = Utils.findRequiredViewAsType(source, R.id.oil_card_mobile_ed, "field 'mobile_EditText'", EditText.class);
    // The recharge button is both a field and a click target. It is found once as a plain View,
    // then cast to MyButton, and the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.oil_card_recharge_bt, "field 'recharge_Button' and method 'onClick'");
    target.recharge_Button = Utils.castView(view, R.id.oil_card_recharge_bt, "field 'recharge_Button'", MyButton.class);
    viewOilCardRechargeBt = view;
    // ButterKnife's DebouncingOnClickListener ignores further taps until the main thread has run
    // its posted re-enable, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onClick with the tapped view, and that view is the only
        // thing that tells them apart.
        target.onClick(p0);
      }
    });
    target.name_EditText = Utils.findRequiredViewAsType(source, R.id.oil_card_name_ed, "field 'name_EditText'", EditText.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.oil_card_line1, "field 'line1'", LinearLayout.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.oil_card_line2, "field 'line2'", LinearLayout.class);
    target.card_ZSH_LL = Utils.findRequiredViewAsType(source, R.id.oil_card_zsh_ll, "field 'card_ZSH_LL'", LinearLayout.class);
    target.card_ZSY_LL = Utils.findRequiredViewAsType(source, R.id.oil_card_zsy_ll, "field 'card_ZSY_LL'", LinearLayout.class);
    target.mobile_ll = Utils.findRequiredViewAsType(source, R.id.oil_card_mobile_ll, "field 'mobile_ll'", LinearLayout.class);
    target.name_ll = Utils.findRequiredViewAsType(source, R.id.oil_card_name_ll, "field 'name_ll'", LinearLayout.class);
    target.card_recharge_LL = Utils.findRequiredViewAsType(source, R.id.oil_card_recharge_ll, "field 'card_recharge_LL'", LinearLayout.class);
    target.set_retry_RL = Utils.findRequiredViewAsType(source, R.id.oil_card_set_rl, "field 'set_retry_RL'", RelativeLayout.class);
    target.zsh_GridView = Utils.findRequiredViewAsType(source, R.id.oil_card_zsh_money_gv, "field 'zsh_GridView'", GridView.class);
    target.zsy_GridView = Utils.findRequiredViewAsType(source, R.id.oil_card_zsy_money_gv, "field 'zsy_GridView'", GridView.class);
    target.iv_receipt = Utils.findRequiredViewAsType(source, R.id.iv_life_receipt, "field 'iv_receipt'", ImageView.class);
    target.tv_receipt = Utils.findRequiredViewAsType(source, R.id.tv_life_receipt, "field 'tv_receipt'", TextView.class);
    target.tv_tittle = Utils.findRequiredViewAsType(source, R.id.tv_life_tittle, "field 'tv_tittle'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.fragment_qa_inner_tv, "field 'tv'", TextView.class);
    target.ll_qa = Utils.findRequiredViewAsType(source, R.id.fragment_qa_inner_ll, "field 'll_qa'", LinearLayout.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.fragment_qa_inner_more, "field 'tv_more'", RelativeLayout.class);
    // This view is bound only for its click and is not a field of the fragment, so the binding
    // keeps the only reference to it.
    view = Utils.findRequiredView(source, R.id.oil_card_zsh_record_iv, "method 'onClick'");
    viewOilCardZshRecordIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.oil_card_set_tv, "method 'onClick'");
    viewOilCardSetTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.oil_card_zhy_record_iv, "method 'onClick'");
    viewOilCardZhyRecordIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_life_receipt, "method 'onClick'");
    viewLlLifeReceipt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OilCardFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marks the binding as cleared before anything else is touched.
    this.target = null;

    // Drops the fragment's references to the views so it no longer holds the destroyed view tree.
    target.card_ZSY_EditText = null;
    target.card_ZSH_EditText = null;
    target.mobile_EditText = null;
    target.recharge_Button = null;
    target.name_EditText = null;
    target.line1 = null;
    target.line2 = null;
    target.card_ZSH_LL = null;
    target.card_ZSY_LL = null;
    target.mobile_ll = null;
    target.name_ll = null;
    target.card_recharge_LL = null;
    target.set_retry_RL = null;
    target.zsh_GridView = null;
    target.zsy_GridView = null;
    target.iv_receipt = null;
    target.tv_receipt = null;
    target.tv_tittle = null;
    target.tv = null;
    target.ll_qa = null;
    target.tv_more = null;

    // Each listener is removed before its field is nulled, so the views no longer call into the
    // fragment.
    viewOilCardRechargeBt.setOnClickListener(null);
    viewOilCardRechargeBt = null;
    viewOilCardZshRecordIv.setOnClickListener(null);
    viewOilCardZshRecordIv = null;
    viewOilCardSetTv.setOnClickListener(null);
    viewOilCardSetTv = null;
    viewOilCardZhyRecordIv.setOnClickListener(null);
    viewOilCardZhyRecordIv = null;
    viewLlLifeReceipt.setOnClickListener(null);
    viewLlLifeReceipt = null;
  }
}
