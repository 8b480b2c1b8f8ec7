/*
 * Binds the eight search-screen views from a root view into the fields of JDSearchFragment and
 * releases them on unbind. Each lookup is required, so a missing or mistyped id fails at once, and
 * a second unbind throws.
 */
package com.brivivan.sandlife.activity.view.fragment.jd;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

import me.gujun.android.taggroup.TagGroup;

public class JDSearchFragment_ViewBinding implements Unbinder {
  private JDSearchFragment target;

  /**
   * Each required lookup throws, naming the quoted field, if source has no view with that id or
   * the view is of another class.
   */
  public JDSearchFragment_ViewBinding(JDSearchFragment target, View source) {
    this.target = target;

    target.et = Utils.findRequiredViewAsType(source, R.id.layout_sn_search_et, "field 'et'", EditText.class);
    target.rl_delete = Utils.findRequiredViewAsType(source, R.id.layout_sn_search_rl_delete, "field 'rl_delete'", RelativeLayout.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.layout_sn_search_search, "field 'tv_search'", TextView.class);
    target.ll_default = Utils.findRequiredViewAsType(source, R.id.fragment_sn_search_ll_default, "field 'll_default'", LinearLayout.class);
    target.tg_default = Utils.findRequiredViewAsType(source, R.id.fragment_sn_search_default, "field 'tg_default'", TagGroup.class);
    target.ll_delete = Utils.findRequiredViewAsType(source, R.id.fragment_sn_search_delete, "field 'll_delete'", LinearLayout.class);
    target.tv_no_record = Utils.findRequiredViewAsType(source, R.id.fragment_sn_search_norecord, "field 'tv_no_record'", TextView.class);
    target.tg_history = Utils.findRequiredViewAsType(source, R.id.fragment_sn_search_history, "field 'tg_history'", TagGroup.class);
  }

  @Override
  public void unbind() {
    JDSearchFragment target = this.target;
    // A null target means unbind already ran, so calling it twice is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.rl_delete = null;
    target.tv_search = null;
    target.ll_default = null;
    target.tg_default = null;
    target.ll_delete = null;
    target.tv_no_record = null;
    target.tg_history = null;
  }
}
