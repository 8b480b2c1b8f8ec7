/*
 * Shows one coupon's details from a serialized EcouponPo extra, and asks the presenter for its
 * redemption code as the screen opens. Answers come back through queryEcouponCodeResult, which
 * draws the code as text, a barcode and a QR code and may refresh the status label. They also come
 * back through sendEcouponCodeResult after a phone number is submitted in the dialog. The status
 * label drives behavior as well as display: tapping the status row opens the phone-number dialog
 * unless that label reads voided. The coupon object po is shared state, read by the renderers and
 * the dialog and updated when the query reports a new status.
 */
package com.brivivan.sandlife.activity.view.activity.ecoupon;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.EcouponDetailContract;
import com.brivivan.sandlife.activity.model.po.EcouponPo;
import com.brivivan.sandlife.activity.presenter.EcouponDetailPresenter;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.RegexPattern;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.TimeUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.util.ZxingUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.CustomQrcodeDialog;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 优惠券详情
 */
public class EcouponDetailActivity extends BaseActivity implements EcouponDetailContract.View, View.OnClickListener {

    @BindView(R.id.ecoupon_detail_QRcode_ll)
    LinearLayout ll_QRcode;
    @BindView(R.id.ecoupon_detail_QRcode_iv)
    ImageView iv_QRcode;
    @BindView(R.id.ecoupon_detail_QRcode2_iv)
    ImageView iv_QRcode2;
    @BindView(R.id.ecoupon_detail_QRcode_tv)
    MyTextView tv_QRcode;
    @BindView(R.id.ecoupon_detail_photo_iv)
    ImageView iv_photo;
    @BindView(R.id.ecoupon_detail_title_tv)
    MyTextView tv_title;
    @BindView(R.id.ecoupon_detail_money_tv)
    MyTextView tv_money;
    @BindView(R.id.ecoupon_detail_date_tv)
    MyTextView tv_date;
    @BindView(R.id.ecoupon_detail_num_tv)
    MyTextView tv_ecoupon;
    @BindView(R.id.ecoupon_detail_state_tv)
    MyTextView tv_state;
    @BindView(R.id.ecoupon_detail_state_rl)
    RelativeLayout relativeLayout;

    /**
     * Coupon taken from the launching Intent under the key "ecoupon"; with no Intent it stays
     * null, initView fills nothing and no code query is made.
     */
    private EcouponPo po;
    private EcouponDetailContract.Presenter mPresenter;

    private final int ID_QRCODE_IV = R.id.ecoupon_detail_QRcode_iv;
    private final int ID_QRCODE2_IV = R.id.ecoupon_detail_QRcode2_iv;
    private final int ID_QRCODE_NUM = R.id.ecoupon_detail_QRcode_tv;
    private final int ID_PHOTO = R.id.ecoupon_detail_photo_iv;
    private final int ID_TITLE = R.id.ecoupon_detail_title_tv;
    private final int ID_MONEY = R.id.ecoupon_detail_money_tv;
    private final int ID_DATE = R.id.ecoupon_detail_date_tv;
    private final int ID_ECOUPON = R.id.ecoupon_detail_num_tv;
    private final int ID_STATE = R.id.ecoupon_detail_state_tv;
    private final int ID_RL = R.id.ecoupon_detail_state_rl;

