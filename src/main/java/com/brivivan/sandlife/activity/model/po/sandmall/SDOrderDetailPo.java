/*
 * Order detail with ids, states, seller, money figures, a payment countdown, the consignee and its
 * SDGoodsPo lines. Every value is read-only, and amounts and states stay strings.
 */
package com.brivivan.sandlife.activity.model.po.sandmall;

import com.brivivan.sandlife.activity.model.po.suning.OrderDetailConsigneePo;

import java.util.List;

/**
 * 自营订单详情; status is active or dead, pay_status "0" unpaid, "1" paid, "4"/"5" refunds;
 * while unpaid and count_down is set, diff_time is the seconds left to pay
 */
public class SDOrderDetailPo {
    private String order_id;
    private String create_time;
    private String status;
    private String pay_status;
    private String dt_name;
    private String tip;
    private String logo;
    private String seller_name;
    private String total_amount;
    private String freight;
    /**
     * Defaults to false when unset, and then diff_time is not a time left to pay.
     */
    private boolean count_down;
    /**
     * Defaults to 0 when unset; for example, 125 splits by 60 into 2 minutes and 5 seconds.
     */
    private long diff_time;
    /**
     * The consignee reuses the suning OrderDetailConsigneePo type.
     */
    private OrderDetailConsigneePo consignee;
    private List<SDGoodsPo> goods;

    public String getOrder_id() {
        return order_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getStatus() {
        return status;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getDt_name() {
        return dt_name;
    }

    public String getTip() {
        return tip;
    }

    public String getLogo() {
        return logo;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getFreight() {
        return freight;
    }

    public boolean isCount_down() {
        return count_down;
    }

    public long getDiff_time() {
        return diff_time;
    }

    public OrderDetailConsigneePo getConsignee() {
        return consignee;
    }

    public List<SDGoodsPo> getGoods() {
        return goods;
    }
}
