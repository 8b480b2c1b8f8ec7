/*
 * Binds the ticket-code activity's three view fields from a source view tree and nulls them again
 * on unbind. No click listeners are attached.
 */
package com.brivivan.sandlife.activity.view.activity.pj;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class PJ_TicketCodeActivity_ViewBinding implements Unbinder {
  private PJ_TicketCodeActivity target;

  public PJ_TicketCodeActivity_ViewBinding(PJ_TicketCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing or the view has the wrong type.
   */
  public PJ_TicketCodeActivity_ViewBinding(PJ_TicketCodeActivity target, View source) {
    this.target = target;

    target.mBarcodeIv = Utils.findRequiredViewAsType(source, R.id.iv_bar_code, "field 'mBarcodeIv'", ImageView.class);
    target.mBarcodeTv = Utils.findRequiredViewAsType(source, R.id.tv_bar_code, "field 'mBarcodeTv'", TextView.class);
    target.mQrCodeIv = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mQrCodeIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    PJ_TicketCodeActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBarcodeIv = null;
    target.mBarcodeTv = null;
    target.mQrCodeIv = null;

  }
}
