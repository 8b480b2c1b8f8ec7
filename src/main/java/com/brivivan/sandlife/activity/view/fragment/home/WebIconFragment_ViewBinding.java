/*
 * Binds the menu panel's grid, background view and close area from the fragment's view and clears
 * them on unbind. Each required lookup throws if its id is missing or, for typed fields, has the
 * wrong type.
 */
package com.brivivan.sandlife.activity.view.fragment.home;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class WebIconFragment_ViewBinding implements Unbinder {
  private WebIconFragment target;

  public WebIconFragment_ViewBinding(WebIconFragment target, View source) {
    this.target = target;

    target.gv = Utils.findRequiredViewAsType(source, R.id.activity_byf_main_gv, "field 'gv'", GridView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.rl_close = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rl_close'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WebIconFragment target = this.target;
    // Calling unbind twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv = null;
    target.view = null;
    target.rl_close = null;
  }
}
