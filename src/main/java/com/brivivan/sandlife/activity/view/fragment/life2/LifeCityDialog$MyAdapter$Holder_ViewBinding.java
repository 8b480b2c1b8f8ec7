/*
 * Binds the two text views of one city row onto its holder and later clears them. The constructor
 * looks up each view by id in the row view and fails if either is missing. unbind sets both fields
 * to null and throws IllegalStateException if it is called a second time.
 */
package com.brivivan.sandlife.activity.view.fragment.life2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class LifeCityDialog$MyAdapter$Holder_ViewBinding implements Unbinder {
  private LifeCityDialog.MyAdapter.Holder target;

  public LifeCityDialog$MyAdapter$Holder_ViewBinding(LifeCityDialog.MyAdapter.Holder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.item_life_city_choose_tv_name, "field 'tv_name'", TextView.class);
    target.tv_alpha = Utils.findRequiredViewAsType(source, R.id.item_life_city_choose_tv_alpha, "field 'tv_alpha'", TextView.class);
  }

  @Override
  public void unbind() {
    LifeCityDialog.MyAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_alpha = null;
  }
}
