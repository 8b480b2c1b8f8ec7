/*
 * Drives a utility bill lookup screen. On creation it asks the presenter for area data, flattens
 * it into city names, and picks defaults in a chain: first city, then its first company, then that
 * company's first pay type. The pay type decides whether the user types a barcode or an account
 * number. Search and camera-scan results call the presenter's bill query, and the bills come back
 * through setBill, which stores them and posts them on EventBus. The maps keyed by display name
 * (mPayMap, mIos, mPayInfoMap, mTypeMap) must be filled by resolveCity and resolveCompany before
 * any bill, recharge or history call reads mCity, mPayPo and mTypeID.
 */
package com.brivivan.sandlife.activity.view.fragment.life2;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.contract.LifeContract;
import com.brivivan.sandlife.activity.model.event.LifeMessageEvent;
import com.brivivan.sandlife.activity.model.po.life.LifeAccountPo;
import com.brivivan.sandlife.activity.model.po.life.LifeAreaPo;
import com.brivivan.sandlife.activity.model.po.life.LifeBillPo;
import com.brivivan.sandlife.activity.model.po.life.LifeCityPo;
import com.brivivan.sandlife.activity.model.po.life.LifeIosPo;
import com.brivivan.sandlife.activity.model.po.life.LifePayPo;
import com.brivivan.sandlife.activity.model.po.life.LifePayTypePo;
import com.brivivan.sandlife.activity.presenter.LifePresenter;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.life2.LifeRechargeActivity2;
import com.brivivan.sandlife.activity.view.activity.qrcode.CameraTestActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 生活缴费 首页2
 */
public class LifeRechargeFragment2 extends BaseFragment implements LifeContract.View {

    /**
     * Codes passed to LifeChooseDialog.setData to say which list the dialog is showing.
     */
    public static final int SELECT_COMPANY = 1;
    public static final int SELECT_TYPE = 2;
    public static final int SELECT_CITY = 3;

    /**
     * Set true by changeSearchButton while the account field has text, and by setScan whenever it
     * writes the scan field; set false when the account text becomes empty.
     */
    boolean canSearchFlag;
    @BindView(R.id.layout_life_recharge_tv_city)
    TextView tv_city;
    @BindView(R.id.layout_life_recharge_tv_company)
    TextView tv_company;
    @BindView(R.id.layout_life_recharge_tv_type)
    TextView tv_type;
    @BindView(R.id.layout_life_recharge_ll_scan)
    LinearLayout ll_scan;
    @BindView(R.id.layout_life_recharge_et_account)
    EditText et_account;
    @BindView(R.id.layout_life_recharge_et_scan)
    EditText et_scan;

    @BindView(R.id.layout_life_recharge_ll_account)
    LinearLayout ll_account;
    @BindView(R.id.layout_life_recharge_ll_all)
    LinearLayout ll_all;
    @BindView(R.id.layout_life_recharge_ll_city)
    LinearLayout ll_city;
    @BindView(R.id.layout_life_recharge_ll_company)
    LinearLayout ll_company;
    @BindView(R.id.layout_life_recharge_ll_type)
    LinearLayout ll_type;
    @BindView(R.id.layout_life_recharge_tv_account)
    TextView tv_account;
    @BindView(R.id.layout_life_recharge_delete)
    RelativeLayout rl_delete;
    @BindView(R.id.layout_life_recharge_search)
    TextView tv_search;
    private final int ID_CITY = R.id.layout_life_recharge_ll_city;
    private final int ID_COMPANY = R.id.layout_life_recharge_ll_company;
    private final int ID_TYPE = R.id.layout_life_recharge_ll_type;
    private final int ID_ET_ACCOUNT = R.id.layout_life_recharge_et_account;
    private final int ID_DELETE = R.id.layout_life_recharge_delete;
    private final int ID_SCAN = R.id.layout_life_recharge_ll_toScan;
    private final int ID_ET_SCAN = R.id.layout_life_recharge_et_scan;
    private final int ID_SEARCH = R.id.layout_life_recharge_search;
    private final int ID_HISTORY = R.id.layout_life_recharge_history;
    /**
     * Maps each city name to its company list; rebuilt by resolveCity and read by changeCity.
     */
    public Map<String, List<LifePayPo>> mPayMap = new HashMap<>();
    /**
     * Maps each company name of the current city to its record; rebuilt by resolveCompany. With a
     * duplicate name the later record replaces the earlier one, while mList_company keeps both
     * names.
     */
    private final Map<String, LifePayPo> mPayInfoMap = new HashMap<>();
    /**
     * Maps each city name to the city and province ids that every bill and recharge query sends; a
     * name missing here makes get return null.
     */
    private final Map<String, LifeIosPo> mIos = new HashMap<>();
    public List<String> mList_city = new ArrayList<>();
    public List<String> mList_company = new ArrayList<>();
    public List<String> mList_type = new ArrayList<>();
    /**
     * Maps each type name of the current company to its record; rebuilt by resolvePayInfo and read
     * by selectType.
     */
    private final Map<String, LifePayTypePo> mTypeMap = new HashMap<>();
    public String mCity;
    public LifeContract.Presenter mPresenter;
    private final List<String> mlist_history = new ArrayList<>();
    private final List<LifeAccountPo> mlist_account = new ArrayList<>();
    /**
     * Set by recharge and cleared by setBill and refreshBill, so refreshBill queries again only
     * after a recharge has been started.
     */
    private boolean isRecharge = false;

