/*
 * Shows the signed-in user's saved shipping addresses in a pull list and hands a chosen one to
 * ConsigneeProtol.backToFrom. The view is inflated once, and init sets up the toolbar, reads the
 * type and from arguments, attaches the adapter and asks the presenter for all addresses.
 * allAddressResult either fills mAddressList, which the adapter reads on every row bind, or shows
 * the empty panel. A row tap stores the address in mAddressPo. back() then returns the tapped
 * address, else the default one, else the first one, and clears the choice.
 */
package com.brivivan.sandlife.activity.view.fragment.consignee;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.ConsigneeProtol;
import com.brivivan.sandlife.activity.contract.SandMallAddressContract;
import com.brivivan.sandlife.activity.model.po.sandmall.AddressPo;
import com.brivivan.sandlife.activity.presenter.sandmall.SandMallAddressPresenter;
import com.brivivan.sandlife.activity.view.activity.SandMallActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.ZrcListView;

public class SandMallSelectAddressFragment extends BaseFragment implements SandMallAddressContract.AllAddressView {

    private View mView;
    private SandMallAddressContract.Presenter mPresenter;
    private Activity mAct;
    @BindView(R.id.ll_no_address)
    LinearLayout mNoAddressLl;
    @BindView(R.id.lv_select_address)
    ZrcListView mSelectAddressLv;
    @BindView(R.id.btn_add_address)
    MyButton mAddAddressBtn;
    private MyAdapter mMyAdapter;
    /**
     * The adapter reads this on every getView; allAddressResult replaces it with the presenter's
     * list object instead of copying entries into it.
     */
    public List<AddressPo> mAddressList = new ArrayList<>();
    /**
     * Address picked by a row tap; back() passes it on and then resets it to null.
     */
    private AddressPo mAddressPo;
    private String mType;
    private String mFrom; //标明由谁来
    @BindView(R.id.tv_address_add)
    TextView tv_address_add;
    @BindView(R.id.rl_add_consignee)
    RelativeLayout rl_add_consignee;

