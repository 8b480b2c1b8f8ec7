package com.brivivan.sandlife.activity.sandpay;

/**
 * 收银台的订单, as the pay reply gives it; HeMaPayUtil hands it to the cashier as JSON
 */
public class HeMaPayPo {
    /**
     * Both are kept as text, just as the pay reply gives them.
     */
    private String order_id;
    private String amount;
}
