/*
 * One tracking step: the time and the state text, both read-only strings.
 */
package com.brivivan.sandlife.activity.model.po.suning;

/**
 * 苏宁订单物流轨迹的一条
 */
public class SNOrderTrackingPo {
    private String operateTime;
    private String operateState;

    public String getOperateTime() {
        return operateTime;
    }

    public String getOperateState() {
        return operateState;
    }
}
