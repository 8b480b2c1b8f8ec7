/*
 * Runs the order confirmation screen hosted by BalanceActivity: it reads goods and source from its
 * arguments, asks the presenter for a price calculation, and shows the goods, address, freight,
 * coupon and totals that come back through the contract callbacks. getFrom feeds getData, which
 * builds "&key=value" fragments from mGoodIds, mFromClass, the quantity, verifyId, area_id and
 * drop_discount. Changing a quantity, coupon or address updates that shared state and runs getData
 * again. Submitting goes through order_create, an optional identity check, the presenter's
 * order_create and order_createResult, which stores mOrderId and starts payment in goPay. onResume
 * then passes mOrderId to PayService, and every payment outcome closes the activity and opens the
 * order list.
 */
package com.brivivan.sandlife.activity.view.fragment.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.SandMallBalanceContract;
import com.brivivan.sandlife.activity.contract.pay.PayresultContract;
import com.brivivan.sandlife.activity.model.po.common.CommonSelectAddressPo;
import com.brivivan.sandlife.activity.model.po.common.DetailDiscountPo;
import com.brivivan.sandlife.activity.model.po.common.DiscountPo;
import com.brivivan.sandlife.activity.model.po.sandmall.AddressPo;
import com.brivivan.sandlife.activity.model.po.sandmall.GoodsPo;
import com.brivivan.sandlife.activity.model.po.sandmall.ShippingPo;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.presenter.sandmall.SandMallBalancePresenter;
import com.brivivan.sandlife.activity.service.PayService;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.RegexPattern;
import com.brivivan.sandlife.activity.util.SpUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.ToastUtil;
import com.brivivan.sandlife.activity.view.activity.BalanceActivity;
import com.brivivan.sandlife.activity.view.activity.ordernew.OrderNewListActivity;
import com.brivivan.sandlife.activity.view.adapter.common.ZyBalanceAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.fragment.address.CommonAddressProtocol;
import com.brivivan.sandlife.activity.view.fragment.sandmall.SDPayResultFragment;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

// 确认订单
public class ZyBalanceFragment extends BaseFragment implements SandMallBalanceContract.CheckView, SandMallBalanceContract.Cost_freight, SandMallBalanceContract.OrderCreateView, PayresultContract {

    /**
     * Keys for the extras the static starters put on the Intent; getFrom reads the same keys back
     * from the fragment arguments. FROM_FAST_BUY and FROM_CART are the two PARAM_FROM values, and
     * they pick both the calculation parameters and the order_create overload.
     */
    private static final String PARAM_FROM = "from";
    private static final String FROM_FAST_BUY = "from_fast_buy";
    private static final String FROM_CART = "from_cart";
    private static final String PARAM_GOODS_ID = "goods_id";
    private static final String PARAM_GOODS_NUM = "goods_num";
    private static final String PARAM_MER_NAME = "mer_name";

