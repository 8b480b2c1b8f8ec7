/*
 * Holds a pre-order response whose fields, including the order number, amount, status and code,
 * all default to empty strings.
 */
package com.brivivan.sandlife.activity.model.po.nfc

data class NfcPreOrderPo(
        var deviceType: String = "",
        var orderNo: String = "",
        var responseDesc: String = "",
        var accessSystemNo: String = "",
        var responseTime: String = "",
        var busiType: String = "",
        var orderSerialNo: String = "",
        var orderAmt: String = "",
        var responseStatus: String = "",
        var version: String = "",
        var preProcessId: String = "",
        var responseCode: String = ""
)
