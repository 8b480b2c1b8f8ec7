/*
 * Sets GoodsFragment's recyclerView from the inflated view when the binding is built and nulls it
 * in unbind. After the first unbind the target is dropped, and a further unbind throws
 * IllegalStateException.
 */
package com.brivivan.sandlife.activity.view.fragment.jd;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

/**
 * Binds the goods list of the JD goods page.
 */
public class GoodsFragment_ViewBinding implements Unbinder {
  private GoodsFragment target;

  public GoodsFragment_ViewBinding(GoodsFragment target, View source) {
    this.target = target;

    // A missing activity_jd_goods_rv, or a view there that is not a RecyclerView, throws
    // IllegalStateException naming recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_jd_goods_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
