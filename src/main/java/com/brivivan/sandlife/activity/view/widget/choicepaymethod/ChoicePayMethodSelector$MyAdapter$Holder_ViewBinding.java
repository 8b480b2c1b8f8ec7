/*
 * Binds the view fields of the main-list row holder to views inside one inflated row, and clears
 * them again. The constructor looks up twelve views by resource id and writes them straight into
 * the holder's package-visible fields. These form two parallel sets, one for the sub-layout whose
 * ids end in 1 and one for the plain sub-layout. ButterKnife.bind in the holder's constructor
 * finds this class by name: the holder's binary name plus _ViewBinding. unbind releases all twelve
 * views.
 */
package com.brivivan.sandlife.activity.view.widget.choicepaymethod;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class ChoicePayMethodSelector$MyAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It becomes null after unbind, which is how a second unbind call is
   * detected.
   */
  private ChoicePayMethodSelector.MyAdapter.Holder target;

  public ChoicePayMethodSelector$MyAdapter$Holder_ViewBinding(
      ChoicePayMethodSelector.MyAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field description if source lacks the id or the view has
    // another type, so the row layout must contain every id below.
    target.viewRoot_ll1 = Utils.findRequiredViewAsType(source, R.id.item_choice_pay_method_dialog_ll1, "field 'viewRoot_ll1'", LinearLayout.class);
    target.num_TV = Utils.findRequiredViewAsType(source, R.id.item_choice_pay_method_dialog_num_tv, "field 'num_TV'", MyTextView.class);
    target.sure_IV = Utils.findRequiredViewAsType(source, R.id.item_choice_pay_method_dialog_sure_iv, "field 'sure_IV'", ImageView.class);
    target.iv_ico = Utils.findRequiredViewAsType(source, R.id.iv_ico, "field 'iv_ico'", ImageView.class);
    // The divider lines use the uncast lookup because the holder declares them as plain View.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.viewRoot_ll = Utils.findRequiredViewAsType(source, R.id.item_choice_pay_method_dialog_ll, "field 'viewRoot_ll'", LinearLayout.class);
    target.num_TV1 = Utils.findRequiredViewAsType(source, R.id.item_choice_pay_method_dialog_num_tv1, "field 'num_TV1'", MyTextView.class);
    target.sure_IV1 = Utils.findRequiredViewAsType(source, R.id.item_choice_pay_method_dialog_sure_iv1, "field 'sure_IV1'", ImageView.class);
    target.iv_ico1 = Utils.findRequiredViewAsType(source, R.id.iv_ico1, "field 'iv_ico1'", ImageView.class);
    target.tv_tag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag1, "field 'tv_tag1'", TextView.class);
    target.view_line1 = Utils.findRequiredView(source, R.id.view_line1, "field 'view_line1'");
  }

  @Override
  public void unbind() {
    ChoicePayMethodSelector.MyAdapter.Holder target = this.target;
    // Calling unbind twice fails here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so afterwards neither the binding nor
    // the holder keeps the row's views alive.
    this.target = null;

    target.viewRoot_ll1 = null;
    target.num_TV = null;
    target.sure_IV = null;
    target.iv_ico = null;
    target.view_line = null;
    target.tv_tag = null;
    target.viewRoot_ll = null;
    target.num_TV1 = null;
    target.sure_IV1 = null;
    target.iv_ico1 = null;
    target.tv_tag1 = null;
    target.view_line1 = null;
  }
}
