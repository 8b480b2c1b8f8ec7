/*
 * Form for adding a shop delivery address: name, mobile, region, street detail, an optional
 * postcode and a default switch. On first creation it binds the views, sets up the toolbar and
 * presenter, resets the fields and reads "type" and "hasData" from the arguments. Each time it is
 * shown again it resets and rereads them. Region ids come from the address dialog's callback and
 * the switch sets mDefFlag. Save validates the form, then calls the presenter's addAddress, and
 * its success callback returns through the host SandMallActivity.
 */
package com.brivivan.sandlife.activity.view.fragment.consignee;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.SandMallAddressContract;
import com.brivivan.sandlife.activity.model.po.sandmall.AreaPo;
import com.brivivan.sandlife.activity.presenter.sandmall.SandMallAddressPresenter;
import com.brivivan.sandlife.activity.util.RegexPattern;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.SandMallActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.MyEditText;
import com.brivivan.sandlife.activity.view.widget.Toolbar;
import com.brivivan.sandlife.activity.view.widget.addressdialog.SandMallAddressDialog;

/*
*   新增收货地址界面
*/
public class SandMallAddAddressFragment extends BaseFragment implements SandMallAddressContract.AddView, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.et_name)
    MyEditText mNameEt;
    @BindView(R.id.et_mobile)
    MyEditText mMobileEt;
    @BindView(R.id.et_area)
    MyEditText mAreaEt;
    @BindView(R.id.et_address)
    MyEditText mAddressEt;
    @BindView(R.id.et_postal_code)
    MyEditText mPostalCodeEt;
    @BindView(R.id.rl_set_default)
    RelativeLayout mSetDefaultRl;
    @BindView(R.id.togglebtn_default)
    ToggleButton mToggleBtn;
    private View mView;
    private Activity mAct;

    private static final String DEFAULT_CHECK = "1";
    private static final String DEFAULT_NOT_CHECK = "0";
    /**
     * Starts at "0" and changes only in onCheckedChanged. On later visits, clearView's
     * setChecked(false) goes through the listener and resets this value to "0" as well.
     */
    private String mDefFlag = DEFAULT_NOT_CHECK;    //默认不勾选

    private SandMallAddressContract.Presenter mPresenter;
    /**
     * Comes from the arguments and decides whether the default-switch row is visible.
     */
    private boolean mHasData;   //记录是否已有收货地址
    private String mType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_sandmall_add_address, container, false);
            ButterKnife.bind(this, mView);
            init();
        }
        return mView;
    }

    /**
     * initAction runs last, so the first clearView's setChecked(false) happens before the toggle
     * listener exists.
     */
    private void init() {
        initToolBar();  //初始化标题栏
        initParams();   //初始化控件和值
        initAction();   //初始化监听
    }

    /**
     * The province, city and county ids are set together by the region dialog's callback and stay
     * null until a region is picked.
     */
    private String mProvinceId, mCityId, mTownId, mCountyId;

    private void initParams() {
        FragmentActivity activity = (FragmentActivity) (mAct = getActivity());
        mPresenter = new SandMallAddressPresenter(this, activity);

        // Disabling the field and removing its key listener stop typing, so the region text can
        // only come from the dialog callback. The area check in sendRequest therefore means the
        // ids were set by some pick.
        mAreaEt.setEnabled(false);  //不可编辑，同时不弹出键盘
        mAreaEt.setKeyListener(null);

        //数字键盘
        mMobileEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        mPostalCodeEt.setInputType(InputType.TYPE_CLASS_NUMBER);

        clearView();
        getFrom();
    }

    /**
     * 隐藏状态改变时调用此方法
     * 如果此时不显示则参数为true
     * <p>
     * 从另一界面返回该界面时，则参数为false
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            clearView();
            getFrom();
        }
    }

    private void clearView() {
        mNameEt.setText("");
        mMobileEt.setText("");
        mAreaEt.setText("");
        mAddressEt.setText("");
        mPostalCodeEt.setText("");
        mToggleBtn.setChecked(false);
    }

    private void getFrom() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Both keys must be present: a bundle with only one of them throws
            // IllegalArgumentException. With no bundle at all, mType and mHasData keep their
            // previous values, which start as null and false.
            if (bundle.containsKey("type") && bundle.containsKey("hasData")) {
                mType = (String) bundle.get("type");
                mHasData = (boolean) bundle.get("hasData");
                mSetDefaultRl.setVisibility(mHasData ? View.VISIBLE : View.GONE);
            } else {
                throw new IllegalArgumentException("you must start SandMallAddAdddressFragment by ConsigneeProtol");
            }
        }
    }

    private static final int MAXLINES = 2;

    private void initAction() {
        mToggleBtn.setOnCheckedChangeListener(this);
        //限制详细地址最多两行
        mAddressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Past two lines, one character is dropped. If there is a plain caret strictly
                // inside the text, the character just before the caret goes; otherwise the last
                // one goes. For example, "abcdef" with the caret at 3 becomes "abdef".
                if (mAddressEt.getLineCount() > MAXLINES) {
                    String str = s.toString();
                    int cursorPos = mAddressEt.getSelectionStart();
                    String result;
                    //这里需要判断光标是否在字符串中间位置
                    if (cursorPos == mAddressEt.getSelectionEnd() && cursorPos < str.length() && cursorPos >= 1) {
                        result = str.substring(0, cursorPos - 1) + str.substring(cursorPos);
                    } else {
                        result = str.substring(0, s.length() - 1);
                    }

                    mAddressEt.setText(result);//删除多出的字符
                    // The caret moves to the end even when the dropped character was in the
                    // middle.
                    mAddressEt.setSelection(mAddressEt.getText().length());//光标跳转到行尾
                }
            }
        });
    }

    private void initToolBar() {
        Toolbar toolbar = BaseActivity.getToolbar(mAct, mView);
        toolbar.setCenterText("新增收货地址");
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @OnClick({R.id.ll_location, R.id.btn_save})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_location:
                //选择省市区
                new SandMallAddressDialog(mAct, new SandMallAddressDialog.SetAddressCallBack() {
                    @Override
                    public void addressInfo(AreaPo areaPo, AreaPo cityPo, AreaPo townPo) {
                        mProvinceId = areaPo.getRegion_id();
                        mCityId = cityPo.getRegion_id();
                        mCountyId = townPo.getRegion_id();
                        // The area text is the three local names joined with no separator.
                        mAreaEt.setText(areaPo.getLocal_name() + cityPo.getLocal_name() + townPo.getLocal_name());
                    }
                }).show();
                break;
            case R.id.btn_save:
                sendRequest();
                break;
        }
    }

    private void sendRequest() {
        //除邮编外均为必填项
        String name = mNameEt.getText().toString();
        String mobile = mMobileEt.getText().toString();
        String area = mAreaEt.getText().toString();
        String address = mAddressEt.getText().toString();
        String postalCode = mPostalCodeEt.getText().toString();
        if (!StringUtil.isNotBlank(name)) {
            BaseActivity.showAlertDialog("请输入姓名");
            return;
        }
        if (!StringUtil.isNotBlank(mobile)) {
            BaseActivity.showAlertDialog("请输入联系方式");
            return;
        }
        if (!RegexPattern.isPhone(mobile)) {
            BaseActivity.showAlertDialog("请输入正确的手机号码");
            return;
        }
        if (!StringUtil.isNotBlank(area)) {
            BaseActivity.showAlertDialog("请输入地区");
            return;
        }
        if (!StringUtil.isNotBlank(address)) {
            BaseActivity.showAlertDialog("请输入详细地址");
            return;
        }

        // The request goes out only with a signed-in user, and the progress dialog is raised just
        // before it.
        if (null != BaseActivity.getCurrentUser()) {
            BaseActivity.showProgressDialog();
            mPresenter.addAddress(BaseActivity.getCurrentUser().getCode(), name, mobile, mProvinceId, mCityId, mCountyId, address, mDefFlag, postalCode);
        } else {
            BaseActivity.showLoginDialog(mAct);
        }
    }

    @Override
    public void setPresenter(SandMallAddressContract.Presenter presenter) {
        this.mPresenter = presenter;
    }


    @Override
    public void addAddressResult() {
        // The form is not cleared here. It is cleared the next time the fragment is shown, through
        // onHiddenChanged.
        back();
    }

    @Override
    public void back() {
        ((SandMallActivity) mAct).back();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Maps the switch to the "1" or "0" flag that sendRequest passes to addAddress.
        mDefFlag = isChecked ? DEFAULT_CHECK : DEFAULT_NOT_CHECK;
    }
}
