/*
 * Shows the shop zones as a two-column grid inside a pull-to-refresh scroll view. init sets up the
 * grid and the refresh handling, then getData asks the presenter for the zone list, which comes
 * back through setShopList and replaces the adapter's items. A pull starts a reload only when
 * isComplete allows it, and mHandler ends the animation after 300 ms. A tap opens a zone's goods
 * list, or its web page once checkUser passes.
 */
package com.brivivan.sandlife.activity.view.fragment.main.discovery;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.DiscoveryContract;
import com.brivivan.sandlife.activity.model.po.discovery.SpecialShopPo;
import com.brivivan.sandlife.activity.presenter.DiscoveryPresenter;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.adapter.discovery.ZoneAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.ItemDecorationWithGricView;
import com.brivivan.sandlife.activity.view.widget.WrapContentGridLayoutManager;
import com.brivivan.sandlife.activity.view.widget.refresh.CustomHeader;
import com.brivivan.sandlife.activity.view.widget.refresh.CustomRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class ZoneFragment extends BaseFragment implements DiscoveryContract.ShopView{
	
	@BindView(R.id.refresh_layout)
	CustomRefreshLayout mRefreshLayout;
	@BindView(R.id.scrollview)
	NestedScrollView mScrollView;
	@BindView(R.id.rv_zone)
	RecyclerView mZoneRv;
	
	private View mView;
	private Activity mAct;
	
	private boolean isComplete = true;
	
	private ZoneAdapter mAdapter;
	private DiscoveryPresenter mPresenter;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		
		// mView is kept, so returning to this fragment reuses the tree and does not fetch again.
		if(mView == null){
			mView = inflater.inflate(R.layout.fragment_zone,container,false);
			ButterKnife.bind(this,mView);
			init();
		}
		return mView;
	}

	private void init() {
		mAct = getActivity();
		mZoneRv.setLayoutManager(new WrapContentGridLayoutManager(mAct,2));
		mZoneRv.addItemDecoration(new ItemDecorationWithGricView());
		mAdapter = new ZoneAdapter();
		mAdapter.setOnItemClickListener(new OnShopClickListener());
		mZoneRv.setAdapter(mAdapter);

		initAction();
		
		getData();
	}

	private void getData() {
		// The presenter is created once and reused for refreshes.
		if(mPresenter == null)
			mPresenter = new DiscoveryPresenter(this);
		
		mPresenter.getSepcialShop();
	}

	private void initAction() {
		mRefreshLayout.disableWhenHorizontalMove(true);
		mRefreshLayout.setHeader(new CustomHeader(getContext()).showLogo(false).showArrow(false));
		mRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Pulls made during an unfinished refresh are ignored until mHandler resets
				// isComplete.
				if(isComplete){
					isComplete = false;
					getData();
					mHandler.sendEmptyMessageDelayed(1,300);
				}
			}
		});
		
	}

	private final Handler mHandler = new Handler(){
		@Override
		public void handleMessage(@NonNull Message msg) {
			super.handleMessage(msg);
			isComplete = true;
			// Any message ends the refresh, whether or not setShopList has been called yet.
			mRefreshLayout.refreshComplete();
		}
	};
	
	@Override
	public void setShopList(List<SpecialShopPo> list) {
		// The dialog is dismissed on each reply, empty ones included, since there is only one
		// request to wait for.
		BaseActivity.dismissDialog();
		// A null or empty reply keeps the shops already shown.
		if(list != null && list.size() > 0){
			mAdapter.setData(list);
		}

	}

	class OnShopClickListener implements ZoneAdapter.OnItemClickListener{

		@Override
		public void onItemClick(SpecialShopPo po) {
			if(po != null){
				String link_type = po.getLink_type();
				// Type "0" opens the zone's goods list when it has an id; "1" opens its link as a
				// web page after checkUser passes; anything else, null included, does nothing.
				if("0".equals(link_type)){
					String specialzone_id = po.getSpecialzone_id();
					String title = po.getTitle();
					if(StringUtil.isNotBlank(specialzone_id)){
						ZoneGoodListFragment.actionStart(specialzone_id,title);
					}
				}else if("1".equals(link_type)){
					if(BaseActivity.checkUser(BaseActivity.myActivity)){
						String title = po.getTitle();
						BaseActivity.startWebActivity(po.getLink(), title);
					}
				}
			}
		}
	}
}
