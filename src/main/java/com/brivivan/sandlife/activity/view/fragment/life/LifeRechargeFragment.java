/*
 * Runs the utility-bill payment screen for one bill category, held in the static
 * LifeFragment.TYPE. Opening the view asks LifePresenter for areas, and setArea walks the result
 * into city, agency and id maps. The flow then picks a city (changeCity), then an agency
 * (resolveCompany), then the agency's fields and payment types (resolvePayInfo), then an input
 * mode (showType). A search turns the filled fields into query fragments for selectBill, the
 * presenter answers through setBill or setHistory, and tapping a bill row sends a recharge. A
 * saved record in LifeRechargeActivity.mLifeRecordPo, when present, steers these choices and is
 * cleared once used. The fragment reads and writes title views and sibling fragments through the
 * static LifeRechargeActivity.activity.
 */
package com.brivivan.sandlife.activity.view.fragment.life;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.LifeContract;
import com.brivivan.sandlife.activity.model.po.life.FiledInfoPo;
import com.brivivan.sandlife.activity.model.po.life.LifeAccountPo;
import com.brivivan.sandlife.activity.model.po.life.LifeAreaPo;
import com.brivivan.sandlife.activity.model.po.life.LifeBillPo;
import com.brivivan.sandlife.activity.model.po.life.LifeCityPo;
import com.brivivan.sandlife.activity.model.po.life.LifeIosPo;
import com.brivivan.sandlife.activity.model.po.life.LifePayPo;
import com.brivivan.sandlife.activity.model.po.life.LifePaySpePo;
import com.brivivan.sandlife.activity.model.po.life.LifePayTypePo;
import com.brivivan.sandlife.activity.presenter.LifePresenter;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.util.SpUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.life.LifeRechargeActivity;
import com.brivivan.sandlife.activity.view.activity.order.OrderPayActivity;
import com.brivivan.sandlife.activity.view.activity.qrcode.CameraTestActivity;
import com.brivivan.sandlife.activity.view.adapter.life.LifeRechargeItemAdapter;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.brivivan.sandlife.activity.view.base.BaseActivity.checkNetWork;
import static com.brivivan.sandlife.activity.view.base.BaseActivity.checkUser;
import static com.brivivan.sandlife.activity.view.base.BaseActivity.isClickable;
import static com.brivivan.sandlife.activity.view.base.BaseActivity.myActivity;
import static com.brivivan.sandlife.activity.view.base.BaseActivity.showAlertDialog;
import static com.brivivan.sandlife.activity.view.base.BaseActivity.showProgressDialog;
import static com.brivivan.sandlife.activity.view.fragment.life.LifeFragment.TYPE;

/**
 * Acts as the LifeContract view, so the presenter calls back setArea, setBill, setHistory,
 * deleteHistory and setOrderId on it.
 */
public class LifeRechargeFragment extends BaseFragment implements View.OnClickListener, LifeContract.View {

    /**
     * Kept across onCreateView calls, so the layout is inflated and bound once and later calls
     * hand back the same view with its state.
     */
    private View mView;
    @BindView(R.id.layout_life_recharge_iv)
    ImageView iv;
    @BindView(R.id.layout_life_recharge_name)
    TextView name;
    /**
     * Both pickers are built on the first tap of their date row by showTimePicker and reused
     * afterwards.
     */
    private TimePickerView endDateTimePickerView;
    private TimePickerView startDateTimePickerView;

    @BindView(R.id.layout_life_recharge_ll_all)
    LinearLayout ll_all;
    @BindView(R.id.layout_life_recharge_tv_start_date)
    TextView tv_start_date;
    @BindView(R.id.layout_life_recharge_tv_end_date)
    TextView tv_end_date;
    @BindView(R.id.layout_life_recharge_ll_company)
    LinearLayout ll_company;
    @BindView(R.id.layout_life_recharge_tv_company)
    TextView tv_company;
    @BindView(R.id.layout_life_recharge_iv_company)
    ImageView iv_company;
    @BindView(R.id.layout_life_recharge_ll_type)
    LinearLayout ll_type;
    @BindView(R.id.layout_life_recharge_tv_type)
    TextView tv_type;
    @BindView(R.id.layout_life_recharge_ll_scan)
    LinearLayout ll_scan;
    @BindView(R.id.layout_life_recharge_et_scan)
    EditText et_scan;
    @BindView(R.id.layout_life_recharge_ll_account)
    LinearLayout ll_account;
    @BindView(R.id.layout_life_recharge_tv_account)
    TextView tv_account;
    @BindView(R.id.layout_life_recharge_et_account)
    EditText et_account;
    @BindView(R.id.layout_life_recharge_ll_bill)
    LinearLayout ll_bill;
    @BindView(R.id.layout_life_recharge_ll_account_history)
    LinearLayout ll_history;
    @BindView(R.id.layout_life_recharge_lv_account_history)
    ListView lv_history;
    @BindView(R.id.layout_life_recharge_lv_bill)
    ListView lv_bill;
    @BindView(R.id.layout_life_recharge_rl_search)
    LinearLayout rl_search;
    @BindView(R.id.layout_life_recharge_search)
    TextView tv_search;
    @BindView(R.id.layout_life_recharge_tv_info)
    TextView tv_info;
    @BindView(R.id.layout_life_recharge_ll_phone_pass)
    LinearLayout ll_phone_pass;
    @BindView(R.id.layout_life_recharge_et_phone_pass)
    EditText et_phone_pass;
    @BindView(R.id.rv_item)
    RecyclerView rv_item;
    @BindView(R.id.iv_life_receipt)
    ImageView iv_receipt;
    @BindView(R.id.tv_life_receipt)
    TextView tv_receipt;
    @BindView(R.id.tv_life_tittle)
    TextView tv_tittle;
    @BindView(R.id.layout_life_recharge_ll_start_date)
    LinearLayout ll_start_date;
    @BindView(R.id.layout_life_recharge_ll_end_date)
    LinearLayout ll_end_date;

