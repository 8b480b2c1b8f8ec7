/*
 * Implements ButterKnife's binding for QsUpdatePasswordActivity: ButterKnife.bind(this) in
 * onCreate assigns tv_title from the view with id toolbar_title_middle_tv, and unbind clears it.
 * The one-argument constructor searches from the window's decor view.
 */
package com.brivivan.sandlife.activity.view.activity.qs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class QsUpdatePasswordActivity_ViewBinding implements Unbinder {
  private QsUpdatePasswordActivity target;

  public QsUpdatePasswordActivity_ViewBinding(QsUpdatePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QsUpdatePasswordActivity_ViewBinding(QsUpdatePasswordActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title_middle_tv, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    QsUpdatePasswordActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
  }
}
