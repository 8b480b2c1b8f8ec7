/*
 * Integer codes for the kind of logged-in account, plus ACCOUNT_TYPE, a mutable shared slot for
 * the current kind.
 */
package com.brivivan.sandlife.activity.model.constant

/*
 * 使用场景:用户切换时，需要更新MyAccount表,
 * 当使用杉德账户作为登录账户时，
 * 企业将无法进行店铺、O2O和营运设置管理，只能进行收银台的操作。
 */
interface EnterpriseNature {
    companion object {
        //杉德用户
        const val ACCOUNT_SAND = 1

        //门店账户
        const val ACCOUNT_STORE = 2

        //员工账户
        const val ACCOUNT_COIN = 3

        /**
         * Starts at 0, which matches none of the three codes. As a public var it can be reassigned
         * from anywhere.
         */
        var ACCOUNT_TYPE = 0
    }
}
