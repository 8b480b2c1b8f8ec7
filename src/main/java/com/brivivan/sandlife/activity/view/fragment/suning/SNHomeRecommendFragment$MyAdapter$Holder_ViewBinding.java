/*
 * Binds the recommendation row's image view into the holder's iv field. unbind clears it and the
 * stored target, and a second call throws IllegalStateException.
 */
package com.brivivan.sandlife.activity.view.fragment.suning;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class SNHomeRecommendFragment$MyAdapter$Holder_ViewBinding implements Unbinder {
  private SNHomeRecommendFragment.MyAdapter.Holder target;

  public SNHomeRecommendFragment$MyAdapter$Holder_ViewBinding(
      SNHomeRecommendFragment.MyAdapter.Holder target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.adapter_su_home_recommon_iv, "field 'iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    SNHomeRecommendFragment.MyAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
  }
}
