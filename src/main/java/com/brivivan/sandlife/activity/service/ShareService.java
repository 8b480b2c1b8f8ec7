/*
 * Builds the share-info request for a type and id. TYPE_ARTICLE and TYPE_GOOD are the type values
 * this class defines for callers.
 */
package com.brivivan.sandlife.activity.service;

import com.brivivan.sandlife.activity.contract.ShareContract;

import java.util.Map;

public class ShareService extends BaseService implements ShareContract.Service {
    public static final String TYPE_ARTICLE = "article";
    public static final String TYPE_GOOD = "goods";

    @Override
    public Map<String, String> getShareInfo(String type, String id) {
        return createRequestParas("api5.specialzone.share",
                "&type=" + type, "&id=" + id);
    }
}
