/*
 * Bottom dialog listing the discounts available for one item. onCreate asks MerCommonPresenter for
 * the discounts matching the fixed goods type, the constructor's goodsId and its member_id. The
 * presenter answers through setDiscountList, which keeps the DetailDiscountPo and fills the
 * adapter. Tapping a coupon, once checkUser passes, asks the presenter to receive it for the
 * current user; receiveDiscount then shows any reason text and reloads the list. The question-mark
 * icon opens the instructions only after data has arrived.
 */
package com.brivivan.sandlife.activity.view.fragment.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.common.MerCommonContract;
import com.brivivan.sandlife.activity.model.po.common.DetailDiscountPo;
import com.brivivan.sandlife.activity.model.po.common.DiscountPo;
import com.brivivan.sandlife.activity.model.po.common.DiscountReceivePo;
import com.brivivan.sandlife.activity.presenter.common.MerCommonPresenter;
import com.brivivan.sandlife.activity.view.adapter.detail.DetailDiscountAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.WrapContentLinearLayoutManager;

/**
 * 详情页的优惠券弹窗
 */

public class DetailCouponsDialog extends Dialog implements MerCommonContract.DiscountView {
  /**
   * Every request this dialog makes uses this goods type.
   */
  private final String goodsType = "selfSale";//商品类型
  @BindView(R.id.rv_coups)
  RecyclerView rv_coups;
  DetailDiscountPo detailDiscountPo;
  private View view;
  /**
   * Used only for the first load; the reload after receiving a coupon uses the current user's id
   * instead.
   */
  private String member_id = "";
  private final String goodsId;
  private DetailDiscountAdapter detailDiscountAdapter;
  private MerCommonPresenter merCommonPresenter;

  public DetailCouponsDialog(Context context, String goodsId, String member_id) {
    super(context, R.style.bottom_dialog);
    this.goodsId = goodsId;
    this.member_id = member_id;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    view = LayoutInflater.from(getContext())
        .inflate(R.layout.dialog_detail_coupons, null, false);
    setContentView(view);
    ButterKnife.bind(this, view);
    getWindow().setGravity(Gravity.BOTTOM);
    Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
    WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
    p.width = d.getWidth(); // 宽度设置为屏幕
    getWindow().setAttributes(p); // 设置生效
    // The presenter takes this dialog as its view, so its replies arrive in setDiscountList and
    // receiveDiscount.
    merCommonPresenter = new MerCommonPresenter(this);
    merCommonPresenter.getGoodsDiscount(goodsType, goodsId, member_id);
    initView();
  }

  private void initView() {
    detailDiscountAdapter = new DetailDiscountAdapter();
    rv_coups.setLayoutManager(
        new WrapContentLinearLayoutManager(BaseActivity.myActivity, RecyclerView.VERTICAL, false));
    rv_coups.setAdapter(detailDiscountAdapter);
    detailDiscountAdapter.setOnItemClickListener(new DetailDiscountAdapter.OnItemClickListener() {
      @Override public void onItemClick(DiscountPo po) {
        // If checkUser fails, nothing is requested for the tapped coupon.
        if (BaseActivity.checkUser(BaseActivity.myActivity)) {
          merCommonPresenter.receiveDiscount(po.getDiscountId(),
              BaseActivity.getCurrentUser().getMember_id());
        }
      }
    });
  }

  @OnClick({ R.id.iv_q, R.id.tv_coupons_using })
  public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.iv_q:
        // Stays null until the first non-null setDiscountList, so the tip cannot open before data
        // arrives.
        if (detailDiscountPo == null) {
          return;
        }
        DetailCoupsTipDialog dialog =
            new DetailCoupsTipDialog(BaseActivity.myActivity, detailDiscountPo.getInstructionsTitle(), detailDiscountPo.getInstructionsInfo());
        dialog.show();
        break;
      case R.id.tv_coupons_using:
        dismiss();
        break;
    }
  }

  @Override
  public void setDiscountList(DetailDiscountPo detailDiscountPo) {
    // A null reply leaves the previous data and list untouched.
    if (detailDiscountPo == null) {
      return;
    }
    this.detailDiscountPo = detailDiscountPo;
    detailDiscountAdapter.setData(detailDiscountPo.getList());
  }

  @Override public void receiveDiscount(DiscountReceivePo po) {
    String thisError = po.getReason();
    if (!TextUtils.isEmpty(thisError)) {
      // Turns each two-character backslash-n sequence in the reason into a real line break, so the
      // text a\nb is shown on two lines.
      String showError = thisError.replace("\\n", "\n");
      BaseActivity.showAlertDialog(BaseActivity.myActivity, showError);
    }
    // The list is reloaded whether or not a reason was shown, so each coupon's state reflects the
    // receive attempt.
    if (BaseActivity.checkUser(BaseActivity.myActivity)) {
      merCommonPresenter.getGoodsDiscount(goodsType, goodsId,
          BaseActivity.getCurrentUser().getMember_id());
    }
  }
}
