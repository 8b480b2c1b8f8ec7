/*
 * Binds the tv field of ToWebSideActivity to the activity_to_internet_tv view when constructed and
 * clears it on unbind.
 */
package com.brivivan.sandlife.activity.view.activity.qrcode;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class ToWebSideActivity_ViewBinding implements Unbinder {
  private ToWebSideActivity target;

  public ToWebSideActivity_ViewBinding(ToWebSideActivity target) {
    // With no source view given, the window's decor view is the root searched for the view.
    this(target, target.getWindow().getDecorView());
  }

  public ToWebSideActivity_ViewBinding(ToWebSideActivity target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.activity_to_internet_tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ToWebSideActivity target = this.target;
    // A second unbind throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
