/*
 * Holds a paged response: top-level fields carry the response status, code, description, time,
 * paging numbers and version, and the nested order type holds one entry of the order list. Every
 * property is mutable and has a default, so an instance can be built empty and filled in later.
 */
package com.brivivan.sandlife.activity.model.po.nfc

/**
 * The paging fields default to 0 and the order list to an empty ArrayList rather than null.
 */
data class NfcOrderListPo(
    var deviceType: String = "",
    var responseDesc: String = "",
    var accessSystemNo: String = "",
    var responseTime: String = "",
    var pageSize: Int = 0,
    var responseStatus: String = "",
    var pageNum: Int = 0,
    var version: String = "",
    var responseCode: String = "",
    var oblaLorOrderList: List<OblaLorOrder> = arrayListOf()
) {
    /**
     * All fields are non-null Strings defaulting to empty, except respMsg, which is nullable, so
     * readers of that field must handle null.
     */
    data class OblaLorOrder(
        var transBeforeAmt: String = "",
        var transBeforeDetail: String = "",
        var orderNo: String = "",
        var userNo: String = "",
        var orderSerialNo: String = "",
        var updateTime: String = "",
        var orderAmt: String = "",
        var userName: String = "",
        var tid: String = "",
        var cardCountBefore: String = "",
        var rechargeMode: String = "",
        var cardSerial: String = "",
        var createTime: String = "",
        var outCardNo: String = "",
        var busiType: String = "",
        var orderTitle: String = "",
        var inCardNo: String = "",
        var status: String = "",
        var mid: String = "",
        var preProcessId: String = "",
        var inStatus: String = "",
        var outStatus: String = "",
        var respCode: String = "",
        var respMsg: String? = ""
    )
}
