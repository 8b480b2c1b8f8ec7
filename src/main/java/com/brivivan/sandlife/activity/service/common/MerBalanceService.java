/*
 * Routes a settlement-page checkout to one of three balance services according to a type code. All
 * three services are fetched once, through each class's static getShopCartService accessor, and
 * kept in fields. The checkout overload that takes cart ids switches on the type and forwards the
 * region, member and cart data to the matching service.
 */
package com.brivivan.sandlife.activity.service.common;

import com.brivivan.sandlife.activity.contract.common.MerBalanceContract;
import com.brivivan.sandlife.activity.service.BaseService;
import com.brivivan.sandlife.activity.service.SNBalanceService;
import com.brivivan.sandlife.activity.service.SandMallBalanceService;
import com.brivivan.sandlife.activity.service.ShopCartService;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc:结算页服务提供器
 */
public class MerBalanceService extends BaseService implements MerBalanceContract.Service {

    private SandMallBalanceService zyService;

    private ShopCartService jdService;

    private SNBalanceService snService;

    /**
     * All three fields are assigned here, so the services are in place before any interface method
     * runs.
     */
    public MerBalanceService() {
        zyService = SandMallBalanceService.getShopCartService();
        jdService = ShopCartService.getShopCartService();
        snService = SNBalanceService.getShopCartService();
    }

    @Override
    public Map<String, String> checkout(String region_id, String member_id, String cart_ids, String type) {
        Map<String, String> map = new HashMap<>();
        // A null type throws NullPointerException in this string switch, and an unmatched type
        // falls through to default without calling any service.
        switch (type) {
            case MerCommonService.TYPE_JD:
                jdService.checkout(region_id, member_id, cart_ids);
                break;
            case MerCommonService.TYPE_SN:
                // The SN call gets no cart ids; it receives the region id, the literal "1", then
                // the member id.
                snService.snCheckout(region_id, "1", member_id);
                break;
            case MerCommonService.TYPE_ZY:
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public Map<String, String> checkout(String region_id, String member_id, String type) {
        return null;
    }

    @Override
    public Map<String, String> cost_freight(String code, String sku, String mini_num, String
            areaid2, String areaid3, String type) {
        return null;
    }

    @Override
    public Map<String, String> order_create(String code, String pay_type, String pmt_id, String type) {
        return null;
    }

    @Override
    public Map<String, String> order_create(String code, String pay_type, String pmt_id, String
            pop_info, String type) {
        return null;
    }
}
