/*
 * Lets a signed-in user edit or delete one saved consignee address. On first view creation the
 * layout is bound, a ConSigneePresenter is built with this fragment as its edit, delete and save
 * views, and the address named by the "addrId" argument is requested. The presenter answers
 * through EditConsigneeAdressResult, which fills the form and the region ids. The region picker,
 * the default toggle and the form feed shared fields (provinceId, cityId, countyId, townId, isDef)
 * that sendRequest passes to the save call. After a save or delete, a static TYPE on
 * SelectConsigneeAdressFragment is set and JDBalanceActivity is started to return to address
 * selection.
 */
package com.brivivan.sandlife.activity.view.fragment.consignee;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.ConsigneeContract;
import com.brivivan.sandlife.activity.model.po.AddressPo;
import com.brivivan.sandlife.activity.model.po.ConsigneeAdressPo;
import com.brivivan.sandlife.activity.model.po.EditConsigneeAdressPo;
import com.brivivan.sandlife.activity.presenter.ConSigneePresenter;
import com.brivivan.sandlife.activity.util.RegexPattern;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.JDBalanceActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.CustomDialog;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyEditText;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;
import com.brivivan.sandlife.activity.view.widget.addressdialog.JDAddressDialog;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 编辑收货地址的页面
 */

public class EditConsigneeAdrrFragment extends BaseFragment implements View.OnClickListener, ConsigneeContract.EditView, ConsigneeContract.DeleteView, ConsigneeContract.SaveView, CompoundButton.OnCheckedChangeListener {
    /**
     * Static, so the caller must set it before this fragment's view is created; initgetType reads
     * it once, YES_SET hides the set-as-default row, NO_SET shows it, and any other value leaves
     * the row as inflated.
     */
    public static int TYPE; //类型
    public static final int YES_SET = 33;
    public static final int NO_SET = 44;

    @BindView(R.id.et_name)
    MyEditText et_name;
    @BindView(R.id.et_mobile)
    MyEditText et_mobile;
    @BindView(R.id.et_adress)
    MyEditText et_adress;
    @BindView(R.id.et_area)
    MyEditText et_area;
    @BindView(R.id.delete_adress)
    MyTextView delete_adress;
    @BindView(R.id.et_postalcode)
    MyEditText et_postalcode;
    @BindView(R.id.lr_img_location)
    LinearLayout lr_img_location;
    @BindView(R.id.rl_delete_adress)
    RelativeLayout rl_delete_adress;
    @BindView(R.id.btn_save)
    MyButton btn_save;
    @BindView(R.id.tooglebtn)
    ToggleButton tooglebtn;
    @BindView(R.id.set_consignee_adress_rl)
    RelativeLayout set_consignee_adress_rl;

    private View mView;
    private Activity mAct;
    /**
     * Line limit for the detailed-address field, enforced in EditTextInput by deleting characters
     * until the text fits in two lines.
     */
    private final int MAXLINES = 2;

    private String provinceId; //省ID
    private String cityId; //市ID
    private String countyId; //区ID
    private String townId; //乡镇ID
    /**
     * addrId comes from the "addrId" argument and names the address for the load, delete and save
     * calls; isDef starts from "def_addr" and is overwritten with "1" or "0" whenever the toggle
     * changes.
     */
    private String addrId;
    private String isDef;

    private ConsigneeContract.Presenter mPresenter;

    private CustomDialog.Builder ibuilder;

