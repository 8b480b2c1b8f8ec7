/*
 * Binds a recommendation cell's holder to its image view, throwing if the cell layout lacks it;
 * unbind nulls the image reference, and a second call finds target null and throws.
 */
package com.brivivan.sandlife.activity.view.fragment.sandmall;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class RecommendFragment$MyAdapter$Holder_ViewBinding implements Unbinder {
  private RecommendFragment.MyAdapter.Holder target;

  public RecommendFragment$MyAdapter$Holder_ViewBinding(RecommendFragment.MyAdapter.Holder target,
      View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecommendFragment.MyAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
  }
}
