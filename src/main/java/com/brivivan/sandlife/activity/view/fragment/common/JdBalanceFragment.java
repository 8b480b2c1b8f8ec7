/*
 * Runs the order-confirmation page for JD goods inside BalanceActivity, either for cart goods or
 * for one item bought at once. getFrom reads the fragment arguments when the view is first built
 * and each time the fragment is shown again. Those arguments carry either an address picked on the
 * address list, or the goods that getData sends to ShopCartPresenter for a checkout. The checkout
 * result fills the goods list, the amounts and a default address, and mAddrId must be set before
 * orderCreate will submit. On a successful order the order id goes to the host and payment starts
 * through OrderPresenter; goPayResult then closes the host and opens the order list.
 */
package com.brivivan.sandlife.activity.view.fragment.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.ShopCartContract;
import com.brivivan.sandlife.activity.model.po.common.CommonSelectAddressPo;
import com.brivivan.sandlife.activity.model.po.jd.JDAddrInfoPo;
import com.brivivan.sandlife.activity.model.po.jd.JDBillsInfoPo;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.presenter.ShopCartPresenter;
import com.brivivan.sandlife.activity.service.PayService;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.SpUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.BalanceActivity;
import com.brivivan.sandlife.activity.view.activity.ordernew.OrderNewListActivity;
import com.brivivan.sandlife.activity.view.adapter.common.JdBalanceAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.fragment.address.CommonAddressProtocol;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

// 京东确认订单
public class JdBalanceFragment extends BaseFragment implements ShopCartContract.JDCheckView, View.OnClickListener {

    /**
     * The static launchers below write these keys and values as Intent extras, and getFrom reads
     * the same keys back, so both sides must keep the same strings.
     */
    private static final String PARAM_FROM = "from";
    /**
     * Only FROM_FAST_BUY changes behaviour; any other value, including the FROM_CART default that
     * getFrom applies when the key is missing, takes the cart path.
     */
    private static final String FROM_FAST_BUY = "from_fast_buy";
    private static final String FROM_CART = "from_cart";
    private static final String PARAM_GOODS_ID = "goods_id";
    private static final String PARAM_GOODS_NUM = "goods_num";
    private static final String PARAM_MER_NAME = "mer_name";

    /**
     * Cached so that onCreateView builds the view, presenters and adapter only once and returns
     * the same view on later calls.
     */
    private View mView;
    private Activity mAct;
    private ShopCartContract.Presenter mPresenter;
    private OrderPresenter mOrderPresenter;
    private JdBalanceAdapter mAdapter;

    private TextView mShopTv;
    private TextView mConsigneeTv;
    private TextView mAddressTv;
    private TextView mGoodsAmtTv;
    private TextView mFreightTv;
    private TextView mTotalTv;
    private TextView mFailTv;

