/*
 * Shows one QR-code order and lets the user pay it. The launching bundle carries a Qcode under
 * "Qcode", a QrodeBase under "Serializable", or both. initqcode and MyQrcode copy their fields
 * into the same TextViews and set the status text and pay button visibility. The pay button asks
 * QRCodePresenter to pay the order when a user is logged in, and otherwise opens
 * UserLoginActivity. On each onResume, a reply left in the static paySPS.json is read and cleared,
 * and a responseCode of "100000" moves on to MyQcodeOrderResultActivity; onStop stops the
 * presenter.
 */
package com.brivivan.sandlife.activity.view.activity.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.model.po.Qcode;
import com.brivivan.sandlife.activity.model.po.QrodeBase;
import com.brivivan.sandlife.activity.presenter.QRCodePresenter;
import com.brivivan.sandlife.activity.view.activity.login.UserLoginActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.sandbao.paySPS;
import com.brivivan.sandlife.util.MoneyUtil;
import com.brivivan.sandlife.util.StringUtil;
import com.brivivan.sandlife.util.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码订单去支付页面
 */
public class QrcodeActivity extends com.brivivan.sandlife.activity.view.base.BaseActivity {
    private TextView qcode_batch_bn;//订单号
    private TextView qcode_TextView_OrderTime;//下单时间
    private TextView qcodemoney;        //金额
    private TextView qcode_type;        //状态订单状态
    private TextView seller_name;       //收款商户
    private TextView ter_bn;            //收课终端号
    private TextView seller_bn;         //商户编号
    private TextView trend_no;          //本次交易流水
    private TextView trend_qcrode;      //交易描述

