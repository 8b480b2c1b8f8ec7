/*
 * Connects one grid cell holder of HomeIconFragment to its row view, storing the title text and
 * icon image found by id; unbind clears both and throws if called twice.
 */
package com.brivivan.sandlife.activity.view.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class HomeIconFragment$MyAdapter$Holder_ViewBinding implements Unbinder {
  private HomeIconFragment.MyAdapter.Holder target;

  public HomeIconFragment$MyAdapter$Holder_ViewBinding(HomeIconFragment.MyAdapter.Holder target,
      View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.item_home_icon_detail_tv, "field 'tv'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.item_home_icon_detail_iv, "field 'iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeIconFragment.MyAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.iv = null;
  }
}
