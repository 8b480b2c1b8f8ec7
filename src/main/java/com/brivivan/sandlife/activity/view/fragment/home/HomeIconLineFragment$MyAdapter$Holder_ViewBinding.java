/*
 * Fills the tv and iv fields of an item Holder from its row view and nulls them on unbind; the
 * Holder constructor starts this through ButterKnife.bind.
 */
package com.brivivan.sandlife.activity.view.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class HomeIconLineFragment$MyAdapter$Holder_ViewBinding implements Unbinder {
  private HomeIconLineFragment.MyAdapter.Holder target;

  @UiThread
  public HomeIconLineFragment$MyAdapter$Holder_ViewBinding(HomeIconLineFragment.MyAdapter.Holder target,
      View source) {
    this.target = target;

    // Each view is required: a missing id or a view of the wrong type throws.
    target.tv = Utils.findRequiredViewAsType(source, R.id.item_home_icon_detail_tv, "field 'tv'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.item_home_icon_detail_iv, "field 'iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeIconLineFragment.MyAdapter.Holder target = this.target;
    // Clearing target first lets unbind succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.iv = null;
  }
}
