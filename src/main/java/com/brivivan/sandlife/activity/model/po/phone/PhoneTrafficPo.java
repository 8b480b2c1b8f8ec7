/*
 * Carries four string fields for one traffic option, each starting as an empty string and exposed
 * through a getter and setter, with toString printing all four in quotes.
 */
package com.brivivan.sandlife.activity.model.po.phone;

public class PhoneTrafficPo {

    /**
     * 流量充值：地区、运营商、金额、流量
     */
    private String flow_area = "";
    /**
     * amt and flow_num are Strings, so any numeric check or conversion happens outside this class.
     */
    private String oa_operators = "";
    private String amt = "";
    private String flow_num = "";

    public String getFlow_area() {
        return flow_area;
    }

    public void setFlow_area(String flow_area) {
        this.flow_area = flow_area;
    }

    public String getOa_operators() {
        return oa_operators;
    }

    public void setOa_operators(String oa_operators) {
        this.oa_operators = oa_operators;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getFlow_num() {
        return flow_num;
    }
    /**
     * The parameter is named num, but it writes flow_num, the same field that getFlow_num reads.
     */
    public void setFlow_num(String num) {
        this.flow_num = num;
    }

    @Override
    public String toString() {
        return "PhoneTrafficPo{" +
                "flow_area='" + flow_area + '\'' +
                ", oa_operators='" + oa_operators + '\'' +
                ", amt='" + amt + '\'' +
                ", flow_num='" + flow_num + '\'' +
                '}';
    }
}
