/*
 * Binds the shop-cart item fragment's views from a source view into its fields, and routes taps on
 * four of those views to the fragment's single onClick method. The constructor finds each required
 * view by id and casts it where the target field needs a type. It also keeps each clickable view
 * in a field of its own so that unbind can detach its listener later. unbind clears the fragment's
 * fields and the listeners, and it may run only once; a second call throws IllegalStateException.
 */
package com.brivivan.sandlife.activity.view.fragment.shopCart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class ShopCartItemFragmentNew_ViewBinding implements Unbinder {

  /**
   * The fragment being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private ShopCartItemFragmentNew target;

  /**
   * These four fields hold the views that got click listeners, so unbind can remove the listeners;
   * view4 exists only here because the fragment keeps no field for that view.
   */
  private View view;
  private View view2;
  private View view3;
  private View view4;

  public ShopCartItemFragmentNew_ViewBinding(final ShopCartItemFragmentNew target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, and it appears in the error raised when
    // the id is missing from the source view.
    view =
        Utils.findRequiredView(source, R.id.iv_mer_check, "field 'mMerCheckIv' and method 'onClick'");
    target.mMerCheckIv = Utils.castView(view, R.id.iv_mer_check, "field 'mMerCheckIv'",
        ImageView.class);
    this.view = view;
    // The debouncing listener drops rapid repeated taps before forwarding the tap to
    // target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.mMerPicIv = Utils.findRequiredViewAsType(source, R.id.iv_mer_pic, "field 'mMerPicIv'",
        ImageView.class);

    view =
        Utils.findRequiredView(source, R.id.tv_mer_name, "field 'mMerNameTv' and method 'onClick'");
    target.mMerNameTv = Utils.castView(view, R.id.tv_mer_name, "field 'mMerNameTv'",
        MyTextView.class);
    this.view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.mGoodsRv = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'mGoodsRv'",
        RecyclerView.class);

    target.mSumTv = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'mSumTv'",
        TextView.class);

    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.btn_submit, "field 'mSubmitBtn'",
        MyButton.class);
    this.view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Only a click handler is bound to this view; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_mer_jump, "method 'onClick'");
    this.view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopCartItemFragmentNew target = this.target;
    // Reading target into a local and then nulling the field makes a repeated unbind fail fast
    // instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMerCheckIv = null;
    target.mMerPicIv = null;
    target.mMerNameTv = null;
    target.mGoodsRv = null;
    target.mSumTv = null;
    target.mSubmitBtn = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment, so the views stop
    // referencing it.
    view.setOnClickListener(null);
    view = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
  }
}
