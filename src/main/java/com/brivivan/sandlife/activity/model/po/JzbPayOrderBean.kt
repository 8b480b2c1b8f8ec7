package com.brivivan.sandlife.activity.model.po

/**
 * des 金账簿支付请求参数
 **/
data class JzbPayOrderBean(
    val back_url: String,
    val bizInfo: BizInfo,
    val charset: String,
    val currency: String,
    val custome_ip: String,
    val front_url: String,
    val goods_content: String,
    val merchant_attach: String,
    val merchant_id: String,
    val merchant_name: String,
    val order_amount: String,
    val order_id: String,
    val order_time: String,
    val pay_kind: String,
    val sid: String,
    val sign: String,
    val sign_type: String,
    val sm_billno: String,
    val timeout: String,
    val trans_type: String,
    val version: String
)
