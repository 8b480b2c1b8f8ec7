/*
 * Declares the discovery screens. The presenter requests the banner, special shops,
 * recommendations, a shop's goods and an article. The Service methods return a map of string
 * parameters instead of taking listeners. Views are split by content, and SpecialView combines the
 * banner and shop views with recommendations.
 */
package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.model.po.discovery.ArticalPo;
import com.brivivan.sandlife.activity.model.po.discovery.ShopGoodPo;
import com.brivivan.sandlife.activity.model.po.discovery.SpecialBannerPo;
import com.brivivan.sandlife.activity.model.po.discovery.SpecialRecommendPo;
import com.brivivan.sandlife.activity.model.po.discovery.SpecialShopPo;

import java.util.List;
import java.util.Map;

public interface DiscoveryContract {
    interface Presenter {
        void getBanner();

        void getSepcialShop();

        void getRecommend(String page);

        void getShopGoodList(String id, String page);

        void getArticleDetail(String id);
    }

    interface Service {
        Map<String, String> getBanner();

        Map<String, String> getRecommend(String page);

        Map<String, String> getArticleDetail(String id);

        Map<String, String> getSepcialShop();

        Map<String, String> getShopGoodList(String id, String page);
    }

    interface BannerView {
        void setBanner(List<SpecialBannerPo> infoList);
    }

    interface ShopView {
        void setShopList(List<SpecialShopPo> infoList);
    }

    interface SpecialView extends BannerView, ShopView {
        /**
         * Paged results carry an isMore flag, as does setShopGoodList, which also receives the
         * shop name.
         */
        void setRecommend(List<SpecialRecommendPo> infoList, boolean isMore);
    }

    interface ArticalView {
        void setArtical(ArticalPo info);
    }

    interface ShopGoodView {

        void setShopGoodList(List<ShopGoodPo> infoList, boolean isMore, String shopName);
    }

}
