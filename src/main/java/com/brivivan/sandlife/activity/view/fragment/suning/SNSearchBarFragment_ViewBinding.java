/*
 * Connects the search field, clear area and search label of an SNSearchBarFragment to its fields,
 * and releases them on unbind.
 */
package com.brivivan.sandlife.activity.view.fragment.suning;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class SNSearchBarFragment_ViewBinding implements Unbinder {
  private SNSearchBarFragment target;

  public SNSearchBarFragment_ViewBinding(SNSearchBarFragment target, View source) {
    this.target = target;

    // A missing id or a mismatched view type makes these lookups throw, with the field named in
    // the message.
    target.et = Utils.findRequiredViewAsType(source, R.id.layout_sn_search_et, "field 'et'", EditText.class);
    target.rl_delete = Utils.findRequiredViewAsType(source, R.id.layout_sn_search_rl_delete, "field 'rl_delete'", RelativeLayout.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.layout_sn_search_search, "field 'tv_search'", TextView.class);
  }

  @Override
  public void unbind() {
    SNSearchBarFragment target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.rl_delete = null;
    target.tv_search = null;
  }
}
