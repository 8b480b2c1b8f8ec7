/*
 * Runs the buy-now checkout screen. Its arguments give a goods id and count, getData sends
 * checkout, and the results arrive through goodsResult, addressResult and shippingResult. These
 * fill the list, the address and the amounts, and keep mShippingPo and mMd5CartInfo for later
 * calls. A chosen address comes back in the arguments when the fragment is shown again, and
 * freight is repriced from the stored shipping values, so a checkout must have answered first.
 * Submitting sends the cart digest and address id to order_create, and success opens the
 * submit-order screen in SandMallActivity.
 */
package com.brivivan.sandlife.activity.view.fragment.sandmall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.ConsigneeProtol;
import com.brivivan.sandlife.activity.contract.SandMallBalanceContract;
import com.brivivan.sandlife.activity.model.po.common.DetailDiscountPo;
import com.brivivan.sandlife.activity.model.po.sandmall.AddressPo;
import com.brivivan.sandlife.activity.model.po.sandmall.GoodsPo;
import com.brivivan.sandlife.activity.model.po.sandmall.ShippingPo;
import com.brivivan.sandlife.activity.presenter.sandmall.SandMallBalancePresenter;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.SandMallActivity;
import com.brivivan.sandlife.activity.view.adapter.sandmall.BalanceGoodAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

import java.util.List;

/**
 * 自营商城结算: checkout of one goods bought at once from its detail page (SandMallProtol
 * .startBalanceByDetail). Shows the goods, the address and the amounts from order.checkout,
 * prices the freight again when another address is chosen, and creates the order, which is then
 * paid on the submit-order page.
 */
