/*
 * Mutable pair of strings, both defaulting to empty, so construction needs no arguments.
 */
package com.brivivan.sandlife.activity.model.po.login

data class ForgotUserPo(
    var name: String = "",
    var mobile: String = ""
)
