/*
 * Binds the exchange fragment's input, delete icon, search button, result container, port list and
 * rule text to views in its layout. It also connects the delete icon to delete() and the search
 * button to search(). Every lookup happens in the constructor, so a missing id fails during
 * binding. unbind clears the fields and both click listeners, and it may run only once.
 */
package com.brivivan.sandlife.activity.view.fragment.pj;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class PJ_ExchangeFragment_ViewBinding implements Unbinder {
  private PJ_ExchangeFragment target;

  /**
   * The two clickable views are kept here so unbind can detach their listeners.
   */
  private View ivDeleteView;
  private View btnSearchView;

  public PJ_ExchangeFragment_ViewBinding(final PJ_ExchangeFragment target, View source) {
    this.target = target;

    target.et = Utils.findRequiredViewAsType(source, R.id.fragment_pj_exchange_et, "field 'et'", EditText.class);
    View view;
    // One lookup gives both the fragment field and the click target; castView then checks that its
    // type is ImageView.
    view = Utils.findRequiredView(source, R.id.fragment_pj_exchange_et_delete, "field 'iv_delete' and method 'delete'");
    target.iv_delete = Utils.castView(view, R.id.fragment_pj_exchange_et_delete, "field 'iv_delete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_pj_exchange_search, "field 'btn_search' and method 'search'");
    target.btn_search = Utils.castView(view, R.id.fragment_pj_exchange_search, "field 'btn_search'", Button.class);
    btnSearchView = view;
    // Clicks call search(), which still does nothing while the input is empty.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    target.ll_result = Utils.findRequiredViewAsType(source, R.id.fragment_pj_exchange_result, "field 'll_result'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_pj_main_port, "field 'recyclerView'", RecyclerView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.fragment_pj_exchange_info, "field 'tv_info'", TextView.class);
  }

  @Override
  public void unbind() {
    PJ_ExchangeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.iv_delete = null;
    target.btn_search = null;
    target.ll_result = null;
    target.recyclerView = null;
    target.tv_info = null;

    // Removing the listeners stops the views from keeping the fragment reachable after unbinding.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
