/*
 * Binds OblaLorManageFragment's four view fields for ButterKnife and clears them again on unbind.
 */
package com.brivivan.sandlife.activity.view.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class OblaLorManageFragment_ViewBinding implements Unbinder {
  private OblaLorManageFragment target;

  /**
   * Each lookup fails with an error naming the field if the id is missing from source or the view
   * has another type.
   */
  public OblaLorManageFragment_ViewBinding(OblaLorManageFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.oblaLor_manage_card_lv, "field 'listView'", RecyclerView.class);
    target.add_card_LinearLayout = Utils.findRequiredViewAsType(source, R.id.oblaLor_manage_add_ll, "field 'add_card_LinearLayout'", LinearLayout.class);
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  /**
   * Nulls the fragment's view references; a second call throws because the target has already been
   * cleared.
   */
  @Override
  public void unbind() {
    OblaLorManageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.add_card_LinearLayout = null;
    target.iv_add = null;
    target.tv_count = null;
  }
}
