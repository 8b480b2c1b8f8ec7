/*
 * Connects JZBOrderPayActivity's annotated fields to the views in its window and forwards their
 * clicks to the activity's onClick. The constructor treats eighteen views one after another with
 * the same steps: find the view by id, cast it to the field's type, store it in the activity
 * field, keep a private reference to it, and attach a debouncing listener that calls
 * target.onClick. unbind first nulls the activity's fields and then removes each listener through
 * the saved references. After unbind the activity's bound fields are null.
 */
package com.brivivan.sandlife.activity.view.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

/**
 * Implements ButterKnife's Unbinder, so the object produced when the activity binds can release
 * the views again.
 */
public class JZBOrderPayActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks that the bindings were already
   * cleared.
   */
  private JZBOrderPayActivity target;

  /**
   * One saved reference per clickable view. Each is kept only so that unbind can detach the
   * listener, because the activity's own fields are nulled before that step runs.
   */
  private View toolbarTitleBackIbClickView;
  private View toolbarTitleBackViewClickView;
  private View toolbarTitleBackTvClickView;
  private View toolbarTitleBackLlClickView;
  private View toolbarTitleNameTvClickView;
  private View toolbarTitleRightTvClickView;
  private View toolbarTitleRightIvClickView;
  private View toolbarTitleLineClickView;
  private View toolbarTitleViewClickView;
  private View orderNoTvClickView;
  private View orderDateTvClickView;
  private View orderAmountTvClickView;
  private View merchantNameTvClickView;
  private View transactionNumberTvClickView;
  private View payNameTvClickView;
  private View payWayYueTvClickView;
  private View payWaySelectRlClickView;
  private View orderPayNextTvClickView;

  /**
   * Binds against the window's decor view, so ids are looked up across the whole activity layout,
   * including the toolbar.
   */
  public JZBOrderPayActivity_ViewBinding(JZBOrderPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup must succeed. A missing id stops binding with an exception at the first failure,
   * which leaves the later fields unset.
   */
  public JZBOrderPayActivity_ViewBinding(final JZBOrderPayActivity target, View source) {
    this.target = target;

    // Reused for every lookup. The listeners do not capture it; they receive the clicked view as
    // clickView.
    View view;
    // findRequiredView throws when the id is not in the layout, using this description in the
    // message, so a layout that drops this view fails at bind time instead of at first use.
    view = Utils.findRequiredView(source, R.id.toolbar_title_back_ib, "field 'mToolbarTitleBackIb' and method 'onClick'");
    // castView checks the found view against ImageView and throws with the field description when
    // the layout uses another type.
    target.mToolbarTitleBackIb = Utils.castView(view, R.id.toolbar_title_back_ib, "field 'mToolbarTitleBackIb'", ImageView.class);
    toolbarTitleBackIbClickView = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks on any debounced view until the
    // main thread re-enables it after the current one. A quick double tap therefore reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_title_back_view, "field 'mToolbarTitleBackView' and method 'onClick'");
    // The field is typed View, so the found view is assigned without castView.
    target.mToolbarTitleBackView = view;
    toolbarTitleBackViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_title_back_tv, "field 'mToolbarTitleBackTv' and method 'onClick'");
    target.mToolbarTitleBackTv = Utils.castView(view, R.id.toolbar_title_back_tv, "field 'mToolbarTitleBackTv'", MyTextView.class);
    toolbarTitleBackTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_title_back_ll, "field 'mToolbarTitleBackLl' and method 'onClick'");
    target.mToolbarTitleBackLl = Utils.castView(view, R.id.toolbar_title_back_ll, "field 'mToolbarTitleBackLl'", LinearLayout.class);
    toolbarTitleBackLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_title_name_tv, "field 'mToolbarTitleNameTv' and method 'onClick'");
    target.mToolbarTitleNameTv = Utils.castView(view, R.id.toolbar_title_name_tv, "field 'mToolbarTitleNameTv'", MyTextView.class);
    toolbarTitleNameTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    // JZBOrderPayActivity.initView later replaces this listener with its own, so this forwarding
    // only holds until then.
    view = Utils.findRequiredView(source, R.id.toolbar_title_right_tv, "field 'mToolbarTitleRightTv' and method 'onClick'");
    target.mToolbarTitleRightTv = Utils.castView(view, R.id.toolbar_title_right_tv, "field 'mToolbarTitleRightTv'", MyTextView.class);
    toolbarTitleRightTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_title_right_iv, "field 'mToolbarTitleRightIv' and method 'onClick'");
    target.mToolbarTitleRightIv = Utils.castView(view, R.id.toolbar_title_right_iv, "field 'mToolbarTitleRightIv'", ImageView.class);
    toolbarTitleRightIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_title_line, "field 'mToolbarTitleLine' and method 'onClick'");
    // Like the back view, this plain View field needs no cast.
    target.mToolbarTitleLine = view;
    toolbarTitleLineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_title_view, "field 'mToolbarTitleView' and method 'onClick'");
    target.mToolbarTitleView = Utils.castView(view, R.id.toolbar_title_view, "field 'mToolbarTitleView'", RelativeLayout.class);
    toolbarTitleViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    // The order detail text views forward clicks too, although the activity's onClick ignores
    // their ids.
    view = Utils.findRequiredView(source, R.id.order_no_tv, "field 'mOrderNoTv' and method 'onClick'");
    target.mOrderNoTv = Utils.castView(view, R.id.order_no_tv, "field 'mOrderNoTv'", TextView.class);
    orderNoTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_date_tv, "field 'mOrderDateTv' and method 'onClick'");
    target.mOrderDateTv = Utils.castView(view, R.id.order_date_tv, "field 'mOrderDateTv'", TextView.class);
    orderDateTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_amount_tv, "field 'mOrderAmountTv' and method 'onClick'");
    target.mOrderAmountTv = Utils.castView(view, R.id.order_amount_tv, "field 'mOrderAmountTv'", TextView.class);
    orderAmountTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.merchant_name_tv, "field 'mMerchantNameTv' and method 'onClick'");
    target.mMerchantNameTv = Utils.castView(view, R.id.merchant_name_tv, "field 'mMerchantNameTv'", TextView.class);
    merchantNameTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.transaction_number_tv, "field 'mTransactionNumberTv' and method 'onClick'");
    target.mTransactionNumberTv = Utils.castView(view, R.id.transaction_number_tv, "field 'mTransactionNumberTv'", TextView.class);
    transactionNumberTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_name_tv, "field 'mPayNameTv' and method 'onClick'");
    target.mPayNameTv = Utils.castView(view, R.id.pay_name_tv, "field 'mPayNameTv'", TextView.class);
    payNameTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_way_yue_tv, "field 'mPayWayYueTv' and method 'onClick'");
    target.mPayWayYueTv = Utils.castView(view, R.id.pay_way_yue_tv, "field 'mPayWayYueTv'", TextView.class);
    payWayYueTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    // This row is the only view whose click the activity's onClick acts on; the click opens the
    // payment dialog.
    view = Utils.findRequiredView(source, R.id.pay_way_select_rl, "field 'mPayWaySelectRl' and method 'onClick'");
    target.mPayWaySelectRl = Utils.castView(view, R.id.pay_way_select_rl, "field 'mPayWaySelectRl'", RelativeLayout.class);
    payWaySelectRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    // The next-step button is bound the same way, and its field keeps the snake_case name used in
    // the activity.
    view = Utils.findRequiredView(source, R.id.order_pay_next_tv, "field 'order_pay_next_tv' and method 'onClick'");
    target.order_pay_next_tv = Utils.castView(view, R.id.order_pay_next_tv, "field 'order_pay_next_tv'", TextView.class);
    orderPayNextTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
  }

  /**
   * May be called only once. The activity's fields are released first and the listeners are
   * detached afterwards.
   */
  @Override
  public void unbind() {
    JZBOrderPayActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, so this binding stops holding the
    // activity while the local copy is still used below.
    this.target = null;

    // After these assignments every bound field of the activity is null, and any later access
    // through them throws NullPointerException.
    target.mToolbarTitleBackIb = null;
    target.mToolbarTitleBackView = null;
    target.mToolbarTitleBackTv = null;
    target.mToolbarTitleBackLl = null;
    target.mToolbarTitleNameTv = null;
    target.mToolbarTitleRightTv = null;
    target.mToolbarTitleRightIv = null;
    target.mToolbarTitleLine = null;
    target.mToolbarTitleView = null;
    target.mOrderNoTv = null;
    target.mOrderDateTv = null;
    target.mOrderAmountTv = null;
    target.mMerchantNameTv = null;
    target.mTransactionNumberTv = null;
    target.mPayNameTv = null;
    target.mPayWayYueTv = null;
    target.mPayWaySelectRl = null;
    target.order_pay_next_tv = null;

    // setOnClickListener(null) removes whatever listener the view holds at this point. For the
    // right-hand toolbar text, that is the activity's own listener from initView, not the
    // debouncing one.
    toolbarTitleBackIbClickView.setOnClickListener(null);
    toolbarTitleBackIbClickView = null;
    toolbarTitleBackViewClickView.setOnClickListener(null);
    toolbarTitleBackViewClickView = null;
    toolbarTitleBackTvClickView.setOnClickListener(null);
    toolbarTitleBackTvClickView = null;
    toolbarTitleBackLlClickView.setOnClickListener(null);
    toolbarTitleBackLlClickView = null;
    toolbarTitleNameTvClickView.setOnClickListener(null);
    toolbarTitleNameTvClickView = null;
    toolbarTitleRightTvClickView.setOnClickListener(null);
    toolbarTitleRightTvClickView = null;
    toolbarTitleRightIvClickView.setOnClickListener(null);
    toolbarTitleRightIvClickView = null;
    toolbarTitleLineClickView.setOnClickListener(null);
    toolbarTitleLineClickView = null;
    toolbarTitleViewClickView.setOnClickListener(null);
    toolbarTitleViewClickView = null;
    orderNoTvClickView.setOnClickListener(null);
    orderNoTvClickView = null;
    orderDateTvClickView.setOnClickListener(null);
    orderDateTvClickView = null;
    orderAmountTvClickView.setOnClickListener(null);
    orderAmountTvClickView = null;
    merchantNameTvClickView.setOnClickListener(null);
    merchantNameTvClickView = null;
    transactionNumberTvClickView.setOnClickListener(null);
    transactionNumberTvClickView = null;
    payNameTvClickView.setOnClickListener(null);
    payNameTvClickView = null;
    payWayYueTvClickView.setOnClickListener(null);
    payWayYueTvClickView = null;
    payWaySelectRlClickView.setOnClickListener(null);
    payWaySelectRlClickView = null;
    orderPayNextTvClickView.setOnClickListener(null);
    orderPayNextTvClickView = null;
  }
}