public class BalanceFragment extends BaseFragment implements SandMallBalanceContract.CheckView,
        SandMallBalanceContract.Cost_freight, SandMallBalanceContract.OrderCreateView, View.OnClickListener {

    /**
     * Argument key for the count to buy; getFrom uses "1" when it is missing.
     */
    private static final String PARAM_NUM = "num";
    /** Marks the fast-buy checkout in every request of this page. */
    private static final String FAST_BUY = "1";

    /**
     * Inflated once and kept, so a later onCreateView returns the same view with its shown state
     * and does not reload.
     */
    private View mView;
    private Activity mAct;
    /**
     * Made in onCreateView with this fragment as all three result views; setPresenter can replace
     * it.
     */
    private SandMallBalanceContract.Presenter mPresenter;
    private BalanceGoodAdapter mAdapter;

    private TextView mConsigneeTv;
    private TextView mAddressTv;
    private TextView mGoodsAmtTv;
    private TextView mFreightTv;
    private TextView mTotalTv;
    private TextView mFailTv;

    private String mGoodsId;
    private String mNum;
    /**
     * Address currently shown; orderCreate needs its addr_id, and addressResult sets it to null
     * when checkout returns no usable address.
     */
    private AddressPo mAddressPo;
    /**
     * Digest of the checked-out cart taken from shippingResult; order_create is not sent while it
     * is blank.
     */
    private String mMd5CartInfo;
    /**
     * Latest checkout result; its weight, seller id and goods amount are reused to price freight
     * when another address is chosen.
     */
    private ShippingPo mShippingPo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first creation inflates, builds the presenter and starts loading.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_sandmall_balance, container, false);
            mAct = getActivity();
            mPresenter = new SandMallBalancePresenter(this, this, this, mAct);
            initView();
            getFrom();
        }
        return mView;
    }

    /**
     * Shown again with new arguments: a chosen address, or another goods to buy.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getFrom();
        }
    }

    private void initView() {
        Toolbar toolbar = BaseActivity.getToolbar(mAct, mView);
        toolbar.setCenterText("确认订单");
        // The back arrow goes through back(), which hands navigation to SandMallActivity.
        toolbar.getLeftBackLL().setOnClickListener(v -> back());
        mConsigneeTv = mView.findViewById(R.id.tv_balance_consignee);
        mAddressTv = mView.findViewById(R.id.tv_balance_address);
        mGoodsAmtTv = mView.findViewById(R.id.tv_balance_goods_amt);
        mFreightTv = mView.findViewById(R.id.tv_balance_freight);
        mTotalTv = mView.findViewById(R.id.tv_balance_total);
        mFailTv = mView.findViewById(R.id.tv_balance_fail);
        ListView goodsLv = mView.findViewById(R.id.lv_balance_goods);
        mAdapter = new BalanceGoodAdapter(mAct);
        goodsLv.setAdapter(mAdapter);
        mView.findViewById(R.id.rl_balance_address).setOnClickListener(this);
        mView.findViewById(R.id.btn_balance_submit).setOnClickListener(this);
    }

    /**
     * Arguments carry either a chosen address or a goods id and count; without arguments nothing
     * happens. A missing goods id becomes empty and is rejected in getData.
     */
    private void getFrom() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey(ConsigneeProtol.PARAM_ADDRESS)) {
            // Back from the address list: the freight is priced for the chosen address.
            onChooseAddress((AddressPo) bundle.getParcelable(ConsigneeProtol.PARAM_ADDRESS));
        } else {
            mGoodsId = bundle.getString(SandMallActivity.KEY_GOODSID, "");
            mNum = bundle.getString(PARAM_NUM, "1");
            getData();
        }
    }

    /**
     * Login and goods id are checked first; the progress dialog is shown only when the request is
     * actually sent.
     */
    private void getData() {
        if (BaseActivity.getCurrentUser() == null) {
            BaseActivity.showLoginDialog(mAct);
            return;
        }
        if (StringUtil.isBlank(mGoodsId)) {
            BaseActivity.showAlertDialog("商品id获取失败");
            return;
        }
        BaseActivity.showProgressDialog();
        // Sends the user's code with the current mGoodsId and mNum; the answers come back through
        // goodsResult, addressResult and shippingResult.
        mPresenter.checkout(BaseActivity.getCurrentUser().getCode(), mGoodsId, mNum);
    }

    private void onChooseAddress(AddressPo addressPo) {
        if (addressPo == null) {
            return;
        }
        // The address is kept and shown even when freight cannot be repriced, so orderCreate still
        // uses it.
        showAddress(addressPo);
        // order.freight prices the checked-out goods (weight, seller, amount) for the address's
        // area.
        if (BaseActivity.getCurrentUser() != null && mShippingPo != null) {
            // Reached only after a checkout result has set mShippingPo; before that the new
            // address is shown but the amounts stay as they were.
            BaseActivity.showProgressDialog();
            mPresenter.cost_freight(BaseActivity.getCurrentUser().getCode(), mShippingPo.getWeight(),
                    mShippingPo.getSeller_id(), addressPo.getArea(), mShippingPo.getCost_item());
        }
    }

    @Override
    public void onClick(View v) {
        if (!BaseActivity.isClickable()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_balance_address:
                // Opens SandMallActivity's address list in select mode for the self-run mall; the
                // picked address returns as a fragment argument that getFrom reads.
                Intent intent = new Intent(mAct, SandMallActivity.class);
                intent.putExtra(ConsigneeProtol.KEY_SELECT_ADDRESS, true);
                intent.putExtra(ConsigneeProtol.PARAM_TYPE, "self");
                intent.putExtra(SandMallActivity.KEY_FROM, ConsigneeProtol.DEFAULT_FROM);
                startActivity(intent);
                break;
            case R.id.btn_balance_submit:
                orderCreate();
                break;
        }
    }

    /**
     * Needs a logged-in user, an address with an id and the cart digest from checkout; each
     * missing piece shows its own alert and nothing is sent.
     */
    private void orderCreate() {
        if (BaseActivity.getCurrentUser() == null) {
            BaseActivity.showLoginDialog(mAct);
            return;
        }
        if (mAddressPo == null || StringUtil.isBlank(mAddressPo.getAddr_id())) {
            BaseActivity.showAlertDialog("请确认收货人信息");
            return;
        }
        if (StringUtil.isBlank(mMd5CartInfo)) {
            BaseActivity.showAlertDialog("结算信息获取失败");
            return;
        }
        BaseActivity.showProgressDialog();
        // The digest binds the order to the goods and count that were checked out; the answer
        // arrives in order_createResult.
        mPresenter.order_create(BaseActivity.getCurrentUser().getCode(), mMd5CartInfo,
                mAddressPo.getAddr_id(), FAST_BUY, "");
    }

    /**
     * Stores the address for orderCreate as well as showing name, mobile and detail.
     */
    private void showAddress(AddressPo addressPo) {
        mAddressPo = addressPo;
        mConsigneeTv.setText(addressPo.getName() + "  " + addressPo.getMobile());
        mAddressTv.setText("收货地址 : " + addressPo.getDetail());
    }

    @Override
    public void goodsResult(List<GoodsPo> goodsList) {
        mAdapter.setData(goodsList);
    }

    @Override
    public void addressResult(AddressPo addressPo) {
        // A missing address or one without addr_id clears mAddressPo, so submitting asks for
        // consignee details until one is chosen.
        if (addressPo == null || StringUtil.isBlank(addressPo.getAddr_id())) {
            mAddressPo = null;
            mConsigneeTv.setText("添加收货地址");
            mAddressTv.setText("");
        } else {
            showAddress(addressPo);
        }
    }

    @Override
    public void shippingResult(ShippingPo shippingPo) {
        if (shippingPo == null) {
            return;
        }
        // A null result returns above, leaving the earlier digest, shipping values and texts as
        // they were.
        mShippingPo = shippingPo;
        mMd5CartInfo = shippingPo.getMd5_cart_info();
        mGoodsAmtTv.setText(MoneyUtil.getCurrency(shippingPo.getCost_item()));
        showFreight(shippingPo);
    }

    @Override
    public void freightResult(ShippingPo shippingPo) {
        if (shippingPo != null) {
            showFreight(shippingPo);
        }
    }

    private void showFreight(ShippingPo shippingPo) {
        String freight = shippingPo.getCost_freight();
        // Blank freight shows as 0.00; the total is not added up here but shown as total_amount
        // from the same result.
        mFreightTv.setText(MoneyUtil.getCurrency(StringUtil.isBlank(freight) ? "0.00" : freight));
        mTotalTv.setText(MoneyUtil.getCurrency(shippingPo.getTotal_amount()));
    }

    @Override
    public void rcouponResult(DetailDiscountPo discountPo) {
        // This page offers no coupon choice.
    }

    @Override
    public void cost_freightResult(ShippingPo shippingPo) {
        // Freight priced for a new address is shown the same way as any freight result.
        freightResult(shippingPo);
    }

    @Override
    public void order_createResult(String orderId, String totalAmount, boolean success) {
        // Success hides earlier failure text and passes the order id and amount to the
        // submit-order screen for payment.
        if (success) {
            mFailTv.setVisibility(View.GONE);
            Intent intent = new Intent(mAct, SandMallActivity.class);
            intent.putExtra(SandMallActivity.KEY_SUBMIT_ORDER, true);
            intent.putExtra(SandMallActivity.KEY_REMOVE, true);
            intent.putExtra("order_id", orderId);
            intent.putExtra("total_amount", totalAmount);
            startActivity(intent);
        } else {
            // On failure the second value is the server's message.
            mFailTv.setVisibility(View.VISIBLE);
            mFailTv.setText("抱歉，提交失败！" + totalAmount);
            Util.print("BalanceFragment", "order_create failed: " + totalAmount);
        }
    }

    @Override
    public void setPresenter(SandMallBalanceContract.Presenter presenter) {
        // Replaces the presenter made in onCreateView; later requests go to this one.
        mPresenter = presenter;
    }

    /**
     * The host activity must be a SandMallActivity for this cast.
     */
    @Override
    public void back() {
        ((SandMallActivity) mAct).back();
    }
}