    private ImageView create_qrcode;
    private Qcode qcode;
    private Button qrcode_submit;
    /**
     * The launching intent, kept so the login redirect can retarget it with setClass and carry the
     * same extras to UserLoginActivity.
     */
    private Intent intent;
    private QrodeBase qrodebase;
    private ScrollView scrollView;
    private String count;
    private QRCodePresenter mQRCodePresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode);
        intent = getIntent();
        mQRCodePresenter = new QRCodePresenter(this);
        init();
        businesslogic();
    }


    @Override
    protected void onResume() {
        // paySPS.json is a static field; a non-blank value is parsed as a JSON object that must
        // hold responseCode and rspMsg.
        if (StringUtil.isNotBlank(paySPS.json)) {
            try {
                JSONObject json = new JSONObject(paySPS.json);
                boolean paySuccess = json.getString("responseCode").equals("100000");
                // Cleared right after reading responseCode so a later onResume does not act on the
                // same reply twice; if responseCode is missing, getString throws first and the
                // value stays set.
                paySPS.json = null;
                String msg = json.getString("rspMsg");
                if (paySuccess) {
                    // Passing "" leaves out current_order_id, so MyQcodeOrderResultActivity sends
                    // no query and shows its qcode_order_layout straight away.
                    startActivity("");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.onResume();
    }

    /**
     * The argument is put in as the result screen's "current_order_id" extra, and only when it is
     * not blank. This screen then finishes, so Back does not return to it.
     */
    private void startActivity(String errorMessage) {
        App.getInstance().exit();
        // 进入支付成功页面
        Intent intent = new Intent(myActivity, MyQcodeOrderResultActivity.class);
        // 已存在的实例移到前台
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (StringUtil.isNotBlank(errorMessage)) {
            intent.putExtra("current_order_id", errorMessage);
        }
        startActivity(intent);
        finish();
    }

    private void init() {
        qcode_batch_bn = (TextView) findViewById(R.id.qcode_batch_bn);      //订单号
        qcode_TextView_OrderTime = (TextView) findViewById(R.id.qcode_TextView_OrderTime);
        qcodemoney = (TextView) findViewById(R.id.qcodemoney);              //金额
        qcode_type = (TextView) findViewById(R.id.qcode_type);              //下单状态
        seller_name = (TextView) findViewById(R.id.seller_name);            //收款商户
        ter_bn = (TextView) findViewById(R.id.ter_bn);                      //终端号
        seller_bn = (TextView) findViewById(R.id.seller_bn);                //商户编号
        trend_no = (TextView) findViewById(R.id.trend_no);                      //流水号
        trend_qcrode = (TextView) findViewById(R.id.trend_qcrode);                      //交易描述
        qrcode_submit = (Button) findViewById(R.id.qrcode_submit);          // 去支付
        create_qrcode = (ImageView) findViewById(R.id.create_qrcode);
        scrollView = (ScrollView) findViewById(R.id.orderScrollview);
        qrcode_submit.setOnClickListener(onClickListener);

    }

    /**
     * When both objects are present, MyQrcode runs second and overwrites the TextViews that
     * initqcode filled; with no bundle, the layout is left untouched.
     */
    private void businesslogic() {
        getToolbar(myActivity).setCenterText("二维码订单");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            qcode = (Qcode) bundle.getSerializable("Qcode");
            count = bundle.getString("count");
            if (qcode != null && !qcode.equals("")) {
                initqcode();
            }
            qrodebase = (QrodeBase) bundle.getSerializable("Serializable");
            if (qrodebase != null && !qrodebase.equals("")) {
                MyQrcode();
            }
        }
    }






    // 初始化二维码订单信息
    private void initqcode() {
        // The pay button is made visible first; the status branches below may hide it again.
        qrcode_submit.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
        String order_id = "";
        if (null != qcode.getOrder_id() && !qcode.getOrder_id().equals("")) {
            order_id = qcode.getOrder_id();
            qcode_batch_bn.setText(order_id);
        }
        if (null != qcode.getCreate_time() && !qcode.getCreate_time().equals("")) {
            // create_time must hold digits; Long.parseLong throws NumberFormatException otherwise,
            // and nothing here catches it.
            Long createtime = Long.parseLong(qcode.getCreate_time());
            String qcode_createtime = TimeUtil.getLongToTime(createtime);
            qcode_TextView_OrderTime.setText(qcode_createtime);
        }

        if (!StringUtil.isBlank(qcode.getMoney())) {
            qcodemoney.setText(MoneyUtil.getCurrency(String.valueOf(qcode.getMoney())));
        }
        // 订单状态
        if (qcode.getStatus().equals("dead")) {
            qcode_type.setText("已作废");
            qrcode_submit.setVisibility(View.GONE);
            if (qcode.getIs_revoke().equals("1")) {
                qcode_type.setText("已撤销");
                qrcode_submit.setVisibility(View.GONE);
            }
        } else if (qcode.getStatus().equals("active")) {
            // Any pay_status other than "0", including an empty one, counts as paid.
            if (qcode.getPay_status().equals("0")) {
                qcode_type.setText("未支付");
            } else {
                qcode_type.setText("已支付");
                qrcode_submit.setVisibility(View.GONE);
            }
        } else if (qcode.getStatus().equals("finish")) {
            qcode_type.setText("已完成");
        }
        seller_name.setText(qcode.getSeller_name());
        ter_bn.setText(qcode.getTer_bn());
        seller_bn.setText(qcode.getSeller_bn());
        trend_no.setText(qcode.getTread_no());
    }

    // 初始化订单信息
    private void MyQrcode() {
        // Unlike initqcode, this does not make the pay button visible, so it keeps the layout's
        // own visibility unless a status branch hides it; it also reveals trend_qcrode.
        scrollView.setVisibility(View.VISIBLE);
        trend_qcrode.setVisibility(View.VISIBLE);
        String order_id = "";
        if (null != qrodebase.getOrder_id() && !qrodebase.getOrder_id().equals("")) {
            order_id = qrodebase.getOrder_id();
            qcode_batch_bn.setText(order_id);
        }
        if (null != qrodebase.getCreate_time() && !qrodebase.getCreate_time().equals("")) {
            Long createtime = Long.parseLong(qrodebase.getCreate_time());
            String qcode_createtime = TimeUtil.getLongToTime(createtime);
            qcode_TextView_OrderTime.setText(qcode_createtime);
        }
        // 订单金额
        if (!StringUtil.isBlank(qrodebase.getFinal_amount())) {
            // The amount comes from final_amount here, not from money.
            qcodemoney.setText(MoneyUtil.getCurrency(String.valueOf(qrodebase.getFinal_amount())));
        }
        //订单状态
        if (qrodebase.getStatus().equals("dead")) {
            qcode_type.setText("已作废");
            qrcode_submit.setVisibility(View.GONE);
            if (qrodebase.getIs_revoke().equals("1")) {
                qcode_type.setText("已撤销");
                qrcode_submit.setVisibility(View.GONE);
            }
        } else if (qrodebase.getStatus().equals("active")) {
            if (qrodebase.getPay_status().equals("0")) {
                qcode_type.setText("未支付");
            } else {
                qcode_type.setText("已支付");
                qrcode_submit.setVisibility(View.GONE);
            }
        } else if (qrodebase.getStatus().equals("finish")) {
            qcode_type.setText("已完成");
        }
        seller_name.setText(qrodebase.getSeller_name());    //收款商户
        ter_bn.setText(qrodebase.getTer_bn());              //终端号
        seller_bn.setText(qrodebase.getSeller_bn());        //收款商号
        trend_no.setText(qrodebase.getTread_no());          //本次交易流水号
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (getCurrentUser() != null) {
                showProgressDialog(false);
                // Payment uses qcode's order id, or qrodebase's when only that was supplied.
                mQRCodePresenter.pay(qcode != null ? qcode.getOrder_id() : qrodebase.getOrder_id());
            } else {
                // The original intent, extras included, is reused with its target switched to
                // UserLoginActivity.
                intent.setClass(QrcodeActivity.this, UserLoginActivity.class);
                QrcodeActivity.this.startActivity(intent);
            }
        }
    };

    @Override
    protected void onStop() {
        if (mQRCodePresenter != null) {
            mQRCodePresenter.stop();
        }
        super.onStop();
    }


}
