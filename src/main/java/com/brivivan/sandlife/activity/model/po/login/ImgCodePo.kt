/*
 * Mutable flag and string, defaulting to false and empty, compared by value.
 */
package com.brivivan.sandlife.activity.model.po.login

data class ImgCodePo(
    var is_very_code: Boolean = false,
    var img_code: String = ""
)
