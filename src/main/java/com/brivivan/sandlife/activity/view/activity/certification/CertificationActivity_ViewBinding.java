/*
 * Connects CertificationActivity's view fields and click handlers to views found under a root
 * view, and undoes those connections in unbind. Each clickable view is also kept in its own field
 * so unbind can remove its listener. Each listener is a DebouncingOnClickListener that forwards to
 * one of the activity's handler methods. The required-view lookups fail with a message naming the
 * field when an id is missing from the layout, so layout ids and field names must stay in step.
 */
package com.brivivan.sandlife.activity.view.activity.certification;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class CertificationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  private CertificationActivity target;

  /**
   * These fields hold the views that received click listeners, one per clickable id, so unbind can
   * detach them.
   */
  private View view2131296435;
  private View view2131296433;
  private View view2131296434;
  private View view2131296432;
  private View view2131296438;
  private View view2131296442;
  private View view2131296461;

  /**
   * Uses the window's decor view as the root, so every id is looked up across the whole window.
   */
  public CertificationActivity_ViewBinding(CertificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views that are both fields and click targets are found once with findRequiredView, then cast
   * to the field's type and given a listener.
   */
  public CertificationActivity_ViewBinding(final CertificationActivity target, View source) {
    this.target = target;

    View view;
    target.tv_idcard_info = Utils.findRequiredViewAsType(source, R.id.activity_certification_idcard_info, "field 'tv_idcard_info'", TextView.class);
    target.ll_IDcard = Utils.findRequiredViewAsType(source, R.id.activity_certification_add_idcard, "field 'll_IDcard'", LinearLayout.class);
    // Both the front container and the front image call uploadFront, so a tap on either starts the
    // same flow.
    view = Utils.findRequiredView(source, R.id.activity_certification_add_rl_cardFront, "field 'rl_card_front' and method 'uploadFront'");
    target.rl_card_front = Utils.castView(view, R.id.activity_certification_add_rl_cardFront, "field 'rl_card_front'", RelativeLayout.class);
    view2131296435 = view;
    // The debouncing listener filters rapid repeat clicks and calls doClick for each click it
    // accepts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadFront();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_certification_add_iv_cardFront, "field 'iv_card_front' and method 'uploadFront'");
    target.iv_card_front = Utils.castView(view, R.id.activity_certification_add_iv_cardFront, "field 'iv_card_front'", ImageView.class);
    view2131296433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadFront();
      }
    });
    // Both the back container and the back image call uploadBack.
    view = Utils.findRequiredView(source, R.id.activity_certification_add_rl_cardBack, "field 'rl_card_back' and method 'uploadBack'");
    target.rl_card_back = Utils.castView(view, R.id.activity_certification_add_rl_cardBack, "field 'rl_card_back'", RelativeLayout.class);
    view2131296434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_certification_add_iv_cardBack, "field 'iv_card_back' and method 'uploadBack'");
    target.iv_card_back = Utils.castView(view, R.id.activity_certification_add_iv_cardBack, "field 'iv_card_back'", ImageView.class);
    view2131296432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadBack();
      }
    });
    target.ll_name = Utils.findRequiredViewAsType(source, R.id.activity_certification_ll_name, "field 'll_name'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.activity_certification_tv_name, "field 'tv_name'", TextView.class);
    target.ll_card = Utils.findRequiredViewAsType(source, R.id.activity_certification_ll_card, "field 'll_card'", LinearLayout.class);
    target.tv_card = Utils.findRequiredViewAsType(source, R.id.activity_certification_tv_card, "field 'tv_card'", TextView.class);
    target.ll_valid_date = Utils.findRequiredViewAsType(source, R.id.activity_certification_ll_valid_date, "field 'll_valid_date'", LinearLayout.class);
    target.tv_valid_date = Utils.findRequiredViewAsType(source, R.id.activity_certification_tv_valid_date, "field 'tv_valid_date'", TextView.class);
    target.ll_agreeAndOpen = Utils.findRequiredViewAsType(source, R.id.activity_certification_agreeAndOpen, "field 'll_agreeAndOpen'", LinearLayout.class);
    target.iv_agree = Utils.findRequiredViewAsType(source, R.id.activity_free_pwd_limit_iv_agree, "field 'iv_agree'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_certification_info, "field 'tv_info' and method 'info'");
    target.tv_info = Utils.castView(view, R.id.activity_certification_info, "field 'tv_info'", TextView.class);
    view2131296438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.info();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_certification_submit, "field 'tv_submit' and method 'submit'");
    target.tv_submit = Utils.castView(view, R.id.activity_certification_submit, "field 'tv_submit'", TextView.class);
    view2131296442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // The agreement row has no field; it is looked up only to attach the agree handler.
    view = Utils.findRequiredView(source, R.id.activity_free_pwd_limit_ll_agree, "method 'agree'");
    view2131296461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agree();
      }
    });
  }

  /**
   * Clears the target first, so a repeat call fails fast, then nulls each bound field and removes
   * every listener, so neither the views nor the activity stay referenced through this object.
   */
  @Override
  public void unbind() {
    CertificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_idcard_info = null;
    target.ll_IDcard = null;
    target.rl_card_front = null;
    target.iv_card_front = null;
    target.rl_card_back = null;
    target.iv_card_back = null;
    target.ll_name = null;
    target.tv_name = null;
    target.ll_card = null;
    target.tv_card = null;
    target.ll_valid_date = null;
    target.tv_valid_date = null;
    target.ll_agreeAndOpen = null;
    target.iv_agree = null;
    target.tv_info = null;
    target.tv_submit = null;

    view2131296435.setOnClickListener(null);
    view2131296435 = null;
    view2131296433.setOnClickListener(null);
    view2131296433 = null;
    view2131296434.setOnClickListener(null);
    view2131296434 = null;
    view2131296432.setOnClickListener(null);
    view2131296432 = null;
    view2131296438.setOnClickListener(null);
    view2131296438 = null;
    view2131296442.setOnClickListener(null);
    view2131296442 = null;
    view2131296461.setOnClickListener(null);
    view2131296461 = null;
  }
}
