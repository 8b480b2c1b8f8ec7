/*
 * Looks up HomeIconNewFragment's two RecyclerViews, rv_icon_title and rv_icon, in its root view
 * when the fragment calls ButterKnife.bind, and clears them on unbind.
 */
package com.brivivan.sandlife.activity.view.fragment.home;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class HomeIconNewFragment_ViewBinding implements Unbinder {
  private HomeIconNewFragment target;

  @UiThread
  public HomeIconNewFragment_ViewBinding(HomeIconNewFragment target, View source) {
    this.target = target;

    // Both ids are required: a missing view, or one that is not a RecyclerView, makes this throw.
    target.rv_icon_title = Utils.findRequiredViewAsType(source, R.id.rv_icon_title, "field 'rv_icon_title'", RecyclerView.class);
    target.rv_icon = Utils.findRequiredViewAsType(source, R.id.rv_icon, "field 'rv_icon'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeIconNewFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_icon_title = null;
    target.rv_icon = null;
  }
}