    /**
     * True only after a non-empty result; it is passed to ConsigneeProtol.startAdd along with the
     * screen type.
     */
    private boolean mHasData = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so binding and init run once per fragment instance and later
        // calls return the same view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_sandmall_select_address, container, false);
            ButterKnife.bind(this, mView);
            init();
        }
        return mView;
    }

    private void init() {
        mAct = getActivity();
        initToolBar();
        initParams();
        initAction();
    }

    private void initToolBar() {
        Toolbar toolbar = BaseActivity.getToolbar(mAct, mView);
        toolbar.setCenterText("选择收件地址");
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SandMallActivity) mAct).back();
            }
        });
    }

    private void initParams() {
        getFrom();
        mMyAdapter = new MyAdapter();
        mSelectAddressLv.setAdapter(mMyAdapter);
        mSelectAddressLv.setHeaderDividersEnabled(false);
        mSelectAddressLv.setFooterDividersEnabled(false);
        getData();
    }

    private void getFrom() {
        Bundle arguments = getArguments();
        // When arguments exist, a missing "type" key throws; when there are no arguments at all,
        // mType and mFrom stay null.
        if (arguments != null) {
            if (arguments.containsKey("type")) {
                mType = (String) arguments.get("type");
                if (arguments.containsKey("from")) {
                    mFrom = (String) arguments.get("from");
                }
            } else {
                throw new IllegalArgumentException("you must start SandMallSelectAdddressFragment by ConsigneeProtol");
            }
        }
    }

    private void getData() {
        // Without a signed-in user no request is sent and the login dialog is shown; otherwise
        // each call creates a new presenter and requests the addresses for the user's code.
        if (BaseActivity.getCurrentUser() != null) {
            BaseActivity.showProgressDialog();
            mPresenter = new SandMallAddressPresenter(this, mAct);
            mPresenter.getAllAddress(BaseActivity.getCurrentUser().getCode());
        } else {
            BaseActivity.showLoginDialog(mAct);
        }
    }

    private void initAction() {
        mAddAddressBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsigneeProtol.startAdd(mAct, mType, mHasData);
            }
        });
        tv_address_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsigneeProtol.startAdd(mAct, mType, mHasData);
            }
        });
        mSelectAddressLv.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                // Stores the tapped address, then empties the list and refreshes the adapter so
                // the rows disappear.
                mAddressPo = mAddressList.get(position);
                if (mAddressPo != null) {
                    ((SandMallActivity) mAct).back();
                }
                mAddressList.clear();
                mMyAdapter.notifyDataSetChanged();
            }
        });
    }

    class MyAdapter extends BaseAdapter {

        /**
         * Reassigned in every getView, so it only refers to the holder of the row bound most
         * recently.
         */
        private Holder holder;

        @Override
        public int getCount() {
            return mAddressList.size();
        }

        @Override
        public AddressPo getItem(int position) {
            return mAddressList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they change whenever the list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A recycled row carries its Holder as its tag, so only new rows are inflated and
            // looked up.
            if (view == null) {
                view = LayoutInflater.from(mAct).inflate(R.layout.item_select_address, parent, false);
                holder = new Holder(view);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            AddressPo address = getItem(position);
            holder.tv_name.setText(address.getName());
            holder.tv_mobile.setText("(" + address.getMobile() + ")");
            holder.tv_adress.setText(address.getDetail());
            // getDef must not be null here; "1" marks the default address and shows the badge and
            // the selected icon, while any other value hides the badge.
            String defult = address.getDef();
            boolean isDef = defult.equals("1");
            int isDefVisible = isDef ? View.VISIBLE : View.GONE;
            holder.tv_defult.setVisibility(isDefVisible);
            holder.iv_choose.setImageResource(isDef ? R.mipmap.icon_selected : R.mipmap.icon_default);
            // A fresh listener is set on every bind and replaces the one left from the row's
            // previous position.
            holder.iv_edit.setOnClickListener(new EditListener(position));
            return view;
        }

        class Holder {
            @BindView(R.id.tv_name)
            MyTextView tv_name;
            @BindView(R.id.tv_mobile)
            MyTextView tv_mobile;
            @BindView(R.id.tv_adress)
            MyTextView tv_adress;
            @BindView(R.id.iv_choose)
            ImageView iv_choose;
            @BindView(R.id.iv_edit)
            ImageView iv_edit;
            @BindView(R.id.tv_defult)
            MyTextView tv_defult;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        public class EditListener implements View.OnClickListener {
            /**
             * The position is captured at bind time; onClick reads whatever address is at that
             * index in mAddressList when clicked.
             */
            int mPosition;

            public EditListener(int position) {
                mPosition = position;
            }

            @Override
            public void onClick(View v) {
                AddressPo addressPo = getItem(mPosition);
                ConsigneeProtol.startEdit(mAct, mType, addressPo.getAddr_id(), addressPo.getDef());
            }
        }
    }

    @Override
    public void allAddressResult(List<AddressPo> all_addresses) {
        // Null and empty results both show the empty panel and hide the add-consignee bar.
        if (all_addresses == null || all_addresses.size() == 0) {//没有地址
            mHasData = false;
            mAddressList.clear();
            mNoAddressLl.setVisibility(View.VISIBLE);
            rl_add_consignee.setVisibility(View.GONE);
            mSelectAddressLv.setEmptyView(mNoAddressLl);
            return;
        }
        mHasData = true;
        // Leaving the empty state swaps the panels back.
        if (mNoAddressLl.getVisibility() == View.VISIBLE) {//从无地址变成有地址
            mNoAddressLl.setVisibility(View.GONE);
            rl_add_consignee.setVisibility(View.VISIBLE);
        }
        // If rows are already shown, scroll to the top and clear the old list before the new one
        // is swapped in.
        if (mMyAdapter.getCount() != 0) {//已经有数据，数据改变了
            mSelectAddressLv.setSelection(0);
            mAddressList.clear();
            mMyAdapter.notifyDataSetChanged();
        }
        // For example, a result of 3 addresses after 2 earlier ones first clears the 2, then the
        // adapter counts 3.
        mAddressList = all_addresses;
        mMyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the addresses each time the fragment is shown again after being hidden.
        if (!hidden) {
            getData();
        }
    }

    @Override
    public void back() {
        // The choice is made in this order. A tapped address comes first. If there is none and the
        // list is empty, null is returned. Otherwise the result is the last entry whose def is
        // "1", or the first entry when no def is "1". For example, defs [0,1,1] return the third
        // entry and defs [0,0] return the first.
        if (mAddressPo != null) {//有选择默认地址/其他地址
            ConsigneeProtol.backToFrom(mAct, mType, mFrom, mAddressPo);
        } else if (mAddressList == null || mAddressList.size() == 0) {//没有地址
            ConsigneeProtol.backToFrom(mAct, mType, mFrom, null);
        } else {
            for (AddressPo addressPo : mAddressList) {
                if (addressPo.getDef().equals("1")) {
                    mAddressPo = addressPo;
                }
            }
            if (mAddressPo == null) {
                mAddressPo = mAddressList.get(0);
            }
            ConsigneeProtol.backToFrom(mAct, mType, mFrom, mAddressPo);
        }
        // Reset here so the next visit starts with no selection.
        mAddressPo = null;
    }

    @Override
    public void setPresenter(SandMallAddressContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
