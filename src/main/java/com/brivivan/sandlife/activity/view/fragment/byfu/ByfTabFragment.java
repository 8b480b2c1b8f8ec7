/*
 * Shows one tab of purchasable face-value items in a grid and lets the user pick a fixed amount or
 * type a custom one, set a quantity and choose a payment mode before creating and paying an order.
 * Data arrives through presenter callbacks: query sets the quantity cap, and getList stores the
 * info object so that changItem can rebuild mList, the info panels and the fee ratio. Every change
 * to price, quantity or ratio runs through countTotalMoney, which recomputes mTotal for display
 * and for saving before payment. pay checks stock, the user, canPay and a click throttle, and may
 * show a tip dialog first. Then createOrder goes to the presenter, whose createOrder callback
 * stores the ID and starts goPay.
 */
package com.brivivan.sandlife.activity.view.fragment.byfu;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.dialogplus.DialogPlus;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyColor;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.contract.Byf_Contract;
import com.brivivan.sandlife.activity.model.po.byf.ByfInfoPo;
import com.brivivan.sandlife.activity.model.po.byf.Byf_MainPo;
import com.brivivan.sandlife.activity.model.po.byf.PaymentModePo;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.service.PayService;
import com.brivivan.sandlife.activity.util.SpUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.certification.CertificateContract;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.MyWebView;
import com.brivivan.sandlife.util.EventUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.masonliu.gridviewpager.WrapContentGridView;

public class ByfTabFragment extends BaseFragment implements Byf_Contract.HomeView, Byf_Contract.CreateOrderView, CertificateContract.QueryView {

    /**
     * Argument keys written by newInstance and read back in init.
     */
    private static final String PARAM_IDX = "index";
    private static final String PARAM_TYPE = "type";
    private static final int MAX_PRICE = 5000;
    private static final int Min_PRICE = 0;
    /**
     * This fragment is registered as both the home view and the create-order view, so the
     * presenter's getList and createOrder callbacks arrive here.
     */
    private final Byf_Contract.Presenter mPresenter = Byf_Contract.getPresenter().setHomeView(this).setCreateOrderView
            (this);
    /**
     * Registers this fragment for the certification query result, which is delivered to query.
     */
    private final CertificateContract.Presenter mCertificatePresenter = CertificateContract
            .getPresenter().setQueryView(this);
    /**
     * Backing list that the adapter reads directly; changItem clears and refills it.
     */
    private final List<Byf_MainPo> mList = new ArrayList<>();
    private final MyAdapter adapter = new MyAdapter();
    private final Pattern mPattern = Pattern.compile("^\\d+.$");
    private final int ID_MINUS = R.id.activity_byf_main_minus;
    private final int ID_ADD = R.id.activity_byf_main_add;
    /**
     * Static, so it is shared by every instance and holds the most recently created order ID.
     */
    public static String mOrderId;
    /**
     * Last info object from getList; while it is null, changItem shows the empty state.
     */
    ByfInfoPo mByfInfoPo;
    @BindView(R.id.activity_byf_main_gv)
    WrapContentGridView gv;
    @BindView(R.id.activity_byf_main_tv_use)
    TextView tv_use;
    @BindView(R.id.activity_byf_main_num)
    TextView tv_num;
    @BindView(R.id.activity_byf_main_minus)
    TextView iv_minus;
    @BindView(R.id.activity_byf_main_add)
    TextView iv_add;
    @BindView(R.id.activity_byf_main_et)
    EditText et;
    @BindView(R.id.activity_byf_main)
    LinearLayout rl_main;
    @BindView(R.id.activity_byf_main_pay_money)
    AppCompatTextView tv_payMoney;
    @BindView(R.id.activity_byf_main_rate)
    TextView tv_rate;
    @BindView(R.id.activity_byf_main_self)
    LinearLayout ll_self;
    @BindView(R.id.fragment_byf_icon)
    ImageView icon;
    @BindView(R.id.activity_byf_main_pay)
    TextView tv_pay;
    @BindView(R.id.activity_byf_main_wb_info)
    MyWebView wb_info;
    @BindView(R.id.activity_byf_main_wb_info2)
    TextView wb_info2;
    @BindView(R.id.activity_byf_main_none)
    LinearLayout ll_none;
    @BindView(R.id.activity_byf_main_ll_info)
    LinearLayout ll_info;
    @BindView(R.id.activity_byf_main_ll_use)
    LinearLayout ll_use;
    @BindView(R.id.byf_tab_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.byf_tab_sv)
    ScrollView sv;
    @BindView(R.id.rb_byf01)
    RadioButton rb_byf01;
    @BindView(R.id.rb_byf02)
    RadioButton rb_byf02;
    @BindView(R.id.iv_tag)
    ImageView iv_tag;
    @BindView(R.id.rg_byf)
    RadioGroup rg_byf;


