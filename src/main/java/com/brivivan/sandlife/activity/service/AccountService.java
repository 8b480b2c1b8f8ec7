package com.brivivan.sandlife.activity.service;

import java.util.Map;

/**
 * Builds signed, encrypted parameter maps for account calls. Sending them is left to the caller.
 */
public class AccountService extends BaseService
{
    public String tag = "accountService";

    public Map<String, String> sandAccount(String code)
    {
        String[] sr = new String[1];
        sr[0] = "&code=" + code;
        return createRequestParas("passport.sandaccount", sr);
    }

    public Map<String, String> sandAccountDetail(String code, int page, String business)
    {
        String[] sr = new String[4];
        sr[0] = "&code=" + code;
        sr[1] = "&page=" + page;
        // Page size is fixed at five rows per request.
        sr[2] = "&pageLine=5";
        sr[3] = "&business=" + business;
        return createRequestParas("passport.accountdetail", sr);
    }

    public Map<String, String> coinRecharge(String code,String amount)
    {
        String[] sr = new String[3];
        sr[0] = "&couponcode=" + amount;
        sr[1] = "&type=" + "10000003";
        sr[2] = "&code=" + code;

        return createRequestParas("coin.recharge", sr);
    }

    /**
     * This override is empty, so this service never cancels any queued request.
     */
    @Override
    public void cancelRequests() {
    }

    public Map<String, String> getNeedPayOrUrl(String code, String member_id) {
        String[] sr = new String[1];
        sr[0] = "&member_id=" + member_id;
        return createRequestParas("api6.homePage", sr);
    }
}
