/*
 * Routes a buy-now request to the balance screen that matches the mall type, and adds goods to a
 * cart. The four-argument startBalanceFragment fixes the quantity at "1" and adds a constant
 * promotion-code string for snmall only, then delegates to the six-argument overload. That
 * overload picks which identifier each screen receives. addCart goes online when a current user
 * exists, and otherwise checks the goods detail before saving to the offline cart.
 */
package com.brivivan.sandlife.activity.util;

import com.brivivan.sandlife.activity.model.po.common.CommonDetailPo;
import com.brivivan.sandlife.activity.presenter.ShopCartPresenter;
import com.brivivan.sandlife.activity.presenter.common.MerCommonPresenter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.common.JdBalanceFragment;
import com.brivivan.sandlife.activity.view.fragment.common.SnBalanceFragment;
import com.brivivan.sandlife.activity.view.fragment.common.ZyBalanceFragment;

/**
 统一电商入口优化版本封装
 */
public class CommonMerUtil {
    /**
     * @param type     商城类型
     * @param datum    单品展台，京东 用此
     * @param datum_id 单品展台=0 空 南天门 用product_id
     */
    public static void startBalanceFragment(String type, String datum, String datum_id, String datum_share) {
        // A blank type returns silently, and a type outside the three cases falls through the
        // switch without doing anything.
        if (StringUtil.isBlank(type))
            return;
        switch (type) {
            case "snmall":
                //苏宁传协议
                startBalanceFragment(type, datum, datum_id, "1", datum_share, "8789_8790_8791");
                break;
            case "jdmall":
                //京东传datum
                startBalanceFragment(type, datum, datum_id, "1", datum_share, "");
                break;
            case "self":
                //南天门 product_id 没有的用goods_sn 前置页面退了
                startBalanceFragment(type, datum, datum_id, "1", datum_share, "");
                break;
        }
    }


    /**
     * @param type           商城类型
     * @param datum          单品展台，京东 南天门 用此 search_word  product_id
     * @param datum_id       单品展台=0 空 搜索词
     * @param quantity       购物数量
     * @param promotionCodes 赠品 type=snmall传
     */
    public static void startBalanceFragment(String type, String datum, String datum_id, String quantity, String datum_share, String promotionCodes) {
        if (StringUtil.isBlank(type))
            return;
        switch (type) {
            case "snmall":
                //苏宁传协议
                SnBalanceFragment.actionStartFromFastBuy(datum, quantity, datum_share, promotionCodes);
                break;
            case "jdmall":
                //京东传datum
                JdBalanceFragment.actionStartFromFastBuy(datum, quantity, datum_share);
                break;
            case "self":
                //南天门 product_id 没有的用goods_sn 前置页面退了
                ZyBalanceFragment.actionStartFromFastBuy(datum_id, quantity, datum_share);
                break;
        }
    }

    /**
     * 直接调用接口 增加购物车
     */
    public static void addCartOnline(String type, String goodsId, String quantity) {
        // Always goes through the online presenter, with no login check and no blank-id check,
        // unlike addCart below.
        new ShopCartPresenter().addCart(type, goodsId, quantity);
    }

    /**
     * 加入购物车 默认一件
     */
    public static void addCart(String goodid) {
        addCart(goodid, "1");
    }

    /**
     * 有登录身份的 在线加入购物车，否则加入离线购物车
     */
    public static void addCart(String num, String quantity) {
        // num is the goods id: it is the value sent in the online request and the id used to fetch
        // details offline.
        if (StringUtil.isBlank(num)) {
            ToastUtil.showToast(BaseActivity.myActivity, "加入购物车失败");
            return;
        }
        if (BaseActivity.getCurrentUser() != null) {
            // The online request packs id and quantity as "id:quantity", for example "123:2".
            new ShopCartPresenter().addCartByIdentitiy(num + ":" + quantity);
        } else {
            // Without a user, the goods detail is fetched first, and the item is saved offline
            // only if that detail passes the checks below; quantity is not used on this path.
            new MerCommonPresenter().getDetailWithCallback(num, new MerCommonPresenter.OnDetailResponse() {
                @Override
                public void onResponse(CommonDetailPo po) {
                    if (po != null) {
                        boolean marketable = po.isMarketable();
                        // All three conditions must hold: on sale, in stock, and a numeric price;
                        // failing any of them shows the no-stock-or-not-listed toast.
                        if (marketable && po.isHas_store() && StringUtil.isNum(po.getPrice())) {
                            // The toast reflects whether the offline save reported success.
                            if (OfflineCartUtil.saveGoodDetail(po))
                                ToastUtil.showToast(BaseActivity.myActivity, "加入购物车成功");
                            else
                                ToastUtil.showToast(BaseActivity.myActivity, "加入购物车失败");
                        } else {
                            ToastUtil.showToast(BaseActivity.myActivity, "商品无库存或未上架");
                        }
                    } else {
                        // A null detail response is reported as a failed add.
                        ToastUtil.showToast(BaseActivity.myActivity, "加入购物车失败");
                    }
                }
            });
        }
    }
}
