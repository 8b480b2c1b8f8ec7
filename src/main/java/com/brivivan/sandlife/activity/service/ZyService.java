/*
 * Sends catalog and search requests. Each method builds "&key=value" fragments, turns them into a
 * map with the inherited createRequestParas, and passes that map to the inherited execute along
 * with the caller's listeners, so results arrive through those callbacks rather than as return
 * values. The current user's code, the city choice in Protocol and the app version code decide
 * which fragments are included. The three goods-list entry points add their own fragments first,
 * then share getNewMenuList for ordering, user code and paging.
 */
package com.brivivan.sandlife.activity.service;

import android.text.TextUtils;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.ZyContract;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ZyService extends BaseService implements ZyContract.Service {

    /**
     * With a private constructor, the holder's instance returned by getService is the only
     * instance.
     */
    private ZyService() {
    }

    public static ZyService getService() {
        return Holder.service;
    }

    private static class Holder {
        private static final ZyService service = new ZyService();
    }

    @Override
    public void getMenu(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Map<String, String> map = createRequestParas("category.index", new String[]{});
        execute(map, listener, errorListener);
    }

    @Override
    public void getSearch(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Both fragments are optional. With no user and a version code of 5000 or less, the array
        // is empty; a logged-in user on version 5001 gives "&code=…" followed by "&tagType=goods".
        List<String> mapList = new ArrayList<>();
        UserLoginResultPo userInfo = BaseActivity.getCurrentUser();

        if (userInfo != null)
            mapList.add("&code=" + userInfo.getCode());
        if (Util.getVersionCode() > 5000)
            mapList.add("&tagType=goods");

        Map<String, String> map = createRequestParas("keyword.index", mapList.toArray(new String[]{}));
        execute(map, listener, errorListener);
    }

    @Override
    public void clearSearchHistory(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        UserLoginResultPo userInfo = BaseActivity.getCurrentUser();
        Map<String, String> map = createRequestParas("keyword.delete_history",
                new String[]{"&code=" + userInfo.getCode()});
        execute(map, listener, errorListener);
    }

    @Override
    public void getList(String searchKey, String order, String sort, int page, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        UserLoginResultPo userInfo = BaseActivity.getCurrentUser();
        // Unlike getNewMenuList, this always sends the code key, with an empty value when no user
        // is logged in. The page size is fixed at 10.
        Map<String, String> map = createRequestParas("good.lists", new String[]{"&keyword=" + searchKey,
                "&order_by=" + order, "&order=" + sort, "&page=" + page, "&limit=10", "&code=" + (userInfo == null ? "" : userInfo.getCode())});
        execute(map, listener, errorListener);
    }

    @Override
    public void getNewMenu(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        List<String> array = new ArrayList<>();
        // TextUtils.isEmpty treats null as empty, so city_id is sent only when a city has been
        // chosen.
        if (!TextUtils.isEmpty(Protocol.mCityChooseId)) {
            array.add("&city_id=" + Protocol.mCityChooseId);
        }
        // Passing a zero-length array makes toArray allocate an array of exactly the list's size.
        String[] param= array.toArray(new String[]{});
        Map<String, String> map = createRequestParas("api5.category.index", param);
        execute(map, listener, errorListener);
    }

    @Override
    public void getNewMenuListFromCatID(String catId, String order, String sort,int page,int limit,Response.Listener<JSONObject> listener, Response.ErrorListener
            errorListener) {
        List<String> array = new ArrayList<>();
        // A new list is built on each call because getNewMenuList appends to whatever list it is
        // given.
        array.add("&cat_id=" + catId);
        getNewMenuList(array,"api5.goods.list", order,sort,page,limit, listener, errorListener);
    }

    @Override
    public void getNewMenuListFromKey(String keyword, String order, String sort,int page,int limit,
                                      Response.Listener<JSONObject> listener, Response
            .ErrorListener errorListener) {
        List<String> array = new ArrayList<>();
        array.add("&keyword=" + keyword);
        getNewMenuList(array,"api5.goods.search", order,sort,page,limit, listener, errorListener);
    }

    /**
     * 根据关键字/店铺获取搜索列表
     * @param keyword
     * @param order
     * @param sort
     * @param sellerId
     * @param page
     * @param limit
     * @param listener
     * @param errorListener
     */
    @Override
    public void getNewMenuListFromKey(String keyword, String order, String sort,
                                      String sellerId,int page,int limit,
                                      Response.Listener<JSONObject> listener, Response
            .ErrorListener errorListener) {
        List<String> array = new ArrayList<>();
        array.add("&keyword=" + keyword);
        // Same business type as the keyword-only overload; the extra seller_id narrows the search
        // to one seller.
        array.add("&seller_id=" + sellerId);
        getNewMenuList(array,"api5.goods.search", order,sort,page,limit, listener, errorListener);
    }


    /**
     * Appends to mapList in a fixed order: the caller's seeds, order_by, order, code, page, limit.
     * A blank order or sort is left out entirely rather than sent empty. Example: seeds
     * ["&keyword=tea"], order "price", sort "", page 2, limit 20 and no user give ["&keyword=tea",
     * "&order_by=price", "&page=2", "&limit=20"].
     */
    private void getNewMenuList(List<String> mapList,String businessType, String order, String sort,int page,int limit, Response.Listener<JSONObject> listener, Response.ErrorListener
            errorListener) {
        if (StringUtil.isNotBlank(order)){
            mapList.add("&order_by=" + order);
        }
        if (StringUtil.isNotBlank(sort)){
            mapList.add("&order=" + sort);
        }
        UserLoginResultPo userInfo = BaseActivity.getCurrentUser();
        if (userInfo != null)
            mapList.add("&code=" + userInfo.getCode());
        mapList.add("&page=" + page);
        mapList.add("&limit=" + limit);

        Map<String, String> map = createRequestParas(businessType, mapList.toArray(new String[]{}));
        execute(map, listener, errorListener);
    }






}
