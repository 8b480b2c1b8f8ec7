/*
 * Mutable message record; content must be given, responseDesc may be null.
 */
package com.brivivan.sandlife.activity.model.po.nfc

data class JgMessagePo(
    var orderNo: String = "",
    var eventType: String = "",
    var title: String = "",
    var status: String = "",
    var content: String,
    var responseDesc: String?
) {


    companion object {


        /**
         * Shared by the class rather than per instance; each is reassignable.
         */
        var TYPE_NFC_DEPOSIT = "nfcDeposit"
        var TYPE_NFC_TRANSFER = "nfcTransfer"
        var TYPE_NFC_RECHARGE = "nfcRecharge"

    }

}
