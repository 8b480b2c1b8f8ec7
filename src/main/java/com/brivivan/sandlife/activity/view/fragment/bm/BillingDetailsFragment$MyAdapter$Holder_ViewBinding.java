/*
 * Fills the six view fields of one list-row holder in BillingDetailsFragment's adapter from a row
 * view, and nulls them on unbind. Ids map to fields one-to-one, except that the footer_view id
 * fills the field spelled footder_view. The four text fields are cast to MyTextView, while the two
 * edge views stay plain View.
 */
package com.brivivan.sandlife.activity.view.fragment.bm;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class BillingDetailsFragment$MyAdapter$Holder_ViewBinding implements Unbinder {
  private BillingDetailsFragment.MyAdapter.Holder target;

  public BillingDetailsFragment$MyAdapter$Holder_ViewBinding(BillingDetailsFragment.MyAdapter.Holder target,
      View source) {
    this.target = target;

    target.detail_amount = Utils.findRequiredViewAsType(source, R.id.detail_amount, "field 'detail_amount'", MyTextView.class);
    target.detail_date = Utils.findRequiredViewAsType(source, R.id.detail_date, "field 'detail_date'", MyTextView.class);
    target.detail_status = Utils.findRequiredViewAsType(source, R.id.detail_status, "field 'detail_status'", MyTextView.class);
    target.business_in_out = Utils.findRequiredViewAsType(source, R.id.business_in_out, "field 'business_in_out'", MyTextView.class);
    target.header_view = Utils.findRequiredView(source, R.id.header_view, "field 'header_view'");
    target.footder_view = Utils.findRequiredView(source, R.id.footer_view, "field 'footder_view'");
  }

  @Override
  public void unbind() {
    BillingDetailsFragment.MyAdapter.Holder target = this.target;
    // unbind works once; after target is cleared, a repeated call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detail_amount = null;
    target.detail_date = null;
    target.detail_status = null;
    target.business_in_out = null;
    target.header_view = null;
    target.footder_view = null;
  }
}
