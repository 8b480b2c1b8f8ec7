/*
 * Declares an order service that only adds its own tag string.
 */
package com.brivivan.sandlife.activity.service.sandmall;

import com.brivivan.sandlife.activity.service.BaseService;

public class SMOrderService extends BaseService {

    public String tag = "SMOrderService";

}
