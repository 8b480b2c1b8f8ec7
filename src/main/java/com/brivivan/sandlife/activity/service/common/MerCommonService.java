/*
 * Builds parameter maps for goods detail, stock, favorites, cart and discount calls across three
 * merchant types, identified by the TYPE_JD, TYPE_SN and TYPE_ZY strings that CommonAddressService
 * also switches on. Each method packs its arguments into "&key=value" fragments for the inherited
 * createRequestParas and returns the map without sending it. collect, addCart, snAddNum and
 * receiveDiscount read the code from BaseActivity.getCurrentUser without a null check, so a user
 * must be logged in before they are called.
 */
package com.brivivan.sandlife.activity.service.common;

import com.brivivan.sandlife.activity.contract.common.MerCommonContract;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.model.po.common.CommonDetailPo;
import com.brivivan.sandlife.activity.service.BaseService;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.Map;

public class MerCommonService extends BaseService implements MerCommonContract.Service {

    /**
     * addCart and getStock compare these values ignoring case, while CommonAddressService's switch
     * needs an exact match.
     */
    public static final String TYPE_JD = "jdmall";
    public static final String TYPE_SN = "snmall";
    public static final String TYPE_ZY = "self";

    @Override
    public Map<String, String> getDetail(String sku) {
        String[] array = new String[]{"&identity=" + sku};
        return createRequestParas("api5.third.goods.detail", array);
    }

    @Override
    public Map<String, String> getDetail(String sku, String code) {
        String[] array = new String[]{"&identity=" + sku, "&code=" + code};
        return createRequestParas("api5.third.goods.detail", array);
    }

    @Override
    public Map<String, String> getGoodState(String sku) {
        String[] array = new String[]{"&identity=" + sku};
        return createRequestParas("api5.third.goods.state", array);
    }

    @Override
    public Map<String, String> collect(String goods_id, String type) {
        UserLoginResultPo user = BaseActivity.getCurrentUser();
        String code = user.getCode();
        String[] array = new String[]{"&fav=" + goods_id, "&type=" + type, "&code=" + code};
        return createRequestParas("api5.handlecollection", array);
    }

    @Override
    public Map<String, String> addCart(CommonDetailPo data) {
        String identity = "";
        String merIdent = data.getMerIdent();
        //识别码（j，s，z）+ 冒号 + 商品编号 + 冒号 + 数量
        if (TYPE_JD.equalsIgnoreCase(merIdent)) {
            identity = "j:" + data.getSku() + ":" + data.getMini_num();
        } else if (TYPE_SN.equalsIgnoreCase(merIdent)) {
            identity = "s:" + data.getSku() + ":" + data.getMini_num();
        } else if (TYPE_ZY.equalsIgnoreCase(merIdent)) {
            identity = "z:" + data.getGoods_id() + ":" + data.getMini_num();
        }
        UserLoginResultPo user = BaseActivity.getCurrentUser();
        String code = user.getCode();
        String[] array = new String[]{"&identities=" + identity, "&code=" + code};
        return createRequestParas("api5.cart.batchAdd", array);
    }

    @Override
    public Map<String, String> getStock(CommonDetailPo data, String areaId) {
        String merIdent = data.getMerIdent();
        String[] array;
        if (TYPE_JD.equalsIgnoreCase(merIdent)) {
            array = new String[]{"&goodsBn=" + data.getSku(), "&area=" + areaId};
            return createRequestParas("sandapp.goodstock", array);
        } else if (TYPE_SN.equalsIgnoreCase(merIdent)) {
            array = new String[]{"&bn=" + data.getSku(), "&num=" + data.getMini_num(), "&area=" +
                    areaId};
            return createRequestParas("sandapp.sn.good_store", array);
        } else {
            return null;
        }
    }

    @Override
    public Map<String, String> getGoodListBySellerId(String order_by, String order, String page, String sellerId) {
        String[] array = new String[]{"&order_by=" + order_by, "&order=" + order, "&page=" + page, "&limit=20","&seller_id="+ sellerId};
        return createRequestParas("api5.goods.search", array);
    }

    @Override
    public Map<String, String> getGoodListByCatId(String order_by, String order, String page, String backOneId, String backTwoId, String backThreeId) {
        String[] array = new String[]{"&order_by=" + order_by, "&order=" + order, "&page=" + page, "&limit=20","&backOneId="+backOneId,"&backTwoId="+backTwoId,"&backThreeId="+backThreeId};
        return createRequestParas("api5.invalid.goods.list", array);
    }

    @Override
    public Map<String, String> getCartNum(String code) {
        String[] array = new String[]{"&code=" + code};
        return createRequestParas("cart.num", array);
    }

    @Override
    public Map<String, String> snAddNum(String sku, String area, String num) {
        UserLoginResultPo user = BaseActivity.getCurrentUser();
        String code = user.getCode();
        String[] array = new String[]{"&code=" + code, "&sku=" + sku, "&area=" + area, "&is_fast_buy=1",
                "&num=" + num};
        return createRequestParas("sandapp.sn.cart_add", array);
    }

    @Override
    public Map<String, String> getGoodsDiscount(String goodsType, String goodsId, String memberId) {
        String[] array = new String[]{"&goodsType=" + goodsType, "&goodsId=" + goodsId, "&member_id=" + memberId};
        return createRequestParas("api6.goodsDiscount", array);
    }

    @Override
    public Map<String, String> receiveDiscount(String id, String memberId) {
        UserLoginResultPo user = BaseActivity.getCurrentUser();
        String code = user.getCode();
        String[] array = new String[]{"&code=" + code, "&id=" + id, "&member_id=" + memberId};
        return createRequestParas("api6.receiveDiscount", array);
    }
}
