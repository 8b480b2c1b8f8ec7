/*
 * Builds a tag group of menu item names and adds it to a given LinearLayout. The constructor keys
 * items by cat_name, so getView shows each distinct name once. A tapped tag's text is only passed
 * to Util.print.
 */
package com.brivivan.sandlife.activity.view.adapter.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.suning.MenuItemPo;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.gujun.android.taggroup.TagGroup2;

public class MenuGridView {
    private TagGroup2 tagGroup;
    private final Map<String, MenuItemPo> map;
    private final List<MenuItemPo> mList;

    public MenuGridView(List<MenuItemPo> list) {
        mList = list;
        map = new LinkedHashMap<>();
        for (MenuItemPo po : list) {
            // A repeated name keeps its first place in the map, but its value becomes the later
            // item.
            map.put(po.getCat_name(), po);
        }
    }

    public void getView(LinearLayout ll) {
        // Each call inflates a new view and appends it, so calling twice adds two tag groups to
        // ll.
        View view = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.adapter_menu_grid, null, false);
        tagGroup = view.findViewById(R.id.adapter_menu_grid_tg);
        // Tag order follows the list order of first occurrence of each name.
        tagGroup.setTags(new ArrayList<>(map.keySet()));
        tagGroup.setOnTagClickListener(new TagGroup2.OnTagClickListener() {
            @Override
            public void onTagClick(String clickTag) {
                Util.print(clickTag);
            }
        });
        ll.addView(view);
    }
}
