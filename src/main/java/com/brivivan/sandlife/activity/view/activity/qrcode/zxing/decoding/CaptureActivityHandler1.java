/*
 * Runs the capture loop of a barcode-scanning screen on the main thread. The constructor starts a
 * decode thread. Camera preview frames are requested for that thread, and its success or failure
 * messages come back to handleMessage. The state field gates the loop: restartPreviewAndDecode
 * acts only from SUCCESS, auto-focus repeats only in PREVIEW, and quitSynchronously sets DONE so
 * neither runs again. A decoded text is routed by its content to mobile POS payment, an app code
 * lookup or a screen, a web page, or a JSON payment object.
 */
package com.brivivan.sandlife.activity.view.activity.qrcode.zxing.decoding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.model.constant.HanderConstant;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.scan.PayForActivity;
import com.brivivan.sandlife.activity.scan.ScanPo;
import com.brivivan.sandlife.activity.service.QRCodeService;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.view.activity.qrcode.CaptureActivity;
import com.brivivan.sandlife.activity.view.activity.qrcode.OrangePosActivity;
import com.brivivan.sandlife.activity.view.activity.qrcode.ToWebSideActivity;
import com.brivivan.sandlife.activity.view.activity.qrcode.zxing.camera.CameraManager;
import com.brivivan.sandlife.activity.view.activity.qrcode.zxing.view1.ViewfinderResultPointCallback;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.util.StringUtil;
import com.brivivan.sandlife.util.TimeUtil;

import java.net.URLEncoder;
import java.util.Vector;

import org.json.JSONObject;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
public final class CaptureActivityHandler1 extends Handler {

