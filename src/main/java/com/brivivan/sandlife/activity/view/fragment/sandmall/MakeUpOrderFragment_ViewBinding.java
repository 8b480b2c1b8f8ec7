/*
 * Connects MakeUpOrderFragment to its layout. It fills three fragment fields by resource id and
 * sends clicks on the scroll-to-top button to onViewClick. unbind nulls those fields, removes the
 * listener and refuses a second call.
 */
package com.brivivan.sandlife.activity.view.fragment.sandmall;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.brivivan.sandlife.activity.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MakeUpOrderFragment_ViewBinding implements Unbinder {
  private MakeUpOrderFragment target;

  /**
   * Kept only so unbind can remove the listener; the fragment has no field for this button.
   */
  private View viewScrollTop;

  public MakeUpOrderFragment_ViewBinding(final MakeUpOrderFragment target, View source) {
    this.target = target;

    View view;
    target.mPtrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'mPtrLayout'", PtrClassicFrameLayout.class);
    target.mRangeTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout_range, "field 'mRangeTabLayout'", TabLayout.class);
    target.mGoodsRv = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'mGoodsRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.scroll_top_btn, "method 'onViewClick'");
    viewScrollTop = view;
    // The debounced listener passes the clicked view on, and onViewClick checks its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MakeUpOrderFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrLayout = null;
    target.mRangeTabLayout = null;
    target.mGoodsRv = null;

    // The listener captured the fragment, so removing it stops the button from keeping the
    // fragment alive.
    viewScrollTop.setOnClickListener(null);
    viewScrollTop = null;
  }
}
