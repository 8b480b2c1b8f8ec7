/*
 * Drives a phone-recharge page shown inside a pager: the user types a number or picks a contact,
 * sees recharge packages with prices in a grid, selects one and recharges. Every edit of the
 * number field is validated, and a valid number triggers controller.selectData. Its results arrive
 * through the PhoneContract.View callbacks setType, setValue and setCompany, which fill mList
 * (package keys in grid order) and mValue (key to price). MyAdapter draws mList and highlights the
 * index held in mPos. Selecting a package writes its price into tv_total, which getMoney later
 * reads back for controller.recharge.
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
import com.brivivan.sandlife.activity.controller.phone2.PhoneController2;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.util.RegexPattern;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.phone.PhoneActivity2;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PhoneCallFragment2 extends BaseFragment implements
        AdapterView.OnItemClickListener, PhoneContract.View, QAContract.View {

    private final int ID_CONTACT = R.id.layout_phone_info_contact;
    private final int ID_DELETE = R.id.layout_phone_info_delete;
    private final int ID_NO_FOUND = R.id.layout_phone_info_nofound;
    private final int ID_RECHARGE = R.id.layout_phone_info_recharge;
    private final int ID_MORE = R.id.layout_life_recharge_main_more;

    private final int ID_ELECTRICITY = R.id.layout_phone_info_electricity;
    private final int ID_GAS = R.id.layout_phone_info_gas;
    private final int ID_NET = R.id.layout_phone_info_net;

    private View mView;
    private PhoneController2 controller;
    /**
     * Stays true until initData has run once, so the user's number and the Q&A request are not
     * loaded again on later visibility changes.
     */
    private boolean isFirst = true;
    /**
     * Set from the "type" argument; it picks the controller and decides whether data loads at
     * creation or on first visibility.
     */
    private int mType;

    @BindView(R.id.layout_phone_info_contact)
    ImageView iv_contact;

    @BindView(R.id.layout_phone_info_delete)
    ImageView iv_delete;

    @BindView(R.id.layout_phone_info_et)
    EditText et_phone;

    @BindView(R.id.layout_phone_info_call_gv)
    GridView gv_call;

    @BindView(R.id.layout_phone_info_traffic_gv)
    GridView gv_traffic;

    @BindView(R.id.layout_phone_info_ll_call)
    LinearLayout ll_call;

    @BindView(R.id.layout_phone_info_ll_traffic)
    LinearLayout ll_traffic;

    @BindColor(R.color.bg_8E8E8E)
    int COLOR_BLACK;

    @BindView(R.id.layout_phone_info_company)
    TextView tv_company;

    @BindView(R.id.layout_phone_info_nofound)
    TextView tv_noFound;

    @BindView(R.id.layout_phone_info_recharge)
    TextView tv_recharge;

    @BindView(R.id.layout_phone_info_total)
    TextView tv_total;

    @BindView(R.id.fragment_qa_inner_tv)
    TextView tv;

    @BindView(R.id.fragment_qa_inner_ll)
    LinearLayout ll_qa;

    private MyAdapter mAdapter;

    /**
     * mList and mValue are created once in init and then refilled in place, so MyAdapter keeps
     * reading the same objects across every update.
     */
    private List<String> mList;

    private Map<String, String> mValue;

    public PhoneCallFragment2() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so binding, controller setup and init run only on the first
        // call, and later calls return the same view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.layout_phone_info2, container, false);
            ButterKnife.bind(this, mView);

            Bundle bundle = getArguments();
            // The arguments must carry "type" and "index"; without a bundle this line throws.
            mType = bundle.getInt("type");

            // 0: fare, 1: flow
            switch (mType) {
                case 0:
                    controller = PhoneController2.getFareController(this, this);
                    break;
                case 1:
                    controller = PhoneController2.getFlowController(this, this);
                    break;
            }

            init();

            // Only the fare page loads its data at creation; any other type waits for
            // setUserVisibleHint.
            if (mType == 0) {
                initData();
                isFirst = false;
            }
            PhoneFragment2.vp.setObjectForPosition(mView, bundle.getInt("index"));
        }

        return mView;
    }

    @Override
    public void onStop() {
        controller.stop();
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // mList is non-null only after init has run, so this guard keeps initData from touching
        // unbound views when visibility is reported before onCreateView.
        if (isFirst && isVisibleToUser && mList != null) {
            initData();
            isFirst = false;

        }
    }

    /**
     * Prefills the logged-in user's number when it validates. setText fires the TextWatcher, which
     * then queries packages for that number. The Q&A request is sent whether or not a number was
     * filled in.
     */
    private void initData() {
        UserLoginResultPo userPo = BaseActivity.getCurrentUser();
        if (userPo != null) {
            String phone = userPo.getMobile();
            if (checkPhoneNumber(phone)) {
                et_phone.setText(phone);
                et_phone.setSelection(phone.length());
            }
        }

        controller.getQAwithImportant();
    }

    private void init() {
        initQA();
        // The phone field starts out non-focusable; the touch listener below turns focus back on
        // at the first touch.
        setDisFocusable();

        gv_call.setFocusable(false);
        gv_traffic.setFocusable(false);

        mList = new ArrayList<>();
        mValue = new ArrayMap<>();

        mAdapter = new MyAdapter();
        // getGridView is called twice, so the adapter and the click listener both go to whichever
        // grid it returns.
        controller.showView(ll_call, ll_traffic);
        controller.getGridView(gv_call, gv_traffic)
                .setAdapter(mAdapter);

        controller.getGridView(gv_call, gv_traffic)

                .setOnItemClickListener(this);

        // Returning false lets the EditText still handle the touch itself, so cursor placement and
        // keyboard behave as usual.
        et_phone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MyProtocol.setEditTextFocusable(et_phone, true);
                return false;
            }
        });

        et_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text shows the contact picker and hides the delete button's parent; any
                // text swaps the two.
                if (s.length() == 0) {
                    iv_contact.setVisibility(View.VISIBLE);
                    ((View) iv_delete.getParent()).setVisibility(View.GONE);
                } else {
                    iv_contact.setVisibility(View.GONE);
                    ((View) iv_delete.getParent()).setVisibility(View.VISIBLE);
                }

                // A valid number fetches packages. Otherwise the list, the selection and the total
                // are reset and the matching error is shown next to the not-found view, so no
                // stale package can be recharged.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Runs only when BaseActivity confirms a user and network. It clears the total and the carrier
     * name and puts the recharge button back in its false style while the new list is fetched.
     */
    private void getData(String phone) {
        if (BaseActivity.checkUser(BaseActivity.myActivity)
                && BaseActivity.checkNetWork(BaseActivity.myActivity)) {
            BaseActivity.showProgressDialog(BaseActivity.myActivity);
            setMoney("");
            setCompany("");
            setRechargeBtnColor(false);
            controller.selectData(phone);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v,
                            int position, long id) {
        // A tap first writes the package's price from mValue into tv_total and highlights it. It
        // then runs the ID_RECHARGE branch of onClick, so one tap both selects and recharges. With
        // an invalid number the tap only leaves the error text that checkPhoneNumber writes.
        if (checkPhoneNumber(getEtPhone())) {
            setMoney(mValue.get(mList.get(position)));
            mAdapter.setCheck(position);
            mAdapter.notifyDataSetChanged();
            setGridViewHeight();
            setRechargeBtnColor(true);

            onClick(tv_recharge);
        }
    }

    @OnClick({ID_CONTACT, ID_DELETE, ID_NO_FOUND, ID_RECHARGE})
    void onClick(View v) {
        switch (v.getId()) {
            case ID_CONTACT:
                controller.setUMContacts();
                // The picker opens only with read-contacts permission; its result comes back in
                // onActivityResult with request code 0.
                if (BaseActivity.myActivity.checkReadContactsPermission()) {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, 0);
                }

                break;
            case ID_DELETE:
                // Clearing the text fires the TextWatcher, which resets the grid; tv_company is
                // then emptied, which removes the empty-number message the watcher wrote.
                et_phone.setText("");
                tv_company.setText("");

                break;
            case ID_NO_FOUND:
                // Retries the package query for the current number.
                if (!checkPhoneNumber(getEtPhone())) {
                    return;
                }

                getData(getPhoneNumber());
                break;
            case ID_RECHARGE:
                // The guards run in order: isClickable(2500), then a valid number, then a selected
                // package. With no selection (mPos -1) the controller's empty dialog is shown
                // instead.
                if (!BaseActivity.isClickable(2500)) {
                    return;
                }
                if (!checkPhoneNumber(getEtPhone())) {
                    return;
                }

                if (mAdapter.getCheck() == -1) {
                    controller.showEmptyDialog();
                    return;
                }

                int i = mAdapter.getCheck();
                // Example: with mList [a, b] and b selected, getCheck returns 1 and setUMTimes
                // gets b. recharge then receives the number without hyphens and the amount shown
                // in tv_total.
                controller.setUMTimes(mList.get(i));

                if (BaseActivity.checkUser(BaseActivity.myActivity)
                        && BaseActivity.checkNetWork(BaseActivity.myActivity)) {
                    BaseActivity.showProgressDialog(false);
                    controller.recharge(getPhoneNumber(), getMoney());
                }
                break;
        }
    }

    /**
     * Returns the raw text, hyphens included; validation strips the hyphens itself.
     */
    private String getEtPhone() {
        return et_phone.getText().toString();
    }

    /**
     * Used for requests, so the controller never sees hyphens.
     */
    private String getPhoneNumber() {
        return et_phone.getText().toString().replace("-", "");
    }

    /**
     * Not a pure check: on failure it also writes the error into tv_company and resets the
     * recharge button, so each caller updates the UI as a side effect. Hyphens are removed before
     * the RegexPattern test, so a hyphenated number passes when its digits do.
     */
    private boolean checkPhoneNumber(String phone) {
        if (StringUtil.isBlank(phone)) {
            setErrorCompany("手机号不能为空");
            setRechargeBtnColor(false);
            return false;
        }
        if (!RegexPattern.isPhone(phone.replace("-", ""))) {
            setErrorCompany("请输入正确的手机号");
            setRechargeBtnColor(false);
            return false;
        }
        return true;
    }

    /**
     * Applies the same two tests as checkPhoneNumber but reports through an alert dialog and
     * leaves tv_company alone; it is used for numbers taken from contacts.
     */
    private boolean showPhoneNumber(String phone) {
        if (StringUtil.isBlank(phone)) {
            BaseActivity.showAlertDialog("手机号不能为空");
            return false;
        }
        if (!RegexPattern.isPhone(phone.replace("-", ""))) {
            BaseActivity.showAlertDialog("请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * Error messages share tv_company with the carrier name; setCompany switches back to
     * COLOR_BLACK when a real name arrives.
     */
    public void setErrorCompany(String info) {
        tv_company.setTextColor(MyColor.getColor_999999(BaseActivity.myActivity));
        tv_company.setText(info);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data is handled here, and the number starts empty.
        String number = "";
        if (null != data) {
            try {
                ContentResolver contentResolver = BaseActivity.myActivity.getContentResolver();
                Uri uri = data.getData();
                // Reads the picked contact's _ID, then queries that contact's phone rows. The loop
                // overwrites number on each row, so the last row wins, and a contact with no phone
                // leaves it empty.
                Cursor contact = BaseActivity.myActivity.managedQuery(uri, null, null, null,
                        null);
                contact.moveToFirst();
                String userId = contact.getString(contact
                        .getColumnIndex(ContactsContract.Contacts._ID));
                Cursor phone = contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                + " = " + userId, null, null);
                while (phone.moveToNext()) {
                    number = phone
                            .getString(phone
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                // Spaces are removed first, so the prefix checks see a continuous string.
                number = number.replace(" ", "");

                // strip IP dialing prefixes or the country code
                if (number.startsWith("11808")
                        || number.startsWith("17951")
                        || number.startsWith("17911")) {
                    // One of the listed five-character prefixes is cut, or else a leading "+86";
                    // for example "+86" followed by eleven digits leaves just the eleven digits.
                    number = number.substring(5);
                } else if (number.startsWith("+86")) {
                    number = number.substring(3);
                }
                // An empty or invalid result shows an alert and leaves the field as it was.
                if (!showPhoneNumber(number)) {
                    return;
                }

                // setText fires the TextWatcher, which fetches packages for the picked number.
                et_phone.setText(number);
                et_phone.setSelection(number.length());
            } catch (Exception e) {
                // A failure in either lookup is printed, and the field keeps its old text.
                e.printStackTrace();

            }
        }
    }

    @Override
    public void setType(List<String> type) {
        // A null list empties the grid and shows the not-found view. In both cases the selection
        // is reset, so an old index cannot point into the new list.
        mList.clear();
        if (type != null) {
            mList.addAll(type);
            tv_noFound.setVisibility(View.GONE);
        } else {
            tv_noFound.setVisibility(View.VISIBLE);
        }

        mAdapter.setCheck(-1);
        mAdapter.notifyDataSetChanged();
        setGridViewHeight();
    }

    private void setGridViewHeight() {
        // Called after the list changes in setType and after a selection in onItemClick.
        controller.setGridViewHeightBasedOnChildren(gv_call, gv_traffic, 26);
    }

    @Override
    public void setValue(Map<String, String> value) {
        // The map is replaced in place, so the adapter's price lookups see the new values on its
        // next redraw.
        mValue.clear();
        mValue.putAll(value);
    }

    @Override
    public void setCompany(String company) {
        tv_company.setTextColor(COLOR_BLACK);
        tv_company.setText(company);
    }

    private void setMoney(String money) {
        // A blank amount displays the currency form of "0", so tv_total is never empty and
        // getMoney always has text to parse.
        if (StringUtil.isBlank(money)) {
            tv_total.setText(MyMoneyUtil.getCurrency("0"));
        } else {
            tv_total.setText(MyMoneyUtil.getCurrency(money));
        }
    }

    private String getMoney() {
        // Undoes the display formatting by stripping "¥" and spaces, so the amount recharged is
        // whatever setMoney last showed.
        return tv_total.getText().toString().replaceAll("¥", "").replaceAll(" ", "");
    }

    /**
     * Only the background changes; clicks still reach onClick, where ID_RECHARGE runs its own
     * checks.
     */
    private void setRechargeBtnColor(boolean clickable) {
        if (clickable) {
            tv_recharge.setBackgroundResource(R.drawable.btn_click_bg);
        } else {
            tv_recharge.setBackgroundResource(R.drawable.alert_btn_click_bg);
        }
    }

    public void setDisFocusable() {
        MyProtocol.setEditTextFocusable(et_phone, false);

    }

    /**
     * Reads mList and mValue from the enclosing fragment. mPos is the highlighted index, -1 for
     * none, and the fragment must call notifyDataSetChanged after changing either one.
     */
    class MyAdapter extends BaseAdapter {

        /**
         * num and holder are scratch fields that each getView call overwrites.
         */
        private String num;

        private int mPos = -1;
        private MyAdapter.Holder holder;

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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New rows are inflated and tagged with a Holder; recycled rows reuse the holder from
            // their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.item_phone, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            num = getItem(position);

            // The label comes from controller.getNumText. The price is looked up in mValue under
            // the same key and shown after a sale-price label.
            holder.tv_num.setText(controller.getNumText(num));
            holder.tv_price.setText("售价:" + MyMoneyUtil.getCurrency(mValue.get(num)));

            // Rows are styled in both branches, so a recycled view never keeps an old highlight.
            if (mPos == position) {
                holder.tv_num.setTextColor(MyColor.getColor_white(BaseActivity.myActivity));
                holder.tv_price.setTextColor(MyColor.getColor_white(BaseActivity.myActivity));
                holder.ll_bg.setBackgroundResource(R.drawable.bg_phone_checked);
            } else {
                holder.tv_num.setTextColor(PhoneFragment2.COLOR_BLUE);
                holder.tv_price.setTextColor(PhoneFragment2.COLOR_BLUE);
                holder.ll_bg.setBackgroundResource(R.drawable.bg_phone_uncheck);
            }

            return convertView;
        }


        /**
         * The three views are filled by ButterKnife in the constructor, through the row binding
         * class.
         */
        class Holder {
            @BindView(R.id.item_phone_num)
            TextView tv_num;
            @BindView(R.id.item_phone_price)
            TextView tv_price;
            @BindView(R.id.item_phone_bg)
            LinearLayout ll_bg;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }

    @OnClick({ID_MORE, ID_ELECTRICITY, ID_GAS, ID_NET})
    void moreClick(View view) {
        // Each id opens a different activity through MyProtocol; the phone number plays no part.
        switch (view.getId()) {
            case ID_MORE:
                MyProtocol.startLifeActivity();

                break;
            case ID_ELECTRICITY:
                MyProtocol.startElectricityActivity();

                break;
            case ID_GAS:
                MyProtocol.startGasActivity();

                break;
            case ID_NET:
                MyProtocol.startNetActivity();
                break;
        }
    }

    private void initQA() {
    }

    @OnClick({R.id.fragment_qa_inner_ll})
    void qaClick(View view) {
        controller.toQA();
    }

    @Override
    public void setQA(String html) {
        // Blank html leaves the text already shown in place.
        if (StringUtil.isNotBlank(html)) {
            tv.setText(Html.fromHtml(html));
        }
    }

    /**
     * Requires the host activity to be a PhoneActivity2; any other host makes the cast throw
     * ClassCastException.
     */
    @Override
    public void setOrderId(String orderId) {
        ((PhoneActivity2) getActivity()).setOrderId(orderId);
    }
}
