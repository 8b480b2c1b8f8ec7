/*
 * Edits an existing shipping address. The first `onCreateView` inflates and binds the layout, then
 * sets up the toolbar and creates the presenter. It then resets the form, reads the `type`,
 * `addressId` and `isDefault` arguments and asks the presenter for the address detail, which
 * `editAddressResult` writes back into the form. Whenever the fragment is shown again, the reset,
 * read and reload steps repeat. Save checks the fields and then calls `saveAddress`, and delete
 * asks for confirmation before calling `deleteAddress`. A successful save or delete returns
 * through `SandMallActivity.back`.
 */
package com.brivivan.sandlife.activity.view.fragment.consignee;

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

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.SandMallAddressContract;
import com.brivivan.sandlife.activity.model.po.sandmall.AreaPo;
import com.brivivan.sandlife.activity.model.po.sandmall.EditAddressPo;
import com.brivivan.sandlife.activity.presenter.sandmall.SandMallAddressPresenter;
import com.brivivan.sandlife.activity.util.RegexPattern;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.SandMallActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.CustomDialog;
import com.brivivan.sandlife.activity.view.widget.MyEditText;
import com.brivivan.sandlife.activity.view.widget.Toolbar;
import com.brivivan.sandlife.activity.view.widget.addressdialog.SandMallAddressDialog;

/**
 * 编辑收货地址Fragment
 */
public class SandMallEditAdressFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener,SandMallAddressContract.EditView,SandMallAddressContract.DeleteView,SandMallAddressContract.SaveView {

