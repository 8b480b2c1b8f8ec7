/*
 * Builds parameter maps for listing the user's collection page by page and for the collection
 * handling call. The caller sends each map.
 */
package com.brivivan.sandlife.activity.service;

import java.util.Map;

public class CollectionService extends BaseService
{
    public String tag = "CollectionService";

    public Map<String, String> CollectionParas(String code, String page, String limit)
    {
        String[] para = new String[3];
        para[0] = "&code=" + code;
        para[1] = "&page=" + page;
        para[2] = "&limit=" + limit;
        return createRequestParas("api5.collection", para);
    }
    public Map<String, String> CollectionDeleteParas(String code, String fav, String type)
    {
        String[] para = new String[3];
        para[0] = "&code=" + code;
        // fav and type are passed through unchanged to the handling call.
        para[1] = "&fav=" + fav;
        para[2] = "&type=" + type;
        return createRequestParas("api5.handlecollection", para);
    }
}
