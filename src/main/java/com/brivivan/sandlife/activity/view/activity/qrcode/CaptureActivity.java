/*
 * Once the preview surface exists, initCamera opens the camera and creates a
 * CaptureActivityHandler1, kept in the static handler field until onPause stops it. A server reply
 * to a scanned app code arrives on gHandler, which lives on the main looper and outlives any one
 * screen. gHandler therefore works through myActivity, the screen in front, to show dialogs and
 * open the next screen. openAndClose closes the scanner only if it is still that screen. The taxi
 * and POS branches read the scanned code from CaptureActivityHandler1.CODE.
 */
package com.brivivan.sandlife.activity.view.activity.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.constant.HanderConstant;
import com.brivivan.sandlife.activity.model.po.Qcode;
import com.brivivan.sandlife.activity.model.po.Qrcode_Qs;
import com.brivivan.sandlife.activity.service.QRCodeService;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.qrcode.zxing.camera.CameraManager;
import com.brivivan.sandlife.activity.view.activity.qrcode.zxing.decoding.CaptureActivityHandler1;
import com.brivivan.sandlife.activity.view.activity.qrcode.zxing.view1.ViewfinderView;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.CustomQrcodeDialog;
import com.google.zxing.Result;

import org.json.JSONObject;

/**
 * 扫一扫: the camera scanner. CaptureActivityHandler1 runs the preview and decoding and acts on
 * what is read (a pay code, an app QR code, a web address); an app QR code is looked up at the
 * server, and its reply comes to gHandler, which opens the screen for its access_type.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * The handler of the scanner on screen; null while no camera is open.
     */
    public static CaptureActivityHandler1 handler;

    /**
     * Message HanderConstant.QRCODE carries the server's answer to a scanned app QR code as JSON
     * text in "data": 0004 and 0008 a goods code (QrcodeActivity, or a login prompt first), 0005 a
     * taxi code that asks for the amount (Qrcode_Qs_Activity), 0006 a POS code (OrangePosActivity).
     */
    public static final Handler gHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message, including ones it then ignores, so a waiting dialog is
            // always dismissed.
            dismissDialog();
            if (msg.what != HanderConstant.QRCODE) {
                return;
            }
            String json = msg.getData().getString("data");
            // A blank reply shows the error along with the blank text and opens nothing.
            if (StringUtil.isBlank(json)) {
                showAlertDialog("服务器返回数据错误:" + json);
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(json);
                // A missing access_type or detail throws JSONException, which the catch only logs.
                // The same holds for an access type not listed below: the user stays where they
                // are.
                String accessType = jsonObject.getString("access_type");
                switch (accessType) {
                    case "0004":
                    case "0008":
                        Qcode qcode = GsonUtil.create().fromJson(jsonObject.getString("detail"), Qcode.class);
                        // With no user logged in, a prompt opens instead of the goods page, titled
                        // by type: "0004" gives 生活杉德自营商品, "0008" gives 强生购物.
                        if (getCurrentUser() == null) {
                            createLoadingDialog(myActivity, "0004".equals(accessType) ? "生活杉德自营商品" : "强生购物", qcode);
                        } else {
                            Intent intent = new Intent(myActivity, QrcodeActivity.class);
                            intent.putExtra("Qcode", qcode);
                            openAndClose(intent);
                        }
                        break;
                    case "0005":
                        Qrcode_Qs qrcodeQs = GsonUtil.create().fromJson(jsonObject.getString("detail"), Qrcode_Qs.class);
                        askAmount(qrcodeQs);
                        break;
                    case "0006":
                        Intent intent = new Intent(myActivity, OrangePosActivity.class);
                        // The scanned code itself is passed on, not the server reply.
                        intent.putExtra("code", CaptureActivityHandler1.CODE);
                        openAndClose(intent);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private ViewfinderView viewfinderView;
    private boolean hasSurface;
    private final QRCodeService mQRCodeService = new QRCodeService();

    /**
     * By the time a reply arrives, myActivity may be another screen, which must stay open.
     */
    private static void openAndClose(Intent intent) {
        BaseActivity from = myActivity;
        from.startActivity(intent);
        if (from instanceof CaptureActivity) {
            from.finish();
        }
    }

    private static void askAmount(final Qrcode_Qs qrcodeQs) {
        // Shown on whichever screen is in front when the reply arrives.
        CustomQrcodeDialog dialog = new CustomQrcodeDialog(myActivity, R.style.cusDialogStyle, R.layout.custom_pay_dialog);
        dialog.setListener(new CustomQrcodeDialog.InputDialogListener() {
            @Override
            public void onOK(String inputText) {
                // Without an amount the dialog's OK opens nothing.
                if (StringUtil.isNotBlank(inputText)) {
                    // The typed amount is kept as text, exactly as entered.
                    qrcodeQs.setQrc_money(inputText);
                    // Attaches the scanned code for the taxi payment screen.
                    qrcodeQs.setCode(CaptureActivityHandler1.CODE);
                    Intent intent = new Intent(myActivity, Qrcode_Qs_Activity.class);
                    intent.putExtra("Qrcode_Qs", qrcodeQs);
                    openAndClose(intent);
                }
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        getToolbar(this).setCenterText("扫一扫");
        // init creates the shared manager only once, so entering this screen again reuses it.
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.capture_viewfinder);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
        if (hasSurface) {
            // Resuming with the surface still alive opens the camera at once.
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        if (handler != null) {
            // The handler is stopped before the camera is released, so decoding ends before its
            // frames go away.
            handler.quitSynchronously();
            // Cleared so the next initCamera creates a new handler.
            handler = null;
        }
        CameraManager.get().closeDriver();
        super.onPause();
    }

    private void initCamera(SurfaceHolder holder) {
        try {
            CameraManager.get().openDriver(holder);
        } catch (Exception e) {
            // Any failure to open is shown as a permission prompt, and no handler is created, so
            // nothing is scanned.
            showAlertDialog("请开启摄像头权限");
            return;
        }
        // Keeps a single handler while one is already running.
        if (handler == null) {
            handler = new CaptureActivityHandler1(this, null, null, mQRCodeService);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A repeated create callback does not open the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume waits for surfaceCreated before opening the camera.
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * Called with every code read, before it is acted on.
     */
    public void handleDecode(Result result, Bitmap barcode) {
        // Only logs the text; the bitmap is not used.
        Util.print("扫码结果：" + result.getText());
    }
}
