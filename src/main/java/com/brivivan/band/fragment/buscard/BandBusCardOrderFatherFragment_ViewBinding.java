/*
 * Binds the toolbar's back icon, title and right-hand text view of BandBusCardOrderFatherFragment
 * from its layout. The constructor throws if any ID is absent or has another type, and unbind
 * nulls all three fields once, throwing on a repeat call.
 */
package com.brivivan.band.fragment.buscard;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class BandBusCardOrderFatherFragment_ViewBinding implements Unbinder {
  private BandBusCardOrderFatherFragment target;

  public BandBusCardOrderFatherFragment_ViewBinding(BandBusCardOrderFatherFragment target,
      View source) {
    this.target = target;

    // The fragment's init attaches the back listener to the enclosing toolbar_title_back_ll, not
    // to this icon.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.toolbar_title_back_iv, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'tv_title'", MyTextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.toolbar_title_right_tv, "field 'tv_right'", MyTextView.class);
  }

  @Override
  public void unbind() {
    BandBusCardOrderFatherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.tv_right = null;
  }
}
