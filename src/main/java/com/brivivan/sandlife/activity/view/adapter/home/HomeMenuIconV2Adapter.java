/*
 * Renders each HomeMenuV2Po as a page that holds a fixed five-column grid of its menu icons. Each
 * bind builds a fresh HomeIconV2Adapter from MenuIntent.getList(po.getMenu()), and clicks on a
 * grid icon are passed up through OnItemViewClickListener together with the parent menu.
 */
package com.brivivan.sandlife.activity.view.adapter.home;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.home.HomeMenuIconPo;
import com.brivivan.sandlife.activity.model.po.home.HomeMenuV2Po;
import com.brivivan.sandlife.activity.view.fragment.home.MenuIntent;

import java.util.List;

public class HomeMenuIconV2Adapter extends BaseQuickAdapter<HomeMenuV2Po, BaseViewHolder> {
    public HomeMenuIconV2Adapter() {
        super(R.layout.adapter_home_icon_all_v2);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeMenuV2Po po) {
        RecyclerView recyclerView = holder.getView(R.id.rv_menu_all);
        // A new inner adapter and layout manager are created on every bind, so a recycled page
        // never keeps the previous page's icons.
        HomeIconV2Adapter homeIconV2Adapter = new HomeIconV2Adapter();
        // Both scroll directions are turned off, so the grid shows only what fits and does not
        // compete with the outer list's scrolling.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(homeIconV2Adapter);
        List<HomeMenuIconPo> list = MenuIntent.getList(po.getMenu());
        // At most 15 icons are shown, which is three rows of five. For example, a list of 20 keeps
        // indices 0 to 14. subList is a view onto the original list, not a copy.
        homeIconV2Adapter.setNewInstance(list.size() > 15 ? list.subList(0, 15) : list);
        homeIconV2Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Nothing happens if no listener was registered. The parent po is the one captured
                // in this bind.
                if (null != itemViewClickListener) {
                    itemViewClickListener.onItemClick(po, homeIconV2Adapter.getItem(position));
                }
            }
        });
    }

    public interface OnItemViewClickListener {
        void onItemClick(HomeMenuV2Po parent, HomeMenuIconPo po);
    }

    private OnItemViewClickListener itemViewClickListener;

    public void setOnItemViewClickListener(OnItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }
}
