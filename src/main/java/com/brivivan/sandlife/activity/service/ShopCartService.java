/*
 * Builds parameter maps for several carts and their checkout steps, plus area lookup, collection
 * and batch operations. Each method passes an endpoint name and "&key=value" fragments to the
 * inherited createRequestParas and returns the resulting map. Most methods take the code as an
 * argument, but batchCollect, collect and batchDelete read it from the current user. addCart is
 * the only method with branching: it turns a type and id into an identity string. One lazily
 * created instance is shared through getShopCartService, so its public tag, used by
 * cancelRequests, is shared too.
 */
package com.brivivan.sandlife.activity.service;

import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.Map;

public class ShopCartService extends BaseService {

    public String tag = "ShopCartService";

    private ShopCartService() {

    }

    private static ShopCartService shopCartService;

    /**
     * The first call creates the instance and later calls return the same object. Because the
     * constructor is private, this is the only way to obtain one.
     */
    public static ShopCartService getShopCartService() {
        if (shopCartService == null) {
            shopCartService = new ShopCartService();
        }

        return shopCartService;
    }

    public Map<String, String> shopCartList(String code) {
        return createRequestParas("sandapp.cartlist",
                "&code=" + code);
    }

    public Map<String, String> upDateShopCart(String merIdent, String goodsIdent, String goodsNum, String code) {
        return createRequestParas("sandapp.cartupdate",
                "&merIdent=" + merIdent, "&goodsIdent=" + goodsIdent, "&goodsNum=" + goodsNum, "&code=" + code);
    }

    public Map<String, String> deleteShopCart(String merIdent, String goodsIdent, String code) {
        return createRequestParas("sandapp.cartdelete",
                "&merIdent=" + merIdent, "&goodsIdent=" + goodsIdent, "&code=" + code);
    }

    @Override
    public void cancelRequests() {
        App.getInstance().cancelRequests(tag);
    }

    public Map<String, String> jdArea(String areaType, String parentId, String code) {
        return createRequestParas("sandapp.area", "&areaType=" + areaType, "&parentId=" + parentId, "&code=" + code);
    }

    /**
     * Same area endpoint as the three-argument form, but no code fragment is sent.
     */
    public Map<String, String> jdArea(String areaType, String parentId) {
        return createRequestParas("sandapp.area", "&areaType=" + areaType, "&parentId=" + parentId);
    }

    public Map<String, String> jdChecking(String code) {
        return createRequestParas("sandapp.checking", "&code=" + code);
    }

    /**
     * Builds exactly the same fragments as jdChecking(code, gids, is_fast_buy): gids goes out as
     * sku and the third argument as num. The two-argument checkout likewise matches
     * jdChecking(code, gids).
     */
    public Map<String, String> checkout(String code, String gids, String is_fast_buy) {
        return createRequestParas("sandapp.checking", "&code=" + code, "&sku=" + gids, "&num=" + is_fast_buy);
    }

    public Map<String, String> checkout(String code, String gids) {
        return createRequestParas("sandapp.checking", "&code=" + code, "&goods_ids=" + gids);
    }

    public Map<String, String> jdChecking(String code, String gids) {
        return createRequestParas("sandapp.checking", "&code=" + code, "&goods_ids=" + gids);
    }

    public Map<String, String> jdChecking(String code, String gids, String is_fast_buy) {
        return createRequestParas("sandapp.checking", "&code=" + code, "&sku=" + gids, "&num=" + is_fast_buy);
    }

    public Map<String, String> getCost(String areaId, String skus, String code) {
        return createRequestParas("sandapp.cost", "&areaId=" + areaId, "&skus=" + skus, "&code=" + code);
    }

    public Map<String, String> ordercreate(String addrId, String code) {
        return createRequestParas("sandapp.ordercreate", "&addrId=" + addrId, "&code=" + code);
    }

    /**
     * Inserts is_fast_buy between addrId and code. The three arguments are positional Strings, so
     * passing code second would still compile.
     */
    public Map<String, String> ordercreate(String addrId, String is_fast_buy, String code) {
        return createRequestParas("sandapp.ordercreate", "&addrId=" + addrId, "&is_fast_buy=" + is_fast_buy, "&code=" + code);
    }

    public Map<String, String> snGetCartList(String code) {
        return createRequestParas("sandapp.sn.cart_get", "&code=" + code);
    }

    /**
     * objIdent is sent as obj_ident, alongside identity and code; snCartUpdate adds num to the
     * same three.
     */
    public Map<String, String> snCartDelete(String objIdent, String identity, String code) {
        return createRequestParas("sandapp.sn.cart_delete", "&obj_ident=" + objIdent, "&identity=" + identity, "&code=" + code);
    }

