/*
 * Butter Knife binding that looks up three TextViews in the activity's window and stores them in
 * its fields; unbind nulls them and may run only once.
 */
package com.brivivan.sandlife.activity.view.activity.certification;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

/**
 * Binds the name, id number and date of a finished certification.
 */
public class CertificationAlreadyActivity_ViewBinding implements Unbinder {
  private CertificationAlreadyActivity target;

  public CertificationAlreadyActivity_ViewBinding(CertificationAlreadyActivity target) {
    // The decor view is the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CertificationAlreadyActivity_ViewBinding(CertificationAlreadyActivity target, View source) {
    this.target = target;

    // Throws if an id is missing or its view is not a TextView.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.activity_certification_success_name, "field 'tv_name'", TextView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.activity_certification_success_id, "field 'tv_id'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.activity_certification_success_date, "field 'tv_date'", TextView.class);
  }

  @Override
  public void unbind() {
    CertificationAlreadyActivity target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_id = null;
    target.tv_date = null;
  }
}
