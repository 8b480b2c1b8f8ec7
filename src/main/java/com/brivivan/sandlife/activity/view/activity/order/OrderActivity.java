/*
 * Shows the "my orders" screen, a scrolling list of order-category tiles, and sends each tile tap
 * to the screen that lists orders of that kind. onCreate inflates the layout, binds views and
 * click routing through ButterKnife, then sets up the title bar. onClick runs the login, network
 * and click-rate checks once. It then starts an activity directly with intent extras, calls a
 * static actionStart, or goes through one of the start helpers. The helpers pass the order kind to
 * OrderPayActivity by writing its static TYPE and ORDER_NAME fields before the launch, not as
 * intent extras.
 */
package com.brivivan.sandlife.activity.view.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.view.activity.SandMallActivity;
import com.brivivan.sandlife.activity.view.activity.SuNingActivity;
import com.brivivan.sandlife.activity.view.activity.baoyifu.ByfOrderActivity;
import com.brivivan.sandlife.activity.view.activity.oil.OilCardRecordActivity;
import com.brivivan.sandlife.activity.view.activity.pj.PJ_OrderActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.UrlWebActivity;

/**
 * 我的订单
 */
public class OrderActivity extends BaseActivity {
    /**
     * Bound by the binding class; the title-bar icon set up in initTitle scrolls it back to the
     * top.
     */
    @BindView(R.id.layout_order_sv)
    ScrollView sv;
    @BindView(R.id.layout_order_traffic)
    LinearLayout ll_traffic;

    private final int ID_TRAFFIC = R.id.layout_order_traffic;
    private final int ID_COUPON = R.id.layout_order_coupon;
    private final int ID_JD = R.id.layout_order_jd;
    private final int ID_SN = R.id.layout_order_sn;
    private final int ID_BARCODE = R.id.layout_order_barcode;
    private final int ID_QS = R.id.layout_order_qs;
    private final int ID_ELEME = R.id.layout_order_eleme;

    private final int ID_WATER = R.id.layout_order_water;
    private final int ID_ELECTRICITY = R.id.layout_order_electricity;
    private final int ID_GAS = R.id.layout_order_gas;
    private final int ID_CABLE = R.id.layout_order_cable;
    private final int ID_NET = R.id.layout_order_net;

    private final int ID_BUS = R.id.layout_order_bus;
    private final int ID_CALL = R.id.layout_order_call;
    private final int ID_OIL = R.id.layout_order_oil;
    private final int ID_MY365 = R.id.layout_order_my365;
    private final int ID_CARD_DELAY = R.id.layout_order_card_delay;
    private final int ID_SAND_SELFSUPPORT = R.id.layout_order_sand_selfsupport;
    private final int ID_SPECIAL_ENJOYMENT = R.id.layout_order_Special_enjoyment;

