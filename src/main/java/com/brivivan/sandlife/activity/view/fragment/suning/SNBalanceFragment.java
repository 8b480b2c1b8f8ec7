/*
 * Shows an order confirmation screen: it loads checkout data for the logged-in user, shows the
 * consignee, goods, postage and totals, and submits the order. The static TYPE tells a
 * shopping-cart checkout from a goods-detail checkout; it changes the extra "1" argument sent to
 * the presenter and where back() navigates. The presenter answers through snAddressResult,
 * snGoodsResult, snShippingResult and snMd5_cart_info. Choosing an address through setAddressInfo
 * starts a freight request, whose result updates the totals. Submitting needs an address with an
 * id and sends the cart value stored earlier by snMd5_cart_info.
 */
package com.brivivan.sandlife.activity.view.fragment.suning;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.SNBalanceContract;
import com.brivivan.sandlife.activity.model.po.suning.SNAddressesPo;
import com.brivivan.sandlife.activity.model.po.suning.SNConsigneeAdressPo;
import com.brivivan.sandlife.activity.model.po.suning.SNGoodsPo;
import com.brivivan.sandlife.activity.model.po.suning.ShippingPo;
import com.brivivan.sandlife.activity.presenter.SNBalancePresenter;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.SuNingActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.fragment.consignee.SNSelectConsigneeAdressFragment;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

import java.util.List;

import zrc.widget.ZrcListView;

