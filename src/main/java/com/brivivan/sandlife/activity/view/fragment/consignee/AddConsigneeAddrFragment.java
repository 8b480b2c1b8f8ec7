/*
 * Shows a form for adding a delivery address, with name, mobile, detailed address, a region picked
 * in a province/city/county/town dialog, an optional postcode and a "set as default" toggle. On
 * save, sendRequest validates the fields in order and, if a user is logged in, hands them to the
 * presenter together with the region ids and isDef. The view callback for that request,
 * AddConsigneeAdressResult, opens the address selection screen in JDBalanceActivity, and the
 * toolbar back button opens the same screen. The static TYPE, set before this screen is opened,
 * decides whether the default toggle row is shown. The region ids exist only in fields filled by
 * the dialog callback.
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
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.ConsigneeContract;
import com.brivivan.sandlife.activity.model.po.AddressPo;
import com.brivivan.sandlife.activity.presenter.ConSigneePresenter;
import com.brivivan.sandlife.activity.util.RegexPattern;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.JDBalanceActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyEditText;
import com.brivivan.sandlife.activity.view.widget.Toolbar;
import com.brivivan.sandlife.activity.view.widget.addressdialog.JDAddressDialog;

public class AddConsigneeAddrFragment extends BaseFragment implements View.OnClickListener,
		ConsigneeContract.AddView, CompoundButton.OnCheckedChangeListener {

	/**
	 * Filled by ButterKnife.bind in onCreateView, so these fields are null until that call has
	 * run.
	 */
	@BindView(R.id.et_name)
	MyEditText et_name;// 姓名
	@BindView(R.id.et_mobile)
	MyEditText et_mobile;// 联系方式
	@BindView(R.id.et_adress)
	MyEditText et_adress;// 详细地址

	@BindView(R.id.et_area)
	MyEditText et_area;// 地区；

	@BindView(R.id.et_postalcode)
	MyEditText et_postalcode;// 邮政编码；

	@BindView(R.id.lr_img_location)
	LinearLayout lr_img_location;// 地址选择器。

	@BindView(R.id.btn_save)
	MyButton btn_save;// 保存。

	@BindView(R.id.tooglebtn)
	ToggleButton tooglebtn;// 设为默认

	@BindView(R.id.set_consignee_adress_rl)
	RelativeLayout set_consignee_adress_rl;// 设为默认地址的布局

	/**
	 * Set only in the address dialog callback, so they stay null until a region has been picked;
	 * townId is still null after a pick that has no town.
	 */
	private String provinceId;// 省id
	private String cityId;// 市id
	private String countyId;// 县id
	private String townId;// 镇id；

	/**
	 * Sent to the presenter as the string "0" or "1"; initgetType resets it to "0" and the toggle
	 * changes it.
	 */
	private String isDef;// 是否为默认地址

	// 请求类型
	public static final int YES_DATA = 11;// 从有数据界面请求到添加界面。

	public static final int NO_DATA = 22;// 从没数据界面请求到添加界面。

	/**
	 * Static, so every instance shares it and it keeps its last value between openings; a value
	 * other than 11 or 22 leaves the row's visibility as the layout defines it.
	 */
	public static int TYPE;// 请求到添加收货地址界面的类型。

	private Activity mAct;
	private View mView;
	private ConsigneeContract.Presenter mPresenter;

	/**
	 * Line limit enforced on the detailed address field by the watcher in EditTextInput.
	 */
	private final int MAXLINES = 2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once and cached; later calls return the same view without binding
		// again, building another presenter or rerunning init.
		if (mView == null) {
			// 渲染页面
			mView = inflater.inflate(R.layout.fragment_add_consignee_addr, container, false);
			mAct = getActivity();
			ButterKnife.bind(this, mView);

			// The presenter is built with this fragment as its view; setPresenter can replace it
			// later.
			mPresenter = new ConSigneePresenter(this, mAct);
			init();
		}
		return mView;
	}

	/**
	 * 初始化
	 */
	private void init() {
		// Each step needs the views bound and mAct set, which is why init runs after
		// ButterKnife.bind.
		initview();
		initToolBar();
		initgetType();
		EditTextInput();

	}

	/**
	 * 控件初始化
	 */
	private void initview() {
		// Typing is disabled, so only the dialog callback can fill the area; a non-blank area
		// therefore means provinceId, cityId and countyId were set by a pick.
		et_area.setEnabled(false);
		et_area.setKeyListener(null);// 禁止输入

		// 设置为号码
		et_mobile.setInputType(InputType.TYPE_CLASS_NUMBER);
		// 设置为号码
		et_postalcode.setInputType(InputType.TYPE_CLASS_NUMBER);

		lr_img_location.setOnClickListener(this);
		btn_save.setOnClickListener(this);

		tooglebtn.setOnCheckedChangeListener(this);

	}

	/**
	 * 输入框的监听
	 */
	private void EditTextInput() {
		// 控制详细地址的最大行数；
		et_adress.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// 判断当前文本框的行数是否超出了设置的最大的行数，超出则删除一个字符
				if (et_adress.getLineCount() > MAXLINES) {
					String str = s.toString();
					String result;
					// 光标的位置
					int index = et_adress.getSelectionStart();
					// 光标不在末尾且无选中时删除光标前的字符，否则删除最后一个字符
					if (index == et_adress.getSelectionEnd() && index < str.length() && index >= 1) {
						result = str.substring(0, index - 1) + str.substring(index);
					} else {
						result = str.substring(0, s.length() - 1);
					}
					et_adress.setText(result);
					// 把光标从新设置到最后
					et_adress.setSelection(et_adress.getText().length());
				}

			}
		});
	}

	/**
	 * 初始化ToolBar
	 */
	private void initToolBar() {
		Toolbar toolBar = BaseActivity.getToolbar(mAct, mView);
		toolBar.setCenterText("新增收货地址");

		// Back does not simply return to the previous screen; it takes the same route as a
		// successful save.
		toolBar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goSelectIntent();
			}
		});
	}

	/**
	 * 获取收货地址界面的类型。
	 */
	private void initgetType() {
		// 默认 isDef=0 ,不是默认地址。
		isDef = "0";
		// There is no default branch, so any other TYPE leaves the row as it is.
		switch (TYPE) {
		case YES_DATA:
			set_consignee_adress_rl.setVisibility(View.VISIBLE);
			break;
		case NO_DATA:
			set_consignee_adress_rl.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:// 保存按钮

			sendRequest();

			break;
		case R.id.lr_img_location:// 地址选择器
			// A new dialog is created on each tap; its callback writes the chosen ids into this
			// fragment's fields.
			JDAddressDialog addressDialog = new JDAddressDialog(mAct,
					new JDAddressDialog.JDSetAddressCallBack() {

						@Override
						public void addressInfo(AddressPo provinceItem, AddressPo cityItem,
								AddressPo countyItem, AddressPo townItem) {
							// The town is optional: without one, townId is null.
							String town = "";
							townId = null;
							if (townItem != null) {
								town = townItem.getName();
								townId = townItem.getId();
							}

							// Province, city and county are used without null checks, so the
							// dialog must always pass them; only the town may be null.
							Toast.makeText(mAct,
									provinceItem.getName() + cityItem.getName()
											+ countyItem.getName() + town, Toast.LENGTH_SHORT)
									.show();

							// 获取省市县镇
							provinceId = provinceItem.getId();
							cityId = cityItem.getId();
							countyId = countyItem.getId();

							// 显示所选地区
							et_area.setText(provinceItem.getName() + cityItem.getName()
									+ countyItem.getName() + town);
						}
					});
			addressDialog.show();
			break;

		default:
			break;
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
		// 打开则设为默认地址
		if (isChecked) {
			isDef = "1";
		} else {
			isDef = "0";
		}
	}

	/**
	 * 发起网络请求
	 */
	private void sendRequest() {
		String name = et_name.getText().toString();// 姓名
		String mobile = et_mobile.getText().toString();// 联系方式
		String area = et_area.getText().toString();// 地区；
		String adress = et_adress.getText().toString();// 详细地址

		String postalCode = et_postalcode.getText().toString();// 邮政邮编；

		// The checks run in order, and the first failure shows its message and returns; the
		// postcode is never checked, so it may be empty.
		if (!StringUtil.isNotBlank(name)) {
			BaseActivity.showAlertDialog("请输入姓名");
			return;
		} else if (!StringUtil.isNotBlank(mobile)) {
			BaseActivity.showAlertDialog("请输入联系方式");
			return;
		} else if (!RegexPattern.isPhone(mobile)) {
			BaseActivity.showAlertDialog("请输入正确的手机号码");
			return;
		} else if (!StringUtil.isNotBlank(area)) {
			BaseActivity.showAlertDialog("请输入地区");
			return;
		} else if (!StringUtil.isNotBlank(adress)) {
			BaseActivity.showAlertDialog("请输入详细地址");
			return;
		} else {
			// 如果已经检测过是有效的手机号码。
			if (BaseActivity.getCurrentUser() != null) {
				// The progress dialog is shown before the request starts; this class never
				// dismisses it.
				BaseActivity.showProgressDialog();
				mPresenter.AddConsigneeAdress(BaseActivity.getCurrentUser().getCode(), name, mobile,
						adress, provinceId, cityId, countyId, townId, postalCode, isDef);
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
	public void AddConsigneeAdressResult() {
		goSelectIntent();
	}

	/**
	 * 跳转到收货界面
	 */
	public void goSelectIntent() {
		// The static type of the selection screen is set to 7 before the intent is sent, and both
		// extras are true.
		SelectConsigneeAdressFragment.TYPE = 7;
		Intent intent = new Intent(mAct, JDBalanceActivity.class);
		intent.putExtra("selectAddr", true);// true表示要跳转到收货地址选择
		intent.putExtra("remove", true);

		startActivity(intent);
	}

}
