/*
 * Drives the settings and account-management screen. It shows login-dependent sections, reflects
 * certification and payment-password state, and routes taps to the password, mobile,
 * certification, bank-card, update, privacy and account-removal flows. onCreate binds views with
 * ButterKnife and creates the presenters. onResume recomputes the visible state from
 * getCurrentUser() on every return, so changes made in child screens show when the user comes
 * back. Results arrive through view callbacks: queryInfo caches certification data for the
 * certification tap, checkVersionResult may open the update dialog, and agreementResult shows the
 * removal agreement.
 */
package com.brivivan.sandlife.activity.view.activity.userinfo;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.base.MyColor;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.AccountRemoveContract;
import com.brivivan.sandlife.activity.contract.WelcomeContract;
import com.brivivan.sandlife.activity.model.data.local.UserLoginResultBiz;
import com.brivivan.sandlife.activity.model.me.AccountRemoveInfoPo;
import com.brivivan.sandlife.activity.model.po.UpdatePo;
import com.brivivan.sandlife.activity.model.po.UserInfo;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.presenter.AccountRemovePresenter;
import com.brivivan.sandlife.activity.presenter.WelcomePresenter;
import com.brivivan.sandlife.activity.scan.LlshopsActivity;
import com.brivivan.sandlife.activity.service.UserService;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.brivivan.sandlife.activity.view.activity.bankcard.BankCardMainActivity;
import com.brivivan.sandlife.activity.view.activity.certification.CertificateContract;
import com.brivivan.sandlife.activity.view.activity.certification.CertificationActivity;
import com.brivivan.sandlife.activity.view.activity.certification.CertificationAlreadyActivity;
import com.brivivan.sandlife.activity.view.activity.more.FeedbackActivity;
import com.brivivan.sandlife.activity.view.activity.more.GuanYuActivity;
import com.brivivan.sandlife.activity.view.activity.reg.SandTreasure_Open_Activity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.common.AccountRemoveDialog;
import com.brivivan.sandlife.activity.view.fragment.main.MainFragment;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;
import com.brivivan.sandlife.activity.view.widget.WiperSwitch;

import java.util.List;

import model.UiConfig;
import model.UpdateConfig;

import org.json.JSONObject;

import update.UpdateAppUtils;

/**
 * 账户管理页
 * <p>
 * 提供密码管理、手机号修改、个人信息和功能设置选项
 */
