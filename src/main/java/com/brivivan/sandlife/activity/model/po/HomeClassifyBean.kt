/*
 * Immutable value pairing a title with a non-null list of string entries.
 */
package com.brivivan.sandlife.activity.model.po

data class HomeClassifyBean(
        val title: String,
        val pay_config_list: List<String>
)
