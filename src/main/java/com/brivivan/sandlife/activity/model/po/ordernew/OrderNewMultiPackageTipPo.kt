/*
 * Tip flag and messages; event has no default and must be supplied.
 */
package com.brivivan.sandlife.activity.model.po.ordernew

data class OrderNewMultiPackageTipPo(
    var valid: Boolean = false,
    var msg: String = "",
    var subMsg: String = "",
    var event: OrderNewEventPo,
)
