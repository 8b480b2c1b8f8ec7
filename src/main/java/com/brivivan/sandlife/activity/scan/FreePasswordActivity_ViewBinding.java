/*
 * Wires FreePasswordActivity's fields and click handlers to its inflated layout. The constructor
 * looks up each view by id, casts it to the field's type and stores it, then gives the switch and
 * set views debounced listeners that call open() and set(). unbind() reverses this by nulling the
 * fields and removing the listeners. The binding must be built after the layout is set, because
 * every lookup is a required one.
 */
package com.brivivan.sandlife.activity.scan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class FreePasswordActivity_ViewBinding implements Unbinder {
  private FreePasswordActivity target;

  private View viewSwitch;

  private View viewSet;

  public FreePasswordActivity_ViewBinding(FreePasswordActivity target) {
    // Without a given root, views are searched in the window's decor view, which contains the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public FreePasswordActivity_ViewBinding(final FreePasswordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_free_pwd_switch, "field 'switchView' and method 'open'");
    target.switchView = Utils.castView(view, R.id.activity_free_pwd_switch, "field 'switchView'", ImageView.class);
    // The switch and set views are kept so that unbind() can remove their listeners later.
    viewSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.open();
      }
    });
    target.ll_show = Utils.findRequiredViewAsType(source, R.id.activity_free_pwd_ll_show, "field 'll_show'", LinearLayout.class);
    target.tv_each = Utils.findRequiredViewAsType(source, R.id.activity_free_pwd_tv_each, "field 'tv_each'", TextView.class);
    target.tv_toal = Utils.findRequiredViewAsType(source, R.id.activity_free_pwd_total, "field 'tv_toal'", TextView.class);
    target.tv_info_title = Utils.findRequiredViewAsType(source, R.id.activity_free_pwd_info_title, "field 'tv_info_title'", TextView.class);
    target.tv_info_content = Utils.findRequiredViewAsType(source, R.id.activity_free_pwd_info_content, "field 'tv_info_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_free_pwd_set, "method 'set'");
    viewSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.set();
      }
    });
  }

  @Override
  public void unbind() {
    FreePasswordActivity target = this.target;
    // Clearing target first makes a second unbind() call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchView = null;
    target.ll_show = null;
    target.tv_each = null;
    target.tv_toal = null;
    target.tv_info_title = null;
    target.tv_info_content = null;

    viewSwitch.setOnClickListener(null);
    viewSwitch = null;
    viewSet.setOnClickListener(null);
    viewSet = null;
  }
}
