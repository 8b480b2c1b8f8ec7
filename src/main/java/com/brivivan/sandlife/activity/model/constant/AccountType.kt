/*
 * String codes for account kinds, with two finer private variants; as const strings they compare
 * by value.
 */
package com.brivivan.sandlife.activity.model.constant

//账户类型
interface AccountType {
    companion object {
        // 通用账户
        const val PUBLIC = "public"
        // 私有账户
        const val PRIVATE = "private"
        // 私有账户（是立牌发行）
        const val PRIVATE_LP = "private_lp"
        //私有账户（非立牌发行）
        const val PRIVATE_NO_LP = "private_no_lp"
    }
}