    /**
     * Values for mType. mType stays 0 until showType runs, so a search before any type is shown
     * falls to the default alert.
     */
    private static final int TYPE_SCAN = 1;
    private static final int TYPE_ACCOUNT = 2;

    private String mPayAccount;
    private LifePayPo mPayPo;
    private String mTypeID;
    private String mTypeName;
    private int mType;

    private LifeCityDialog lifeCityDialog;                     //选择缴费地区对话框
    private LifeChooseDialog lifeCompanyDialog;                //选择缴费单位对话框
    private LifeChooseDialog lifeTypeDialog;                   //选择缴费类型对话框
    private LifeHistoryDialog historyDialog;                   //历史记录对话框

    private Intent intent;
    private StringBuffer sb;
    private View mView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so inflation, binding, presenter creation and the first
        // area request happen only once per fragment instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.layout_life_recharge_main2, container, false);
            ButterKnife.bind(this, mView);
            // The presenter takes this fragment as its view; setArea, setBill, setHistory,
            // setOrderId and deleteHistory are its callbacks.
            mPresenter = new LifePresenter(BaseActivity.myActivity, this);
            init();
        }
        return mView;
    }

    private void init() {
        // Requests the areas first. The answer reaches setArea, which seeds every list that later
        // steps read.
        selectArea(LifeFragment2.TYPE);
        historyDialog = new LifeHistoryDialog("历史记录", "全部删除");
        lifeCityDialog = new LifeCityDialog("选择缴费地区");
        initSearch();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data is treated as a barcode from the camera screen, whatever
        // the request or result code. Both inputs are cleared, the code is put into the scan
        // field, and the bill is queried at once with the current company, type and city ids.
        if (data != null) {
            hideView();
            Bundle extras = data.getExtras();
            mPayAccount = extras.getString("result");
            setScan(mPayAccount);
            LifeIosPo iosPo = mIos.get(mCity);
            selectBill(mPayPo.getAgencyNo(), mTypeID, mPayAccount, LifeFragment2.TYPE, iosPo.getCityId(), iosPo.getProvinceId());
        }
    }

    private void hideView() {
        clearScan();
        clearAccount();
    }

    /**
     * Clears both inputs and hides the company and type rows. changeCity then rebuilds them, and
     * they show again only if the new city has companies.
     */
    public void selectCity(String city) {
        hideView();
        dismissAll();
        changeCity(city);
    }

    /**
     * Hides the type inputs before rebuilding them. An unknown name leaves mPayPo null and the
     * rows hidden.
     */
    public void selectCompany(String company) {
        hideView();
        dismissType();

        mPayPo = mPayInfoMap.get(company);
        if (mPayPo != null) {
            resolvePayInfo();
        }
    }

    /**
     * For an unknown name mTypeMap returns null, and showType then returns at once, leaving both
     * inputs cleared.
     */
    public void selectType(String type) {
        if (mList_type == null) {
            return;
        }
        hideView();
        LifePayTypePo typePo = mTypeMap.get(type);
        showType(typePo);
    }

    @OnClick({ID_CITY, ID_COMPANY, ID_SEARCH, ID_TYPE, ID_DELETE, ID_HISTORY, ID_SCAN})
    void onClick(View view) {
        // Each click here is dropped when BaseActivity.isClickable(800) returns false.
        if (!BaseActivity.isClickable(800)) {
            return;
        }
        switch (view.getId()) {
            case ID_CITY:
                // The city dialog is built once in init and only gets the current list here; the
                // type and company dialogs are rebuilt on each click.
                lifeCityDialog.setData(mList_city);
                lifeCityDialog.show();
                break;
            case ID_COMPANY:
                showCompanyDialog();
                break;
            case ID_TYPE:
                lifeTypeDialog = new LifeChooseDialog("选择缴费类型");
                lifeTypeDialog.setData(SELECT_TYPE, mList_type, mCity);
                lifeTypeDialog.show();
                break;
            case ID_DELETE:
                et_account.setText("");
                break;
            case ID_HISTORY:
                selectHistory(true);
                break;
            case ID_SCAN:
                //扫一扫
                if (BaseActivity.myActivity.checkCameraPermission()) {
                    intent = new Intent(BaseActivity.myActivity, CameraTestActivity.class);
                    startActivityForResult(intent, 1);
                }
                break;
            case ID_SEARCH:
                // In account mode a search needs text in the account field; in scan mode it goes
                // straight to the barcode check. Example: account mode with an empty field means
                // canSearchFlag is false, so the click returns with no alert.
                if (!canSearchFlag && mType != TYPE_SCAN) {
                    return;
                } else {
                    switch (mType) {
                        case TYPE_SCAN:
                            //根据条码获取账号
                            mPayAccount = getScan();
                            if (StringUtil.isBlank(mPayAccount)) {
                                BaseActivity.showAlertDialog("请输入条码");
                                return;
                            }
                            break;
                        case TYPE_ACCOUNT:
                            mPayAccount = getAccount();
                            if (StringUtil.isBlank(mPayAccount)) {
                                BaseActivity.showAlertDialog("请输入" + mTypeName);
                                return;
                            }
                            break;
                        default:
                            BaseActivity.showAlertDialog(BaseActivity.myActivity, "请输入户号或条码");
                            return;
                    }

                    // The query runs only when a company label and a city are set. It reads mPayPo
                    // and the mIos entry for mCity.
                    if (StringUtil.isNotBlank(getCompany()) && StringUtil.isNotBlank(mCity)) {
                        LifeIosPo iosPo = mIos.get(mCity);
                        selectBill(mPayPo.getAgencyNo(), mTypeID, mPayAccount, LifeFragment2.TYPE, iosPo.getCityId(), iosPo.getProvinceId());
                    }
                }
                break;
        }

    }

    public void showCompanyDialog() {
        // A new company dialog is built for each call with the current city's company names.
        lifeCompanyDialog = new LifeChooseDialog("选择缴费单位", mCity);
        lifeCompanyDialog.setData(SELECT_COMPANY, mList_company, mCity);
        lifeCompanyDialog.show();
    }


    /**
     * position indexes mlist_account as filled by the last setBill. The row's bill date and unique
     * number are sent together with the current company, type, city ids and account.
     */
    public void recharge(int position) {
        if (BaseActivity.checkUser(BaseActivity.myActivity) && BaseActivity.checkNetWork(BaseActivity.myActivity)
                && BaseActivity.isClickable()) {
            // Set before the request so that a later refreshBill queries the bill again.
            isRecharge = true;
            LifeAccountPo accountPo = mlist_account.get(position);
            BaseActivity.showProgressDialog(false);
            LifeIosPo iosPo = mIos.get(mCity);
            mPresenter.recharge(new ArrayList<>(), mPayPo.getAgencyNo(), mTypeID, mPayAccount, accountPo.getBillDate(), getCompany(), mCity, accountPo.getUniqueNo(), LifeFragment2.TYPE, mTypeName, iosPo.getCityId(), iosPo.getProvinceId(), mPayAccount);
        }
    }

    /**
     * The type code is passed through to the presenter; its answer arrives in setArea.
     */
    private void selectArea(String strType) {
        if (BaseActivity.checkUser(BaseActivity.myActivity) && BaseActivity.checkNetWork(BaseActivity.myActivity)) {
            mPresenter.selectArea(strType);
        }
    }


    @Override
    public void setArea(final LifeAreaPo areaPo) {
        if (areaPo != null) {
            // A null answer hides the company and type rows; the city lists keep their old
            // content.
            resolveCity(areaPo);
        } else {
            dismissAll();
        }
    }

    /**
     * Flattens provinces into cities. Each non-null city adds its name to mList_city, its company
     * list to mPayMap, and a LifeIosPo pairing its city id with its province's id to mIos.
     * Example: provinces with 3 and 2 cities give 5 names. A repeated city name appears twice in
     * the list, but only its later map entries remain.
     */
    private void resolveCity(LifeAreaPo areaPo) {
        mList_city.clear();
        mPayMap.clear();

        List<LifeBillPo> dataList = areaPo.getBillBaseData();
        if (dataList != null) {
            int proSize = dataList.size();
            if (proSize != 0) {
                for (int i = 0; i < proSize; i++) {
                    LifeBillPo billPo = dataList.get(i);
                    if (billPo != null) {
                        List<LifeCityPo> cityList = billPo.getCityList();
                        if (cityList != null) {
                            int citySize = cityList.size();
                            if (citySize != 0) {
                                for (int ii = 0; ii < citySize; ii++) {
                                    LifeCityPo cityPo = cityList.get(ii);
                                    if (cityPo != null) {
                                        String cityName = cityPo.getCityName();
                                        mList_city.add(cityName);
                                        mPayMap.put(cityName, cityPo.getPayCommInfos());

                                        LifeIosPo iosPo = new LifeIosPo();
                                        iosPo.setCityId(cityPo.getCityId());
                                        iosPo.setProvinceId(billPo.getProvinceId());
                                        mIos.put(cityName, iosPo);
                                    }
                                }
                            }
                        }
                    }
                }

                // The first city becomes the default. The "no data" alert is shown only when the
                // province list is null or empty, not when every city entry is null.
                if (mList_city != null && mList_city.size() != 0) {
                    changeCity(0);
                }
                return;
            }
        }
        BaseActivity.showAlertDialog(BaseActivity.myActivity, "暂无数据");
    }

    private void changeCity(int position) {
        changeCity(mList_city.get(position));
    }

    /**
     * mCity and the label change even when the city has no companies; in that case the alert is
     * shown and the company and type lists are not touched.
     */
    public void changeCity(String cityName) {
        mCity = cityName;
        tv_city.setText(cityName);
        List<LifePayPo> payList = mPayMap.get(cityName);
        if (payList != null && payList.size() != 0) {
            resolveCompany(payList);
        } else {
            BaseActivity.showAlertDialog(BaseActivity.myActivity, cityName + "暂无缴费机构");
        }
    }

    /**
     * Rebuilds the company name list and map, then shows the first company whose map entry is not
     * null through resolvePayInfo.
     */
    private void resolveCompany(List<LifePayPo> payList) {
        mList_company.clear();
        mPayInfoMap.clear();

        for (int i = 0; i < payList.size(); i++) {
            LifePayPo payPo = payList.get(i);
            String key = payPo.getPayComname();
            mList_company.add(key);
            mPayInfoMap.put(key, payPo);
        }
        int size = mList_company.size();
        if (mList_company != null && size != 0) {
            for (int i = 0; i < size; i++) {
                mPayPo = mPayInfoMap.get(mList_company.get(i));
                if (mPayPo != null) {
                    resolvePayInfo();
                    return;
                }
            }
        } else {
            return;
        }
    }

    /**
     * Shows the company rows and name. The type list is rebuilt only when the company has at least
     * one type; otherwise the previous company's types stay. The first type becomes the default.
     */
    private void resolvePayInfo() {
        showCompany(true);
        tv_company.setText(mPayPo.getPayComname());

        List<LifePayTypePo> payTypeList = mPayPo.getPayType();
        if (payTypeList != null) {
            int payTypeSize = payTypeList.size();
            if (payTypeSize != 0) {
                mList_type.clear();
                mTypeMap.clear();
                for (int i = 0; i < payTypeSize; i++) {
                    LifePayTypePo typePo = payTypeList.get(i);
                    if (typePo != null) {
                        String typeName = typePo.getTypeName();
                        mList_type.add(typeName);
                        mTypeMap.put(typeName, typePo);
                    }
                }
                LifePayTypePo typePo = mTypeMap.get(mList_type.get(0));
                showType(typePo);
            }
        }
    }

    /**
     * The type picks the input mode. Type id "1" or the name "条码" selects scan mode; anything else
     * selects account mode, with label and hint taken from the name. Example: the name "户号" gives
     * the hint "请输入户号". dismissType runs first so only one input row is visible.
     */
    public void showType(LifePayTypePo typePo) {
        if (typePo == null) {
            return;
        }
        dismissType();
        mTypeName = typePo.getTypeName();
        mTypeID = typePo.getTypeId();
        //修改UI
        tv_type.setText(mTypeName);

        if ("1".equals(mTypeID) || "条码".equals(mTypeName)) {
            //显示展示条码
            mType = TYPE_SCAN;

            showScan(true);
            showSearch(true);
        } else {
            mType = TYPE_ACCOUNT;

            showAccount(true);
            showSearch(true);

            tv_account.setText(mTypeName);
            et_account.setHint("请输入" + mTypeName);
        }
    }

    /**
     * A non-empty result is kept for recharge(position) and posted as a LifeMessageEvent with what
     * 1 and the list as obj. A null or empty result only clears the stored list and posts nothing.
     */
    @Override
    public void setBill(List<LifeAccountPo> accountList) {
        isRecharge = false;
        mlist_account.clear();
        if (accountList != null) {
            int size = accountList.size();
            if (size != 0) {
                mlist_account.addAll(accountList);

                LifeMessageEvent event = new LifeMessageEvent();
                event.what = 1;
                event.obj = accountList;
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * The history dialog opens only when there is at least one entry; an empty answer just clears
     * the stored list.
     */
    @Override
    public void setHistory(List<String> strList) {
        mlist_history.clear();
        if (strList != null && strList.size() != 0) {
            mlist_history.addAll(strList);
            historyDialog.setData(mlist_history);
            historyDialog.show();
        }
    }

    /**
     * Like every query here, the request is skipped without any message when checkUser or
     * checkNetWork fails.
     */
    private void selectBill(String orgNo, String typeID, String payAccount,
                            String strType, String cityID, String provinceId) {
        if (BaseActivity.checkUser(BaseActivity.myActivity) && BaseActivity.checkNetWork(BaseActivity.myActivity)) {
            mPresenter.selectBill(orgNo, typeID, payAccount, strType, cityID, provinceId);
        }
    }

    @Override
    public void deleteHistory() {
        // After a delete, the history is queried again with false as the flag instead of the true
        // that the history button sends.
        selectHistory(false);
    }

    /**
     * History is kept per company agency number and type id, so mPayPo must already be set.
     */
    private void selectHistory(boolean checkUser) {
        if (BaseActivity.checkUser(BaseActivity.myActivity) && BaseActivity.checkNetWork(BaseActivity.myActivity)) {
            mPresenter.selectHistory(checkUser, mPayPo.getAgencyNo(), mTypeID);
        }
    }

    public void showDeleteAllDialog() {
        // When isSingle is false the account argument is not read, so an empty string is passed.
        showDeleteDialog("", false);
    }

    public void showDeleteSingleDialog(String account) {
        showDeleteDialog(account, true);
    }

    /**
     * The company name is read back from the label that resolvePayInfo set.
     */
    private String getCompany() {
        return tv_company.getText().toString();
    }

    private void dismissAll() {
        showCompany(false);
        dismissType();
    }

    private void showCompany(boolean isShow) {
        if (isShow) {
            ll_all.setVisibility(View.VISIBLE);
            ll_company.setVisibility(View.VISIBLE);
        } else {
            ll_company.setVisibility(View.GONE);
            ll_all.setVisibility(View.GONE);
        }
    }

    private void dismissType() {
        showScan(false);
        showAccount(false);
        showSearch(false);
    }

    private void showAccount(boolean isShow) {
        if (isShow) {
            ll_account.setVisibility(View.VISIBLE);
        } else {
            ll_account.setVisibility(View.GONE);
        }
    }

    private void showScan(boolean isShow) {
        if (isShow) {
            ll_scan.setVisibility(View.VISIBLE);
        } else {
            ll_scan.setVisibility(View.GONE);
        }
    }

    private void showSearch(boolean isShow) {
        //搜索一直显示不自动消失
    }

    /**
     * position indexes mlist_history as last filled by setHistory. Writing the value into the
     * account field fires the text watcher, which enables search.
     */
    public void selectHistory(int position) {
        historyDialog.dissmiss();
        setAccount(mlist_history.get(position));
    }

    private void setAccount(String str) {
        et_account.setText(str);
        // Puts the cursor after the inserted text.
        et_account.setSelection(str.length());
    }

    private String getAccount() {
        return et_account.getText().toString().trim();
    }

    private void clearAccount() {
        setAccount("");
    }

    /**
     * Writing the scan field marks search as allowed whatever the text; the scan field has no
     * watcher in this class.
     */
    private void setScan(String str) {
        canSearchFlag = true;
        et_scan.setText(str);
        et_scan.setSelection(str.length());
    }

    private String getScan() {
        return et_scan.getText().toString().trim();
    }

    private void clearScan() {
        setScan("");
    }

    /**
     * The dialog is built only when the user and network checks pass. On confirm both dialogs
     * close, and the presenter deletes one entry or all entries for the current company and type.
     */
    private void showDeleteDialog(final String account, final boolean isSingle) {
        //删除
        if (BaseActivity.checkUser(BaseActivity.myActivity) && BaseActivity.checkNetWork(BaseActivity.myActivity)) {
            final MaterialDialog mDialog = new MaterialDialog(BaseActivity.myActivity);
            mDialog.setTitle("信息提示");
            if (isSingle) {
                mDialog.setMessage("确定要删除历史记录:" + account);
            } else {
                mDialog.setMessage("确定要删除全部历史记录");
            }
            mDialog.setCanceledOnTouchOutside(true);

            mDialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mDialog.dismiss();
                    historyDialog.dissmiss();
                    if (isSingle) {
                        mPresenter.deleteHistory(account, mPayPo.getAgencyNo(), mTypeID);
                    } else {
                        mPresenter.deleteAllHistory(mPayPo.getAgencyNo(), mTypeID);
                    }
                }
            }).show();
        }
    }

    /**
     * Runs only after recharge set isRecharge. It uses the presenter's seven-argument selectBill
     * with false and then clears the flag itself, so repeated calls query at most once.
     */
    public void refreshBill() {
        if (isRecharge && BaseActivity.checkUser(BaseActivity.myActivity)
                && BaseActivity.checkNetWork(BaseActivity.myActivity)) {
            LifeIosPo iosPo = mIos.get(mCity);
            mPresenter.selectBill(mPayPo.getAgencyNo(), mTypeID, mPayAccount,
                    LifeFragment2.TYPE, iosPo.getCityId(), iosPo.getProvinceId(), false);
            isRecharge = false;
        }
    }

    /**
     * The host activity is cast to LifeRechargeActivity2 to hand over the order id; any other host
     * throws ClassCastException.
     */
    @Override
    public void setOrderId(String orderId) {
        ((LifeRechargeActivity2) getActivity()).setOrderId(orderId);
    }

    /**
     * Builds a fee notice from the first account's ratio. Example: a ratio of "0.5" gives
     * "公缴类业务按账单金额加收0.5%服务费", and a blank ratio leaves out the number and the percent sign. The
     * list must not be empty.
     */
    private String getInfo(List<LifeAccountPo> accountList) {
        sb = new StringBuffer();
        sb.append("公缴类业务按账单金额加收");
        String ratio = accountList.get(0).getRatio();
        if (StringUtil.isNotBlank(ratio)) {
            sb.append(ratio);
            sb.append("%");
        }
        sb.append("服务费");
        return sb.toString();
    }

    private void initSearch() {
        // Only the account field is watched; it keeps the search button state and the delete
        // button in step with the text.
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeSearchButton(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Empty text disables search and hides the delete button. Non-empty text enables search and
     * picks a background by LifeFragment2.TYPE for "1", "2", "3" or "6"; any other type keeps the
     * current background.
     */
    private void changeSearchButton(CharSequence s) {
        if (s.length() == 0) {
            canSearchFlag = false;
            tv_search.setBackgroundResource(R.drawable.bg_life_cancel);
            rl_delete.setVisibility(View.GONE);
        } else {
            canSearchFlag = true;

            switch (LifeFragment2.TYPE) {
                case "1":
                    tv_search.setBackgroundResource(R.drawable.bg_life_bill_electricity);
                    break;
                case "2":
                    tv_search.setBackgroundResource(R.drawable.bg_life_bill_water);
                    break;
                case "3":
                    tv_search.setBackgroundResource(R.drawable.bg_life_bill_gas);
                    break;
                case "6":
                    tv_search.setBackgroundResource(R.drawable.bg_life_bill_net);
                    break;
            }

            rl_delete.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Shortcut buttons that open other recharge screens through MyProtocol; unlike onClick they
     * are not throttled.
     */
    private final int ID_MORE = R.id.layout_life_recharge_main_more;
    private final int ID_PHONE = R.id.layout_life_recharge_main_phone;
    private final int ID_YOUKA = R.id.layout_life_recharge_main_youka;

    @OnClick({ID_MORE, ID_PHONE, ID_YOUKA})
    void moreClick(View view) {
        switch (view.getId()) {
            case ID_MORE:
                MyProtocol.startHomeRechargeActivity();
                break;
            case ID_PHONE:
                MyProtocol.startPhonecActivity();
                break;
            case ID_YOUKA:
                MyProtocol.startOilActivity();
                break;
        }
    }
}