    private final CaptureActivity activity;
    private final DecodeThread1 decodeThread1;
    private State state;
    private final QRCodeService mQRCodeService;
    /**
     * Static, so it is shared by every handler. It holds the URL-encoded scanned value sent in the
     * most recent scan request.
     */
    public static String CODE = "";
    /**
     * Text of the last unrecognised result that raised an alert, so rescanning the same code does
     * not repeat the dialog.
     */
    String reStr = null;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    public CaptureActivityHandler1(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
                                   String characterSet, QRCodeService service) {
        this.activity = activity;
        mQRCodeService = service;
        decodeThread1 = new DecodeThread1(activity, decodeFormats, characterSet,
                new ViewfinderResultPointCallback(activity.getViewfinderView()));
        decodeThread1.start();
        // SUCCESS is set first so the guard in restartPreviewAndDecode passes; without it the
        // first frame would never be requested.
        state = State.SUCCESS;
        // Start ourselves capturing previews and decoding.
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case R.id.auto_focus:
                // When one auto focus pass finishes, start another. This is the closest thing to
                // continuous AF.
                if (state == State.PREVIEW) {
                    // Focus is re-requested only while previewing, so the loop stops after a
                    // success or quit until the scan restarts.
                    CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
                }
                break;
            case R.id.restart_preview:
                restartPreviewAndDecode();
                break;
            case R.id.decode_succeeded:
                // Leaving PREVIEW stops the auto-focus loop and lets restartPreviewAndDecode act
                // again when asked.
                state = State.SUCCESS;
                Bundle bundle = message.getData();
                Bitmap barcode = bundle == null ? null : (Bitmap) bundle
                        .getParcelable("barcode_bitmap");
                String code = ((Result) message.obj).getText();

                // Scan succeeded
                activity.handleDecode((Result) message.obj, barcode);

                if (code.startsWith(Protocol.SMP_CAPPATH)) {// 手机pos机二维码
                    spspay(code);
                } else if (code.contains(Protocol.SANDLIFE_CAPPATH)
                        || code.contains(Protocol.SANDLIFE_CAPPATH1)
                        || code.contains(Protocol.SANDLIFE_CAPPATH2)
                        || code.contains(Protocol.SANDLIFE_CAPPATH3)) {// 沙化二维码
                    // The value is everything after the first '='. For example, for "a?id=abc",
                    // indexOf gives 4 and the substring starts at 5, giving "abc". With no '=',
                    // indexOf is -1, so the whole text is used.
                    int indexInt = code.indexOf("=") + 1;
                    String scannedValue = code.substring(indexInt);
                    // Values with the "op007|" prefix open OrangePosActivity, which also finishes
                    // this screen.
                    if (scannedValue.startsWith("op007|")) {
                        orangePos(scannedValue);
                    } else {
                        if (!StringUtil.isBlank(scannedValue)) {
                            BaseActivity.showProgressDialog(activity, "请稍等...");
                            try {
                                // If encoding throws, CODE keeps whatever value the previous scan
                                // left.
                                CODE = URLEncoder.encode(scannedValue, "UTF-8");
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            TimeUtil.getDateTimeYMDHMS();
                            if (mQRCodeService != null) {
                                // A successful reply goes to scanReqSucListener and a failure goes
                                // to BaseActivity.errorListener. With no service, the progress
                                // dialog is shown but no request is made.
                                mQRCodeService.addQueue((mQRCodeService.scanCode(CODE, BaseActivity.code)), scanReqSucListener(),
                                        BaseActivity.errorListener());
                            }
                        }
                    }
                } else if (code.startsWith("http://") || code.startsWith("https://")) {
                    ToWebSideActivity.actionStart(code);
                } else {// 扫码支付二维码（JSON 格式）
                    try {
                        // Text that is not JSON for ScanPo throws here and falls through to the
                        // catch below.
                        ScanPo scanPo = GsonUtil.create().fromJson(code, ScanPo.class);
                        PayForActivity.actionStart(scanPo);
                    } catch (Exception e) {
                        if (CaptureActivity.handler != null) {
                            // The alert shows when scan_time is 1, or when this text differs from
                            // the last alerted one.
                            if (BaseActivity.scan_time == 1 || !message.obj.toString().equals(reStr)) {
                                BaseActivity.showAlertDialog("无法识别，请重试");
                                reStr = message.obj.toString();
                            }
                            // Only with scan_time -1 does scanning resume automatically, through
                            // the activity's static handler.
                            if (BaseActivity.scan_time == -1) {
                                CaptureActivity.handler.restartPreviewAndDecode();
                            }
                        }
                    }
                }

                break;
            case R.id.decode_failed:
                // We're decoding as fast as possible, so when one decode fails, start another.
                state = State.PREVIEW;
                // The next frame is requested directly, because restartPreviewAndDecode would
                // ignore the call outside SUCCESS.
                CameraManager.get().requestPreviewFrame(decodeThread1.getHandler(),
                        R.id.decode);
                break;
            case R.id.return_scan_result:
                // Hands the Intent carried in the message back to the caller as an OK result and
                // closes the screen.
                activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
                activity.finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取扫码请求的响应回调
     */
    private Response.Listener<JSONObject> scanReqSucListener() {
        // Only resultCode "0000" with a "result" object forwards that object, as a string under
        // key "data", to CaptureActivity.gHandler with what QRCODE. Any other code shows the
        // server's resultMessage. JSON errors are only printed, and no dialog appears.
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        if (response.getJSONObject("result") != null) {
                            response.getJSONObject("result");
                            Message msg = new Message();
                            Bundle data = new Bundle();
                            msg.what = HanderConstant.QRCODE;
                            data.putString("data", response.getString("result"));
                            msg.setData(data);
                            CaptureActivity.gHandler.sendMessage(msg);
                        } else {
                            BaseActivity.showAlertDialog("扫码失败");
                        }
                    } else {
                        BaseActivity.showAlertDialog(response.getString("resultMessage"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Passes the scanned value to OrangePosActivity as the "code" extra, then finishes the capture
     * screen.
     */
    private void orangePos(String code) {
        Intent intent = new Intent(activity, OrangePosActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 手机pos机扫码支付
     *
     * @param code
     */
    private void spspay(String code) {
        // Without a logged-in user nothing is sent and the scan ends silently.
        UserLoginResultPo loginResultPo = BaseActivity.getCurrentUser();
        if (loginResultPo != null) {
            // JSONObject.quote escapes each value so quotes in the scanned URL cannot break the
            // JSON. merchant_attach carries "lgn_id=" followed by the user id.
            String params = "{\"version\":\"02\",\"charset\":\"UTF-8\",\"codeUrl\":"
                    + JSONObject.quote(code) + ",\"merchant_attach\":"
                    + JSONObject.quote("lgn_id=" + loginResultPo.getUserid()) + ",\"sid\":"
                    + JSONObject.quote(String.valueOf(loginResultPo.getSession_id())) + "}";

            BaseActivity.spsPay(params);
        }
    }

    public void quitSynchronously() {
        // DONE is set first so that auto-focus callbacks and restart requests arriving during
        // shutdown do nothing.
        state = State.DONE;
        CameraManager.get().stopPreview();
        Message quit = Message.obtain(decodeThread1.getHandler(), R.id.quit);
        quit.sendToTarget();
        try {
            // Waits for the decode thread to handle the quit message and end. An interrupt simply
            // stops the wait.
            decodeThread1.join();
        } catch (InterruptedException e) {
            // continue
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(R.id.decode_succeeded);
        // The results are dropped after the join because the decoder may have posted them just
        // before quitting.
        removeMessages(R.id.decode_failed);
    }

    public void restartPreviewAndDecode() {
        // Calls made while already previewing are ignored, so only one frame request is
        // outstanding at a time.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread1.getHandler(),
                    R.id.decode);
            CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            // Redraws the viewfinder for the new scan.
            activity.drawViewfinder();
        }
    }

}
