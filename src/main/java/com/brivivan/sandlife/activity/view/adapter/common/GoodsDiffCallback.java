package com.brivivan.sandlife.activity.view.adapter.common;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.brivivan.sandlife.activity.model.po.common.CommonGoodPo;

import java.util.List;

/**
 * Compares two goods lists for GoodAdapter: a row is the same goods when its sku (the goods id
 * where there is none) matches, and unchanged when its name, price and picture match too.
 */
class GoodsDiffCallback extends DiffUtil.Callback {

    private final List<CommonGoodPo> oldList;
    private final List<CommonGoodPo> newList;

    GoodsDiffCallback(List<CommonGoodPo> oldList, List<CommonGoodPo> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so a first load or a cleared list diffs as all inserts or
        // all removals.
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    private static String key(CommonGoodPo po) {
        // An empty or null sku falls back to goods_id. Two rows with neither value compare as the
        // same item.
        return TextUtils.isEmpty(po.getSku()) ? po.getGoods_id() : po.getSku();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return TextUtils.equals(key(oldList.get(oldItemPosition)), key(newList.get(newItemPosition)));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        CommonGoodPo before = oldList.get(oldItemPosition);
        CommonGoodPo after = newList.get(newItemPosition);
        // Only these three fields decide whether a row is rebound. A change in any other field of
        // the goods does not redraw it.
        return TextUtils.equals(before.getName(), after.getName())
                && TextUtils.equals(before.getPrice(), after.getPrice())
                && TextUtils.equals(before.getImg_url(), after.getImg_url());
    }
}