    /**
     * Filled by getFrom from the arguments; FROM_FAST_BUY selects the quantity-taking presenter
     * calls in getData and orderCreate.
     */
    private String mFromClass;
    /** Cart goods ids, or the sku bought at once. */
    private String mGoodIds;
    /**
     * Quantity sent only on the fast-buy checkout; getFrom defaults it to "1".
     */
    private String mGoodNum;
    /**
     * The id of the address the order is sent to. Blank means no address, and orderCreate refuses
     * to submit until it is set. Only showAddress writes it.
     */
    private String mAddrId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guard for the cached view, so a second onCreateView keeps the state already loaded.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_common_balance, container, false);
            mAct = getActivity();
            mPresenter = new ShopCartPresenter(this, mAct);
            mOrderPresenter = new OrderPresenter(mAct);
            initView();
            // Runs after initView because it writes into mShopTv and the address views that
            // initView looks up.
            getFrom();
        }
        return mView;
    }

    /**
     * Shown again with new arguments, for example the address chosen on the address list.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reading the arguments again lets a returning address choice, or new goods, take
            // effect without rebuilding the view.
            getFrom();
        }
    }

    private void initView() {
        Toolbar toolbar = BaseActivity.getToolbar(mAct, mView);
        toolbar.setCenterText("确认订单");
        // The toolbar back arrow goes through back(), which hands the step to the host.
        toolbar.getLeftBackLL().setOnClickListener(v -> back());
        mShopTv = mView.findViewById(R.id.tv_shop);
        mConsigneeTv = mView.findViewById(R.id.tv_balance_consignee);
        mAddressTv = mView.findViewById(R.id.tv_balance_address);
        mGoodsAmtTv = mView.findViewById(R.id.tv_balance_goods_amt);
        mFreightTv = mView.findViewById(R.id.tv_balance_freight);
        mTotalTv = mView.findViewById(R.id.tv_balance_total);
        mFailTv = mView.findViewById(R.id.tv_balance_fail);
        RecyclerView goodsRv = mView.findViewById(R.id.rv_balance_goods);
        goodsRv.setLayoutManager(new LinearLayoutManager(mAct));
        mAdapter = new JdBalanceAdapter();
        goodsRv.setAdapter(mAdapter);
        // Both the address row and the submit button are handled by onClick in this class.
        mView.findViewById(R.id.rl_balance_address).setOnClickListener(this);
        mView.findViewById(R.id.btn_balance_submit).setOnClickListener(this);
    }

    private void getFrom() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // An address result only updates the address. The goods keep their last checkout and no
        // new checkout request is sent.
        if (arguments.containsKey(CommonAddressProtocol.PARAM_ADDRESS_RESULT)) {
            onChooseAddress((CommonSelectAddressPo) arguments.getSerializable(CommonAddressProtocol.PARAM_ADDRESS_RESULT));
        } else {
            // Defaults: the cart path, empty goods ids (caught by getData) and quantity "1".
            mFromClass = arguments.getString(PARAM_FROM, FROM_CART);
            mGoodIds = arguments.getString(PARAM_GOODS_ID, "");
            mGoodNum = arguments.getString(PARAM_GOODS_NUM, "1");
            mShopTv.setText(arguments.getString(PARAM_MER_NAME, ""));
            getData();
        }
    }

    private void getData() {
        // The login check comes before the ids check, so a logged-out user sees the login dialog
        // even when the ids are blank.
        if (BaseActivity.getCurrentUser() == null) {
            BaseActivity.showLoginDialog(mAct);
            return;
        }
        if (StringUtil.isBlank(mGoodIds)) {
            BaseActivity.showAlertDialog("商品id获取失败");
            return;
        }
        // The dialog is shown only once both checks pass, so an early return leaves no dialog
        // open.
        BaseActivity.showProgressDialog();
        String code = BaseActivity.getCurrentUser().getCode();
        // A fast buy also passes mGoodNum; the cart form sends only the ids.
        if (FROM_FAST_BUY.equals(mFromClass)) {
            mPresenter.jdChecking(code, mGoodIds, mGoodNum);
        } else {
            mPresenter.jdChecking(code, mGoodIds);
        }
    }

    /**
     * The chosen address is the one the order goes to; null (none left) asks for one again.
     */
    private void onChooseAddress(CommonSelectAddressPo addressPo) {
        // With no address, showAddress clears mAddrId, which puts the "add address" prompt back
        // and blocks submit.
        if (addressPo == null) {
            showAddress(null, "", "");
        } else {
            // Name and mobile are joined with two spaces. The JD-specific detail is shown when it
            // is not blank; otherwise the general detail is used.
            showAddress(addressPo.getAddr_id(), addressPo.getName() + "  " + addressPo.getMobile(),
                    StringUtil.isNotBlank(addressPo.getJdDetail()) ? addressPo.getJdDetail() : addressPo.getDetail());
        }
    }

    /**
     * The placeholder depends only on addrId. With a blank id the consignee and address arguments
     * are ignored: the first line shows "添加收货地址" and the second is emptied.
     */
    private void showAddress(String addrId, String consignee, String address) {
        mAddrId = addrId;
        mConsigneeTv.setText(StringUtil.isBlank(addrId) ? "添加收货地址" : consignee);
        mAddressTv.setText(StringUtil.isBlank(addrId) ? "" : "收货地址 : " + address);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped whenever BaseActivity.isClickable() returns false.
        if (!BaseActivity.isClickable()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_balance_address:
                // Opens the shared address picker with the "jdmall" tag and the JD host key. The
                // choice comes back through PARAM_ADDRESS_RESULT, which getFrom handles.
                CommonAddressProtocol.startSelect("jdmall", BalanceActivity.KEY_COMMON_JD_BALANCE);
                break;
            case R.id.btn_balance_submit:
                orderCreate();
                break;
        }
    }

    private void orderCreate() {
        // Checks run in order: login first, then address. Only when both pass is the progress
        // dialog shown.
        if (BaseActivity.getCurrentUser() == null) {
            BaseActivity.showLoginDialog(mAct);
            return;
        }
        if (StringUtil.isBlank(mAddrId)) {
            BaseActivity.showAlertDialog("请确认收货人信息");
            return;
        }
        BaseActivity.showProgressDialog();
        String code = BaseActivity.getCurrentUser().getCode();
        // The fast-buy order call adds "1" as an extra argument; the cart form leaves it out.
        if (FROM_FAST_BUY.equals(mFromClass)) {
            mPresenter.orderCreate(mAddrId, "1", code);
        } else {
            mPresenter.orderCreate(mAddrId, code);
        }
    }

    @Override
    public void jdCheckingResult(JDBillsInfoPo billsInfoPo) {
        // A null result leaves the page as it was.
        if (billsInfoPo == null) {
            return;
        }
        JDAddrInfoPo addrInfo = billsInfoPo.getAddrInfo();
        // The server's default address is used unless one was chosen here already.
        if (StringUtil.isBlank(mAddrId)) {
            // A server address counts only if it has a non-blank id. Its area is shown as the
            // address text, and an address without an id brings back the placeholder.
            if (addrInfo != null && StringUtil.isNotBlank(addrInfo.getAddr_id())) {
                showAddress(addrInfo.getAddr_id(), addrInfo.getName() + "  " + addrInfo.getMobile(), addrInfo.getArea());
            } else {
                showAddress(null, "", "");
            }
        }
        // The goods list is replaced. total fills the goods amount, cost fills the freight and
        // amount fills the payable total, each formatted by MoneyUtil.getCurrency.
        mAdapter.setData(billsInfoPo.getGoodsList());
        mGoodsAmtTv.setText(MoneyUtil.getCurrency(billsInfoPo.getTotal()));
        mFreightTv.setText(MoneyUtil.getCurrency(billsInfoPo.getCost()));
        mTotalTv.setText(MoneyUtil.getCurrency(billsInfoPo.getAmount()));
    }

    @Override
    public void getCostResult(String cost) {
        // Only the freight line changes here; the goods amount and total keep their last checkout
        // values.
        mFreightTv.setText(MoneyUtil.getCurrency(cost));
    }

    @Override
    public void orderCreateResult(String orderId, String orderMoney, boolean success) {
        // On success any earlier failure text is hidden, and the order amount is saved under
        // "sp_paycashier_show_money" before payment starts.
        if (success) {
            mFailTv.setVisibility(View.GONE);
            SpUtil.getInstance().put("sp_paycashier_show_money", orderMoney);
            goPay(orderId);
        } else {
            // On failure the second value is the server's message.
            mFailTv.setVisibility(View.VISIBLE);
            // The server message is appended directly after the fixed failure text.
            mFailTv.setText("抱歉，提交失败！" + orderMoney);
        }
    }

    private void goPay(String orderId) {
        // A blank order id stops before the host is told anything or payment starts.
        if (StringUtil.isBlank(orderId)) {
            BaseActivity.showAlertDialog("订单号不为空");
            return;
        }
        // The host asks for the pay result with this order id when the pay screens return.
        ((BalanceActivity) mAct).setOrderId(orderId);
        // Payment is started through OrderPresenter with PAY_SOURCE_ORDER and the new order id.
        BaseActivity.showProgressDialog();
        mOrderPresenter.pay(PayService.PAY_SOURCE_ORDER, orderId);
    }

    /**
     * Paid or not, the order is in the order list now: this page closes and the list opens.
     */
    public void goPayResult(boolean isSuccess) {
        // The host is finished before the order list opens, so going back from the list does not
        // return to this confirmed order.
        mAct.finish();
        OrderNewListActivity.actionStart(3, true);
    }

    @Override
    public void setPresenter(ShopCartContract.Presenter presenter) {
        // Replaces the ShopCartPresenter created in onCreateView.
        mPresenter = presenter;
    }

    /**
     * Hands the back step to the host; mAct must be a BalanceActivity, which goPay also relies on.
     */
    @Override
    public void back() {
        ((BalanceActivity) mAct).back();
    }

    /**
     * Blank ids start nothing. The Intent uses BaseActivity.myActivity as its context and sets
     * KEY_COMMON_JD_BALANCE to true on BalanceActivity.
     */
    public static void actionStartFromCart(String goodsIds, String merName) {
        if (StringUtil.isBlank(goodsIds)) return;
        Intent intent = new Intent(BaseActivity.myActivity, BalanceActivity.class);
        intent.putExtra(BalanceActivity.KEY_COMMON_JD_BALANCE, true);
        intent.putExtra(PARAM_GOODS_ID, goodsIds);
        intent.putExtra(PARAM_MER_NAME, merName);
        intent.putExtra(PARAM_FROM, FROM_CART);
        BaseActivity.myActivity.startActivity(intent);
    }

    /**
     * @param sku     the 京东 goods bought at once
     * @param merName shown as the shop
     */
    public static void actionStartFromFastBuy(String sku, String quantity, String merName) {
        // Blank skus start nothing. The quantity is passed as given, and getFrom replaces it with
        // "1" only when it is missing or null.
        if (StringUtil.isBlank(sku)) return;
        Intent intent = new Intent(BaseActivity.myActivity, BalanceActivity.class);
        intent.putExtra(BalanceActivity.KEY_COMMON_JD_BALANCE, true);
        intent.putExtra(PARAM_GOODS_ID, sku);
        intent.putExtra(PARAM_GOODS_NUM, quantity);
        intent.putExtra(PARAM_MER_NAME, merName);
        intent.putExtra(PARAM_FROM, FROM_FAST_BUY);
        BaseActivity.myActivity.startActivity(intent);
    }
}
