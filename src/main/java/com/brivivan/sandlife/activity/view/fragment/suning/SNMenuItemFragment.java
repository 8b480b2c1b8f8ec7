/*
 * Shows a list of menu categories, each row giving a category name and a tag group of its
 * sub-category names, and opens a product list when a tag is tapped. setData replaces the backing
 * list and refreshes the adapter. The "from" argument picks which store's list screen a tag opens,
 * and it is re-read on creation and whenever the fragment is shown again. While binding a row, the
 * adapter builds a name-to-item map and stores it on that row's MenuPo, so the click listener can
 * turn the tapped tag text back into a category id.
 */
package com.brivivan.sandlife.activity.view.fragment.suning;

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
import com.brivivan.sandlife.activity.base.JDProtol;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.base.SNProtol;
import com.brivivan.sandlife.activity.base.SandMallProtol;
import com.brivivan.sandlife.activity.model.po.suning.MenuItemPo;
import com.brivivan.sandlife.activity.model.po.suning.MenuPo;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.SandMallActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.gujun.android.taggroup.TagGroup2;

public class SNMenuItemFragment extends BaseFragment {

    private View mView;
    private String from;
    private final MyAdapter adapter = new MyAdapter();
    private final List<MenuPo> mList = new ArrayList<>();

    @BindView(R.id.fragment_sn_menu_item_lv)
    ListView lv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned again later, so binding and init run once per
        // fragment instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_sn_menu_item, container, false);
            ButterKnife.bind(this, mView);
            init();
        }
        return mView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isHidden()) {
            getFrom();
        }
    }

    /**
     * Without an arguments bundle getString throws, and the catch sets from to an empty string,
     * which the tag click routes like a blank source.
     */
    private void getFrom() {
        try {
            Bundle bundle = getArguments();
            from = bundle.getString("from");
        } catch (Exception e) {
            from = "";
        }
    }

    private void init() {
        lv.setAdapter(adapter);
        getFrom();
    }

    /**
     * A null or empty list is ignored, so the menu already shown stays instead of being cleared.
     */
    public void setData(List<MenuPo> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        mList.clear();
        mList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    class MyAdapter extends BaseAdapter {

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

        /**
         * Scratch state overwritten on every getView call; the click listener does not read it but
         * fetches the row again by position.
         */
        private MenuPo po;
        private Map<String, MenuItemPo> map;
        private Holder holder;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.adpater_menu_item, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            po = getItem(position);
            holder.name.setText(po.getCat_name());
            // Keys are sub-category names, so two sub-categories with the same name become one
            // tag, the later one winning, and HashMap order means tags need not follow getCats()
            // order.
            map = new HashMap<>();
            for (MenuItemPo i : po.getCats()) {
                map.put(i.getCat_name(), i);
            }
            holder.tagGroup.setTags(new ArrayList<>(map.keySet()));
            po.setMap(map);
            // The listener keeps the bound position and reads the map stored on that MenuPo, which
            // is why po.setMap must run before any tap.
            holder.tagGroup.setOnTagClickListener(new TagGroup2.OnTagClickListener() {
                @Override
                public void onTagClick(String tag) {
                    if (BaseActivity.isNotLogin())
                        return;
                    MenuPo menuPo = getItem(position);
                    if (menuPo == null)
                        return;
                    Map<String, MenuItemPo> map = menuPo.getMap();
                    if (map == null)
                        return;
                    MenuItemPo itemPo = map.get(tag);
                    if (itemPo == null)
                        return;
                    String cat_id = itemPo.getCat_id();
                    // A blank source opens the SN list tagged "menu"; "sn" and "jd" go to their
                    // own screens with "home_menu", and any other value sets the business store to
                    // SandMallActivity before opening the sand mall list.
                    if (StringUtil.isBlank(from)) {
                        SNProtol.startListFragment(cat_id, null, "menu");
                        return;
                    }
                    switch (from) {
                        case "sn":
                            SNProtol.startListFragment(cat_id, null, "home_menu");
                            break;
                        case "jd":
                            JDProtol.startHome(cat_id, null, "home_menu");
                            break;
                        default:
                            MyProtocol.businessStore = SandMallActivity.class;
                            SandMallProtol.startListFragment(cat_id, "");
                            break;
                    }
                }
            });
            return convertView;
        }

        class Holder {
            @BindView(R.id.adpater_menu_item_tv)
            TextView name;
            @BindView(R.id.adpater_menu_item_tg)
            TagGroup2 tagGroup;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
