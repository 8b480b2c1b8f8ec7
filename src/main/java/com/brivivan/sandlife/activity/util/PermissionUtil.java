/*
 * Shows modal dialogs that explain a permission before it is asked for: one for storage, one for
 * camera and one for location. Each inflates a layout and wires its buttons to dismiss the dialog,
 * then calls the caller's listener when one was given. Back-key and outside-touch cancelling are
 * turned off, so the user closes each dialog through its buttons. Storage and camera share one
 * layout; location uses its own, which adds a cancel button.
 */
package com.brivivan.sandlife.activity.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;

public class PermissionUtil {

    /**
     * 存储空间权限 申请
     *
     * @param activity 指定页面
     */
    public static void showExternalStorageDialog(Activity activity, PermissionOkListener listener) {
        MaterialDialog mMaterialDialog = new MaterialDialog(activity);
        View inflate = activity.getLayoutInflater().inflate(R.layout.layout_materialdialog_camera, null, false);

        TextView tvMessage = inflate.findViewById(R.id.message);
        // Storage reuses the camera layout and only replaces its message text; showCameraDialog
        // keeps the layout's own text.
        tvMessage.setText("开启存储权限后，生活杉德将为您提供扫码、识别图片内二维码等功能");

        TextView tvOk = inflate.findViewById(R.id.tv_select);
        tvOk.setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs; with a null listener the button
            // just closes the dialog.
            mMaterialDialog.dismiss();
            if (listener != null) {
                listener.ok();
            }
        });
        mMaterialDialog.setView(inflate)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .show();
    }

    /**
     * 相机 申请
     *
     * @param activity 指定页面
     */
    public static void showCameraDialog(Activity activity, PermissionOkListener listener) {
        MaterialDialog mMaterialDialog = new MaterialDialog(activity);
        View inflate = activity.getLayoutInflater().inflate(R.layout.layout_materialdialog_camera, null, false);
        TextView tvOk = inflate.findViewById(R.id.tv_select);
        tvOk.setOnClickListener(v -> {
            mMaterialDialog.dismiss();
            if (listener != null) {
                listener.ok();
            }
        });
        mMaterialDialog.setView(inflate)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .show();
    }

    /**
     * 定位 申请
     *
     * @param activity 指定页面
     */
    public static void showLocationDialog(Activity activity, PermissionOkListener okListener,
                                          PermissionCancelListener cancelListener) {
        MaterialDialog mMaterialDialog = new MaterialDialog(activity);
        View inflate = activity.getLayoutInflater().inflate(R.layout.layout_materialdialog_location, null, false);

        // Cancel and OK each call only their own listener, and either listener may be null.
        TextView tvCancel = inflate.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> {
            mMaterialDialog.dismiss();
            if (cancelListener != null) {
                cancelListener.cancel();
            }
        });

        TextView tvOk = inflate.findViewById(R.id.tv_select);
        tvOk.setOnClickListener(v -> {
            mMaterialDialog.dismiss();
            if (okListener != null) {
                okListener.ok();
            }
        });
        mMaterialDialog.setView(inflate)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .show();
    }

    /**
     * Called after the confirm button has dismissed the dialog.
     */
    public interface PermissionOkListener {
        void ok();
    }

    /**
     * Called after the location dialog's cancel button has dismissed it.
     */
    public interface PermissionCancelListener {
        void cancel();
    }
}
