/*
 * Assembles request-parameter maps for goods listing, details, price, intro, stock and cart
 * additions without sending them, so callers must send the returned Map themselves. Only getMenu
 * sends at once, through execute with the caller's Volley listeners. Every value is joined to its
 * key by string concatenation, so a null argument becomes the text "null".
 */
package com.brivivan.sandlife.activity.service;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.contract.JDContract;

import java.util.Map;

import org.json.JSONObject;

public class JDService extends BaseService implements JDContract.Service {

    @Override
    public Map<String, String> bannerGoods(String catId) {

        return createRequestParas("sandapp.bannergoods", "&catId=" + catId);
    }

    @Override
    public Map<String, String> moreGoods(String catId, String searchKey, String orderBy, int page, String code) {

        // moreGoods and homeGoods build identical fragments and differ only in the API method
        // name; page is an int, so page 2 becomes "&page=2".
        return createRequestParas("sandapp.moregoods", "&catId=" + catId, "&searchKey=" + searchKey, "&orderBy=" + orderBy, "&page=" + page, "&code=" + code);
    }

    @Override
    public Map<String, String> homeGoods(String catId, String searchKey, String orderBy, int page, String code) {

        return createRequestParas("sandapp.homegoods", "&catId=" + catId, "&searchKey=" + searchKey, "&orderBy=" + orderBy, "&page=" + page, "&code=" + code);
    }

    @Override
    public Map<String, String> goodsDetail(String goodsId, String code) {

        return createRequestParas("sandapp.goodsdetail", "&goodsId=" + goodsId, "&code=" + code);
    }


    @Override
    public Map<String, String> goodPrice(String goodsBn) {

        return createRequestParas("sandapp.price", "&goodsBn=" + goodsBn);
    }


    @Override
    public Map<String, String> goodParam(String goodsBn) {

        return createRequestParas("sandapp.intro", "&goodsBn=" + goodsBn);
    }

    @Override
    public Map<String, String> getGoodStock(String goodsBn, String area) {

        return createRequestParas("sandapp.goodstock", "&goodsBn=" + goodsBn, "&area=" + area);
    }

    @Override
    public Map<String, String> addCart(String goodsId, String area, String code) {

        return createRequestParas("sandapp.cartadd", "&goodsId=" + goodsId, "&area=" + area, "&code=" + code);
    }

    @Override
    public void getMenu(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        // The category menu is the one call here that goes out immediately; its response reaches
        // listener as a JSONObject.
        execute(createRequestParas("sandapp.jd.categories", new String[0]), listener, errorListener);

    }
}