    //条形码图片
    private Bitmap barcodeBitmap = null;
    //二维码图片
    private Bitmap mp2 = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecoupon_detail);
        ButterKnife.bind(this);
        mPresenter = new EcouponDetailPresenter(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The presenter must exist before this query; the progress dialog shown here stays up
            // until a result callback calls dismissDialog.
            po = (EcouponPo) intent.getExtras().getSerializable("ecoupon");
            showProgressDialog();
            mPresenter.queryEcouponCode(po.getItem_id());
        }

        initBar();
        initView();
    }

    private void initView() {
        findViewById(R.id.ecoupon_detail_state_rl).setOnClickListener(this);
        if (po != null) {
            GlideUtil.loadImage(iv_photo, po.getCashcoupon_image_url(), R.mipmap.icon_zhanwei);
            tv_title.setText(po.getName());
            tv_money.setText(MoneyUtil.getCurrency(po.getDma()));
            // start_time and end_time must be numeric strings, since Long.parseLong throws
            // NumberFormatException otherwise; both go through the same formatter and are joined
            // with a hyphen.
            Long start_time = Long.parseLong(po.getStart_time());
            Long end_time = Long.parseLong(po.getEnd_time());
            tv_date.setText(TimeUtil.getLongToTime_Y_M_D1(start_time) + "-" + TimeUtil.getLongToTime_Y_M_D1(end_time));
            tv_ecoupon.setText(po.getCoupon_bn());
            showState();
        }
    }

    /**
     * Maps resource plus ecoupon_status to a label: only resource "0" distinguishes statuses ("0"
     * unused, "1" used, "2" voided, "4" expired), while any other or blank resource gives the
     * no-status label. Under resource "0" an unlisted status such as "3" sets nothing, so the
     * label keeps its previous text.
     */
    private void showState() {
        if (StringUtil.isNotBlank(po.getResource())) {
            if (po.getResource().equals("0")) {
                if (po.getEcoupon_status().equals("0")) {
                    tv_state.setText("未使用");
                } else if (po.getEcoupon_status().equals("1")) {
                    tv_state.setText("已使用");
                } else if (po.getEcoupon_status().equals("2")) {
                    tv_state.setText("已作废");
                } else if (po.getEcoupon_status().equals("4")) {
                    tv_state.setText("已过期");
                }
            } else if (po.getResource().equals("3")) {
                tv_state.setText("暂无状态");
            } else {
                tv_state.setText("暂无状态");
            }
        } else {
            tv_state.setText("暂无状态");
        }
    }

    private void initBar() {
        BaseActivity.getToolbar(this).setCenterText("优惠券详情");
    }

    /**
     * 设置presenter
     *
     * @param presenter
     */
    @Override
    public void setPresenter(EcouponDetailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Expects "msgCode" and "status" in the bundle; the code area is made visible only for a
     * non-blank code, which has its whitespace stripped before rendering.
     */
    @Override
    public void queryEcouponCodeResult(Bundle bundle) {
        dismissDialog();
        String code = bundle.getString("msgCode");
        String status = bundle.getString("status");
        if (StringUtil.isNotBlank(code)) {
            ll_QRcode.setVisibility(View.VISIBLE);
            setQRCode(replaceBlank(code));
        }
        // Only a changed status is written back to po and redrawn, so the label, and with it the
        // tap check in onClick, follows the queried value.
        if (!po.getEcoupon_status().equals(status)) {
            po.setEcoupon_status(status);
            showState();
        }
    }

    /**
     * Shows the presenter's message as a toast, then hides the soft keyboard.
     */
    @Override
    public void sendEcouponCodeResult(String msg) {
        dismissDialog();
        Util.sendToast(this, msg);
        //关闭软键盘
        InputMethodManager imm = (InputMethodManager) myActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = myActivity.getCurrentFocus();
        // Hiding needs a window token, taken from the focused view; with no focus nothing is
        // hidden.
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Removes every whitespace character, including tabs and line breaks, from str; null gives "".
     * Example: "12 34\n56" becomes "123456".
     */
    private String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * 设置条形码和二维码
     *
     * @param code
     */
    private void setQRCode(String code) {
        tv_QRcode.setText(code);

        try {
            //设置条形码尺寸
            DisplayMetrics dm = new DisplayMetrics();
            myActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The barcode is 1.5 times the screen width and one fifth of the screen height; on a
            // 1080 x 1920 display that is 1620 x 384 pixels.
            int width = dm.widthPixels * 3 / 2;
            int heightPixels = dm.heightPixels / 5;
            barcodeBitmap = Util.CreateOneDCode(code, width, heightPixels);
            iv_QRcode.setImageBitmap(barcodeBitmap);
            //设置二维码尺寸
            width = dm.widthPixels * 2 / 3;
            mp2 = ZxingUtil.createQrCode(code, width);
            iv_QRcode2.setImageBitmap(mp2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ecoupon_detail_state_rl:
                // The check reads the displayed label, so it depends on the exact text set in
                // showState(); voided coupons open no dialog.
                if (!tv_state.getText().toString().equals("已作废")) {
                    showQrcodeDialog(po.getMobile());
                }
                break;
        }
    }

    /**
     * 输入手机号以发送核销码
     *
     * @param str
     */
    public void showQrcodeDialog(String str) {
        // Opens an input dialog prefilled with str, which onClick passes as the coupon's stored
        // mobile number.
        final CustomQrcodeDialog dialog = new CustomQrcodeDialog(myActivity,
                R.style.cusDialogStyle, R.layout.custom_pay_dialog,
                "请输入手机号", str, "请输入接收核销码的手机号");
        dialog.setListener(new CustomQrcodeDialog.InputDialogListener() {
            @Override
            public void onOK(String text) {
                Util.print("回传的内容text = " + text);
                // An invalid number shows an alert and returns without dismissing the input
                // dialog, so the user can correct it; a valid one triggers sendEcouponCode for
                // this coupon, answered through sendEcouponCodeResult.
                if (!RegexPattern.isPhone(text)) {
                    showAlertDialog("请输入正确的手机号码");
                    return;
                }
                if (po != null) {
                    showProgressDialog();
                    mPresenter.sendEcouponCode(po.getItem_id(), text);
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        // Cancelling by the back key or an outside touch arrives here, while the dialog's own
        // cancel action arrives at onCancel above; both only dismiss it.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onStop() {
        // Lets the presenter stop its work each time the activity stops, before the superclass
        // handles onStop.
        if (mPresenter != null) {
            mPresenter.stop();
        }
        super.onStop();
    }

}
