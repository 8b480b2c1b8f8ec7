/*
 * Connects EditConsigneeAdrrFragment's @BindView fields to the views of its inflated layout: the
 * constructor looks each view up by id, checks its type and assigns it to the fragment, and unbind
 * drops every one of those references. ButterKnife.bind in the fragment's onCreateView runs the
 * constructor.
 */
package com.brivivan.sandlife.activity.view.fragment.consignee;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyEditText;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class EditConsigneeAdrrFragment_ViewBinding implements Unbinder {
  private EditConsigneeAdrrFragment target;

  @UiThread
  public EditConsigneeAdrrFragment_ViewBinding(EditConsigneeAdrrFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with a message naming the field when the id is missing from
    // the layout or the view has another type, so the layout must hold all eleven ids.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", MyEditText.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", MyEditText.class);
    target.et_adress = Utils.findRequiredViewAsType(source, R.id.et_adress, "field 'et_adress'", MyEditText.class);
    target.et_area = Utils.findRequiredViewAsType(source, R.id.et_area, "field 'et_area'", MyEditText.class);
    target.delete_adress = Utils.findRequiredViewAsType(source, R.id.delete_adress, "field 'delete_adress'", MyTextView.class);
    target.et_postalcode = Utils.findRequiredViewAsType(source, R.id.et_postalcode, "field 'et_postalcode'", MyEditText.class);
    target.lr_img_location = Utils.findRequiredViewAsType(source, R.id.lr_img_location, "field 'lr_img_location'", LinearLayout.class);
    target.rl_delete_adress = Utils.findRequiredViewAsType(source, R.id.rl_delete_adress, "field 'rl_delete_adress'", RelativeLayout.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", MyButton.class);
    target.tooglebtn = Utils.findRequiredViewAsType(source, R.id.tooglebtn, "field 'tooglebtn'", ToggleButton.class);
    target.set_consignee_adress_rl = Utils.findRequiredViewAsType(source, R.id.set_consignee_adress_rl, "field 'set_consignee_adress_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditConsigneeAdrrFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be undone only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is cleared before the fields, so this object no longer holds the
    // fragment or its views.
    this.target = null;

    target.et_name = null;
    target.et_mobile = null;
    target.et_adress = null;
    target.et_area = null;
    target.delete_adress = null;
    target.et_postalcode = null;
    target.lr_img_location = null;
    target.rl_delete_adress = null;
    target.btn_save = null;
    target.tooglebtn = null;
    target.set_consignee_adress_rl = null;
  }
}
