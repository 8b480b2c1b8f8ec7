/*
 * Holds a menu payload of three lists: recommendation groups, banners and category floors. It adds
 * two lookups that filter those lists by a category id. Both lookups read the lists through their
 * getters, so setBanner and setRecommend must have been given non-null lists first.
 */
package com.brivivan.sandlife.activity.model.po.menu;

import java.util.ArrayList;
import java.util.List;

public class NewMenuPo {

    private List<NewMenuRecommendPo> recommend;
    private List<NewMenuBannerPo> banner;
    private List<NewMenuFloorPo> cats;

    public List<NewMenuRecommendPo> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<NewMenuRecommendPo> recommend) {
        this.recommend = recommend;
    }

    public List<NewMenuBannerPo> getBanner() {
        return banner;
    }

    public void setBanner(List<NewMenuBannerPo> banner) {
        this.banner = banner;
    }

    public List<NewMenuFloorPo> getCats() {
        return cats;
    }

    /**
     * Returns the banners whose cate_id equals cateId exactly, in list order. An empty cateId
     * returns an empty list at once, and cateId itself must not be null.
     */
    public List<NewMenuBannerPo> getCatBanner(String cateId) {
        List<NewMenuBannerPo> infoList = new ArrayList<NewMenuBannerPo>();
        if (cateId.isEmpty()) {
            return infoList;
        }
        for (NewMenuBannerPo info : getBanner()) {
            if (!info.getCate_id().isEmpty() &&
                    info.getCate_id().equals(cateId)) {
                infoList.add(info);
            }
        }
        return infoList;
    }

    /**
     * Joins the rec lists of every group whose cat_id equals catId, and skips groups with a null
     * rec. For example, two groups with id "7" holding 2 and 3 items give 5 items, in group order.
     */
    public List<NewMenuRecommendItemPo> getRecommendList(String catId) {
        List<NewMenuRecommendItemPo> infoList = new ArrayList<NewMenuRecommendItemPo>();
        if (catId.isEmpty()) {
            return infoList;
        }
        for (NewMenuRecommendPo l : getRecommend()) {
            if (!l.getCat_id().isEmpty() &&
                    l.getCat_id().equals(catId) &&
                    l.getRec() != null) {
                infoList.addAll(l.getRec());
            }
        }
        return infoList;
    }

    public void setCats(List<NewMenuFloorPo> cats) {
        this.cats = cats;
    }

    @Override
    public String toString() {
        return "NewMenuPo{" +
                "recommend=" + recommend +
                ", banner=" + banner +
                ", cats=" + cats +
                '}';
    }
}