    public static final int SELECT_COMPANY = 1;

    private final int ID_COMPANY = R.id.layout_life_recharge_ll_company;
    private final int ID_TYPE = R.id.layout_life_recharge_ll_type;
    private final int ID_ET_ACCOUNT = R.id.layout_life_recharge_et_account;
    private final int ID_SCAN = R.id.layout_life_recharge_ll_toScan;
    private final int ID_ET_SCAN = R.id.layout_life_recharge_et_scan;
    private final int ID_START_DATE = R.id.layout_life_recharge_ll_start_date;
    private final int ID_END_DATE = R.id.layout_life_recharge_ll_end_date;
    private final int ID_SEARCH = R.id.layout_life_recharge_search;
    private final int ID_HISTORY = R.id.layout_life_recharge_history;
    private final int ID_DELETE = R.id.layout_life_recharge_tv_delete;
    private final int ID_RECEIPT = R.id.ll_life_receipt;
    /**
     * Flipped by the receipt row; while false, the bill click handler shows a notice and sends no
     * payment.
     */
    private boolean isReceipt = false;

    /**
     * Scratch buffer shared by getInfo and the bill adapter's text builders, each of which
     * replaces it with a fresh buffer before appending.
     */
    private StringBuffer sb;
    public LifePresenter mPresenter;

    /**
     * 当前选择的城市
     */
    public String mCity;

    /**
     * City Map
     */
    public Map<String, List<LifePayPo>> mPayMap = new HashMap<>();

    /**
     * Province and city id pair per city name, built in resolveCity; every bill query and recharge
     * reads the entry for mCity.
     */
    private final Map<String, LifeIosPo> mIos = new HashMap<>();
    /**
     * City names in the order met while walking provinces, replaced by the city chooser's filtered
     * list when that list is non-empty.
     */
    public List<String> mList_city = new ArrayList<>();

    /**
     * 缴费机构列表
     */
    public List<LifePayPo> mList_company = new ArrayList<>();
    /**
     * Names of the current agency's payment types, used as keys into mTypeMap and rebuilt by
     * resolvePayInfo.
     */
    public List<String> mList_type = new ArrayList<>();

    /**
     * 缴费类型详情
     */
    private final Map<String, LifePayTypePo> mTypeMap = new HashMap<>();

    /**
     * 当前选中的缴费机构信息
     */
    private LifePayPo mPayPo;

    /**
     * 当前选中的支付方式
     */
    private String mTypeID;

    /**
     * 当前选中的支付方式名称
     */
    private String mTypeName;

    /**
     * Backing list for HistoryAdapter, replaced wholesale by setHistory.
     */
    private final List<String> mlist_history = new ArrayList<>();
    private final HistoryAdapter historyAdapter = new HistoryAdapter();
    /**
     * Account sent in the scan-driven query, in refreshBill and in recharge; set from a scan
     * result or a saved record, not from typing in et_account.
     */
    private String mPayAccount;

