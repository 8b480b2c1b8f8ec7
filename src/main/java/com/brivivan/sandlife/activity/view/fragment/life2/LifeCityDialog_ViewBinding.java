package com.brivivan.sandlife.activity.view.fragment.life2;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

/**
 * Binds the dialog title and list. Both views are required, so a layout lacking either id fails at
 * bind time.
 */
public class LifeCityDialog_ViewBinding implements Unbinder {
  private LifeCityDialog target;

  public LifeCityDialog_ViewBinding(LifeCityDialog target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.layout_life_choose_city_dialog_title, "field 'tv_title'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.layout_life_choose_city_dialog_lv, "field 'lv'", ListView.class);
  }

  @Override
  public void unbind() {
    LifeCityDialog target = this.target;
    // Unbinding twice throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.lv = null;
  }
}
