/*
 * Binds the activity's list field to the ZrcListView in its layout and later releases it. It uses
 * the same required lookup and the same one-time unbind rule as the row binding.
 */
package com.brivivan.sandlife.activity.view.activity.oil;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

import zrc.widget.ZrcListView;

public class OilCardRecordActivity_ViewBinding implements Unbinder {
  private OilCardRecordActivity target;

  public OilCardRecordActivity_ViewBinding(OilCardRecordActivity target) {
    // Without an explicit source, the lookup runs against the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OilCardRecordActivity_ViewBinding(OilCardRecordActivity target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.layout_oilRecord_record_lv, "field 'lv'", ZrcListView.class);
  }

  @Override
  public void unbind() {
    OilCardRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