public class AccountManagementActivity extends BaseActivity implements
        CertificateContract.QueryInfoView, WelcomeContract.View, AccountRemoveContract.CancelAgreementView, View.OnClickListener {
    private static final int ID_MOBILE = R.id.account_mobile_ll;
    private final int ID_HEAD = R.id.account_head_ll;
    private final int ID_NAME = R.id.account_name_ll;
    private final int ID_BIRTH = R.id.account_birth_ll;
    private final int ID_ADDRESS = R.id.account_address_ll;
    private final int ID_LOGIN_PWD = R.id.account_loginPwd_ll;
    private final int ID_PAY_PWD = R.id.account_payPwd_ll;
    private final int ID_SET_GESTURE = R.id.account_setGesture_ll;
    private final int ID_SAFE_EXIT = R.id.account_safeExit_bt;
    private final int ID_LOGIN_TextView = R.id.mtv_username;
    private final int ID_MOBILE_TextView = R.id.account_mobile_tv2;
    private final int ID_LINE = R.id.account_line;
    private final int ID_FREE_PASSWORD = R.id.activity_account_management_free_password;
    private final int ID_SET_PAYPWD = R.id.account_set_payPwd_ll;
    private final int ID_CERTIFICATION = R.id.activity_account_management_certification;
    private final int ID_BANK_CARD = R.id.activity_account_management_bank_card;

    @BindView(R.id.mtv_username)
    MyTextView login_TextView;
    @BindView(R.id.mtv_no_login)
    MyTextView mtv_no_login;
    @BindView(ID_SAFE_EXIT)
    MyButton TvLoginOut;
    @BindView(R.id.tv_delete_account)
    TextView tv_delete_account;

    @BindView(R.id.account_change_pay_pwd_ll)
    LinearLayout change_pay_pwd_LL;
    @BindView(R.id.account_set_pay_pwd_ll)
    LinearLayout set_pay_pwd_LL;
    @BindView(R.id.account_forget_payPwd_ll)
    LinearLayout forget_pay_pwd_LL;
    @BindView(R.id.account_reset_payPwd_ll)
    LinearLayout reset_payPwd_LL;

    private final int ID_FEEDBACK = R.id.More_LinearLayout01;
    private final int ID_CHECK_UPDATE = R.id.More_LinearLayout02;
    private final int ID_ABOUT_US = R.id.More_LinearLayout04;
    private final int ID_CUSTOMER_SERVICE = R.id.More_LinearLayout05;
    private final int ID_PRIVACY = R.id.More_privacy;

    private final int ID_GESTURE_SWITCH = R.id.account_gesture_switch;
    private final int ID_RESET_PWD = R.id.account_reset_payPwd_ll;

    @BindView(R.id.tv_version)
    TextView more_TextView_VersionTextView;

    @BindView(ID_LINE)
    View line_View;

    private String mobile;
    private String email;
    private String uname;
    private UserLoginResultBiz userLoginResultBiz;
    @BindView(R.id.account_gesture_switch)
    WiperSwitch gestureSwitch;
    @BindView(ID_MOBILE_TextView)
    MyTextView mobile_TextView;
    private UserLoginResultPo user;

    @BindView(R.id.ll_login_user_info)
    LinearLayout ll_login_user_info;
    @BindView(R.id.account_mobile_ll)
    LinearLayout ll_mobile;

    /**
     * Built during field initialization, before onCreate, with this activity registered as its
     * query-info view. Results of queryInfo() therefore come back to this object's queryInfo
     * callback.
     */
    private final CertificateContract.Presenter mCertifyPresenter =
            CertificateContract.getPresenter()
                    .setQueryInfoView(this);
    /**
     * Filled only by the queryInfo callback. Until it arrives they stay null or false, so an early
     * certification tap starts CertificationActivity with null name and id card.
     */
    private String mName;
    private String mIdentityCard;
    private boolean mComplemented;
    private boolean mIsCertified;
    private WelcomeContract.Presenter mPresenter;
    private AccountRemovePresenter accountRemovePresenter;

    @BindView(R.id.activity_account_management_certification_info)
    TextView tv_certification_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_management);
        // Views must be bound before initBar, initView and onResume touch the @BindView fields.
        ButterKnife.bind(this);
        userLoginResultBiz = new UserLoginResultBiz(this);
        mPresenter = new WelcomePresenter(this);
        mUserService = new UserService();
        accountRemovePresenter = new AccountRemovePresenter(this);
        initBar();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Protocol.typeUrl selects the label: a version name of 1.0 shows V1.0 in one case and
        // V1.0_UAT in the other.
        if (Protocol.typeUrl) {
            more_TextView_VersionTextView.setText("V" + Util.getVersionName(myActivity));
        } else {
            more_TextView_VersionTextView.setText("V" + Util.getVersionName(myActivity) + "_UAT");
        }
        // 若非登录状态，则目前不可用
        user = getCurrentUser();
        // With no current user, the personal section, logout and account-removal entries are
        // hidden and the gesture switch is reset to off. Otherwise setDate fills in the user
        // fields and a certification query starts; its answer arrives in queryInfo.
        if (user == null) {
            mobile_TextView.setText("");
            ll_login_user_info.setVisibility(View.GONE);
            mtv_no_login.setVisibility(View.VISIBLE);
            switchStatus = false;
            gestureSwitch.setChecked(false);
            TvLoginOut.setVisibility(View.INVISIBLE);
            tv_delete_account.setVisibility(View.GONE);
        } else {
            setDate();
            TvLoginOut.setVisibility(View.VISIBLE);
            tv_delete_account.setVisibility(View.VISIBLE);
            //查询用户个人信息及认证情况
            mCertifyPresenter.queryInfo();
        }

        // The mobile-change row is hidden only for a logged-in user whose type is "1". Logged-out
        // users still see it, but onClick's login check stops the tap.
        if (null != user && "1".equals(user.getUserType())) {
            //手机号修改
            ll_mobile.setVisibility(View.GONE);
        } else {
            ll_mobile.setVisibility(View.VISIBLE);
        }

        // setPayPwd returns at once when nobody is logged in.
        setPayPwd();
    }

    private void initView() {
        // The gesture-password row and its divider are always hidden here.
        LinearLayout setGesture_LinearLayout = (LinearLayout) findViewById(R.id.account_setGesture_ll);
        setGesture_LinearLayout.setVisibility(View.GONE);
        findViewById(R.id.account_setGesture_line).setVisibility(View.GONE);

        // 手势密码，切换时不做处理
        gestureSwitch.setOnChangedListener(new WiperSwitch.OnChangedListener() {
            @Override
            public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
            }
        });

        //注销用户下划线设置
        tv_delete_account.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_delete_account.getPaint().setAntiAlias(true);//抗锯齿

    }

    /**
     * Runs only from onResume's logged-in branch. It reads getCurrentUser() afresh for each field
     * rather than using the cached user.
     */
    private void setDate() {
        ll_login_user_info.setVisibility(View.VISIBLE);
        mtv_no_login.setVisibility(View.GONE);
        mobile = getCurrentUser().getMobile();
        email = getCurrentUser().getEmail();
        uname = getCurrentUser().getUname();
        login_TextView.setText(uname);
        String mobilePre = "******";
        // A non-blank number is masked using positions 0–2 and 7–10, which expects 11 characters;
        // for example, 13812345678 becomes 138****5678. A blank number is shown unchanged.
        if (StringUtil.isNotBlank(mobile)) {
            mobilePre = mobile.substring(0, 3);
            mobilePre += "****";
            mobilePre += mobile.substring(7, 11);
            mobile_TextView.setText(mobilePre);
        } else {
            mobile_TextView.setText(mobile);
        }
    }

    /**
     * 设置顶部栏
     */
    private void initBar() {
        Toolbar mToolbar = BaseActivity.getToolbar(this);
        mToolbar.hideLine();
        mToolbar.setCenterText("设置");
    }

    /**
     * Chooses between the set-payment-password entry and the change and forget entries.
     */
    private void setPayPwd() {
        if (getCurrentUser() == null)
            return;
        String pwd_flag = getCurrentUser().getPwd_flag();
        // The set entry shows only when pwd_flag is null. Any non-null flag, including values
        // other than "1", shows the change and forget entries instead.
        if (getCurrentUser().getPwd_flag() == null && !"1".equals(pwd_flag)) {
            change_pay_pwd_LL.setVisibility(View.GONE);
            forget_pay_pwd_LL.setVisibility(View.GONE);
            set_pay_pwd_LL.setVisibility(View.VISIBLE);
        } else {
            change_pay_pwd_LL.setVisibility(View.VISIBLE);
            forget_pay_pwd_LL.setVisibility(View.VISIBLE);
            set_pay_pwd_LL.setVisibility(View.GONE);
        }
        // The forget entry therefore ends up visible in both branches.
        forget_pay_pwd_LL.setVisibility(View.VISIBLE);
    }

    /**
     * 点击事件
     */
    @OnClick({ID_LOGIN_PWD, ID_PAY_PWD, ID_RESET_PWD, ID_SET_GESTURE, ID_SET_PAYPWD, ID_FREE_PASSWORD, ID_MOBILE, ID_SAFE_EXIT, ID_MOBILE_TextView, R.id.activity_account_management_certification, ID_BANK_CARD})
    @Override
    public void onClick(View v) {
        // isNotLogin and isNotClickable run before anything else; if either returns true, the tap
        // is dropped.
        if (isNotLogin())
            return;

        if (isNotClickable())
            return;

        UserLoginResultPo user = getCurrentUser();

        Intent intent = new Intent();
        switch (v.getId()) {
            case ID_FREE_PASSWORD:
                // Free-password, change-payment and reset-payment all require
                // Protocol.sandbao_actived together with a pwd_flag of "1". Otherwise
                // openAccountDialog is shown instead of the target screen.
                if (!Protocol.sandbao_actived || !"1".equals(user.getPwd_flag())) {
                    openAccountDialog();
                    return;
                }
                LlshopsActivity.actionStart("免密管理");
                return;
            case R.id.activity_account_management_certification:
                // mIsCertified, the name, the id card and the complemented flag all come from the
                // latest queryInfo call. An uncertified user must also pass checkCameraPermission
                // before CertificationActivity starts.
                if (mIsCertified) {
                    IntentUtil.startActivity(CertificationAlreadyActivity.class);
                } else {
                    //没实名，进入实名页面
                    if (!checkCameraPermission()) {
                        return;
                    }
                    CertificationActivity.actionStart(mName, mIdentityCard, mComplemented);
                }
                break;
            // The same AccountMessageCodeActivity serves login-password, payment-password and
            // mobile changes, told apart only by the codeType extra.
            case ID_MOBILE:
                // 修改手机号
                intent = new Intent(this, AccountMessageCodeActivity.class);
                intent.putExtra("codeType", 3);//手机号修改
                startActivity(intent);
                break;
            case ID_PAY_PWD:
                if (!Protocol.sandbao_actived || !"1".equals(user.getPwd_flag())) {
                    openAccountDialog();
                    return;
                }
                //修改交易密码
                intent = new Intent(this, AccountMessageCodeActivity.class);
                intent.putExtra("codeType", 2);//交易密码修改
                startActivity(intent);
                break;
            case ID_RESET_PWD:
                if (!Protocol.sandbao_actived || !"1".equals(user.getPwd_flag())) {
                    openAccountDialog();
                    return;
                }

                //找回交易密码
                intent = new Intent(myActivity, SandTreasure_Open_Activity.class);
                // Only this path adds from=forget. The set-payment case below starts the same
                // activity with no extras.
                intent.putExtra("from", "forget");
                startActivity(intent);
                break;
            case ID_LOGIN_PWD:
                intent = new Intent(this, AccountMessageCodeActivity.class);
                intent.putExtra("codeType", 1);//登录密码修改
                startActivity(intent);
                break;
            case ID_SET_GESTURE:
                Util.print("设置手势");
                break;
            case ID_SET_PAYPWD:
                Intent intent1 = new Intent(myActivity, SandTreasure_Open_Activity.class);
                startActivity(intent1);
                break;
            case ID_SAFE_EXIT:
                // Logout deletes the stored users and clears the current user and code before
                // starting SlidingActivity. FLAG_ACTIVITY_CLEAR_TOP closes any activities above an
                // existing SlidingActivity in the task. needSwitchTab is set for MainFragment.
                userLoginResultBiz.delAllUser();
                setCurrentUser(null);
                code = null;

                MainFragment.needSwitchTab = true;
                Intent i = new Intent(this, SlidingActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                break;
            case ID_BANK_CARD:
                BankCardMainActivity.actionStart();
                break;
        }
    }

    @OnClick({R.id.More_LinearLayout01, R.id.More_LinearLayout02, R.id.More_LinearLayout04, R.id.More_LinearLayout05, R.id.More_privacy, R.id.tv_delete_account, R.id.setting_grant_app_rl})
    public void onClick2(View v) {
        // Handles the general settings rows. Unlike onClick it performs no login check, so
        // feedback, update check, dialing and privacy work while logged out.
        Intent intent = new Intent();
        switch (v.getId()) {
            case ID_FEEDBACK:
                // 意见反馈
                intent.setClass(myActivity, FeedbackActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            case ID_CHECK_UPDATE:
                // 检查更新
                if (Util.isConnectInternet(myActivity)) {
                    showProgressDialog(myActivity, "正在连接服务器,请稍候.....");
                    mPresenter.userVersion();
                } else {
                    showAlertDialog("请连接网络后再试");
                }

                break;
            case ID_ABOUT_US:
                // 关于我们
                Intent intent_aboutus = new Intent();
                intent_aboutus.setClass(myActivity, GuanYuActivity.class);
                intent_aboutus.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent_aboutus);
                break;
            case ID_CUSTOMER_SERVICE:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Uri uri = Uri.parse("tel:" + Protocol.CustomerService);

                intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
                break;
            case ID_PRIVACY:
                //隐私政策
                PrivacyActivity.actionStart();
                break;
            case R.id.setting_grant_app_rl:
                //应用权限设置入口
                intent = new Intent();
                // Opens the system app-details page for this package, where the user can grant
                // permissions.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri u = Uri.fromParts("package", App.getInstance().getPackageName(), null);
                intent.setData(u);
                startActivity(intent);
                break;
            case R.id.tv_delete_account: //注销账户
                // The agreement list requested here comes back in agreementResult, which shows the
                // removal agreement dialog.
                showProgressDialog();
                accountRemovePresenter.cancelAgreement();
                break;
        }
    }

    private final int SET_GESTURE_REQUEST_CODE = 0;
    private final int SET_GESTURE_RESULT_CODE = 11;
    private final boolean gestureOpen = false;
    private boolean switchStatus;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode 0 with resultCode 11 and non-null data updates the stored user. The
        // boolean extra "flag" becomes isGestureOn "1" or "0", keyed by the current user's name
        // and code.
        if (requestCode == SET_GESTURE_REQUEST_CODE && resultCode == SET_GESTURE_RESULT_CODE && data != null) {
            boolean flag = data.getBooleanExtra("flag", false);
            UserInfo userInfo = new UserInfo();
            userInfo.setUserName(getCurrentUser().getUname());
            if (flag) {
                userInfo.setIsGestureOn("1");
            } else {
                userInfo.setIsGestureOn("0");
            }
            userInfo.setCode(getCurrentUser().getCode());
            userLoginResultBiz.updateUserInfo(userInfo);
        }
    }

    private UserService mUserService;

    @Override
    protected void onStop() {

        // Pending UserService requests are cancelled each time the screen stops, before the
        // superclass onStop runs.
        if (mUserService != null) {
            mUserService.cancelRequests();
        }
        super.onStop();
    }

    @Override
    public void queryInfo(boolean isCertified, String name, String idCard, String validDate, boolean complemented) {
        // Caches the result for the certification tap and sets the status label. A certified user
        // gets grey text; otherwise the text is red and reads "not certified", or "please complete
        // your data" when complemented is true.
        mIsCertified = isCertified;
        mName = name;
        mIdentityCard = idCard;
        mComplemented = complemented;
        if (isCertified) {
            tv_certification_info.setText("已认证");
            tv_certification_info.setTextColor(MyColor.getColor(R.color.bg_999999));
        } else {
            String txt = "未认证";
            if (complemented) {
                txt = "请补全资料";
            }
            tv_certification_info.setText(txt);
            tv_certification_info.setTextColor(MyColor.getColor(R.color.bg_FF4547));
        }
    }

    @Override
    public void checkVersionResult(Bundle bu) {
        dismissDialog();
        String jsonCheckVER = bu.getString("CHECK_VER_REQ");

        // 检查数据
        String verName = Util.getVersionCode(this);
        try {
            int intVerName = Integer.parseInt(verName);
            JSONObject json = new JSONObject(jsonCheckVER);
            int ver = Integer.parseInt(json.getString("version"));
            if (ver > intVerName) {// 判断版本
                checkVersion = "update";
                jsonCheck = jsonCheckVER;
                dialogUpdate();// 弹出更新对话框
            } else {
                Util.sendToast(myActivity, "您的APP已经是最新版本~");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void dialogUpdate() {
        try {
            // Parses the JSON that checkVersionResult saved in jsonCheck, so it must run after
            // that field is set.
            UpdatePo po = GsonUtil.create().fromJson(jsonCheck, UpdatePo.class);
            if (null == po) {// 无数据直接返回
                return;
            }
            update(po);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void update(UpdatePo po) {
        UpdateAppUtils.init(myActivity);
        UiConfig uiConfig = new UiConfig();
        uiConfig.setUiType("CUSTOM");
        uiConfig.setCustomLayoutId(R.layout.dialog_update_new);
        uiConfig.setCancelBtnText("残忍拒绝");
        uiConfig.setUpdateLogoImgRes(R.mipmap.ic_launcher);
        UpdateConfig updateConfig = new UpdateConfig();
        // An enforced value of "1" makes the update forced. The APK is saved under the name sand
        // in the app's external Downloads directory, with the Wi-Fi and MD5 checks enabled.
        updateConfig.setForce(po.getEnforced().equals("1"));
        updateConfig.setCheckWifi(true);
        updateConfig.setNeedCheckMd5(true);
        updateConfig.setShowNotification(true);
        updateConfig.setNotifyImgRes(R.mipmap.ic_launcher);
        updateConfig.setApkSavePath(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
        updateConfig.setApkSaveName("sand");
        UpdateAppUtils.getInstance()
                .apkUrl(po.getPackage_href())
                .updateTitle("发现新版本")
                .updateContent(po.getContent())
                .updateConfig(updateConfig)
                .uiConfig(uiConfig)
                .update();
    }

    @Override
    public void setPresenter(WelcomeContract.Presenter presenter) {
        // Replaces the WelcomePresenter created in onCreate with the presenter passed in.
        mPresenter = presenter;
    }

    @Override
    public void agreementResult(List<AccountRemoveInfoPo> list) {
        // Each agreement result builds a new dialog. Its button opens DeleteAccountActivity with
        // this activity as the context.
        AccountRemoveDialog dialog = new AccountRemoveDialog(myActivity);
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeleteAccountActivity.Companion.goPage(myActivity);
            }
        });
        dialog.setList(list);
        dialog.show();

    }
}
