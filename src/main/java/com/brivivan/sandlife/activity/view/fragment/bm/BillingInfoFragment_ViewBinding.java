/*
 * Fills the seven text fields of a BillingInfoFragment from its inflated layout and nulls them on
 * unbind. The fragment's ButterKnife.bind call is what leads to this constructor.
 */
package com.brivivan.sandlife.activity.view.fragment.bm;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class BillingInfoFragment_ViewBinding implements Unbinder {
  private BillingInfoFragment target;

  /**
   * Each lookup throws, naming the field, if its id is absent from the layout or the view is not a
   * MyTextView, so the layout must contain all seven.
   */
  public BillingInfoFragment_ViewBinding(BillingInfoFragment target, View source) {
    this.target = target;

    target.trans_status = Utils.findRequiredViewAsType(source, R.id.trans_status, "field 'trans_status'", MyTextView.class);
    target.trans_date = Utils.findRequiredViewAsType(source, R.id.trans_date, "field 'trans_date'", MyTextView.class);
    target.trans_orderNo = Utils.findRequiredViewAsType(source, R.id.trans_orderNo, "field 'trans_orderNo'", MyTextView.class);
    target.trans_type = Utils.findRequiredViewAsType(source, R.id.trans_type, "field 'trans_type'", MyTextView.class);
    target.account_blance = Utils.findRequiredViewAsType(source, R.id.account_blance, "field 'account_blance'", MyTextView.class);
    target.company_name = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'company_name'", MyTextView.class);
    target.trans_amount = Utils.findRequiredViewAsType(source, R.id.trans_amount, "field 'trans_amount'", MyTextView.class);
  }

  @Override
  public void unbind() {
    BillingInfoFragment target = this.target;
    // A second unbind call throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's text fields are null, so code that sets their texts must not run
    // after unbind.
    target.trans_status = null;
    target.trans_date = null;
    target.trans_orderNo = null;
    target.trans_type = null;
    target.account_blance = null;
    target.company_name = null;
    target.trans_amount = null;
  }
}
