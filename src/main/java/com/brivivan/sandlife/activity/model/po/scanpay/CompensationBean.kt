package com.brivivan.sandlife.activity.model.po.scanpay

//投诉记录列表
data class CompensationBean(
        var compensation_amount: String = "",//赔付金额
        var complaint_no: String = "", //投诉订单号
        var create_time: String = "",//创建时间
        var id: String = "",//投诉记录ID
        var order_id: String = "",//订单id
        var refund_account: String = "",//退款账号
        var seller_amount: String = "",//商家退款金额
        var shop_amount: String = "",//门店退款金额
        var status: String = ""//状态

)
