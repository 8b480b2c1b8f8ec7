/*
 * Holds eighteen mutable text fields covering cards, balances, order amount, user and response
 * status, with amounts and balances kept as strings, not numbers.
 */
package com.brivivan.sandlife.activity.model.po.nfc

/**
 * Every parameter has a default, so the class can be built with no arguments and filled in later.
 */
data class NfcBeforeTransPo(
        var deviceType: String = "",
        var maxOutAccBalance: String = "",
        var proceed: String = "",
        var responseTime: String = "",
        var mid: String = "",
        var orderAmt: String = "",
        var responseStatus: String = "",
        var userName: String = "",
        var userId: String = "",
        var version: String = "",
        var responseCode: String = "",
        var maxInAccBalance: String = "",
        var inAccBalance: String = "",
        var responseDesc: String = "",
        var accessSystemNo: String = "",
        var outCardNo: String = "",
        var outAccBalance: String = "",
        var inCardNo: String = ""
)