    /**
     * Created in initParams with this fragment as all three views; setPresenter can replace it.
     */
    private SandMallBalanceContract.Presenter mPresenter;
    private Activity mAct;
    private View mView;
    @BindView(R.id.ll_add_address)
    LinearLayout mAddAddressLl;
    @BindView(R.id.rl_consignee)
    LinearLayout mConsigneeRl;
    @BindView(R.id.tv_address)
    MyTextView mAddressTv;
    @BindView(R.id.tv_shop)
    TextView mShopTv;
    @BindView(R.id.tv_total_amt)
    MyTextView mTotalAmtTv;
    @BindView(R.id.tv_postage)
    MyTextView mPostageTv;
    @BindView(R.id.tv_final_amt)
    TextView mFinalAmtTv;
    @BindView(R.id.tv_pay_mode)
    TextView mPayModeTv;
    @BindView(R.id.tv_send_mode)
    MyTextView mSendModeTv;
    @BindView(R.id.ll_order_fail)
    LinearLayout mOrderFailLl;
    @BindView(R.id.layout_order_submit_fail_tv)
    MyTextView mFailMsgTv;
    @BindView(R.id.name)
    TextView mNameTv;
    @BindView(R.id.phone)
    TextView mPhoneTv;
    @BindView(R.id.btn_submit)
    Button mSubmitBtn;
    @BindView(R.id.rv_goods)
    RecyclerView mGoodsRv;
    @BindView(R.id.et_real_name)
    EditText mRealNameEt;
    @BindView(R.id.et_id_card)
    EditText mIdCartEt;
    @BindView(R.id.et_phone_num)
    EditText mPhoneNumEt;
    @BindView(R.id.ll_certify)
    LinearLayout mCertifyLl;
    /**
     * Unlike the other fields read in getFrom, this one keeps its previous value when a later
     * bundle has no PARAM_FROM entry. getData calls equals on it, so it must be set before the
     * first calculation.
     */
    private String mFromClass;
    private String mGoodIds; // 商品id
    /**
     * Starts at "1", but getFrom overwrites it with "" when the arguments have no quantity, which
     * is the case for cart starts.
     */
    private String mGoodNum = "1";  // 商品数量
    private AddressPo mAddressPo;
    /**
     * Set only by shippingResult; order_create uses it to choose between the plain and the
     * real-name order path.
     */
    private boolean isNeedCertify = false;
    private ShippingPo mShippingPo;
    /**
     * Stays null until order_createResult succeeds; onResume passes it to PayService on every
     * resume.
     */
    private String mOrderId;//订单号
    private String mTotalAmt;
    private OrderPresenter mOrderPresenter;
    private boolean flag = false;

    private List<GoodsPo> mGoodsList;
    private ZyBalanceAdapter mZyAdapter;
    /**
     * Token taken from the last shippingResult and sent with every order_create call, so a submit
     * before any calculation sends null.
     */
    private String mMd5CartInfos;
    private CommonSelectAddressPo mSelectAddressPo;
    @BindView(R.id.rl_coupons)
    RelativeLayout rl_coupons;
    @BindView(R.id.tv_coupons)
    TextView tv_coupons;

