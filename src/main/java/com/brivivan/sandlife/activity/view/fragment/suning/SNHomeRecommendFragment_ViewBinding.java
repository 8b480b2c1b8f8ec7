/*
 * Binds SNHomeRecommendFragment's grid view into its gv field. unbind clears the field and the
 * stored target, so a second call throws IllegalStateException.
 */
package com.brivivan.sandlife.activity.view.fragment.suning;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class SNHomeRecommendFragment_ViewBinding implements Unbinder {
  private SNHomeRecommendFragment target;

  public SNHomeRecommendFragment_ViewBinding(SNHomeRecommendFragment target, View source) {
    this.target = target;

    // Throws with the field named if the id is missing or the view is not a GridView.
    target.gv = Utils.findRequiredViewAsType(source, R.id.adapter_su_home_gv_recommon, "field 'gv'", GridView.class);
  }

  @Override
  public void unbind() {
    SNHomeRecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv = null;
  }
}
