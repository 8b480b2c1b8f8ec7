/*
 * Shows a two-level menu: a horizontal title strip and a horizontal icon list that pages one item
 * at a time. Both get the same HomeMenuV2Po list, so index i means the same group in each. Tapping
 * a title selects it and moves the icon list to that group; when a swipe of the icon list settles,
 * the matching title is selected and scrolled into view. setMenuIcon loads data and resets both to
 * the first group using adapters made in initAdapter, so onCreateView must run first. Tapping an
 * icon sends its HomeMenuIconPo to MenuIntent.
 */
package com.brivivan.sandlife.activity.view.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.home.HomeMenuIconPo;
import com.brivivan.sandlife.activity.model.po.home.HomeMenuV2Po;
import com.brivivan.sandlife.activity.view.adapter.home.HomeIconTitleV2Adapter;
import com.brivivan.sandlife.activity.view.adapter.home.HomeMenuIconV2Adapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;

import java.util.List;

public class HomeIconNewFragment extends BaseFragment {

    @BindView(R.id.rv_icon_title)
    RecyclerView rv_icon_title;

    @BindView(R.id.rv_icon)
    RecyclerView rv_icon;

    private View mView;
    /**
     * Set once in initAdapter; setMenuIcon and both listeners use them.
     */
    HomeIconTitleV2Adapter homeIconTitleV2Adapter;
    HomeMenuIconV2Adapter homeMenuIconV2Adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == mView) {
            mView = inflater.inflate(R.layout.layout_home_icon_new, container, false);
            ButterKnife.bind(this, mView);
            // Like inflation, this runs once: the reused rv_icon keeps its adapters, snap helper
            // and scroll listener, and a second snap helper on it would throw.
            initAdapter();
        }

        return mView;
    }

    private void initAdapter() {
        //icon title
        homeIconTitleV2Adapter = new HomeIconTitleV2Adapter();
        homeIconTitleV2Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {

                homeIconTitleV2Adapter.setSelPosition(i);
                // Jumps without animation to item i, which holds title i's icons because both
                // adapters get the same list.
                rv_icon.scrollToPosition(i);
            }
        });
        rv_icon_title.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rv_icon_title.setAdapter(homeIconTitleV2Adapter);

        //icon
        homeMenuIconV2Adapter = new HomeMenuIconV2Adapter();
        homeMenuIconV2Adapter.setOnItemViewClickListener(new HomeMenuIconV2Adapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(HomeMenuV2Po po, HomeMenuIconPo detailPo) {
                MenuIntent.intent(BaseActivity.myActivity, detailPo, "CPS首页");
            }
        });
        rv_icon.setAdapter(homeMenuIconV2Adapter);

        // With vertical scrolling disabled, rv_icon moves only sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_icon.setLayoutManager(layoutManager);

        homeMenuIconV2Adapter.onAttachedToRecyclerView(rv_icon);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        // Each fling settles with a single item centered, so an idle state maps to one group.
        pagerSnapHelper.attachToRecyclerView(rv_icon);

        rv_icon.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Direction of the latest scroll step: set in onScrolled, read when scrolling stops.
            boolean isSlidingToLast = false;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取第一个和最后一个完全显示的
                    int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    int itemCount = layoutManager.getItemCount();

                    // 判断滚动方向
                    if ( isSlidingToLast ) {
                        // After a forward swipe the last fully visible item is taken, otherwise
                        // the first; when only one item is fully visible both are the same.
                        homeIconTitleV2Adapter.setSelPosition(lastCompletelyVisibleItemPosition);
                        rv_icon_title.scrollToPosition(lastCompletelyVisibleItemPosition);
                    }else{
                        homeIconTitleV2Adapter.setSelPosition(firstCompletelyVisibleItemPosition);
                        rv_icon_title.scrollToPosition(firstCompletelyVisibleItemPosition);
                    }

                    if (lastCompletelyVisibleItemPosition == itemCount - 1) {

                    }
                }
            }

            // Called for every step, including the snap helper's settling motion, so the direction
            // seen at idle is that of the last step and not always that of the user's drag.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 判断是否向右滚动
                if (dx > 0) {
                    //大于0表示，正在向右滚动
                    isSlidingToLast = true;
                } else {
                    //小于等于0 表示停止或向左滚
                    isSlidingToLast = false;
                }
            }
        });

    }

    /**
     * Both adapters get the same list so positions line up; the title highlight and the icon list
     * both go back to index 0.
     */
    public void setMenuIcon(List<HomeMenuV2Po> list) {
        homeIconTitleV2Adapter.setNewInstance(list);
        homeIconTitleV2Adapter.setSelPosition(0);

        homeMenuIconV2Adapter.setNewInstance(list);
        rv_icon.scrollToPosition(0);
    }
}
