/*
 * Checks that the Sand payment plug-in and the UnionPay wallet app are present before a payment,
 * and receives the plug-in's result broadcast. getDetection compares the installed plug-in version
 * with Protocol.sandpayApkVersion and, if it is too low, shows a dialog whose button either opens
 * the unknown-sources settings or copies the bundled APK from assets and launches the installer.
 * onReceive stores the broadcast JSON in the static json field and its responseCode in
 * PayService.PAY_SPS_CODE for the payment flow to read, and clear() resets json. Settings and
 * install steps run through the static BaseActivity.myActivity, so it must be set before a prompt
 * button is tapped.
 */
package com.brivivan.sandlife.sandbao;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.FileProvider;

import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.service.PayService;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;
import com.umeng.socialize.utils.ContextUtil;
import com.unionpay.UPPayAssistEx;

import java.io.File;

import org.json.JSONObject;

public class paySPS extends BroadcastReceiver {
    /**
     * Last result payload from the plug-in, shared statically; null until a broadcast arrives or
     * after clear().
     */
    public static String json = null;

    // 检测杉德卡支付控件是否安装
    public static boolean getDetection(Activity mcontext) {
        boolean isOK;
        // 判断控件是否有了，没有安装
        int pay_version = MobileSecurePayHelper.getInstallAPKInfo(mcontext, "com.brivivan.spsdock");// 获取安装的控件版本
        // The plug-in passes only at or above the required version, e.g. an installed 3 against a
        // required 4 fails and leads to a prompt.
        isOK = pay_version >= Protocol.sandpayApkVersion;
        if (!isOK) {
            // android 8.0
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    && !mcontext.getPackageManager()
                    .canRequestPackageInstalls()) {
                final MaterialDialog mMaterialDialog = new MaterialDialog(mcontext);
                mMaterialDialog.setTitle("提示");
                mMaterialDialog.setMessage("请开启杉德安全支付控件的权限\n是否开启?");
                mMaterialDialog.setCanceledOnTouchOutside(true);
                mMaterialDialog.setPositiveButton("确定",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mMaterialDialog.dismiss();
                                toInstallPermissionSettingIntent();
                            }
                        });
                mMaterialDialog.show();
                // Both prompt branches close the progress dialog and return false, so the caller
                // stops until the user acts on the prompt.
                BaseActivity.dismissDialog();
                return false;
            } else {
                final MaterialDialog mMaterialDialog = new MaterialDialog(mcontext);
                mMaterialDialog.setTitle("提示");
                mMaterialDialog.setMessage("安装杉德安全支付控件，体验杉德卡支付\n是否安装?");
                mMaterialDialog.setCanceledOnTouchOutside(true);
                mMaterialDialog.setPositiveButton("确定",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mMaterialDialog.dismiss();
                                installSandPayApk();
                            }
                        });
                mMaterialDialog.show();
                BaseActivity.dismissDialog();
                return false;
            }
        }
        return true;
    }


    /**
     * 8.0及以上打开允许安装未知应用的设置页
     */
    private static void toInstallPermissionSettingIntent() {
        Uri packageURI = Uri.parse("package:" + ContextUtil.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        // The settings page's result returns to BaseActivity.myActivity's onActivityResult under
        // REQUEST_INSTALL_PACKAGES.
        BaseActivity.myActivity.startActivityForResult(intent, MyProtocol.Permission.REQUEST_INSTALL_PACKAGES);
    }

    /**
     * 安装assets里的APK文件
     */
    private static void installApk(Activity mcontext, String fileName) {
        // The asset is copied into the app cache directory with a "sand_" prefix, e.g. sandpay.apk
        // becomes sand_sandpay.apk there, and the installer is launched only if that copy
        // succeeds.
        File file = new File(mcontext.getCacheDir(), "/sand_" + fileName);
        String path = file.getAbsolutePath();
        if (MobileSecurePayHelper.retrieveApkFromAssets(mcontext, fileName, path)) {
            // 改变文件权限
            MobileSecurePayHelper.chmod("777", path);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//允许读取
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0及以上适配新路径
                intent.setDataAndType(FileProvider.getUriForFile(mcontext, "com.brivivan.sandlife.activity.fileprovider", file),
                        "application/vnd.android.package-archive");//数据类型为APK文件
            } else {
                final Uri uri = Uri.fromFile(file);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            }
            mcontext.startActivity(intent);
        }
    }

    /**
     * 安装 sandpay.apk
     */
    public static void installSandPayApk() {
        // Uses the static activity instead of a passed one because it is called from a dialog
        // click listener.
        installApk(BaseActivity.myActivity, "sandpay.apk");
    }

    public static void installUnionPayApk() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        paySPS.json = extras.getString("json");
        try {
            // A payload that fails to parse or lacks responseCode skips the updates below, leaving
            // PAY_SPS_CODE unchanged, though json is already stored.
            JSONObject myObject = new JSONObject(json);
            String responseCode = myObject.getString("responseCode");

            PayService.PAY_SPS_CODE = responseCode;


            // Only these two codes bump an analytics counter, one for successful payments and one
            // for cancellations; other codes are stored but not counted.
            if ("100000".equals(responseCode)) {
                MyProtocol.UMaccount("支付成功次数");
            } else if ("100001".equals(responseCode)) {
                MyProtocol.UMaccount("支付取消次数");
            }
        } catch (Exception e) {

        }
        //关闭对话框
        BaseActivity.dismissDialog();
    }

    public static boolean getunionpayDetection(Activity context) {
        try {
            BaseActivity.dismissDialog();
            boolean checkWalletInstalled = UPPayAssistEx.checkWalletInstalled(context);
            // When no wallet is found, the alert's confirm button opens an app-store page in a new
            // task and the method returns false.
            if (!checkWalletInstalled) {
                BaseActivity.showAlertDialog("请先安装云闪付app后进行使用", "确定", "取消",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BaseActivity.dismissAlertDialog();
                                Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.unionpay");
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        });
            }
            return checkWalletInstalled;
        } catch (Exception e) {

            return true;
        }
    }

    public static void clear() {
        // Drops the stored payload so a later payment does not read an earlier result.
        json = null;
    }
}
