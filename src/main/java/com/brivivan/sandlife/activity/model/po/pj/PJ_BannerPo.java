package com.brivivan.sandlife.activity.model.po.pj;

/**
 * 浦江游览轮播图
 */
public class PJ_BannerPo {
}
