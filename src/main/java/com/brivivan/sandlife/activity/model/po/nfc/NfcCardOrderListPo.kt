/*
 * Holds one page of NFC card orders, with the page number and page size kept as strings.
 */
package com.brivivan.sandlife.activity.model.po.nfc

data class NfcCardOrderListPo(
        var list: List<NfcCardOrderPo> = ArrayList(),
        var pageNum: String = "",
        var pageSize: String = ""
){
    /**
     * Amounts, balance and time are stored as strings, so they must be parsed before any
     * arithmetic.
     */
    data class NfcCardOrderPo(
            var payTypeName: String = "",
            var feeAmt: String = "",
            var kindName: String = "",
            var transAmt: String = "",
            var afterBal: String = "",
            var transTime: String = ""
    )
}
