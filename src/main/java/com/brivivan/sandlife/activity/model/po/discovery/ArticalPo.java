package com.brivivan.sandlife.activity.model.po.discovery;

/**
 * 发现的文章
 */
public class ArticalPo {
}
