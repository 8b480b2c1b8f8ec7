/*
 * Wires each view field of an OrderNewMultiPackageAdapter row holder to its child view in the
 * inflated row, and clears those fields again on unbind. The constructor looks up every id at once
 * and fails if one is absent or of the wrong type. unbind may run only once, since it nulls the
 * stored target and throws on a second call.
 */
package com.brivivan.sandlife.activity.view.adapter.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class OrderNewMultiPackageAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private OrderNewMultiPackageAdapter.MyViewHolder target;

  public OrderNewMultiPackageAdapter$MyViewHolder_ViewBinding(OrderNewMultiPackageAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws instead of returning null when the id is missing or the view
    // has another type, so every holder field is non-null after construction; the quoted field
    // name appears in that error.
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    target.tv_package_num = Utils.findRequiredViewAsType(source, R.id.tv_package_num, "field 'tv_package_num'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.rv_good_count = Utils.findRequiredViewAsType(source, R.id.rv_good_count, "field 'rv_good_count'", RecyclerView.class);
    target.tv_go = Utils.findRequiredViewAsType(source, R.id.tv_go, "field 'tv_go'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be nulled after the stored reference is dropped.
    OrderNewMultiPackageAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_item = null;
    target.tv_package_num = null;
    target.tv_status = null;
    target.tv_name = null;
    target.tv_info = null;
    target.rv_good_count = null;
    target.tv_go = null;
  }
}
