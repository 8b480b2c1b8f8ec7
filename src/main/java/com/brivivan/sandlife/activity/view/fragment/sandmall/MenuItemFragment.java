/*
 * Lists subcategory sections, each a title followed by a tag group of its child category names;
 * tapping a tag starts the list for that child's id. MenuFragment adds it as a child and feeds it
 * through setData, which replaces the sections and refreshes the adapter. On every draw the
 * adapter builds a name-to-item map for the section, stores it on the section, and the tag click
 * handler reads it back to turn the tapped name into an item.
 */
package com.brivivan.sandlife.activity.view.fragment.sandmall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.SandMallProtol;
import com.brivivan.sandlife.activity.model.po.sandmall.MenuItemPo;
import com.brivivan.sandlife.activity.model.po.sandmall.MenuPo;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.gujun.android.taggroup.TagGroup2;

public class MenuItemFragment extends BaseFragment {

    @BindView(R.id.lv_menu_item)
    ListView mMenuItemLv;

    private MyAdapter mAdapter;

    private final List<MenuPo> mList = new ArrayList<>();

    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and init run on the first call only; setData relies on mAdapter, which exists
        // only after this.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_sandmall_menu_item, container, false);
            ButterKnife.bind(this, mView);
            init();
        }

        return mView;
    }

    private void init() {
        mAdapter = new MyAdapter();
        mMenuItemLv.setAdapter(mAdapter);
    }

    public void setData(List<MenuPo> list) {
        // Null or empty input keeps the current sections rather than clearing them.
        if (list == null || list.size() == 0) {
            return;
        }
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    class MyAdapter extends BaseAdapter {

        private MenuPo po;
        private Holder holder;
        private Map<String, MenuItemPo> map;

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public MenuPo getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.item_sandmall_menu_item, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            po = getItem(position);
            holder.name.setText(po.getCat_name());
            // A fresh map per draw; children sharing a name collapse to the last one, so they show
            // as a single tag, and tag order follows the map's keys rather than getCats() order.
            map = new HashMap<>();
            for (MenuItemPo menuItemPo : po.getCats()) {
                map.put(menuItemPo.getCat_name(), menuItemPo);
            }
            holder.tagGroup.setTags(new ArrayList<String>(map.keySet()));
            // Stored on the section so the click handler can resolve a tag later by position.
            po.setMap(map);
            holder.tagGroup.setOnTagClickListener(new TagGroup2.OnTagClickListener() {
                @Override
                public void onTagClick(String tag) {
                    // The section is fetched again by the captured position at click time; a
                    // missing section, map or name ends the click without action.
                    MenuPo item = getItem(position);
                    if (item == null) {
                        return;
                    }
                    Map<String, MenuItemPo> tagMap = item.getMap();
                    if (tagMap == null) {
                        return;
                    }
                    MenuItemPo po = tagMap.get(tag);
                    if (po == null) {
                        return;
                    }
                    SandMallProtol.startListFragment(po.getCat_id(), "");
                }
            });
            return convertView;
        }

        class Holder {
            @BindView(R.id.tv_cate_name)
            TextView name;
            @BindView(R.id.tg_cate_name)
            TagGroup2 tagGroup;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
