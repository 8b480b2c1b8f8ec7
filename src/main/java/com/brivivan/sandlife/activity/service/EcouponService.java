/*
 * Builds parameter maps for e-coupon lists, for showing an item's coupon code and for sending it
 * to a mobile number. The caller sends each map. cancelRequests passes this class's tag to App.
 */
package com.brivivan.sandlife.activity.service;

import com.brivivan.sandlife.activity.base.App;

import java.util.Map;

public class EcouponService extends BaseService
{
    public String tag = "ecouponService";

    /**
     * This short form calls "ecoupon.list" and pages with page_no and page_size.
     */
    public Map<String, String> ecouponParas(String page, String limit, String code)
    {
        String[] para = new String[3];
        para[0] = "&page_no=" + page;
        para[1] = "&page_size=" + limit;
        para[2] = "&code=" + code;
        return createRequestParas("ecoupon.list", para);
    }

    /**
     * This filtered form calls "ecoupon.list_4_2_2" and pages with page and limit instead. Every
     * filter is always sent, and a null argument becomes the text "null", because string
     * concatenation writes null that way.
     */
    public Map<String, String> ecouponParas(String page, String limit,
                                            String member_id, String name,
                                            String start_create_time,
                                            String end_create_time,
                                            String start_active_time,
                                            String end_active_time,
                                            String item_id, String ecoupon_status, String loginCode)
    {
        String[] para = new String[11];
        para[0] = "&page=" + page;
        para[1] = "&limit=" + limit;
        para[2] = "&member_id=" + member_id;
        para[3] = "&name=" + name;
        para[4] = "&start_create_time=" + start_create_time;
        para[5] = "&end_create_time=" + end_create_time;
        para[6] = "&start_active_time=" + start_active_time;
        para[7] = "&end_active_time=" + end_active_time;
        para[8] = "&item_id=" + item_id;
        para[9] = "&ecoupon_status=" + ecoupon_status;
        para[10] = "&code=" + loginCode;

        return createRequestParas("ecoupon.list_4_2_2", para);
    }

    /**
     * Builds the show request for one item's coupon code under the given login code.
     */
    public Map<String, String> queryEcouponCode(String loginCode, String item_id)
    {
        String[] para = new String[2];
        para[0] = "&code=" + loginCode;
        para[1] = "&item_id=" + item_id;
        return createRequestParas("ecouponCode.show", para);
    }

    /**
     * Builds the send request from the item id, the target mobile number and the login code.
     */
    public Map<String, String> sendEcouponCode(String item_id, String mobile, String loginCode)
    {

        String[] para = new String[3];
        para[0] = "&item_id=" + item_id;
        para[1] = "&mobile=" + mobile;

        para[2] = "&code=" + loginCode;

        return createRequestParas("ecouponCode.send", para);
    }


    @Override
    public void cancelRequests() {
        App.getInstance().cancelRequests(tag);
    }
}
