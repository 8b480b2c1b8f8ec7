/*
 * Base activity that screens extend for shared setup, plus many static helpers that act on
 * whichever instance was last created or resumed, held in myActivity. onCreate and onResume
 * refresh that reference, so the static methods for login state, dialogs, permissions, payments,
 * sharing and web pages need some instance to have reached onCreate first. Login state lives in
 * the static myLoginResult and changes through setCurrentUser, which also rewrites account fields
 * on Protocol and stored preferences. Payment helpers hand off to external SDKs, leaving results
 * in PayService static codes or arriving in onActivityResult. One alert dialog (mDialog) and one
 * progress dialog (pDialog) are tracked statically, and most show methods close the tracked one
 * before creating another.
 */
package com.brivivan.sandlife.activity.view.base;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.PermissionChecker;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.pay.paytypelibrary.OrderInfo;
import com.brivivan.sandbao.spsdock.SpsDock;
import com.brivivan.sandbao.spsdock.a.a;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.model.data.local.UserLoginResultBiz;
import com.brivivan.sandlife.activity.model.po.Qcode;
import com.brivivan.sandlife.activity.model.po.UserInfo;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.model.po.scanpay.PayType;
import com.brivivan.sandlife.activity.presenter.SandAccountPresenter;
import com.brivivan.sandlife.activity.sandpay.HeMaPayPo;
import com.brivivan.sandlife.activity.sandpay.HeMaPayUtil;
import com.brivivan.sandlife.activity.service.AccountService;
import com.brivivan.sandlife.activity.service.PayService;
import com.brivivan.sandlife.activity.util.AESUtil;
import com.brivivan.sandlife.activity.util.DeviceUtil;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.util.MD5;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.PermissionUtil;
import com.brivivan.sandlife.activity.util.SpUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.ToastUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.FailActivity;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.brivivan.sandlife.activity.view.activity.StartAppActivity;
import com.brivivan.sandlife.activity.view.activity.WelcomeViewpagerActivity;
import com.brivivan.sandlife.activity.view.activity.account.SandAccountActivity;
import com.brivivan.sandlife.activity.view.activity.account.SandCoinActivity;
import com.brivivan.sandlife.activity.view.activity.account.WalletActivity;
import com.brivivan.sandlife.activity.view.activity.login.UserLoginActivity;
import com.brivivan.sandlife.activity.view.activity.more.FeedbackActivity;
import com.brivivan.sandlife.activity.view.activity.more.GuanYuActivity;
import com.brivivan.sandlife.activity.view.activity.more.MoreActivity;
import com.brivivan.sandlife.activity.view.activity.more.ShareActivity;
import com.brivivan.sandlife.activity.view.activity.order.JZBPayActivity;
import com.brivivan.sandlife.activity.view.activity.qrcode.QrcodeActivity;
import com.brivivan.sandlife.activity.view.activity.reg.SandTreasure_Open_Activity;
import com.brivivan.sandlife.activity.view.activity.userinfo.AccountManagementActivity;
import com.brivivan.sandlife.activity.view.activity.userinfo.AccountMessageCodeActivity;
import com.brivivan.sandlife.activity.view.fragment.main.MainFragment;
import com.brivivan.sandlife.activity.view.gesture.GestureVerifyActivity;
import com.brivivan.sandlife.activity.view.widget.CustomProgressDialog;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;
import com.brivivan.sandlife.activity.view.widget.MyImg;
import com.brivivan.sandlife.activity.view.widget.Toolbar;
import com.brivivan.sandlife.sandbao.paySPS;
import com.brivivan.sandlife.util.EventUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;

import org.json.JSONException;
import org.json.JSONObject;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * Subclasses inherit the offline redirect in onCreate, the transition animations on startActivity
 * and finish, privacy-gated analytics in onResume and onPause, and the shared handling of
 * permission and activity results. Most other members are static and shared by every screen.
 */
