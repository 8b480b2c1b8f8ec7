/*
 * Feeds an AdapterView list of menu floors, each a heading plus a three-column grid of its
 * subcategories. getView reuses the row and its Holder through the view tag, then builds a fresh
 * MenuAdapter for the floor's cats. A tapped subcategory opens MenuThirdFloorActivity with its
 * catId, or a web page when it carries an app link.
 */
package com.brivivan.sandlife.activity.view.adapter.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.menu.NewMenuFloorPo;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.MenuThirdFloorActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.WrapContentGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class MenuFloorAdapter extends BaseAdapter {
    private final List<NewMenuFloorPo> mFloors = new ArrayList<>();
    /**
     * Scratch fields for the current getView call; each call overwrites them, so they hold nothing
     * between calls.
     */
    private NewMenuFloorPo po;
    private Holder holder;

    @Override
    public int getCount() {
        return mFloors.size();
    }

    @Override
    public NewMenuFloorPo getItem(int position) {
        return mFloors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // First use inflates the row and stores its Holder as the tag; a recycled row gets its
        // Holder back from the tag without another lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.adapter_menu_second_floor, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        po = getItem(position);
        holder.tv_type.setText(po.getCat_name());
        // A new grid adapter and layout manager are made on every call, so a recycled row's grid
        // shows this floor's cats and not those of the floor it showed before.
        final MenuAdapter adapter = new MenuAdapter();
        final WrapContentGridLayoutManager gridLayoutManager = new WrapContentGridLayoutManager(BaseActivity.myActivity, 3);
        holder.rv_shop.setLayoutManager(gridLayoutManager);
        holder.rv_shop.setAdapter(adapter);
        adapter.setData(po.getCats());
        adapter.setOnItemClickListener(new MenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NewMenuFloorPo po) {
                // A blank link means an in-app category page keyed by catId; otherwise the link
                // opens in the web activity.
                if (StringUtil.isBlank(po.getApp_link_url())) {
                    IntentUtil.startActivity(MenuThirdFloorActivity.class, "catId", po.getCat_id());
                } else {
                    BaseActivity.startWebActivity(po.getApp_link_url());
                }
            }
        });


        return convertView;
    }

    public void setData(List<NewMenuFloorPo> list) {
        // Copies the entries into the adapter's own list, so later edits to the caller's list do
        // not reach it; a null list throws.
        mFloors.clear();
        mFloors.addAll(list);
    }

    class Holder {
        @BindView(R.id.fragment_menu_second_tv_type)
        TextView tv_type;
        @BindView(R.id.fragment_menu_second_rv_shop)
        RecyclerView rv_shop;

        Holder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
