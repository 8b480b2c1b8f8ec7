/*
 * Holds five required read-only strings, compared by value as a data class.
 */
package com.brivivan.sandlife.activity.model.po

data class OrderManage(
    val accessMid: String,
    val logo: String,
    val merchName: String,
    val merchShortName: String,
    val platMid: String
)
