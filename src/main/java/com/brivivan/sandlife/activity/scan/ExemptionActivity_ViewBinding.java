/*
 * Binds the info activity's heading and body text views from its layout. Unbind can be called only
 * once, and it clears both fields.
 */
package com.brivivan.sandlife.activity.scan;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class ExemptionActivity_ViewBinding implements Unbinder {
  private ExemptionActivity target;

  /**
   * With no root view given, the activity's window decor view serves as the root for the lookup.
   */
  public ExemptionActivity_ViewBinding(ExemptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExemptionActivity_ViewBinding(ExemptionActivity target, View source) {
    this.target = target;

    target.tv_info_title = Utils.findRequiredViewAsType(source, R.id.activity_exemption_title, "field 'tv_info_title'", TextView.class);
    target.tv_info_content = Utils.findRequiredViewAsType(source, R.id.activity_free_pwd_info_content, "field 'tv_info_content'", TextView.class);
  }

  @Override
  public void unbind() {
    ExemptionActivity target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are set to null so the activity's views are not kept after unbind.
    target.tv_info_title = null;
    target.tv_info_content = null;
  }
}
