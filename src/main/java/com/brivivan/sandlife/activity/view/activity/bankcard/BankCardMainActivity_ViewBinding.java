/*
 * Binds BankCardMainActivity's six view fields under a root view and sends clicks from the back
 * control, the title's right control and the add-card text to its onClick. Each view is looked up
 * by id. The views that get click listeners are kept so that unbind can detach them. unbind clears
 * everything once and throws if called again.
 */
package com.brivivan.sandlife.activity.view.activity.bankcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.PullSeparateRecyclerView;

public class BankCardMainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here means the bindings are already cleared.
   */
  private BankCardMainActivity target;

  private View backView;

  private View rightView;

  private View addCardView;

  public BankCardMainActivity_ViewBinding(BankCardMainActivity target) {
    // Uses the decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public BankCardMainActivity_ViewBinding(final BankCardMainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the field's type.
    target.mTitleNameTv = Utils.findRequiredViewAsType(source, R.id.tv_custom_title_name, "field 'mTitleNameTv'", TextView.class);
    target.mTitleRightIv = Utils.findRequiredViewAsType(source, R.id.iv_custom_title_right, "field 'mTitleRightIv'", ImageView.class);
    target.mBlankLl = Utils.findRequiredViewAsType(source, R.id.ll_blank, "field 'mBlankLl'", LinearLayout.class);
    target.mCardListLl = Utils.findRequiredViewAsType(source, R.id.ll_card_list, "field 'mCardListLl'", LinearLayout.class);
    target.mCardCountTv = Utils.findRequiredViewAsType(source, R.id.tv_card_count, "field 'mCardCountTv'", TextView.class);
    // The card list must be the app's PullSeparateRecyclerView; a view of any other type under
    // this id throws here.
    target.mCardRv = Utils.findRequiredViewAsType(source, R.id.rv_card, "field 'mCardRv'", PullSeparateRecyclerView.class);
    // The three click sources bind no fields. Both add controls reach the same case in onClick, so
    // they behave the same.
    view = Utils.findRequiredView(source, R.id.ll_custom_title_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_custom_title_right, "method 'onClick'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_card, "method 'onClick'");
    addCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BankCardMainActivity target = this.target;
    // Clearing target before the rest makes a second call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleNameTv = null;
    target.mTitleRightIv = null;
    target.mBlankLl = null;
    target.mCardListLl = null;
    target.mCardCountTv = null;
    target.mCardRv = null;

    // Detaching the listeners stops these views from holding the activity through them.
    backView.setOnClickListener(null);
    backView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    addCardView.setOnClickListener(null);
    addCardView = null;
  }
}
