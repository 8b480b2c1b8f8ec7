/*
 * A tap on start runs the user, click and camera-permission checks, shows a progress dialog and
 * asks for a biz token. On resultCode "0000" the token goes to capture, which takes one picture
 * and hands the bytes to verify. verify sends the token and the picture. On "0000" it marks the
 * user certified, both globally and on the cached user, opens CertificationAlreadyActivity and
 * finishes. The dialog stays open from start until verify succeeds or capture fails.
 */
package com.brivivan.sandlife.activity.view.activity.certification;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.volley.HttpRequestCallBack;
import com.brivivan.sandlife.activity.volley.HttpRequestManager;

import org.json.JSONObject;

/**
 * The last step of real-name certification: a photo of the user's face goes to the server with a
 * biz_token it issued (certificate.getToken, then certificate.verify). On success the user counts
 * as certified and the certified details are shown.
 */
public class FaceRecognitionAcitivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_recognition);
        getToolbar(this).setCenterTextBold("人脸识别");
        // Every tap goes through start's guards.
        findViewById(R.id.activity_face_recognition_start).setOnClickListener(v -> start());
    }

    private void start() {
        // The checks short-circuit, so the camera permission is checked only after the user and
        // click checks pass.
        if (!checkUser(this) || isNotClickable() || !checkCameraPermission()) {
            return;
        }
        showProgressDialog();
        HttpRequestManager.getInstance().getBizToken(this, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // "0000" means success; any other code shows the server's message instead.
                    if ("0000".equals(json.getString("resultCode"))) {
                        // The progress dialog is left open through capture and verify.
                        capture(json.getJSONObject("result").getString("biz_token"));
                    } else {
                        showErrorMessage(FaceRecognitionAcitivity.this, json);
                    }
                } catch (Exception e) {
                    showErrorMessage(FaceRecognitionAcitivity.this);
                }
            }

            @Override
            public void onFailure(VolleyError volleyError) {
                errorListener(volleyError);
            }
        });
    }

    /**
     * Takes one picture with the front camera where there is one; the preview goes to an off-screen
     * texture, as only the picture is sent.
     */
    private void capture(final String bizToken) {
        Camera camera = null;
        try {
            // Defaults to camera 0 when no front camera is found, for example on a device with
            // only a back camera.
            int id = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Picks the first front-facing camera in index order.
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    id = i;
                    break;
                }
            }
            camera = Camera.open(id);
            // Gives the preview a target that is never drawn, since startPreview must run before
            // takePicture.
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
            // Effectively final copy for the callback below.
            final Camera opened = camera;
            // The third argument is the JPEG callback, so data holds JPEG bytes; the camera is
            // released before the upload starts.
            camera.takePicture(null, null, (data, cam) -> {
                opened.release();
                verify(bizToken, data);
            });
        } catch (Exception e) {
            if (camera != null) {
                camera.release();
            }
            dismissDialog();
            showAlertDialog("请开启摄像头权限");
        }
    }

    private void verify(String bizToken, byte[] face) {
        HttpRequestManager.getInstance().verify(this, bizToken, face, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if ("0000".equals(json.getString("resultCode"))) {
                        dismissDialog();
                        // Updates both the global flag and the cached user, so other screens see
                        // the change without a new query.
                        Protocol.isCertified = true;
                        if (getCurrentUser() != null) {
                            getCurrentUser().setIs_certified("1");
                        }
                        IntentUtil.startActivity(CertificationAlreadyActivity.class);
                        // Finished so that going back does not return to face recognition.
                        finish();
                    } else {
                        showErrorMessage(FaceRecognitionAcitivity.this, json);
                    }
                } catch (Exception e) {
                    showErrorMessage(FaceRecognitionAcitivity.this);
                }
            }

            @Override
            public void onFailure(VolleyError volleyError) {
                // Network failures go to the shared error handler.
                errorListener(volleyError);
            }
        });
    }
}
