/*
 * Binds ZoneFragment's refresh layout, scroll view and zone grid to its fields by id, failing at
 * bind time if any is missing or of another type; unbind nulls them again.
 */
package com.brivivan.sandlife.activity.view.fragment.main.discovery;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.refresh.CustomRefreshLayout;

public class ZoneFragment_ViewBinding implements Unbinder {
  private ZoneFragment target;

  @UiThread
  public ZoneFragment_ViewBinding(ZoneFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", NestedScrollView.class);
    // rv_zone only needs to be a RecyclerView, since ZoneFragment sets its grid layout itself.
    target.mZoneRv = Utils.findRequiredViewAsType(source, R.id.rv_zone, "field 'mZoneRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ZoneFragment target = this.target;
    // A second unbind throws, because the first one cleared target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mScrollView = null;
    target.mZoneRv = null;
  }
}
