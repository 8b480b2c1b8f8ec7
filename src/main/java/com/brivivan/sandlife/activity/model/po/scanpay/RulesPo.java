/*
 * Holds one instalment rule as plain string fields, with a getter and setter for each: a name, a
 * number of periods, rates, a per-period price and subsidy values. The class has no logic of its
 * own.
 */
package com.brivivan.sandlife.activity.model.po.scanpay;

public class RulesPo {
    /**
     * Each field starts as null and stays null until its setter runs. No accessor changes or
     * checks the value it passes through.
     */
    private String id;
    private String rule_name;
    private String stage_num;            //支付期数
    /**
     * The rates, prices and subsidy values, like the period count above, are all strings. Nothing
     * here parses or validates them, so callers must convert them before any arithmetic and must
     * handle null or malformed text.
     */
    private String charge_rate;
    private String subsidy_rate;
    private String stage_price;
    private String subsidy;
    private String subsidy_text;
    private String year_rate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRule_name() {
        return rule_name;
    }

    public void setRule_name(String rule_name) {
        this.rule_name = rule_name;
    }

    public String getStage_num() {
        return stage_num;
    }

    public void setStage_num(String stage_num) {
        this.stage_num = stage_num;
    }

    public String getCharge_rate() {
        return charge_rate;
    }

    public void setCharge_rate(String charge_rate) {
        this.charge_rate = charge_rate;
    }

    public String getSubsidy_rate() {
        return subsidy_rate;
    }

    public void setSubsidy_rate(String subsidy_rate) {
        this.subsidy_rate = subsidy_rate;
    }

    public String getStage_price() {
        return stage_price;
    }

    public void setStage_price(String stage_price) {
        this.stage_price = stage_price;
    }

    public String getSubsidy() {
        return subsidy;
    }

    public void setSubsidy(String subsidy) {
        this.subsidy = subsidy;
    }

    public String getSubsidy_text() {
        return subsidy_text;
    }

    public void setSubsidy_text(String subsidy_text) {
        this.subsidy_text = subsidy_text;
    }

    public String getYear_rate() {
        return year_rate;
    }

    public void setYear_rate(String year_rate) {
        this.year_rate = year_rate;
    }
}
