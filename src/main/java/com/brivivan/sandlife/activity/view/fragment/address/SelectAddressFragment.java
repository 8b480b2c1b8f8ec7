/*
 * Lists the logged-in user's saved delivery addresses for one mall type, lets the user pick, add
 * or edit one, and on back hands the chosen address to the screen named by the "from" argument.
 * The view is inflated and bound once, and init reads the arguments, builds the adapter and asks
 * the presenter for all addresses. The presenter answers through allAddressResult, which swaps the
 * list the adapter reads. Showing the fragment again reloads the data. The click handlers, the
 * adapter and back share mAddressList, mAddressPo and mHasData.
 */
package com.brivivan.sandlife.activity.view.fragment.address;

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
import com.brivivan.sandlife.activity.contract.common.CommonAddressContract;
import com.brivivan.sandlife.activity.model.po.common.CommonSelectAddressPo;
import com.brivivan.sandlife.activity.presenter.common.CommonAddressPresenter;
import com.brivivan.sandlife.activity.view.activity.BalanceActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.ZrcListView;

public class SelectAddressFragment extends BaseFragment implements CommonAddressContract.AllAddressView{

    private View mView;
    private CommonAddressContract.Presenter mPresenter;
    private Activity mAct;
    //类型，对应各商城
    private String mMerType;
    /**
     * Handed to backToFrom as the destination; stays null when the arguments have no "from" key.
     */
    private String mFrom;

    @BindView(R.id.lv_select_address)ZrcListView mSelectAddressLv;
    private MyAdapter mMyAdapter;
    @BindView(R.id.ll_no_address)LinearLayout mNoAddressLl;
    @BindView(R.id.btn_add_address)MyButton mAddAddressBtn;
    @BindView(R.id.tv_address_add)TextView tv_address_add;
    @BindView(R.id.rl_add_consignee)RelativeLayout rl_add_consignee;

    public List<CommonSelectAddressPo> mAddressList = new ArrayList<>();

    /**
     * Set by a row tap; back falls back to a default entry when this is null, and resets it after
     * each use.
     */
    private CommonSelectAddressPo mAddressPo;

