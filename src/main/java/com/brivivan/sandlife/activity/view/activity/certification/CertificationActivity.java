/*
 * Runs the ID-card step of identity verification: the user scans the card's front and back through
 * a detection screen, each image goes to the presenter for recognition, and the returned name,
 * number and validity date fill the form before submit moves on to face recognition. A scan needs
 * a detection license, either cached or fetched over the network, and mLicenseFlag lets later
 * scans skip that check. mLoadFrontFlag and mLoadBackFlag mark which side is in flight, and the
 * certocr and certocrError callbacks read them to pick the side to set or clear. Static fields
 * carry values from the actionStart methods into onCreate.
 */
package com.brivivan.sandlife.activity.view.activity.certification;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.megvii.demo.activity.IDCardDetectActivity;
import com.megvii.demo.utils.Configuration;
import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.licensemanager.Manager;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.util.ActivityStackManager;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * Acts as both presenter views: QueryInfoView receives the stored account details, and CertocrView
 * receives the recognition result for each scanned image.
 */
public class CertificationActivity extends BaseActivity implements CertificateContract.QueryInfoView, CertificateContract.CertocrView {
    @BindView(R.id.activity_certification_add_idcard)
    LinearLayout ll_IDcard;
    @BindView(R.id.activity_certification_idcard_info)
    TextView tv_idcard_info;
    @BindView(R.id.activity_certification_add_rl_cardFront)
    RelativeLayout rl_card_front;
    @BindView(R.id.activity_certification_add_iv_cardFront)
    ImageView iv_card_front;
    @BindView(R.id.activity_certification_add_rl_cardBack)
    RelativeLayout rl_card_back;
    @BindView(R.id.activity_certification_add_iv_cardBack)
    ImageView iv_card_back;

    @BindView(R.id.activity_certification_ll_name)
    LinearLayout ll_name;
    @BindView(R.id.activity_certification_tv_name)
    TextView tv_name;
    @BindView(R.id.activity_certification_ll_card)
    LinearLayout ll_card;
    @BindView(R.id.activity_certification_tv_card)
    TextView tv_card;
    @BindView(R.id.activity_certification_ll_valid_date)
    LinearLayout ll_valid_date;
    @BindView(R.id.activity_certification_tv_valid_date)
    TextView tv_valid_date;
    @BindView(R.id.activity_certification_agreeAndOpen)
    LinearLayout ll_agreeAndOpen;
    @BindView(R.id.activity_free_pwd_limit_iv_agree)
    ImageView iv_agree;

    @BindView(R.id.activity_certification_info)
    TextView tv_info;
    @BindView(R.id.activity_certification_submit)
    TextView tv_submit;

    private final int ID_RL_CARD_FRONT = R.id.activity_certification_add_rl_cardFront;
    private final int ID_IV_CARD_FRONT = R.id.activity_certification_add_iv_cardFront;
    private final int ID_CARD_BACK = R.id.activity_certification_add_rl_cardBack;
    private final int ID_IV_CARD_BACK = R.id.activity_certification_add_iv_cardBack;
    private final int ID_INFO = R.id.activity_certification_info;
    private final int ID_SUBMIT = R.id.activity_certification_submit;

    /**
     * Request codes for startActivityForResult, which onActivityResult uses to route the returned
     * image to the front or back slot.
     */
    private static final int FRONT_IDCARDSCAN = 100;
    private static final int BACK_IDCARDSCAN = 101;

    /**
     * Raw image bytes returned by the detection screen; non-null means that side has an image, and
     * both changeSubmitBG and submit check this.
     */
    private byte[] mFrontSource;
    private byte[] mBackSource;

    private boolean isAgree;
    /**
     * Mark the side the current scan targets; openFrontID and uploadBack set exactly one, certocr
     * resets both, and certocrError reads them to choose what to clear.
     */
    private boolean mLoadFrontFlag;
    private boolean mLoadBackFlag;
    /**
     * Identical flags from the last successful recognition of each side; only the front flag
     * decides whether submit shows the mismatch dialog first.
     */
    private boolean mIdenticalFront;
    private boolean mIdenticalBack;
    /**
     * Set when a side has been recognised and not reset in this class; certocrError hides the info
     * header only while both are false.
     */
    private boolean mIsFrontReady;
    private boolean mIsBackReady;

    /**
     * Built at field initialisation, so this activity is registered for both callbacks before
     * onCreate runs.
     */
    private final CertificateContract.Presenter mPresenter =
            CertificateContract.getPresenter().setQueryInfoView(this).setCertocrView(this);

