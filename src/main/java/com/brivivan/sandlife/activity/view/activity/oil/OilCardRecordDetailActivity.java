/*
 * Shows the detail of one order that arrives in the intent extra "bean" as an OrderPayPo. init
 * sets the toolbar title and the click listeners, then runs setData, which picks labels, logo and
 * buttons by order_type and fills in the amounts, account or card number, order id, time, status
 * and payment mode. hideBtn reads the status text to choose between the cancel/pay pair and the
 * single "go" button. A click that passes the user, network and 3000 ms checks sets needRefresh,
 * shows a progress dialog, and then either asks OrderPresenter to cancel or pay, or opens
 * SlidingActivity with a flag chosen by order type. The screen closes when the presenter calls
 * setResult, or on resume once needRefresh is set.
 */
package com.brivivan.sandlife.activity.view.activity.oil;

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
import com.brivivan.sandlife.activity.util.SpUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 我的交易详情
 */
public class OilCardRecordDetailActivity extends BaseActivity implements View.OnClickListener ,OrderContract.DetailView{
    /**
     * These views are injected by ButterKnife.bind in onCreate and stay null until then, so
     * nothing may touch them earlier.
     */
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
    @BindView(R.id.oil_card_record_detail_recharge_Btn)
    MyButton recharge_Btn;
    /**
     * Holds the recharge button's resource id so onClick can match it as a switch case; ID_CANCEL
     * and ID_GO do the same for their buttons.
     */
    private final int ID_RECHARGE = R.id.oil_card_record_detail_recharge_Btn;
    @BindView(R.id.oil_card_record_detail_cancel_Btn)
    MyButton cancle_Btn;
    private final int ID_CANCEL = R.id.oil_card_record_detail_cancel_Btn;
    @BindView(R.id.oil_card_record_detail_btn_ll)
    LinearLayout btn_LL;
    @BindView(R.id.oil_card_record_detail_btn_go)
    MyButton btn_go;
    private final int ID_GO = R.id.oil_card_record_detail_btn_go;
    @BindView(R.id.oil_card_record_detail_logo)
    ImageView iv_logo;
    /**
     * The order on show, read once from the intent in init; setData, changeTime, setPayMode,
     * hideBtn and onClick all read it, so it must be set before any of them runs.
     */
    private OrderPayPo po;