    private final int ID_PJ_TOUR = R.id.layout_order_pj_tour;
    private final int ID_BAOYIFU = R.id.layout_order_baoyifu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks up every
        // required view and throws if one is absent. init runs after binding because initTitle's
        // listener uses sv.
        setContentView(R.layout.layout_order);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initTitle();
    }

    private void initTitle() {
        getToolbar(this).setCenterText("我的订单");
        // The right-hand title icon acts as a back-to-top shortcut for the long tile list.
        findViewById(R.id.layout_title_iv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sv.smoothScrollTo(0, 0);
            }
        });
    }

    /**
     * Only this tile and the traffic tile are also bound as fields; the other tiles are reached
     * only through the click handler.
     */
    @BindView(R.id.layout_order_sn)RelativeLayout layout_order_sn;
    @OnClick({ID_TRAFFIC,ID_COUPON,ID_JD,ID_SN,ID_BARCODE,ID_QS,
            ID_ELEME,ID_WATER,ID_ELECTRICITY,ID_GAS,ID_CABLE,
            ID_NET,ID_BUS,ID_CALL,ID_OIL,ID_MY365,
            ID_CARD_DELAY,ID_SAND_SELFSUPPORT,ID_SPECIAL_ENJOYMENT,ID_PJ_TOUR,ID_BAOYIFU})
    public void onClick(View v) {
        // Shared guard for every tile: returns without doing anything when checkUser or
        // checkNetWork returns false or isNotClickable returns true.
        if (!checkUser(myActivity) || !checkNetWork(myActivity) ||isNotClickable())
            return;
        int id = v.getId();
        // One Intent is built up front and filled in by the cases that launch an activity class
        // directly; the helper-based cases ignore it and build their own.
        Intent intent = new Intent();
        switch (id) {
            // Example: tapping the traffic tile records the count, then start("mobile_flow") sets
            // TYPE_ORDER and ORDER_NAME "mobile_flow" before opening OrderPayActivity.
            case ID_TRAFFIC:
                MyProtocol.UMaccount("我的订单中流量充值点击次数");
                start("mobile_flow");
                break;
            case ID_COUPON: //我的订单--优惠券点击次数
                MyProtocol.UMaccount("我的订单中优惠券点击次数");
                intent.setClass(myActivity, UrlWebActivity.class);
                intent.putExtra("url", Protocol.weburl_ecouponOrders);
                startActivity(intent);
                break;
            case ID_JD: //我的订单--京东点击次数
                MyProtocol.UMaccount("我的京东点击次数");
                intent.setClass(myActivity, UrlWebActivity.class);
                intent.putExtra("url", Protocol.weburl_jdorders);
                startActivity(intent);
                break;
            // Opens SuNingActivity with the boolean extra orderlist2 set. The businessStore
            // assignment comes after startActivity but still runs inside this handler, before the
            // launched activity is created.
            case ID_SN:
                intent.setClass(myActivity,SuNingActivity.class);
                intent.putExtra("orderlist2",true);
                startActivity(intent);
                MyProtocol.businessStore = SuNingActivity.class;
                break;
            case ID_BARCODE:
                MyProtocol.UMaccount("二维码订单点击次数");
                startQr("0004");
                break;
            case ID_QS:
                MyProtocol.UMaccount("强生叫车订单点击次数");
                startQr("0005");
                break;
            case ID_ELEME:
                MyProtocol.UMaccount("饿了么订单点击次数");
                startEleme();
                break;
            case ID_WATER:
                MyProtocol.UMaccount("我的订单中水费点击次数");
                start("water");
                break;
            case ID_ELECTRICITY:
                MyProtocol.UMaccount("我的订单中电费点击次数");
                start("electricity");
                break;
            case ID_GAS:
                MyProtocol.UMaccount("我的订单中燃气费点击次数");
                start("gas");
                break;
            case ID_CABLE:
                MyProtocol.UMaccount("我的订单中有线电视点击次数");
                start("cable");
                break;
            case ID_NET:
                MyProtocol.UMaccount("我的订单中通讯费点击次数");
                start("phonecharges");
                break;
            case ID_BUS:
                MyProtocol.UMaccount("我的订单中长途客票点击次数");
                intent.setClass(myActivity,UrlWebActivity.class);
                intent.putExtra("url",Protocol.weburl_busOrders);
                startActivity(intent);
                break;
            case ID_CALL:
                MyProtocol.UMaccount("我的订单中话费充值点击次数");
                start("mobile");
                break;
            case ID_OIL:
                MyProtocol.UMaccount("我的订单中油卡充值点击次数");
                intent.setClass(myActivity,OilCardRecordActivity.class);
                // The type extra is put as an int, so it has to be read back as an int extra.
                intent.putExtra("type",2);
                startActivity(intent);
                break;
            case ID_MY365:
                intent.setClass(myActivity,UrlWebActivity.class);
                intent.putExtra("url", Protocol.weburl_my365);
                startActivity(intent);
                break;
            case ID_CARD_DELAY:
                MyProtocol.UMaccount("生活杉德卡延期订单点击次数");
                startSdkyq("sdkyq");
                break;
            // These four cases use the R.id values directly. They equal the matching ID_
            // constants, so either form works as a label, but two labels with the same value would
            // not compile.
            case R.id.layout_order_sand_selfsupport:
                intent.setClass(myActivity, SandMallActivity.class);
                intent.putExtra("orderlist", true);
                startActivity(intent);
                break;
            case R.id.layout_order_Special_enjoyment:
                // Replaces the shared intent with a new one, sets TYPE_CPS inline instead of
                // through a helper, and adds the string extra type "special_order".
                intent = new Intent(myActivity, OrderPayActivity.class);
                OrderPayActivity.TYPE = OrderPayActivity.TYPE_CPS;
                intent.putExtra("type", "special_order");
                startActivity(intent);
                break;
            case R.id.layout_order_pj_tour:
                // The PJ and baoyifu order screens are started through their own static
                // actionStart methods, so neither the intent built here nor any static field is
                // passed to them.
                PJ_OrderActivity.actionStart();
                break;
            case R.id.layout_order_baoyifu:
                ByfOrderActivity.actionStart();
                break;
        }
    }

    /**
     * Utility and top-up orders use TYPE_ORDER, and ORDER_NAME carries the product key, for example
     * "water" or "mobile". The guard repeats the user and network checks so this helper is safe to
     * call on its own.
     */
    private void start(String product_id){
        if(!checkUser(myActivity)||!checkNetWork(myActivity))
            return;
        Intent intent = new Intent(myActivity, OrderPayActivity.class);
        // TYPE and ORDER_NAME are static, so they are written before startActivity and keep these
        // values until the next helper overwrites them.
        OrderPayActivity.TYPE = OrderPayActivity.TYPE_ORDER;
        OrderPayActivity.ORDER_NAME = product_id;
        startActivity(intent);
    }

    /**
     * Card-delay orders use TYPE_SDKYQ. Both statics are overwritten on every call.
     */
    private void startSdkyq(String product_id){
        if(!checkUser(myActivity)||!checkNetWork(myActivity))
            return;
        Intent intent = new Intent(myActivity, OrderPayActivity.class);
        OrderPayActivity.TYPE = OrderPayActivity.TYPE_SDKYQ;
        OrderPayActivity.ORDER_NAME = product_id;
        startActivity(intent);
    }

    /**
     * Unlike the other helpers, this starts OrderElemeActivity and sets no static state.
     */
    private void startEleme(){
        if(!checkUser(myActivity)||!checkNetWork(myActivity))
            return;
        Intent intent = new Intent(myActivity, OrderElemeActivity.class);
        startActivity(intent);
    }

    /**
     * QR-style orders use TYPE_QR, with the code string stored in ORDER_NAME, for example "0004"
     * for the barcode tile.
     */
    private void startQr(String product_id){
        if(!checkUser(myActivity)||!checkNetWork(myActivity))
            return;
        Intent intent = new Intent(myActivity, OrderPayActivity.class);
        // Example: the QS tile leaves TYPE_QR with ORDER_NAME "0005".
        OrderPayActivity.TYPE = OrderPayActivity.TYPE_QR;
        OrderPayActivity.ORDER_NAME = product_id;
        startActivity(intent);
    }
}
