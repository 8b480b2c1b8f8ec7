/*
 * ButterKnife binding for a floor row holder in the mall home list: it fills the holder's "more"
 * row, category name text and goods grid from the row view, and unbind nulls them.
 */
package com.brivivan.sandlife.activity.view.fragment.sandmall;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class SandMallHomeFragment$MyAdapter$Holder_ViewBinding implements Unbinder {
  private SandMallHomeFragment.MyAdapter.Holder target;

  public SandMallHomeFragment$MyAdapter$Holder_ViewBinding(SandMallHomeFragment.MyAdapter.Holder target,
      View source) {
    this.target = target;

    target.rl_more = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'rl_more'", RelativeLayout.class);
    // The tv_name field is bound to the tv_cate_name id, so the field name and the id name differ.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_cate_name, "field 'tv_name'", TextView.class);
    target.gv_common = Utils.findRequiredViewAsType(source, R.id.gv_common, "field 'gv_common'", GridView.class);
  }

  @Override
  public void unbind() {
    SandMallHomeFragment.MyAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws, as target is already null.
    this.target = null;

    target.rl_more = null;
    target.tv_name = null;
    target.gv_common = null;
  }
}