    /**
     * Raw province list from the last setArea, walked again by resolveCity and resolveCompany to
     * match a saved record.
     */
    List<LifeBillPo> list_bill = null;
    private Date mStartDate;
    private Date mEndDate;
    /**
     * Set by before6Month and used as the start picker's initial date when that picker is first
     * built.
     */
    private Calendar beforCalendar;
    /**
     * Holds TYPE_SCAN or TYPE_ACCOUNT, chosen in showType from the selected payment type.
     */
    private int mType;
    /**
     * Bills shown in lv_bill; a tapped row's position indexes this list directly.
     */
    private final List<LifeAccountPo> mlist_account = new ArrayList<>();
    private final BillAdapter billAdapter = new BillAdapter();
    /**
     * Set when a bill is submitted and cleared by setBill or refreshBill, so refreshBill
     * re-queries only after a payment attempt.
     */
    private boolean isRecharge = false;
    private final static int TYPE_SCAN = 1;
    private final static int TYPE_ACCOUNT = 2;
    /**
     * Query fragments from the last search, two per agency field, reused unchanged by the recharge
     * calls.
     */
    private final List strList = new ArrayList();
    /**
     * Value of the first agency field at search time, or null when the agency has no fields;
     * passed along with each recharge.
     */
    private String billKey;
    LifeRechargeItemAdapter lifeRechargeItemAdapter;
    /**
     * Pays the tapped bill using strList, billKey, mPayPo and mTypeID from the last search, so a
     * search must have run first.
     */
    private final AdapterView.OnItemClickListener billOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (checkUser(myActivity) && checkNetWork(myActivity)
                    && isClickable()) {
                // The notice checkbox must be ticked; otherwise a dialog explains this and nothing
                // is sent.
                if (!isReceipt) {
                    MaterialDialog dialog = new MaterialDialog(myActivity);
                    dialog.setMessage("尚未勾选页面缴费须知，请勾选确认后再缴费。").show();
                    return;
                }
                isRecharge = true;

                LifeAccountPo po = mlist_account.get(position);
                showProgressDialog(false);
                LifeIosPo po1 = mIos.get(mCity);
                // The bill's amount, formatted by getCurrencyNoSign, is written to SpUtil under
                // this key before the request goes out.
                SpUtil.getInstance().put("sp_paycashier_show_money", MyMoneyUtil.getCurrencyNoSign(po.getSand_amount()));
                // TYPE "6" is the category shown with the life_net label, and only it sends the
                // password typed in et_phone_pass.
                if (TYPE.equals("6")) {
                    String pass = et_phone_pass.getText().toString();
                    mPresenter.rechargeTellBill(strList, mPayPo.getAgencyNo(), mTypeID, mPayAccount, po.getBillDate(), getCompany(), mCity, po.getUniqueNo(), TYPE, mTypeName, po1.getCityId(), po1.getProvinceId(), pass, billKey);
                } else {
                    mPresenter.recharge(strList, mPayPo.getAgencyNo(), mTypeID, mPayAccount, po.getBillDate(), getCompany(), mCity, po.getUniqueNo(), TYPE, mTypeName, po1.getCityId(), po1.getProvinceId(), billKey);
                }

            }
        }
    };

    /**
     * Tapping a history entry copies that account into et_account; no query is started.
     */
    private final AdapterView.OnItemClickListener historyOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            setAccount(mlist_history.get(position));
        }
    };

    /**
     * Binding runs before the presenter and init because init writes to the bound views, and all
     * three happen once per fragment instance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.layout_life_recharge_main, container, false);
            ButterKnife.bind(this, mView);
            mPresenter = new LifePresenter(myActivity, this);
            init();
        }
        return mView;
    }

    /**
     * initAdapter runs before selectArea because a later setArea result reaches resolvePayInfo,
     * which writes fields into lifeRechargeItemAdapter.
     */
    private void init() {
        initTitle();
        initAdapter();
        // A TYPE outside "1", "2", "3", "5" and "6" leaves the icon and name as the layout set
        // them.
        switch (TYPE) {
            case "1":
                setLifeType(R.mipmap.pic_dfy, "电费");
                break;
            case "2":
                setLifeType(R.mipmap.pic_sfy, "水费");
                break;
            case "3":
                setLifeType(R.mipmap.pic_mqfy, "燃气费");
                break;
            case "5":
                setLifeType(R.mipmap.pic_cable, "有线电视");
                break;
            case "6":
                setLifeType(R.mipmap.pic_kd, getString(R.string.life_net));
                break;
        }
        lv_history.setAdapter(historyAdapter);
        lv_history.setOnItemClickListener(historyOnItemClickListener);
        lv_bill.setAdapter(billAdapter);
        lv_bill.setOnItemClickListener(billOnItemClickListener);
        selectArea(TYPE);
    }

    private void setLifeType(int id, String str) {
        iv.setBackgroundResource(id);
        name.setText(str);
    }

    /**
     * Tapping a field row opens the activity's value chooser with that row's position and field;
     * the choice comes back through setValue.
     */
    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(myActivity, RecyclerView.VERTICAL, false);
        rv_item.setLayoutManager(manager);
        lifeRechargeItemAdapter = new LifeRechargeItemAdapter();
        lifeRechargeItemAdapter.setOnItemClickListener(new LifeRechargeItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int parentPosition, LifePaySpePo po) {
                LifeRechargeActivity.activity.startValueFragment();
                LifeRechargeActivity.activity.chooseValueFragment.setData(position, po);

            }
        });
        rv_item.setAdapter(lifeRechargeItemAdapter);
    }

    /**
     * The title texts are set only when this fragment is the activity's current one, while the
     * right button's listener is always replaced. onHiddenChanged calls this again, so the button
     * keeps opening this fragment's record list.
     */
    private void initTitle() {
        LifeRechargeActivity.activity.tv_right.setVisibility(View.VISIBLE);
        if (LifeRechargeActivity.activity.mCurrentFragment == LifeRechargeActivity.activity.lifeRechargeFragment) {
            LifeRechargeActivity.activity.tv_title.setText("生活缴费");
            LifeRechargeActivity.activity.tv_right.setText("缴费记录");
        }
        LifeRechargeActivity.activity.tv_right.setOnClickListener(v -> {
            switch (TYPE) {
                case "1":
                    start("electricity");
                    break;
                case "2":
                    start("water");
                    break;
                case "3":
                    start("gas");
                    break;
                case "5":
                    start("cable");
                    break;
                case "6":
                    start("phonecharges");
                    break;
            }
        });
    }

    /**
     * The order screen learns its mode and list key from static fields on OrderPayActivity, so
     * both are set before the start; with no network nothing opens.
     */
    private void start(String order) {
        if (checkNetWork(myActivity)) {
            Intent intent = new Intent(myActivity, OrderPayActivity.class);
            OrderPayActivity.TYPE = 1;
            OrderPayActivity.ORDER_NAME = order;
            startActivity(intent);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initTitle();
        }
    }

    /**
     * Any result carrying data is handled as a scan: the "result" extra becomes mPayAccount and a
     * bill query starts at once. The request and result codes are not checked. The code needs
     * extras on the intent, a selected mPayPo and an mIos entry for mCity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            hideView();
            mPayAccount = data.getExtras().getString("result");
            setScan(mPayAccount);
            LifeIosPo po = mIos.get(mCity);
            selectBill(mPayPo.getAgencyNo(), mTypeID, mPayAccount, TYPE, po.getCityId(), po.getProvinceId());
        }
    }

    /**
     * Clears both lists and both inputs, so results from an earlier agency or type do not stay on
     * screen after a new choice.
     */
    private void hideView() {
        showBill(false);
        showHistory(false);
        clearScan();
        clearAccount();
    }

    /**
     * Hides every panel first; changeCity then either shows the city's first agency or alerts that
     * the city has none.
     */
    public void selectCity(String city) {
        hideView();
        dismissAll();
        changeCity(city);
    }

    /**
     * A null agency leaves the type panel hidden; a non-null one fills the fields and payment
     * types and shows the search row.
     */
    public void selectCompany(LifePayPo lifePayPo) {
        hideView();
        dismissType();
        if ((mPayPo = lifePayPo) != null) {
            resolvePayInfo();
            showSearch(true);
        }
    }

    /**
     * Hands the value chooser's result to the field adapter at the row it was opened from.
     */
    public void setValue(int position, List<String> value) {
        lifeRechargeItemAdapter.setValue(position, value);
    }

    /**
     * 切换缴费方式
     *
     * @param type 缴费方式名称
     */
    public void selectType(String type) {
        if (mList_type == null) {
            return;
        }
        hideView();
        // An unknown name yields null from mTypeMap, and showType then returns early, so the
        // inputs stay hidden.
        showType(mTypeMap.get(type));
    }

    @Override
    @OnClick({ID_COMPANY, ID_TYPE, ID_START_DATE, ID_END_DATE, ID_SCAN,
            ID_SEARCH, ID_HISTORY, ID_DELETE, ID_RECEIPT})
    public void onClick(View v) {
        switch (v.getId()) {
            case ID_HISTORY:
                selectHistory(true);
                break;
            case ID_COMPANY:
                LifeRechargeActivity.activity.startCompanyChooseFragment();
                LifeRechargeActivity.activity.companyChooseFragment.setData(mList_company, mCity);
                break;
            case ID_END_DATE:
                // Both date rows share showTimePicker: the last argument 1 writes mEndDate and 0
                // writes mStartDate.
                endDateTimePickerView = showTimePicker(v, endDateTimePickerView, tv_end_date, 1);
                break;
            case ID_START_DATE:
                startDateTimePickerView = showTimePicker(v, startDateTimePickerView, tv_start_date, 0);
                break;
            case ID_SCAN:
                // The scanner result comes back through onActivityResult; the request code 1 is
                // not read there.
                if (myActivity.checkCameraPermission()) {
                    startActivityForResult(new Intent(myActivity, CameraTestActivity.class), 1);
                }
                break;
            case ID_SEARCH:
                // A blank tv_company means no agency has been resolved, so the search stops here
                // silently.
                if (StringUtil.isBlank(getCompany()) || StringUtil.isBlank(mCity)
                        || !checkUser(myActivity)
                        || !checkNetWork(myActivity)) {
                    return;
                }
                LifeIosPo po = mIos.get(mCity);
                // strList is rebuilt on every search. If a field turns out empty, the list keeps
                // only the entries added before that field.
                strList.clear();
                // With no field descriptions there is no first field, so billKey stays null.
                billKey = lifeRechargeItemAdapter.getData().isEmpty() ? null : lifeRechargeItemAdapter.getData().get(0).getValue();
                for (LifePaySpePo po1 : lifeRechargeItemAdapter.getData()) {
                    if (TextUtils.isEmpty(po1.getValue())) {
                        showAlertDialog("请输入" + po1.getName());
                        return;
                    }
                    // A field with filedNum 3 and value "abc" adds "&filed3=abc" and then
                    // "&filedNum3=3".
                    String valueParam = "&filed" + po1.getFiledNum() + "=" + po1.getValue();
                    String numberParam = "&filedNum" + po1.getFiledNum() + "=" + po1.getFiledNum();
                    strList.add(valueParam);
                    strList.add(numberParam);
                }
                showProgressDialog(false);
                // This overload sends the field list and agency number, unlike the one used after
                // a scan, which sends the account and type id.
                mPresenter.selectBill(strList, TYPE, po.getCityId(), po.getProvinceId(), mPayPo.getAgencyNo());

                break;
            case ID_DELETE:
                // With no history entries the delete-all dialog is not offered.
                if (mlist_history.size() == 0) {
                    return;
                }
                showDeleteAllDialog();
                break;
            case ID_RECEIPT:
                // Each tap flips the checkbox state and its icon and title colour; the bill list
                // is redrawn after the change.
                isReceipt = !isReceipt;
                if (isReceipt) {
                    iv_receipt.setBackgroundResource(R.mipmap.fuxuankuan_click);
                    tv_tittle.setTextColor(getResources().getColor(R.color.bg_3B96FB));
                } else {
                    iv_receipt.setBackgroundResource(R.mipmap.fuxuankuan);
                    tv_tittle.setTextColor(getResources().getColor(R.color.bg_6DB2FF));
                }
                billAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Without a user or network no request is sent, and the screen stays empty.
     */
    private void selectArea(String type) {
        if (checkUser(myActivity)
                && checkNetWork(myActivity)) {
            mPresenter.selectArea(type);
        }
    }

    /**
     * A null area result hides the company, type, history and bill panels.
     */
    @Override
    public void setArea(LifeAreaPo po) {
        if (po != null) {
            resolveCity(po);
        } else {
            dismissAll();
        }
    }

    /**
     * Walks provinces, then their cities. Each city name maps to its agency list in mPayMap and to
     * its city and province ids in mIos. Null provinces, null cities and empty city lists are
     * skipped. A city name seen twice is listed twice, while both maps keep the later entry.
     */
    private void resolveCity(LifeAreaPo po) {
        mList_city.clear();
        mPayMap.clear();

        List<LifeBillPo> list_prop = po.getBillBaseData();
        list_bill = list_prop;
        // The maps were already cleared above, so an empty result leaves no cities to choose.
        if (list_prop == null || list_prop.size() == 0) {
            showAlertDialog(myActivity, "暂无数据");
            return;
        }
        int prop_size = list_prop.size();
        for (int i = 0; i < prop_size; i++) {
            LifeBillPo lifeBillPo = list_prop.get(i);
            if (lifeBillPo == null) {
                continue;
            }

            List<LifeCityPo> list_city = lifeBillPo.getCityList();
            if (list_city == null) {
                continue;
            }
            int city_size = list_city.size();
            if (city_size == 0) {
                continue;
            }
            for (int y = 0; y < city_size; y++) {
                LifeCityPo lifeCityPo = list_city.get(y);
                if (lifeCityPo == null) {
                    continue;
                }
                String cityName = lifeCityPo.getCityName();
                mList_city.add(cityName);
                mPayMap.put(cityName, lifeCityPo.getPayCommInfos());
                LifeIosPo iosPo = new LifeIosPo();
                iosPo.setCityId(lifeCityPo.getCityId());
                iosPo.setProvinceId(lifeBillPo.getProvinceId());
                mIos.put(cityName, iosPo);
            }
        }
        // Without any city there is nothing to select, so no city or agency is chosen.
        if (mList_city == null || mList_city.size() == 0) {
            return;
        }
        // The city chooser gets the full list and returns a filtered one, which replaces
        // mList_city only when it is non-empty.
        List<String> filterList = LifeRechargeActivity.activity.cityChooseFragment.setData(mList_city);

        if (filterList != null && filterList.size() != 0) {
            mList_city.clear();
            mList_city.addAll(filterList);
        }
        // A saved record selects its city by matching province id, then city id; entries with
        // empty ids are skipped.
        if (LifeRechargeActivity.mLifeRecordPo != null) {
            if (list_bill.size() > 0) {
                for (LifeBillPo po1 : list_bill) {
                    if (TextUtils.isEmpty(LifeRechargeActivity.mLifeRecordPo.getProvinceId()) ||
                            TextUtils.isEmpty(po1.getProvinceId())) {
                        continue;
                    }
                    if (LifeRechargeActivity.mLifeRecordPo.getProvinceId().equals(po1.getProvinceId())) {
                        for (LifeCityPo po2 : po1.getCityList()) {
                            if (TextUtils.isEmpty(LifeRechargeActivity.mLifeRecordPo.getCityId()) ||
                                    TextUtils.isEmpty(po2.getCityId())) {
                                continue;
                            }
                            if (LifeRechargeActivity.mLifeRecordPo.getCityId().equals(po2.getCityId())) {
                                mCity = po2.getCityName();
                                // changeCity runs before the record is cleared, so resolveCompany
                                // can still use the record to pick the agency and fill the fields.
                                changeCity(mCity);
                                LifeRechargeActivity.mLifeRecordPo = null;
                                return;
                            }
                        }
                    }
                }
            }

        }

        // With no record, or no matching city, the first city in the possibly filtered list is
        // used; the check above guarantees one exists.
        changeCity(0);

    }

    /**
     * Index variant of changeCity; an agency-less city shows an alert and leaves the previous
     * agency selection in place.
     */
    private void changeCity(int city) {
        mCity = mList_city.get(city);
        List<LifePayPo> list = mPayMap.get(mCity);
        if (list == null || list.size() == 0) {
            showAlertDialog(myActivity, mCity.concat("暂无缴费机构"));
            return;
        }
        resolveCompany(list);

    }

    public void changeCity(String city) {
        mCity = city;
        List<LifePayPo> list = mPayMap.get(mCity);
        if (list == null || list.size() == 0) {
            showAlertDialog(myActivity, mCity.concat("暂无缴费机构"));
            return;
        }
        resolveCompany(list);
    }

    /**
     * Copies the city's agencies, passes them to the company chooser, then selects one. Without a
     * saved record, or when list_bill is empty, the first agency is selected. With a record, the
     * record's province, city and agency number are matched and the saved field values are copied
     * into that agency's fields. If no agency matches, nothing is selected here and the record
     * stays set. Any exception is printed and swallowed, keeping whatever was set before it.
     */
    private void resolveCompany(List<LifePayPo> list) {
        mList_company.clear();
        mList_company.addAll(list);
        if (mList_company == null || mList_company.size() == 0) {
            return;
        }
        LifeRechargeActivity.activity.companyChooseFragment.setData(mList_company, mCity);
        try {
            if (LifeRechargeActivity.mLifeRecordPo == null) {
                if ((mPayPo = mList_company.get(0)) != null) {
                    resolvePayInfo();
                }
                showSearch(true);
            } else {
                if (list_bill.size() > 0) {
                    for (LifeBillPo po : list_bill) {
                        if (LifeRechargeActivity.mLifeRecordPo.getProvinceId().equals(po.getProvinceId())) {
                            for (LifeCityPo po1 : po.getCityList()) {
                                if (LifeRechargeActivity.mLifeRecordPo.getCityId().equals(po1.getCityId())) {

                                    for (LifePayPo po2 : po1.getPayCommInfos()) {
                                        if (LifeRechargeActivity.mLifeRecordPo.getCompanyId().equals(po2.getAgencyNo())) {
                                            mPayPo = po2;
                                            for (LifePaySpePo po3 : po2.getSpeDes()) {
                                                for (FiledInfoPo po4 : LifeRechargeActivity.mLifeRecordPo.getFiledInfo()) {
                                                    // Fields pair up by filedNum. A choice field (filed
                                                    // type 1) takes the whole option group containing
                                                    // the saved value, and a later matching group
                                                    // overwrites an earlier one. Any other field takes
                                                    // the saved value as typed input.
                                                    if (po3.getFiledNum() == po4.getFiledNum()) {
                                                        if (po3.getFiledType() == 1) {
                                                            for (List<String> str : po3.getListBoxO1()) {
                                                                for (String str1 : str) {
                                                                    if (str1.equals(po4.getFiledValue())) {
                                                                        po3.setValueList(str);
                                                                    }
                                                                }
                                                            }
                                                        } else {
                                                            po3.setInputValue(po4.getFiledValue());
                                                        }
                                                    }

                                                }
                                            }
                                            // resolvePayInfo then applies the record's payment
                                            // type and account and clears the record.
                                            resolvePayInfo();
                                            showSearch(true);
                                            break;
                                        }
                                    }
                                }
                            }

                        }
                    }
                } else {
                    if ((mPayPo = mList_company.get(0)) != null) {
                        resolvePayInfo();
                    }
                    showSearch(true);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展开缴费机构具体信息
     */
    private void resolvePayInfo() {
        showCompany(true);
        tv_company.setText(mPayPo.getPayComname());

        List<LifePayTypePo> lifePayTypePos = mPayPo.getPayType();

        lifeRechargeItemAdapter.setData(mPayPo.getSpeDes());

        if (lifePayTypePos == null) {
            return;
        }
        int pos_size = lifePayTypePos.size();
        if (pos_size == 0) {
            return;
        }
        mList_type.clear();
        mTypeMap.clear();

        for (int i = 0; i < pos_size; i++) {
            LifePayTypePo po = lifePayTypePos.get(i);
            if (po == null) {
                continue;
            }

            String typeName = po.getTypeName();
            mList_type.add(typeName);

            mTypeMap.put(typeName, po);
        }
        if (LifeRechargeActivity.mLifeRecordPo != null) {
            for (int i = 0; i < mList_type.size(); i++) {
                LifePayTypePo po = mTypeMap.get(mList_type.get(i));
                if (po.getTypeId().equals(LifeRechargeActivity.mLifeRecordPo.getPayType())) {
                    showType(po);
                    mPayAccount = LifeRechargeActivity.mLifeRecordPo.getPayaccount();
                    setAccount(mPayAccount);
                    break;
                }
            }
            LifeRechargeActivity.mLifeRecordPo = null;
            return;
        }
        showType(mTypeMap.get(mList_type.get(0)));
    }

    /**
     * Type id "1", or the name "条码", selects scan input; anything else selects account input,
     * labelled and hinted with the type name. dismissType runs first, so only one input row is
     * visible. A name containing "手机" also shows the password row and caps the account at 11
     * characters; other names allow 100.
     */
    public void showType(LifePayTypePo typePo) {
        if (typePo == null) {
            return;
        }
        dismissType();
        mTypeName = typePo.getTypeName();
        tv_type.setText(mTypeName);
        mTypeID = typePo.getTypeId();
        if ("1".equals(mTypeID) || "条码".equals(mTypeName)) {
            mType = TYPE_SCAN;
            showScan(true);
            showSearch(true);
        } else {
            mType = TYPE_ACCOUNT;
            showAccount(true);
            showSearch(true);
            tv_account.setText(mTypeName);
            et_account.setHint("请输入".concat(mTypeName));
        }

        if (mTypeName.contains("手机")) {
            ll_phone_pass.setVisibility(View.VISIBLE);
            et_account.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else {
            ll_phone_pass.setVisibility(View.GONE);
            et_account.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        }
    }

    /**
     * 0 shows history, 1 shows bills, and any other value hides both; callers pass 3 for that.
     */
    private void changeList(int position) {
        switch (position) {
            case 0:
                ll_history.setVisibility(View.VISIBLE);
                ll_bill.setVisibility(View.GONE);
                break;
            case 1:
                ll_history.setVisibility(View.GONE);
                ll_bill.setVisibility(View.VISIBLE);
                break;
            default:
                ll_history.setVisibility(View.GONE);
                ll_bill.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * A null list hides both panels. An empty list shows the bill panel with no rows and leaves
     * tv_info as it was. The height helper runs after the adapter is notified, so it measures the
     * new rows.
     */
    @Override
    public void setBill(List<LifeAccountPo> list) {
        isRecharge = false;
        mlist_account.clear();
        if (list != null) {
            changeList(1);
            mlist_account.addAll(list);
        } else {
            changeList(3);
        }

        if (list != null && !list.isEmpty()) {
            // getInfo reads index 0, so it runs only for a non-empty list.
            tv_info.setText(getInfo(list));
        }
        billAdapter.notifyDataSetChanged();
        Util.setListViewHeightBasedOnChildren(lv_bill);
    }

    /**
     * Same pattern as setBill: a null list hides both panels, and any other list shows the history
     * panel.
     */
    @Override
    public void setHistory(List<String> list) {
        mlist_history.clear();
        if (list != null) {
            changeList(0);
            mlist_history.addAll(list);
        } else {
            changeList(3);
        }
        historyAdapter.notifyDataSetChanged();
        Util.setListViewHeightBasedOnChildren(lv_history);
    }

    /**
     * Sends nothing without a user or network; results arrive through setBill.
     */
    private void selectBill(String company, String type, String account, String payAccount, String cityId, String provinceId) {
        if (checkUser(myActivity) && checkNetWork(myActivity)) {

            mPresenter.selectBill(company, type, account, payAccount, cityId, provinceId);
        }
    }

    /**
     * Called after a delete finishes; it reloads the history with toClick false.
     */
    @Override
    public void deleteHistory() {
        selectHistory(false);
    }

    /**
     * Needs a selected mPayPo, since the query is scoped to its agency number and the current type
     * id.
     */
    private void selectHistory(boolean toClick) {
        if (checkUser(myActivity) && checkNetWork(myActivity)) {
            mPresenter.selectHistory(toClick, mPayPo.getAgencyNo(), mTypeID);
        }
    }

    /**
     * 显示删除所有历史
     */
    private void showDeleteAllDialog() {
        showDeleteDialog("", false);
    }

    /**
     * 显示删除单条历史
     *
     * @param payAccount 当前选中的历史账号
     */
    private void showDeleteSingleDialog(String payAccount) {
        showDeleteDialog(payAccount, true);
    }

    /**
     * Reads the shown agency name, which stays blank until resolvePayInfo sets it.
     */
    private String getCompany() {
        return tv_company.getText().toString();
    }

    /**
     * Hides company, type inputs, search, history and bills, leaving the screen empty until a new
     * area or city is chosen.
     */
    private void dismissAll() {
        showCompany(false);
        dismissType();
        showHistory(false);
        showBill(false);
    }

    private void showCompany(boolean toShow) {
        if (toShow) {
            ll_all.setVisibility(View.VISIBLE);
        } else {
            ll_all.setVisibility(View.GONE);
        }
    }

    private void dismissType() {
        showScan(false);
        showAccount(false);
        showSearch(false);
    }

    private void showAccount(boolean toShow) {
        if (toShow) {
            ll_account.setVisibility(View.VISIBLE);
        } else {
            ll_account.setVisibility(View.GONE);
        }
    }

    private void showScan(boolean toShow) {
        if (toShow) {
            ll_scan.setVisibility(View.VISIBLE);

        } else {
            ll_scan.setVisibility(View.GONE);
        }
    }

    private void showSearch(boolean toShow) {
        if (toShow) {
            rl_search.setVisibility(View.VISIBLE);
        } else {
            rl_search.setVisibility(View.GONE);
        }
    }

    private void showHistory(boolean toShow) {
        if (toShow) {
            ll_history.setVisibility(View.VISIBLE);
        } else {
            ll_history.setVisibility(View.GONE);
        }
    }

    private void showBill(boolean toShow) {
        if (toShow) {
            ll_bill.setVisibility(View.VISIBLE);
        } else {
            ll_bill.setVisibility(View.GONE);
        }
    }

    /**
     * The cursor is placed after the text, so account must be non-null.
     */
    private void setAccount(String account) {
        et_account.setText(account);
        et_account.setSelection(account.length());
    }

    private String getAccount() {
        return et_account.getText().toString().trim();
    }

    private void clearAccount() {
        setAccount("");
    }

    /**
     * Same as setAccount for the scan field; a null scan string would fail on length.
     */
    private void setScan(String scan) {
        et_scan.setText(scan);
        et_scan.setSelection(scan.length());
    }

    private String getScan() {
        return et_scan.getText().toString().trim();
    }

    private void clearScan() {
        setScan("");
    }

    /**
     * User and network are checked when the dialog opens, not again on confirm. single selects
     * both the message and whether one account or all history for the current agency and type is
     * deleted.
     */
    private void showDeleteDialog(String payAccount, boolean single) {
        if (!checkUser(myActivity) || !checkNetWork(myActivity)) {
            return;
        }
        MaterialDialog dialog = new MaterialDialog(myActivity);
        dialog.setTitle("信息提示");
        if (single) {
            dialog.setMessage("确定要删除历史记录:".concat(payAccount));
        } else {
            dialog.setMessage("确定要删除全部历史记录");
        }
        dialog.setPositiveButton("确定", v -> {
            dialog.dismiss();
            if (single) {
                mPresenter.deleteHistory(payAccount, mPayPo.getAgencyNo(), mTypeID);
            } else {
                mPresenter.deleteAllHistory(mPayPo.getAgencyNo(), mTypeID);
            }
        }).show();
    }

    /**
     * Re-queries the bills only after a payment attempt, using the scan-era account and the
     * overload with the extra false argument. isRecharge is cleared only when the checks pass, so
     * a later call can retry.
     */
    public void refreshBill() {
        if (isRecharge) {
            if (checkUser(myActivity) && checkNetWork(myActivity)) {
                LifeIosPo po = mIos.get(mCity);
                mPresenter.selectBill(mPayPo.getAgencyNo(), mTypeID, mPayAccount, TYPE, po.getCityId(), po.getProvinceId(), false);
                isRecharge = false;
            }
        }
    }

    /**
     * The service-fee ratio comes from the first bill. A ratio of "0.5" inserts "0.5%" between the
     * fixed texts, while a blank ratio leaves out both number and percent sign. The caller
     * guarantees the list is non-empty.
     */
    private String getInfo(List<LifeAccountPo> mlist) {
        sb = new StringBuffer();
        sb.append("公缴类业务按账单金额加收");
        String scale = mlist.get(0).getRatio();
        if (StringUtil.isNotBlank(scale)) {
            sb.append(scale);
            sb.append("%");
        }
        sb.append("服务费");
        return sb.toString();
    }

    /**
     * Builds a year-and-month picker once: only the first two flags in setType are true. The built
     * picker shows as a full-width dialog at the bottom with a slide animation. Later calls only
     * show the existing picker. The chosen date is stored by type and written to tv as a
     * four-digit year and two-digit month.
     */
    private TimePickerView showTimePicker(View view, TimePickerView tpv, TextView tv, int type) {
        if (tpv == null) {
            tpv = new TimePickerBuilder(myActivity, (date, v) -> {
                if (type == 0) {
                    mStartDate = date;
                } else {
                    mEndDate = date;
                }
                tv.setText(new SimpleDateFormat("yyyy年MM月").format(date));

            })
                    .setType(new boolean[]{true, true, false, false, false, false})
                    .isDialog(true)
                    .build();
            // Only the start picker gets an initial date, taken from beforCalendar.
            if (type == 0) {
                tpv.setDate(beforCalendar);
            }

            Dialog mDialog = tpv.getDialog();
            if (mDialog != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                tpv.getDialogContainerLayout().setLayoutParams(params);

                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                    dialogWindow.setGravity(Gravity.BOTTOM);
                }
            }

        }
        tpv.show(view);
        return tpv;
    }

    /**
     * Moves the month back by 5 through set, which the lenient Calendar rolls over years. For
     * example, month index 2 minus 5 gives -3 and becomes index 9 of the year before. The result
     * is also kept in beforCalendar for the start picker.
     */
    public Date before6Month(Date date) {
        beforCalendar = Calendar.getInstance();
        beforCalendar.setTime(date);
        beforCalendar.set(Calendar.MONTH, beforCalendar.get(Calendar.MONTH) - 5);
        return beforCalendar.getTime();
    }

    /**
     * Forwards the order id to the host, which must be a LifeRechargeActivity for the cast to
     * work.
     */
    @Override
    public void setOrderId(String orderId) {
        ((LifeRechargeActivity) getActivity()).setOrderId(orderId);
    }

    /**
     * Rows reuse a Holder kept in the view tag, so the lookups run once per inflated row.
     */
    class HistoryAdapter extends BaseAdapter {

        private Holder holder;

        @Override
        public int getCount() {
            return mlist_history.size();
        }

        @Override
        public String getItem(int position) {
            return mlist_history.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(myActivity).inflate(R.layout.item_life_recharge_history, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            holder.tv_no.setText(getItem(position));
            // The listener is rebound on every getView, so a recycled row deletes the entry it
            // currently shows.
            holder.tv_delete.setOnClickListener(v -> showDeleteSingleDialog(getItem(position)));
            return convertView;
        }

        class Holder {
            @BindView(R.id.item_life_recharge_history_no)
            TextView tv_no;
            @BindView(R.id.item_life_recharge_history_delete)
            TextView tv_delete;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * The fields below are scratch values for the row being drawn and are overwritten by each
     * getView.
     */
    class BillAdapter extends BaseAdapter {

        private Holder holder;
        private LifeAccountPo po;
        private String date;
        private String baoxian;
        private String sand_fee;
        private String lateFee;

        @Override
        public int getCount() {
            return mlist_account.size();
        }

        @Override
        public LifeAccountPo getItem(int position) {
            return mlist_account.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(myActivity).inflate(R.layout.item_life_recharge_account, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // The pay button background is reset on every bind, so recycled rows all look the
            // same.
            holder.tv_pay.setBackgroundResource(R.drawable.life_bg_clicked);
            po = getItem(position);
            if (po != null) {
                holder.tv_date.setText(getDate(po));
                holder.tv_nm.setText(getNm(po));
                holder.tv_money.setText(getMoney(po));
                holder.tv_pay.setText(getPay(po));
            }
            return convertView;
        }

        /**
         * A six-character bill date splits into its first four and last two characters, each
         * followed by its unit. Any other length, or a blank date, gives an empty string.
         */
        private String getDate(LifeAccountPo po) {
            String money = "";
            try {
                date = po.getBillDate();
                if (StringUtil.isNotBlank(date) && date.length() == 6) {
                    sb = new StringBuffer();
                    sb.append(date.substring(0, 4));
                    sb.append("年");
                    sb.append(date.substring(4, 6));
                    sb.append("月");
                    money = sb.toString();
                }
            } catch (Exception e) {
                Util.print(e);
            }
            return money;
        }

        private String getPay(LifeAccountPo po) {
            sb = new StringBuffer();
            sb.append(MyMoneyUtil.getCurrency(po.getSand_amount()));
            sb.append("\n");
            sb.append("立即缴费");
            return sb.toString();
        }

        /**
         * Insurance rows (isBaoxian "1") show an amount label, with a different label when TYPE is
         * "3", plus a voluntary note. Other rows show the bill amount and a note, then add
         * service-fee and late-fee lines only when those values parse to non-zero. A fee of "0.00"
         * adds no line, while "1.5" does. Unparsable fees are skipped without a message.
         * Html.fromHtml turns the font tags and breaks into styled text.
         */
        private Spanned getNm(LifeAccountPo po) {

            sb = new StringBuffer();
            baoxian = po.getIsBaoxian();
            String money = MyMoneyUtil.getCurrency(po.getPayAmount());
            if (StringUtil.isNotBlank(baoxian) && "1".equals(baoxian)) {
                sb.append("<font color='#333333'>");
                if ("3".equals(TYPE)) {
                    sb.append("燃气保险费: ");
                } else {
                    sb.append("保险金额: ");
                }
                sb.append(money);
                sb.append("</font><br/><font color='#999999'>(自愿投保)</font>");
            } else {
                sb.append("<font color='#333333'>");
                sb.append("账单金额: ");
                sb.append(money);
                sb.append("<br/>");
                sb.append("(如有滞纳金，将包含在账单金额内)");

                sand_fee = po.getSand_fee();
                try {
                    double fee = 0.0;
                    if (StringUtil.isNotBlank(sand_fee)) {
                        fee = Double.parseDouble(sand_fee);
                    }
                    if (0.0 != fee) {
                        sb.append("<br/>");
                        sb.append("服务费: ");
                        sb.append(MyMoneyUtil.getCurrency(sand_fee));
                    }
                } catch (Exception ignore) {
                }
                try {
                    double lateFee1 = 0.0;
                    lateFee = po.getLateFee();
                    if (StringUtil.isNotBlank(lateFee)) {
                        lateFee1 = Double.parseDouble(lateFee);
                    }

                    if (0.0 != lateFee1) {
                        sb.append("<br/>");
                        sb.append("滞纳金: ");
                        sb.append(MyMoneyUtil.getCurrency(lateFee));
                    }
                } catch (Exception ignore) {
                }
                sb.append("</font>");
            }
            return Html.fromHtml(sb.toString());
        }


        /**
         * Builds the amount column with the same insurance split and zero checks as getNm, so its
         * lines sit beside the labels in tv_nm.
         */
        private Spanned getMoney(LifeAccountPo po) {

            sb = new StringBuffer();
            baoxian = po.getIsBaoxian();
            String money = MyMoneyUtil.getCurrency(po.getPayAmount());
            if (StringUtil.isNotBlank(baoxian) && "1".equals(baoxian)) {
                sb.append("<font color='#333333'>");
                sb.append(money);
                sb.append("</font>");
            } else {
                sb.append("<font color='#333333'>");
                sb.append(money);
                sand_fee = po.getSand_fee();
                try {
                    double fee = 0.0;
                    if (StringUtil.isNotBlank(sand_fee)) {
                        fee = Double.parseDouble(sand_fee);
                    }
                    if (0.0 != fee) {
                        sb.append("<br/>");
                        sb.append(MyMoneyUtil.getCurrency(sand_fee));
                    }
                } catch (Exception ignore) {
                }
                // This break is always added, so a late fee, when present, follows an empty line.
                sb.append("<br/>");
                try {
                    double lateFee1 = 0.0;
                    lateFee = po.getLateFee();
                    if (StringUtil.isNotBlank(lateFee)) {
                        lateFee1 = Double.parseDouble(lateFee);
                    }

                    if (0.0 != lateFee1) {
                        sb.append("<br/>");
                        sb.append(MyMoneyUtil.getCurrency(lateFee));
                    }
                } catch (Exception ignore) {
                }
                sb.append("</font>");

            }
            return Html.fromHtml(sb.toString());
        }

        /**
         * Field ids match those read by the history binding's counterpart for bill rows, and the
         * four views are bound on construction.
         */
        class Holder {
            @BindView(R.id.item_life_recharge_account_date)
            TextView tv_date;
            @BindView(R.id.item_life_recharge_account_nm)
            TextView tv_nm;
            @BindView(R.id.item_life_recharge_account_money)
            TextView tv_money;
            @BindView(R.id.item_life_recharge_account_pay)
            TextView tv_pay;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
