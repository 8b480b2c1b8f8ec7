/*
 * Fills QAFragment2's ScrollView and TextView fields from the given view by id. It throws if
 * either view is missing or has the wrong type, and unbind clears both fields.
 */
package com.brivivan.sandlife.activity.view.fragment.qa;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class QAFragment2_ViewBinding implements Unbinder {
  private QAFragment2 target;

  public QAFragment2_ViewBinding(QAFragment2 target, View source) {
    this.target = target;

    target.sv = Utils.findRequiredViewAsType(source, R.id.fragment_qa_sv, "field 'sv'", ScrollView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.fragment_qa_tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    QAFragment2 target = this.target;
    // A second unbind throws because the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv = null;
    target.tv = null;
  }
}
