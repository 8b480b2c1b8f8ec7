package com.brivivan.sandlife.activity.service;

import com.brivivan.sandlife.activity.base.App;

import java.util.Map;

public class EcouponService extends BaseService
{
    public String tag = "ecouponService";

    /**
     * Older list call. It uses the paging keys page_no and page_size, and the login code is the
     * last argument.
     */
    public Map<String, String> ecouponParas(String page, String limit, String code)
    {
        String[] sr = new String[3];
        sr[0] = "&page_no=" + page;
        sr[1] = "&page_size=" + limit;
        sr[2] = "&code=" + code;
        return createRequestParas("ecoupon.list", sr);
    }

    /**
     * Filtered list on ecoupon.list_4_2_2 using the page and limit keys. A null argument is
     * concatenated into the text "null".
     */
    public Map<String, String> ecouponParas(String page, String limit,
                                            String member_id, String name,
                                            String start_create_time,
                                            String end_create_time,
                                            String start_active_time,
                                            String end_active_time,
                                            String item_id, String ecoupon_status, String loginCode)
    {
        String[] sr = new String[11];
        sr[0] = "&page=" + page;
        sr[1] = "&limit=" + limit;
        sr[2] = "&member_id=" + member_id;
        sr[3] = "&name=" + name;
        sr[4] = "&start_create_time=" + start_create_time;
        sr[5] = "&end_create_time=" + end_create_time;
        sr[6] = "&start_active_time=" + start_active_time;
        sr[7] = "&end_active_time=" + end_active_time;
        sr[8] = "&item_id=" + item_id;
        sr[9] = "&ecoupon_status=" + ecoupon_status;
        sr[10] = "&code=" + loginCode;

        return createRequestParas("ecoupon.list_4_2_2", sr);
    }

    public Map<String, String> queryEcouponCode(String loginCode, String item_id)
    {
        String[] sr = new String[2];
        sr[0] = "&code=" + loginCode;
        sr[1] = "&item_id=" + item_id;
        return createRequestParas("ecouponCode.show", sr);
    }

    /**
     * Argument order differs from queryEcouponCode: loginCode comes last here but first there.
     */
    public Map<String, String> sendEcouponCode(String item_id, String mobile, String loginCode)
    {

        String[] sr = new String[3];
        sr[0] = "&item_id=" + item_id;
        sr[1] = "&mobile=" + mobile;

        sr[2] = "&code=" + loginCode;

        return createRequestParas("ecouponCode.send", sr);
    }


    /**
     * Cancels only requests tagged with this class's tag.
     */
    @Override
    public void cancelRequests() {
        App.getInstance().cancelRequests(tag);
    }
}