public class SNBalanceFragment extends BaseFragment implements View.OnClickListener,
    SNBalanceContract.SNCheckView, SNBalanceContract.SNCost_freight,
    SNBalanceContract.SNOrderCreateView {

  public static final int GOODSDETAIL_COME = 1;
  public static final int SHOPCART_COME = 2;

  /**
   * Shared static state that callers set before this fragment loads; a value other than 1 or 2
   * makes getData, getCost_freight, orderCreate and back do nothing.
   */
  public static int TYPE;

  @BindView(R.id.fragment_sn_balance_consignee_rl)
  RelativeLayout consignee_RL;
  @BindView(R.id.fragment_sn_balance_consignee_tv)
  MyTextView consignee_tv;
  @BindView(R.id.fragment_sn_balance_consignee_ll)
  LinearLayout consignee_LL;
  @BindView(R.id.fragment_sn_balance_consignee_name_tv)
  MyTextView consignee_name_TV;
  @BindView(R.id.fragment_sn_balance_consignee_contact_tv)
  MyTextView consignee_contact_TV;
  @BindView(R.id.fragment_sn_balance_consignee_address_tv)
  MyTextView consignee_address_TV;
  @BindView(R.id.fragment_sn_balance_order_zrc)
  ZrcListView order_ListView;
  @BindView(R.id.fragment_sn_balance_order_postage_tv)
  MyTextView order_postage_TV;
  @BindView(R.id.fragment_sn_balance_order_total_amount_tv)
  MyTextView order_total_amount_TV;
  @BindView(R.id.fragment_sn_balance_pay_mode_tv)
  MyTextView pay_mode_TV;
  @BindView(R.id.fragment_sn_balance_send_mode_tv)
  MyTextView send_mode_TV;
  @BindView(R.id.fragment_sn_balance_final_amount_tv)
  MyTextView final_amount_TV;
  @BindView(R.id.fragment_sn_balance_submit_order_ll)
  LinearLayout submit_order_LL;
  @BindView(R.id.fragment_sn_balance_order_fail_ll)
  LinearLayout order_fail_LL;
  @BindView(R.id.layout_order_submit_fail_cancle_iv)
  ImageView fail_cancle_IV;
  @BindView(R.id.layout_order_submit_fail_tv)
  MyTextView fail_message_TV;

  /**
   * The view is cached, so a second onCreateView returns the same view without inflating, binding
   * or loading again.
   */
  private View mView;
  private Activity mAct;

  private SNBalanceContract.Presenter mPresenter;

  private String mGoodIds;

  private MyAdapter adapter;
  private List<SNGoodsPo> mSNGoodsList;

  private SNAddressesPo mSNAddressesPo;

  /**
   * Filled by snMd5_cart_info and passed to the order-create call; it stays null if that callback
   * never delivered a value.
   */
  private String md5_cart_infos;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    if (mView == null) {
      mView = inflater.inflate(R.layout.fragment_snbalance, container, false);
      mAct = getActivity();
      ButterKnife.bind(this, mView);

      // The fragment is passed three times because it implements all three view roles that the
      // presenter reports to.
      mPresenter = new SNBalancePresenter(this, this, this, mAct);
      init();
    }
    return mView;
  }

  private void init() {
    initTitle();
    // getFrom must run before getData, because the checkout request sends mGoodIds.
    getFrom();
    getData();
    initView();
  }

  private void getFrom() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      // A missing key gives an empty string; with no arguments at all, mGoodIds stays null.
      mGoodIds = bundle.containsKey("good_ids") ? bundle.getString("good_ids") : "";
    }
  }

  private void initTitle() {
    Toolbar toolbar = BaseActivity.getToolbar(mAct, mView);
    toolbar.setCenterText("确认订单");
    toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        back();
      }
    });
  }

  private void initView() {
    Util.setEmptyClick(order_fail_LL);
    consignee_RL.setOnClickListener(this);
    submit_order_LL.setOnClickListener(this);
    fail_cancle_IV.setOnClickListener(this);
  }

  private void getData() {
    // Without a user, only the login dialog appears; otherwise the progress dialog is shown before
    // the request, and its result arrives through the callbacks below.
    if (BaseActivity.getCurrentUser() != null) {
      BaseActivity.showProgressDialog();
      switch (TYPE) {
        case SHOPCART_COME:
          mPresenter.snCheckout(BaseActivity.getCurrentUser().getCode(), "", mGoodIds);
          break;
        case GOODSDETAIL_COME:
          mPresenter.snCheckout(BaseActivity.getCurrentUser().getCode(), "1", mGoodIds);
          break;
      }
    } else {
      BaseActivity.showLoginDialog(mAct);
    }
  }

  /**
   * Runs only after an address has been chosen; the goods-detail flow adds "1" as an extra
   * argument, like the checkout and order-create calls do.
   */
  private void getCost_freight(String area) {
    switch (TYPE) {
      case SHOPCART_COME:
        mPresenter.snCost_freight(BaseActivity.getCurrentUser().getCode(), area);
        break;
      case GOODSDETAIL_COME:
        mPresenter.snCost_freight(BaseActivity.getCurrentUser().getCode(), area, "1");
        break;
    }
  }

  public void setAddressInfo(SNConsigneeAdressPo po) {
    // A null po resets the consignee block to the "add address" state and requests no freight. A
    // non-null po whose conversion fails leaves the screen unchanged.
    if (po != null) {
      mSNAddressesPo = modelA2B(po, SNAddressesPo.class);
      if (mSNAddressesPo != null) {
        consignee_tv.setText("收货人信息");
        consignee_LL.setVisibility(View.VISIBLE);
        consignee_name_TV.setText(mSNAddressesPo.getName());
        consignee_contact_TV.setText(mSNAddressesPo.getMobile());
        consignee_address_TV.setText(mSNAddressesPo.getDetail());
        getCost_freight(mSNAddressesPo.getArea());
      }
    } else {
      consignee_tv.setText("添加收货地址");
      consignee_LL.setVisibility(View.GONE);
      consignee_name_TV.setText("");
      consignee_contact_TV.setText("");
      consignee_address_TV.setText("");
    }
  }

  // Converts one model into another by a JSON round trip
  private SNAddressesPo modelA2B(Object o, Class<SNAddressesPo> c) {
    // Copies the fields whose JSON names match between the two classes; any exception is logged,
    // and the method returns null.
    try {
      Gson gson = new Gson();
      return gson.fromJson(gson.toJson(o), c);
    } catch (Exception e) {
      Util.print("modelA2B Exception=" + String.valueOf(o.getClass()) + " " + c + " " + e.getMessage());
      return null;
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.fragment_sn_balance_consignee_rl:
        // The address picker's TYPE is set before the launch, presumably so the picker knows this
        // screen opened it.
        SNSelectConsigneeAdressFragment.TYPE=8;
        Intent intent = new Intent(mAct, SuNingActivity.class);
        intent.putExtra("sn_select_addr", true);
        startActivity(intent);
        break;
      case R.id.layout_order_submit_fail_cancle_iv:
        order_fail_LL.setVisibility(View.GONE);
        break;
      case R.id.fragment_sn_balance_submit_order_ll:
        // Submitting needs both a chosen address and a non-blank address id; each missing case
        // gets its own alert.
        if (mSNAddressesPo != null) {
          String addr_id = mSNAddressesPo.getAddr_id();
          if (StringUtil.isNotBlank(addr_id)) {
            orderCreate(addr_id);
          } else {
            BaseActivity.showAlertDialog("收货人信息ID为空");
          }
        } else {
          BaseActivity.showAlertDialog("请确认收货人信息");
        }
        break;
    }
  }

  private void orderCreate(String addr_id) {
    if (BaseActivity.getCurrentUser() != null) {
      // addr_id is checked again here, even though onClick already checked it.
      if (StringUtil.isNotBlank(addr_id)) {
        BaseActivity.showProgressDialog();
        switch (TYPE) {
          case SHOPCART_COME:
            mPresenter.snOrder_create(BaseActivity.getCurrentUser().getCode(), md5_cart_infos, addr_id);
            break;
          case GOODSDETAIL_COME:
            mPresenter.snOrder_create(BaseActivity.getCurrentUser().getCode(), md5_cart_infos, addr_id,"1");
            break;
        }
      } else {
        BaseActivity.showAlertDialog("请确认收货地址");
      }
    } else {
      BaseActivity.showLoginDialog(mAct);
    }
  }

  @Override
  public void setPresenter(SNBalanceContract.Presenter presenter) {
    mPresenter = presenter;
  }

  //订单详情
  @Override
  public void snShippingResult(ShippingPo po) {
    // A null freight is shown as zero postage, while the total and final amount come straight from
    // po.
    if (po != null) {
      if (po.getCost_freight() != null) {
        order_postage_TV.setText("邮费：" + MoneyUtil.getCurrency(po.getCost_freight()));
      } else {
        order_postage_TV.setText("邮费：" + MoneyUtil.getCurrency("0.00"));
      }
      order_total_amount_TV.setText(MoneyUtil.getCurrency(po.getCost_item()));
      pay_mode_TV.setText("网上支付");
      send_mode_TV.setText("苏宁配送");
      final_amount_TV.setText(MoneyUtil.getCurrency(po.getTotal_amount()));
    }
  }

  //商品列表
  @Override
  public void snGoodsResult(List<SNGoodsPo> snGoodsPos) {
    // A null or empty list leaves any earlier adapter in place; otherwise a new adapter replaces
    // it.
    if (null != snGoodsPos && snGoodsPos.size() != 0) {
      mSNGoodsList = snGoodsPos;
      adapter = new MyAdapter();
      order_ListView.setFocusable(false);
      order_ListView.setAdapter(adapter);
      // The list is sized to the height of all its rows after the adapter is set, so every goods
      // row is shown instead of scrolling inside the list.
      Util.setListViewHeightBasedOnChildren(order_ListView);
    }
  }

  /**
   * Reads mSNGoodsList directly; it is created only after that list is set, so getCount never sees
   * a null list.
   */
  class MyAdapter extends BaseAdapter {
    @Override
    public int getCount() {
      return mSNGoodsList.size();
    }

    @Override
    public SNGoodsPo getItem(int position) {
      return mSNGoodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    /**
     * The holder is kept in a field but is meaningful only inside the current getView call.
     */
    private Holder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
        convertView = LayoutInflater.from(mAct)
            .inflate(R.layout.item_sn_balance_order, parent, false);
        holder = new Holder(convertView);
        convertView.setTag(holder);
      } else {
        holder = (Holder) convertView.getTag();
      }
      SNGoodsPo po = getItem(position);
      GlideUtil.loadImage(holder.iv, po.getImage(), R.mipmap.icon_zhanwei);
      holder.name_TV.setText(po.getName());
      // The text always reads like "3X". A quantity of "3" keeps it visible, while "1" or "0"
      // hides it.
      holder.num_TV.setText(po.getQuantity() + "X");
      try {
        if (Integer.valueOf(po.getQuantity()) > 1) {
          holder.num_TV.setVisibility(View.VISIBLE);
        } else {
          holder.num_TV.setVisibility(View.GONE);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      holder.price_TV.setText(MoneyUtil.getCurrency(po.getPrice()));
      return convertView;
    }

    class Holder {
      @BindView(R.id.item_jd_balance_order_iv)
      ImageView iv;
      @BindView(R.id.item_jd_balance_order_name_tv)
      MyTextView name_TV;
      @BindView(R.id.item_jd_balance_order_num_tv)
      MyTextView num_TV;
      @BindView(R.id.item_jd_balance_order_price_tv)
      MyTextView price_TV;

      Holder(View view) {
        ButterKnife.bind(this, view);
      }
    }
  }

  //苏宁收货地址
  @Override
  public void snAddressResult(SNAddressesPo po) {
    // All three of name, mobile and detail must be non-blank. Unlike setAddressInfo, this path
    // requests no freight.
    if (po != null && StringUtil.isNotBlank(po.getName()) && StringUtil.isNotBlank(po.getMobile())
        && StringUtil.isNotBlank(po.getDetail())) {
      mSNAddressesPo = po;
      consignee_tv.setText("收货人信息");
      consignee_LL.setVisibility(View.VISIBLE);
      consignee_name_TV.setText(mSNAddressesPo.getName());
      consignee_contact_TV.setText(mSNAddressesPo.getMobile());
      consignee_address_TV.setText(mSNAddressesPo.getDetail());
    } else {
      consignee_tv.setText("添加收货地址");
      consignee_LL.setVisibility(View.GONE);
      consignee_name_TV.setText("");
      consignee_contact_TV.setText("");
      consignee_address_TV.setText("");
    }
  }

  //购物车MD5，提交订单时使用
  @Override
  public void snMd5_cart_info(String data) {
    // A null value keeps the earlier cart value instead of clearing it.
    if (data != null) {
      md5_cart_infos = data;
    }
  }

  //邮费
  @Override
  public void snCost_freightResult(ShippingPo po) {
    if (po != null) {
      order_total_amount_TV.setText(MoneyUtil.getCurrency(po.getCost_item()));
      // Unlike snShippingResult, this method has no zero fallback when the freight is null.
      order_postage_TV.setText("邮费：" + MoneyUtil.getCurrency(po.getCost_freight()));
      final_amount_TV.setText(MoneyUtil.getCurrency(po.getTotal_amount()));
    }
  }

  //订单提交
  @Override
  public void snOrder_createResult(String order_id, String total_amount, boolean success) {
    // On failure, the total_amount argument is appended to the failure message shown in the
    // overlay.
    if (success) {
      order_fail_LL.setVisibility(View.GONE);
      Intent intent = new Intent(mAct, SuNingActivity.class);
      intent.putExtra("sn_submitorder", true);
      intent.putExtra("order_id", order_id);
      intent.putExtra("total_amount", total_amount);
      startActivity(intent);
    } else {
      order_fail_LL.setVisibility(View.VISIBLE);
      fail_message_TV.setText("抱歉，提交失败！" + total_amount);
    }
  }

  @Override
  public void back() {
    // Goes back by starting the host activity with a "remove" flag and a target section; any other
    // TYPE does nothing.
    switch (TYPE) {
      case SHOPCART_COME:
        Intent intent = new Intent(mAct, SuNingActivity.class);
        intent.putExtra("cart", true);
        intent.putExtra("remove", true);
        startActivity(intent);
        break;
      case GOODSDETAIL_COME:
        intent = new Intent(mAct, SuNingActivity.class);
        intent.putExtra("detail", true);
        intent.putExtra("remove", true);
        startActivity(intent);
        break;
    }
  }
}
