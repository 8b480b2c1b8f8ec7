/*
 * Lists the signed-in user's saved delivery addresses in a ZrcListView inside JDBalanceActivity,
 * and hands the chosen one back to that activity's balance fragment. The static TYPE picks where
 * getData gets the list: either the presenter, queried with the current user's code and answered
 * through ConsigneeAdressResult, or a serialized list in the fragment arguments. Both sources end
 * in getRequestData, which replaces mList and switches between the list and the no-address layout.
 * MyAdapter reads mList directly, so each replacement is followed by notifyDataSetChanged. Tapping
 * a row, or going back, returns the activity to the balance screen with an address.
 */
package com.brivivan.sandlife.activity.view.fragment.consignee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.ConsigneeContract;
import com.brivivan.sandlife.activity.model.po.ConsigneeAdressPo;
import com.brivivan.sandlife.activity.presenter.ConSigneePresenter;
import com.brivivan.sandlife.activity.view.activity.JDBalanceActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.ZrcListView;

public class SelectConsigneeAdressFragment extends BaseFragment implements ZrcListView.OnItemClickListener,View.OnClickListener,ConsigneeContract.View {

	/**
	 * The field reference itself is replaced by getRequestData and onItemClick. MyAdapter always
	 * reads whatever list the field currently holds.
	 */
	public  List<ConsigneeAdressPo> mList = new ArrayList<>();
	/**
	 * Holds the row last tapped, or the default address that back finds. It persists between
	 * calls, so back passes it on unchanged when no listed address is flagged as default.
	 */
	private ConsigneeAdressPo selectedAdressPo;

	@BindView(R.id.btn_add_adress)
	Button btn_add_adress;
	@BindView(R.id.rl_add_consignee)
	RelativeLayout rl_add_consignee;
	@BindView(R.id.tv_address_add)
	TextView tv_address_add;

	@BindView(R.id.select_consignee_adress_lv)
	ZrcListView lv;

	@BindView(R.id.ll_no_address)
	LinearLayout select_no_consignee_adress_lr;