    public Map<String, String> snCartUpdate(String objIdent, String num, String identity, String code) {
        return createRequestParas("sandapp.sn.cart_update", "&obj_ident=" + objIdent, "&num=" + num, "&identity=" + identity, "&code=" + code);
    }

    /**
     * Stock check with a caller-chosen num, whereas SNService.getStock fixes num at 1.
     */
    public Map<String, String> snGoodStore(String bn, String num, String area, String code) {
        return createRequestParas("sandapp.sn.good_store", "&bn=" + bn, "&num=" + num, "&area=" + area, "&code=" + code);
    }

    public Map<String, String> snOrderShipping(String is_fast_buy, String area, String code) {
        return createRequestParas("sandapp.sn.order_shipping", "&is_fast_buy=" + is_fast_buy, "&area=" + area, "&code=" + code);
    }

    public Map<String, String> snCartNumber(String code) {
        return createRequestParas("sandapp.sn.cart_number", "&code=" + code);
    }

    /**
     * Unlike SNService.addCart, which omits is_fast_buy and num, every fragment here comes from
     * the caller.
     */
    public Map<String, String> snCartAdd(String goods_id, String area, String is_fast_buy, String num, String code) {
        return createRequestParas("sandapp.sn.cart_add", "&goods_id=" + goods_id, "&area=" + area, "&is_fast_buy=" + is_fast_buy, "&num=" + num, "&code=" + code);
    }

    public Map<String, String> sdGetCartList(String code) {
        return createRequestParas("cart.index", "&code=" + code);
    }
    public Map<String, String> getShopcartData(String code) {
        return createRequestParas("api5.third.goods.marketable", "&code=" + code);
    }


    public Map<String, String> sdCartDelete(String code, String goodsIdent) {
        return createRequestParas("cart.delete", "&code=" + code,
                "&goodsIdent=" + goodsIdent);
    }

    public Map<String, String> sdCartUpdate(String code, String goodsIdent, String num) {
        return createRequestParas("cart.update", "&code=" + code,
                "&goodsIdent=" + goodsIdent, "&num=" + num);
    }

    public Map<String, String> sdCartAdd(String code, String goods_id, String num) {
        return createRequestParas("cart.add", "&code=" + code, "&goods_id=" + goods_id, "&num=" + num);
    }

    /**
     * batchCollect and collect build identical parameters, with type fixed at "add". The code
     * comes from BaseActivity.getCurrentUser() at call time, so a null current user throws
     * NullPointerException.
     */
    public Map<String, String> batchCollect(String identities) {
        return createRequestParas("api5.handlecollection", "&fav=" + identities, "&type=" + "add", "&code=" + BaseActivity.getCurrentUser().getCode());
    }
    public Map<String, String> collect(String identities) {
        return createRequestParas("api5.handlecollection", "&fav=" + identities, "&type=" + "add", "&code=" + BaseActivity.getCurrentUser().getCode());
    }
    /**
     * Also reads the code from the current user, unlike batchAdd, which takes it as an argument.
     */
    public Map<String, String> batchDelete(String identities) {
        return createRequestParas("api5.cart.batchDelete", "&identities=" + identities, "&code=" + BaseActivity.getCurrentUser().getCode());
    }

    public Map<String, String> batchAdd(String identities, String code) {
        return createRequestParas("api5.cart.batchAdd", "&identities=" + identities, "&code=" + code);
    }

    /**
     * The incoming identity is replaced or kept depending on type, which is matched
     * case-insensitively. A null type matches nothing, because equalsIgnoreCase(null) returns
     * false, so identity is sent unchanged.
     */
    public Map<String, String> addCart(String type, String skuId, String identity, String code) {
        // The first two branches build the identity from skuId with a fixed count of 1 and discard
        // the identity argument. For example, skuId "123" becomes "j:123:1" or "s:123:1".
        if ("jdmall".equalsIgnoreCase(type)) {
            identity = "j:" + skuId + ":" + 1;
        } else if ("snmall".equalsIgnoreCase(type)) {
            identity = "s:" + skuId + ":" + 1;
        }else if("self".equalsIgnoreCase(type)){
            // This branch wraps the caller's identity rather than skuId. For example, type "SELF"
            // with identity "88" gives "z:88:1".
            identity = "z:" + identity + ":" + 1;
        }
        return createRequestParas("api5.cart.batchAdd", "&identities=" + identity, "&code=" + code);
    }
    /**
     * Sends the identity unchanged to the batchAdd endpoint, so it builds the same map as
     * batchAdd(identity, code).
     */
    public Map<String, String> addCartByIdentity(String identity, String code) {
        return createRequestParas("api5.cart.batchAdd", "&identities=" + identity, "&code=" + code);
    }

    /**
     * Same endpoint and fragment as SNService.getCartNum and SandMallService.getCartNum.
     */
    public Map<String, String> getCartNum(String code) {
        return createRequestParas("cart.num", "&code=" + code);
    }

}
