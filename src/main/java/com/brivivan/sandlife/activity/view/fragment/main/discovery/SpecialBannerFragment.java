/*
 * Shows an auto-playing banner of rounded images with its own dot indicator, and opens a page when
 * an image is tapped. A parent pushes items through setData, which keeps them in mList and their
 * image URLs in list_url; setBannerData hands list_url to the banner. Because setData may arrive
 * before the view exists, isInitBanner holds it back until init has configured the banner, and
 * init then shows whatever list_url already holds. Auto-play runs only between onStart and onStop.
 */
package com.brivivan.sandlife.activity.view.fragment.main.discovery;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.discovery.SpecialBannerPo;
import com.brivivan.sandlife.activity.util.IndicatorUtil;
import com.brivivan.sandlife.activity.util.ScreenUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.bannerImageLoader.RoundImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class SpecialBannerFragment extends BaseFragment{

	@BindView(R.id.banner)
	Banner mBanner;
	@BindView(R.id.rl_banner)
	RelativeLayout mBannerRl;
	@BindView(R.id.ll_point_banner)
	LinearLayout mPointLl;
	
	private View mView;
	
	private final List<SpecialBannerPo> mList = new ArrayList<>();
	private final List<String> list_url = new ArrayList<>();
	
	private final IndicatorUtil util = new IndicatorUtil();
	private boolean isInitBanner = false;
	
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		
		// The inflated view is kept in mView, so a later onCreateView returns the same tree
		// without binding or configuring it again.
		if(mView == null){
			mView = inflater.inflate(R.layout.fragment_special_banner,container,false);
			ButterKnife.bind(this,mView);
			init();
		}
		return mView;
	}

	private void init() {
		
		isInitBanner = initBanner();
		setBannerData();
		
	}

	private boolean initBanner() {
		
		util.setLinearLayout(mPointLl)
			.setSize(5,10,2)
			.setDrawable(R.mipmap.discovery_dot_default,R.mipmap.discovery_dot_select);
		
		// The library's own indicator is turned off; the dots in mPointLl are driven by util from
		// onPageSelected instead.
		mBanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
		mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				util.setInitIndicator(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		
		int radius = ScreenUtil.dp2Px(BaseActivity.myActivity, 10.0F);
		mBanner.setImageLoader(new RoundImageLoader(R.mipmap.banner_default,radius))
			   .setDelayTime(3000)
			   .setOnBannerListener(new OnBannerListener() {
				   @Override
				   public void OnBannerClick(int position) {
					   
					   // The size check keeps a tap on the placeholder slot, shown while mList is
					   // empty, from reading past the list.
					   if(mList != null && mList.size() > position){
						   SpecialBannerPo po = mList.get(position);
						   if(BaseActivity.isClickable() && po != null){
							   String link_type = po.getLink_type();
							   // Link type "0" opens the zone's goods list, and only when it has
							   // an id; "1" opens the link in a web page; other types do nothing.
							   if("0".equals(link_type)){
								   String specialzone_id = po.getSpecialzone_id();
								   String title = po.getTitle();
								   if(StringUtil.isNotBlank(specialzone_id)){
									   ZoneGoodListFragment.actionStart(specialzone_id,title);
								   }
							   }else if("1".equals(link_type)){
								   String title = po.getTitle();
								   BaseActivity.startShareWebActivity(po.getLink(), title);
							   }
							   
						   }
					   }
				   }
			   });
		
		return true;
	}

	@Override
	public void onStart() {
		super.onStart();
		
		mBanner.startAutoPlay();
		
	}

	@Override
	public void onStop() {
		super.onStop();
		
		mBanner.stopAutoPlay();
		
	}

	public void setData(List<SpecialBannerPo> list){
		
		// A null or empty list leaves one empty URL, so the banner still shows a single slot.
		if(list == null || list.size() == 0){
			list_url.clear();
			list_url.add("");
		}else{
			mList.clear();
			mList.addAll(list);
			list_url.clear();
			for (SpecialBannerPo po:mList) {
				String img_url = po.getImg_url();
				list_url.add(img_url);
			}
		}
		
		// Before initBanner has run, the URLs are only stored, and init picks them up.
		if(isInitBanner){
			setBannerData();
		}
		
	}

	public void setBannerData(){
		
		// Before any setData, list_url is empty, and the banner gets one empty URL without being
		// started.
		if(list_url != null && list_url.size() > 0){
			mBannerRl.setBackgroundColor(Color.TRANSPARENT);
			// The dot count follows the URL count, e.g. three images give three dots.
			util.initIndicator(list_url.size());
			mBanner.setImages(list_url);
			mBanner.start();
		}else{
			List<String> list_url_default = new ArrayList<>();
			list_url_default.add("");
			mBanner.setImages(list_url_default);
		}
		
	}
	
}
