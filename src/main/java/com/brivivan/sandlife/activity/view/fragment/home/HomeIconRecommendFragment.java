/*
 * Shows recommended menu icons in one horizontal row with a progress line under it. setMenuIcon
 * stores the items in the static mList_menu and hands them to HomeIconAdapter; a tap sends the
 * item to MenuIntent. While the row scrolls, the line's start view is widened from 0 to 20 dp in
 * proportion to the scrolled fraction. The line is shown only when there are more than five items.
 */
package com.brivivan.sandlife.activity.view.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.home.HomeMenuIconPo;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.adapter.home.HomeIconAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能入口
 */
public class HomeIconRecommendFragment extends BaseFragment {

    /**
     * Set in onCreate, before onCreateView needs it for the layout manager and dp conversion.
     */
    private Context context;
    private View mContentView;
    private Intent intent;
    private HomeIconAdapter homeIconAdapter;

    private RecyclerView rvEntry;
    private RelativeLayout rlEntryLine;
    private View viewEntryLineStart;

    /**
     * Static, so it is shared by all instances; its size decides whether the line is shown.
     */
    public static List<HomeMenuIconPo> mList_menu = new ArrayList<>();

    public static HomeIconRecommendFragment newInstance() {
        return new HomeIconRecommendFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views, adapter and scroll listener are built once and reused with the cached view.
        if (null == mContentView) {
            mContentView = inflater.inflate(R.layout.fragment_home_icon_recommend, container, false);
            rvEntry = mContentView.findViewById(R.id.rv_entry);
            rlEntryLine = mContentView.findViewById(R.id.rl_entry_line);
            viewEntryLineStart = mContentView.findViewById(R.id.view_entry_line_start);
            rvEntry.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            homeIconAdapter = new HomeIconAdapter();
            homeIconAdapter.setOnItemClickListener(new HomeIconAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(HomeMenuIconPo po) {
                    MenuIntent.intent(BaseActivity.myActivity, po, "CPS首页推荐");
                }
            });
            rvEntry.setAdapter(homeIconAdapter);
            rvEntry.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewEntryLineStart.getLayoutParams();
                    // 20 dp times the fraction: at 0.43 the start view is about 8.6 dp wide, set
                    // in pixels.
                    float width = Util.dp2Px(context, 20) * getSlidingScale();
                    layoutParams.width = (int) width;
                    viewEntryLineStart.setLayoutParams(layoutParams);
                }
            });

            // More than five items shows the line. The static list stays empty until setMenuIcon
            // fills it, so the line starts hidden unless an earlier call filled it.
            rlEntryLine.setVisibility(mList_menu.size() <= 5 ? View.GONE : View.VISIBLE);
        }
        return mContentView;
    }

    //获取滚动率
    private Float getSlidingScale() {
        if (null == rvEntry) {
            return 0.0f;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvEntry.getLayoutManager();
        // Assumes every item is as wide as the first visible one. startLength is the scrolled
        // distance: with items 100 px wide and visible item 2's right edge at 40, it is 200 - 40 +
        // 100 = 260.
        int startPos = layoutManager.findFirstVisibleItemPosition();
        View item = layoutManager.findViewByPosition(startPos);
        int itemWidth = item.getWidth();
        int startLength = (startPos * itemWidth) - item.getRight() + itemWidth;
        // totalLength is content width minus visible width: 10 items in a 400 px row give 600.
        // Since startLength + endLength equals totalLength, the fraction is 260 / 600 ≈ 0.43.
        int totalLength = itemWidth * homeIconAdapter.getItemCount() - layoutManager.getWidth();
        int endLength = totalLength - startLength;
        return startLength * 1.0f / (startLength + endLength);
    }

    /**
     * 设置menuList
     */
    public void setMenuIcon(List<HomeMenuIconPo> menuList) {
        // The static list is cleared even for a null or empty argument, but then the adapter and
        // line keep their previous state.
        mList_menu.clear();
        if (menuList != null) {
            mList_menu.addAll(menuList);
        }

        if (menuList == null || menuList.size() == 0) {
            return;
        }

        // homeIconAdapter and rlEntryLine are created in onCreateView, so this call must come
        // after it.
        homeIconAdapter.setData(menuList);
        rlEntryLine.setVisibility(mList_menu.size() > 5 ? View.VISIBLE : View.GONE);
    }
}
