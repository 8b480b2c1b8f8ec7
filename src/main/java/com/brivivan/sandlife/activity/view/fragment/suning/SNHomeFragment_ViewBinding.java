/*
 * Binds SNHomeFragment's refresh layout, list view and scroll view from its inflated layout into
 * the fragment's fields. unbind clears the fields and the stored target; a second call throws
 * IllegalStateException, because the target is already null.
 */
package com.brivivan.sandlife.activity.view.fragment.suning;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.refresh.RefreshLayout;

public class SNHomeFragment_ViewBinding implements Unbinder {
  private SNHomeFragment target;

  public SNHomeFragment_ViewBinding(SNHomeFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here with an exception naming the field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_sn_home_refresh, "field 'refreshLayout'", RefreshLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.fragment_sn_home_lv, "field 'lv'", ListView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.fragment_sn_home_sv, "field 'sv'", ScrollView.class);
  }

  @Override
  public void unbind() {
    SNHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.lv = null;
    target.sv = null;
  }
}
