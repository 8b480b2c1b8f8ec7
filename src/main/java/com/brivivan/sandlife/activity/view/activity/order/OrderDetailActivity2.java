/*
 * Shows the details of a single payment order, which arrives in the launching Intent under "bean",
 * and lets the user pay, cancel or start a new top-up from it. onCreate binds the views, then init
 * styles the header from OrderListActivity.ORDER_NAME, creates the presenter, reads the order and
 * fills every label from its order type, amounts and status. The orderType field, set during
 * setData, is read again in onClick to pick which SlidingActivity section to open. Pay and cancel
 * go through OrderPresenter, which calls back setResult to close the screen. Any click that passes
 * the checks sets needRefresh, so the screen also closes itself the next time it resumes.
 */
package com.brivivan.sandlife.activity.view.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.contract.OrderContract;
import com.brivivan.sandlife.activity.model.po.OrderDetailPo;
import com.brivivan.sandlife.activity.model.po.OrderPayPo;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.service.PayService;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements the presenter's DetailView callbacks, but only setResult does anything here; the
 * detail data comes entirely from the Intent extra.
 */
public class OrderDetailActivity2 extends BaseActivity implements View.OnClickListener, OrderContract.DetailView {

    /**
     * Header title and header background, restyled in initBar for each bill category.
     */
    @BindView(R.id.include_title_first_title)
    TextView tv_title;
    @BindView(R.id.include_title_first_view)
    RelativeLayout rl_title;

    @BindView(R.id.oil_card_record_detail_type_tv1)
    MyTextView type_TV1;
    @BindView(R.id.oil_card_record_detail_value_money_tv)
    MyTextView value_money_TV;
    @BindView(R.id.oil_card_record_detail_value_money_price)
    MyTextView value_money_price;
    @BindView(R.id.oil_card_record_detail_type_tv2)
    MyTextView type_TV2;
    @BindView(R.id.oil_card_record_detail_type_num_tv)
    MyTextView type_num_TV;

    @BindView(R.id.oil_card_record_detail_order_num_tv)
    MyTextView order_num_TV;
    @BindView(R.id.oil_card_record_detail_order_time_tv)
    MyTextView order_time_TV;
    @BindView(R.id.oil_card_record_detail_order_state_tv)
    MyTextView order_state_TV;

    @BindView(R.id.oil_card_record_detail_pay_money)
    MyTextView order_pay_TV;
    @BindView(R.id.oil_card_record_detail_pay_money_tv)
    MyTextView order_pay_num_TV;
    @BindView(R.id.oil_card_record_detail_pay_mode_tv)
    MyTextView order_pay_mode_TV;

    /**
     * These rows are hidden or shown per order: the pay-mode row in setPayMode, and the expiry and
     * paid-amount rows only for "sdkyq" orders.
     */
    @BindView(R.id.oil_card_record_detail_pay_mode_rl)
    RelativeLayout pay_mode_RL;
    @BindView(R.id.oil_card_record_detail_vld_rl)
    RelativeLayout vld_RL;
    @BindView(R.id.oil_card_record_detail_pay_money_rl)
    RelativeLayout pay_money_RL;
    @BindView(R.id.oil_card_record_detail_vld_tv)
    MyTextView vld_TV;

    @BindView(R.id.oil_card_record_detail_value_money_info)
    TextView tv_info;

    /**
     * Pay and cancel sit together inside btn_LL and are shown only while the order awaits payment;
     * btn_go is the alternative shown otherwise.
     */
    @BindView(R.id.oil_card_record_detail_recharge_Btn)
    MyButton recharge_Btn;
    @BindView(R.id.oil_card_record_detail_cancel_Btn)
    MyButton cancle_Btn;
    @BindView(R.id.oil_card_record_detail_btn_ll)
    LinearLayout btn_LL;
    @BindView(R.id.oil_card_record_detail_btn_go)
    MyButton btn_go;

    @BindView(R.id.oil_card_record_detail_logo)
    ImageView iv_logo;

