/*
 * Builds parameter maps for banners, special-zone shops, a zone's goods, recommended articles and
 * one article's detail. None of them adds the login code, and the caller sends each map.
 */
package com.brivivan.sandlife.activity.service;

import com.brivivan.sandlife.activity.contract.DiscoveryContract;

import java.util.Map;

public class DiscoveryService extends BaseService implements DiscoveryContract.Service {

    @Override
    public Map<String, String> getBanner() {
        String[] para = new String[1];
        // A limit of 0 is sent as it is; no paging is requested here.
        para[0] = "&limit=" + 0;
        return createRequestParas("api5.specialzone.activityList", para);
    }

    @Override
    public Map<String, String> getSepcialShop() {
        String[] para = new String[1];
        para[0] = "&limit=" + 0;
        return createRequestParas("api5.specialzone.list", para);
    }

    @Override
    public Map<String, String> getShopGoodList(String id, String page) {
        String[] para = new String[3];
        para[0] = "&specialzone_id=" + id;
        para[1] = "&page=" + page;
        // Zone goods and recommended articles are paged 20 at a time, with the page number coming
        // from the caller.
        para[2] = "&limit=" + 20;
        return createRequestParas("api5.specialzone.detail", para);
    }

    @Override
    public Map<String, String> getRecommend(String page) {
        String[] para = new String[2];
        para[0] = "&page=" + page;
        para[1] = "&limit=" + 20;
        return createRequestParas("api5.specialzone.articleList", para);
    }

    @Override
    public Map<String, String> getArticleDetail(String id) {
        String[] para = new String[1];
        para[0] = "&id=" + id;
        return createRequestParas("api5.specialzone.articleDetail", para);
    }
}
