/*
 * Butter Knife binding that fills AgreementActivity's agreement_WebView field with the
 * agreement_wv WebView, failing when that view is absent or of another type, and clears the field
 * again in unbind.
 */
package com.brivivan.sandlife.activity.view.activity.reg;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  public AgreementActivity_ViewBinding(AgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AgreementActivity_ViewBinding(AgreementActivity target, View source) {
    this.target = target;

    target.agreement_WebView = Utils.findRequiredViewAsType(source, R.id.agreement_wv, "field 'agreement_WebView'", WebView.class);
  }

  @Override
  public void unbind() {
    AgreementActivity target = this.target;
    // Target is cleared on the first call, so any second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agreement_WebView = null;
  }
}
