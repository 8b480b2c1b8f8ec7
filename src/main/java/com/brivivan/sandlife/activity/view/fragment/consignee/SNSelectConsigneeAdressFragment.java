/*
 * Lists the signed-in user's consignee addresses and hands a chosen one to the balance screen of
 * the host SuNingActivity. On first view creation it binds views, sets up the toolbar, adapter and
 * add button, then getData asks the presenter for addresses keyed by the user's code. The
 * presenter answers through SNConsigneeAdressResult, which either shows the empty layout or points
 * mSNList at the new rows and refreshes the adapter. The static TYPE must hold one of the four
 * entry constants before the fragment is shown, or nothing is requested. Picking a row, going back
 * and tapping a row's edit icon all start SuNingActivity with a boolean extra naming the next
 * screen.
 */
package com.brivivan.sandlife.activity.view.fragment.consignee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.SNConsigneeContract;
import com.brivivan.sandlife.activity.model.po.suning.SNConsigneeAdressPo;
import com.brivivan.sandlife.activity.presenter.SNConSigneePresenter;
import com.brivivan.sandlife.activity.view.activity.SuNingActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.ZrcListView;

public class SNSelectConsigneeAdressFragment extends BaseFragment implements
       View.OnClickListener,
        SNConsigneeContract.SNView, ZrcListView.OnItemClickListener {
    @BindView(R.id.sn_select_consignee_adress_lv)
    ZrcListView lv;
    //余额页面
    public static final int SNBALANCE_COME = 0x08;

    //点击新增地址按钮
    public static final int SN_ADD_COME = 0x09;

    // 点击删除地址按钮
    public static final int SNDELETE_CONSIGNEE = 0x0A;

    // 点击设为默认地址按钮
    public static final int SNSAVE_CONSIGNEE = 0xB;

    // 进入本页面的来源，取值为上面的常量
    public static int TYPE;

    //没有收货地址
    @BindView(R.id.sn_select_no_consignee_adress_lr)
    LinearLayout sn_select_no_consignee_adress_lr;

    //新增地址
    @BindView(R.id.sn_btn_add_adress)
    MyButton sn_btn_add_adress;
    private Activity mAct;
    private View mView;
    private SNSelectConsigneeAdressFragment.MyAdapter mMyAdapter;
    private SNConsigneeContract.Presenter mPresenter;
    /**
     * The adapter reads this field on every call and keeps no copy of its own, so swapping the
     * reference in getRequestData is enough for it to see new rows. It starts empty, so the list
     * shows nothing until the first result arrives.
     */
    public List<SNConsigneeAdressPo> mSNList = new ArrayList<>();
    /**
     * Set by onItemClick to the tapped row and by back to the default row. When back finds no row
     * with def "1", it passes on whatever value this field already holds.
     */
    private SNConsigneeAdressPo mSNConsigneeAdressPo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is kept across calls, so inflating, binding and the first fetch happen once per
        // fragment instance. Later visits refresh through onHiddenChanged instead.
        if (null == mView) {
            //CreateView时加载视图
            mView = inflater.inflate(R.layout.fragment_snselect_consignee_adress, container, false);
            mAct = getActivity();
            ButterKnife.bind(this, mView);

            //初始化
            init();
        }
        return mView;
    }

    /**
     * initListview has to run before getData, because the result handler uses mMyAdapter and lv.
     */
    private void init() {
        //设置头部
        initToolBar();
        //设置listview
        initListview();
        //设置点击监听
        initClickListener();
        //获取回显数据
        getData();
    }

    private void initToolBar() {
        //头部返回按钮
        Toolbar toolbar = BaseActivity.getToolbar(mAct, mView);
        toolbar.setCenterText("选择收件地址");
        // The toolbar arrow does not pop this fragment. It runs back(), which hands the default
        // address to the balance screen and reopens it.
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

    }

    private void initClickListener() {
        //点击新增地址
        sn_btn_add_adress.setOnClickListener(this);
    }

    private void initListview() {
        mMyAdapter = new MyAdapter();
        lv.setAdapter(mMyAdapter);
        lv.setOnItemClickListener(this);
        lv.setHeaderDividersEnabled(false);//设置头部分割线
        lv.setFooterDividersEnabled(false);//设置脚部分割线

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sn_btn_add_adress:
                // Only the boolean sn_add_addr extra goes with this intent; no address data is
                // sent.
                Intent intent = new Intent(mAct, SuNingActivity.class);
                intent.putExtra("sn_add_addr", true);
                //打开新增收货地址页面
                startActivity(intent);
                break;
        }
    }

    //按进入来源获取收货地址
    private void getData() {
        // TYPE starts at 0, and 0 is none of the constants 0x08 to 0x0B. A fragment shown before
        // TYPE is set therefore skips the switch and keeps its old list.
        switch (TYPE) {
            //余额页面
            //新增地址进入
            //点击删除地址按钮
            //点击设置默认地址按钮
            case SNBALANCE_COME:
            case SN_ADD_COME:
            case SNDELETE_CONSIGNEE:
            case SNSAVE_CONSIGNEE:
                // Without a signed-in user no request is sent and no progress dialog appears; only
                // the login dialog is shown.
                if (null != BaseActivity.getCurrentUser()) {
                    BaseActivity.showProgressDialog();
                    // A fresh presenter is built on every fetch, replacing any presenter handed in
                    // through setPresenter.
                    mPresenter = new SNConSigneePresenter(this, mAct);
                    //获取收货地址
                    mPresenter.SNConsigneeAdress(BaseActivity.getCurrentUser().getCode());
                } else {
                    BaseActivity.showLoginDialog(mAct);
                }
                break;

        }
    }

    @Override
    public void onItemClick(ZrcListView parent1, View view, int position, long id) {
        // The cast of mAct below requires the host to be a SuNingActivity. The picked address is
        // set on that activity's balance fragment after the intent is started.
        mSNConsigneeAdressPo = mSNList.get(position);
        if (null != mSNConsigneeAdressPo){
            Intent intent = new Intent(mAct,SuNingActivity.class);
            intent.putExtra("sn_balance",true);
            startActivity(intent);
            ((SuNingActivity) mAct).mSNBalanceFragment.setAddressInfo(mSNConsigneeAdressPo);
        }
        // The list is cleared and the adapter notified. It only fills again on the next getData
        // when the fragment becomes visible.
        mSNList.clear();
        mMyAdapter.notifyDataSetChanged();
    }

    @Override
    public void SNConsigneeAdressResult(List<SNConsigneeAdressPo> snConsigneeAdressPo) {
        // Called by the presenter with the fetched addresses.
        getRequestData(snConsigneeAdressPo);
    }

    private void getRequestData(List<SNConsigneeAdressPo> mlist) {
        // A null result and an empty one are handled the same way: no addresses.
        if (null == mlist || mlist.size() == 0) {
            //因为没有收货地址，所以是增加收货地址请求
            SNAddConsigneeAddrFragment.TYPE = 78;
            //清空数据
            mSNList.clear();
            //显示空
            sn_select_no_consignee_adress_lr.setVisibility(View.VISIBLE);
            // With the layout set as the list's empty view, the list shows it whenever the adapter
            // count is 0.
            lv.setEmptyView(sn_select_no_consignee_adress_lr);
        } else {
            //由当前页面增加收货地址请求
            SNAddConsigneeAddrFragment.TYPE = 56;
            // Hiding the empty layout and scrolling to the top happen only when rows are already
            // on screen. On a first load the count is 0, so the new list is assigned directly.
            if (mMyAdapter.getCount() != 0) {
                //隐藏无地址布局
                if (sn_select_no_consignee_adress_lr.getVisibility() == View.VISIBLE) {
                    sn_select_no_consignee_adress_lr.setVisibility(View.GONE);
                }
                //滚动到列表顶部
                lv.setSelection(0);
                //清空集合
                mSNList.clear();
                mMyAdapter.notifyDataSetChanged();
            }
            // mSNList now refers to the presenter's own list object. A later clear() in
            // onItemClick therefore empties that object too.
            mSNList = mlist;
            mMyAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void setPresenter(SNConsigneeContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void back() {
        // The loop does not stop at the first match, so the last row marked "1" wins. For example,
        // rows with def "0", "1", "1" pass on the third row.
        if (mSNList != null && mSNList.size() != 0) {
            for (SNConsigneeAdressPo mSNAdressPo : mSNList) {
                //获取默认地址
                if (mSNAdressPo.getDef().equals("1")) {
                    mSNConsigneeAdressPo = mSNAdressPo;
                }
            }
            //将默认地址传进余额页面
            ((SuNingActivity) mAct).mSNBalanceFragment.setAddressInfo(mSNConsigneeAdressPo);
        } else {
            ((SuNingActivity) mAct).mSNBalanceFragment.setAddressInfo(null);
        }
        // Starts the same sn_balance intent as onItemClick, after the address (or null) has been
        // set on the balance fragment.
        Intent intent = new Intent(mAct, SuNingActivity.class);
        intent.putExtra("sn_balance", true);
        startActivity(intent);

    }

    /**
     * 隐藏状态改变时调用此方法
     * 如果此时不显示则参数为true
     * <p>
     * 从另一界面返回该界面时，则参数为false
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again the addresses are fetched again, provided TYPE
        // holds one of the constants.
        if (!hidden) {
            getData();
        }
    }


    class MyAdapter extends BaseAdapter {
        /**
         * Scratch field that getView overwrites on every call. Each row view keeps its own holder
         * in its tag.
         */
        private Holder holder;
        @Override
        public int getCount() {
            return mSNList.size();
        }

        @Override
        public SNConsigneeAdressPo getItem(int position) {
            return mSNList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated and its holder stored as the tag. A recycled view gets
            // its holder back from the tag, so view lookup runs once per row view.
            if (null ==convertView) {
                convertView = LayoutInflater.from(mAct).inflate(R.layout.item_sn_consignee_select, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            }else {
                holder = (Holder) convertView.getTag();
            }

            SNConsigneeAdressPo snConsigneePo = getItem(position);
            holder.tv_name.setText(snConsigneePo.getName());
            holder.tv_mobile.setText("(" + snConsigneePo.getMobile() + ")");
            holder.tv_adress.setText(snConsigneePo.getDetail());

            // Both branches set img_choose because a recycled view may still show the icon of the
            // row it held before. The default marker is shown only when def is "1".
            if (snConsigneePo.getDef().equals("1")) {
                holder.sn_defult.setVisibility(View.VISIBLE);
                holder.img_choose.setImageResource(R.mipmap.icon_selected);
            } else {
                if (holder.sn_defult.getVisibility() == View.VISIBLE) {
                    holder.sn_defult.setVisibility(View.GONE);
                }
                holder.img_choose.setImageResource(R.mipmap.icon_default);
            }

            // A new listener is made on every bind and captures this position, so a recycled row's
            // edit icon acts on the row it currently shows.
            EditListener editListener = new EditListener(position);
            holder.img_edit.setOnClickListener(editListener);
            return convertView;
        }

        public class EditListener implements View.OnClickListener {
            public EditListener(int position) {
                this.mPosition = position;
            }

            int mPosition;

            @Override
            public void onClick(View v) {
                // The item is looked up by position at click time, so it reads whatever mSNList
                // holds at that moment.
                SNConsigneeAdressPo mSNConsigneeAdressPo = getItem(mPosition);
                // A def value other than "1" or "0" leaves SNEditConsigneeAddrFragment.TYPE at its
                // previous value.
                if (mSNConsigneeAdressPo.getDef().equals("1")) {
                    //修改的是默认地址
                    SNEditConsigneeAddrFragment.TYPE = 33;
                } else if (mSNConsigneeAdressPo.getDef().equals("0")) {
                    //不是默认地址，那么修改的是其他地址
                    SNEditConsigneeAddrFragment.TYPE = 44;
                }
                Intent intent = new Intent(mAct, SuNingActivity.class);
                intent.putExtra("sn_edit_addr", true);

                // The edit screen receives the address id and its default flag as extras.
                intent.putExtra("addrId", mSNConsigneeAdressPo.getAddr_id());
                intent.putExtra("def_addr", mSNConsigneeAdressPo.getDef());

                startActivity(intent);

            }
        }

        /**
         * These fields are filled by the Holder_ViewBinding class when the constructor calls
         * ButterKnife.bind.
         */
        class Holder {
            @BindView(R.id.tv_name)
            MyTextView tv_name;
            @BindView(R.id.tv_mobile)
            MyTextView tv_mobile;
            @BindView(R.id.tv_adress)
            MyTextView tv_adress;
            @BindView(R.id.img_choose)
            ImageView img_choose;
            @BindView(R.id.img_edit)
            ImageView img_edit;
            @BindView(R.id.sn_defult)
            MyTextView sn_defult;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
