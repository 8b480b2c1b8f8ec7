/*
 * Edits or deletes one saved delivery address. On first creation the fragment inflates and binds
 * its layout, clears the inputs, reads the address id, default flag and merchant type from its
 * arguments, and asks the presenter for the stored record. The presenter answers through
 * editAddressResult, which fills the text fields and the four region ids. The area picker can
 * later replace those ids. Saving validates the inputs and sends the ids and text to the
 * presenter; delete works the same way after a confirmation dialog. Both success callbacks return
 * through BalanceActivity.back. Because the view is reused, onHiddenChanged repeats the clear,
 * read and load steps each time the fragment is shown again.
 */
package com.brivivan.sandlife.activity.view.fragment.address;

import android.app.Activity;
import android.content.DialogInterface;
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
import com.brivivan.sandlife.activity.model.po.common.CommonEditAddressPo;
import com.brivivan.sandlife.activity.presenter.common.CommonAddressPresenter;
import com.brivivan.sandlife.activity.util.CommonAresSelectUtil;
import com.brivivan.sandlife.activity.util.RegexPattern;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.BalanceActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.CustomDialog;
import com.brivivan.sandlife.activity.view.widget.MyEditText;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

public class EditAddressFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener,
        CommonAddressContract.EditView {


    /**
     * Upper limit on visible lines in the detail address field, enforced by textWatcher.
     */
    private static final int MAXLINES = 2;
    private Activity mAct;
    /**
     * Rebuilt on every delete click, so each dialog starts from a fresh builder.
     */
    private CustomDialog.Builder mBuilder;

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

    @BindView(R.id.togglebtn_default)
    ToggleButton mToggleBtn;

    /**
     * These are the only values this class assigns to mDefaultFlag, which is sent with the save
     * request.
     */
    private static final String IS_DEFAULT_ADDRESS = "1";  //默认地址
    private static final String NOT_DEFAULT_ADDRESS = "0"; //非默认地址
    @BindView(R.id.rl_set_default)
    RelativeLayout mSetDefaultRl;


    /**
     * Region ids sent with the save request. The area field only shows a name, so these fields
     * hold the ids for whatever region is displayed, whether it came from the loaded record or
     * from the picker.
     */
    private String mProvinceId;
    private String mCityId;
    private String mCountyId;
    private String mTownId;
    private String mAddressId;
    /**
     * Starts as the value passed in the arguments and is then replaced by the toggle whenever it
     * changes.
     */
    private String mDefaultFlag;

    private CommonAddressContract.Presenter mPresenter;
    private View mView;
    private String mMerType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, binding and init run only once. Later calls return the same view, so the
        // field values and bindings survive being detached and reattached.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_sandmall_edit_address, container, false);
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

    /**
     * Order matters. The presenter must exist before getData uses it. clearView must run before
     * getFrom and getData so the arguments and the loaded record are not wiped afterwards.
     */
    private void initParams() {
        mAct = getActivity();
        mPresenter = new CommonAddressPresenter(this);
        clearView();
        getFrom();
        getData();
    }

    /**
     * The area field accepts no typing: it is disabled and has no key listener, so only the picker
     * or the loaded record can fill it.
     */
    private void clearView() {
        mAreaEt.setEnabled(false);
        mAreaEt.setKeyListener(null);
        mMobileEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        mPostalCodeEt.setInputType(InputType.TYPE_CLASS_NUMBER);

        mNameEt.setText("");
        mMobileEt.setText("");
        mAreaEt.setText("");
        mAddressEt.setText("");
        mPostalCodeEt.setText("");
        // When the listener is already attached (the onHiddenChanged path), unchecking here can
        // set mDefaultFlag to "0". getFrom, which runs next, then replaces it with the argument
        // value.
        mToggleBtn.setChecked(false);
    }

    /**
     * With no arguments at all, this step is skipped and the previous id, flag and merchant type
     * are kept. With arguments present, any missing key throws.
     */
    private void getFrom() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey(CommonAddressProtocol.PARAM_ADDRESS_ID) && arguments.containsKey(CommonAddressProtocol.PARAM_IS_DEFAULT)
                    && arguments.containsKey(CommonAddressProtocol.PARAM_MER_TYPE)) {
                mMerType = arguments.getString(CommonAddressProtocol.PARAM_MER_TYPE);
                // The values are cast rather than read with getString, so a non-String value under
                // these keys throws ClassCastException.
                mAddressId = (String) arguments.get(CommonAddressProtocol.PARAM_ADDRESS_ID);
                mDefaultFlag = (String) arguments.get(CommonAddressProtocol.PARAM_IS_DEFAULT);
                // An address that is already default hides the set-default row. For example,
                // isDefault "1" gives GONE and "0" gives VISIBLE.
                mSetDefaultRl.setVisibility(IS_DEFAULT_ADDRESS.equals(mDefaultFlag) ? View.GONE : View.VISIBLE);
            } else {
                throw new IllegalArgumentException("you must start EditAdddressFragment by CommonAddressProtocol");
            }
        }
    }


    /**
     * 添加事件
     */
    private void initAction() {
        //监听默认地址开关
        mToggleBtn.setOnCheckedChangeListener(this);
        // Enforces the detail address line limit on every edit.
        mAddressEt.addTextChangedListener(textWatcher);
    }

    /**
     * 监听详细地址输入框，控制最大行数
     */
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            //最多显示两行，超过两行不再进行输入操作
            if (mAddressEt.getLineCount() > MAXLINES) {
                String newStr = s.toString();
                int selectionStart = mAddressEt
                        .getSelectionStart();
                if (selectionStart == mAddressEt
                        .getSelectionEnd()
                        && selectionStart < newStr
                        .length()
                        && selectionStart >= 1) {
                    newStr = newStr.substring(0,
                            selectionStart - 1)
                            + newStr.substring(selectionStart);
                } else {
                    newStr = newStr.substring(0,
                            s.length() - 1);
                }
                mAddressEt.setText(newStr);
                mAddressEt.setSelection(mAddressEt
                        .getText().length());
            }
        }
    };

    /**
     * The toolbar back arrow leaves through the same back() as the save and delete results.
     */
    private void initToolBar() {
        Toolbar toolbar = BaseActivity.getToolbar(mAct, mView);
        toolbar.setCenterText("编辑收货地址");
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The reused view still shows the previous address, so it is cleared and the arguments and
        // record are read again each time the fragment becomes visible.
        if (!hidden) {
            clearView();
            getFrom();
            getData();
        }
    }

    /**
     * One handler for all three clickable views, dispatched by view id.
     */
    @OnClick({R.id.btn_save, R.id.ll_location, R.id.rl_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:  //保存事件处理
                sendRequest();
                break;
            case R.id.ll_location: {
                // The picker fills all four region ids but shows only cityName in the area field.
                CommonAresSelectUtil.getInstance().showEditDialog(mMerType, new CommonAresSelectUtil.EditSelectListener() {

                    @Override
                    public void onAddressSelect(String provinceName, String cityName, String provinceId,
                                                String cityId, String countyId, String townId) {
                        mProvinceId = provinceId;
                        mCityId = cityId;
                        mCountyId = countyId;
                        mTownId = townId;
                        mAreaEt.setText(cityName);
                    }
                });
            }
            break;
            case R.id.rl_delete:
                // The login check runs when the user confirms, not when the dialog opens. If no
                // user is logged in, the login dialog appears and nothing is deleted.
                mBuilder = new CustomDialog.Builder(mAct);
                mBuilder.setTitle(null);
                mBuilder.setMessage("确定要删除当前地址吗?");
                mBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (BaseActivity.getCurrentUser() != null) {
                            BaseActivity.showProgressDialog();
                            mPresenter.deleteAddress(BaseActivity.getCurrentUser().getCode(), mAddressId, mMerType);
                        } else {
                            BaseActivity.showLoginDialog(mAct);
                        }
                    }
                });
                mBuilder.setNegativeButton("取消", null);
                mBuilder.create().show();
                break;
        }
    }

    /**
     * Loading needs a logged-in user, because the request is keyed by the user's code. Without
     * one, only the login dialog is shown and the fields stay cleared.
     */
    private void getData() {
        if (BaseActivity.getCurrentUser() != null) {
            BaseActivity.showProgressDialog();
            mPresenter.getEditAddressInfo(BaseActivity.getCurrentUser().getCode(), mAddressId, mMerType);
        } else {
            BaseActivity.showLoginDialog(mAct);
        }
    }

    /**
     * Checks run in order and only the first failure is shown: name, mobile present, mobile
     * format, area, detail address. The postal code is optional. The region ids are sent as
     * currently held, whether they came from the loaded record or the picker.
     */
    private void sendRequest() {
        String name = mNameEt.getText().toString().trim();
        String linkWay = mMobileEt.getText().toString().trim();
        String area = mAreaEt.getText().toString().trim();
        String detailAddress = mAddressEt.getText().toString().trim();
        String postalCode = mPostalCodeEt.getText().toString().trim();
        if (!StringUtil.isNotBlank(name)) {
            BaseActivity.showAlertDialog("请输入姓名");
        } else if (!StringUtil.isNotBlank(linkWay)) {
            BaseActivity.showAlertDialog("请输入联系方式");
        } else if (!RegexPattern.isPhone(linkWay)) {
            BaseActivity.showAlertDialog("请输入正确的手机号码");
        } else if (!StringUtil.isNotBlank(area)) {
            BaseActivity.showAlertDialog("请输入地区");
        } else if (!StringUtil.isNotBlank(detailAddress)) {
            BaseActivity.showAlertDialog("请输入详细地址");
        } else {
            if (BaseActivity.getCurrentUser() != null) {
                BaseActivity.showProgressDialog();
                mPresenter.saveAddress(BaseActivity.getCurrentUser().getCode(), name, linkWay, mProvinceId,
                        mCityId, mCountyId, mTownId, mAddressId, detailAddress, mDefaultFlag, postalCode, mMerType);
            } else {
                BaseActivity.showLoginDialog(mAct);
            }
        }
    }


    /**
     * 控制默认地址开关
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Maps the toggle to the "1"/"0" flag sent with the save request.
        mDefaultFlag = isChecked ? IS_DEFAULT_ADDRESS : NOT_DEFAULT_ADDRESS;
    }

    /**
     * 填充数据源
     */
    @Override
    public void editAddressResult(CommonEditAddressPo editAddressPo) {
        // A null record leaves the cleared fields as they are. The toggle and mDefaultFlag are not
        // touched here, so the flag keeps its argument value.
        if (editAddressPo != null) {
            mNameEt.setText(editAddressPo.getName());
            // Only the "jdmall" merchant type, matched without case, shows the JD region text. The
            // region ids come from the same getters for every merchant type.
            if ("jdmall".equalsIgnoreCase(mMerType))
                mAreaEt.setText(editAddressPo.getJdRegion());
            else
                mAreaEt.setText(editAddressPo.getRegion());

            mAddressEt.setText(editAddressPo.getAddr());
            mMobileEt.setText(editAddressPo.getMobile());
            mPostalCodeEt.setText(editAddressPo.getZip());
            mProvinceId = editAddressPo.getProvince_id();
            mCityId = editAddressPo.getCity_id();
            mCountyId = editAddressPo.getCounty_id();
            mTownId = editAddressPo.getTownId();
        }
    }

    @Override
    public void saveAddressResult() {
        back();
    }

    @Override
    public void deleteAddressResult() {
        back();
    }

    /**
     * Assumes the hosting activity is a BalanceActivity; the cast throws under any other host.
     */
    @Override
    public void back() {
        ((BalanceActivity) mAct).back();
    }
}
