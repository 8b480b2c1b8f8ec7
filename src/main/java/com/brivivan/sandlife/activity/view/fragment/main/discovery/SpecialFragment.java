/*
 * Builds a discovery page from a child banner fragment, a horizontal shop row and a paged
 * recommendation list inside a pull-to-refresh scroll view. getData asks the presenter for all
 * three parts, and the presenter answers through setBanner, setShopList and setRecommend. Three
 * finish flags let checkProgressDialog dismiss the loading dialog only once every part has
 * answered. Scrolling to the exact bottom requests the next recommendation page, and scrolling
 * also fades in the top bar's background. Taps on shops and recommendations open zone lists, web
 * pages or article details.
 */
package com.brivivan.sandlife.activity.view.fragment.main.discovery;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.DiscoveryContract;
import com.brivivan.sandlife.activity.model.po.discovery.SpecialBannerPo;
import com.brivivan.sandlife.activity.model.po.discovery.SpecialRecommendPo;
import com.brivivan.sandlife.activity.model.po.discovery.SpecialShopPo;
import com.brivivan.sandlife.activity.presenter.DiscoveryPresenter;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.adapter.discovery.SpecialRecommendAdapter;
import com.brivivan.sandlife.activity.view.adapter.discovery.SpecialShopAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.FixScrollerRecyclerView;
import com.brivivan.sandlife.activity.view.widget.refresh.CustomHeader;
import com.brivivan.sandlife.activity.view.widget.refresh.CustomRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class SpecialFragment extends BaseFragment implements DiscoveryContract.SpecialView{
	
	@BindView(R.id.refresh_layout)
	CustomRefreshLayout mRefreshLayout;
	@BindView(R.id.ll_special)
	LinearLayout mSpecialLl;
	@BindView(R.id.scrollview)
	NestedScrollView mScrollView;
	@BindView(R.id.rv_shop)
	FixScrollerRecyclerView mShopRv;
	@BindView(R.id.rv_recommend)
	RecyclerView mRecommendRv;
	
	private SpecialShopAdapter mShopAdapter;
	private SpecialRecommendAdapter mRecommendAdapter;
	
	private View mView;
	private Activity mAct;
	
	/**
	 * isComplete blocks a new refresh until mHandler has ended the previous one.
	 */
	private boolean isComplete = true;

	private SpecialBannerFragment mBannerFragment;
	private DiscoveryPresenter mPresenter;
	
	private boolean mLoadBannerFinish = false;
	private boolean mLoadShopFinish = false;
	private boolean mLoadRecommendFinish = false;

	/**
	 * mPage is the recommendation page last requested; page 1 replaces the list, and higher pages
	 * append to it.
	 */
	private int mPage = 1;
	private boolean mCanLoadMore = true;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		
		if(mView == null){
			mView = inflater.inflate(R.layout.fragment_special,container,false);
			ButterKnife.bind(this,mView);
			init();
		}
		return mView;
	}

	private void init() {
		
		initView();
		
		initAction();
		
		getData();
		
	}

	private void initView() {
		
		mAct = getActivity();
		
		FragmentManager manager = getChildFragmentManager();
		mBannerFragment = new SpecialBannerFragment();
		// The commit runs at once, so mBannerFragment is attached before any presenter callback
		// passes it data.
		manager.beginTransaction().add(R.id.fl_banner,mBannerFragment).commitNowAllowingStateLoss();
		
		LinearLayoutManager manager_shop = new LinearLayoutManager(mAct);
		manager_shop.setOrientation(LinearLayoutManager.HORIZONTAL);
		mShopRv.setLayoutManager(manager_shop);
		mShopAdapter = new SpecialShopAdapter();
		mShopAdapter.setOnItemClickListener(new OnShopClickListener());
		mShopRv.setAdapter(mShopAdapter);
		
		LinearLayoutManager manager_recommend = new LinearLayoutManager(mAct);
		manager_recommend.setOrientation(LinearLayoutManager.VERTICAL);
		mRecommendRv.setLayoutManager(manager_recommend);
		mRecommendAdapter = new SpecialRecommendAdapter();
		mRecommendAdapter.setOnItemClickListener(new OnRecommendClickListener());
		mRecommendRv.setAdapter(mRecommendAdapter);
	}

	private void initAction() {
		mRefreshLayout.disableWhenHorizontalMove(true);
		mRefreshLayout.setHeader(new CustomHeader(getContext()).showLogo(false).showArrow(false));
		mRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				if(isComplete){
					isComplete = false;
					// Resetting mPage before getData makes setRecommend replace the list rather
					// than append to it.
					mPage = 1;
					getData();
					// The refresh animation ends 300 ms later, whether or not the data has come
					// back.
					mHandler.sendEmptyMessageDelayed(1,300);
				}
			}
		});
		
		mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				
				setToolBarAlpha(scrollY);
				
				//加载更多
				int measuredHeight = v.getChildAt(0).getMeasuredHeight()-v.getMeasuredHeight();
				// measuredHeight is the maximum scroll offset, e.g. content 2000 px high in an 800
				// px viewport gives 1200, so the check fires only when scrollY lands exactly
				// there.
				if(scrollY == measuredHeight){
					onScrollBottom();
				}
			}
		});
	}

	private void onScrollBottom() {
		// Both flags are cleared before the request, so repeated bottom events cannot start a
		// second page; setRecommend sets them again from the reply.
		if(mCanLoadMore && mLoadRecommendFinish){
			mPage = mPage + 1;
			mCanLoadMore = false;
			mLoadRecommendFinish = false;
			mPresenter.getRecommend(""+mPage);
		}
	}

	private void setToolBarAlpha(int scrollY) {
		// Alpha grows linearly over the first 150 px, e.g. scrollY 75 gives 75*255/150 = 127; from
		// 150 on, the colour resource is used.
		if(scrollY < 150){
			int i = scrollY*255/150;
			mSpecialLl.setBackgroundColor(Color.argb(i,249,249,249));
		}else{
			mSpecialLl.setBackgroundColor(getResources().getColor(R.color.bg_F9F9F9));
		}
	}

	private final Handler mHandler = new Handler(){
		@Override
		public void handleMessage(@NonNull Message msg) {
			super.handleMessage(msg);
			// Any message ends the refresh; its what value is not checked.
			isComplete = true;
			mRefreshLayout.refreshComplete();
		}
	};

	private void getData() {
		if(mPresenter == null)
			mPresenter = new DiscoveryPresenter(this);
		
		// The flags are cleared before the requests, so the dialog stays until all three new
		// replies arrive.
		mLoadBannerFinish = false;
		mLoadShopFinish = false;
		mLoadRecommendFinish = false;
		
		mPresenter.getBanner();
		mPresenter.getSepcialShop();
		mPresenter.getRecommend(""+mPage);
		
	}
	
	@Override
	public void setBanner(List<SpecialBannerPo> list) {
		
		mLoadBannerFinish = true;
		checkProgressDialog();
		
		// The banner fragment is given the list even when it is null or empty, and it then shows
		// one placeholder slot.
		mBannerFragment.setData(list);
	}

	@Override
	public void setShopList(List<SpecialShopPo> list) {
		
		mLoadShopFinish = true;
		checkProgressDialog();
		
		// A null or empty shop list keeps the shops already shown.
		if(list != null && list.size() > 0){
			mShopAdapter.setData(list);
		}
	}

	@Override
	public void setRecommend(List<SpecialRecommendPo> list, boolean canLoadMore) {

		mLoadRecommendFinish = true;
		mCanLoadMore = canLoadMore;
		
		checkProgressDialog();
		
		if(list != null && list.size() > 0){
			// A page with items replaces the list on page 1 and is appended on later pages; an
			// empty page steps mPage back, so the next bottom scroll asks for it again.
			if(mPage == 1)
				mRecommendAdapter.setData(list);
			else
				mRecommendAdapter.addData(list);
		}else{
			if(mPage > 1)
				mPage = mPage - 1;
		}
	}

	private void checkProgressDialog() {
		// During load-more only the recommendation flag was cleared, so this dismisses the dialog
		// again once that page arrives.
		if(mLoadBannerFinish && mLoadShopFinish && mLoadRecommendFinish){
			BaseActivity.dismissDialog();
		}
	}
	
	class OnShopClickListener implements SpecialShopAdapter.OnItemClickListener{

		@Override
		public void onItemClick(SpecialShopPo po) {
			if(po != null){
				String link_type = po.getLink_type() == null ? "" : po.getLink_type();
				
				// A null link_type counts as empty and matches no case.
				switch (link_type){
					case "0":
						String specialzone_id = po.getSpecialzone_id();
						if(StringUtil.isNotBlank(specialzone_id)){
							ZoneGoodListFragment.actionStart(specialzone_id,po.getTitle());
						}
						break;
					case "1":
						// Opening a shop link as a web page needs checkUser to pass first; zone
						// lists open without that check.
						if(BaseActivity.checkUser(BaseActivity.myActivity)){
							String title = po.getTitle();
							BaseActivity.startWebActivity(po.getLink(), title);
						}
						break;
					default:
						break;
				}
			
			}
		}
	}
	
	class OnRecommendClickListener implements SpecialRecommendAdapter.OnItemClickListener{

		@Override
		public void onItemClick(SpecialRecommendPo po) {
			// Recommendations without a link are ignored; the rest open an article page by id and
			// link.
			if(po != null && StringUtil.isNotBlank(po.getLink())){

				ArticalDetailFragment.actionStartFromArtical(po.getId(), po.getLink(), "热门推荐");
			}
		}
	}

}
