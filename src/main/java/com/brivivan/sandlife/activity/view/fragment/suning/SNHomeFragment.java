/*
 * Builds the store home screen from a banner child fragment, a recommendation child fragment and a
 * list of category floors, all inside one scroll view. SNPresenter is the data source: getData
 * asks it for home data and the cart count, and it answers through the HomeView and CartView
 * callbacks, which hand banners and the cart count to the banner fragment, recommendations to the
 * recommend fragment, and floors to the list adapter. The view hierarchy, child fragments and
 * presenter are created once and then reused. Pull-to-refresh reloads the same data, with a flag
 * and a delayed message keeping refreshes from overlapping.
 */
package com.brivivan.sandlife.activity.view.fragment.suning;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.SNProtol;
import com.brivivan.sandlife.activity.contract.SNContract;
import com.brivivan.sandlife.activity.model.po.suning.SNBannerPo;
import com.brivivan.sandlife.activity.model.po.suning.SNHomeItemPo;
import com.brivivan.sandlife.activity.model.po.suning.SNHomePo;
import com.brivivan.sandlife.activity.model.po.suning.SNRecommendPo;
import com.brivivan.sandlife.activity.presenter.SNPresenter;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.adapter.SNHomeCommonAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.refresh.RefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SNHomeFragment extends BaseFragment implements SNContract.HomeView, SNContract.CartView {

    private View mView;
    @BindView(R.id.fragment_sn_home_refresh)
    RefreshLayout refreshLayout;
    @BindView(R.id.fragment_sn_home_lv)
    ListView lv;
    @BindView(R.id.fragment_sn_home_sv)
    ScrollView sv;

    private SNBannerFragment bannerFragment;
    private SNHomeRecommendFragment recommendFragment;

    private SNPresenter mPresenter;

    private List<SNHomePo> mList;
    private MyAdapter adapter;

    /**
     * True when a new refresh may start; onRefreshBegin sets it false and the handler sets it back
     * to true.
     */
    private boolean isComplete=true;
    // Ends the pull-to-refresh and allows the next refresh
    private final Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isComplete=true;
            refreshLayout.refreshComplete();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so a later onCreateView returns the same hierarchy and
        // binding, child fragment adds and init run only once.
        if (mView==null){
            mView=inflater.inflate(R.layout.fragment_sn_home,container,false);
            ButterKnife.bind(this,mView);

            init();
        }
        return mView;
    }

    private void init(){
        FragmentManager fm=getChildFragmentManager();

        bannerFragment=new SNBannerFragment();
        // The banner transaction runs at once, but the recommend transaction below is only queued
        // to run later; recommendFragment.setData uses a list that exists only once that
        // fragment's onCreateView has run.
        fm.beginTransaction().add(R.id.fragment_sn_home_banner,bannerFragment).commitNowAllowingStateLoss();

        recommendFragment=new SNHomeRecommendFragment();
        fm.beginTransaction().add(R.id.fragment_sn_home_recommend,recommendFragment).commitAllowingStateLoss();

        mList=new ArrayList<>();
        adapter=new MyAdapter();
        lv.setAdapter(adapter);
        // Keeps the list from taking focus, which could otherwise scroll the enclosing ScrollView
        // to it when rows load.
        lv.setFocusable(false);

        BaseActivity.getToolbar(BaseActivity.myActivity,mView).setCenterText("苏宁商城");

        mView.findViewById(R.id.adapter_toolbar_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's right button scrolls the page back to the top; mList is set in
                // init, so this holds after setup.
                if (mList!=null){
                    sv.smoothScrollTo(0,0);
                }
            }
        });

        // Horizontal drags do not start a pull-to-refresh.
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // For example, a pull at 0 ms loads data and schedules the end at 1500 ms, and a
                // second pull at 800 ms does nothing. The indicator ends after the fixed delay,
                // whether or not data has arrived.
                if (isComplete){
                    getData();
                    isComplete=false;
                    handler.sendEmptyMessageDelayed(1,1500);
                }
            }
        });

        getData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the cart count is refreshed; mPresenter exists
        // because init calls getData.
        if (!isHidden()){
            mPresenter.getCartNum();
        }
    }

    /**
     * Creates the presenter on first use, with this fragment as both its home view and its cart
     * view, then requests home data and the cart count.
     */
    private void getData(){
        if (mPresenter==null){
            mPresenter=new SNPresenter(this,this);
        }
        mPresenter.getHome();
        mPresenter.getCartNum();
    }

    @Override
    public void setBanner(List<SNBannerPo> result) {
        bannerFragment.setData(result);
    }

    @Override
    public void setCartNum(String count) {
        bannerFragment.setCartNum(count);
    }

    @Override
    public void setRecommend(List<SNRecommendPo> result) {
        recommendFragment.setData(result);
    }

    @Override
    public void setFloor(List<SNHomePo> result) {
        // A null or empty answer keeps the floors already shown. Otherwise the rows are replaced
        // and the list height is reset after the change so the new rows are measured.
        if (result==null||result.size()==0)return;
        mList.clear();
        mList.addAll(result);
        adapter.notifyDataSetChanged();
        Util.setListViewHeightBasedOnChildren(lv);
    }

    /**
     * Shows one row per SNHomePo in mList. The holder and po fields are only scratch slots,
     * overwritten on each getView call.
     */
    class MyAdapter extends BaseAdapter {
        Holder holder;
        SNHomePo po;

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public SNHomePo getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated and tagged with its Holder; a recycled one gets its
            // Holder back from the tag.
            if (convertView==null){
                convertView=LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.adapter_su_home,parent,false);
                holder=new Holder(convertView);
                convertView.setTag(holder);
            }else {
                holder=(Holder)convertView.getTag();
            }
            po=getItem(position);

            holder.tv_name.setText(po.getCat_name());

            // A new goods adapter is made for every row bind, and the grid height is reset after
            // it is attached.
            SNHomeCommonAdapter commonAdapter=new SNHomeCommonAdapter(po.getGoods());
            holder.gv_common.setAdapter(commonAdapter);
            holder.gv_common.setFocusable(false);
            Util.setGridViewHeightBasedOnChildren(holder.gv_common);

            holder.gv_common.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                    // position is the floor index and position1 is the goods index in its grid;
                    // both are looked up in mList at click time. The item's goods id and bn are
                    // passed with the source "home".
                    SNHomeItemPo po1=getItem(position).getGoods().get(position1);
                    SNProtol.startDetailFragment("home",po1.getGoods_id(),po1.getBn());
                }
            });

            holder.rl_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the goods list for this floor's category, with null as the second
                    // argument.
                    SNProtol.startListFragment(getItem(position).getCat_id(),null,"home");
                }
            });

            return convertView;
        }

        /**
         * Its fields are filled by the ButterKnife.bind call in the constructor.
         */
        class Holder {
            @BindView(R.id.adapter_su_home_rl_more)
            RelativeLayout rl_more;
            @BindView(R.id.adapter_su_home_name)
            TextView tv_name;
            @BindView(R.id.adapter_su_home_gv_common)
            GridView gv_common;

            Holder(View view){
                ButterKnife.bind(this,view);
            }
        }
    }

}