    public EditConsigneeAdrrFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached, so when the fragment's view is recreated the same layout is returned
        // and binding, presenter creation and the initial load run only once per fragment
        // instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_edit_consignee_adrr, container, false);
            mAct = getActivity();
            ButterKnife.bind(this, mView);
            mPresenter = new ConSigneePresenter(this, this, this, (FragmentActivity) mAct);
            init();
        }
        return mView;
    }

    /**
     * Order matters: views are bound and listeners attached before initToolBar, whose getData call
     * starts the address load that later writes into these fields.
     */
    private void init() {
        initview();
        initToolBar();
        initgetType();
        EditTextInput();
    }

    private void initview() {
        // The area field is filled only from the loaded address or the region picker; disabling it
        // and removing its key listener keeps the keyboard from editing it.
        et_area.setEnabled(false);
        et_area.setKeyListener(null);
        et_mobile.setInputType(InputType.TYPE_CLASS_NUMBER); //限制手机号输入为数字键盘.
        et_postalcode.setInputType(InputType.TYPE_CLASS_NUMBER); //限制邮编输入为数字键盘.
        lr_img_location.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        tooglebtn.setOnCheckedChangeListener(this);
    }

    private void EditTextInput() {
        et_adress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: text "abc" with the cursor collapsed at index 2 becomes "ac", removing
                // the character before the cursor; with the cursor at the end or a selection
                // range, the last character is dropped. setText fires this watcher again, so
                // trimming repeats one character at a time until the text fits within MAXLINES
                // lines, and the cursor is then moved to the end.
                if (et_adress.getLineCount() > MAXLINES) {
                    //超过最大行数时删除刚输入的字符
                    String text = s.toString();
                    int selStartIndex = et_adress.getSelectionStart();
                    String result;
                    if (selStartIndex == et_adress.getSelectionEnd() && selStartIndex < text.length() && selStartIndex >= 1) {
                        result = text.substring(0, selStartIndex - 1) + text.substring(selStartIndex);
                    } else {
                        result = text.substring(0, s.length() - 1);
                    }
                    //赋值给edittext
                    et_adress.setText(result);
                    //用下面的方法改变光标位置
                    et_adress.setSelection(et_adress.getText().length());
                }
            }
        });
    }

    private void initToolBar() {
        Toolbar toolbar = BaseActivity.getToolbar(mAct, mView);
        toolbar.setCenterText("编辑收货地址");
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns to address selection without saving; unlike the save and delete
                // results it sets no TYPE and passes no list.
                goSelectIntent();
            }
        });
        rl_delete_adress.setVisibility(View.VISIBLE);
        rl_delete_adress.setOnClickListener(this);
        getData();
    }

    private void initgetType() {
        switch (TYPE) {
            case YES_SET:
                set_consignee_adress_rl.setVisibility(View.GONE);
                break;
            case NO_SET:
                set_consignee_adress_rl.setVisibility(View.VISIBLE);
                break;
        }
    }

    //获取传递过来的ID
    private void getData() {
        // Without arguments nothing is loaded and addrId stays null. With no signed-in user the
        // login dialog is shown instead; otherwise a progress dialog is shown and the presenter
        // reports back through EditConsigneeAdressResult.
        if (getArguments() != null) {
            addrId = getArguments().getString("addrId");
            isDef = getArguments().getString("def_addr");
            if (BaseActivity.getCurrentUser() != null) {
                BaseActivity.showProgressDialog();
                mPresenter.EditConsigneeAdress(BaseActivity.getCurrentUser().getCode(), addrId);
            } else {
                BaseActivity.showLoginDialog(mAct);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The toggle maps to "1" when checked and "0" otherwise, replacing the value received as
        // "def_addr".
        if (isChecked) {
            isDef = "1";
        } else {
            isDef = "0";
        }
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_delete_adress:
                // Deletion asks for confirmation first; only the positive button sends the
                // request, which needs a signed-in user and ends in DeleteConsigneeAdressResult.
                ibuilder = new CustomDialog.Builder(mAct);
                ibuilder.setTitle(null);
                ibuilder.setMessage("确定要删除当前地址吗?");
                ibuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (BaseActivity.getCurrentUser() != null) {
                            BaseActivity.showProgressDialog();
                            mPresenter.DeleteConsigneeAdress(BaseActivity.getCurrentUser().getCode(), addrId);
                        } else {
                            BaseActivity.showLoginDialog(mAct);
                        }
                    }
                });
                ibuilder.setNegativeButton("取消", null);
                ibuilder.create().show();
                break;
            case R.id.btn_save:
                sendRequest();
                break;
            case R.id.lr_img_location:
                // The callback replaces all region ids and the area text; province, city and
                // county names are joined without separators, so "A", "B", "C" and no town give
                // "ABC".
                final JDAddressDialog addressDialog = new JDAddressDialog(mAct, new JDAddressDialog.JDSetAddressCallBack() {
                    @Override
                    public void addressInfo(AddressPo provincePo, AddressPo cityPo, AddressPo countyPo, AddressPo townPo) {
                        String townName = "";
                        // A town level is optional, so the suffix stays "" and townId is cleared
                        // when none is picked.
                        if (townPo != null) {
                            townName = townPo.getName();
                            townId = townPo.getId();
                        } else {
                            townId = null;
                        }
                        Toast.makeText(mAct, provincePo.getName() + cityPo.getName() + countyPo.getName() + townName, Toast.LENGTH_SHORT).show();
                        provinceId = provincePo.getId();
                        cityId = cityPo.getId();
                        countyId = countyPo.getId();
                        et_area.setText(provincePo.getName() + cityPo.getName() + countyPo.getName() + townName);
                    }
                });
                addressDialog.show();
                break;
        }
    }

    private void sendRequest() {
        String name = et_name.getText().toString();
        String mobile = et_mobile.getText().toString();
        String area = et_area.getText().toString();
        String address = et_adress.getText().toString();
        String postalCode = et_postalcode.getText().toString();
        // Checks run in this order and stop at the first failure with a single alert: name, mobile
        // present, mobile passing RegexPattern.isPhone, area, detailed address. The postal code is
        // not checked and may be empty.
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
        } else {
            if (BaseActivity.getCurrentUser() != null) {
                BaseActivity.showProgressDialog();
                // Passes addrId so the presenter updates this address rather than adding one; the
                // result arrives in SaveConsigneeAdressResult.
                mPresenter.SaveConsigneeAdress(BaseActivity.getCurrentUser().getCode(), addrId, name, mobile, address, provinceId, cityId, countyId, townId, postalCode, isDef);
            } else {
                BaseActivity.showLoginDialog(mAct);
            }
        }
    }

    @Override
    public void setPresenter(ConsigneeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void EditConsigneeAdressResult(EditConsigneeAdressPo editConsigneeAdressPo) {
        if (editConsigneeAdressPo != null) {
            et_name.setText(editConsigneeAdressPo.getName());
            et_adress.setText(editConsigneeAdressPo.getAddr());
            et_area.setText(editConsigneeAdressPo.getAreaAddr());
            et_mobile.setText(editConsigneeAdressPo.getMobile());
            et_postalcode.setText(editConsigneeAdressPo.getZip());
            // Ids come from the loaded address, so saving without reopening the picker keeps the
            // same region.
            provinceId = editConsigneeAdressPo.getProvId();
            cityId = editConsigneeAdressPo.getCityId();
            countyId = editConsigneeAdressPo.getZoneId();
            // A null or empty town id from the load leaves townId as it was, so a town picked
            // before the load arrives is kept.
            if (editConsigneeAdressPo.getTownId() != null && !editConsigneeAdressPo.getTownId().equals("")) {
                townId = editConsigneeAdressPo.getTownId();
            }
        }
    }

    @Override
    public void DeleteConsigneeAdressResult(List<ConsigneeAdressPo> list) {
        // The selection screen's static TYPE is set before the activity starts, and the remaining
        // addresses travel as the "list" extra.
        SelectConsigneeAdressFragment.TYPE = 0X04;
        goSelectIntent(list);
    }

    @Override
    public void SaveConsigneeAdressResult() {
        SelectConsigneeAdressFragment.TYPE = 0X06;
        goSelectIntent();
    }

    /**
     * The cast requires the list's runtime class to implement Serializable, or a
     * ClassCastException is thrown.
     */
    private void goSelectIntent(List<ConsigneeAdressPo> list) {
        Intent intent = new Intent(mAct, JDBalanceActivity.class);
        intent.putExtra("selectAddr", true);
        intent.putExtra("remove", true);
        intent.putExtra("list", (Serializable) list);
        startActivity(intent);
    }

    public void goSelectIntent() {
        Intent intent = new Intent(mAct, JDBalanceActivity.class);
        intent.putExtra("selectAddr", true);
        intent.putExtra("remove", true);
        startActivity(intent);
    }
}
