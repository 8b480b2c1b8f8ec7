/*
 * Binds a subcategory section's holder: the constructor assigns the section title text and its tag
 * group, throwing if either id is missing from the row layout, and unbind nulls both.
 */
package com.brivivan.sandlife.activity.view.fragment.sandmall;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

import me.gujun.android.taggroup.TagGroup2;

public class MenuItemFragment$MyAdapter$Holder_ViewBinding implements Unbinder {
  private MenuItemFragment.MyAdapter.Holder target;

  public MenuItemFragment$MyAdapter$Holder_ViewBinding(MenuItemFragment.MyAdapter.Holder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.tv_cate_name, "field 'name'", TextView.class);
    target.tagGroup = Utils.findRequiredViewAsType(source, R.id.tg_cate_name, "field 'tagGroup'", TagGroup2.class);
  }

  @Override
  public void unbind() {
    MenuItemFragment.MyAdapter.Holder target = this.target;
    // Calling unbind twice throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.tagGroup = null;
  }
}
