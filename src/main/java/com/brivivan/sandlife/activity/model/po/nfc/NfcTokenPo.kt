/*
 * Holds a token record whose string fields all default to empty, plus a list of allowed API
 * entries. getRelationMid searches that list by business type.
 */
package com.brivivan.sandlife.activity.model.po.nfc

data class NfcTokenPo(
    var deviceType: String = "",
    var responseTime: String = "",
    var accessNfcToken: String = "",
    var responseStatus: String = "",
    var version: String = "",
    var responseCode: String = "",
    var allowApiList: List<NfcTypeInfoPo> = emptyList(),
    var responseDesc: String = "",
    var accessSystemNo: String = "",
    var appId: String = "",
    var expiryTime: String = "",
    var businessType: String = "",
    var bufferSecond: String = ""
) {


    data class NfcTypeInfoPo(
        var apiDescribe: String = "",
        var apiRelationMid: String = "",
        var apiUrl: String = "",
        var apiRangeId: String = "",
        var apiBusinessType: String = ""
    )

    /**
     * Returns null for an empty type, an empty list or no match. If several entries share a
     * business type, the earliest one wins.
     */
    fun getRelationMid(type: String): NfcTypeInfoPo? {
        if (type.isEmpty()) {
            return null
        }
        if (allowApiList.isEmpty()) {
            return null
        }
        for (nfcTypeInfoPo in allowApiList) {
            // Exact, case-sensitive equality, so "A" does not match "a".
            if (nfcTypeInfoPo.apiBusinessType == type) {
                return nfcTypeInfoPo
            }
        }
        return null
    }
}