    /**
     * True only when the last result had entries; passed along when starting the add screen.
     */
    private boolean mHasData = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept across calls, so binding and init run only on the first creation, and
        // later calls return the same tree without a new request.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_sandmall_select_address, container, false);
            ButterKnife.bind(this,mView);
            init();
        }
        return mView;
    }

    private void init() {
        mAct = getActivity();

        initToolBar();
        // initParams must run after the toolbar and before initAction, because it creates the
        // adapter and reads mMerType, which the request and the listeners use.
        initParams();
        initAction();
    }

    private void initToolBar() {
        Toolbar toolbar = BaseActivity.getToolbar(mAct, mView);
        toolbar.setCenterText("选择收件地址");
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ( (BalanceActivity) mAct ).back();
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

    /**
     * A bundle without "mer_type" is rejected with an exception, while no bundle at all leaves
     * both mMerType and mFrom null.
     */
    private void getFrom(){
        Bundle bundle = this.getArguments();
        if (bundle!=null){
            if (bundle.containsKey("mer_type")){
                mMerType = (String) bundle.get("mer_type");
            }else {
                throw new IllegalArgumentException("you must start SelectAdddressFragment by CommonAddressProtocol");
            }
            if(bundle.containsKey("from")){
                mFrom = (String) bundle.get("from");
            }
        }
    }

    /**
     * Without a current user no request is made and the login dialog opens instead; otherwise a
     * new presenter is created on each call and the progress dialog shows before the request.
     */
    private void getData() {
        if(BaseActivity.getCurrentUser()!=null){
            BaseActivity.showProgressDialog();
            mPresenter = new CommonAddressPresenter(this);
            mPresenter.getAllAddress(BaseActivity.getCurrentUser().getCode(),mMerType);
        }else {
            BaseActivity.showLoginDialog(mAct);
        }

    }

    private void initAction() {
        mAddAddressBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both add controls start the same add flow with the mall type and whether
                // addresses already exist.
                CommonAddressProtocol.startAdd(mMerType,mHasData);
            }
        });

        tv_address_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonAddressProtocol.startAdd(mMerType,mHasData);
            }
        });

        mSelectAddressLv.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                // Stores the tapped entry for back to return, asks the activity to go back, and
                // then empties the list and redraws it.
                mAddressPo = mAddressList.get(position);
                if (mAddressPo != null){
                    ((BalanceActivity) mAct).back();
                }
                mAddressList.clear();
                mMyAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void allAddressResult(List<CommonSelectAddressPo> addressList) {
        // A null or empty result shows the no-address view, hides the add-consignee bar and makes
        // the no-address view the list's empty view.
        if (addressList == null || addressList.size() == 0) {
            mHasData = false;
            mAddressList.clear();
            mNoAddressLl.setVisibility(View.VISIBLE);
            rl_add_consignee.setVisibility(View.GONE);
            mSelectAddressLv.setEmptyView(mNoAddressLl);
        } else {
            mHasData = true;
            // The no-address view is hidden again only when the adapter already held rows; the
            // list then scrolls to the top and is emptied before the swap.
            if (mMyAdapter.getCount() != 0) {
                if (mNoAddressLl.getVisibility() == View.VISIBLE) {
                    mNoAddressLl.setVisibility(View.GONE);
                    rl_add_consignee.setVisibility(View.VISIBLE);
                }
                mSelectAddressLv.setSelection(0);
                mAddressList.clear();
                mMyAdapter.notifyDataSetChanged();
            }
            // The adapter now reads the given list object itself, so later clears act on it.
            mAddressList = addressList;
            mMyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the empty view is hidden and the addresses are
        // requested anew; allAddressResult restores the empty state if the result is empty.
        if (!hidden){
            mNoAddressLl.setVisibility(View.GONE);
            rl_add_consignee.setVisibility(View.VISIBLE);
            getData();
        }
    }

    /**
     * 返回
     */
    @Override
    public void back() {
        // Returns the tapped address if there is one. Otherwise it takes the entry whose def is
        // "1", the last such entry when several match, or the first entry when none does. For
        // example, defs "0","1","0" return the second entry. An empty list returns null.
        if (mAddressPo != null){
            CommonAddressProtocol.backToFrom(mFrom,mAddressPo);
        }else if(mAddressList != null && mAddressList.size() != 0){
            //没有选中则取默认的地址
            for(CommonSelectAddressPo po : mAddressList){
                if(po.getDef().equals( "1" )){
                    mAddressPo = po;
                }
            }
            if(mAddressPo==null){
                mAddressPo = mAddressList.get(0);
            }
            CommonAddressProtocol.backToFrom(mFrom,mAddressPo);
        } else {
            CommonAddressProtocol.backToFrom(mFrom,null);
        }
        // Cleared so the next back chooses again from the list.
        mAddressPo = null;
    }


    /**
     * Reads straight from mAddressList, so its count and items follow whichever list was last
     * assigned.
     */
    class MyAdapter extends BaseAdapter {

        private Holder holder;

        @Override
        public int getCount() {
            return mAddressList.size();
        }

        @Override
        public CommonSelectAddressPo getItem(int position) {
            return mAddressList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, and a reused row gets its holder back from the tag instead of
            // binding its views again.
            if (convertView == null) {
                convertView = LayoutInflater.from(mAct).inflate(R.layout.item_select_address, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            CommonSelectAddressPo po = getItem(position);
            holder.tv_name.setText(po.getName());
            holder.tv_mobile.setText("("+ po.getMobile()+")");

            String address;
            // "jdmall" in any letter case shows the JD detail field; every other type shows the
            // plain detail.
            if(mMerType.equalsIgnoreCase( "jdmall" )){
                address = po.getJdDetail();
            }else {
                address = po.getDetail();
            }
            holder.tv_adress.setText(address);

            // def "1" marks the default address, which shows the default label and the selected
            // icon; any other value hides the label.
            if (po.getDef().equals( "1" )){
                holder.tv_defult.setVisibility( View.VISIBLE );
                holder.iv_choose.setImageResource(R.mipmap.icon_selected);
            }else {
                holder.tv_defult.setVisibility( View.GONE );
                holder.iv_choose.setImageResource(R.mipmap.icon_default);
            }
            // A new listener is set on every bind, so a recycled row's edit icon always uses the
            // position it now shows.
            holder.iv_edit.setOnClickListener(new EditListener(position));
            return convertView;
        }

        class Holder {

            @BindView(R.id.tv_name) MyTextView tv_name;
            @BindView(R.id.tv_mobile) MyTextView tv_mobile;
            @BindView(R.id.tv_adress) MyTextView tv_adress;
            @BindView(R.id.iv_choose) ImageView iv_choose;
            @BindView(R.id.iv_edit) ImageView iv_edit;
            @BindView(R.id.tv_defult) MyTextView tv_defult;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
        /**
         * Keeps only the row position and looks the entry up at click time, so it uses whatever
         * entry sits at that index when tapped.
         */
        public class EditListener implements View.OnClickListener {
            int mPosition;
            public EditListener(int position) {
                mPosition = position;
            }

            @Override
            public void onClick(View v) {
                CommonSelectAddressPo po = getItem( mPosition );
                // Opens the edit screen for this address with its id and its default flag.
                CommonAddressProtocol.startEdit(mMerType,po.getAddr_id(),po.getDef());
            }
        }
    }
}
