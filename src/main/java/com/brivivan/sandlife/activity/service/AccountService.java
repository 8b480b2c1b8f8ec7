/*
 * Builds parameter maps for the account summary, account detail pages, coin recharge and a home
 * page call, each by passing its fields to the inherited createRequestParas. The caller sends the
 * returned map.
 */
package com.brivivan.sandlife.activity.service;

import java.util.Map;

public class AccountService extends BaseService
{
    public String tag = "accountService";

    public Map<String, String> sandAccount(String code)
    {
        String[] para = new String[1];
        para[0] = "&code=" + code;
        return createRequestParas("passport.sandaccount", para);
    }

    public Map<String, String> sandAccountDetail(String code, int page, String business)
    {
        String[] para = new String[4];
        para[0] = "&code=" + code;
        para[1] = "&page=" + page;
        // Page size is fixed at five rows, so the caller chooses only the page number.
        para[2] = "&pageLine=5";
        para[3] = "&business=" + business;
        return createRequestParas("passport.accountdetail", para);
    }

    public Map<String, String> coinRecharge(String code,String amount)
    {
        String[] para = new String[3];
        // The amount argument travels in the couponcode field.
        para[0] = "&couponcode=" + amount;
        para[1] = "&type=" + "10000003";
        para[2] = "&code=" + code;

        return createRequestParas("coin.recharge", para);
    }

    /**
     * Replaces the base no-op with another no-op, so nothing is cancelled here.
     */
    @Override
    public void cancelRequests() {
    }

    public Map<String, String> getNeedPayOrUrl(String code, String member_id) {
        String[] para = new String[1];
        para[0] = "&member_id=" + member_id;
        return createRequestParas("api6.homePage", para);
    }
}
