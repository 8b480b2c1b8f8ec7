/*
 * Bottom dialog for picking a coupon from two tabs, usable and unusable. The constructor splits
 * the coupons of the DetailDiscountPo by isCanUse into useList and useNotList. The tab headers
 * swap which list, adapter mode and highlight the shared adapter shows, and switch to an empty
 * view when that list is empty. The coupons-using text hands the chosen usable coupon to the
 * listener, the not-using text hands null for no coupon, and the close row only dismisses.
 * lastSelect keeps the usable tab's selection while the unusable tab is shown.
 */
package com.brivivan.sandlife.activity.view.fragment.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.common.DetailDiscountPo;
import com.brivivan.sandlife.activity.model.po.common.DiscountPo;
import com.brivivan.sandlife.activity.view.adapter.detail.DetailDiscountAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页的可使用优惠券弹窗
 */

public class DetailCouponsUseDialog extends Dialog {
  private final String goodsType = "selfSale";//商品类型
  @BindView(R.id.rv_coups)
  RecyclerView rv_coups;
  @BindView(R.id.view_line_use)
  View view_line_use;
  @BindView(R.id.view_line_use_not)
  View view_line_use_not;
  @BindView(R.id.tv_use)
  TextView tv_use;
  @BindView(R.id.tv_use_not)
  TextView tv_use_not;
  @BindView(R.id.ll_nto_view)
  LinearLayout ll_nto_view;
  @BindView(R.id.tv_coupons_using)
  TextView tv_coupons_using;
  @BindView(R.id.tv_coupons_not_using)
  TextView tv_coupons_not_using;
  private final String member_id = "";
  private String goodsId;
  private DetailDiscountAdapter detailDiscountAdapter;
  private View view;
  /**
   * 1 is the usable tab and 2 the unusable tab; initView starts on 1.
   */
  private int selType = 1;
  /**
   * Both lists are filled only in the constructor and are not changed afterwards.
   */
  List<DiscountPo> useList = new ArrayList<>();
  List<DiscountPo> useNotList = new ArrayList<>();

  /**
   * An index into useList, saved when leaving the usable tab and restored with setSel on return.
   */
  private int lastSelect = 0;
  DetailDiscountAdapter.OnItemClickListener listener;
  DetailDiscountPo detailDiscountPo;

  public DetailCouponsUseDialog(Context context, DetailDiscountPo detailDiscountPo, DetailDiscountAdapter.OnItemClickListener listener) {
    super(context, R.style.bottom_dialog);
    this.detailDiscountPo = detailDiscountPo;
    useList.clear();
    useNotList.clear();
    // A null DetailDiscountPo leaves both lists empty, so the dialog opens on the empty view.
    if (detailDiscountPo != null) {
      // getList is iterated without a check, so it must be non-null whenever detailDiscountPo is.
      for (DiscountPo po : detailDiscountPo.getList()) {
        if (po.isCanUse()) {
          useList.add(po);
        } else {
          useNotList.add(po);
        }
      }
    }
    this.listener = listener;
  }

  /**
   * The checkout's form: the chosen coupon, or null for none, is handed back as selectResult.
   */
  public DetailCouponsUseDialog(Context context, DetailDiscountPo detailDiscountPo, SelectResultListenner listener) {
    // The cast fixes the method reference's target type, so this call resolves to the constructor
    // above instead of being ambiguous between the two functional-interface overloads.
    this(context, detailDiscountPo, (DetailDiscountAdapter.OnItemClickListener) listener::selectResult);
  }

  public interface SelectResultListenner {
    void selectResult(DiscountPo po);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    view = LayoutInflater.from(getContext())
        .inflate(R.layout.dialog_detail_coupons_use, null, false);
    setContentView(view);
    ButterKnife.bind(this, view);
    getWindow().setGravity(Gravity.BOTTOM);
    Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
    WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
    p.width = d.getWidth(); // 宽度设置为屏幕
    getWindow().setAttributes(p); // 设置生效
    initView();
  }

  private void initView() {
    detailDiscountAdapter = new DetailDiscountAdapter();
    rv_coups.setLayoutManager(new WrapContentLinearLayoutManager(BaseActivity.myActivity, RecyclerView.VERTICAL, false));
    rv_coups.setAdapter(detailDiscountAdapter);
    detailDiscountAdapter.setData(useList);
    selType=1;
    // setType tells the adapter which tab's mode to draw; 1 matches selType.
    detailDiscountAdapter.setType(1);
    detailDiscountAdapter.setData(useList);
    tv_use.setTextColor(Color.parseColor("#333333"));
    tv_use_not.setTextColor(Color.parseColor("#999999"));
    view_line_use.setVisibility(View.VISIBLE);
    view_line_use_not.setVisibility(View.INVISIBLE);
    // With no usable coupon the empty view shows and both buttons become invisible, so neither can
    // be tapped on an empty list.
    if (useList.size() == 0) {
      ll_nto_view.setVisibility(View.VISIBLE);
      tv_coupons_using.setVisibility(View.INVISIBLE);
      tv_coupons_not_using.setVisibility(View.INVISIBLE);
    } else {
      ll_nto_view.setVisibility(View.GONE);
      tv_coupons_using.setVisibility(View.VISIBLE);
      tv_coupons_not_using.setVisibility(View.VISIBLE);
    }
  }

