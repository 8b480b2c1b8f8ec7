/*
 * Connects the fragment to its layout: it finds the count TextView and the RecyclerView, assigns
 * them to the fragment, and routes clicks on the collect and delete views to onViewClick through
 * DebouncingOnClickListener. unbind undoes all of this by clearing the fields and detaching both
 * listeners.
 */
package com.brivivan.sandlife.activity.view.fragment.shopCart;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class InvalidCartFragment_ViewBinding implements Unbinder {
  private InvalidCartFragment target;

  private View collectView;
  private View deleteView;

  public InvalidCartFragment_ViewBinding(final InvalidCartFragment target, View source) {
    this.target = target;

    target.mGoodCountTv = Utils.findRequiredViewAsType(source, R.id.tv_good_count, "field 'mGoodCountTv'", TextView.class);
    target.mGoodsRv = Utils.findRequiredViewAsType(source, R.id.rv_invalid_good, "field 'mGoodsRv'", RecyclerView.class);
    collectView = Utils.findRequiredView(source, R.id.tv_collect, "method 'onViewClick'");
    collectView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    deleteView = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClick'");
    deleteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvalidCartFragment target = this.target;
    // target is cleared right after this check, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodCountTv = null;
    target.mGoodsRv = null;

    collectView.setOnClickListener(null);
    collectView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
