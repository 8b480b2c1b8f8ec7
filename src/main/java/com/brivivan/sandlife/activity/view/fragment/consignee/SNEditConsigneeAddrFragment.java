/*
 * Edits one Suning delivery address. getData reads the address id and default flag from the
 * arguments, shows or hides the default toggle by the static TYPE and requests the stored address,
 * which SNEditConsigneeAdressResult puts into the form and region ids. Saving validates the fields
 * and sends them with the region ids, def and addrId; deleting needs a confirmation first. Save
 * success, delete success and the back arrow all call goSelect, which sets
 * SNSelectConsigneeAdressFragment.TYPE and starts SuNingActivity with the extras "remove" and
 * "sn_select_addr".
 */
package com.brivivan.sandlife.activity.view.fragment.consignee;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.SNConsigneeContract;
import com.brivivan.sandlife.activity.model.po.suning.SNAddressPo;
import com.brivivan.sandlife.activity.model.po.suning.SNEditConsigneeAdressPo;
import com.brivivan.sandlife.activity.presenter.SNConSigneePresenter;
import com.brivivan.sandlife.activity.util.RegexPattern;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.SuNingActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.CustomDialog;
import com.brivivan.sandlife.activity.view.widget.Toolbar;
import com.brivivan.sandlife.activity.view.widget.addressdialog.SNAddressDialog;

/**
 * @Description: 苏宁编辑收货地址的页面: loads the address by "addrId", saves it or deletes it,
 * then returns to the address list.
 */
