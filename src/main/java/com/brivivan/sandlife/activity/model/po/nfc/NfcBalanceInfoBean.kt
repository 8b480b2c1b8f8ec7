/*
 * Four mutable strings defaulting to empty, so construction needs no arguments.
 */
package com.brivivan.sandlife.activity.model.po.nfc

data class NfcBalanceInfoBean(
    var accNo: String = "",
    var accSeq: String = "",
    var inAmt: String = "",
    var outAmt: String = ""
)
