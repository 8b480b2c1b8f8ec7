/*
 * Holds one exchange order for a detail view: the sailing it is for, the ticket pickup number and
 * phone, and its list of passengers. Two status codes are turned into display text by
 * getStatusDesc and getExchangeStatusDesc, which share one pattern: a blank code gives an empty
 * string, a known code gives its label, and any other code gives a dash. The other members are
 * plain accessors, and apart from passengers the fields are the same as in PJ_ExchangeItemPo.
 */
package com.brivivan.sandlife.activity.model.po.pj;

import com.brivivan.sandlife.activity.util.StringUtil;

import java.util.ArrayList;

public class PJ_ExchangeDetailPo {
    private String order_id; //单据号
    private String member_id;//用户id
    private String member_name;//用户名
    private String createtime;//创建时间
    private String last_modify;//最后修改时间
    private String status;//订单状态
    private String exchange_status;//兑换status
    /**
     * Kept as a string, so any arithmetic on it needs parsing by the caller first.
     */
    private String num;//购票数量
    /**
     * Spelled startWharf here, while PJ_PortPo and PJ_DoExchangePo spell it startWhart, so values
     * moved between them must pair these getters and setters by hand.
     */
    private String startWharf;
    private String boatName;
    private String flightRouteId;
    private String flightRouteName;//航线名
    private String flightId;//航班id
    private String flightRouteType;
    private String boatNo;
    private String sailBeginTime;//开始时间
    /**
     * Stays null until set; the getter returns this same list, so changes made through it change
     * this object.
     */
    private ArrayList<PJ_ExchangePassagerPo> passengers;
    private String takeTicketNo;
    private String takeTicketPhone;


    public ArrayList<PJ_ExchangePassagerPo> getPassengers() {
        return passengers;
    }

    public void setPassengers(ArrayList<PJ_ExchangePassagerPo> passengers) {
        this.passengers = passengers;
    }

    /**
     * Maps the order status to a label: "0" not picked up, "1" picked up, "2" partly refunded, "3"
     * refunded, "4" expired. For example "3" gives the refunded label, "7" falls through the
     * switch to "-", and a blank status gives "". The switch is reached only when
     * StringUtil.isNotBlank(status) holds.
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
            return "-";
        }
        return "";
    }

    /**
     * Uses its own code table, not the one for status: here "0" means exchanged, "1" partly
     * refunded and "2" refunded, so the same code gives different labels in the two methods. A
     * non-blank code outside the table gives "-" and a blank one gives "".
     */
    public String getExchangeStatusDesc() {
        if (StringUtil.isNotBlank(exchange_status)) {
            switch (exchange_status) {
                case "0":
                    return "已兑换";
                case "1":
                    return "部分退票";
                case "2":
                    return "已退票";
            }
            return "-";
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
