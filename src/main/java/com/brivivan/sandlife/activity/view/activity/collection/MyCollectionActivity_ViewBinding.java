/*
 * Connects MyCollectionActivity's two view fields to views found by id, and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view; the two-argument
 * form searches a given root view.
 */
package com.brivivan.sandlife.activity.view.activity.collection;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.FixScrollerRecyclerView;
import com.brivivan.sandlife.activity.view.widget.PtrFrameLayoutRefreshLayout;

public class MyCollectionActivity_ViewBinding implements Unbinder {
  private MyCollectionActivity target;

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.layout_mycollection_pf, "field 'framelayout'", PtrFrameLayoutRefreshLayout.class);
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.layout_mycollection_rv, "field 'swipeRecyclerView'", FixScrollerRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.framelayout = null;
    target.swipeRecyclerView = null;
  }
}