    /**
     * Tab position from the arguments: 0 hides the tag image, and 2 hides both the payment-mode
     * radio group and the tag.
     */
    private int idx;
    /**
     * Purchase quantity, kept between 1 and NUM_MAX by minus and add.
     */
    private int mMum = 1;
    /**
     * Fee ratio as a fraction, set in setInfo from a percentage, e.g. 3 becomes 0.03.
     */
    private double mRadio;
    /**
     * Unit price, taken from the selected grid item or parsed from the custom input.
     */
    private double mPrice;
    private double mDefaultRatio;

    /**
     * True only when byf_sale is "1"; the quantity buttons and pay do nothing useful without it.
     */
    private boolean mByfSale;
    private boolean mIsCertified;
    /**
     * True while the custom entry is selected; it makes createOrder send a price instead of an
     * item ID.
     */
    private boolean mIsDefault = false;
    private DialogPlus mTipDialog;
    private final int ID_PAY = R.id.activity_byf_main_pay;
    private Matcher matcher;
    /**
     * Written only through changePayBG.
     */
    private boolean canPay = false;
    private Activity mActivity;
    private View mView;
    private String mTip;
    /**
     * Lowered to NUM_CERTI by query when the user is certified.
     */
    private int NUM_MAX = 100;
    private final int NUM_CERTI = 5;
    private String mCashId;
    private String mItemId;
    private OrderPresenter mOrderPresenter;
    /**
     * Quantity times price plus fee, as last computed by countTotalMoney.
     */
    private double mTotal;

