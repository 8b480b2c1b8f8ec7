/*
 * Butter Knife binding for the pay-code screen. It stores the bar-code and QR images, the balance
 * text, the pay-type line, layout and text in the activity's fields. Six views get debounced
 * listeners: the bar-code image, the pay-type layout, back, the bar-code text, and the scan-pay
 * layout and text. Every listener calls onViewClick with the tapped view, so the activity tells
 * them apart by id. unbind may run once; it nulls the fields and removes all six listeners.
 */
package com.brivivan.sandlife.activity.view.activity.codepay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

/**
 * Binds the pay-code screen's codes, balance and pay-type views and sends their taps to
 * onViewClick.
 */
public class PayCodeActivity_ViewBinding implements Unbinder {
  private PayCodeActivity target;

  /**
   * One field per clickable view, kept only so unbind can remove its listener.
   */
  private View viewIvBarCode;

  private View viewLlPayType;

  private View viewLlBack;

  private View viewTvBarCode;

  private View viewLlScanPay;

  private View viewTvScanPay;

  public PayCodeActivity_ViewBinding(PayCodeActivity target) {
    // The decor view is the root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public PayCodeActivity_ViewBinding(final PayCodeActivity target, View source) {
    this.target = target;

    View view;
    // The bar-code image is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.iv_bar_code, "field 'mBarCodeIv' and method 'onViewClick'");
    target.mBarCodeIv = Utils.castView(view, R.id.iv_bar_code, "field 'mBarCodeIv'", ImageView.class);
    viewIvBarCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view, which onViewClick needs to tell the six sources apart.
        target.onViewClick(p0);
      }
    });
    target.mQrCodeIv = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mQrCodeIv'", ImageView.class);
    target.mAccountAmtTv = Utils.findRequiredViewAsType(source, R.id.tv_account_amt, "field 'mAccountAmtTv'", TextView.class);
    // Looked up without a cast because the field is a plain View.
    target.mPayTypeLineView = Utils.findRequiredView(source, R.id.view_pay_type, "field 'mPayTypeLineView'");
    // The pay-type layout is both a field and a click target, like the bar-code image.
    view = Utils.findRequiredView(source, R.id.ll_pay_type, "field 'mPayTypeLl' and method 'onViewClick'");
    target.mPayTypeLl = Utils.castView(view, R.id.ll_pay_type, "field 'mPayTypeLl'", LinearLayout.class);
    viewLlPayType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mPayTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mPayTypeTv'", TextView.class);
    // This view and the three below have no fields and are bound only for clicks.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClick'");
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bar_code, "method 'onViewClick'");
    viewTvBarCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scan_pay, "method 'onViewClick'");
    viewLlScanPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan_pay, "method 'onViewClick'");
    viewTvScanPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayCodeActivity target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references into the view tree.
    target.mBarCodeIv = null;
    target.mQrCodeIv = null;
    target.mAccountAmtTv = null;
    target.mPayTypeLineView = null;
    target.mPayTypeLl = null;
    target.mPayTypeTv = null;

    // Each listener captures target, so removing them breaks the views' link back to the activity.
    viewIvBarCode.setOnClickListener(null);
    viewIvBarCode = null;
    viewLlPayType.setOnClickListener(null);
    viewLlPayType = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewTvBarCode.setOnClickListener(null);
    viewTvBarCode = null;
    viewLlScanPay.setOnClickListener(null);
    viewLlScanPay = null;
    viewTvScanPay.setOnClickListener(null);
    viewTvScanPay = null;
  }
}
