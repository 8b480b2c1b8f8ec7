/*
 * Connects PersonCenterFragment to its inflated layout. The constructor finds each needed view in
 * source, stores the typed views in the fragment's fields, and gives the clickable ones a
 * DebouncingOnClickListener that forwards to target.onClick. Each clickable view is also kept in a
 * private field so unbind can detach its listener. unbind clears the fragment's fields and
 * listeners and drops target; it can run once per binding, and a second call throws.
 */
package com.brivivan.sandlife.activity.view.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class PersonCenterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private PersonCenterFragment target;

  private View view7f09063f;

  private View view7f09063a;

  private View view7f09063c;

  private View view7f09070f;

  private View view7f090635;

  private View view7f090636;

  private View view7f090642;

  private View view7f090637;

  private View view7f090640;

  private View view7f09063d;

  private View view7f090638;

  private View view7f090639;

  private View view7f09063e;

  private View view7f090641;

  private View view7f090632;

  /**
   * source must contain every requested id; findRequiredView throws when one is missing, and the
   * message uses the description string to name the field or method.
   */
  public PersonCenterFragment_ViewBinding(final PersonCenterFragment target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is looked up once, cast to the field type,
    // then given a listener; castView throws if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.layout_phone_center_ll_sdkyq, "field 'll_sdkyq' and method 'onClick'");
    target.ll_sdkyq = Utils.castView(view, R.id.layout_phone_center_ll_sdkyq, "field 'll_sdkyq'", LinearLayout.class);
    view7f09063f = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so target.onClick sees only the first tap of a rapid burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });

    view =
        Utils.findRequiredView(source, R.id.layout_phone_center_ll_general_ledger, "field 'll_general_ledger' and method 'onClick'");
    target.ll_general_ledger =
        Utils.castView(view, R.id.layout_phone_center_ll_general_ledger, "field 'll_general_ledger'", LinearLayout.class);
    view7f09063c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });

    // These views are only read as fields and get no listener, so no view field is kept for them;
    // ll_bussiness_switch below is bound the same way.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.layout_phone_center_tv_name, "field 'tv_name'",
        MyTextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.layout_phone_center_tv_phone, "field 'tv_phone'",
        MyTextView.class);
    target.iv_shop_flag = Utils.findRequiredViewAsType(source, R.id.layout_phone_center_img_account_shop,
        "field 'iv_shop_flag'", ImageView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.layout_phone_center_sv, "field 'sv'", ScrollView.class);
    target.ll_bussiness_switch = Utils.findRequiredViewAsType(source, R.id.layout_phone_center_ll_bussiness_switch,
        "field 'll_bussiness_switch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_phone_center_ll_bussiness, "field 'll_bussiness' and method 'onClick'");
    target.ll_bussiness =
        Utils.castView(view, R.id.layout_phone_center_ll_bussiness, "field 'll_bussiness'", LinearLayout.class);
    view7f09063a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });

    // ll_pay is a click target with no matching fragment field, so only its listener is set.
    view = Utils.findRequiredView(source, R.id.ll_pay, "method 'onClick'");
    view7f09070f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });

    // The remaining views are click-only in the same way; all of them forward to the single
    // onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.layout_phone_center_iv_phone, "method 'onClick'");
    view7f090635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });

    view = Utils.findRequiredView(source, R.id.layout_phone_center_iv_setting, "method 'onClick'");
    view7f090636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });

    view = Utils.findRequiredView(source, R.id.layout_phone_center_rl_account_manager, "method 'onClick'");
    view7f090642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });

    view = Utils.findRequiredView(source, R.id.layout_phone_center_ll_Paying, "method 'onClick'");
    view7f090637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });

    view = Utils.findRequiredView(source, R.id.layout_phone_center_ll_special, "method 'onClick'");
    view7f090640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });

    view = Utils.findRequiredView(source, R.id.layout_phone_center_ll_order, "method 'onClick'");
    view7f09063d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });

    view = Utils.findRequiredView(source, R.id.layout_phone_center_ll_account, "method 'onClick'");
    view7f090638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });

    view = Utils.findRequiredView(source, R.id.layout_phone_center_ll_account_shop, "method 'onClick'");
    view7f090639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });

    view = Utils.findRequiredView(source, R.id.layout_phone_center_ll_sandCoin, "method 'onClick'");
    view7f09063e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });

    view = Utils.findRequiredView(source, R.id.layout_phone_center_ll_wallet, "method 'onClick'");
    view7f090641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });

    view = Utils.findRequiredView(source, R.id.layout_person_center_collection, "method 'onClick'");
    view7f090632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local so the null check and the clearing act on one value; after this
    // runs, the binding cannot be used again.
    PersonCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields releases the views; setData or setStoreOpenState touching them
    // afterwards would see null.
    target.ll_sdkyq = null;
    target.ll_general_ledger = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.iv_shop_flag = null;
    target.sv = null;
    target.ll_bussiness_switch = null;
    target.ll_bussiness = null;

    // Each listener is removed before its reference is dropped, so a view that outlives the
    // binding no longer calls into the fragment. These calls assume the constructor finished,
    // since each field is used without a null check.
    view7f09063f.setOnClickListener(null);
    view7f09063f = null;
    view7f09063a.setOnClickListener(null);
    view7f09063a = null;
    view7f09063c.setOnClickListener(null);
    view7f09063c = null;
    view7f09070f.setOnClickListener(null);
    view7f09070f = null;
    view7f090635.setOnClickListener(null);
    view7f090635 = null;
    view7f090636.setOnClickListener(null);
    view7f090636 = null;
    view7f090642.setOnClickListener(null);
    view7f090642 = null;
    view7f090637.setOnClickListener(null);
    view7f090637 = null;
    view7f090640.setOnClickListener(null);
    view7f090640 = null;
    view7f09063d.setOnClickListener(null);
    view7f09063d = null;
    view7f090638.setOnClickListener(null);
    view7f090638 = null;
    view7f090639.setOnClickListener(null);
    view7f090639 = null;
    view7f09063e.setOnClickListener(null);
    view7f09063e = null;
    view7f090641.setOnClickListener(null);
    view7f090641 = null;
    view7f090632.setOnClickListener(null);
    view7f090632 = null;
  }
}
