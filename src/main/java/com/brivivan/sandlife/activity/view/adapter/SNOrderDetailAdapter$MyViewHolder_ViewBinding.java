/*
 * Resolves the six view fields of one order-detail goods row by id into a
 * SNOrderDetailAdapter.MyViewHolder; ButterKnife.bind in the holder constructor finds this class
 * by name. The holder's root view field is not touched here. unbind clears the fields and may run
 * only once, as a second call throws IllegalStateException.
 */
package com.brivivan.sandlife.activity.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class SNOrderDetailAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SNOrderDetailAdapter.MyViewHolder target;

  public SNOrderDetailAdapter$MyViewHolder_ViewBinding(SNOrderDetailAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.good_iv = Utils.findRequiredViewAsType(source, R.id.good_iv, "field 'good_iv'", ImageView.class);
    target.good_name = Utils.findRequiredViewAsType(source, R.id.good_name, "field 'good_name'", MyTextView.class);
    target.good_count = Utils.findRequiredViewAsType(source, R.id.good_count, "field 'good_count'", MyTextView.class);
    target.good_price = Utils.findRequiredViewAsType(source, R.id.good_price, "field 'good_price'", MyTextView.class);
    // The tracking button is typed as the app's MyButton, so the layout must declare that widget
    // class under this id or the lookup fails.
    target.btn_check_tracking = Utils.findRequiredViewAsType(source, R.id.btn_check_tracking, "field 'btn_check_tracking'", MyButton.class);
    target.ll_orderdetail = Utils.findRequiredViewAsType(source, R.id.ll_orderdetail, "field 'll_orderdetail'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SNOrderDetailAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.good_iv = null;
    target.good_name = null;
    target.good_count = null;
    target.good_price = null;
    target.btn_check_tracking = null;
    target.ll_orderdetail = null;
  }
}
