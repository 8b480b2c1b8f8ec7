/*
 * Static POS settings: the MCC codes that support pre-authorisation and a mapping between
 * service-mode labels and identifiers.
 */
package com.brivivan.sandlife.activity.model.constant

/**
 * 银联POS 静态配置信息
 */
interface UnionPosConfig {
    companion object {
        /**
         * 支持银联预授权的商户 MCC
         */
        val SUPPORT_UNION_PRE_MCC_ARRAY = arrayOf("7011", "7012", "5511", "5521", "5933", "4457", "5978", "7296", "7394", "7512", "7513", "7519", "7841", "4121")

        /**
         * 服务模式标识与显示文字
         */
        val SERVICE_MODE_MAP = mapOf(
                Pair("杉德租机+维护", "SAND_RENTAL_AND_MAINTENANCE"),
                Pair("杉德售机+维护", "SAND_VENDING_MACHINE_AND_MAINTENANCE"),
                Pair("携机入网+维护", "BRING_TERMINAL_AND_MAINTENANCE"),
                Pair("杉德租机+无维护", "SAND_RENTAL_AND_NO_MAINTENANCE"),
                Pair("杉德售机+无维护", "SAND_VENDING_MACHINE_AND_NO_MAINTENANCE"),
                Pair("携机入网+无维护", "BRING_TERMINAL_AND_NO_MAINTENANCE")
        )
    }
}