    private DetailDiscountPo detailDiscountPo;
    /**
     * Coupon shown as chosen. rcouponResult resets it from the server list, and the coupon dialog
     * replaces it.
     */
    private DiscountPo discountPoSel=null;
    /**
     * Sent with each calculation; addressResult and onChooseAddress set it, and clearing the
     * address sets it back to "".
     */
    private String  area_id ="";
    private String  verifyId ="";
    private int drop_discount=0;//0、使用优惠券（默认）1、不使用优惠券

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating, binding and init run only once per fragment instance. A later call returns
        // the cached view, so fields, bindings and the presenter survive view recreation.
        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_zy_balance_new, container, false);
            ButterKnife.bind(this, mView);
            init();
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, the first one included, while mOrderId is still null. The fragment
        // is passed as the PayresultContract, so the outcome for the current order can come back
        // through the three callbacks below.
        PayService.payresult(this, mOrderId);
    }

    @Override
    public void cancelResult() {
        super.cancelResult();
        // A cancelled payment is handled the same way as a failed one.
        goPayResult(false);
    }

    @Override
    public void sucResult() {
        goPayResult(true);
    }

    @Override
    public void failResult() {
        goPayResult(false);
    }

    //关闭页面并跳转订单列表
    public void goPayResult(boolean isSuccess) {
        // The isSuccess flag does not change the result: the activity always finishes and the
        // order list opens with arguments 3 and true.
        mAct.finish();
        OrderNewListActivity.actionStart(3, true);
    }

    private void init() {
        initToolbar();
        initParams();
    }

    private void initParams() {
        mAct = getActivity();
        // The same fragment fills the check, freight and order-create view roles of the presenter.
        mPresenter = new SandMallBalancePresenter(this, this, this, getActivity());
        mOrderPresenter = new OrderPresenter(mAct);
        mGoodsRv.setLayoutManager(new LinearLayoutManager(mAct));
        mZyAdapter = new ZyBalanceAdapter(new ZyBalanceAdapter.NumChangeListener() {

            @Override
            public void onNumChange(boolean isAdd, GoodsPo goodsPo) {
                // The quantity is not changed locally; only a new calculation request is sent, and
                // the list refreshes when goodsResult arrives. For example, "2" with plus sends
                // getData(true, "3", id), while "1" with minus gives 0 and is dropped.
                int i = Integer.valueOf(goodsPo.getQuantity());
                if (isAdd) {
                    i += 1;
                } else {
                    i -= 1;
                }
                if (i <= 0) {
                    return;
                }
                getData(true, String.valueOf(i), goodsPo.getGoods_id());
            }
        });
        mGoodsRv.setAdapter(mZyAdapter);
        // Reads the arguments and starts the first calculation right after the adapter is
        // attached.
        getFrom();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again its arguments are read again, so an
        // "address" entry placed there is applied without recreating the fragment.
        if (!hidden) {
            getFrom();
        }
    }

    private void initToolbar() {
        Toolbar toolbar = BaseActivity.getToolbar(mAct, mView);
        toolbar.setCenterText("确认订单");
        toolbar.hideLine();
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    private void getFrom() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // An "address" entry only switches the consignee; onChooseAddress runs its own
            // recalculation, and the goods fields keep their earlier values.
            if (arguments.containsKey("address")) {
                CommonSelectAddressPo addressPo = (CommonSelectAddressPo) arguments.get("address");
                onChooseAddress(addressPo);
            } else {
                mFromClass = arguments.containsKey(PARAM_FROM) ? arguments.getString(PARAM_FROM) : mFromClass;
                // Missing keys reset these values to "" instead of keeping the old ones; an empty
                // mGoodIds later makes getData stop with a toast.
                mGoodIds = arguments.containsKey(PARAM_GOODS_ID) ? arguments.getString(PARAM_GOODS_ID) : "";
                mGoodNum = arguments.containsKey(PARAM_GOODS_NUM) ? arguments.getString(PARAM_GOODS_NUM) : "";
                String merName = arguments.containsKey(PARAM_MER_NAME) ? arguments.getString(PARAM_MER_NAME) : "";
                mShopTv.setText(merName);
                getData();
            }
        }
    }



    private String getNum() {
        // With exactly one goods line from the last calculation, the server's quantity for it wins
        // over mGoodNum, so a fast-buy recalculation keeps the amount last shown. With zero or
        // several lines the argument value is used.
        String goodNum = this.mGoodNum;
        if (mGoodsList != null && mGoodsList.size() == 1) {
            goodNum = mGoodsList.get(0).getQuantity();
        }
        return goodNum;
    }

    private void getData() {
        getData(false, mGoodNum, "");
    }

    /**
     * Without a logged-in user a login dialog is shown and nothing is sent. Values are
     * concatenated as they are, with no encoding. Example: fast buy of ids "15" at quantity 2 with
     * no coupon or area gives is_fast_buy=1, quantity=2, goods_ids=15, member_id, verifyId=,
     * area_id= and drop_discount=0.
     */
    private void getData(boolean isNewNum, String num, String goodsId) {
        if (BaseActivity.getCurrentUser() != null) {
            if (TextUtils.isEmpty(mGoodIds)) {
                ToastUtil.showToast(BaseActivity.myActivity, "商品id获取失败");
                return;
            }
            BaseActivity.showProgressDialog();
            String member_id = BaseActivity.getCurrentUser().getMember_id();

            List<String> params = new ArrayList<String>();

            // Any value other than FROM_FAST_BUY takes the cart branch. There, goods_id and num
            // are sent only for a quantity change, so a plain recalculation sends just the id
            // list.
            if (mFromClass.equals(FROM_FAST_BUY)) {
                params.add("&is_fast_buy=1");
                if (isNewNum) {
                    params.add("&quantity=" + num);
                } else {
                    params.add("&quantity=" + getNum());
                }
            } else {
                //购物车过来
                params.add("&is_fast_buy=0");
                if (isNewNum) {
                    params.add("&goods_id=" + goodsId);
                    params.add("&num=" + num);
                }
            }
            params.add("&goods_ids=" + mGoodIds);
            params.add("&member_id=" + member_id);
            params.add("&verifyId=" + verifyId);
            params.add("&area_id=" + area_id);
            // Set to 1 by clearing the coupon and back to 0 when a coupon is chosen in the dialog.
            params.add("&drop_discount="+drop_discount);
            mPresenter.orderCalc(params);

        } else {
            BaseActivity.showLoginDialog(mAct);
        }
    }

    @OnClick({R.id.btn_submit, R.id.ll_edit_address, R.id.layout_order_submit_fail_cancle_iv, R.id.ll_order_fail, R.id.rl_coupons})
    public void onClick(View view) {
        // When BaseActivity.isClickable() returns false the click is dropped before any branch
        // runs.
        if (!BaseActivity.isClickable()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_submit:
                // The server's default address is preferred over a chosen one. onChooseAddress
                // nulls mAddressPo, so after a selection the chosen address is the one submitted.
                if (mAddressPo != null) {
                    order_create(mAddressPo.getAddr_id());
                } else if (mSelectAddressPo != null) {
                    order_create(mSelectAddressPo.getAddr_id());
                } else {
                    BaseActivity.showAlertDialog("请确认收货人信息");
                }
                break;
            case R.id.layout_order_submit_fail_cancle_iv:
                mOrderFailLl.setVisibility(View.GONE);
                break;
            case R.id.ll_edit_address:
                // The address chooser opens only after a calculation has produced mShippingPo.
                if (mShippingPo != null) {
                    CommonAddressProtocol.startSelect("self", "zy_balance");
                }
                break;

            case R.id.rl_coupons:
                // The dialog gets the last coupon data, which is null before rcouponResult runs.
                // Picking a coupon shows its name, keeps its verifyId and sets drop_discount to 0.
                // Picking none clears verifyId and sets it to 1 but leaves the label text as it
                // was. Both cases recalculate.
                DetailCouponsUseDialog detailCouponsUseDialog=new DetailCouponsUseDialog(mAct, detailDiscountPo, new DetailCouponsUseDialog.SelectResultListenner() {
                    @Override
                    public void selectResult(DiscountPo s) {
                        discountPoSel = s;
                        if(discountPoSel!=null){
                            tv_coupons.setText(discountPoSel.getName());
                            verifyId =discountPoSel.getVerifyId();
                            drop_discount=0;
                        }else{
                            verifyId ="";
                            drop_discount=1;
                        }
                        getData();
                    }
                });
                detailCouponsUseDialog.show();
                break;
        }
    }

    private void order_create(String addrId) {

        // A blank address id stops here with an alert. Otherwise isNeedCertify, taken from the
        // last shippingResult, decides whether real-name fields are required.
        if (StringUtil.isNotBlank(addrId)) {
            if (isNeedCertify) {
                orderCreateCertify(addrId);
            } else {
                orderCreateNoCertify(addrId);
            }
        } else {
            BaseActivity.showAlertDialog("收货人信息ID为空");
        }
    }

    private void orderCreateNoCertify(String addrId) {
        if (BaseActivity.getCurrentUser() != null) {
            if (StringUtil.isNotBlank(addrId)) {
                BaseActivity.showProgressDialog();
                // Cart orders use the four-argument call; fast-buy orders add "1" before verifyId.
                switch (mFromClass) {
                    case FROM_CART:
                        mPresenter.order_create(BaseActivity.getCurrentUser().getCode(), mMd5CartInfos, addrId,verifyId);
                        break;
                    case FROM_FAST_BUY:
                        mPresenter.order_create(BaseActivity.getCurrentUser().getCode(), mMd5CartInfos, addrId, "1",verifyId);
                        break;
                }
            } else {
                BaseActivity.showAlertDialog("请确认收货地址");
            }
        } else {
            BaseActivity.showLoginDialog(mAct);
        }
    }

    private void orderCreateCertify(String addrId) {
        if (BaseActivity.getCurrentUser() != null) {
            // Inputs are trimmed and checked in order: name, ID card (non-blank, then
            // RegexPattern.isIdCardNo), then phone (non-blank, then isPhone). The first failure
            // shows its alert and sends nothing.
            String realName = mRealNameEt.getText().toString().trim();
            String idCard = mIdCartEt.getText().toString().trim();
            String phone = mPhoneNumEt.getText().toString().trim();
            if (StringUtil.isBlank(realName)) {
                BaseActivity.showAlertDialog("请输入姓名");
                return;
            }
            if (StringUtil.isBlank(idCard)) {
                BaseActivity.showAlertDialog("请输入身份证号码");
                return;
            } else if (!RegexPattern.isIdCardNo(idCard)) {
                BaseActivity.showAlertDialog("请输入正确的身份证号码");
                return;
            }
            if (StringUtil.isBlank(phone)) {
                BaseActivity.showAlertDialog("请输入手机号码");
                return;
            } else if (!RegexPattern.isPhone(phone)) {
                BaseActivity.showAlertDialog("请输入正确的手机号码");
                return;
            }
            BaseActivity.showProgressDialog();
            // Same split as the plain path, with the three verified values placed before verifyId.
            switch (mFromClass) {
                case FROM_CART:
                    mPresenter.order_create(BaseActivity.getCurrentUser().getCode(), mMd5CartInfos, addrId, realName, idCard, phone,verifyId);
                    break;
                case FROM_FAST_BUY:
                    mPresenter.order_create(BaseActivity.getCurrentUser().getCode(), mMd5CartInfos, addrId, "1", realName, idCard, phone,verifyId);
                    break;
            }
        } else {
            BaseActivity.showLoginDialog(mAct);
        }
    }
    @Override
    public void goodsResult(List<GoodsPo> lists) {
        // A null or empty list is ignored, so the adapter keeps showing the previous goods lines.
        if (lists == null || lists.size() == 0) return;
        mGoodsList = lists;
        mZyAdapter.setData(mGoodsList);
    }

    /**
     * 结算信息：运费、金额、配送方式及是否需要实名认证
     */
    @Override
    public void shippingResult(ShippingPo shippingPo) {
        // Two server messages meaning no delivery method are shown as text rather than as
        // currency, and an empty freight shows 0.00. Certification is needed only for "true" in
        // any case: "TRUE" turns it on, "1" does not. The identity form is shown or hidden to
        // match.
        if (shippingPo != null) {
            mShippingPo = shippingPo;
            mMd5CartInfos = shippingPo.getMd5_cart_info();
            String freight = shippingPo.getCost_freight();
            if (!TextUtils.isEmpty(freight)) {
                if ("商户未设配送方式".equals(freight) || "该地区无配送方式".equals(freight)) {
                    mPostageTv.setText(freight);
                } else {
                    mPostageTv.setText(MoneyUtil.getCurrency(shippingPo.getCost_freight()));
                }
            } else {
                mPostageTv.setText(MoneyUtil.getCurrency("0.00"));
            }
            mTotalAmtTv.setText(MoneyUtil.getCurrency(shippingPo.getCost_item()));
            mPayModeTv.setText("网上支付");
            mSendModeTv.setText(shippingPo.getDt_name());
            mFinalAmtTv.setText(MoneyUtil.getCurrency(shippingPo.getTotal_amount()));
            String isCertifyStr = shippingPo.getIs_certification();
            isNeedCertify = StringUtil.isNotBlank(isCertifyStr) && "true".equalsIgnoreCase(isCertifyStr) ? true : false;
            mCertifyLl.setVisibility(isNeedCertify ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 收货地址
     */
    @Override
    public void addressResult(AddressPo addressPo) {
        // An address missing a name, mobile or detail counts as no address. Only the views are
        // cleared; mAddressPo and area_id keep their earlier values, so submit can still use an
        // earlier address.
        if (addressPo == null || StringUtil.isBlank(addressPo.getName()) || StringUtil.isBlank(addressPo.getMobile()) || StringUtil.isBlank(addressPo.getDetail())) {
            mConsigneeRl.setVisibility(View.GONE);
            mAddAddressLl.setVisibility(View.VISIBLE);
            mNameTv.setText("");
            mPhoneTv.setText("");
            mAddressTv.setText("");
        } else {
            mAddressPo = addressPo;
            // The area code is stored here and sent with the next calculation; this method does
            // not trigger one itself.
            area_id =mAddressPo.getArea();
            mConsigneeRl.setVisibility(View.VISIBLE);
            mAddAddressLl.setVisibility(View.GONE);
            mNameTv.setText(mAddressPo.getName());
            mPhoneTv.setText(mAddressPo.getMobile());
            mAddressTv.setText("收货地址 : " + mAddressPo.getDetail());
        }
    }

    @Override
    public void freightResult(ShippingPo shippingPo) {
        // Either no-delivery message shows a toast, disables submit and returns before delivery
        // mode and total are updated. A real freight enables submit again; an empty freight shows
        // 0.00 without touching the button.
        if (shippingPo == null) return;
        String freight = shippingPo.getCost_freight();
        if (!TextUtils.isEmpty(freight)) {
            if ("商户未设配送方式".equals(freight) || "该地区无配送方式".equals(freight)) {
                ToastUtil.showToast(BaseActivity.myActivity,freight);
                mSubmitBtn.setEnabled(false);
                return;
            } else {
                mSubmitBtn.setEnabled(true);
                mPostageTv.setText(MoneyUtil.getCurrency(freight));
            }
        } else {
            mPostageTv.setText(MoneyUtil.getCurrency("0.00"));
        }
        mSendModeTv.setText(shippingPo.getDt_name());
        mFinalAmtTv.setText(MoneyUtil.getCurrency(shippingPo.getTotal_amount()));
    }

    @Override
    public void rcouponResult(DetailDiscountPo detailDiscountPo) {
        // The selection is cleared first and then rebuilt from the server list. The last usable
        // coupon marked selected wins and supplies verifyId. The label shows that coupon's name,
        // else the count of usable coupons, or a no-coupon text in grey. With no list at all, the
        // label stays unchanged while the selection is still cleared.
        discountPoSel=null;
        verifyId ="";
        this.detailDiscountPo = detailDiscountPo;
        List<DiscountPo> listCanUse = new ArrayList<>();
        List<DiscountPo> listNoUse = new ArrayList<>();
        if(this.detailDiscountPo!=null && this.detailDiscountPo.getList()!=null){
            for (DiscountPo discountPo : this.detailDiscountPo.getList()) {
                if(discountPo.isCanUse()){
                    listCanUse.add(discountPo);
                    if(discountPo.isSelected()){
                        discountPoSel = discountPo;
                        verifyId =discountPoSel.getVerifyId();
                    }
                }else{
                    listNoUse.add(discountPo);
                }
            }

            if(listCanUse.size()>0){
                tv_coupons.setTextColor(Color.parseColor("#ffff1b1b"));
                if(discountPoSel!=null){
                    tv_coupons.setText(discountPoSel.getName());
                }else{
                    tv_coupons.setText(listCanUse.size()+"张可用");
                }
            }else{
                tv_coupons.setText("无可用优惠券");
                tv_coupons.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    @Override
    public void cost_freightResult(ShippingPo shippingPo) {
        // Shows item cost, freight and total all as currency, with none of the message checks done
        // in freightResult.
        if (shippingPo == null) return;
        mTotalAmtTv.setText(MoneyUtil.getCurrency(shippingPo.getCost_item()));
        mPostageTv.setText(MoneyUtil.getCurrency(shippingPo.getCost_freight()));
        mFinalAmtTv.setText(MoneyUtil.getCurrency(shippingPo.getTotal_amount()));
    }

    @Override
    public void order_createResult(String orderId, String totalAmt, boolean isSuccess) {
        // On success the amount is saved under the cashier key in SpUtil and
        // SDPayResultFragment.TYPE is set to 3 before payment starts. On failure totalAmt holds
        // the reason, which is appended to the failure text.
        if (isSuccess) {
            mOrderFailLl.setVisibility(View.GONE);
            SDPayResultFragment.TYPE = 3;
            this.mOrderId = orderId;
            this.mTotalAmt = totalAmt;
            SpUtil.getInstance().put("sp_paycashier_show_money", mTotalAmt);
            goPay();
        } else {
            mOrderFailLl.setVisibility(View.VISIBLE);
            mFailMsgTv.setText("抱歉，提交失败！" + totalAmt);
        }
    }

    /**
     * 支付
     */
    private void goPay() {
        // The order id is also handed to the host, so the cast requires BalanceActivity to host
        // this fragment. The pay request uses the order source, and the result comes back through
        // onResume.
        if (StringUtil.isBlank(mOrderId)) {
            BaseActivity.showAlertDialog("订单号不为空");
            return;
        }
        if (BaseActivity.getCurrentUser() != null) {
            ((BalanceActivity) getActivity()).setOrderId(mOrderId);
            BaseActivity.showProgressDialog();
            mOrderPresenter.pay(PayService.PAY_SOURCE_ORDER, mOrderId);
            flag = true;
        } else {
            BaseActivity.showLoginDialog(mAct);
        }
    }

    @Override
    public void setPresenter(SandMallBalanceContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void back() {
        ((BalanceActivity) mAct).back();
    }

    /**
     * A chosen address replaces the server one and clears mAddressPo, so submit uses the
     * selection. Note that area_id takes the address id here. Passing null clears the consignee,
     * shows zero postage and uses the goods cost from mShippingPo as the final amount, so a
     * calculation must have run first. Both cases recalculate.
     */
    public void onChooseAddress(CommonSelectAddressPo selectAddressPo) {
        mSelectAddressPo = selectAddressPo;
        mAddressPo = null;
        if (mSelectAddressPo != null) {
            area_id = mSelectAddressPo.getAddr_id();
            mConsigneeRl.setVisibility(View.VISIBLE);
            mAddAddressLl.setVisibility(View.GONE);
            mNameTv.setText(mSelectAddressPo.getName());
            mPhoneTv.setText(mSelectAddressPo.getMobile());
            mAddressTv.setText("收货地址 : " + mSelectAddressPo.getDetail());
        } else {
            mConsigneeRl.setVisibility(View.GONE);
            mAddAddressLl.setVisibility(View.VISIBLE);
            mPostageTv.setText(MoneyUtil.getCurrency("0.00"));
            mFinalAmtTv.setText(MoneyUtil.getCurrency(mShippingPo.getCost_item()));
            mNameTv.setText("");
            mPhoneTv.setText("");
            mAddressTv.setText("");
            area_id = "";
        }
        getData();
    }

    /**
     * A blank goods id starts nothing. The "zy_balance" extra is set to true together with the
     * goods, quantity, merchant and source; the quantity is passed only on this fast-buy path.
     */
    public static void actionStartFromFastBuy(String goodsId, String goodsNum, String merName) {
        if (StringUtil.isBlank(goodsId)) return;
        Intent intent = new Intent(BaseActivity.myActivity, BalanceActivity.class);
        intent.putExtra("zy_balance", true);
        intent.putExtra(PARAM_GOODS_ID, goodsId);
        intent.putExtra(PARAM_GOODS_NUM, goodsNum);
        intent.putExtra(PARAM_MER_NAME, merName);
        intent.putExtra(PARAM_FROM, FROM_FAST_BUY);
        BaseActivity.myActivity.startActivity(intent);
    }

    public static void actionStartFromCart(String goodsId, String merName) {
        // The cart starter sends no quantity, so getFrom sets mGoodNum to "" and getData sends
        // quantities only when a line changes.
        if (StringUtil.isBlank(goodsId)) return;
        Intent intent = new Intent(BaseActivity.myActivity, BalanceActivity.class);
        intent.putExtra("zy_balance", true);
        intent.putExtra(PARAM_MER_NAME, merName);
        intent.putExtra(PARAM_GOODS_ID, goodsId);
        intent.putExtra(PARAM_FROM, FROM_CART);
        BaseActivity.myActivity.startActivity(intent);
    }

}