public class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";
    /**
     * Updated in onCreate and again in onResume, so it points at the screen most recently brought
     * forward. Static helpers use it as their Context and to launch screens, so it is null until
     * the first onCreate.
     */
    public static BaseActivity myActivity;
    /**
     * Holds the intent of an activity that failPage replaced with FailActivity, kept in a static
     * field after that activity finishes.
     */
    public static Intent myIntent;
    public static boolean needRefresh = false;
    /**
     * Set to true by every setCurrentUser call, including logout, and set back to false only by
     * setCurrentUserFromRefreshToken.
     */
    public static boolean refreshInfo = false;
    /**
     * A single listener built once in the static block. Every Volley request given it sends its
     * failure to errorListener(VolleyError).
     */
    private static Response.ErrorListener errorListener;
    public static String guide_page_json;
    public static String guide_dialog_json;
    public static String checkVersion;
    public static String jsonCheck;
    /**
     * Replaced with a new instance in each onCreate; accInfo queues its account request on it.
     */
    public static AccountService accService;
    public static String code;
    /**
     * The logged-in user, or null when logged out. It is written only inside setCurrentUser and
     * read through getCurrentUser and getCode.
     */
    private static UserLoginResultPo myLoginResult;
    /**
     * Recreated in each onCreate with that activity as its context; checkGesture reads stored user
     * info from it and updateUserBiz writes to it.
     */
    public static UserLoginResultBiz userBiz;
    /**
     * The tracked alert dialog. Most alert helpers call dismissAlertDialog and then assign a new
     * dialog here. Dialogs built in a local variable, as in openAccountDialog, are not tracked and
     * cannot be closed through this field.
     */
    public static MaterialDialog mDialog;
    /**
     * The tracked progress dialog. showProgressDialog closes the previous one through
     * dismissDialog before creating another, and dismissDialog nulls it after closing.
     */
    public static CustomProgressDialog pDialog;
    /**
     * Starts at 1 and is set to -1 by each call to showAlertDialog(String).
     */
    public static int scan_time = 1;

    /**
     * Filled only when a transaction number holds a ';'. For "T1;O9" the pay helpers set tnid to
     * "T1" and tnOrderids to "O9", then pay with "T1". With "A;B;C" only "B" is kept as the order
     * part.
     */
    public static String tnOrderids;
    public static String tnid;

    /**
     * Reset to false by setCurrentUser whenever a non-null user is set.
     */
    public static boolean isSteping = false;

    /**
     * Request codes for requestPermissions; codes 16, 18 and 20 are matched in
     * onRequestPermissionsResult to pick the denial message.
     */
    public static final int PERM_CAMERA_CODE = 16;
    public static final int PERM_READ_CONTACTS_CODE = 18;
    public static final int PERM_SMS_CODE = 19;
    public static final int PERM_READ_WRITE_CODE = 20;
    public static final int PERM_MULTI_CODE = 21;
    /**
     * Read in onCreate from a preference whose key is "agreePrivacy" joined to
     * Protocol.appVersion, so each app version reads its own key and starts at false until consent
     * is stored under it. It gates device-ID lookup and analytics.
     */
    protected boolean isAgreePrivacy = false;
    /**
     * Runs the offline check first, then registers this screen as myActivity and rebuilds the
     * shared user store and account service.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // failPage may call finish, but onCreate still runs to the end, so even a redirected
        // screen briefly becomes myActivity.
        failPage();


        myActivity = this;
        userBiz = new UserLoginResultBiz(this);
        accService = new AccountService();

        isAgreePrivacy = SpUtil.getInstance().get("agreePrivacy"+ Protocol.appVersion, false);
        Util.print(TAG,"isAgreePrivacy"+isAgreePrivacy);
        if(isAgreePrivacy){
            // The device ID is looked up at most once per process, and only after privacy consent,
            // because the result is kept in the static Protocol.deviceID.
            if(Protocol.deviceID==null)
                Protocol.deviceID = DeviceUtil.getDeviceID(this);
        }

        Util.print("当前activity："+getClass().getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting it here makes static helpers target this screen again when the user comes back
        // to it from a later one.
        myActivity = this;
        // SlidingActivity is excluded and consent is required; onPause uses the same test, so each
        // analytics resume call has a matching pause call.
        if(!(this instanceof SlidingActivity) && isAgreePrivacy){
            MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(!(this instanceof SlidingActivity) && isAgreePrivacy){
            MobclickAgent.onPause(this);
        }
    }

    /**
     * Copies the "pay_result" extra into PayService.PAY_UP_CODE; without data or without that
     * extra the previous code stays unchanged.
     */
    protected void unionpayResult(int requestCode, int resultCode, Intent data){
        if(data==null) return;
        if (null != data && data.hasExtra("pay_result")) {
            PayService.PAY_UP_CODE = data.getExtras().getString("pay_result");
        }
    }

    /**
     * When the device has no connection, any activity that is not an instance of one of the twelve
     * listed classes (or their subclasses) saves its intent in myIntent, opens FailActivity and
     * finishes. With a connection nothing happens.
     */
    public void failPage() {//基础加载
        if (!Util.isConnectInternet(this)) {
            if (!(this instanceof StartAppActivity)) {
                if (!(this instanceof SlidingActivity)) {
                    if (!(this instanceof WelcomeViewpagerActivity)) {
                        if (!(this instanceof UserLoginActivity)) {
                            if (!(this instanceof BaseWebActivity)) {
                                if (!(this instanceof MoreActivity)) {
                                    if (!(this instanceof AccountManagementActivity)) {
                                        if (!(this instanceof ShareActivity)) {
                                            if (!(this instanceof GuanYuActivity)) {
                                                if (!(this instanceof FeedbackActivity)) {
                                                    if (!(this instanceof SandTreasure_Open_Activity)) {
                                                        if (!(this instanceof AccountMessageCodeActivity)) {
                                                            myIntent = this.getIntent();
                                                            startActivity(new Intent(this, FailActivity.class));
                                                            finish();
                                                        }

                                                    }
                                                }

                                            }
                                        }

                                    }
                                }

                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Adds the forward animation. Static helpers launch through myActivity.startActivity, so they
     * get it too; calls to startActivityForResult do not pass through here.
     */
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.act_in_enter, R.anim.act_in_exit);
    }

    /**
     * Adds the backward animation after closing, including when failPage closes a screen.
     */
    public void finish() {
        super.finish();
        //activity动画效果
        overridePendingTransition(R.anim.act_back_enter, R.anim.act_back_exit);
    }

    /**
     * Creates the toolbar and shows it at once; the overload below builds it from a given layout.
     */
    public static Toolbar getToolbar(Activity activity) {
        Toolbar toolbar = new Toolbar(activity);
        toolbar.show();
        return toolbar;
    }

    public static Toolbar getToolbar(Activity activity, View layout) {
        Toolbar toolbar = new Toolbar(activity, layout);
        toolbar.show();
        return toolbar;
    }


    /**
     * Uses myActivity as the context, so it depends on some screen having been created.
     */
    public static MyImg getImg() {
        return new MyImg(myActivity);
    }

    public static MyImg getImg(View layout) {
        return new MyImg(layout);
    }


    /**
     * Always replaces both header and footer and colors both circles, unlike initZrcListView,
     * which keeps an existing header.
     */
    public void zrcListSets(ZrcListView mListView) {
        if (mListView != null) {
            SimpleHeader header = new SimpleHeader(this);
            //自定义下拉刷新界面背景颜色
            header.setTextColor(0xff0066aa);
            header.setCircleColor(getResources().getColor(R.color.bg_FB471E));
            mListView.setHeadable(header);

            // 设置加载更多的样式（可选）
            SimpleFooter footer = new SimpleFooter(BaseActivity.this);
            footer.setCircleColor(getResources().getColor(R.color.bg_FB471E));
            mListView.setFootable(footer);
        }
    }

    /**
     * Adds the default header only when the list has none, then always sets a footer whose circle
     * color is left at its default.
     */
    public void initZrcListView(ZrcListView mListView) {
        if (mListView != null) {
            setZrcListHeadView(mListView);

            setZrcListFootView(mListView, false);
        }
    }


    private void setZrcListHeadView(ZrcListView mListView) {
        if (mListView != null) {
            // A header set earlier by the caller is left untouched.
            if (mListView.getHeadable() == null) {
                SimpleHeader header = new SimpleHeader(this);
                //自定义下拉刷新界面背景颜色
                header.setTextColor(0xff0066aa);
                header.setCircleColor(getResources().getColor(R.color.bg_FB471E));
                mListView.setHeadable(header);

            }
        }
    }

    /**
     * The one-argument form colors the loading circle; initZrcListView uses the two-argument form
     * with false.
     */
    public void setZrcListFootView(ZrcListView mListView) {
        setZrcListFootView(mListView, true);
    }

    /**
     * 底部加载更多设置
     * @param mListView
     * @param isSetCircleColor 是否设置环形进度条颜色
     */
    public void setZrcListFootView(ZrcListView mListView, boolean isSetCircleColor) {
        // A new footer is created and set on each call, replacing any footer the list already had.
        if (mListView != null) {
            // 设置加载更多的样式（可选）
            SimpleFooter footer = new SimpleFooter(BaseActivity.this);
            if (isSetCircleColor)
                footer.setCircleColor(getResources().getColor(R.color.bg_FB471E));
            mListView.setFootable(footer);

        }
    }

    /**
     * Writes through the application context into the "initAppState" file, so it works without
     * myActivity; apply() writes asynchronously.
     */
    public static void savePerference(String key, String value) {
        App.getInstance().getApplicationContext().getSharedPreferences("initAppState", MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }

    /**
     * Reads from the same "initAppState" file; a missing key returns an empty string rather than
     * null.
     */
    public static String getPerference(String key) {
        SharedPreferences sharedPreferences = App.getInstance().getApplicationContext().getSharedPreferences("initAppState",
                MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }

    /**
     * Stores booleans in the same file as the string values above.
     */
    public static void saveAppStatePerference(String key, Boolean value) {
        App.getInstance().getApplicationContext().getSharedPreferences("initAppState", MODE_PRIVATE)
                .edit().putBoolean(key, value).apply();

    }
    public static void getAppStatePerference(String key) {
        SharedPreferences mPerferences = App.getInstance().getApplicationContext().getSharedPreferences("initAppState",
                MODE_PRIVATE);
        mPerferences.getBoolean(key, false);
    }



    /**
     * 检查摄像头权限
     */
    public boolean checkCameraPermission(){

        // Opening and releasing the camera serves as the test. Any exception, including a null
        // camera on a device without a back-facing one, shows the explanation dialog. Its action
        // requests CAMERA with code 16, and the method returns false.
        try{
        Camera.open().release();
            return true;
    } catch (Exception e){
        try {
            PermissionUtil.showCameraDialog(this, () -> {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, PERM_CAMERA_CODE);
            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return false;
    }
}


    /**
     * Returns true when already granted or below Android 6.0. Otherwise it requests the permission
     * with code 18 and returns false, and the answer arrives later in onRequestPermissionsResult.
     */
    public boolean checkReadContactsPermission(){
        if(checkPermission(Manifest.permission.READ_CONTACTS)){
            return true;
        }
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return true;
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, PERM_READ_CONTACTS_CODE);
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Both storage permissions must be granted for true. Otherwise the explanation dialog is shown
     * on myActivity, and its action requests both permissions from this activity with code 20.
     */
    public boolean checkAlbumPermission(){
        if(checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE) && checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            return true;
        }
        try {
            PermissionUtil.showExternalStorageDialog(myActivity, ()->{
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERM_READ_WRITE_CODE);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Does not request anything; when the permission is missing it only passes the message to
     * showAlertDialog, which shows it as a toast.
     */
    public static boolean checkPermission(String permission, String message){
        if(checkPermission(permission)){
            return true;
        }
        showAlertDialog(myActivity, message);
        return false;
    }


    /**
     * Checks against myActivity, not the caller. Any exception, such as myActivity still being
     * null, leaves granted at false.
     */
    public static boolean checkPermission(String permission){
        boolean granted = false;
        try {
            //判断是否为android6.0系统版本，如果是，需要动态添加权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                granted = myActivity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            }else{
                granted = PermissionChecker.checkSelfPermission(myActivity, permission)== PackageManager.PERMISSION_GRANTED;
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        return granted;
    }

    /**
     * Grants need no action here; each handled denial shows its message as a toast. Request codes
     * not listed fall through with no effect.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked.
        if (permissions.length > 0) {
            switch (requestCode) {
                case PERM_READ_WRITE_CODE:
                    if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){

                    } else {
                        showAlertDialog("请开启读取相册权限");
                    }
                    break;
                case PERM_CAMERA_CODE:
                    if(grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    } else {
                        showAlertDialog("请开启摄像头权限");
                    }
                    break;
                case PERM_READ_CONTACTS_CODE:
                    if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){

                    } else {
                        showAlertDialog("请开启读取联系人权限");
                    }
                    break;
                // If the install request is denied, the system screen for allowing installs from
                // unknown sources opens, with result code 10012.
                case MyProtocol.Permission.REQUEST_INSTALL_PACKAGES:
                    if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    } else {
                        startActivityForResult(new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), 10012);
                    }

                    break;

            }

        }
    }

    /**
     * Returns the negation of EventUtil.eventCount(800); isNotClickable returns the same call
     * without negation.
     */
    public static boolean isClickable() {
        return !EventUtil.eventCount(800);
    }

    /**
     * Same as isClickable but with the argument chosen by the caller.
     */
    public static boolean isClickable(int rep_time) {
        return !EventUtil.eventCount(rep_time);
    }

    public static boolean isNotClickable() {
        return EventUtil.eventCount(800);
    }

    /**
     * Each call resets the configuration to defaults and applies it to the resources, so text uses
     * the default font scale whatever the system setting is. This runs on every call, including
     * each color lookup in the list setup methods.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    static {
        // Built once when the class loads, so errorListener() returns the same instance to every
        // caller.
        errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener(error);
            }
        };
    }


    /**
     * Runs on a new thread and queues the account request with the user's code; success and error
     * go to the given listeners. When no user is logged in or the code is blank, nothing is queued
     * and neither listener is called.
     */
    public static void accInfo(Response.Listener<JSONObject> success, Response.ErrorListener error) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserLoginResultPo userLoginResultPo = BaseActivity.getCurrentUser();
                if (userLoginResultPo != null) {

                    String code = userLoginResultPo.getCode();
                    if (StringUtil.isNotBlank(code)) {
                        accService.addQueue(accService.sandAccount(code), success, error);
                    }
                }
            }
        }).start();
    }

    /**
     * Same as the two-argument form with the login flag false, so the chosen city is kept.
     */
    public static void setCurrentUser(UserLoginResultPo userLoginResult) {
        setCurrentUser(userLoginResult, false);
    }

    /**
     * Every call resets the account fields on Protocol and refills them from the new user, stores
     * or removes the user's code and member ID, and sets or deletes the push alias. Passing null
     * logs out.
     */
    public static void setCurrentUser(UserLoginResultPo userLoginResult, boolean flag) {
        Util.print("setCurrentUser :正在设置用户信息 isFromLogin" + flag);
        if (userLoginResult == null) {
            Util.print("setCurrentUser :正在清除用户登录信息");
        }
        refreshInfo = true;


        // Both branches end with the same assignment, so myLoginResult always ends up as the
        // argument.
        if (myLoginResult != null) {

            myLoginResult = null;

            myLoginResult = userLoginResult;


        } else {
            myLoginResult = userLoginResult;
        }
        // Logout path: stored code and member ID are removed, the chosen city is cleared and the
        // push alias is deleted, using the same sequence number 1 as setAlias.
        if(myLoginResult==null){
            SpUtil.getInstance().remove("sp_user_code");
            SpUtil.getInstance().remove("sp_user_member_id");
            Protocol.mCityChooseId = "";
            Util.print("JPushInterface deleteAlias:");
            JPushInterface.deleteAlias(myActivity, 1);
        }else {
            SpUtil.getInstance().put("sp_user_code", myLoginResult.getCode());
            SpUtil.getInstance().put("sp_user_member_id", myLoginResult.getMember_id());

            Util.print("JPushInterface setAlias:" + userLoginResult.getUserid());
            JPushInterface.setAlias(myActivity,1,userLoginResult.getUserid());
            // A true flag means the call comes from login, which also clears the chosen city.
            if (flag) {
                Protocol.mCityChooseId = "";
            }
        }
        // All account fields are reset before being refilled, so any field the new user does not
        // qualify for keeps its empty or false value, and a logout leaves them all empty.
        Protocol.mainAccNo = "";
        Protocol.mainAccMoney = "";
        Protocol.properAccMoney = "";
        Protocol.coinAccMoney = "";
        Protocol.coinAccHoldMoney = "";
        Protocol.sandbao_actived = false;
        Protocol.sandbao_proper_actived = false;
        Protocol.sandcy_actived=false;
        Protocol.isCertified = false;
        Protocol.certificate_name = "";
        Protocol.certificate_idCard = "";
        if (userLoginResult != null) {
            // For example, a sandbao status of "0" sets sandbao_actived and copies the account
            // number into mainAccNo; "1" or null leaves the flag false and mainAccNo empty.
            if ("0".equals(userLoginResult.getSandbao_status())) {
                Protocol.sandbao_actived = true;
                Protocol.mainAccNo = userLoginResult.getAccNo();
            }
            if ("0".equals(userLoginResult.getSandsc_status())) { //0为有 1为无
                Protocol.sandbao_proper_actived = true;
            }
            if("0".equals(userLoginResult.getSandcy_status())){
                Protocol.sandcy_actived=true;
            }
            // These step flags are reset only when a user is being set, not on logout.
            Protocol.sps_steps_actived = false;
            isSteping = false;

            // A missing "UserName" preference reads as "", so unless the new user's name is also
            // empty, cookies and web storage are cleared.
            String username = BaseActivity.getPerference("UserName");
            if (username != null && !username.equals(userLoginResult.getUname()))
                clearCookies(BaseActivity.myActivity.getApplicationContext());
        }



        // Refreshes the person-center fragment only when it exists.
        if (null!= MainFragment.mPersonCenterFragment){
            MainFragment.mPersonCenterFragment.setInfo();
        }
    }

    /**
     * Sets the user exactly like setCurrentUser, then clears refreshInfo again, so a token refresh
     * does not leave the refresh flag raised.
     */
    public static void setCurrentUserFromRefreshToken(UserLoginResultPo userLoginResult) {
        setCurrentUser(userLoginResult);
        refreshInfo = false;
    }

    /**
     * Writes to the stored user only when the user, its name and its code are all non-null;
     * otherwise it does nothing.
     */
    public static void updateUserBiz(UserLoginResultPo userLoginResolt) {
        if (userLoginResolt != null && userLoginResolt.getUname() != null && userLoginResolt.getCode() != null) {
            userBiz.updateUser(userLoginResolt.getUname(), userLoginResolt.getCode());
        }
    }

    public static UserLoginResultPo getCurrentUser() {
        return myLoginResult;
    }

    /**
     * Returns "" when logged out, so callers can append it without a null check.
     */
    public static String getCode() {
        if(myLoginResult==null){
            return "";
        }else{
            return myLoginResult.getCode();
        }
    }

    /**
     * When logged out it shows the login dialog, which itself calls setCurrentUser(null) again and
     * so repeats the logout resets.
     */
    public static boolean checkUser(Activity act) {
        if (getCurrentUser() == null) {
            showLoginDialog(act);
            return false;
        }
        return true;
    }

    /**
     * When logged out it opens the login screen from myActivity and returns true, so callers
     * should stop their action.
     */
    public static boolean isNotLogin() {
        if (getCurrentUser() == null) {
            Intent intent = new Intent(myActivity, UserLoginActivity.class);
            myActivity.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Same as isNotLogin, but opens the login screen for a result with the caller's request code;
     * the result goes to myActivity's onActivityResult.
     */
    public static boolean isNotLoginForResult(int requestCode) {
        if (getCurrentUser() == null) {
            Intent intent = new Intent(myActivity, UserLoginActivity.class);
            myActivity.startActivityForResult(intent,requestCode);
            return true;
        }
        return false;
    }

    public static boolean isNotLoginNoGotoLoginActivity(){
        return getCurrentUser() == null ? true:false;
    }

    /**
     * Only a URL beginning with the prefix tested below, and only while logged in, is replaced.
     * Its own path and query are discarded in favour of the bind URL. For member ID "42",
     * account_id is "sand42" and the signature is the lower-case MD5 of "sand42_hm". Blank or null
     * URLs are returned unchanged.
     */
    public static String startHmForward(String url){

        if (StringUtil.isNotBlank(url)){
            if (url.startsWith("https://page.hemamax.com") && null!=myLoginResult){
                String member_id = myLoginResult.getMember_id();
                String actId = "sand" + member_id;
                String mybind_url = "signature="+MD5.getMD5(actId +"_hm").toLowerCase();

                url = "https://page.hemamax.com/hd/wow/hema/act/bindaccount?wh_biz=hm&merchant_code=YOUR_MERCHANT_CODE&account_id="+actId+"&"+mybind_url;
            }

        }

        return url;
    }

    public static void startWebActivity(String url) {
        startWebActivity(url,"");
    }
    public static void startWebActivity(String url, String title) {
        startWebActivity(url,title,"",false);
    }
    /**
     * A non-empty theme turns the isCps flag on; the shorter overloads pass an empty theme and
     * false.
     */
    public static void startWebActivity(String url, String title, String theme) {
        boolean isCps = !TextUtils.isEmpty(theme);
        startWebActivity(url,title,theme,isCps);
    }

    /**
     * Blank URLs are ignored. After MyProtocol.removeCharacter, a URL ending in "session_id/" or
     * "code/" needs a logged-in user; without one the login screen opens instead and the page is
     * dropped. Any exception is printed and swallowed.
     */
    public static void startWebActivity(String url, String title, String theme, boolean isCps) {
        try {
            if (StringUtil.isBlank(url)) {
                return;
            }

            url = MyProtocol.removeCharacter(url, 3);
            if (url.endsWith("session_id/") || url.endsWith("code/")) {
                if (getCurrentUser() == null) {
                    Intent intent = new Intent(myActivity, UserLoginActivity.class);
                    myActivity.startActivity(intent);
                    return;
                }
            }


            Intent intent = new Intent(myActivity, UrlWebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("isCps",isCps);
            // The theme extra is added only when present, so the web screen sees no key rather
            // than an empty value.
            if(!TextUtils.isEmpty(theme)){
                intent.putExtra("theme",theme);
            }
            myActivity.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same login rule and cleanup as startWebActivity, but opens the sharing web screen without
     * theme or isCps extras.
     */
    public static void startShareWebActivity(String url, String title) {
        try {
            if (StringUtil.isBlank(url)) {
                return;
            }

            url = MyProtocol.removeCharacter(url, 3);
            if (url.endsWith("session_id/") || url.endsWith("code/")) {
                if (getCurrentUser() == null) {
                    Intent intent = new Intent(myActivity, UserLoginActivity.class);
                    myActivity.startActivity(intent);
                    return;
                }
            }


            Intent intent = new Intent(myActivity, UrlWebShareActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            myActivity.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新登录
     */
    public static void reLogin() {
        // The "relogin" extra is true, which separates this launch from an ordinary one.
        Intent intent = new Intent(myActivity, UserLoginActivity.class);
        intent.putExtra("relogin", true);
        myActivity.startActivity(intent);
    }

    /**
     * 打开账户窗口
     */
    public static void openAccountDialog() {
        // Closes the progress dialog first. The local mDialog hides the static field, so this
        // dialog is not tracked and dismissAlertDialog cannot close it.
        dismissDialog();
        final MaterialDialog mDialog = new MaterialDialog(myActivity);
        mDialog.setTitle("温馨提示")
                .setMessage("您的帐户支付密码还未设置，为了您的购物体验,快去设置吧")
                .setPositiveButton("去设置", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        Intent intent = new Intent(myActivity, SandTreasure_Open_Activity.class);
                        myActivity.startActivity(intent);
                    }
                });
        mDialog.show();
    }

    /**
     * Opens the screen behind a wallet tile: 1 general account, 2 store account, 3 sand coin,
     * 4 wallet. A user who has set and switched on a gesture password confirms it first.
     */
    public static void checkGesture(int type) {
        // A missing user, or no stored info for the user, counts as having no gesture set, so the
        // target screen opens directly.
        UserLoginResultPo user = getCurrentUser();
        UserInfo info = user == null ? null : userBiz.getUserInfo(user.getUname());
        if (info != null && "1".equals(info.getIsGestureSet()) && "1".equals(info.getIsGestureOn())) {
            GestureVerifyActivity.actionStart(type);
        } else {
            openGestureTarget(type);
        }
    }

    public static void openGestureTarget(int type) {
        // WalletActivity.ACCOUNT_TYPE is set before the start for types 1 to 3. Type 4 leaves it
        // unchanged, and any other value opens nothing.
        switch (type) {
            case 1:
                WalletActivity.ACCOUNT_TYPE = WalletActivity.ACCOUNT_SAND;
                myActivity.startActivity(new Intent(myActivity, SandAccountActivity.class));
                break;
            case 2:
                WalletActivity.ACCOUNT_TYPE = WalletActivity.ACCOUNT_STORE;
                myActivity.startActivity(new Intent(myActivity, SandAccountActivity.class));
                break;
            case 3:
                WalletActivity.ACCOUNT_TYPE = WalletActivity.ACCOUNT_COIN;
                myActivity.startActivity(new Intent(myActivity, SandCoinActivity.class));
                break;
            case 4:
                myActivity.startActivity(new Intent(myActivity, WalletActivity.class));
                break;
        }
    }

    /**
     * The store account needs opening before its tile leads anywhere. The app has no request that
     * opens it, so this only tells the user, and the caller's presenter is not used.
     */
    public static void openStoreAccountDialog(SandAccountPresenter presenter) {
        // Closes the progress dialog first. Like openAccountDialog, it keeps the dialog in a local
        // variable rather than the tracked static field.
        dismissDialog();
        final MaterialDialog mDialog = new MaterialDialog(myActivity);
        mDialog.setTitle("温馨提示")
                .setMessage("您的商超账户还未开通")
                .setPositiveButton("确定", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
        mDialog.show();
    }

    /**
     * When the new intent carries a data URI, its payCode query parameter is stored in
     * PayService.PAY_ALi_CODE; a URI without that parameter stores null.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("BaseActivity", "onNewIntent");

        Uri uri = intent.getData();
        if (uri != null) {
            String code = uri.getQueryParameter("payCode"); //payCode
            PayService.PAY_ALi_CODE = code;
            Log.e(TAG, "payCode:" + code);


        }
    }

    /**
     * Every result goes to the share SDK before the null-data check, so share callbacks run even
     * when data is null. Pay results are handled only with RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "requestCode:" + requestCode);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        if (data == null) return;

        OrderInfo orderInfo;

        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // The pay_result extra is stored and matched without regard to case; for example
                // "CANCEL" gives the cancel message. A missing or unknown value keeps the default
                // error message. Each outcome is shown as a toast.
                case 10: {//银联支付
                    try {
                        Bundle bundle = data.getExtras();
                        if (bundle == null) return;
                        String payMessage = "支付异常";
                        String result = bundle.getString("pay_result");
                        Log.i(TAG, "result:" + result);
                        if (result != null) {
                            PayService.PAY_UP_CODE = result;

                            if (result.equalsIgnoreCase("success")) {
                                payMessage = "支付成功";
                            } else if (result.equalsIgnoreCase("fail")) {
                                payMessage = "支付失败";
                            } else if (result.equalsIgnoreCase("cancel")) {
                                payMessage = "用户取消支付";
                            }
                        }
                        showAlertDialog(payMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // The first non-empty field picks the payment path, checked in the order tokenId,
                // tradeNo, sandTn, tradeUrl, h5UrlTokenId. For example, an empty tokenId with
                // tradeNo "T" starts the UnionPay path. With none set, nothing happens.
                case 100: {//结算台支付
                    try {
                        orderInfo = (OrderInfo) data.getSerializableExtra("orderInfo");//获取结算台返回的数据
                        if (null != orderInfo) {
                            if (!TextUtils.isEmpty(orderInfo.getTokenId())) {
                                HeMaPayUtil.startWxpay(myActivity, orderInfo);
                            } else if (!TextUtils.isEmpty(orderInfo.getTradeNo())) {
                                HeMaPayUtil.startUnionpay(myActivity, orderInfo.getTradeNo());//银联支付
                            } else if (!TextUtils.isEmpty(orderInfo.getSandTn())) {
                                HeMaPayUtil.startSandPay(myActivity, orderInfo.getSandTn());//杉德宝支付
                            } else if (!TextUtils.isEmpty(orderInfo.getTradeUrl())) {
                                HeMaPayUtil.startLinkpay(myActivity, orderInfo.getTradeUrl());
                            } else if (!TextUtils.isEmpty(orderInfo.getH5UrlTokenId())) {
                                HeMaPayUtil.startWxpayH5(myActivity, orderInfo);//微信H5支付
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    /**
     *  三方支付
     * @param parame
     * @param type  支付类型，如 PayType.TYPE_ALI_PAY、PayType.TYPE_WXMINI_PAY
     */
    public static void payThree(JSONObject parame, String type){
        // The install checks apply only to the two listed types; every other type goes straight to
        // the cashier. The JSON is mapped to HeMaPayPo with Gson and handed to
        // HeMaPayUtil.cashierPay. Exceptions are printed and swallowed.
        try {
            dismissDialog();
            IWXAPI api = WXAPIFactory.createWXAPI(myActivity,Protocol.WX_APPID);
            if(type.equals(PayType.TYPE_WXMINI_PAY) && !api.isWXAppInstalled()){
                showAlertDialog("安装微信app后使用");
                return;
            }

            if (type.equals(PayType.TYPE_ALI_PAY) && !isAliPayInstalled(myActivity)){
                showAlertDialog("安装支付宝app后使用");
                return;
            }
            HeMaPayPo heMaPayPo = GsonUtil.create().fromJson(parame.toString(),HeMaPayPo.class);
            HeMaPayUtil.cashierPay(myActivity,heMaPayPo);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 是否安装了支付宝
     * @param context
     * @return
     */
    public static boolean isAliPayInstalled(Context context) {
        // Reports whether any installed app can handle a view intent for this scheme, without
        // launching it.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * 人民币支付
     * @param parame
     */
    public static void rmb(JSONObject parame) {
        // Same mapping as payThree but without install checks, and the cashier call also receives
        // the "RSA" argument.
        try {
            dismissDialog();
            HeMaPayPo heMaPayPo = GsonUtil.create().fromJson(parame.toString(),HeMaPayPo.class);
            HeMaPayUtil.cashierPay(myActivity,heMaPayPo,"RSA");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * 微信端支付
     * @param data
     */
    public static void wxappPay(String data) {
        // A reply containing "retcode" is ignored silently. Otherwise each listed field is copied
        // into a WeChat PayReq, and a missing key throws JSONException, which is caught and
        // printed, so no request is sent.
        try {
            dismissDialog();

            JSONObject parame = new JSONObject(data);
            if (!parame.has("retcode")) {
                IWXAPI api = WXAPIFactory.createWXAPI(myActivity,
                        Protocol.WX_APPID);
                if (api.isWXAppInstalled()) {
                    PayReq req = new PayReq();
                    req.appId = parame.getString("appid");
                    req.partnerId = parame.getString("partnerid");
                    req.prepayId = parame.getString("prepayid");
                    req.nonceStr = parame.getString("noncestr");
                    req.timeStamp = parame.getString("timestamp");
                    req.packageValue = parame.getString("package");
                    req.sign = parame.getString("sign");
                    req.extData = "app data"; // optional
                    api.sendReq(req);
                } else {
                    showAlertDialog("安装微信app后使用");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 银联支付
     * @param TN
     */
    public static void bankappPay(final String TN) {
        // Splits the transaction number as described at tnOrderids. When online, it asks UnionPay
        // for secure-element pay info and chooses the pay route in the callback; when offline it
        // only shows the network toast.
        try {
            dismissDialog();
            String tn_new = TN;
            if (tn_new.contains(";")) {
                String[] tnParts = tn_new.split(";");
                tnOrderids = tnParts[1];
                tn_new = tnParts[0];
                tnid = tn_new;
            }

            if(Util.isConnectInternet(myActivity)) {
                final String finalTn_new = tn_new;
                UPPayAssistEx.getSEPayInfo(myActivity, new UPQuerySEPayInfoCallback() {
                    @Override
                    public void onResult(String mode, String data, int seType, Bundle resultData) {
                        // Secure-element pay starts only when the reported type is above 5 and
                        // data is not blank; every other result, and any error, falls back to
                        // upPay.
                        if (seType > 5) {
                            if (StringUtil.isNotBlank(data)){
                                UPPayAssistEx.startSEPay(myActivity, null, null, finalTn_new, Protocol.yinLian_type, data);
                            } else {
                                upPay(finalTn_new);
                            }
                        } else {
                            upPay(finalTn_new);
                        }
                    }

                    @Override
                    public void onError(String seName, String seType, String errorCode, String errorDesc) {
                        upPay(finalTn_new);
                    }
                });
            }else{
                showNetError(myActivity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void upPay(String tn_new){
        // Normal UnionPay starts only when paySPS.getunionpayDetection returns true; otherwise
        // nothing happens.
        if (paySPS.getunionpayDetection(myActivity))
            UPPayAssistEx.startPay(myActivity, null, null, tn_new, Protocol.yinLian_type);;
    }

    /**
     * Receives the outcome as a string; the callback variants below send "success", "cancel",
     * "fail" or "uninstall".
     */
    public interface sandBaoPayCallBack{
        void callBack(String result);
    }

    /**
     * 杉德宝钱包支付
     */
    public static void sandBaoPay(final String TN) {
        // When a.a returns true for the package name, the transaction goes to SpsDock and its
        // state is stored in PayService.PAY_RESULT_CODE (when offline, only the network toast is
        // shown). Otherwise the web cashier opens for the logged-in user.
        try {
            dismissDialog();
            String tn_new = TN;
            if(tn_new.contains(";")){
                String[] tnParts = tn_new.split(";");
                tnOrderids = tnParts[1];
                tn_new = tnParts[0];
                tnid = tn_new;
            }

            String sandbaoPackage = "com.brivivan.sandbao";

            if(a.a(myActivity,sandbaoPackage)){
                if(Util.isConnectInternet(myActivity)) {
                    Util.print("zhifu->sandBaoPay");

                    new SpsDock(myActivity).callSps(tn_new, (tn, state) -> {
                        Util.print("TN: " + tn + "| state:" + state);
                        PayService.PAY_RESULT_CODE = state;
                    });
                }else{
                    showNetError(myActivity);
                }
            }else{
                if(tn_new.contains(";")){
                    String[] tnParts = tn_new.split(";");
                    tnOrderids = tnParts[1];
                    tn_new = tnParts[0];
                    tnid = tn_new;
				}

				// The encrypted user name has '+' changed to '-' and '/' to '_', and '=' removed;
				// for example "ab+c/d==" becomes "ab-c_d".
				String user_code = AESUtil.encrypt_AES(getCurrentUser().getUname()).replace("+", "-").replace("/", "_").replace("=", "");
                // The cashier URL joins Protocol.weburl_sandbao_paycashire with tn, userCode and
                // from=app.
                String url =Protocol.weburl_sandbao_paycashire + "tn=" + tn_new +  "&userCode=" + user_code +  "&from=app";
                Intent intent = new Intent(myActivity, UrlWebActivity.class);
                intent.putExtra("url", url);
                myActivity.startActivity(intent);
            }



        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 杉德宝钱包支付
     */
    public static void sandBaoPayWithCallBack(final String TN, sandBaoPayCallBack callBack) {
        // Same routing as sandBaoPay, but reports to a callback that may be null: state "0000"
        // sends success, "0001" sends cancel, any other state sends fail. Offline and any
        // exception also send fail.
        try {
            dismissDialog();
            String tn_new = TN;
            if(tn_new.contains(";")){
                String[] tnParts = tn_new.split(";");
                tnOrderids = tnParts[1];
                tn_new = tnParts[0];
                tnid = tn_new;
            }

            String sandbaoPackage = "com.brivivan.sandbao";

            if(a.a(myActivity,sandbaoPackage)){
                if(Util.isConnectInternet(myActivity)) {
                    Util.print("zhifu->sandBaoPay");

                    new SpsDock(myActivity).callSps(tn_new, (tn, state) -> {
                            Util.print("TN: " + tn + "| state:" + state);
                            PayService.PAY_RESULT_CODE = state;
                            if("0000".equals(state)){
                                    if (callBack!=null){
                                        callBack.callBack("success");
                                }
                            }else if("0001".equals(state)){
                                    if (callBack!=null){
                                        callBack.callBack("cancel");
                                }
                            }else {
                                    if (callBack!=null){
                                        callBack.callBack("fail");
                                }
                            }


                    });
                }else{
                    showNetError(myActivity);
                        if (callBack!=null){
                            callBack.callBack("fail");
                    }
                }
            }else{

                // Assigned to the tracked field without calling dismissAlertDialog first. Both
                // buttons report "uninstall"; only the positive one also opens the download page
                // in a browser.
                mDialog = new MaterialDialog(myActivity)
                        .setTitle("温馨提示")
                        .setMessage("未安装杉德宝，是否安装杉德宝进行支付?")
                        .setPositiveButton("确定", view -> {
                            mDialog.dismiss();
                            if (callBack!=null){
                                callBack.callBack("uninstall");
                            }
                            Uri uri = Uri.parse("https://download.example/extension/download.html");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            myActivity.startActivity(intent);
                        })
                        .setNegativeButton("取消", view -> {
                            mDialog.dismiss();
                            if (callBack!=null){
                                callBack.callBack("uninstall");
                            }
                        });
                mDialog.show();
            }



        } catch (Exception e) {
            e.printStackTrace();
            if (callBack!=null){
                callBack.callBack("fail");
            }
        }

    }

    /**
     * 杉德宝钱包支付
     */
    public static void sandBaoPayWithCallBackForKFC(WebView webView, final String TN, sandBaoPayCallBack callBack) {
        // Same callback rules as sandBaoPayWithCallBack. In the fallback, the cashier loads into
        // the given WebView, using the userCode query parameter of the page it currently shows,
        // re-encrypted, and without from=app.
        try {
            dismissDialog();
            String tn_new = TN;
            if(tn_new.contains(";")){
                String[] tnParts = tn_new.split(";");
                tnOrderids = tnParts[1];
                tn_new = tnParts[0];
                tnid = tn_new;
            }

            String sandbaoPackage = "com.brivivan.sandbao";

            if(a.a(myActivity,sandbaoPackage)){
                if(Util.isConnectInternet(myActivity)) {
                    Util.print("zhifu->sandBaoPay");
                    new SpsDock(myActivity).callSps(tn_new, (tn, state) -> {
                        Util.print("TN: " + tn + "| state:" + state);
                        PayService.PAY_RESULT_CODE = state;
                        if("0000".equals(state)){
                            if (callBack!=null){
                                callBack.callBack("success");
                            }
                        }else if("0001".equals(state)){
                            if (callBack!=null){
                                callBack.callBack("cancel");
                            }
                        }else {
                            if (callBack!=null){
                                callBack.callBack("fail");
                            }
                        }
                    });
                }else{
                    showNetError(myActivity);
                    if (callBack!=null){
                        callBack.callBack("fail");
                    }
                }
            }else{
                if (tn_new.contains(";")) {
                    String[] tnParts = tn_new.split(";");
                    tnOrderids = tnParts[1];
                    tn_new = tnParts[0];
                    tnid = tn_new;
                }

                String pageUserCode = Uri.parse(webView.getUrl()).getQueryParameter("userCode");
                // Applies the same character replacements as sandBaoPay to the encrypted page user
                // code.
                String user_code = AESUtil.encrypt_AES(pageUserCode).replace("+", "-").replace("/", "_").replace("=", "");
                String url =Protocol.weburl_sandbao_paycashire + "tn=" + tn_new +  "&userCode=" + user_code;
                webView.loadUrl(url);
            }



        } catch (Exception e) {
            e.printStackTrace();
            if (callBack!=null){
                callBack.callBack("fail");
            }
        }

    }

    public static void spsPay(String jzbContent) {
    	// The analytics count is recorded on each call, before the network and account checks.
    	MyProtocol.UMaccount("支付控件唤起次数");
        try {

            dismissDialog();
            if (Util.isConnectInternet(myActivity)) {
                // Payment opens only for a logged-in user whose account is active and whose
                // pwd_flag is "1"; otherwise the dialog prompting a pay password is shown.
                if (getCurrentUser() != null
                        && Protocol.sandbao_actived
                        && "1".equals(getCurrentUser().getPwd_flag())) {
                    goSpspay(jzbContent);
                } else {
                    BaseActivity.openAccountDialog();
                }
            } else {
                showNetError(myActivity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike spsPay, it checks neither login nor account state, and it closes the progress dialog
     * only when an exception is thrown.
     */
    public static void wxSpsPay(String jzbContent) {
    	MyProtocol.UMaccount("支付控件唤起次数");
        try {
            if (Util.isConnectInternet(myActivity)) {
           			goSpspay(jzbContent);
            } else {
                showNetError(myActivity);
            }

        } catch (Exception e) {
            dismissDialog();
        }
    }

    /**
     * Opens JZBPayActivity with the content in the "jzbContent" extra.
     */
    private static void goSpspay(String jzbContent) {
        IntentUtil.startActivity(JZBPayActivity.class, "jzbContent", jzbContent);
    }

    /**
     * AuthCode 支付
     * @param data
     */
    public static void spsAuthCodes(String data) {
        // Requires a connection, a logged-in user and an active account. If paySPS.getDetection
        // returns false nothing opens. The intent targets the RXAuthCode class by name, with
        // pay_type "0" when Protocol.typeUrl is true and "1" otherwise.
        if (Util.isConnectInternet(myActivity)) {
            if (getCurrentUser() != null
                    && Protocol.sandbao_actived) {
				if (paySPS.getDetection(myActivity)) {
					Intent intent = new Intent("android.intent.action.DIAL");
					if (Protocol.typeUrl) {
						intent.putExtra("pay_type", "0");
					} else {
						intent.putExtra("pay_type", "1");
					}
					intent.putExtra("data", data);
					intent.setClassName("com.brivivan.spsdock",
							"com.brivivan.spsdock.RXAuthCode");
					myActivity.startActivity(intent);
				}
            } else {
                BaseActivity.openAccountDialog();
            }
        } else {
            showNetError(myActivity);
        }
    }

    /**
     * Unlike startWebActivity, it skips the blank check and URL cleanup and sends any logged-out
     * user to login.
     */
    public static void openUrl(String url) {
        if (Util.isConnectInternet(myActivity)) {
            if (getCurrentUser() != null) {
                Intent intent = new Intent(myActivity, UrlWebActivity.class);
                intent.putExtra("url", url);
                myActivity.startActivity(intent);
            } else {
                Intent intent = new Intent(myActivity, UserLoginActivity.class);
                myActivity.startActivity(intent);
            }

        } else {
            showNetError(myActivity);
        }

    }
    /**
     * Wraps a drawable resource ID as the thumbnail; the next overload wraps a URL string instead.
     */
    public static void onShare(SHARE_MEDIA share_media, String title, String description,int logo, String sefUrl) {
        onShare(share_media,title, description, new UMImage(myActivity, logo), sefUrl);
    }

    public static void onShare(SHARE_MEDIA share_media, String title, String description, String logo, String sefUrl) {
        onShare(share_media,title, description, new UMImage(myActivity, logo), sefUrl);
    }

    /**
     * Shares the link as a web card from myActivity. A progress dialog shows on start and closes
     * on result, error or cancel. An error whose message contains "2008" gets the install prompt
     * toast; any other error gets the generic failure toast.
     */
    private static void onShare(SHARE_MEDIA share_media, String title, String description,UMImage image, String sefUrl) {


        UMWeb  web = new UMWeb(sefUrl);
        web.setTitle(title);
        web.setDescription(description);
        web.setThumb(image);

        new ShareAction(myActivity).setPlatform(share_media)
                .withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                Util.print("onStart "+platform);
                showProgressDialog();
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                Util.print("onResult "+platform);
                dismissDialog();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Util.print("onError "+platform+t.getMessage());
                dismissDialog();
                String exInfo = t.getMessage();
                if(StringUtil.isNotBlank(exInfo) && exInfo.contains("2008")){
                    ToastUtil.showToast(myActivity, "请先安装该应用");
                } else {
                    ToastUtil.showToast(myActivity, "分享失败");
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {

                Util.print("onCancel "+platform);
                dismissDialog();
            }
        }).share();
    }

    /**
     * Closes the progress dialog, then shows the login dialog with the default login message.
     */
    public static void showLoginDialog(Activity act) {
        dismissDialog();
        showLoginDialog(act, "请先登录");
    }

    /**
     * Logs the user out through setCurrentUser(null) before showing the dialog, so stored user
     * data and Protocol account fields are cleared even if the user cancels.
     */
    public static void showLoginDialog(final Activity act, String message) {
        dismissAlertDialog();
        setCurrentUser(null);
        mDialog = new MaterialDialog(act);
        mDialog.setTitle("信息提示").setMessage(message)
                .setPositiveButton("登录", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        Intent intent = new Intent(act, UserLoginActivity.class);
                        act.startActivity(intent);
                    }
                }).setNegativeButton("取消", new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * The positive listener is the caller's and must close mDialog itself; only the cancel button
     * closes it here.
     */
    public static void showAlertDialog(String message, String buttonText,
                                       OnClickListener listener) {
        dismissAlertDialog();

        mDialog = new MaterialDialog(myActivity);
        mDialog.setMessage(message)
                .setPositiveButton(buttonText, listener)
                .setNegativeButton("取消", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                }).show();
    }

    /**
     * Also closes the progress dialog, and lets the caller choose the negative label.
     */
    public static void showAlertDialog(String message, String buttonText,
                                       String negativeText, OnClickListener listener) {
        dismissAlertDialog();
        dismissDialog();

        mDialog = new MaterialDialog(myActivity);
        mDialog.setMessage(message).setPositiveButton(buttonText, listener)
                .setNegativeButton(negativeText, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                }).show();
    }

    /**
     * The default listener only closes the dialog.
     */
    public static void showTipDialog(String message, String buttonText) {
        showTipDialog(message, buttonText, new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * True whenever any tracked alert is showing, not only tip dialogs.
     */
    public static boolean isShowTipDialog() {

        if (mDialog != null && mDialog.isShow()) {
            return true;
        }

        return false;
    }

    /**
     * The dialog cannot be cancelled with back or an outside touch, so the given listener is the
     * only way out; it passes an empty negative label with no listener.
     */
    public static void showTipDialog(String message, String buttonText,
                                     OnClickListener listener) {
        dismissAlertDialog();
        mDialog = new MaterialDialog(myActivity);
        mDialog.setCancelable(false);
        mDialog.setMessage(message).setPositiveButton(buttonText, listener)
                .setNegativeButton("", null).show();
    }

    /**
     * Same as the four-argument form but with a title, and it leaves the progress dialog open.
     */
    public static void showAlertDialog(String title, String message,
                                       String buttonText, String negativeText, OnClickListener listener) {
        dismissAlertDialog();
        mDialog = new MaterialDialog(myActivity);
        mDialog.setTitle(title).setMessage(message)
                .setPositiveButton(buttonText, listener)
                .setNegativeButton(negativeText, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                }).show();
    }

    /**
     * Both button listeners come from the caller, so neither button closes the dialog unless the
     * caller's listener does.
     */
    public static void showAlertDialog(String message, String buttonText,
                                       OnClickListener listener, String btnMessage, OnClickListener clicklistener) {
        dismissAlertDialog();

        mDialog = new MaterialDialog(myActivity);
        mDialog.setMessage(message)
                .setPositiveButton(buttonText, listener)
                .setNegativeButton(btnMessage, clicklistener).show();
    }

    /**
     * Shows the message as a toast, then sets scan_time to -1 on every call.
     */
    public static void showAlertDialog(String message) {
        showAlertDialog(myActivity, message);
        scan_time=-1;
    }

    /**
     * Fills the dialog from the Qcode: seller name, order ID and money formatted by MoneyUtil.
     * Submit opens QrcodeActivity with the Qcode and count "2", then finishes myActivity, not the
     * dialog's context. The dialog is shown before it is returned and is not kept in pDialog.
     */
    public static Dialog createLoadingDialog(Context context, String msg, final Qcode qcode) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
        LinearLayout layout = v.findViewById(R.id.dialog_view);// 加载布局
        TextView tipTextView = v.findViewById(R.id.tipTextView);// 提示文字
        TextView order_id = v.findViewById(R.id.order_id_dialog);
        TextView money = v.findViewById(R.id.money_dialog);
        tipTextView.setText(qcode.getSeller_name());// 设置加载信息
        order_id.setText(qcode.getOrder_id());
        money.setText(MoneyUtil.getCurrency(String.valueOf(qcode.getMoney())));
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

        Button submit = v.findViewById(R.id.qcode_submit);
        submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(myActivity, QrcodeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("Qcode", qcode);
                bundle.putString("count", "2");
                intent.putExtras(bundle);
                myActivity.startActivity(intent);
                myActivity.finish();
            }
        });

        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        loadingDialog.show();
        return loadingDialog;

    }

    /**
     * Closes the progress dialog. A null or empty message shows nothing; otherwise the toast is
     * shown on myActivity, whichever activity was passed.
     */
    public static void showAlertDialog(Activity activity, String message) {
        dismissDialog();
        if (TextUtils.isEmpty(message)) {
            return;
        }
        ToastUtil.showToast(myActivity, message);
    }

    /**
     * Closes and clears mDialog only while myActivity exists and is not finishing; otherwise the
     * reference is kept.
     */
    public static void dismissAlertDialog() {
        try {
            if (null != mDialog && null != myActivity && !myActivity.isFinishing()) {
                mDialog.dismiss();
                mDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes any previous progress dialog first; a null or finishing activity gets no new one.
     */
    public static void showProgressDialog(Activity activity, String message) {
        dismissDialog();
        if (activity != null && !activity.isFinishing()) {
            pDialog = new CustomProgressDialog(activity, message);
            pDialog.show();
        }
    }

    public static void showProgressDialog(Activity activity) {
        showProgressDialog(activity, "正在加载中...");
    }

    public static void showProgressDialog() {
        showProgressDialog(myActivity);
    }

    /**
     * Sets the cancel behaviour after showing. If pDialog is null because nothing was created, the
     * exception is caught and logged.
     */
    public static void showProgressDialog(boolean isShowDialog) {
        showProgressDialog();
        try {
            pDialog.setCancelable(isShowDialog);
            pDialog.setCanceledOnTouchOutside(isShowDialog);
        } catch (Exception e) {
            Util.print(e);
        }
    }

    /**
     * Closes only the progress dialog, and only while myActivity is present and not finishing;
     * otherwise pDialog keeps its reference.
     */
    public static void dismissDialog() {
        try {
            if (pDialog != null && null != myActivity && !myActivity.isFinishing()) {
                pDialog.dismiss();
                pDialog = null;
            }
        } catch (Exception e) {
            Util.print(e);
        }
    }

    /**
     * The message of the last SPS trade's reply, kept by the pay core with its result code.
     */
    public static String getSpsRespMsg() {
        return Protocol.sps == null ? "" : Protocol.sps.payCore.GetValue("respMsg");
    }

    /**
     * Shows the no-network toast before returning false.
     */
    public static boolean checkNetWork(Activity act) {
        if (Util.isConnectInternet(act)) {
            return true;
        } else {
            showNetError(act);
            return false;
        }
    }

    public static boolean isNotNetWork(Activity act) {
        return !checkNetWork(act);
    }

    /**
     * Codes "2001" and "40010" log out and show the login dialog with the server's message; "2005"
     * uses the default login prompt. Any other code shows the server message as a toast, or the
     * retry toast when it is blank or contains one of the listed words. A missing key ends
     * silently.
     */
    public static void showErrorMessage(Activity act, JSONObject data)
            throws JSONException {
        dismissDialog();
        try {

            String resultCode = data.getString("resultCode");
            if ("2001".equals(resultCode)) {
                setCurrentUser(null);
                showLoginDialog(act, data.getString("resultMessage"));
            } else if ("2005".equals(resultCode)) {
                setCurrentUser(null);
                showLoginDialog(act, "请先登录");
            } else if ("40010".equals(resultCode)) {
                setCurrentUser(null);
                showLoginDialog(act, data.getString("resultMessage"));
            } else {
                String resultMessage = data.getString("resultMessage");
                if (StringUtil.isNotBlank(resultMessage)) {
                    if(resultMessage.contains("签名") || resultMessage.contains("异常") || resultMessage.contains("内部数据格式错误")){
                        showErrorMessage(act);
                    } else {
                        showAlertDialog(act, resultMessage);
                    }
                } else {
                    showErrorMessage(act);
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Same branching as showErrorMessage, but messages use the non-cancellable tip dialog, and any
     * exception, such as a missing key, shows the retry tip.
     */
    public static void showMessage(Activity act, JSONObject data) {
        dismissDialog();

        try {

            String resultCode = data.getString("resultCode");
            if ("2001".equals(resultCode)) {
                setCurrentUser(null);
                showLoginDialog(act, data.getString("resultMessage"));
            } else if ("2005".equals(resultCode)) {
                setCurrentUser(null);
                showLoginDialog(act, "请先登录");
            } else if ("40010".equals(resultCode)) {
                setCurrentUser(null);
                showLoginDialog(act, data.getString("resultMessage"));
            } else {
                String resultMessage = data.getString("resultMessage");
                if (StringUtil.isNotBlank(resultMessage)) {
                    if(resultMessage.contains("签名") || resultMessage.contains("异常") || resultMessage.contains("内部数据格式错误")){
                        showTipDialog("稍后重试","确定");
                    } else {
                        showTipDialog( resultMessage, "确定");
                    }
                } else {

                    showTipDialog("稍后重试","确定");
                }


            }
        } catch (Exception e) {

            showTipDialog("稍后重试","确定");
        }
    }

    public static void showErrorMessage(Activity act) {
        showAlertDialog(act, "稍后重试");
    }

    /**
     * Ignores the activity passed in and shows the no-network toast through myActivity.
     */
    private static void showNetError(Activity activity) {
        showAlertDialog("抱歉当前无网络");
    }

    /**
     * The order of the checks matters because NoConnectionError extends NetworkError in Volley;
     * testing NetworkError first would hide the more specific message.
     */
    private static void switchError(VolleyError error) {
        if (error instanceof NoConnectionError) {
            showAlertDialog("抱歉当前无网络连接");
        } else if (error instanceof NetworkError) {
            showAlertDialog("请检查网络连接");
        } else if (error instanceof TimeoutError) {
            showAlertDialog("连接超时");
        } else if (error instanceof ServerError) {
            showAlertDialog("服务连接中");
        } else if (error instanceof AuthFailureError) {
            showAlertDialog("网络授权不通过");
        } else if (error instanceof ParseError) {
            showAlertDialog("数据请求失败");
        } else {
            showAlertDialog("网络连接开小差儿了");
        }

        try {
            if (error.networkResponse == null) {
                return;
            }

            // When the server sent a response, its body is logged as a String decoded with the
            // platform's default charset.
            byte[] htmlBodyBytes = error.networkResponse.data;
            Util.print("volley error: ", new String(htmlBodyBytes));
        } catch (Exception e) {
            Util.print(e);
        }

    }

    /**
     * Returns the shared listener from the static block for passing to Volley requests.
     */
    public static Response.ErrorListener errorListener() {
        return errorListener;
    }


    /**
     * Closes the progress dialog before showing the toast for the error type.
     */
    public static void errorListener(VolleyError error) {
        dismissDialog();
        switchError(error);
    }

    public static void clearCookies(Context context) {
        // The sync manager is created first because older platforms need it to exist before cookie
        // calls and getInstance.
        CookieSyncManager.createInstance(context);

        final CookieManager cookieManager = CookieManager.getInstance();

        cookieManager.setAcceptCookie(true);

        cookieManager.removeSessionCookie();

        // From Android 5.1, cookies are removed and flushed through CookieManager; older versions
        // use the legacy removal and sync. In both cases all WebStorage data is deleted
        // afterwards.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP_MR1){
            cookieManager.removeAllCookies(null);

            CookieManager.getInstance().flush();
        }else {
            cookieManager.removeAllCookie();

            CookieSyncManager.getInstance().sync();
        }
        WebStorage.getInstance().deleteAllData();
    }

    /**
     * Does nothing in this class.
     */
    public void cancelResult() {
    }

}
