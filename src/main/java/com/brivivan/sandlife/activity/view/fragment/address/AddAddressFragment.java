/*
 * Form for adding a delivery address with name, mobile number, an area chosen from a dialog, a
 * detailed address, a postal code and a default toggle. The arguments must carry mer_type and
 * hasData, and hasData decides whether the default toggle row is shown. Save checks the fields in
 * a fixed order, then asks the presenter to add the address with the user's code and the region
 * ids. The presenter calls addAddressResult, which goes back through the host activity. The view
 * is inflated once and reused, and each time the fragment is shown again the form is cleared and
 * the arguments are read again.
 */
package com.brivivan.sandlife.activity.view.fragment.address;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.common.CommonAddressContract;
import com.brivivan.sandlife.activity.presenter.common.CommonAddressPresenter;
import com.brivivan.sandlife.activity.util.CommonAresSelectUtil;
import com.brivivan.sandlife.activity.util.RegexPattern;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.BalanceActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.MyEditText;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

/**
 * @desc 添加收货地址
 */
public class AddAddressFragment extends BaseFragment implements CommonAddressContract.AddView,
        CompoundButton.OnCheckedChangeListener {

    /**
     * The detailed-address field may hold at most this many displayed lines.
     */
    private static final int MAXLINES = 2;
    /**
     * "1" and "0" are the values sent as the default flag.
     */
    private static final String DEFAULT_CHECK = "1";
    private static final String DEFAULT_NOT_CHECK = "0";
    @BindView(R.id.et_name)
    MyEditText mNameEt;
    @BindView(R.id.et_mobile)
    MyEditText mMobileEt;
    @BindView(R.id.et_address)
    MyEditText mAddressEt;
    @BindView(R.id.et_area)
    MyEditText mAreaEt;
    @BindView(R.id.et_postal_code)
    MyEditText mPostalCodeEt;
    @BindView(R.id.togglebtn_default)
    ToggleButton mToggleBtn;
    @BindView(R.id.rl_set_default)
    RelativeLayout mSetDefaultRl;
    /**
     * 界面参数
     */
    private String mMerType;
    /**
     * Taken from the hasData argument; it only controls whether the default toggle row is visible.
     */
    private boolean mHasData;
    /**
     * Stays "0" until the toggle is checked. clearView unchecks the toggle, which resets this to
     * "0" through onCheckedChanged when the toggle had been checked.
     */
    private String mDefFlag = DEFAULT_NOT_CHECK;
    private Activity mAct;
    private View mView;
    private CommonAddressContract.Presenter mPresenter;
    /**
     * 省份和区域代码
     */
    private String mProvinceId;
    /**
     * Set only by the area dialog callback, and clearView does not reset them. Because the area
     * text is cleared, save is blocked until the user picks an area again, and that pick
     * overwrites all four ids.
     */
    private String mCityId;
    private String mCountyId;
    private String mTownId;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // On later calls the cached view is returned without binding or initializing again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_sandmall_add_address,
                    container, false);
            ButterKnife.bind(this, mView);
            init();
        }
        return mView;
    }

    private void init() {
        initToolBar();
        initParams();
        initAction();
    }

    private void initParams() {
        mAct = getActivity();
        mPresenter = new CommonAddressPresenter(this);
        // The area field cannot be typed in; only the area dialog fills it.
        mAreaEt.setEnabled(false);
        mAreaEt.setKeyListener(null);
        mMobileEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        mPostalCodeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        clearView();
        getFrom();
    }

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
        Bundle data = getArguments();
        // With no arguments nothing is read, and mMerType stays at its previous value (null at
        // first). With arguments, both keys are required or this throws.
        if (data != null) {
            if (data.containsKey("mer_type") && data.containsKey("hasData")) {
                mMerType = data.getString("mer_type");
                mHasData = (boolean) data.get("hasData");
                //移动端收货地址显示是否默认
                mSetDefaultRl.setVisibility(mHasData ? View.VISIBLE : View.GONE);
            } else {
                throw new IllegalArgumentException("you must start AddAdddressFragment by CommonAddressProtocol");
            }
        }
    }

    private void initAction() {
        mToggleBtn.setOnCheckedChangeListener(this);

        //限制详细地址输入框高度
        mAddressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 当行数超出限制行数时，移除最后输入的字符
                if (mAddressEt.getLineCount() > MAXLINES) {
                    String str = s.toString();
                    int cursorStart = mAddressEt.getSelectionStart();
                    int cursorEnd = mAddressEt.getSelectionEnd();
                    if (cursorStart == cursorEnd && cursorStart < str.length() && cursorStart >= 1) {
                        str = str.substring(0, cursorStart - 1) + str.substring(cursorStart);
                    } else {
                        str = str.substring(0, s.length() - 1);
                    }
                    mAddressEt.setText(str);
                    mAddressEt.setSelection(mAddressEt.getText().length());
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

    @OnClick({R.id.btn_save, R.id.ll_location})
    public void onViewClick(View v) {
        switch (v.getId()) {
            // The area dialog is opened for mMerType. Its callback stores the province, city,
            // county and town ids and shows the chosen area text.
            case R.id.ll_location: {
                CommonAresSelectUtil.getInstance().showEditDialog(mMerType,
                        new CommonAresSelectUtil.EditSelectListener() {
                            @Override
                            public void onAddressSelect(String province,
                                                        String area,
                                                        String mProvinceId,
                                                        String mCityId,
                                                        String mCountyId,
                                                        String mTownId) {
                                AddAddressFragment.this.mProvinceId = mProvinceId;
                                AddAddressFragment.this.mCityId = mCityId;
                                AddAddressFragment.this.mCountyId = mCountyId;
                                AddAddressFragment.this.mTownId = mTownId;
                                mAreaEt.setText(area);
                            }
                        });
                break;
            }
            case R.id.btn_save: {
                sendRequest();
                break;
            }
        }
    }

    private void sendRequest() {
        // All inputs are trimmed, so input made only of spaces counts as blank.
        String name = mNameEt.getText().toString().trim();
        String mobile = mMobileEt.getText().toString().trim();
        String area = mAreaEt.getText().toString().trim();
        String detail = mAddressEt.getText().toString().trim();
        String postalCode = mPostalCodeEt.getText().toString().trim();
        // Checks run in this order: name, mobile present, mobile format by RegexPattern.isPhone,
        // area, detailed address. The first failure shows its alert and stops. The postal code is
        // optional.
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
        if (!StringUtil.isNotBlank(detail)) {
            BaseActivity.showAlertDialog("请输入详细地址");
            return;
        }
        // A logged-in user gets a progress dialog and the request. Without a login, only the login
        // dialog is shown.
        if (BaseActivity.getCurrentUser() != null) {
            BaseActivity.showProgressDialog();
            mPresenter.addAddress(BaseActivity.getCurrentUser().getCode(), name, mobile,
                    mProvinceId, mCityId, mCountyId, mTownId, detail, mDefFlag, postalCode, mMerType);
        } else {
            BaseActivity.showLoginDialog(mAct);
        }
    }

    @Override
    public void addAddressResult() {
        back();
    }

    @Override
    public void back() {
        ((BalanceActivity) mAct).back();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked maps to "1" and unchecked to "0".
        mDefFlag = isChecked ? DEFAULT_CHECK : DEFAULT_NOT_CHECK;
    }
}
