/*
 * Connects a MyViewHolder of the order detail list to the views of its row. The constructor finds
 * each of the nine views by id inside the row's root view and stores it in the holder's field of
 * the same name, and unbind clears those fields again. ButterKnife.bind(this, view) in
 * MyViewHolder leads here, so the holder's fields are set before its constructor returns.
 */
package com.brivivan.sandlife.activity.view.activity.baoyifu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class Byf_OrderDetail_ToUseActivity$MyAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private Byf_OrderDetail_ToUseActivity.MyAdapter.MyViewHolder target;

  public Byf_OrderDetail_ToUseActivity$MyAdapter$MyViewHolder_ViewBinding(
      Byf_OrderDetail_ToUseActivity.MyAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Throws if the id is absent from the row or the view is not of the given class; the quoted
    // field name only labels that error.
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.item_byf_order_detail_check, "field 'iv_check'", ImageView.class);
    target.rl_money_bg = Utils.findRequiredViewAsType(source, R.id.item_byf_order_detail_money_bg, "field 'rl_money_bg'", LinearLayout.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.item_byf_order_detail_money, "field 'tv_money'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.item_byf_order_detail_type, "field 'tv_type'", TextView.class);
    // view_line is declared as a plain View, so no type check is needed.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.ll_bg = Utils.findRequiredViewAsType(source, R.id.item_byf_order_detail_ll_bg, "field 'll_bg'", LinearLayout.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.item_byf_order_detail_no, "field 'tv_no'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.item_byf_order_detail_date, "field 'tv_date'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.item_byf_order_detail_state, "field 'tv_state'", TextView.class);
  }

  @Override
  public void unbind() {
    Byf_OrderDetail_ToUseActivity.MyAdapter.MyViewHolder target = this.target;
    // Because target is cleared first, unbind works only once: a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_check = null;
    target.rl_money_bg = null;
    target.tv_money = null;
    target.tv_type = null;
    target.view_line = null;
    target.ll_bg = null;
    target.tv_no = null;
    target.tv_date = null;
    target.tv_state = null;
  }
}
