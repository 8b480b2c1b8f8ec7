/*
 * Shows a ticket code as a barcode with its text beneath it and as a QR code. The code arrives as
 * an intent extra set by actionStart. Drawing waits for the first global layout so that the image
 * views' measured sizes are known, and ZxingUtil then renders both bitmaps at those sizes. A blank
 * code or a zero width leaves the images empty.
 */
package com.brivivan.sandlife.activity.view.activity.pj;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.WriterException;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.ZxingUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

public class PJ_TicketCodeActivity extends BaseActivity {
    /**
     * Extra key shared by actionStart, which writes it, and onCreate, which reads it.
     */
    private static final String PARAM_CODE = "code";
    @BindView(R.id.iv_bar_code)
    ImageView mBarcodeIv;
    @BindView(R.id.tv_bar_code)
    TextView mBarcodeTv;
    @BindView(R.id.iv_qr_code)
    ImageView mQrCodeIv;
    /**
     * These sizes stay 0 until the first layout pass, and the show methods skip drawing while the
     * width is 0.
     */
    private int mBarCodeWidth;
    private int mBarCodeHeight;
    private int mQrCodeWidth;
    private String mCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ticket_code);
        ButterKnife.bind(this);

        initToolBar();

        // If there is no intent, mCode stays null and neither code is drawn.
        Intent intent = getIntent();
        if (intent != null) {
            mCode = intent.getStringExtra(PARAM_CODE);
        }
        // Codes are drawn once the image views have been measured
        mBarcodeIv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so it runs once; later layout passes would
                // otherwise render the bitmaps again.
                mBarcodeIv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mBarCodeWidth = mBarcodeIv.getWidth();
                mBarCodeHeight = mBarcodeIv.getHeight();
                showBarCode(mCode);
                // Only the width is read because showQrCode passes a single size to createQrCode.
                mQrCodeWidth = mQrCodeIv.getWidth();
                showQrCode(mCode);
            }
        });
    }

    private void showQrCode(String code) {
        // Requires a non-blank code and a measured width. If encoding fails, the stack trace is
        // printed and the image is left unchanged.
        if (StringUtil.isNotBlank(code) && mQrCodeWidth > 0) {
            try {
                Bitmap bitmap = ZxingUtil.createQrCode(code, mQrCodeWidth);
                mQrCodeIv.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }

    private void showBarCode(String code) {
        if (StringUtil.isNotBlank(code) && mBarCodeWidth > 0) {
            Bitmap bitmap = null;
            try {
                // If encoding throws, bitmap stays null, so the image is cleared while the text
                // below still shows the code.
                bitmap = ZxingUtil.createBarCode(code, mBarCodeWidth, mBarCodeHeight);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            mBarcodeIv.setImageBitmap(bitmap);
            mBarcodeTv.setText(code);
        }
    }

    private void initToolBar() {
        Toolbar toolbar = getToolbar(this);
        toolbar.setCenterTextBold("取票码");
        toolbar.setBG(R.color.bg_F9F9F9);
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.hideLine();
    }

    /**
     * A blank code returns without starting anything. Otherwise the activity is launched from
     * BaseActivity's myActivity with the code as an extra.
     */
    public static void actionStart(String code) {
        if (StringUtil.isBlank(code)) {
            return;
        }
        Intent intent = new Intent(myActivity, PJ_TicketCodeActivity.class);
        intent.putExtra(PARAM_CODE, code);
        myActivity.startActivity(intent);
    }
}
