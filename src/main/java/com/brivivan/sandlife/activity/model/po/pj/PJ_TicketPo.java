package com.brivivan.sandlife.activity.model.po.pj;

/**
 * 浦江游览的票价
 */
public class PJ_TicketPo {
}
