package com.brivivan.sandlife.activity.model.po.byf;

/**
 * 一码通记录
 */
public class Byf_RecordPo {
}
