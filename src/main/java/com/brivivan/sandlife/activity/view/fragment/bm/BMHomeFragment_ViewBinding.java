/*
 * Fills the ten view fields of BMHomeFragment from its inflated layout and clears them again. The
 * constructor looks up each id in source and casts the view to the field's type; ButterKnife's
 * required lookups throw if a view is missing. unbind nulls every field and may run once only.
 * Field names and ids here must stay in step with BMHomeFragment's @BindView annotations.
 */
package com.brivivan.sandlife.activity.view.fragment.bm;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class BMHomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are bound; it is set to null by unbind, which marks the bindings as
   * cleared.
   */
  private BMHomeFragment target;

  public BMHomeFragment_ViewBinding(BMHomeFragment target, View source) {
    this.target = target;

    target.ll_back = Utils.findRequiredViewAsType(source, R.id.fragment_bm_home_detail_back, "field 'll_back'", LinearLayout.class);
    target.tv_detail = Utils.findRequiredViewAsType(source, R.id.fragment_bm_home_detail, "field 'tv_detail'", TextView.class);
    target.rl_bank = Utils.findRequiredViewAsType(source, R.id.fragment_bm_home_bank, "field 'rl_bank'", RelativeLayout.class);
    target.rl_shop = Utils.findRequiredViewAsType(source, R.id.fragment_bm_home_shop, "field 'rl_shop'", RelativeLayout.class);
    target.rl_common = Utils.findRequiredViewAsType(source, R.id.fragment_bm_home_common, "field 'rl_common'", RelativeLayout.class);
    target.rl_main = Utils.findRequiredViewAsType(source, R.id.fragment_bm_home_main, "field 'rl_main'", RelativeLayout.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.fragment_bm_home_bank_money, "field 'tv_money'", TextView.class);
    // The three divider lines are bound as plain View, so no cast is applied.
    target.line1_VIEW = Utils.findRequiredView(source, R.id.fragment_bm_home_line1_view, "field 'line1_VIEW'");
    target.line2_VIEW = Utils.findRequiredView(source, R.id.fragment_bm_home_line2_view, "field 'line2_VIEW'");
    target.line3_VIEW = Utils.findRequiredView(source, R.id.fragment_bm_home_line3_view, "field 'line3_VIEW'");
  }

  @Override
  public void unbind() {
    BMHomeFragment target = this.target;
    // A second unbind call finds target null and throws, instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any later call hits the guard above.
    this.target = null;

    target.ll_back = null;
    target.tv_detail = null;
    target.rl_bank = null;
    target.rl_shop = null;
    target.rl_common = null;
    target.rl_main = null;
    target.tv_money = null;
    target.line1_VIEW = null;
    target.line2_VIEW = null;
    target.line3_VIEW = null;
  }
}
