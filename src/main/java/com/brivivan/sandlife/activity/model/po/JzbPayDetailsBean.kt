/*
 * Holds one order's fields and the response's code, description, status and time as immutable
 * values, with a nested OrderManage object.
 */
package com.brivivan.sandlife.activity.model.po

/**
 * All 23 parameters are required and non-null with no defaults, and amounts and times stay plain
 * Strings.
 */
data class JzbPayDetailsBean(val accessSystemNo:String, val bussType:String, val customerOrderNo:String,
                           val deviceType:String, val merchGoods:String, val orderAmt:String, val orderCreateTime:String,
                           val orderDesc:String, val orderManage:OrderManage, val orderSerial:String, val orderTimeOut:String,
                           val orderTitle:String, val responseCode:String, val responseDesc:String, val responseStatus:String,
                           val responseTime:String, val sandTn:String, val storeId:String, val terminalOn:String,
                           val transKind:String, val transType:String, val cardNo:String, val version:String)
