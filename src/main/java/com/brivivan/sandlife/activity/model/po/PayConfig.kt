/*
 * Pairs two required read-only strings, title and img; equality compares both.
 */
package com.brivivan.sandlife.activity.model.po

data class PayConfig(
    val title: String,
    val img: String
)
