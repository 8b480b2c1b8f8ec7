package com.brivivan.sandlife.activity.model.po

/**
 * des 金账簿二维码生成实体
 **/
data class JzbPreOrderBean(
    val accessSystemNo: String,
    val customerOrderNo: String,
    val deviceType: String,
    val orderSerial: String,
    val qrCode: String,
    val responseCode: String,
    val responseDesc: String,
    val responseStatus: String,
    val responseTime: String,
    val accessMid: String,
    val merchName: String,
    val frontUrl: String,
    val version: String
)