    /**
     * checkCachedLicense on this manager returns a positive valid time when a usable license is
     * cached; startGetLicense and getLicense both rely on that test.
     */
    private final IDCardQualityLicenseManager idCardLicenseManager= new IDCardQualityLicenseManager(this);
    /**
     * True once a license check has succeeded, so later scans open the detection screen without
     * checking again.
     */
    private boolean mLicenseFlag;

    /**
     * Public static so the actionStart overloads can set them before the activity exists; certocr
     * and submit overwrite them with the current values.
     */
    public static String mName, mIdCard;
    /**
     * When true, setInfo shows a dialog that either starts a front scan or finishes the activity.
     */
    private static boolean mComplemented;
    /**
     * Set by the no-argument actionStart and cleared by the one that takes values.
     */
    private static boolean mNeedQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Calls killAllActivity on the stack manager, then registers this activity through a
        // WeakReference, which does not stop the activity from being collected.
        ActivityStackManager.getInstance().killAllActivity().addActivity(new WeakReference<>(this));
        initToolbar();
        setAgreeStyle();
        // mNeedQuery picks where name and number come from: a presenter query whose answer arrives
        // in queryInfo, or the static values already set by actionStart(name, idCard,
        // complemented).
        if (mNeedQuery) {
            showProgressDialog();
            mPresenter.queryInfo();
        } else {
            setInfo();
        }
    }

    private void initToolbar() {
        getToolbar(this).setCenterTextBold("实名信息").hideLine().getLeftBackLL()
                .setOnClickListener(v -> finish());
    }

    /**
     * 上传正面
     */
    @OnClick({R.id.activity_certification_add_rl_cardFront, R.id.activity_certification_add_iv_cardFront})
    void uploadFront() {
        // If either guard returns true, the tap ends without starting a scan.
        if (isNotLogin()) {
            return;
        }
        if (isNotClickable()) {
            return;
        }
        openFrontID();
    }

    /**
     * Used both by the front-card taps and by the completion dialog in setInfo.
     */
    private void openFrontID() {
        // Without camera permission, nothing is configured and no scan flag changes.
        if (!checkCameraPermission())
            return;
        Configuration.setIsVertical(CertificationActivity.this, true);
        // The detection configuration stores card type 1 for a front scan; uploadBack stores 2.
        Configuration.setCardType(CertificationActivity.this, 1);
        // Exactly one side flag is set, so startIDCardDetectActivity picks FRONT_IDCARDSCAN and
        // the recognition callbacks know which side the result belongs to.
        mLoadFrontFlag = true;
        mLoadBackFlag = false;
        if (mLicenseFlag){
            startIDCardDetectActivity();
        }else {
            startGetLicense();
        }
    }

    /**
     * 上传背面
     */
    @OnClick({R.id.activity_certification_add_rl_cardBack, R.id.activity_certification_add_iv_cardBack})
    void uploadBack() {
        if (isNotLogin() ) {
            return;
        }
        if (!checkCameraPermission())
            return;
        if (isNotClickable()) {
            return;
        }
        Configuration.setIsVertical(CertificationActivity.this, true);
        Configuration.setCardType(CertificationActivity.this, 2);
        mLoadFrontFlag = false;
        mLoadBackFlag = true;
        if (mLicenseFlag){
            startIDCardDetectActivity();
        }else {
            startGetLicense();
        }
    }
    /**
     * Opens the detection screen at once when the cache reports a positive valid time. If the
     * cache check throws, the time stays 0, so the network path is taken.
     */
    public void startGetLicense() {
        /**
         * 检查本地是否有缓存的，从网络获取下来的有效license
         */
        long cachedLicenseValidTime = 0;
        try {
            cachedLicenseValidTime = idCardLicenseManager.checkCachedLicense();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (cachedLicenseValidTime > 0) {
            mLicenseFlag = true;
            startIDCardDetectActivity();
        } else
        {
            /**
             * 没有缓存的license，去网络获取license
             */
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        getLicense();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }
    /**
     * 从网络获取license
     */
    private void getLicense() {
        // Registers the license manager with a network Manager and requests a license for this
        // device's UUID, then checks the cache again; only a positive valid time sets mLicenseFlag
        // and opens the detection screen.
        Manager manager = new Manager(this);
        manager.registerLicenseManager(idCardLicenseManager);
        String uuid = Configuration.getUUID(this);
        manager.takeLicenseFromNetwork(idCardLicenseManager.getContext(uuid));
        if (idCardLicenseManager.checkCachedLicense() > 0) {
            mLicenseFlag = true;
            startIDCardDetectActivity();
        }
    }
    /**
     * 启动身份证识别界面
     */
    private void startIDCardDetectActivity() {
        // Nothing starts unless a side is pending; mLoadFrontFlag is tested first, so the front
        // request code is used whenever it is set.
        if (mLoadFrontFlag || mLoadBackFlag) {
            Intent intent = new Intent(this, IDCardDetectActivity.class);
            startActivityForResult(intent, mLoadFrontFlag ? FRONT_IDCARDSCAN : BACK_IDCARDSCAN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent ends handling before any image or flag changes.
        if (data == null)
            return;

        if (resultCode == Activity.RESULT_OK) {
            // The card image comes back as encoded bytes under this key; they are decoded only to
            // check and display them, and the raw bytes are what the presenter receives.
            byte[] idCardImg = data.getByteArrayExtra("idcardimg_bitmap");
            Bitmap idCardImgBitmap = BitmapFactory.decodeByteArray(idCardImg, 0, idCardImg.length);

            // Bytes that do not decode to a bitmap are dropped, so the side keeps its previous
            // image.
            if (idCardImgBitmap == null)
                return;

            switch (requestCode) {
                case FRONT_IDCARDSCAN:
                    mFrontSource = idCardImg;
                    this.iv_card_front.setImageBitmap(idCardImgBitmap);
                    mPresenter.certocr(mFrontSource);
                    break;
                case BACK_IDCARDSCAN:
                    mBackSource = idCardImg;
                    this.iv_card_back.setImageBitmap(idCardImgBitmap);
                    mPresenter.certocr(mBackSource);
                    break;
                default:
            }
            // Refreshes the submit style at once, because the image bytes count toward readiness
            // even before recognition returns.
            changeSubmitBG();

        }
    }

    /**
     * Records the result for the side marked by the load flags, then clears both flags. Only
     * non-blank fields replace what is shown, so a back-side result carrying only a date keeps the
     * front's name and number.
     */
    @Override
    public void certocr(String name, String num, String validDate, boolean identical) {
        if (mLoadFrontFlag) {
            mIdenticalFront = identical;
            mIsFrontReady = true;
        }
        if (mLoadBackFlag) {
            mIdenticalBack = identical;
            mIsBackReady = true;
        }
        mLoadFrontFlag = false;
        mLoadBackFlag = false;

        if (StringUtil.isNotBlank(name)) {
            mName = name;
            tv_idcard_info.setVisibility(View.VISIBLE);
            ll_name.setVisibility(View.VISIBLE);
            tv_name.setText(name);
        }
        if (StringUtil.isNotBlank(num)) {
            mIdCard = num;
            ll_card.setVisibility(View.VISIBLE);
            tv_card.setText(num);
        }
        if (StringUtil.isNotBlank(validDate)) {
            String date = validDate.trim();
            // An 8-character date is split 4-2-2 with dashes, so "20301231" becomes "2030-12-31";
            // a date of any other length is shown trimmed.
            if (date.length() == 8) {
                date = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
            }
            tv_idcard_info.setVisibility(View.VISIBLE);
            ll_valid_date.setVisibility(View.VISIBLE);
            tv_valid_date.setText(date);
        }

        changeSubmitBG();

    }

    /**
     * Undoes the pending side: the front loses its image, name and number, and the back loses its
     * image and date. The load flags are not reset here.
     */
    @Override
    public void certocrError() {
        if (mLoadFrontFlag) {
            mFrontSource = null;
            iv_card_front.setImageBitmap(null);
            ll_name.setVisibility(View.GONE);
            tv_name.setText("");
            ll_card.setVisibility(View.GONE);
            tv_card.setText("");
        } else if (mLoadBackFlag) {
            mBackSource = null;
            iv_card_back.setImageBitmap(null);
            ll_valid_date.setVisibility(View.GONE);
            tv_valid_date.setText("");
        }

        // The info header stays visible if either side was recognised earlier.
        if (!mIsFrontReady && !mIsBackReady) {
            tv_idcard_info.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles consent, swaps the checkbox image, and re-evaluates how the submit button looks.
     */
    @OnClick(R.id.activity_free_pwd_limit_ll_agree)
    void agree() {
        isAgree = !isAgree;
        if (isAgree) {
            iv_agree.setBackgroundResource(R.mipmap.free_pwd_agree);
        } else {
            iv_agree.setBackgroundResource(R.mipmap.free_pwd_dissagree);
        }
        changeSubmitBG();
    }

    @OnClick(R.id.activity_certification_info)
    void info() {
        if (isNotClickable()) {
            return;
        }
        startWebActivity("file:///android_asset/agreement/certificate.html", "示例应用实名协议");
    }

    /**
     * Checks run in this order: user, clickable guard, both images, then name, number and date
     * read back from the displayed text. The first failure shows an alert and stops.
     */
    @OnClick(R.id.activity_certification_submit)
    void submit() {
        if (!checkUser(myActivity)) {
            return;
        }

        if (isNotClickable()) {
            return;
        }

        if (mFrontSource == null) {
            showAlertDialog("请上传身份证正面照");
            return;
        }
        if (mBackSource == null) {
            showAlertDialog("请上传身份证背面照");
            return;
        }
        // Because the values are read from the TextViews, text filled by either a scan or setInfo
        // passes the check.
        mName = tv_name.getText().toString();
        if (StringUtil.isBlank(mName)) {
            showAlertDialog("姓名为空");
            return;
        }

        mIdCard = tv_card.getText().toString();
        if (StringUtil.isBlank(mIdCard)) {
            showAlertDialog("身份证为空");
            return;
        }

        String validDateStr = tv_valid_date.getText().toString();
        if (StringUtil.isBlank(validDateStr)) {
            showAlertDialog("身份证有效期为空");
            return;
        }

        // Only the front's identical flag decides the path: true goes straight to face
        // recognition, and false first asks for confirmation before going to the same screen.
        if (mIdenticalFront) {
            IntentUtil.startActivity(FaceRecognitionAcitivity.class);
        } else {
            showAlertDialog("证件信息与原证件号不符，请重新进行实名认证及绑定银行卡", "去认证", "返回", view -> {
                dismissAlertDialog();
                IntentUtil.startActivity(FaceRecognitionAcitivity.class);
            });
        }
    }

    /**
     * Changes only the background, based on consent, both images and non-blank name, number and
     * date; submit still runs its own checks.
     */
    private void changeSubmitBG() {
        boolean isReadyForSubmit = isAgree && mFrontSource != null && mBackSource != null
                && StringUtil.isNotBlank(tv_name.getText().toString())
                && StringUtil.isNotBlank(tv_card.getText().toString())
                && StringUtil.isNotBlank(tv_valid_date.getText().toString());
        if (isReadyForSubmit) {
            tv_submit.setBackgroundResource(R.drawable.bg_certification_agree);
        } else {
            tv_submit.setBackgroundResource(R.drawable.bg_pay_for_normal);
        }
    }

    /**
     * Underlines the agreement link text and turns on anti-aliasing for it.
     */
    private void setAgreeStyle() {
        tv_info.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_info.getPaint().setAntiAlias(true);
    }

    /**
     * Keeps only name, number and the complemented flag; isCertified and validDate are not used,
     * so the date field stays empty until a back scan fills it.
     */
    @Override
    public void queryInfo(boolean isCertified, String name, String idCard, String validDate, boolean complemented) {
        mName = name;
        mIdCard = idCard;
        mComplemented = complemented;
        setInfo();
    }

    /**
     * Name and number are shown only when non-blank; the date is not set here.
     */
    private void setInfo() {
        if (StringUtil.isNotBlank(mName)) {
            tv_idcard_info.setVisibility(View.VISIBLE);
            ll_name.setVisibility(View.VISIBLE);
            tv_name.setText(mName);
        }
        if (StringUtil.isNotBlank(mIdCard)) {
            tv_idcard_info.setVisibility(View.VISIBLE);
            ll_card.setVisibility(View.VISIBLE);
            tv_card.setText(mIdCard);
        }
        // The dialog's first button starts a front scan directly, and the second finishes the
        // activity.
        if (mComplemented) {
            showAlertDialog(getString(R.string.tip_compltet_info), "去认证",
                    view -> {
                        dismissAlertDialog();
                        openFrontID();
                    }, "返回",
                    view -> finish());
        }
    }

    /**
     * Leaves mName, mIdCard and mComplemented unchanged; queryInfo replaces them when the query
     * answers.
     */
    public static void actionStart() {
        mNeedQuery = true;
        IntentUtil.startActivity(CertificationActivity.class);
    }

    /**
     * Shows the given values without a server query.
     */
    public static void actionStart(String name, String idCard, boolean complemented) {
        // The statics are set before the activity starts, because init reads them during onCreate.
        mNeedQuery = false;
        mName = name;
        mIdCard = idCard;
        mComplemented = complemented;
        IntentUtil.startActivity(CertificationActivity.class);
    }
}
