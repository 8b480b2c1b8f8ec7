/*
 * Binds each view field of the order row holder to its child view in the inflated row, then clears
 * those fields again on unbind. The constructor looks up every id under the source view and casts
 * it to the field's declared type. A missing or wrongly typed view makes the lookup fail at bind
 * time. unbind nulls the same fields and may run only once.
 */
package com.brivivan.sandlife.activity.view.adapter.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.RoundImageView;

public class OrderNewListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind; null afterwards marks the binding as already cleared.
   */
  private OrderNewListAdapter.MyViewHolder target;

  public OrderNewListAdapter$MyViewHolder_ViewBinding(OrderNewListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name only feeds the error message that ButterKnife raises when the id is
    // absent from the row.
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    target.tv_order_id = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tv_order_id'", TextView.class);
    // For the multi-package group the field names differ from the layout ids (ll_multi_package is
    // bound from ll_order_multi_package, and so on), so renaming either side must keep this
    // mapping.
    target.ll_multi_package = Utils.findRequiredViewAsType(source, R.id.ll_order_multi_package, "field 'll_multi_package'", LinearLayout.class);
    target.tv_multi_package_title = Utils.findRequiredViewAsType(source, R.id.tv_order_multi_package_title, "field 'tv_multi_package_title'", TextView.class);
    target.tv_multi_package_info = Utils.findRequiredViewAsType(source, R.id.tv_order_multi_package_info, "field 'tv_multi_package_info'", TextView.class);
    target.tv_multi_package_detail = Utils.findRequiredViewAsType(source, R.id.tv_order_multi_package_detail, "field 'tv_multi_package_detail'", TextView.class);
    target.rv_good = Utils.findRequiredViewAsType(source, R.id.rv_good, "field 'rv_good'", RecyclerView.class);
    target.ll_good_one = Utils.findRequiredViewAsType(source, R.id.ll_good_one, "field 'll_good_one'", LinearLayout.class);
    target.tv_order_state = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tv_order_state'", TextView.class);
    target.iv_sand_help = Utils.findRequiredViewAsType(source, R.id.iv_sand_help, "field 'iv_sand_help'", ImageView.class);
    // The cast requires the layout's iv_img to be a RoundImageView, not a plain ImageView.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", RoundImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_total_amt = Utils.findRequiredViewAsType(source, R.id.tv_total_amt, "field 'tv_total_amt'", TextView.class);
    target.ll_operate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'll_operate'", LinearLayout.class);
    target.compensate_ll = Utils.findRequiredViewAsType(source, R.id.compensate_ll, "field 'compensate_ll'", LinearLayout.class);
    target.compensate_info_tv = Utils.findRequiredViewAsType(source, R.id.compensate_info_tv, "field 'compensate_info_tv'", TextView.class);
    target.rv_order_type = Utils.findRequiredViewAsType(source, R.id.rv_order_type, "field 'rv_order_type'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The holder is read into a local and the field cleared before the views are nulled, so a
    // second unbind throws instead of touching the holder again.
    OrderNewListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the row's views be collected while the holder object
    // lives on.
    target.ll_item = null;
    target.tv_order_id = null;
    target.ll_multi_package = null;
    target.tv_multi_package_title = null;
    target.tv_multi_package_info = null;
    target.tv_multi_package_detail = null;
    target.rv_good = null;
    target.ll_good_one = null;
    target.tv_order_state = null;
    target.iv_sand_help = null;
    target.iv_img = null;
    target.tv_title = null;
    target.tv_tag = null;
    target.tv_count = null;
    target.tv_total_amt = null;
    target.ll_operate = null;
    target.compensate_ll = null;
    target.compensate_info_tv = null;
    target.rv_order_type = null;
  }
}
