/*
 * Binds a city row holder's two text views, the letter header and the city name, throwing with the
 * field name if either is missing or is not a TextView. unbind nulls both fields and throws
 * IllegalStateException when called a second time.
 */
package com.brivivan.sandlife.activity.view.fragment.life;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class LifeCityChooseFragment$MyAdapter$Holder_ViewBinding implements Unbinder {
  private LifeCityChooseFragment.MyAdapter.Holder target;

  public LifeCityChooseFragment$MyAdapter$Holder_ViewBinding(
      LifeCityChooseFragment.MyAdapter.Holder target, View source) {
    this.target = target;

    target.tv_alpha = Utils.findRequiredViewAsType(source, R.id.item_life_city_choose_tv_alpha, "field 'tv_alpha'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.item_life_city_choose_tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  public void unbind() {
    LifeCityChooseFragment.MyAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail the check above.
    this.target = null;

    target.tv_alpha = null;
    target.tv_name = null;
  }
}
