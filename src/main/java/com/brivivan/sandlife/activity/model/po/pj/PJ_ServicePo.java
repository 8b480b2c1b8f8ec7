package com.brivivan.sandlife.activity.model.po.pj;

/**
 * 浦江游览的增值服务价格
 */
public class PJ_ServicePo {
}
