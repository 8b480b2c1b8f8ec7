/*
 * Screen for topping up a phone number in one of two modes, chosen by the "type" argument, each
 * served by its own PhoneController. A valid number, typed or picked from contacts, starts a
 * controller lookup that fills mList with option keys and mValue with their prices. The grid
 * adapter renders mList and tracks the selected position. Tapping an option shows its price, and
 * the recharge button sends number and price only once an option is selected and the notice
 * checkbox is ticked. A Q&A panel shows text from the controller.
 */
package com.brivivan.sandlife.activity.view.fragment.phone;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyColor;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.contract.PhoneContract;
import com.brivivan.sandlife.activity.contract.QAContract;
import com.brivivan.sandlife.activity.controller.phone.PhoneController;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.util.RegexPattern;
import com.brivivan.sandlife.activity.util.SpUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.phone.PhoneActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PhoneCallFragment extends BaseFragment implements AdapterView.OnItemClickListener, PhoneContract.View, QAContract.View {

    @BindView(R.id.layout_phone_info_et)
    EditText et_phone;
    @BindView(R.id.layout_phone_info_total)
    TextView tv_total;
    @BindView(R.id.layout_phone_info_company)
    TextView tv_company;
    @BindView(R.id.layout_phone_info_nofound)
    TextView tv_noFound;
    @BindView(R.id.layout_phone_info_recharge)
    TextView tv_recharge;
    @BindView(R.id.layout_phone_info_call_gv)
    GridView gv_call;
    @BindView(R.id.layout_phone_info_traffic_gv)
    GridView gv_traffic;
    @BindView(R.id.layout_phone_info_ll_call)
    LinearLayout ll_call;
    @BindView(R.id.layout_phone_info_ll_traffic)
    LinearLayout ll_traffic;
    /**
     * Created in onCreateView from mType; every later handler calls it, so it must be set before
     * init runs.
     */
    private PhoneController controller;

    @BindView(R.id.fragment_qa_inner_tv)
    TextView tv;
    @BindView(R.id.fragment_qa_inner_more)
    RelativeLayout tv_more;
    @BindView(R.id.fragment_qa_inner_ll)
    LinearLayout ll_qa;
    private final int ID_NO_FOUND = R.id.layout_phone_info_nofound;

    /**
     * mList holds the option keys shown in the grid, in order, and mValue maps each key to its
     * price text; the adapter and onItemClick read both.
     */
    private List<String> mList;
    private Map<String, String> mValue;
    private View mView;
    private int mType;
    private MyAdapter mAdapter;
    private boolean isOnItemClick = false;

    @BindColor(R.color.bg_8E8E8E)
    int COLOR_BLACK;
    private final int ID_CONTACT = R.id.layout_phone_info_contact;
    private final int ID_RECHARGE = R.id.layout_phone_info_recharge;

    @BindView(R.id.iv_life_receipt)
    ImageView iv_receipt;
    @BindView(R.id.tv_life_receipt)
    TextView tv_receipt;
    @BindView(R.id.tv_life_tittle)
    TextView tv_tittle;
    private final int ID_RECEIPT = R.id.ll_life_receipt;

    /**
     * Whether the payment-notice checkbox is ticked; ID_RECEIPT toggles it and a recharge requires
     * it.
     */
    private boolean isReceipt = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On a repeat call the cached view is returned before the arguments are read or the
        // controller is recreated, so the setup below runs once per fragment instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.layout_phone_info, container,
                    false);
            ButterKnife.bind(this, mView);
        } else {
            return mView;
        }
        Bundle bundle = getArguments();
        mType = bundle.getInt("type");

        switch (mType) {
            case 0:
                controller = PhoneController.getFareController(this, this);
                break;

            case 1:
                controller = PhoneController.getFlowController(this, this);
                break;
        }

        init();

        // Only type 0 loads at once; other types wait until setUserVisibleHint reports the page
        // visible.
        if (0 == mType) {
            initData();
            isFirst = false;
        }

        PhoneFragment.vp
                .setObjectForPosition(mView, bundle.getInt("index"));

        return mView;
    }

    @Override
    public void onStop() {
        controller.stop();
        super.onStop();
    }

    /**
     * True until initData has run once; it is already true at construction, before onCreateView
     * reads it.
     */
    private boolean isFirst = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mList != null means init has run, so the views and controller exist; a visibility change
        // before that is ignored and a later one retries.
        if (isFirst && isVisibleToUser && mList != null) {
            initData();
            isFirst = false;
        }
    }

    private void initData() {
        UserLoginResultPo user = BaseActivity.getCurrentUser();
        if (user != null) {
            String phone = user.getMobile();
            // Setting valid text fires the TextWatcher from init, which starts the lookup; an
            // invalid stored number only puts an error on the company label through
            // checkPhoneNumber.
            if (checkPhoneNumber(phone)) {
                et_phone.setText(phone);
                et_phone.setSelection(phone.length());
            }
        }
        // The Q&A request runs whether or not a user or number exists.
        controller.getQAwithImportant();
    }

    private void init() {
        initQA();
        setDisFocusable();
        gv_call.setFocusable(false);
        gv_traffic.setFocusable(false);
        // The list, map and adapter must exist before the text listener is attached, because that
        // listener clears mList and refreshes mAdapter.
        mList = new ArrayList<String>();
        mValue = new ArrayMap<String, String>();
        mAdapter = new MyAdapter();
        controller.showView(ll_call, ll_traffic);
        // The controller picks which of the two grids is used; only that grid gets the adapter and
        // item clicks.
        controller.getGridView(gv_call, gv_traffic).setAdapter(mAdapter);
        controller.getGridView(gv_call, gv_traffic).setOnItemClickListener(this);

        et_phone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MyProtocol.setEditTextFocusable(et_phone, true);
                // Returning false lets the touch continue to the EditText's own handling after
                // focus is enabled again.
                return false;
            }
        });

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Runs on every keystroke: each valid intermediate value starts a new lookup, and
                // any invalid value clears the options, selection and total and shows the
                // not-found row.
                if (checkPhoneNumber(s.toString())) {
                    getData(s.toString());
                } else {
                    setRechargeBtnColor(false);
                    mList.clear();
                    mAdapter.setCheck(-1);
                    mAdapter.notifyDataSetChanged();
                    setMoney("");
                    if (s.length() == 0) {
                        setErrorCompany("手机号不能为空");
                    } else {
                        setErrorCompany("请输入正确的手机号");
                    }
                    tv_noFound.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void getData(String s) {
        // Nothing happens unless both the user and network checks pass; the old price, carrier
        // text and button state are cleared before the request.
        if (BaseActivity.checkUser(BaseActivity.myActivity)
                && BaseActivity.checkNetWork(BaseActivity.myActivity)) {
            BaseActivity.showProgressDialog(BaseActivity.myActivity);
            setMoney("");
            setCompany("");
            setRechargeBtnColor(false);
            controller.selectData(s);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The option key at position picks the price from mValue; e.g. if mList holds "30" at
        // position 1 and mValue maps "30" to "29.80", tapping position 1 shows 29.80 as currency
        // and highlights that item.
        if (checkPhoneNumber(getEtPhone())) {
            setMoney(mValue.get(mList.get(position)));
            mAdapter.setCheck(position);
            mAdapter.notifyDataSetChanged();
            setGridViewHeight();
            setRechargeBtnColor(true);
        }

    }

    @OnClick({ID_NO_FOUND, ID_CONTACT, ID_RECHARGE, ID_RECEIPT})
    public void onClick(View v) {
        switch (v.getId()) {
            case ID_NO_FOUND:
                if (checkPhoneNumber(getEtPhone())) {
                    getData(getPhoneNumber());
                }
                break;
            case ID_CONTACT:
                // The picked contact comes back to onActivityResult, which does not check the
                // request code 0 used here.
                controller.setUMContacts();
                if (BaseActivity.myActivity.checkReadContactsPermission()) {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, 0);
                }
                break;

            case ID_RECHARGE:

                // The checks short-circuit left to right, so the number check, which may write an
                // error label, runs only after the user, network and click checks pass.
                if (BaseActivity.checkUser(BaseActivity.myActivity)
                        && BaseActivity.checkNetWork(BaseActivity.myActivity)
                        && BaseActivity.isClickable()
                        && checkPhoneNumber(getEtPhone())) {
                    int check = mAdapter.getCheck();
                    // -1 means no option is selected, either at first or after a new lookup reset
                    // the adapter.
                    if (-1 == check) {
                        controller.showEmptyDialog();
                    } else {
                        if (!isReceipt) {
                            new MaterialDialog(BaseActivity.myActivity).setMessage("尚未勾选页面缴费须知，请勾选确认后再缴费。")
                                    .show();
                        } else {
                            controller.setUMTimes(mList.get(check));
                            BaseActivity.showProgressDialog(false);
                            // The saved amount is the total label's text with the ¥ sign and
                            // spaces removed, the same value passed to recharge.
                            SpUtil.getInstance().put("sp_paycashier_show_money", getMoney());
                            controller.recharge(getPhoneNumber(), getMoney());
                        }
                    }

                }
                break;
            case ID_RECEIPT:
                // Each tap flips the flag and swaps the checkbox icon and title color to match.
                isReceipt = !isReceipt;
                if (isReceipt){
                    iv_receipt.setBackgroundResource(R.mipmap.fuxuankuan_click);
                    tv_tittle.setTextColor(getResources().getColor(R.color.bg_3B96FB));
                }else {
                    iv_receipt.setBackgroundResource(R.mipmap.fuxuankuan);
                    tv_tittle.setTextColor(getResources().getColor(R.color.bg_6DB2FF));
                }
                break;
        }

    }

    private String getEtPhone() {
        return et_phone.getText().toString();
    }

    private String getPhoneNumber() {
        // Dashes are dropped before the number is looked up or sent; e.g. an 11-digit entry typed
        // with dashes becomes 11 bare digits.
        return getEtPhone().replace("-", "");
    }

    /**
     * Validates after stripping dashes. A failure also writes the reason in the company label and
     * resets the recharge button, while success leaves the label as it is.
     */
    private boolean checkPhoneNumber(String str) {
        if (StringUtil.isBlank(str)) {
            setErrorCompany("手机号不能为空");
            setRechargeBtnColor(false);
            return false;
        } else if (!RegexPattern.isPhone(str.replace("-", ""))) {
            setErrorCompany("请输入正确的手机号");
            setRechargeBtnColor(false);
            return false;
        } else {

            return true;
        }
    }

    /**
     * Same checks as checkPhoneNumber, but failure is reported in an alert dialog; used for
     * numbers taken from contacts.
     */
    private boolean showPhoneNumber(String str) {
        if (StringUtil.isBlank(str)) {
            BaseActivity.showAlertDialog("手机号不能为空");
            return false;
        } else if (!RegexPattern.isPhone(str.replace("-", ""))) {
            BaseActivity.showAlertDialog("请输入正确的手机号");
            return false;
        } else {
            return true;
        }
    }

    public void setErrorCompany(String s) {
        tv_company.setTextColor(PhoneFragment.COLOR_RED);
        tv_company.setText(s);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are not checked; only a null intent is skipped.
        if (data != null) {
            try {
                Uri uri = data.getData();
                String contactId = "";
                String num = "";

                ContentResolver contentProvider = BaseActivity.myActivity.getContentResolver();

                Cursor cursor = BaseActivity.myActivity.managedQuery(uri, null,
                        null, null, null);
                // The first row of the picked contact gives its id, which selects that contact's
                // phone rows.
                cursor.moveToFirst();
                contactId = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.Contacts._ID));

                Cursor phone = contentProvider.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                // If the contact has several numbers the last one wins; with none, num stays empty
                // and showPhoneNumber shows the empty-number alert.
                while (phone.moveToNext()) {
                    num = phone
                            .getString(phone
                                    .getColumnIndex(ContactsContract
                                            .CommonDataKinds.Phone.NUMBER));
                }

                num = num.replace(" ", "");
                // strip a dialing prefix or the country code
                if (num.startsWith("11808") || num.startsWith("17951")
                        || num.startsWith("17911")) {
                    // Each listed prefix is five characters long, so substring(5) keeps the rest;
                    // "+86" below is three.
                    num = num.substring(5);
                } else if (num.startsWith("+86")) {
                    num = num.substring(3);
                }
                if (!showPhoneNumber(num)) {
                    return;
                }
                // Valid text goes into the field, where the TextWatcher starts the lookup.
                et_phone.setText(num);
                et_phone.setSelection(num.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void setType(List<String> list) {
        // Old options are always cleared; a null list leaves the grid empty and shows the
        // not-found row.
        mList.clear();

        if (list != null) {
            mList.addAll(list);

            tv_noFound.setVisibility(View.GONE);
        } else {
            tv_noFound.setVisibility(View.VISIBLE);
        }
        // Selection resets because positions referred to the previous list.
        mAdapter.setCheck(-1);
        mAdapter.notifyDataSetChanged();
        setGridViewHeight();
    }

    private void setGridViewHeight() {
        controller.setGridViewHeightBasedOnChildren(gv_call, gv_traffic, 26);
    }

    @Override
    public void setValue(Map<String, String> map) {
        // The new map replaces the old prices entirely rather than merging with them.
        mValue.clear();
        mValue.putAll(map);
    }

    @Override
    public void setCompany(String s) {
        // Normal carrier text uses COLOR_BLACK, while setErrorCompany uses red.
        tv_company.setTextColor(COLOR_BLACK);
        tv_company.setText(s);
    }

    private void setMoney(String s) {
        // A blank amount is shown as zero currency, which is what clearing the selection displays.
        if (StringUtil.isBlank(s))
            tv_total.setText(MyMoneyUtil.getCurrency("0"));
        else
            tv_total.setText(MyMoneyUtil.getCurrency(s));
    }

    private String getMoney() {
        // Undoes setMoney's formatting by stripping the ¥ sign and spaces, leaving the numeric
        // text to send.
        return tv_total.getText().toString().replaceAll("¥", "")
                .replaceAll(" ", "");
    }

    private void setRechargeBtnColor(boolean isClick) {
        isOnItemClick = isClick;
        tv_recharge.setBackgroundResource(R.drawable.phone_btn_click_bg);
    }

    class MyAdapter extends BaseAdapter {
        /**
         * Selected grid position, or -1 for none; only the fragment sets it.
         */
        private int mPos = -1;

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public String getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setCheck(int pos) {
            mPos = pos;
        }

        public int getCheck() {
            return mPos;
        }

        /**
         * Its views are filled by the generated PhoneCallFragment$MyAdapter$Holder_ViewBinding
         * through ButterKnife.bind.
         */
        class Holder {

            @BindView(R.id.item_phone_num)
            TextView tv_num;
            @BindView(R.id.item_phone_price)
            TextView tv_price;
            @BindView(R.id.item_phone_bg)
            LinearLayout ll_bg;

            Holder(View v) {
                ButterKnife.bind(this, v);
            }
        }

        /**
         * Each getView call overwrites holder and num, so they keep no state between calls.
         */
        private Holder holder;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New views get a holder stored as their tag; recycled views reuse that tag instead of
            // looking up their views again.
            if (convertView == null) {
                convertView = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.item_phone, parent,
                        false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            num = getItem(position);
            holder.tv_num.setText(controller.getNumText(num));
            // Price text comes from mValue keyed by the option; a key missing from the map passes
            // null to getCurrency.
            holder.tv_price.setText("售价:"
                    .concat(MyMoneyUtil.getCurrency(mValue.get(num))));
            // The selected item gets white text on the checked background; all others use red on
            // the unchecked one.
            if (mPos == position) {
                holder.tv_num.setTextColor(MyColor.getColor_white(BaseActivity.myActivity));
                holder.tv_price.setTextColor(MyColor.getColor_white(BaseActivity.myActivity));
                holder.ll_bg.setBackgroundResource(R.drawable.bg_phone_checked);
            } else {
                holder.tv_num.setTextColor(PhoneFragment.COLOR_RED);
                holder.tv_price.setTextColor(PhoneFragment.COLOR_RED);
                holder.ll_bg.setBackgroundResource(R.drawable.bg_phone_uncheck);
            }
            return convertView;
        }

        private String num;
    }

    public void setDisFocusable() {
        // The field starts non-focusable; the touch listener in init turns focus back on.
        MyProtocol.setEditTextFocusable(et_phone, false);
    }

    private void initQA() {
        tv_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                controller.toQA();
            }
        });
    }

    @Override
    public void setQA(String s) {
        // Blank text is ignored so the previous Q&A stays; otherwise it is rendered as HTML.
        if (StringUtil.isNotBlank(s)) {
            tv.setText(Html.fromHtml(s));
        }
    }

    @Override
    public void setOrderId(String orderId) {
        // Casts the host to PhoneActivity and forwards the order id to it.
        PhoneActivity activity = (PhoneActivity) getActivity();
        activity.setOrderId(orderId);
    }
}