    /**
     * Order being displayed, read once in init and used by setData, hideBtn, changeTime,
     * setPayMode and onClick.
     */
    private OrderPayPo po;
    private OrderPresenter orderPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail2);
        // Binding must follow setContentView and come before init, because init writes to the
        // bound views at once.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // needRefresh is set in onClick before a request or navigation, so coming back to this
        // screen closes it instead of showing stale order data.
        if (needRefresh == true) {
            finish();
        }
    }

    private void init() {
        initBar();
        orderPresenter = new OrderPresenter(this, this);
        // The order must be read before setData runs, since setData and hideBtn read po
        // throughout.
        po = (OrderPayPo) getIntent().getSerializableExtra("bean");
        initView();
        setData();

    }

    private void initBar() {
        tv_title.setText("缴费详情");
        // An ORDER_NAME that matches no case leaves the layout's default header and button
        // backgrounds unchanged.
        switch (OrderListActivity.ORDER_NAME) {
            case "electricity"://电费
                rl_title.setBackgroundResource(R.mipmap.life_electricity_bg_header);
                btn_go.setBackgroundResource(R.drawable.bg_life_bill_electricity);
                recharge_Btn.setBackgroundResource(R.drawable.bg_order_detail2_electricity_confirm);
                break;
            case "water"://水费
                rl_title.setBackgroundResource(R.mipmap.life_water_bg_header);
                btn_go.setBackgroundResource(R.drawable.bg_life_bill_water);
                recharge_Btn.setBackgroundResource(R.drawable.bg_order_detail2_water_confirm);
                break;
            case "gas"://燃气费
                rl_title.setBackgroundResource(R.mipmap.life_gas_bg_header);
                btn_go.setBackgroundResource(R.drawable.bg_life_bill_gas);
                recharge_Btn.setBackgroundResource(R.drawable.bg_order_detail2_gas_confirm);
                break;
            case "mobile":
                rl_title.setBackgroundResource(R.mipmap.phone_recharge_bg_header);
                btn_go.setBackgroundResource(R.drawable.bg_phone_bill);
                recharge_Btn.setBackgroundResource(R.drawable.bg_order_detail2_phone_confirm);
                break;
            case "phonecharges":
                rl_title.setBackgroundResource(R.mipmap.life_net_bg_header);
                btn_go.setBackgroundResource(R.drawable.bg_life_bill_net);
                recharge_Btn.setBackgroundResource(R.drawable.bg_order_detail2_net_confirm);
                break;
        }
    }

    //订单类型
    private String orderType;

    private void initView() {

        // All three buttons share onClick, which tells them apart by view id.
        recharge_Btn.setOnClickListener(this);
        cancle_Btn.setOnClickListener(this);
        btn_go.setOnClickListener(this);
    }

    private void setData() {
        // orderType is assigned inside the condition, so a blank order type skips all label setup
        // and leaves orderType for onClick to find blank as well.
        if (StringUtil.isNotBlank(orderType = po.getOrder_type())) {
            switch (orderType) {
                case "youcard"://中石油
                case "fulecard"://中石化
                case "sdkyq"://生活赛德卡延期
                    // Only this group calls hideBtn(false), so when its orders are not awaiting
                    // payment, neither the pay pair nor the go button appears.
                    if (po.getOrder_type().equals("youcard")) {
                        iv_logo.setBackgroundResource(R.mipmap.icon_oilcard_detail);
                        type_TV1.setText("中石油加油卡");
                        type_TV2.setText("中石油加油卡");
                    } else if (po.getOrder_type().equals("fulecard")) {
                        iv_logo.setBackgroundResource(R.mipmap.icon_oilcard_detail);
                        type_TV1.setText("中石化加油卡");
                        type_TV2.setText("中石化加油卡");
                    } else if (po.getOrder_type().equals("sdkyq")) {
                        iv_logo.setBackgroundResource(R.mipmap.icon_card_delay);
                        type_TV1.setText("生活赛德卡延期");
                        type_TV2.setText("延期卡号");
                        tv_info.setText("延期手续费金额");
                    }
                    hideBtn(false);
                    break;
                case "mobile"://手机话费充值
                    iv_logo.setBackgroundResource(R.mipmap.icon_telephone);
                    type_TV1.setText("手机话费充值");
                    type_TV2.setText("充值号码");
                    hideBtn(true);
                    break;
                case "mobile_flow"://手机流量充值
                    iv_logo.setBackgroundResource(R.mipmap.pic_order_ll);
                    type_TV1.setText("手机流量充值");
                    type_TV2.setText("充值号码");
                    hideBtn(true);
                    break;
                case "phonecharges"://宽带
                    iv_logo.setBackgroundResource(R.mipmap.pic_kd);
                    type_TV1.setText("通讯缴纳");
                    type_TV2.setText(po.getFee_type());
                    tv_info.setText("账单金额");
                    hideBtn(true);
                    break;
                case "cable"://有线电视
                    iv_logo.setBackgroundResource(R.mipmap.pic_cable);
                    type_TV1.setText("有线电视");
                    type_TV2.setText(po.getFee_type());
                    tv_info.setText("账单金额");
                    hideBtn(true);
                    break;
                case "water"://水费缴纳
                    iv_logo.setBackgroundResource(R.mipmap.pic_order_shui);
                    type_TV1.setText("水费缴纳");
                    type_TV2.setText(po.getFee_type());
                    tv_info.setText("账单金额");
                    hideBtn(true);
                    break;
                case "electricity"://电费缴纳
                    iv_logo.setBackgroundResource(R.mipmap.pic_order_dian);
                    type_TV1.setText("电费缴纳");
                    type_TV2.setText(po.getFee_type());
                    tv_info.setText("账单金额");
                    hideBtn(true);
                    break;
                case "gas"://燃气费缴纳
                    // is_safe equal to "1" switches the three labels to their insurance wording;
                    // any other value, or none, keeps the ordinary bill wording.
                    String is_safe = po.getIs_safe();
                    if (StringUtil.isNotBlank(is_safe) && "1".equals(is_safe)) {
                        type_TV1.setText("燃气保险缴纳");
                        tv_info.setText("保险金额");
                        order_pay_TV.setText("保险金额");
                    } else {
                        type_TV1.setText("燃气缴纳");
                        tv_info.setText("账单金额");
                    }
                    iv_logo.setBackgroundResource(R.mipmap.pic_order_trq);
                    type_TV2.setText(po.getFee_type());
                    hideBtn(true);
                    break;
            }
        }
        // The amount field depends on the type: bill types show the formatted final_amount,
        // "mobile_flow" shows face_amount as it stands, "sdkyq" shows total_amount, and every
        // other type shows face_amount only when it is present. A "water" order, for example,
        // takes the first branch.
        if ("water".equals(po.getOrder_type()) || "electricity".equals(po.getOrder_type())
                || "gas".equals(po.getOrder_type()) || "cable".equals(po.getOrder_type())
                || "phonecharges".equals(po.getOrder_type())
        ) {
            value_money_TV.setVisibility(View.VISIBLE);
            value_money_price.setText(MyMoneyUtil.getDecimalFormat(po
                    .getFinal_amount()));
        } else if ("mobile_flow".equals(po.getOrder_type())) {
            value_money_TV.setVisibility(View.GONE);
            value_money_price.setText(po.getFace_amount());
        } else if ("sdkyq".equals(po.getOrder_type())) {
            value_money_TV.setVisibility(View.VISIBLE);
            value_money_price.setText(MyMoneyUtil.getDecimalFormat(po
                    .getTotal_amount()));
        } else {
            if (StringUtil.isNotBlank(po.getFace_amount())) {
                value_money_TV.setVisibility(View.VISIBLE);
                value_money_price.setText(MyMoneyUtil.getDecimalFormat(po
                        .getFace_amount()));
            }
        }
        // Extension orders show the card number, while all other types show account_basis; a blank
        // value leaves the layout's default text.
        if ("sdkyq".equals(po.getOrder_type())) {
            if (StringUtil.isNotBlank(po.getCard_no())) {
                type_num_TV.setText(po.getCard_no());
            }
        } else {
            if (StringUtil.isNotBlank(po.getAccount_basis())) {
                type_num_TV.setText(po.getAccount_basis());
            }
        }
        if (StringUtil.isNotBlank(po.getOrder_id())) {
            order_num_TV.setText(po.getOrder_id());
        }
        changeTime();
        order_state_TV.setText(po.getzDetailStatus());

        // For extension orders the paid-amount row is hidden, and the expiry row appears only when
        // an expiry date is present.
        if ("sdkyq".equals(po.getOrder_type())) {
            pay_money_RL.setVisibility(View.GONE);
            if (StringUtil.isNotBlank(po.getExpiredDate())) {
                vld_RL.setVisibility(View.VISIBLE);
                vld_TV.setText(po.getExpiredDate());
            } else
                vld_RL.setVisibility(View.GONE);
        }
        // total_amount is shown as the currency symbol, the formatted amount and a unit suffix,
        // and the row keeps its default text when total_amount is blank.
        if (StringUtil.isNotBlank(po.getTotal_amount()))
            order_pay_num_TV.setText(
                    MyProtocol.append(MyProtocol.getRMB(), MyMoneyUtil.getDecimalFormat(
                            po.getTotal_amount()), "元"));
        // The pay-mode row is touched only when pay_status is present; otherwise it keeps whatever
        // visibility the layout gives it.
        if (StringUtil.isNotBlank(po.getPay_status())) {
            setPayMode();
        }
    }


    /**
     * createtime is read as whole seconds since the epoch and shown in the default time zone. For
     * example, "60" becomes 60000 ms, which is one minute past midnight on 1970-01-01 in UTC.
     */
    private void changeTime() {
        String time;
        if (StringUtil.isNotBlank(po.getCreatetime())) {
            time = po.getCreatetime();
        } else
            time = po.getCreatetime();
        StringBuffer sBuffer = new StringBuffer();
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            // A null, blank or non-numeric createtime makes parseLong throw; the catch below only
            // logs the error, so the time view keeps its layout text.
            Long seconds = Long.parseLong(time);
            // Date takes milliseconds, so the seconds value is multiplied by 1000.
            time = formatter.format(new Date(seconds * 1000));

            String[] dateAndTime = time.split(" ");
            // The date and the time are rejoined with two spaces. With "yyyy-MM-dd HH:mm:ss" there
            // is always exactly one space, so dateAndTime has two parts.
            sBuffer.append(dateAndTime[0] + "  " + dateAndTime[1]);
            order_time_TV.setText(Html.fromHtml(sBuffer.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * pay_status 为 1 时显示支付方式
     */
    private void setPayMode() {
        String mode = "";
        // Within a paid order, a matching account_type label replaces the label set from the
        // payment field. When neither matches, mode stays empty and the row is hidden.
        if ("1".equals(po.getPay_status())) {
            if ("sandbaopay".equals(po.getPayment())) {
                mode = "赛德宝支付";
            }
            if ("A01".equals(po.getAccount_type())) {
                mode = "绑定支付";
            } else if ("A04".equals(po.getAccount_type())) {
                mode = "读卡器支付";
            } else if ("C01".equals(po.getAccount_type())) {
                mode = "久彰宝通用账户";
            } else if ("C02".equals(po.getAccount_type())) {
                mode = "专用账户";
            } else if ("C03".equals(po.getAccount_type())) {
                mode = "生活赛德记名卡";
            } else if ("C04".equals(po.getAccount_type())) {
                mode = "卡密支付";
            } else if ("C05".equals(po.getAccount_type())) {
                mode = "生活赛德不记名卡";
            } else if ("C06".equals(po.getAccount_type())) {
                mode = "商超百货卡";
            } else if ("000".equals(po.getAccount_type())) {
                mode = "网银支付";
            } else if ("111".equals(po.getAccount_type())) {
                mode = "赛德宝账户";
            }

            if (StringUtil.isNotBlank(mode)) {
                pay_mode_RL.setVisibility(View.VISIBLE);
                order_pay_mode_TV.setText(mode);
            } else {
                pay_mode_RL.setVisibility(View.GONE);
            }
        } else {
            pay_mode_RL.setVisibility(View.GONE);
        }
        // Forces the row to redraw after its visibility may have changed.
        pay_mode_RL.invalidate();
    }

    /**
     * isGo is only used when the order is not awaiting payment. In that case the pay/cancel pair
     * is hidden and btn_go is shown only if isGo is true.
     */
    private void hideBtn(boolean isGo) {
        // Compares against one exact status text; any other status, including a paid or cancelled
        // one, takes the else branch.
        if (po.getzDetailStatus().equals("等待付款")) {
            btn_LL.setVisibility(View.VISIBLE);
            btn_go.setVisibility(View.GONE);
        } else {
            btn_LL.setVisibility(View.GONE);
            if (isGo)
                btn_go.setVisibility(View.VISIBLE);
            else
                btn_go.setVisibility(View.GONE);
        }
    }

    /**
     * Ids of the three buttons, compared against the clicked view's id in onClick.
     */
    private final int ID_RECHARGE = R.id.oil_card_record_detail_recharge_Btn;
    private final int ID_CANCEL = R.id.oil_card_record_detail_cancel_Btn;
    private final int ID_GO = R.id.oil_card_record_detail_btn_go;

    @Override
    public void onClick(View v) {
        // Nothing happens unless both the user check and the network check pass, and then only if
        // isClickable allows a click within its 3000 ms window.
        if (checkUser(myActivity) && checkNetWork(myActivity)) {
            if (isClickable(3000)) {//防连点
                // Set before any action so that onResume finishes this screen when the user
                // returns from payment or from SlidingActivity.
                needRefresh = true;
                // The progress dialog is shown before the request starts, whichever of the three
                // buttons was pressed.
                showProgressDialog(false);
                int id = v.getId();
                if (id == ID_RECHARGE) {//提交
                    // PAY_SOURCE_ORDER is passed as is to OrderPresenter.pay together with the order
                    // id.
                    orderPresenter.pay(PayService.PAY_SOURCE_ORDER, po.getOrder_id());
                } else if (id == ID_CANCEL) {//取消
                    // A successful cancel reaches setResult, which closes this screen.
                    orderPresenter.cancelOrder(po.getOrder_id());
                } else if (id == ID_GO) {//立即充值
                    // The go button opens the matching SlidingActivity section: oil cards pass
                    // "oil", phone top-ups pass "phone", and bill types pass "life".
                    // FLAG_ACTIVITY_CLEAR_TOP reuses an existing SlidingActivity in the task and
                    // closes the activities above it. Order types not listed start nothing.
                    if (StringUtil.isNotBlank(orderType)) {
                        switch (orderType) {
                            case "youcard"://中石油
                            case "fulecard"://中石化
                                Intent intentOil = new Intent(this, SlidingActivity.class);
                                intentOil.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intentOil.putExtra("oil", true);
                                startActivity(intentOil);
                                break;
                            case "mobile"://手机话费充值
                            case "mobile_flow"://手机流量充值
                                Intent intentPhone = new Intent(this, SlidingActivity.class);
                                intentPhone.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intentPhone.putExtra("phone", true);
                                startActivity(intentPhone);
                                break;
                            case "phonecharges"://宽带
                            case "cable"://有线电视
                            case "water"://水费缴纳
                            case "electricity"://电费缴纳
                            case "gas"://燃气费缴纳
                                Intent intentCharges = new Intent(this, SlidingActivity.class);
                                intentCharges.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intentCharges.putExtra("life", true);
                                startActivity(intentCharges);
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Presenter callback after a pay or cancel request, and it simply closes the detail screen.
     */
    @Override
    public void setResult() {
        finish();
    }

    @Override
    public void setDetail(OrderDetailPo orderDetailPo) {

    }

}
