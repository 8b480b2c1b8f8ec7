package com.brivivan.sandlife.activity.model.po.pj;

/**
 * 浦江游览介绍
 */
public class PJ_Introduction {
}
