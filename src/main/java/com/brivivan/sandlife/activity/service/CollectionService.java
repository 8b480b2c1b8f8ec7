package com.brivivan.sandlife.activity.service;

import java.util.Map;

/**
 * Builds parameter maps for the collection list and for removing entries. Sending them is up to
 * the caller.
 */
public class CollectionService extends BaseService
{
    public String tag = "CollectionService";

    public Map<String, String> CollectionParas(String code, String page, String limit)
    {
        String[] sr = new String[3];
        sr[0] = "&code=" + code;
        sr[1] = "&page=" + page;
        sr[2] = "&limit=" + limit;
        return createRequestParas("api5.collection", sr);
    }
    /**
     * fav and type are sent exactly as given.
     */
    public Map<String, String> CollectionDeleteParas(String code, String fav, String type)
    {
        String[] sr = new String[3];
        sr[0] = "&code=" + code;
        sr[1] = "&fav=" + fav;
        sr[2] = "&type=" + type;
        return createRequestParas("api5.handlecollection", sr);
    }
}
