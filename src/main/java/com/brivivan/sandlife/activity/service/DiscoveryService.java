package com.brivivan.sandlife.activity.service;

import com.brivivan.sandlife.activity.contract.DiscoveryContract;

import java.util.Map;

/**
 * Returns parameter maps only, and the caller sends them. None of these calls includes a login
 * code.
 */
public class DiscoveryService extends BaseService implements DiscoveryContract.Service {

    @Override
    public Map<String, String> getBanner() {
        String[] sr = new String[1];
        // limit goes out as 0 here, while the paged calls below ask for 20 per page.
        sr[0] = "&limit=" + 0;
        return createRequestParas("api5.specialzone.activityList", sr);
    }

    @Override
    public Map<String, String> getSepcialShop() {
        String[] sr = new String[1];
        sr[0] = "&limit=" + 0;
        return createRequestParas("api5.specialzone.list", sr);
    }

    @Override
    public Map<String, String> getShopGoodList(String id, String page) {
        String[] sr = new String[3];
        sr[0] = "&specialzone_id=" + id;
        sr[1] = "&page=" + page;
        sr[2] = "&limit=" + 20;
        return createRequestParas("api5.specialzone.detail", sr);
    }

    @Override
    public Map<String, String> getRecommend(String page) {
        String[] sr = new String[2];
        sr[0] = "&page=" + page;
        sr[1] = "&limit=" + 20;
        return createRequestParas("api5.specialzone.articleList", sr);
    }

    @Override
    public Map<String, String> getArticleDetail(String id) {
        String[] sr = new String[1];
        sr[0] = "&id=" + id;
        return createRequestParas("api5.specialzone.articleDetail", sr);
    }
}
