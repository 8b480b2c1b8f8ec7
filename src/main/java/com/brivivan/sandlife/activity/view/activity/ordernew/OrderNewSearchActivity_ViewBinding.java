/*
 * Binds the three @BindView fields of OrderNewSearchActivity to their views by id and clears them
 * again on unbind. The one-argument constructor searches the window's decor view; each lookup
 * throws if a view is missing or of the wrong type, naming the field. unbind works once: it clears
 * target first, so a second call throws IllegalStateException.
 */
package com.brivivan.sandlife.activity.view.activity.ordernew;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.PtrFrameLayoutRefreshLayout;

public class OrderNewSearchActivity_ViewBinding implements Unbinder {
  private OrderNewSearchActivity target;

  public OrderNewSearchActivity_ViewBinding(OrderNewSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderNewSearchActivity_ViewBinding(OrderNewSearchActivity target, View source) {
    this.target = target;

    target.mBlankLl = Utils.findRequiredViewAsType(source, R.id.ll_blank, "field 'mBlankLl'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ptr_refresh_layout, "field 'mRefreshLayout'", PtrFrameLayoutRefreshLayout.class);
    target.mOrderRv = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mOrderRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderNewSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBlankLl = null;
    target.mRefreshLayout = null;
    target.mOrderRv = null;
  }
}
