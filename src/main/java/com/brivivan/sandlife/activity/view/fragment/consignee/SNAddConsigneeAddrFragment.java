/*
 * Collects a new consignee address for the SuNing flow and sends it through SNConSigneePresenter,
 * which reports back via SNAddConsigneeAdressResult. The layout is bound once per fragment
 * instance, then the toolbar, the two-line limit on the detailed address and the default-address
 * row are set up. The region picker fills provinceId, cityId and countyId plus the area text, the
 * toggle sets def, and sendRequest validates the form and passes these values on. After a
 * successful add, and on the toolbar back button, back sets SNSelectConsigneeAdressFragment.TYPE
 * and starts SuNingActivity for address selection.
 */
package com.brivivan.sandlife.activity.view.fragment.consignee;

import android.app.Activity;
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
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.SNConsigneeContract;
import com.brivivan.sandlife.activity.model.po.suning.SNAddressPo;
import com.brivivan.sandlife.activity.presenter.SNConSigneePresenter;
import com.brivivan.sandlife.activity.util.RegexPattern;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.SuNingActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyEditText;
import com.brivivan.sandlife.activity.view.widget.Toolbar;
import com.brivivan.sandlife.activity.view.widget.addressdialog.SNAddressDialog;

/**
 * @Description: 苏宁新增收货地址的页面
 */

public class SNAddConsigneeAddrFragment extends BaseFragment implements View.OnClickListener, SNConsigneeContract.SNAddView, CompoundButton.OnCheckedChangeListener {

    /**
     * Static, so the caller sets it before the view is created; YES_DATA shows the set-as-default
     * row, NO_DATA hides it, and other values keep the row as inflated.
     */
    public static int TYPE; //类型
    public static final int YES_DATA = 0X38;
    public static final int NO_DATA = 0X4E;

    @BindView(R.id.et_sn_name)
    MyEditText et_sn_name;
    @BindView(R.id.et_sn_mobile)
    MyEditText et_sn_mobile;
    @BindView(R.id.et_sn_adress)
    MyEditText et_sn_adress;
    @BindView(R.id.et_sn_area)
    MyEditText et_sn_area;
    @BindView(R.id.et_sn_postalcode)
    MyEditText et_sn_postalcode;
    @BindView(R.id.lr_sn_img_location)
    LinearLayout lr_sn_img_location;
    @BindView(R.id.sn_btn_save)
    MyButton sn_btn_save;
    @BindView(R.id.sn_tooglebtn)
    ToggleButton sn_tooglebtn;
    @BindView(R.id.sn_set_consignee_adress_rl)
    RelativeLayout sn_set_consignee_adress_rl;

    private View mView;
    private Activity mAct;
    /**
     * Line limit for the detailed address, enforced by the watcher in EditTextInput.
     */
    private final int MAXLINES = 2;

    private String provinceId; //省ID
    private String cityId; //市ID
    private String countyId; //区ID
    private String townId; //乡镇ID
    /**
     * Default flag sent with the add request: "0" until the toggle is switched on, then "1" or "0"
     * following each change.
     */
    private String def;

    private SNConsigneeContract.Presenter mPresenter;

    public SNAddConsigneeAddrFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached, so a recreated fragment view returns the same layout and binding,
        // presenter creation and setup run once per instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_snadd_consignee_addr, container, false);
            mAct = getActivity();
            ButterKnife.bind(this, mView);
            // One presenter, with this fragment as its only view, handles the add request.
            mPresenter = new SNConSigneePresenter(this, mAct);
            init();
        }
        return mView;
    }

    private void init() {
        initview();
        initToolBar();
        EditTextInput();
        initgetType();
    }

    private void initview() {
        // The area field is filled only by the region picker; disabling it and removing its key
        // listener keeps the keyboard from editing it.
        et_sn_area.setEnabled(false);
        et_sn_area.setKeyListener(null);
        et_sn_mobile.setInputType(InputType.TYPE_CLASS_NUMBER); //限制手机号输入为数字键盘.
        et_sn_postalcode.setInputType(InputType.TYPE_CLASS_NUMBER); //限制邮编输入为数字键盘.
        lr_sn_img_location.setOnClickListener(this);
        sn_btn_save.setOnClickListener(this);
        sn_tooglebtn.setOnCheckedChangeListener(this);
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

    private void EditTextInput() {
        et_sn_adress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: "abc" with the cursor collapsed at index 2 becomes "ac"; with the
                // cursor at the end or a selection, the last character is dropped. setText
                // re-fires this watcher, so trimming repeats until the text fits in MAXLINES
                // lines, then the cursor moves to the end.
                if (et_sn_adress.getLineCount() > MAXLINES) {
                    //超过最大行数时删除刚输入的字符
                    String text = s.toString();
                    int selStartIndex = et_sn_adress.getSelectionStart();
                    String result;
                    if (selStartIndex == et_sn_adress.getSelectionEnd() && selStartIndex < text.length() && selStartIndex >= 1) {
                        result = text.substring(0, selStartIndex - 1) + text.substring(selStartIndex);
                    } else {
                        result = text.substring(0, s.length() - 1);
                    }
                    //赋值给edittext
                    et_sn_adress.setText(result);
                    //用下面的方法改变光标位置
                    et_sn_adress.setSelection(et_sn_adress.getText().length());
                }
            }
        });
    }

    private void initgetType() {
        // def is set to "0" here because the toggle listener runs only on a change, so an
        // untouched toggle still sends a value.
        def = "0";
        switch (TYPE) {
            case YES_DATA:
                sn_set_consignee_adress_rl.setVisibility(View.VISIBLE);
                break;
            case NO_DATA:
                sn_set_consignee_adress_rl.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sn_btn_save:
                sendRequest();
                break;
            case R.id.lr_sn_img_location:
                final SNAddressDialog addressDialog = new SNAddressDialog(mAct, new SNAddressDialog.SNSetAddressCallBack() {
                    @Override
                    public void addressInfo(SNAddressPo provincePo, SNAddressPo cityPo, SNAddressPo countyPo) {
                        // Only three region levels are used in this flow, with no town id; the
                        // area text is the three local names joined without separators.
                        provinceId = provincePo.getRegion_id();
                        cityId = cityPo.getRegion_id();
                        countyId = countyPo.getRegion_id();
                        et_sn_area.setText(provincePo.getLocal_name() + cityPo.getLocal_name() + countyPo.getLocal_name());
                    }
                });
                addressDialog.show();
                break;
        }
    }

    private void sendRequest() {
        String name = et_sn_name.getText().toString();
        String mobile = et_sn_mobile.getText().toString();
        String area = et_sn_area.getText().toString();
        String address = et_sn_adress.getText().toString();
        String postalCode = et_sn_postalcode.getText().toString();
        // Checks run in this order and stop at the first failure with one alert: name, mobile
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
                // No address id is sent, since this creates a new address; with no signed-in user
                // the login dialog is shown instead.
                mPresenter.SNAddConsigneeAdress(BaseActivity.getCurrentUser().getCode(), name, mobile, provinceId, cityId, countyId, address, def, postalCode);
            } else {
                BaseActivity.showLoginDialog(mAct);
            }
        }
    }

    @Override
    public void setPresenter(SNConsigneeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void SNAddConsigneeAdressResult() {
        back();
    }

    @Override
    public void back() {
        // The selection fragment's static TYPE is set before the activity starts; both the toolbar
        // back and a successful add go through here, so they reach the selection screen the same
        // way.
        SNSelectConsigneeAdressFragment.TYPE = 0X09;
        Intent intent = new Intent(mAct, SuNingActivity.class);
        intent.putExtra("remove", true);
        intent.putExtra("sn_select_addr", true);
        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            def = "1";
        } else {
            def = "0";
        }
    }

}
