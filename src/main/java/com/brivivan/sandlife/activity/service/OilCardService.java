/*
 * Assembles request maps for fuel-card top-ups (history, order creation, history deletion and a
 * card pre-query) without sending them; callers send the returned Map. The shorter overloads leave
 * out the type or cardname fragment rather than sending it empty. cancelRequests drops pending
 * requests under the tag "oilService".
 */
package com.brivivan.sandlife.activity.service;

import com.brivivan.sandlife.activity.base.App;

import java.util.Map;

public class OilCardService extends BaseService {

    public String tag = "oilService";

    /**
     * 历史记录
     *
     */
    public Map<String, String> oilCardRecord(String code, String type) {
        return createRequestParas("life.fulehistory",
                "&code=" + code, "&type=" + type);
    }

    /**
     * 历史记录
     *
     */
    public Map<String, String> oilCardRecord(String code) {
        return createRequestParas("life.fulehistory",
                "&code=" + code);
    }

    /**
     * 提交充值参数
     *
     */
    public Map<String, String> oilCardCreateOrder(String code, String cardNo, String mobile, String money, String cardname) {
        return createRequestParas("life.fulecard",
                "&code=" + code, "&cardNo=" + cardNo,
                "&mobile=" + mobile, "&money=" + money, "&cardname=" + cardname);
    }

    /**
     * 提交充值参数
     *
     */
    public Map<String, String> oilCardCreateOrder(String code, String cardNo, String mobile, String money) {
        return createRequestParas("life.fulecard",
                "&code=" + code, "&cardNo=" + cardNo,
                "&mobile=" + mobile, "&money=" + money);
    }

    /**
     * 删除历史记录
     *
     */
    public Map<String, String> deleteHistoryOilCard(String code, String deleId, String type) {
        // Uses the same life.delefulehistory method as LifeService.deleteHistory, but here the
        // caller supplies type instead of a fixed value.
        return createRequestParas("life.delefulehistory",
                "&code=" + code, "&dele_id=" + deleId, "&type=" + type);

    }

    /**
     * 加油卡预查询
     *
     */
    public Map<String, String> queryOilCardSet(String cardNo) {
        return createRequestParas("fulecard.select",
                "&cardNo=" + cardNo);
    }


    @Override
    public void cancelRequests() {
        App.getInstance().cancelRequests(tag);
    }

}
