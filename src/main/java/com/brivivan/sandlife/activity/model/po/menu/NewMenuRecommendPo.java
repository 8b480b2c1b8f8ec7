/*
 * Pairs a cat_id with its rec list; NewMenuPo.getRecommendList matches on cat_id and merges rec
 * from every matching group.
 */
package com.brivivan.sandlife.activity.model.po.menu;

import java.util.List;

public class NewMenuRecommendPo {
    private String cat_id;
    private List<NewMenuRecommendItemPo> rec;

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public List<NewMenuRecommendItemPo> getRec() {
        return rec;
    }

    public void setRec(List<NewMenuRecommendItemPo> rec) {
        this.rec = rec;
    }
}
