/*
 * Binds one floor row of the store home list by finding its "more" layout, category name text and
 * goods grid in the row view and storing them in the holder's fields. unbind clears those fields
 * and the stored target, so a second call throws IllegalStateException.
 */
package com.brivivan.sandlife.activity.view.fragment.suning;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class SNHomeFragment$MyAdapter$Holder_ViewBinding implements Unbinder {
  private SNHomeFragment.MyAdapter.Holder target;

  public SNHomeFragment$MyAdapter$Holder_ViewBinding(SNHomeFragment.MyAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view is of
    // another type.
    target.rl_more = Utils.findRequiredViewAsType(source, R.id.adapter_su_home_rl_more, "field 'rl_more'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.adapter_su_home_name, "field 'tv_name'", TextView.class);
    target.gv_common = Utils.findRequiredViewAsType(source, R.id.adapter_su_home_gv_common, "field 'gv_common'", GridView.class);
  }

  @Override
  public void unbind() {
    SNHomeFragment.MyAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_more = null;
    target.tv_name = null;
    target.gv_common = null;
  }
}