	private ConsigneeContract.Presenter mPresenter;
	private View mView;
	private Activity mAct;
	//从支付页过来
	public static final int JDBLANCE_COME = 3;
	//地址列表由参数传入
	public static final int DELETE_CONSIGNEE = 4;
	//保存返回会话订单
	public static final int SAVE_CONSIGNEE = 6;
	//添加新地址返回会话订单
	public static final int ADD_COME = 7;
	/**
	 * Set from outside before the fragment is shown. Any value other than the four constants makes
	 * getData load nothing.
	 */
	public static int TYPE;
	private MyAdapter mMyAdapter;//适配器
	/**
	 * The list last read from the arguments under the key list. It is filled only in
	 * DELETE_CONSIGNEE mode.
	 */
	private List<ConsigneeAdressPo> mAdressPoList=null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached and never reset, so init runs once per fragment instance.
		// Later calls return the same hierarchy without binding or loading again.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_select_consignee_adress, container, false);
			ButterKnife.bind(this,mView);
			mAct = getActivity();
			init();
		}
		return mView;
	}

	/**
	 * The adapter and layouts must exist before getData, because in DELETE_CONSIGNEE mode
	 * getRequestData runs immediately and uses them.
	 */
	private void init() {
		initToolBar();
		initListview();
		initClickListener();
		getData();
	}
	private void initToolBar() {
		Toolbar toolbar = BaseActivity.getToolbar(mAct, mView);
		toolbar.setCenterText("选择收件地址");
		toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				back();
			}
		});
	}

	private void initListview() {
		mMyAdapter = new MyAdapter();
		lv.setAdapter(mMyAdapter);
		lv.setOnItemClickListener(this);
		//禁止ListView分割线
		lv.setHeaderDividersEnabled(false);
		lv.setFooterDividersEnabled(false);
	}

	private void initClickListener() {
		btn_add_adress.setOnClickListener(this);
		tv_address_add.setOnClickListener(this);
	}
	private void getData() {
		switch (TYPE) {
			// These three modes load through the presenter. Without a signed-in user, only the
			// login dialog is shown and the current rows stay as they are.
			case JDBLANCE_COME:
			case SAVE_CONSIGNEE:
			case ADD_COME:
				if (BaseActivity.getCurrentUser() != null) {
					BaseActivity.showProgressDialog();
					mPresenter = new ConSigneePresenter(this,mAct);
					mPresenter.ConsigneeAdress(BaseActivity.getCurrentUser().getCode());
				} else {
					BaseActivity.showLoginDialog(mAct);
				}
				break;
			case DELETE_CONSIGNEE:
				if (getArguments()!=null){
					// Bundle returns null for a missing key, and getRequestData treats null as an
					// empty list.
					mAdressPoList = (List<ConsigneeAdressPo>) getArguments().getSerializable("list");
					getRequestData(mAdressPoList);
				}
				break;
		}

	}
	//点击地址 列表条目
    @Override
    public void onItemClick(ZrcListView zrcListView, View view, int position,
                            long id) {
        // position indexes mList directly. A null entry skips the hand-back, but the list is still
        // emptied below.
        selectedAdressPo = mList.get(position);
        if (selectedAdressPo!=null){
			((JDBalanceActivity)mAct).startJDBalance();
			((JDBalanceActivity)mAct).jdBalanceFragment.setAddressInfo(selectedAdressPo);
		}
        // Replacing the list here, rather than clearing it, leaves any list passed in the arguments
        // intact, and the next getData result takes the count-zero path in getRequestData.
        mList = new ArrayList<>();
        mMyAdapter.notifyDataSetChanged();
    }

	@Override
	public void back() {
		// With no addresses loaded, null is passed on, so the balance screen receives no address.
		if (mList == null|| mList.size()== 0){
			((JDBalanceActivity)mAct).jdBalanceFragment.setAddressInfo(null);
		}else {
			// The last entry flagged "1" wins. If none is flagged, the earlier selectedAdressPo is
			// passed on, which may be a tapped row or null.
			for (ConsigneeAdressPo po:  mList
				 ) {
				if (po.getDef_addr().equals("1")){
					selectedAdressPo = po;
				}
			}
			((JDBalanceActivity)mAct).jdBalanceFragment.setAddressInfo(selectedAdressPo);
		}
		((JDBalanceActivity)mAct).startJDBalance();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_add_adress:
			case R.id.tv_address_add:
				// Both add controls start JDBalanceActivity with add_addr set to true, instead of
				// switching fragments here.
				Intent intent = new Intent(mAct,JDBalanceActivity.class);
				intent.putExtra("add_addr", true);
				startActivity(intent);
				break;

		}
	}

	@Override
	public void setPresenter(ConsigneeContract.Presenter presenter) {
		mPresenter = presenter;
	}

	@Override
	public void ConsigneeAdressResult(List<ConsigneeAdressPo> list) {
		getRequestData(list);
	}

	private void getRequestData(List<ConsigneeAdressPo> list) {
		// In the empty case, AddConsigneeAddrFragment.TYPE becomes 22 and the current rows are
		// cleared in place. The no-address layout then replaces the add bar and also serves as the
		// list's empty view.
		if (list==null||list.size()==0){
			AddConsigneeAddrFragment.TYPE=22;
			mList.clear();
			select_no_consignee_adress_lr.setVisibility(View.VISIBLE);
			rl_add_consignee .setVisibility(View.GONE);
			lv.setEmptyView(select_no_consignee_adress_lr);
		}else {
			AddConsigneeAddrFragment.TYPE=11;
			select_no_consignee_adress_lr.setVisibility(View.GONE);
			rl_add_consignee .setVisibility(View.VISIBLE);
			//当数据有更新时清楚原来的数据
			if (mMyAdapter.getCount()!=0){
				lv.setSelection(0);
				mList.clear();
				mMyAdapter.notifyDataSetChanged();
			}
			// The caller's list object itself is adopted, not a copy, so later changes to it show
			// up after the next notify.
			mList = list;
			mMyAdapter.notifyDataSetChanged();
		}
	}

	//适配器
    class MyAdapter extends BaseAdapter{
        /**
         * Holds the holder of the most recently bound row; getView reassigns it on every call.
         */
        private SelectConsigneeAdressFragment.MyAdapter.Holder holder;
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public ConsigneeAdressPo getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so a given id does not stay with the same address when the
            // data changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows carry their Holder in the view tag, so view binding runs only once per
            // inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(mAct).inflate(
                        R.layout.item_consignee_select, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            ConsigneeAdressPo adressPo = getItem (position);
            holder. tv_name.setText(adressPo.getName());
            // The mobile number is wrapped in parentheses; for example, 123 is shown as (123).
            holder.tv_mobile.setText("("+adressPo.getMobile()+")");
            holder.tv_adress.setText(adressPo.getAreaAddr());

            //刷列表
             if (adressPo.getDef_addr().equals("1")){//等于1的时候 是默认的
				 // A flag of "1" shows the selected icon and "0" shows the plain one. Any other
				 // value leaves whatever icon the recycled row already had.
				 holder.  img_choose.setImageResource((R.mipmap.icon_selected));
			 }else if (adressPo.getDef_addr().equals("0")){//等于0的时候 不是默认的
				 holder. img_choose.setImageResource((R.mipmap.icon_default));
			 }
			// A new listener is made on each bind and captures this position. On click, it reads
			// the row from mList at that index.
			holder. img_edit.setOnClickListener(new EditListener(position));
            return convertView;
        }

		//编辑
		public class EditListener implements View.OnClickListener{

			 int mPosition;

			public EditListener(int position) {
				mPosition = position;
			}

			@Override
			public void onClick(View v) {
				// Sets EditConsigneeAdrrFragment.TYPE to 33 for the default address and 44 for a
				// non-default one. It then starts JDBalanceActivity with the address id and flag
				// as extras.
				ConsigneeAdressPo adressPo = getItem(mPosition);
				if(adressPo.getDef_addr().equals("1")){
					EditConsigneeAdrrFragment.TYPE=33;
				}else if (adressPo.getDef_addr().equals("0")){
					EditConsigneeAdrrFragment.TYPE=44;
				}
				Intent intent = new Intent(mAct,JDBalanceActivity.class);
				intent.putExtra("edit_addr", true);
				intent.putExtra("addrId",adressPo.getAddr_id());
				intent.putExtra("def_addr",adressPo.getDef_addr());
				startActivity(intent);
			}
		}

        /**
         * These row views are filled by ButterKnife.bind in the constructor and reused through the
         * view tag.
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
            Holder(View view){
                ButterKnife.bind(this,view);
            }
            }

    }

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reloads through getData, using the current TYPE, each time the fragment becomes visible
		// again.
		if (!hidden) getData();
	}
}