    /**
     * Packs the type and tab index into arguments so init can read them after the fragment is
     * created.
     */
    public static ByfTabFragment newInstance(String type, int index) {
        ByfTabFragment fragment = new ByfTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_TYPE, type);
        bundle.putInt(PARAM_IDX, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is cached, so a recreated view returns the same tree without binding,
        // initialising or querying again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_byf_tab, container, false);
            mActivity = getActivity();
            mOrderPresenter = new OrderPresenter(getActivity());
            ButterKnife.bind(this, mView);
            init();
        }
        return mView;
    }

    /**
     * Sets up the tab from its arguments, then fires the two presenter requests whose callbacks
     * fill in the data.
     */
    private void init() {
        Bundle bundle = getArguments();
        idx = bundle.getInt(PARAM_IDX);
        String type = bundle.getString(PARAM_TYPE);
        // The initial check is made before the listener is attached, so it does not trigger
        // changItem while no data exists yet.
        rg_byf.check(R.id.rb_byf01);
        rg_byf.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                changItem();
            }
        });
        if (idx == 0) {
            icon.setBackgroundResource(R.mipmap.byf_bg1);
        }
        if (idx == 0) {
            iv_tag.setVisibility(View.GONE);
        }
        if (idx == 1) {
            icon.setBackgroundResource(R.mipmap.byf_bg2);
        }
        if (idx == 2) {
            icon.setBackgroundResource(R.mipmap.byf_bg3);
        }
        if (idx == 2) {
            rg_byf.setVisibility(View.GONE);
            iv_tag.setVisibility(View.GONE);
        }
        initSelfView();
        initGridView();
        MyProtocol.setWebviewSetting(mActivity, wb_info);
        // With no data yet, this shows a total and fee of 0.00.
        countTotalMoney();
        mCertificatePresenter.query();
        mPresenter.getList(type);
    }


    /**
     * Shows the main content when true, and otherwise the empty layout.
     */
    private void changeBG(boolean hasData) {

        if (hasData) {
            rl_main.setVisibility(View.VISIBLE);
            ll_none.setVisibility(View.GONE);
        } else {
            rl_main.setVisibility(View.GONE);
            ll_none.setVisibility(View.VISIBLE);
        }
    }

    private void initGridView() {
        gv.setAdapter(adapter);
        // The custom entry zeroes the price and opens the input box; a fixed item takes its price
        // and item ID. Both paths recompute the total and move the highlight to the tapped
        // position.
        gv.setOnItemClickListener((parent, view, position, id) -> {

            if (adapter.getItem(position).show.equals("自定义")) {
               /* 自定义的时候 */
                mPrice = 0.00;
                mIsDefault = true;
                countTotalMoney();
                changeSelfBG(true);
            } else {
                Byf_MainPo item = adapter.getItem(position);
                mPrice = item.price;
                mItemId = item.item_id;
                mIsDefault = false;
                countTotalMoney();
                changeSelfBG(false);
            }
            adapter.setIndex(position);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void getList(ByfInfoPo po) {
        this.mByfInfoPo = po;

        changItem();
    }


    /**
     * Rebuilds the grid and panels from mByfInfoPo; it runs on data arrival and on every
     * payment-mode change.
     */
    private void changItem() {

        if (mByfInfoPo == null) {
            changeBG(false);
            return;
        }
        List<Byf_MainPo> list = mByfInfoPo.getData();
        int default_ratio = mByfInfoPo.getDefault_ratio();
        boolean marketable = mByfInfoPo.getMarketable();
        String byf_sale = mByfInfoPo.getByf_sale();
        String fk_desc = mByfInfoPo.getFk_desc();

        mList.clear();

        mCashId = mByfInfoPo.getCash_id();
        mTip = mByfInfoPo.getFk_desc();
        // A null or empty list leaves mList empty, yet marketable still decides whether the main
        // content shows.
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                Byf_MainPo tempPo = list.get(i);
                // Labels each item with its face amount as a whole number, e.g. 100.0 becomes
                // "100". The item objects are changed in place.
                tempPo.show = (int) tempPo.face_amount + "";
                tempPo.premium_ratio = tempPo.premium_ratio / 100;
                mList.add(tempPo);
            }
            mDefaultRatio = default_ratio / 100.00;
            // A custom entry is appended unless this is tab 0 with the second payment mode
            // checked.
            if (rg_byf.getCheckedRadioButtonId() != R.id.rb_byf02 || idx != 0) {
                Byf_MainPo byf_mainPo = new Byf_MainPo();
                byf_mainPo.show = "自定义";
                byf_mainPo.premium_ratio = default_ratio;
                mList.add(byf_mainPo);
            }

        }
        // Refreshes the texts, the button colours and the visible layout after the list is
        // rebuilt.
        mByfSale = "1".equals(byf_sale);
        setInfo();
        changeOperator();
        changeBG(marketable);
        adapter.notifyDataSetChanged();
    }

    /**
     * Fills the goods-info and use-book panels and sets the fee ratio; blank texts hide their
     * panel.
     */
    private void setInfo() {
        if (mByfInfoPo == null) {
            return;
        }
        String good_info = mByfInfoPo.getGood_info();
        String use_book = mByfInfoPo.getUse_book();
        int default_ratio = mByfInfoPo.getDefault_ratio();

        // With the radio group visible and at least two payment modes, the checked button picks
        // mode 0 or mode 1, which overrides the info, the use book and the rate.
        if (rg_byf.getVisibility() == View.VISIBLE && mByfInfoPo.getPayment_mode() != null && mByfInfoPo.getPayment_mode().size() > 1) {

            PaymentModePo paymentModePo = mByfInfoPo.getPayment_mode().get(0);
            if (rg_byf.getCheckedRadioButtonId() == rb_byf02.getId()) {
                paymentModePo = mByfInfoPo.getPayment_mode().get(1);
            }
            good_info = paymentModePo.getPayment_info();
            use_book = paymentModePo.getPayment_use_book();
            default_ratio = paymentModePo.getRate_amount();

        }
        if (StringUtil.isNotBlank(good_info)) {
            ll_info.setVisibility(View.VISIBLE);
            wb_info2.setText(Html.fromHtml(good_info, 0));
        } else {
            ll_info.setVisibility(View.GONE);
        }
        if (StringUtil.isNotBlank(use_book)) {
            ll_use.setVisibility(View.VISIBLE);
            tv_use.setText(Html.fromHtml(use_book, 0));
        } else {
            ll_use.setVisibility(View.GONE);
        }

        mRadio = default_ratio / 100.00;
        // On tab 0 a custom selection falls back to the first grid item, since switching mode can
        // remove the custom entry.
        if (mIsDefault && idx == 0) {

            Byf_MainPo item = adapter.getItem(0);
            mPrice = item.price;
            mItemId = item.item_id;
            mIsDefault = false;
            changeSelfBG(false);
            adapter.setIndex(0);
        }
        countTotalMoney();
    }

    private void initSelfView() {

        // onTextChanged turns the typed text into mPrice, and afterTextChanged trims the text to a
        // valid amount.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {

                    String str = String.valueOf(s);
                    if (StringUtil.isBlank(str)) {
                        mPrice = 0;
                        countTotalMoney();
                        changePayBG(false);

                    } else {
                        // A leading zero empties the field, e.g. "05" or "0.5". The setText call
                        // re-enters this watcher with blank text, which zeroes the price and
                        // disables pay.
                        if (str.startsWith("0")) {
                            et.setText("");
                            return;
                        }
                        double price = Double.parseDouble(str);
                        changePayBG(price > 0);
                        mPrice = price;
                        countTotalMoney();
                    }
                } catch (Exception e) {
                    mPrice = 0;
                    countTotalMoney();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                int length = str.length();
                if (length == 1) {
                    if (str.equals(".")) {
                        s.clear();
                    }
                } else if (length > 1) {
                    if (str.startsWith(".")) {
                        s.delete(0, 1);
                    } else {
                        if (!str.endsWith(".")) {
                            if (str.contains(".")) {
                                int i = str.indexOf(".");
                                int totalLength = s.length();
                                // Keeps at most two decimals, e.g. "12.345": i=2, length 6, and
                                // 6-2=4>3, so delete(5,6) leaves "12.34".
                                if (totalLength - i > 3) {
                                    s.delete(i + 3, totalLength);
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Custom input shows the box, clears it and zeroes the price with pay disabled; a fixed amount
     * hides the box and enables pay.
     */
    private void changeSelfBG(boolean customInput) {
        if (customInput) {

            ll_self.setVisibility(View.VISIBLE);
            et.setText("");
            mPrice = 0;
            //当价格为0  禁用立即购买
            changePayBG(false);

        } else {
            ll_self.setVisibility(View.GONE);
            //选择固定面额时启用购买按钮
            changePayBG(true);

        }

    }


    /**
     * Does nothing when out of stock or when the quantity is already 1.
     */
    @OnClick(R.id.activity_byf_main_minus)
    void minus() {
        if (!mByfSale) {
            return;
        }
        if (mMum == 1) {
            return;
        }
        mMum--;
        tv_num.setText(mMum + "");
        changeOperator();
        countTotalMoney();
    }

    /**
     * At NUM_MAX it shows an alert naming the cap and leaves the quantity unchanged.
     */
    @OnClick(R.id.activity_byf_main_add)
    void add() {
        if (!mByfSale) {
            return;
        }
        if (mMum == NUM_MAX) {
            BaseActivity.showAlertDialog(String
                    .format
                            ("数量最多可选%d张", NUM_MAX));
            return;
        }
        mMum++;
        tv_num.setText(mMum + "");
        changeOperator();
        countTotalMoney();
    }

    /**
     * Out of stock greys both buttons. Otherwise minus is greyed at 1, add is greyed at NUM_MAX,
     * and both are dark in between.
     */
    private void changeOperator() {
        if (!mByfSale) {
            iv_minus.setTextColor(ContextCompat.getColor(mActivity, R.color.bg_DDDDDD));
            iv_add.setTextColor(ContextCompat.getColor(mActivity, R.color.bg_DDDDDD));
            return;
        }
        if (1 == mMum) {
            iv_minus.setTextColor(ContextCompat.getColor(mActivity, R.color.bg_DDDDDD));
        } else if (NUM_MAX == mMum) {
            iv_add.setTextColor(ContextCompat.getColor(mActivity, R.color.bg_DDDDDD));
        } else {
            iv_minus.setTextColor(ContextCompat.getColor(mActivity, R.color.bg_333333));
            iv_add.setTextColor(ContextCompat.getColor(mActivity, R.color.bg_333333));
        }
    }

    /**
     * Example: price 100, quantity 2 and ratio 0.03 give 200 plus a 6.00 fee, so 206.00 is shown.
     */
    private void countTotalMoney() {
        mTotal = mPrice * mMum;
        double ratio = mRadio * mTotal;
        mTotal = mTotal + ratio;
        tv_payMoney.setText(String.format("支付金额：%.2f元", mTotal));
        tv_rate.setText(String.format("（含手续费：%.2f元）", ratio));
    }

    /**
     * The checks run in order: stock, user check, canPay, then throttle. A tap is dropped when
     * EventUtil.eventCount(800) returns true.
     */
    @OnClick(R.id.activity_byf_main_pay)
    void pay() {
        if (!mByfSale) {
            BaseActivity.showAlertDialog("暂无库存");
            return;
        }
        if (!BaseActivity.checkUser(mActivity)) {
            return;
        }

        if (!canPay) {
            return;
        }

        if (EventUtil.eventCount(800)) {
            return;
        }

        // When fk_desc is not blank, the tip dialog is shown first and its pay button calls
        // createOrder.
        if (StringUtil.isBlank(mTip)) {

            createOrder();
        } else {
            showTipDialog();
        }
    }


    /**
     * Payment mode is "00" unless the second radio button is checked, which gives "01". A custom
     * selection sends the price, and a fixed one sends the item ID.
     */
    private void createOrder() {

        String payMode = "00";
        if (rg_byf.getCheckedRadioButtonId() == rb_byf02.getId()) {
            payMode = "01";
        }
        if (mIsDefault) {
            mPresenter.createDefaultOrder(payMode, mCashId, mMum, mPrice);
        } else {
            mPresenter.createOrder(payMode, mItemId, mMum, mCashId);
        }
    }

    /**
     * Presenter callback with the new order ID, which is stored statically before paying.
     */
    @Override
    public void createOrder(String orderId) {
        mOrderId = orderId;
        goPay();
    }

    /**
     * Saves the total with two decimals in shared preferences under the cashier key, then asks the
     * order presenter to pay the stored order.
     */
    private void goPay() {
        BaseActivity.showProgressDialog();
        SpUtil.getInstance().put("sp_paycashier_show_money", String.format("%.2f", mTotal));
        mOrderPresenter.pay(PayService.PAY_SOURCE_ORDER, mOrderId);
    }

    /**
     * The only place canPay changes; the pay button background follows it.
     */
    private void changePayBG(boolean canPay) {
        this.canPay = canPay;
        if (canPay) {
            tv_pay.setBackgroundResource(R.drawable.bg_byf_main_pay_checked);
        } else {
            tv_pay.setBackgroundResource(R.drawable.bg_byf_main_pay_unchecked);
        }
    }


    /**
     * A certified user's quantity cap drops to NUM_CERTI (5); otherwise it stays at 100.
     */
    @Override
    public void query(boolean isCertified, String name, String idCardNo, String telephone, String
            bankAccount) {
        mIsCertified = isCertified;
        if (isCertified) {
            NUM_MAX = NUM_CERTI;
        }
    }


    /**
     * Built on first use and reused afterwards, so the tip text is filled in only once. It is not
     * cancelable, so only its pay and close buttons dismiss it.
     */
    private void showTipDialog() {
        if (mTipDialog == null) {
            View view = LayoutInflater
                    .from(mActivity).inflate(R.layout.dialog_byf_main_tip, null, false);
            mTipDialog = DialogPlus.newDialog(mActivity)
                    .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(view))
                    .setContentBackgroundResource(R.color.transparent)
                    .setGravity(Gravity.CENTER)
                    .setMargin(Util.dp2Px(mActivity, 50), 0, Util.dp2Px(mActivity, 50), 0)
                    .setCancelable(false)
                    .create();
            TextView info = (TextView) mTipDialog.findViewById(R.id.dialog_byf_main_info);
            info.setText(String.format("\t\t\t\t%s", mTip));
            mTipDialog.findViewById(R.id.dialog_byf_main_pay).setOnClickListener(v -> {
                mTipDialog.dismiss();
                createOrder();
            });
            mTipDialog.findViewById(R.id.dialog_byf_main_close).setOnClickListener(v -> mTipDialog
                    .dismiss());
        }
        mTipDialog.show();
    }

    public void computeHeight() {
    }

    /**
     * Renders mList as grid cells and highlights the cell at index; -1 means none.
     */
    class MyAdapter extends BaseAdapter {
        Holder holder;
        Byf_MainPo po;
        private int index = -1;

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Byf_MainPo getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses the holder stored in a recycled view's tag, so views are looked up only on
         * inflation.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater
                        .from(mActivity)
                        .inflate(R.layout.item_byf_main, viewGroup, false);
                holder = new ByfTabFragment.MyAdapter.Holder(view);
                view.setTag(holder);
            } else {
                holder = (ByfTabFragment.MyAdapter.Holder) view.getTag();
            }
            po = getItem(i);
            holder.tv.setText(po.show);
            if (i == index) {
                holder.rl_bg.setBackgroundResource(R.drawable.bg_byf_main_item_checked);
                holder.tv.setTextColor(MyColor.getColor(R.color.bg_FF3434));
                holder.tv.getPaint().setFakeBoldText(true);
            } else {
                holder.rl_bg.setBackgroundResource(R.drawable.bg_byf_main_item_unchecked);
                holder.tv.setTextColor(MyColor.getColor(R.color.bg_333333));
                holder.tv.getPaint().setFakeBoldText(false);
            }
            return view;
        }

        /**
         * Row views bound by ButterKnife through the generated binding class.
         */
        class Holder {
            @BindView(R.id.item_byf_main_bg)
            RelativeLayout rl_bg;
            @BindView(R.id.item_byf_main_tv)
            TextView tv;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Only stores the position; the caller must call notifyDataSetChanged to redraw the
         * highlight.
         */
        public void setIndex(int index) {
            this.index = index;
        }
    }

}
