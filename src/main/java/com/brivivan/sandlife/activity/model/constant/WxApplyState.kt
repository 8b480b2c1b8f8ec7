/*
 * Maps the applyment state strings used by the backend interface to Chinese display labels.
 */
package com.brivivan.sandlife.activity.model.constant

/**
 * 微信进件状态相关常量
 */
interface WxApplyState {
    companion object {
        /**
         * 状态字符串常量
         * 后台状态接口参数
         */
        //编辑中
        const val EDITTING = "APPLYMENT_STATE_EDITTING"
        //审核中
        const val WAITTING_FOR_AUDIT = "APPLYMENT_STATE_WAITTING_FOR_AUDIT"
        //待账户验证
        const val WAITTING_FOR_CONFIRM_LEGALPERSON = "APPLYMENT_STATE_WAITTING_FOR_CONFIRM_LEGALPERSON"
        //通过
        const val PASSED = "APPLYMENT_STATE_PASSED"
        //驳回/审核驳回
        const val REJECTED = "APPLYMENT_STATE_REJECTED"
        //已冻结
        const val FREEZED = "APPLYMENT_STATE_FREEZED"
        //已作废
        const val CANCELED = "APPLYMENT_STATE_CANCELED"
        //需要确认联系信息
        const val WAITTING_FOR_CONFIRM_CONTACT = "APPLYMENT_STATE_WAITTING_FOR_CONFIRM_CONTACT"

        /**
         * Holds all eight state constants, so get() returns null only for a string outside this
         * set. Iteration follows insertion order, which places the contact-confirmation state
         * third rather than last as it is declared.
         */
        val APPLY_STATE_MAP = mapOf(
                Pair(EDITTING, "编辑中"),
                Pair(WAITTING_FOR_AUDIT, "审核中"),
                Pair(WAITTING_FOR_CONFIRM_CONTACT, "待确认联系信息"),
                Pair(WAITTING_FOR_CONFIRM_LEGALPERSON, "待账户验证"),
                Pair(PASSED, "审核通过"),
                Pair(REJECTED, "审核驳回"),
                Pair(FREEZED, "已冻结"),
                Pair(CANCELED, "已作废")
        )
    }
}