  @OnClick({ R.id.rl_close, R.id.iv_q, R.id.ll_coupons_using, R.id.ll_coupons_use_not, R.id.tv_coupons_using, R.id.tv_coupons_not_using })
  public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.iv_q:
        // Unlike DetailCouponsDialog, the instructions come from getExplain, which may be null
        // even when the coupon data exists.
        if (detailDiscountPo == null || detailDiscountPo.getExplain() == null) {
          return;
        }
        DetailCoupsTipDialog dialog =
            new DetailCoupsTipDialog(BaseActivity.myActivity, detailDiscountPo.getExplain().getInstructionsTitle(),
                detailDiscountPo.getExplain().getInstructionsInfo());
        dialog.show();
        break;
      case R.id.ll_coupons_using:
        // Tapping the current tab does nothing, so lastSelect is not overwritten.
        if (selType == 1) {
          return;
        }
        selType = 1;
        detailDiscountAdapter.setType(1);
        detailDiscountAdapter.setData(useList);
        // Reapplies the usable-tab selection that was saved when the user left this tab.
        detailDiscountAdapter.setSel(lastSelect);
        tv_use.setTextColor(Color.parseColor("#333333"));
        tv_use_not.setTextColor(Color.parseColor("#999999"));
        view_line_use.setVisibility(View.VISIBLE);
        view_line_use_not.setVisibility(View.INVISIBLE);
        if (useList.size() == 0) {
          ll_nto_view.setVisibility(View.VISIBLE);
          tv_coupons_using.setVisibility(View.INVISIBLE);
          tv_coupons_not_using.setVisibility(View.INVISIBLE);
        } else {
          ll_nto_view.setVisibility(View.GONE);
          tv_coupons_using.setVisibility(View.VISIBLE);
          tv_coupons_not_using.setVisibility(View.VISIBLE);
        }
        break;
      case R.id.ll_coupons_use_not:
        if (selType == 2) {
          return;
        }
        // Saved before the data swap, while getSelected still indexes useList.
        lastSelect = detailDiscountAdapter.getSelected();
        selType = 2;
        detailDiscountAdapter.setType(2);
        detailDiscountAdapter.setData(useNotList);
        tv_use.setTextColor(Color.parseColor("#999999"));
        tv_use_not.setTextColor(Color.parseColor("#333333"));
        view_line_use.setVisibility(View.INVISIBLE);
        view_line_use_not.setVisibility(View.VISIBLE);
        // The same empty-state rule as on the usable tab, applied to useNotList.
        if (useNotList.size() == 0) {
          ll_nto_view.setVisibility(View.VISIBLE);
          tv_coupons_using.setVisibility(View.INVISIBLE);
          tv_coupons_not_using.setVisibility(View.INVISIBLE);
        } else {
          ll_nto_view.setVisibility(View.GONE);
          tv_coupons_using.setVisibility(View.VISIBLE);
          tv_coupons_not_using.setVisibility(View.VISIBLE);
        }
        break;
      case R.id.tv_coupons_using:
        // getSelected is an index into useList only on the usable tab; on the other tab the
        // selection saved when leaving the usable tab is used. The buttons are hidden when the
        // list shown is empty.
        if (selType == 1) {
          lastSelect = detailDiscountAdapter.getSelected();
        }
        // Example: with three usable coupons, a saved index of 3 fails the size check and shows
        // the alert instead of reading past the list.
        if (lastSelect >= useList.size() || useList.get(lastSelect) == null) {
          BaseActivity.showAlertDialog("请选择优惠券");
          return;
        }
        // Without a listener the dialog stays open and nothing is returned.
        if (listener != null) {
          dismiss();
          listener.onItemClick(useList.get(lastSelect));
        }
        break;
      case R.id.tv_coupons_not_using:
        // Null tells the listener that no coupon is chosen; the dialog is closed first.
        dismiss();
        listener.onItemClick(null);
        break;
      case R.id.rl_close:
        // Closing returns nothing to the listener.
        dismiss();
        break;
    }
  }

}