    private Activity mAct;
    private View mView;
    private SandMallAddressContract.Presenter mPresenter;
    private CustomDialog.Builder mBuilder;
    private static final int MAXLINES = 2;//地址输入框最大行数
    private static final String NOT_DEFAULT_ADDRESS = "0";//非默认地址标识
    private static final String IS_DEFAULT_ADDRESS = "1";//默认地址标识
    private String mAddressId;//地址ID
    /**
     * Sent with every save; it comes from the `isDefault` argument and is replaced by "1" or "0"
     * whenever the toggle changes.
     */
    private String mDefaultFlag;//默认地址标志
    /**
     * The province, city and county ids are filled either from the loaded detail or from the area
     * dialog, and `sendRequest` posts whatever they hold at save time.
     */
    private String mProvinceId;//省份ID
    private String mCityId;//城市ID
    private String mCountyId;//区县ID
    private String mTownId;//乡村ID
    private String mType;//区分页面类型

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
    @BindView(R.id.rl_set_default)
    RelativeLayout mSetDefaultRl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a later `onCreateView` returns the same tree without
        // binding or initialising again.
        if (mView==null){
            mView = inflater.inflate(R.layout.fragment_sandmall_edit_address, container, false);
            ButterKnife.bind(this, mView);
            init();
        }
        return mView;
    }

    private void init(){
        initToolBar();
        // Order matters here: the presenter needs `mAct`, the form is reset before the arguments
        // are read, and the detail request comes last so it can use `mAddressId`.
        initParams();
        initAction();
    }

    private void initParams(){
        mAct = getActivity();
        // The fragment passes itself three times because it serves as the edit, delete and save
        // view for the same presenter.
        mPresenter = new SandMallAddressPresenter(this,this,this,(FragmentActivity) mAct);
        clearView();
        getFrom();
        getData();
    }

    /**
     * 清空view的内容
     */
    private void clearView() {
        // The area field cannot be typed into; its text comes only from the area dialog callback
        // or from the loaded detail.
        mAreaEt.setEnabled(false);
        mAreaEt.setKeyListener(null);
        mMobileEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        mPostalCodeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        mNameEt.setText("");
        mMobileEt.setText("");
        mAreaEt.setText("");
        mAddressEt.setText("");
        mPostalCodeEt.setText("");
        //默认地址默认为非默认
        mToggleBtn.setChecked(false);
    }

    /**
     * 获取Fragment开启时传入的参数
     */
    private void getFrom(){
        Bundle mFrom = getArguments();
        // With no arguments, the id and flag keep their previous values (null on first creation).
        // With arguments that lack any of the three keys, it throws.
        if(mFrom != null){
            if(!mFrom.containsKey("type") || !mFrom.containsKey("addressId") || !mFrom.containsKey("isDefault") ){
                throw  new IllegalArgumentException("you must start SandMallEditAdddressFragment by ConsigneeProtol");
            }
            mType = (String)mFrom.get("type");
            mAddressId = (String)mFrom.get("addressId");
            mDefaultFlag = (String)mFrom.get("isDefault");
            //如果默认地址则隐藏设置为默认地址栏
            boolean isDefault = IS_DEFAULT_ADDRESS.equals(mDefaultFlag);
            // For an address flagged "1", the toggle row is hidden, so the user cannot change
            // `mDefaultFlag` away from "1" before saving.
            mSetDefaultRl.setVisibility(isDefault ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 地址输入框输入的改变监听，限制输入框最多行数
     */
    private void initAction(){
        mToggleBtn.setOnCheckedChangeListener(this);
        mAddressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // When the text wraps past two lines, one character is dropped. With a collapsed
                // cursor strictly inside the text, the character before the cursor goes: "abcdef"
                // with the cursor at 3 becomes "ab" + "def". Otherwise the last character goes.
                if (mAddressEt.getLineCount() > MAXLINES) {
                    String text = s.toString();
                    int selectionStart = mAddressEt.getSelectionStart();
                    int selectionEnd = mAddressEt.getSelectionEnd();
                    String newText = "";
                    if (selectionStart == selectionEnd) {
                        if (selectionStart < text.length() && selectionStart >= 1) {
                            newText = text.substring(0, selectionStart - 1) + text.substring(selectionStart);
                        } else {
                            newText = text.substring(0,s.length() - 1);
                        }
                    } else {
                        newText = text.substring(0,s.length() - 1);
                    }
                    // `setText` fires this watcher again, so trimming repeats one character at a
                    // time until the text fits in two lines.
                    mAddressEt.setText(newText);
                    // The cursor moves to the end, so any further trim removes the last character.
                    mAddressEt.setSelection(mAddressEt.getText().length());
                }
            }
        });
    }

    private void initToolBar() {
        Toolbar toolbar = BaseActivity.getToolbar(mAct, mView);
        toolbar.setCenterText("编辑收货地址");
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回
                SandMallEditAdressFragment.this.back();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown again may carry a different address in its arguments, so the form is
        // cleared and the arguments and detail are reloaded each time.
        if(!hidden){
            clearView();
            getFrom();
            getData();
        }
    }

    @OnClick({R.id.ll_location,R.id.rl_delete,R.id.btn_save})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.ll_location://所在地区
                //类型：地址选择
                new SandMallAddressDialog(mAct, new SandMallAddressDialog.SetAddressCallBack() {
                    @Override
                    public void addressInfo(AreaPo grandPa, AreaPo partiarch, AreaPo tribal) {
                        // The dialog returns three levels of region. Their ids replace the loaded
                        // ones, and their local names are joined with no separator into the area
                        // text.
                        mProvinceId = grandPa.getRegion_id();
                        mCityId = partiarch.getRegion_id();
                        mCountyId = tribal.getRegion_id();
                        mAreaEt.setText(grandPa.getLocal_name() + partiarch.getLocal_name() + tribal.getLocal_name());
                    }
                }).show();

                break;
            case R.id.rl_delete://删除收货地址
                mBuilder = new CustomDialog.Builder(mAct);
                mBuilder.setTitle(null);
                mBuilder.setMessage("确定要删除当前地址吗?");
                mBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Login is checked when the user confirms, not when the dialog opens;
                        // without a user, the login dialog is shown instead.
                        if (BaseActivity.getCurrentUser() != null) {
                            BaseActivity.showProgressDialog();
                            mPresenter.deleteAddress(BaseActivity.getCurrentUser().getCode(),mAddressId);
                        } else {
                            BaseActivity.showLoginDialog(mAct);
                        }
                    }
                });
                mBuilder.setNegativeButton("取消", null);
                mBuilder.create().show();
                break;
            case R.id.btn_save://确认
                sendRequest();
                break;
        }
    }

    /**
     * 获取详情
     */
    private void getData(){
        // Without a logged-in user, no request is made and the form stays empty.
        if (BaseActivity.getCurrentUser() != null) {
            BaseActivity.showProgressDialog();
            mPresenter.editAddress(BaseActivity.getCurrentUser().getCode(), mAddressId);
        } else {
            BaseActivity.showLoginDialog(mAct);
        }

    }

    /**
     * 请求保存地址接口
     */
    private void sendRequest(){
        String name = mNameEt.getText().toString();
        String mobile = mMobileEt.getText().toString();
        String address = mAreaEt.getText().toString();
        String detailAddress = mAddressEt.getText().toString();
        String postalCode = mPostalCodeEt.getText().toString();
        // The checks run in order: name, mobile present, mobile format, area, detail address. The
        // first failure shows its alert and stops the save. The postal code is sent unchecked and
        // may be empty.
        if(!StringUtil.isNotBlank(name)){
            BaseActivity.showAlertDialog("请输入姓名");
            return;
        }
        if(!StringUtil.isNotBlank(mobile)){
            BaseActivity.showAlertDialog("请输入联系方式");
            return;
        }
        if(!RegexPattern.isPhone(mobile)){
            BaseActivity.showAlertDialog("请输入正确的手机号码");
            return;
        }
        if(!StringUtil.isNotBlank(address)){
            BaseActivity.showAlertDialog("请输入地区");
            return;
        }
        if(!StringUtil.isNotBlank(detailAddress)){
            BaseActivity.showAlertDialog("请输入详细地址");
            return;
        }
        if (BaseActivity.getCurrentUser() != null) {
            BaseActivity.showProgressDialog();
            // The area text itself is not sent; only the stored region ids are, so they must match
            // what the area field shows.
            mPresenter.saveAddress(BaseActivity.getCurrentUser().getCode(), name, mobile, mProvinceId, mCityId, mCountyId, detailAddress, mDefaultFlag, mAddressId,postalCode);
        } else {
            BaseActivity.showLoginDialog(mAct);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Maps the toggle state to the flag strings that `sendRequest` sends.
        mDefaultFlag = isChecked ? IS_DEFAULT_ADDRESS : NOT_DEFAULT_ADDRESS;
    }

    @Override
    public void setPresenter(SandMallAddressContract.Presenter presenter) {
        // Replaces the presenter built in `initParams` with the one supplied by the contract.
        mPresenter = presenter;
    }

    @Override
    public void editAddressResult(EditAddressPo po) {
        // A null result leaves the form as `clearView` left it, and the region ids keep their
        // earlier values. The toggle is not changed by the loaded data.
        if(po!=null){
            mNameEt.setText(po.getName());
            mAddressEt.setText(po.getAddr());
            mAreaEt.setText(po.getRegion());
            mMobileEt.setText(po.getMobile());
            mPostalCodeEt.setText(po.getZip());
            mProvinceId = po.getProvince_id();
            mCityId = po.getCity_id();
            mCountyId = po.getCounty_id();
        }
    }


    @Override
    public void saveAddressResult() {
        // Leaving the page on success means the next display goes through `onHiddenChanged` and
        // reloads from the arguments.
        back();
    }

    @Override
    public void deleteAddressResult() {
        back();
    }

    @Override
    public void back() {
        ((SandMallActivity)mAct).back();
    }

}