    private OrderPresenter orderPresenter;
    /**
     * Set by setData and read again by onClick to choose where the go button leads.
     */
    private String orderType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind looks up the views, and init must
        // come after bind because setData writes into the bound views.
        setContentView(R.layout.activity_oil_card_record_detail);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // needRefresh is set in onClick before any request or navigation starts, so coming back to
        // this screen closes it instead of showing the order as it was.
        if (needRefresh) {
            finish();
        }
    }

    private void init() {
        initBar();
        orderPresenter = new OrderPresenter(this, this);
        // Precondition: the caller must put an OrderPayPo under "bean"; setData uses it with no
        // null check.
        po = (OrderPayPo) getIntent().getSerializableExtra("bean");
        initView();
        setData();

    }

    private void initBar() {
        BaseActivity.getToolbar(this).setCenterText("订单详情");
    }

    private void initView() {
        this.recharge_Btn.setOnClickListener(this);
        this.cancle_Btn.setOnClickListener(this);
        this.btn_go.setOnClickListener(this);
    }

    private void setData() {
        orderType = po.getOrder_type();
        // A blank or unlisted order_type leaves labels, logo and buttons as the layout defines
        // them, but the amount, number, time and status blocks below still run.
        if (StringUtil.isNotBlank(orderType)) {
            switch (orderType) {
                case "cable"://有线电视
                    type_TV1.setText("有线电视");
                    type_TV2.setText(po.getFee_type());
                    tv_info.setText("账单金额");
                    iv_logo.setBackgroundResource(R.mipmap.pic_kd);
                    // Passing true means that when the order is not awaiting payment the go button
                    // shows; the oil card and sdkyq branches pass false, so they then show no
                    // button.
                    hideBtn(true);
                    break;
                case "phonecharges"://话费缴纳
                    type_TV1.setText("通讯缴纳");
                    type_TV2.setText(po.getFee_type());
                    tv_info.setText("账单金额");
                    iv_logo.setBackgroundResource(R.mipmap.pic_kd);
                    hideBtn(true);
                    break;
                case "fulecard"://中石化充值
                    type_TV1.setText("中石化加油卡");
                    type_TV2.setText("中石化加油卡");
                    iv_logo.setBackgroundResource(R.mipmap.icon_oilcard_detail);
                    hideBtn(false);
                    break;
                case "youcard"://中石油充值
                    type_TV1.setText("中石油加油卡");
                    type_TV2.setText("中石油加油卡");
                    iv_logo.setBackgroundResource(R.mipmap.icon_oilcard_detail);
                    hideBtn(false);
                    break;
                case "mobile"://手机话费充值
                    type_TV1.setText("手机话费充值");
                    type_TV2.setText("充值号码");
                    iv_logo.setBackgroundResource(R.mipmap.icon_telephone);
                    hideBtn(true);
                    break;
                case "mobile_flow"://手机流量充值
                    type_TV1.setText("手机流量充值");
                    type_TV2.setText("充值号码");
                    iv_logo.setBackgroundResource(R.mipmap.pic_order_ll);
                    hideBtn(true);
                    break;
                case "sdkyq"://生活杉德卡延期
                    type_TV1.setText("生活杉德卡延期");
                    type_TV2.setText("延期卡号");
                    tv_info.setText("延期手续费金额");
                    iv_logo.setBackgroundResource(R.mipmap.icon_card_delay);
                    hideBtn(false);
                    break;
                case "gas": // 燃气缴纳
                    String is_safe = po.getIs_safe();
                    // Only is_safe equal to "1" picks the insurance labels, which also rename the
                    // pay-amount row; null, blank or any other value gets the bill labels.
                    if(StringUtil.isNotBlank(is_safe) && "1".equals(is_safe)) {
                        type_TV1.setText("燃气保险缴纳");
                        tv_info.setText("保险金额");
                        order_pay_TV.setText("保险金额");
                    } else {
                        type_TV1.setText("燃气缴纳");
                        tv_info.setText("账单金额");
                    }
                    type_TV2.setText(po.getFee_type());
                    iv_logo.setBackgroundResource(R.mipmap.pic_order_trq);
                    hideBtn(true);
                    break;
                case "electricity"://电费缴纳
                    type_TV1.setText("电费缴纳");
                    type_TV2.setText(po.getFee_type());
                    tv_info.setText("账单金额");
                    iv_logo.setBackgroundResource(R.mipmap.pic_order_dian);
                    hideBtn(true);
                    break;
                case "water"://水费缴纳
                    type_TV1.setText("水费缴纳");
                    type_TV2.setText(po.getFee_type());
                    tv_info.setText("账单金额");
                    iv_logo.setBackgroundResource(R.mipmap.pic_order_shui);
                    hideBtn(true);
                    break;
                default:
                    break;
            }
        }

        // The utility bill types show the formatted final_amount. mobile_flow hides the value
        // label and shows face_amount as it arrives. sdkyq shows the formatted total_amount. Any
        // other type shows face_amount only when it is non-blank and otherwise leaves the row as
        // laid out.
        if ("water".equals(po.getOrder_type())
                || "electricity".equals(po.getOrder_type())
                || "gas".equals(po.getOrder_type())
                || "cable".equals(po.getOrder_type())
                || "phonecharges".equals(po.getOrder_type())) {
            value_money_TV.setVisibility(View.VISIBLE);
            value_money_price.setText(MyMoneyUtil.getDecimalFormat(po.getFinal_amount()));
        } else if("mobile_flow".equals(po.getOrder_type())) {
            value_money_TV.setVisibility(View.GONE);
            value_money_price.setText(po.getFace_amount());
        } else {
            if ("sdkyq".equals(po.getOrder_type())) {
                value_money_TV.setVisibility(View.VISIBLE);
                value_money_price.setText(MyMoneyUtil.getDecimalFormat(po.getTotal_amount()));
            } else {
                if (StringUtil.isNotBlank(po.getFace_amount())) {
                    value_money_TV.setVisibility(View.VISIBLE);
                    value_money_price.setText(MyMoneyUtil.getDecimalFormat(po.getFace_amount()));
                }
            }
        }
        // sdkyq orders show the card number and every other type shows account_basis; a blank
        // value leaves the view's layout text in place.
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
        // hideBtn compares this same status text with "等待付款", so the status shown and the buttons
        // offered always come from one field; a listed order type with a null status makes hideBtn
        // throw.
        order_state_TV.setText(po.getzDetailStatus());
        // For sdkyq the pay-amount row is hidden, and the validity row appears only when
        // expiredDate is non-blank.
        if ("sdkyq".equals(po.getOrder_type())) {
            pay_money_RL.setVisibility(View.GONE);
            if (StringUtil.isNotBlank(po.getExpiredDate())) {
                vld_RL.setVisibility(View.VISIBLE);
                vld_TV.setText(po.getExpiredDate());
            } else {
                vld_RL.setVisibility(View.GONE);
            }
        }
        if (StringUtil.isNotBlank(po.getTotal_amount())) {
            // The text joins MyProtocol.getRMB(), the total formatted by MyMoneyUtil and the
            // suffix "元"; a blank total leaves the view unchanged.
            order_pay_num_TV.setText(MyProtocol.append(MyProtocol.getRMB(), MyMoneyUtil.getDecimalFormat(po.getTotal_amount()), "元"));
        }
        // With a blank pay_status, pay_mode_RL keeps the visibility set in the layout.
        if (StringUtil.isNotBlank(po.getPay_status())) {
            setPayMode();
        }
    }

    /**
     * createtime holds epoch seconds as text and is multiplied by 1000 to get the milliseconds
     * Date expects. For example, "1500000000" is formatted in the device's time zone as
     * "yyyy-MM-dd HH:mm:ss", then split at the space and rejoined with two spaces. A null or
     * non-numeric value makes parseLong throw; the catch prints it and leaves the time view
     * unchanged.
     */
    private void changeTime() {
        String createtime = po.getCreatetime();
        if (StringUtil.isBlank(createtime)) {
            createtime = po.getCreatetime();
        }
        StringBuffer sb = new StringBuffer();
        try {
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Long time = Long.parseLong(createtime);
            String[] split = sdr.format(new Date(time * 1000)).split(" ");
            sb = sb.append(split[0] + "  " + split[1]);
            order_time_TV.setText(Html.fromHtml(sb.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works only when pay_status is "1". The payment value gives a first label, and a matching
     * account_type code then replaces it. The codes are distinct, so at most one of those checks
     * matches; for example, account_type "A04" wins over whatever payment chose. An empty result,
     * or any other pay_status, hides the row.
     */
    private void setPayMode() {
        if ("1".equals(po.getPay_status())) {
            String mode = "";
            if ("sandbaopay".equals(po.getPayment())) {
                mode = "杉德宝支付";
            } else if ("sandqrpay".equals(po.getPayment())) {
                mode = "扫码支付";
            }
            if ("A01".equals(po.getAccount_type())) {
                mode = "绑定支付";
            }
            if ("A04".equals(po.getAccount_type())) {
                mode = "读卡器支付";
            }
            if ("C01".equals(po.getAccount_type())) {
                mode = "久彰宝通用账户";
            }
            if ("C02".equals(po.getAccount_type())) {
                mode = "专用账户";
            }
            if ("C03".equals(po.getAccount_type())) {
                mode = "生活杉德记名卡";
            }
            if ("C04".equals(po.getAccount_type())) {
                mode = "卡密支付";
            }
            if ("C05".equals(po.getAccount_type())) {
                mode = "生活杉德不记名卡";
            }
            if ("C06".equals(po.getAccount_type())) {
                mode = "商超百货卡";
            }
            if ("000".equals(po.getAccount_type())) {
                mode = "网银支付";
            }
            if ("111".equals(po.getAccount_type())) {
                mode = "杉德宝账户";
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
        pay_mode_RL.invalidate();
    }

    /**
     * Matches the status text exactly. While the order awaits payment, the cancel/pay pair shows
     * and the go button is hidden. Otherwise the pair is hidden and the go button shows only if
     * isGoAccount is true. A null status throws here.
     */
    private void hideBtn(boolean isGoAccount) {
        if (po.getzDetailStatus().equals("等待付款")) {
            btn_LL.setVisibility(View.VISIBLE);
            btn_go.setVisibility(View.GONE);
        } else {
            btn_LL.setVisibility(View.GONE);
            if (isGoAccount) {
                btn_go.setVisibility(View.VISIBLE);
            } else {
                btn_go.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A click goes on only if checkUser and checkNetWork both return true; if
        // isClickable(3000) returns false, the click is dropped before any state changes.
        if (checkUser(myActivity) && checkNetWork(myActivity)) {
            if (!isClickable(3000)) {
                return;
            }
            // These two steps run for every id, including the go branch and an order type that
            // matches no case, so the screen will close on its next resume whatever the click led
            // to.
            needRefresh = true;
            showProgressDialog(false);
            switch (v.getId()) {
                case ID_CANCEL: // 取消
                    orderPresenter.cancelOrder(po.getOrder_id());
                    break;
                case ID_RECHARGE: //立即缴纳
                    // Stores the formatted total in SpUtil under this key before the pay request
                    // starts.
                    SpUtil.getInstance().put("sp_paycashier_show_money", MyMoneyUtil.getDecimalFormat(po.getTotal_amount()));
                    // PAY_SOURCE_ORDER is passed to the presenter together with the order id to pay
                    // for this order.
                    orderPresenter.pay(PayService.PAY_SOURCE_ORDER, po.getOrder_id());
                    break;
                case ID_GO:
                    // sdkyq and unlisted types match no case and start nothing. Each branch opens
                    // SlidingActivity with one boolean extra, "phone", "oil" or "life", to pick
                    // its section.
                    if (StringUtil.isNotBlank(orderType)) {
                        switch (orderType) {
                            case "mobile":
                            case "mobile_flow"://手机充值
                                Intent intentPhone = new Intent(this, SlidingActivity.class);
                                // With FLAG_ACTIVITY_CLEAR_TOP, if SlidingActivity is already on
                                // the back stack, the activities above it, this one included, are
                                // cleared and it is brought to the front.
                                intentPhone.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intentPhone.putExtra("phone", true);
                                startActivity(intentPhone);
                                break;
                            case "fulecard":
                            case "youcard"://加油卡充值
                                Intent intentOil = new Intent(this, SlidingActivity.class);
                                intentOil.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intentOil.putExtra("oil", true);
                                startActivity(intentOil);
                                break;
                            case "phonecharges":
                            case "electricity":
                            case "water":
                            case "cable":
                            case "gas": // 燃气缴纳
                                Intent intentLife = new Intent(this, SlidingActivity.class);
                                intentLife.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intentLife.putExtra("life", true);
                                startActivity(intentLife);
                                break;

                            default:
                                break;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Left empty; this screen draws only from the order it got in the intent, never from a fetched
     * OrderDetailPo.
     */
    @Override
    public void setDetail(OrderDetailPo po) {
    }

    /**
     * The presenter's completion callback; closing here returns to the previous screen without
     * waiting for onResume.
     */
    @Override
    public void setResult() {
        finish();
    }
}
