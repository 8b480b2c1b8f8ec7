/*
 * Holds one entry of an exchange order list, with the same order, status and sailing fields as
 * PJ_ExchangeDetailPo but without passengers. Only the order status gets a display label here,
 * through getStatusDesc; exchange_status is stored and returned but never turned into text.
 * Everything else is plain getters and setters over strings.
 */
package com.brivivan.sandlife.activity.model.po.pj;

import com.brivivan.sandlife.activity.util.StringUtil;

public class PJ_ExchangeItemPo {
    private String order_id; //单据号
    private String member_id;//用户id
    private String member_name;//用户名
    private String createtime;//创建时间
    private String last_modify;//最后修改时间
    private String status;//订单状态
    /**
     * This class has no label method for this code; PJ_ExchangeDetailPo.getExchangeStatusDesc maps
     * it, with "0" exchanged, "1" partly refunded and "2" refunded.
     */
    private String exchange_status;//兑换status
    /**
     * Stored as text; callers parse it if they need a number.
     */
    private String num;//购票数量
    /**
     * Spelled startWharf, unlike startWhart in PJ_PortPo, so copying between the two must pair the
     * getters and setters by hand.
     */
    private String startWharf;
    private String boatName;
    private String flightRouteId;
    private String flightRouteName;//航线名
    private String flightId;//航班id
    private String flightRouteType;
    private String boatNo;
    /**
     * Kept as an unparsed string; no format is checked here.
     */
    private String sailBeginTime;//开始时间
    private String takeTicketNo;
    private String takeTicketPhone;


    /**
     * Uses the same five codes as PJ_ExchangeDetailPo.getStatusDesc: "0" not picked up, "1" picked
     * up, "2" partly refunded, "3" refunded, "4" expired. Unlike that method, a non-blank unknown
     * code returns an unknown-status label instead of "-", and a blank status returns "". Keep the
     * two tables matched if codes are added.
     */
    public String getStatusDesc() {
        if (StringUtil.isNotBlank(status)) {
            switch (status) {
                case "0":
                    return "未取票";
                case "1":
                    return "已取票";
                case "2":
                    return "部分退票";
                case "3":
                    return "已退票";
                case "4":
                    return "已过期";

            }
            // Reached for any non-blank code outside "0" to "4", such as "5" or "00", because a
            // string switch compares the exact text.
            return "未知状态";
        }
        return "";
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getLast_modify() {
        return last_modify;
    }

    public void setLast_modify(String last_modify) {
        this.last_modify = last_modify;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExchange_status() {
        return exchange_status;
    }

    public void setExchange_status(String exchange_status) {
        this.exchange_status = exchange_status;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }


    public String getStartWharf() {
        return startWharf;
    }

    public void setStartWharf(String startWharf) {
        this.startWharf = startWharf;
    }

    public String getBoatName() {
        return boatName;
    }

    public void setBoatName(String boatName) {
        this.boatName = boatName;
    }

    public String getFlightRouteId() {
        return flightRouteId;
    }

    public void setFlightRouteId(String flightRouteId) {
        this.flightRouteId = flightRouteId;
    }

    public String getFlightRouteName() {
        return flightRouteName;
    }

    public void setFlightRouteName(String flightRouteName) {
        this.flightRouteName = flightRouteName;
    }

    public String getFlightRouteType() {
        return flightRouteType;
    }

    public void setFlightRouteType(String flightRouteType) {
        this.flightRouteType = flightRouteType;
    }

    public String getFlightId() {
        return flightId;
    }

    public void setFlightId(String flightId) {
        this.flightId = flightId;
    }

    public String getBoatNo() {
        return boatNo;
    }

    public void setBoatNo(String boatNo) {
        this.boatNo = boatNo;
    }

    public String getSailBeginTime() {
        return sailBeginTime;
    }

    public void setSailBeginTime(String sailBeginTime) {
        this.sailBeginTime = sailBeginTime;
    }

    public String getTakeTicketNo() {
        return takeTicketNo;
    }

    public void setTakeTicketNo(String takeTicketNo) {
        this.takeTicketNo = takeTicketNo;
    }

    public String getTakeTicketPhone() {
        return takeTicketPhone;
    }

    public void setTakeTicketPhone(String takeTicketPhone) {
        this.takeTicketPhone = takeTicketPhone;
    }
}