public class SNEditConsigneeAddrFragment extends BaseFragment implements View.OnClickListener,
        SNConsigneeContract.SNEditView, SNConsigneeContract.SNDeleteView, SNConsigneeContract.SNSaveView {

    /**
     * Static and set by the address list before it opens this page: YES_SET (the default address
     * is edited) hides the default toggle, NO_SET shows it.
     */
    public static int TYPE;
    /**
     * Compared with TYPE in getData; only YES_SET hides the default-address row, and every other
     * value shows it.
     */
    public static final int YES_SET = 33;
    public static final int NO_SET = 44;

    private View mView;
    private Activity mAct;
    private SNConsigneeContract.Presenter mPresenter;

    private EditText et_sn_name;
    private EditText et_sn_mobile;
    private EditText et_sn_adress;
    private EditText et_sn_area;
    private EditText et_sn_postalcode;
    private ToggleButton sn_tooglebtn;

    /**
     * Read from the arguments on each getData. def holds "1" or "0" once the toggle changes and is
     * sent unchanged on save.
     */
    private String addrId;
    private String def;
    /**
     * Taken from the loaded address, replaced by the region picker, then sent with the save. They
     * keep their last values if neither source sets them.
     */
    private String provinceId;
    private String cityId;
    private String countyId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_snedit_consignee_addr, container, false);
            mAct = getActivity();
            // This fragment is passed as the edit, delete and save views of one presenter.
            mPresenter = new SNConSigneePresenter(this, this, this, mAct);
            initView();
            getData();
        }
        return mView;
    }

    /**
     * The host shows this page again for another address.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reloads the arguments and the address, so the same view can edit a different
            // address.
            getData();
        }
    }

    private void initView() {
        Toolbar toolbar = BaseActivity.getToolbar(mAct, mView);
        toolbar.setCenterText("编辑收货地址");
        toolbar.getLeftBackLL().setOnClickListener(v -> back());
        et_sn_name = mView.findViewById(R.id.et_sn_name);
        et_sn_mobile = mView.findViewById(R.id.et_sn_mobile);
        et_sn_adress = mView.findViewById(R.id.et_sn_adress);
        et_sn_area = mView.findViewById(R.id.et_sn_area);
        et_sn_postalcode = mView.findViewById(R.id.et_sn_postalcode);
        sn_tooglebtn = mView.findViewById(R.id.sn_tooglebtn);
        // The area is filled only through the region picker.
        et_sn_area.setEnabled(false);
        // Disabling the field and removing its key listener leave the region picker as the only
        // way to fill the area.
        et_sn_area.setKeyListener(null);
        // Mobile and postal code use a numeric keyboard; RegexPattern.isPhone still checks the
        // mobile on save.
        et_sn_mobile.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_sn_postalcode.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The listener fires only when the checked state actually changes, so def keeps the value
        // from the arguments until the toggle flips.
        sn_tooglebtn.setOnCheckedChangeListener((buttonView, isChecked) -> def = isChecked ? "1" : "0");
        mView.findViewById(R.id.lr_sn_img_location).setOnClickListener(this);
        mView.findViewById(R.id.sn_btn_save).setOnClickListener(this);
        mView.findViewById(R.id.rl_sn_delete_adress).setOnClickListener(this);
    }

    private void getData() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // No fallback is applied: a missing key leaves addrId null, and it is sent to the
        // presenter as is.
        addrId = arguments.getString("addrId");
        def = arguments.getString("def_addr");
        // TYPE must be set before the page is shown, because it is read here and not stored.
        mView.findViewById(R.id.sn_set_consignee_adress_rl).setVisibility(TYPE == YES_SET ? View.GONE : View.VISIBLE);
        // Only "1" checks the toggle; null or any other value leaves it unchecked.
        sn_tooglebtn.setChecked("1".equals(def));
        if (BaseActivity.getCurrentUser() != null) {
            BaseActivity.showProgressDialog();
            mPresenter.SNEditConsigneeAdress(BaseActivity.getCurrentUser().getCode(), addrId);
        } else {
            BaseActivity.showLoginDialog(mAct);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sn_btn_save:
                sendRequest();
                break;
            case R.id.lr_sn_img_location:
                new SNAddressDialog(mAct, new SNAddressDialog.SNSetAddressCallBack() {
                    @Override
                    public void addressInfo(SNAddressPo provincePo, SNAddressPo cityPo, SNAddressPo countyPo) {
                        // All three ids are replaced together. The area text joins the three local
                        // names with no separator.
                        provinceId = provincePo.getRegion_id();
                        cityId = cityPo.getRegion_id();
                        countyId = countyPo.getRegion_id();
                        et_sn_area.setText(provincePo.getLocal_name() + cityPo.getLocal_name() + countyPo.getLocal_name());
                    }
                }).show();
                break;
            case R.id.rl_sn_delete_adress:
                // The delete request is sent only from the dialog's positive button, after the
                // login check.
                CustomDialog.Builder builder = new CustomDialog.Builder(mAct);
                builder.setTitle(null);
                builder.setMessage("确定要删除当前地址吗?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (BaseActivity.getCurrentUser() != null) {
                            BaseActivity.showProgressDialog();
                            mPresenter.SNDeleteConsigneeAdress(BaseActivity.getCurrentUser().getCode(), addrId);
                        } else {
                            BaseActivity.showLoginDialog(mAct);
                        }
                    }
                });
                // Cancel has no listener, so no request is sent.
                builder.setNegativeButton("取消", null);
                builder.create().show();
                break;
        }
    }

    private void sendRequest() {
        String name = et_sn_name.getText().toString();
        String mobile = et_sn_mobile.getText().toString();
        String area = et_sn_area.getText().toString();
        String address = et_sn_adress.getText().toString();
        String postalCode = et_sn_postalcode.getText().toString();
        // The same checks, in the same order, as the add page.
        if (!StringUtil.isNotBlank(name)) {
            BaseActivity.showAlertDialog("请输入姓名");
        } else if (!StringUtil.isNotBlank(mobile)) {
            BaseActivity.showAlertDialog("请输入联系方式");
        } else if (!RegexPattern.isPhone(mobile)) {
            BaseActivity.showAlertDialog("请输入正确的手机号码");
        } else if (!StringUtil.isNotBlank(area)) {
            BaseActivity.showAlertDialog("请输入地区");
        } else if (!StringUtil.isNotBlank(address)) {
            BaseActivity.showAlertDialog("请输入详细地址");
        } else if (BaseActivity.getCurrentUser() != null) {
            BaseActivity.showProgressDialog();
            // The order is code, name, mobile, the three region ids, street address, default flag,
            // address id and postal code.
            mPresenter.SNSaveConsigneeAdress(BaseActivity.getCurrentUser().getCode(), name, mobile, provinceId, cityId,
                    countyId, address, def, addrId, postalCode);
        } else {
            BaseActivity.showLoginDialog(mAct);
        }
    }

    @Override
    public void SNEditConsigneeAdressResult(SNEditConsigneeAdressPo po) {
        // A null result leaves the form as it was.
        if (po != null) {
            et_sn_name.setText(po.getName());
            et_sn_mobile.setText(po.getMobile());
            et_sn_adress.setText(po.getAddr());
            et_sn_area.setText(po.getRegion());
            et_sn_postalcode.setText(po.getZip());
            provinceId = po.getProvince_id();
            cityId = po.getCity_id();
            countyId = po.getCounty_id();
        }
    }

    @Override
    public void SNDeleteConsigneeAdressResult() {
        // The delete code is passed to goSelect as the reason for returning to the list.
        goSelect(SNSelectConsigneeAdressFragment.SNDELETE_CONSIGNEE);
    }

    @Override
    public void SNSaveConsigneeAdressResult() {
        // The save code is passed to goSelect as the reason for returning to the list.
        goSelect(SNSelectConsigneeAdressFragment.SNSAVE_CONSIGNEE);
    }

    @Override
    public void setPresenter(SNConsigneeContract.Presenter presenter) {
        // Replaces the SNConSigneePresenter built in onCreateView.
        mPresenter = presenter;
    }

    /**
     * Back to the address list, which loads the addresses again.
     */
    @Override
    public void back() {
        // The back arrow does not simply leave the page: it opens the list with SN_ADD_COME, as
        // save and delete do with their own codes.
        goSelect(SNSelectConsigneeAdressFragment.SN_ADD_COME);
    }

    private void goSelect(int type) {
        // The reason reaches the list through a static field, which is set before the activity
        // starts.
        SNSelectConsigneeAdressFragment.TYPE = type;
        Intent intent = new Intent(mAct, SuNingActivity.class);
        // Both extras are set to true on every return, whatever the reason.
        intent.putExtra("remove", true);
        intent.putExtra("sn_select_addr", true);
        startActivity(intent);
    }
}
